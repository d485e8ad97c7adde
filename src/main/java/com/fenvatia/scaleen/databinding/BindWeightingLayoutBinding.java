package com.fenvatia.scaleen.databinding;

import a.j0_2;
import a.k0_2;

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

import view.b_2;
import view.c_2;

/**
 * Views of bind_weighting_layout under a LinearLayout root. An instance exists only when all
 * twelve views are present.
 */
public final class BindWeightingLayoutBinding implements b_2 {
  @j0_2
  private final LinearLayout rootView;

  @j0_2
  public final TextView actionBind;

  @j0_2
  public final TextView bindContent;

  @j0_2
  public final ImageView bindImageCenter;

  @j0_2
  public final TextView bindTitle;

  @j0_2
  public final CustomTitleView bindTitleview;

  @j0_2
  public final HotgroupCardColorBlockLayout gotoBindBtn;

  @j0_2
  public final ImageView ivWeighingAnim;

  @j0_2
  public final LinearLayout researchLayout;

  @j0_2
  public final TextView researchTextview;

  @j0_2
  public final RelativeLayout weightingLayout;

  @j0_2
  public final TextView weightingUnitTv;

  @j0_2
  public final TextView weightingValueTv;

  private BindWeightingLayoutBinding(@j0_2 LinearLayout rootView, @j0_2 TextView actionBind,
      @j0_2 TextView bindContent, @j0_2 ImageView bindImageCenter,
      @j0_2 TextView bindTitle, @j0_2 CustomTitleView bindTitleview,
      @j0_2 HotgroupCardColorBlockLayout gotoBindBtn, @j0_2 ImageView ivWeighingAnim,
      @j0_2 LinearLayout researchLayout, @j0_2 TextView researchTextview,
      @j0_2 RelativeLayout weightingLayout, @j0_2 TextView weightingUnitTv,
      @j0_2 TextView weightingValueTv) {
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
  @j0_2
  public LinearLayout getRoot() {
    return rootView;
  }

  @j0_2
  public static BindWeightingLayoutBinding inflate(@j0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @j0_2
  public static BindWeightingLayoutBinding inflate(@j0_2 LayoutInflater inflater,
      @k0_2 ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent, if any, only provides layout params. Attaching is
    // done by addView below, which throws on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.bind_weighting_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @j0_2
  public static BindWeightingLayoutBinding bind(@j0_2 View rootView) {
    // Written before each check so that after a break it still holds the missing id. The message
    // then names the first absent view in field order, and views after it are never looked up.
    int id;
    missingId: {
      id = R.id.action_bind;
      TextView actionBind = (TextView) c_2.a(rootView, id);
      if (actionBind == null) {
        break missingId;
      }

      id = R.id.bind_content;
      TextView bindContent = (TextView) c_2.a(rootView, id);
      if (bindContent == null) {
        break missingId;
      }

      id = R.id.bind_image_center;
      ImageView bindImageCenter = (ImageView) c_2.a(rootView, id);
      if (bindImageCenter == null) {
        break missingId;
      }

      id = R.id.bind_title;
      TextView bindTitle = (TextView) c_2.a(rootView, id);
      if (bindTitle == null) {
        break missingId;
      }

      id = R.id.bind_titleview;
      CustomTitleView bindTitleview = (CustomTitleView) c_2.a(rootView, id);
      if (bindTitleview == null) {
        break missingId;
      }

      id = R.id.goto_bind_btn;
      HotgroupCardColorBlockLayout gotoBindBtn = (HotgroupCardColorBlockLayout) c_2.a(rootView, id);
      if (gotoBindBtn == null) {
        break missingId;
      }

      id = R.id.iv_weighing_anim;
      ImageView ivWeighingAnim = (ImageView) c_2.a(rootView, id);
      if (ivWeighingAnim == null) {
        break missingId;
      }

      id = R.id.research_layout;
      LinearLayout researchLayout = (LinearLayout) c_2.a(rootView, id);
      if (researchLayout == null) {
        break missingId;
      }

      id = R.id.research_textview;
      TextView researchTextview = (TextView) c_2.a(rootView, id);
      if (researchTextview == null) {
        break missingId;
      }

      id = R.id.weighting_layout;
      // A view found under this id but of another type fails the cast with ClassCastException
      // instead of reaching the missing-view message.
      RelativeLayout weightingLayout = (RelativeLayout) c_2.a(rootView, id);
      if (weightingLayout == null) {
        break missingId;
      }

      id = R.id.weighting_unit_tv;
      TextView weightingUnitTv = (TextView) c_2.a(rootView, id);
      if (weightingUnitTv == null) {
        break missingId;
      }

      id = R.id.weighting_value_tv;
      TextView weightingValueTv = (TextView) c_2.a(rootView, id);
      if (weightingValueTv == null) {
        break missingId;
      }

      // This cast throws ClassCastException unless the layout's root is a LinearLayout.
      return new BindWeightingLayoutBinding((LinearLayout) rootView, actionBind, bindContent,
          bindImageCenter, bindTitle, bindTitleview, gotoBindBtn, ivWeighingAnim, researchLayout,
          researchTextview, weightingLayout, weightingUnitTv, weightingValueTv);
    }
    // A missing view is reported as a NullPointerException carrying the resource name; bind never
    // returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
