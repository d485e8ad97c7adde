/*
 * Wraps the item_scale_body_detail layout: a LinearLayout root with an icon, a BodyDetailProgress
 * view and three text views. Both inflate overloads end in bind. bind resolves the children by id
 * in a fixed order and throws at the first absent one. The root is exposed both through getRoot
 * and as the layout field, and the two are the same object.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.scale.view.BodyDetailProgress;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemScaleBodyDetailBinding implements ViewBinding {
  /**
   * The same instance as the public layout field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Assigned from the root rather than looked up, because findChildViewById searches only below
   * rootView and would not return the root.
   */
  @NonNull
  public final LinearLayout layout;

  /**
   * A view type from this app's ui.scale.view package; bind casts to it, so the XML element with
   * this id must be that class or a subclass.
   */
  @NonNull
  public final BodyDetailProgress progressBar;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue;

  private ItemScaleBodyDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull LinearLayout layout, @NonNull BodyDetailProgress progressBar,
      @NonNull TextView tvDesc, @NonNull TextView tvTitle, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.layout = layout;
    this.progressBar = progressBar;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScaleBodyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches by itself. When attachToParent is true, the root is added with
   * addView, so parent must not be null then.
   */
  @NonNull
  public static ItemScaleBodyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_scale_body_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScaleBodyDetailBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report the id being looked up.
    int id;
    // id is reassigned before each lookup but not for layout, which cannot fail. After a break, id
    // therefore always names a view that was actually searched for.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // The layout field is the root view itself.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.progress_bar;
      BodyDetailProgress progressBar =
          (BodyDetailProgress) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // rootView is passed as both the root and layout. The cast throws if it is not a
      // LinearLayout.
      return new ItemScaleBodyDetailBinding((LinearLayout) rootView, ivIcon, layout, progressBar,
          tvDesc, tvTitle, tvValue);
    }
    // Converts the failed id to its package:id/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
