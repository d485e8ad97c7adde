/*
 * Binds the no_fat_tip_popupwidow_layout layout, whose root is a RelativeLayout, exposing a
 * TextView, a Button and an inner LinearLayout as final fields. inflate creates the tree and
 * passes its root to bind. bind resolves the three ids in order and either builds the binding or
 * throws NullPointerException naming the first missing id. getRoot returns the RelativeLayout
 * type, so callers get the root without a cast.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NoFatTipPopupwidowLayoutBinding implements ViewBinding {
  /**
   * The root is kept private and reachable only through getRoot, which is typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView noFatPopupSaveWeightBtn;

  @NonNull
  public final Button noFatPopupWeightAgainBtn;

  @NonNull
  public final LinearLayout noFatTipsLayout;

  private NoFatTipPopupwidowLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView noFatPopupSaveWeightBtn, @NonNull Button noFatPopupWeightAgainBtn,
      @NonNull LinearLayout noFatTipsLayout) {
    this.rootView = rootView;
    this.noFatPopupSaveWeightBtn = noFatPopupSaveWeightBtn;
    this.noFatPopupWeightAgainBtn = noFatPopupWeightAgainBtn;
    this.noFatTipsLayout = noFatTipsLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoFatTipPopupwidowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoFatTipPopupwidowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and attached by hand, so bind always sees the layout's own
    // root. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.no_fat_tip_popupwidow_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoFatTipPopupwidowLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.no_fat_popup_save_weight_btn;
      // The found view is cast to TextView at this assignment. A view of an incompatible class
      // under this id throws ClassCastException rather than being reported as missing.
      TextView noFatPopupSaveWeightBtn = ViewBindings.findChildViewById(rootView, id);
      if (noFatPopupSaveWeightBtn == null) {
        break missingId;
      }

      id = R.id.no_fat_popup_weight_again_btn;
      Button noFatPopupWeightAgainBtn = ViewBindings.findChildViewById(rootView, id);
      if (noFatPopupWeightAgainBtn == null) {
        break missingId;
      }

      id = R.id.no_fat_tips_layout;
      LinearLayout noFatTipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (noFatTipsLayout == null) {
        break missingId;
      }

      return new NoFatTipPopupwidowLayoutBinding((RelativeLayout) rootView,
          noFatPopupSaveWeightBtn, noFatPopupWeightAgainBtn, noFatTipsLayout);
    }
    // This is reached only through a break, with id holding the first id whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
