/*
 * Inflates or wraps the mainfamily_shortcut_popup layout and exposes a RecyclerView, a FrameLayout
 * and a member LinearLayout beside the root. The root is exposed a second time as
 * familyListLayout. inflate optionally adds the root to a parent and then calls bind. bind checks
 * the three child ids in a fixed order and throws naming the first one absent.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvatia.scaleen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MainfamilyShortcutPopupBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout familyListLayout;

  @NonNull
  public final RecyclerView idFamilyLv;

  @NonNull
  public final FrameLayout idForthLayout;

  @NonNull
  public final LinearLayout idMemberLayout;

  private MainfamilyShortcutPopupBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout familyListLayout, @NonNull RecyclerView idFamilyLv,
      @NonNull FrameLayout idForthLayout, @NonNull LinearLayout idMemberLayout) {
    this.rootView = rootView;
    this.familyListLayout = familyListLayout;
    this.idFamilyLv = idFamilyLv;
    this.idForthLayout = idForthLayout;
    this.idMemberLayout = idMemberLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainfamilyShortcutPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainfamilyShortcutPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching happens below just when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.mainfamily_shortcut_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainfamilyShortcutPopupBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // findChildViewById searches only below rootView, never rootView itself, so the root is cast
      // directly rather than looked up. This cast runs before any lookup, so a root that is not a
      // LinearLayout throws ClassCastException instead of the missing-view message.
      LinearLayout familyListLayout = (LinearLayout) rootView;

      // The order id_family_lv, id_forth_layout, id_member_layout decides which id is reported; if
      // the first two are both missing, only id_family_lv is named.
      id = R.id.id_family_lv;
      RecyclerView idFamilyLv = ViewBindings.findChildViewById(rootView, id);
      if (idFamilyLv == null) {
        break missingId;
      }

      id = R.id.id_forth_layout;
      FrameLayout idForthLayout = ViewBindings.findChildViewById(rootView, id);
      if (idForthLayout == null) {
        break missingId;
      }

      id = R.id.id_member_layout;
      LinearLayout idMemberLayout = ViewBindings.findChildViewById(rootView, id);
      if (idMemberLayout == null) {
        break missingId;
      }

      // familyListLayout and rootView are the same object, so getRoot and familyListLayout return
      // one LinearLayout.
      return new MainfamilyShortcutPopupBinding((LinearLayout) rootView, familyListLayout,
          idFamilyLv, idForthLayout, idMemberLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
