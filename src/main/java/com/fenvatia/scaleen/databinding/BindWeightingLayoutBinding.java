/*
 * Binds a screen whose root is a LinearLayout and which holds twelve child views. These are a
 * title bar, text and image views, a button block, a research row, and a weighing value area with
 * its unit. inflate builds the tree and forwards the root to bind. bind resolves every child by ID
 * in field order and fails on the first one that is absent. Once built, the binding only exposes
 * the views; it keeps no other state and does nothing to them.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view.HotgroupCardColorBlockLayout;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BindWeightingLayoutBinding implements ViewBinding {
  /**
   * bind casts its argument to LinearLayout for this field, so the layout's top element must be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionBind;

  @NonNull
  public final TextView bindContent;

  @NonNull
  public final ImageView bindImageCenter;

  @NonNull
  public final TextView bindTitle;

  @NonNull
  public final CustomTitleView bindTitleview;

  @NonNull
  public final HotgroupCardColorBlockLayout gotoBindBtn;

  @NonNull
  public final ImageView ivWeighingAnim;

  @NonNull
  public final LinearLayout researchLayout;

  @NonNull
  public final TextView researchTextview;

  @NonNull
  public final RelativeLayout weightingLayout;

  @NonNull
  public final TextView weightingUnitTv;

  @NonNull
  public final TextView weightingValueTv;

  private BindWeightingLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView actionBind,
      @NonNull TextView bindContent, @NonNull ImageView bindImageCenter,
      @NonNull TextView bindTitle, @NonNull CustomTitleView bindTitleview,
      @NonNull HotgroupCardColorBlockLayout gotoBindBtn, @NonNull ImageView ivWeighingAnim,
      @NonNull LinearLayout researchLayout, @NonNull TextView researchTextview,
      @NonNull RelativeLayout weightingLayout, @NonNull TextView weightingUnitTv,
      @NonNull TextView weightingValueTv) {
    this.rootView = rootView;
    this.actionBind = actionBind;
    this.bindContent = bindContent;
    this.bindImageCenter = bindImageCenter;
    this.bindTitle = bindTitle;
    this.bindTitleview = bindTitleview;
    this.gotoBindBtn = gotoBindBtn;
    this.ivWeighingAnim = ivWeighingAnim;
    this.researchLayout = researchLayout;
    this.researchTextview = researchTextview;
    this.weightingLayout = weightingLayout;
    this.weightingUnitTv = weightingUnitTv;
    this.weightingValueTv = weightingValueTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BindWeightingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout parameters are not resolved against any container
    // and the result is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BindWeightingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed to false here so that the inflater returns the layout's root, which bind
    // needs. The optional addView attaches it afterwards.
    View root = inflater.inflate(R.layout.bind_weighting_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since this call dereferences
      // it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BindWeightingLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order, and only the first missing child is reported, even if
    // several are absent.
    missingId: {
      id = R.id.action_bind;
      TextView actionBind = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (actionBind == null) {
        break missingId;
      }

      id = R.id.bind_content;
      TextView bindContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bindContent == null) {
        break missingId;
      }

      id = R.id.bind_image_center;
      ImageView bindImageCenter = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bindImageCenter == null) {
        break missingId;
      }

      id = R.id.bind_title;
      TextView bindTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bindTitle == null) {
        break missingId;
      }

      id = R.id.bind_titleview;
      // These casts, and the HotgroupCardColorBlockLayout one below, require the inflated views to
      // be those project classes. Otherwise a ClassCastException escapes instead of the
      // missing-view message.
      CustomTitleView bindTitleview = (CustomTitleView) ViewBindings.findChildViewById(rootView, id);
      if (bindTitleview == null) {
        break missingId;
      }

      id = R.id.goto_bind_btn;
      HotgroupCardColorBlockLayout gotoBindBtn = (HotgroupCardColorBlockLayout) ViewBindings.findChildViewById(rootView, id);
      if (gotoBindBtn == null) {
        break missingId;
      }

      id = R.id.iv_weighing_anim;
      ImageView ivWeighingAnim = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivWeighingAnim == null) {
        break missingId;
      }

      id = R.id.research_layout;
      LinearLayout researchLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (researchLayout == null) {
        break missingId;
      }

      id = R.id.research_textview;
      TextView researchTextview = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (researchTextview == null) {
        break missingId;
      }

      id = R.id.weighting_layout;
      RelativeLayout weightingLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (weightingLayout == null) {
        break missingId;
      }

      id = R.id.weighting_unit_tv;
      TextView weightingUnitTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (weightingUnitTv == null) {
        break missingId;
      }

      // Example: a tree with every view except weighting_value_tv passes eleven checks. Then id is
      // set to R.id.weighting_value_tv, the lookup returns null, and the break sends control to
      // the throw with that resource's name.
      id = R.id.weighting_value_tv;
      TextView weightingValueTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (weightingValueTv == null) {
        break missingId;
      }

      return new BindWeightingLayoutBinding((LinearLayout) rootView, actionBind, bindContent,
          bindImageCenter, bindTitle, bindTitleview, gotoBindBtn, ivWeighingAnim, researchLayout,
          researchTextview, weightingLayout, weightingUnitTv, weightingValueTv);
    }
    // Reached only through a break, so id holds the last ID assigned before it. The message joins
    // a fixed prefix with the resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
