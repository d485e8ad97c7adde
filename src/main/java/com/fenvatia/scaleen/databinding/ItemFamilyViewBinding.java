/*
 * Wraps the item_family_view layout, whose LinearLayout root holds an avatar, a plain divider
 * view, an inner LinearLayout and two text views. Inflation always goes through bind. bind
 * resolves the children in a fixed order and throws NullPointerException, naming the resource, at
 * the first id it cannot find. The root is exposed twice: once through getRoot and once as
 * idItemBg, and both refer to the same object.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.component.RoundImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemFamilyViewBinding implements ViewBinding {
  /**
   * The same instance as idItemBg, because bind passes rootView for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundImageView familyUserImgAvatar;

  /**
   * Held as a plain View, so nothing about its concrete type is assumed and bind does not cast it.
   */
  @NonNull
  public final View idDividerView;

  @NonNull
  public final LinearLayout idFamilyParentLayout;

  @NonNull
  public final TextView idHostUserBgTv;

  /**
   * Not looked up by id: findChildViewById never returns the root, so bind assigns the root
   * directly.
   */
  @NonNull
  public final LinearLayout idItemBg;

  @NonNull
  public final TextView idUserNameTv;

  private ItemFamilyViewBinding(@NonNull LinearLayout rootView,
      @NonNull RoundImageView familyUserImgAvatar, @NonNull View idDividerView,
      @NonNull LinearLayout idFamilyParentLayout, @NonNull TextView idHostUserBgTv,
      @NonNull LinearLayout idItemBg, @NonNull TextView idUserNameTv) {
    this.rootView = rootView;
    this.familyUserImgAvatar = familyUserImgAvatar;
    this.idDividerView = idDividerView;
    this.idFamilyParentLayout = idFamilyParentLayout;
    this.idHostUserBgTv = idHostUserBgTv;
    this.idItemBg = idItemBg;
    this.idUserNameTv = idUserNameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFamilyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the root to parent only when asked. attachToParent true
   * with a null parent would fail at addView.
   */
  @NonNull
  public static ItemFamilyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_family_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFamilyViewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report the id being looked up.
    int id;
    // Each successful lookup overwrites id before the next one, so after a break it names exactly
    // the view that failed. For example, if id_host_user_bg_tv is absent, the message reports that
    // id even when id_user_name_tv is also absent.
    missingId: {
      id = R.id.family_user_img_avatar;
      RoundImageView familyUserImgAvatar =
          (RoundImageView) ViewBindings.findChildViewById(rootView, id);
      if (familyUserImgAvatar == null) {
        break missingId;
      }

      id = R.id.id_divider_view;
      // No cast is needed because the field is a View.
      View idDividerView = ViewBindings.findChildViewById(rootView, id);
      if (idDividerView == null) {
        break missingId;
      }

      id = R.id.id_family_parent_layout;
      LinearLayout idFamilyParentLayout =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (idFamilyParentLayout == null) {
        break missingId;
      }

      id = R.id.id_host_user_bg_tv;
      TextView idHostUserBgTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (idHostUserBgTv == null) {
        break missingId;
      }

      // The item background is the root view itself.
      LinearLayout idItemBg = (LinearLayout) rootView;

      id = R.id.id_user_name_tv;
      TextView idUserNameTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (idUserNameTv == null) {
        break missingId;
      }

      // rootView appears twice here, as the root and as idItemBg. The cast throws if the given
      // view is not a LinearLayout.
      return new ItemFamilyViewBinding((LinearLayout) rootView, familyUserImgAvatar, idDividerView,
          idFamilyParentLayout, idHostUserBgTv, idItemBg, idUserNameTv);
    }
    // getResourceName gives the package:id/entry form of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
