package com.fenvatia.scaleen.databinding;

import a.j0_2;
import a.k0_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvatia.scale.ui.view.RoundAvatarImageView;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.scale.view.BodyCompositionListLayout;

import view.b_2;
import view.c_2;

/**
 * Holds the root and twenty child views of the view_scale_share_score layout. An instance exists
 * only when bind found every one of them, so no field is ever null.
 */
public final class ViewScaleShareScoreBinding implements b_2 {
  @j0_2
  private final ConstraintLayout rootView;

  @j0_2
  public final ConstraintLayout clHead;

  @j0_2
  public final BodyCompositionListLayout compositionLayout;

  @j0_2
  public final RoundAvatarImageView ivHead;

  @j0_2
  public final ImageView ivWeightArrow;

  @j0_2
  public final LinearLayout llBody;

  @j0_2
  public final LinearLayout llNoFat;

  @j0_2
  public final LinearLayout llUser;

  @j0_2
  public final ConstraintLayout llWeightContrast;

  @j0_2
  public final View shareBgLayout;

  @j0_2
  public final TextView tvCurrUnit;

  @j0_2
  public final TextView tvCurrWeight;

  @j0_2
  public final TextView tvCurrWeightTitle;

  @j0_2
  public final TextView tvDate;

  @j0_2
  public final TextView tvDiffDesc;

  @j0_2
  public final TextView tvLastUnit;

  @j0_2
  public final TextView tvLastWeight;

  @j0_2
  public final TextView tvName;

  @j0_2
  public final TextView tvNoFat;

  @j0_2
  public final TextView tvTopValue;

  @j0_2
  public final TextView tvTopValueUnit;

  private ViewScaleShareScoreBinding(@j0_2 ConstraintLayout rootView,
      @j0_2 ConstraintLayout clHead, @j0_2 BodyCompositionListLayout compositionLayout,
      @j0_2 RoundAvatarImageView ivHead, @j0_2 ImageView ivWeightArrow,
      @j0_2 LinearLayout llBody, @j0_2 LinearLayout llNoFat, @j0_2 LinearLayout llUser,
      @j0_2 ConstraintLayout llWeightContrast, @j0_2 View shareBgLayout,
      @j0_2 TextView tvCurrUnit, @j0_2 TextView tvCurrWeight,
      @j0_2 TextView tvCurrWeightTitle, @j0_2 TextView tvDate, @j0_2 TextView tvDiffDesc,
      @j0_2 TextView tvLastUnit, @j0_2 TextView tvLastWeight, @j0_2 TextView tvName,
      @j0_2 TextView tvNoFat, @j0_2 TextView tvTopValue, @j0_2 TextView tvTopValueUnit) {
    this.rootView = rootView;
    this.clHead = clHead;
    this.compositionLayout = compositionLayout;
    this.ivHead = ivHead;
    this.ivWeightArrow = ivWeightArrow;
    this.llBody = llBody;
    this.llNoFat = llNoFat;
    this.llUser = llUser;
    this.llWeightContrast = llWeightContrast;
    this.shareBgLayout = shareBgLayout;
    this.tvCurrUnit = tvCurrUnit;
    this.tvCurrWeight = tvCurrWeight;
    this.tvCurrWeightTitle = tvCurrWeightTitle;
    this.tvDate = tvDate;
    this.tvDiffDesc = tvDiffDesc;
    this.tvLastUnit = tvLastUnit;
    this.tvLastWeight = tvLastWeight;
    this.tvName = tvName;
    this.tvNoFat = tvNoFat;
    this.tvTopValue = tvTopValue;
    this.tvTopValueUnit = tvTopValueUnit;
  }

  @Override
  @j0_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @j0_2
  public static ViewScaleShareScoreBinding inflate(@j0_2 LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @j0_2
  public static ViewScaleShareScoreBinding inflate(@j0_2 LayoutInflater inflater,
      @k0_2 ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's own root instead of
    // parent, so that root is what gets bound. Parent only supplies layout params, and attaching
    // is done by hand below.
    View root = inflater.inflate(R.layout.view_scale_share_score, parent, false);
    // If attachToParent is true and parent is null, this throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @j0_2
  public static ViewScaleShareScoreBinding bind(@j0_2 View rootView) {
    int id;
    // Lookups run in a fixed order, and the first absent view breaks out of this block. The code
    // after the block is reached only through a break, so id then names the view that was missing.
    missingId: {
      id = R.id.cl_head;
      ConstraintLayout clHead = (ConstraintLayout) c_2.a(rootView, id);
      if (clHead == null) {
        break missingId;
      }

      id = R.id.compositionLayout;
      BodyCompositionListLayout compositionLayout = (BodyCompositionListLayout) c_2.a(rootView, id);
      if (compositionLayout == null) {
        break missingId;
      }

      id = R.id.iv_head;
      RoundAvatarImageView ivHead = (RoundAvatarImageView) c_2.a(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_weight_arrow;
      ImageView ivWeightArrow = (ImageView) c_2.a(rootView, id);
      if (ivWeightArrow == null) {
        break missingId;
      }

      id = R.id.ll_body;
      LinearLayout llBody = (LinearLayout) c_2.a(rootView, id);
      if (llBody == null) {
        break missingId;
      }

      id = R.id.ll_no_fat;
      LinearLayout llNoFat = (LinearLayout) c_2.a(rootView, id);
      if (llNoFat == null) {
        break missingId;
      }

      id = R.id.ll_user;
      LinearLayout llUser = (LinearLayout) c_2.a(rootView, id);
      if (llUser == null) {
        break missingId;
      }

      id = R.id.ll_weight_contrast;
      ConstraintLayout llWeightContrast = (ConstraintLayout) c_2.a(rootView, id);
      if (llWeightContrast == null) {
        break missingId;
      }

      id = R.id.share_bg_layout;
      // There is no cast here, so any View type under this id satisfies the binding.
      View shareBgLayout = c_2.a(rootView, id);
      if (shareBgLayout == null) {
        break missingId;
      }

      id = R.id.tv_curr_unit;
      TextView tvCurrUnit = (TextView) c_2.a(rootView, id);
      if (tvCurrUnit == null) {
        break missingId;
      }

      id = R.id.tv_curr_weight;
      TextView tvCurrWeight = (TextView) c_2.a(rootView, id);
      if (tvCurrWeight == null) {
        break missingId;
      }

      id = R.id.tv_curr_weight_title;
      TextView tvCurrWeightTitle = (TextView) c_2.a(rootView, id);
      if (tvCurrWeightTitle == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = (TextView) c_2.a(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_diff_desc;
      TextView tvDiffDesc = (TextView) c_2.a(rootView, id);
      if (tvDiffDesc == null) {
        break missingId;
      }

      id = R.id.tv_last_unit;
      TextView tvLastUnit = (TextView) c_2.a(rootView, id);
      if (tvLastUnit == null) {
        break missingId;
      }

      id = R.id.tv_last_weight;
      TextView tvLastWeight = (TextView) c_2.a(rootView, id);
      if (tvLastWeight == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) c_2.a(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_no_fat;
      TextView tvNoFat = (TextView) c_2.a(rootView, id);
      if (tvNoFat == null) {
        break missingId;
      }

      id = R.id.tv_top_value;
      TextView tvTopValue = (TextView) c_2.a(rootView, id);
      if (tvTopValue == null) {
        break missingId;
      }

      id = R.id.tv_top_value_unit;
      TextView tvTopValueUnit = (TextView) c_2.a(rootView, id);
      if (tvTopValueUnit == null) {
        break missingId;
      }

      // The root cast comes last, so a root of the wrong type shows up as ClassCastException only
      // after all children were found.
      return new ViewScaleShareScoreBinding((ConstraintLayout) rootView, clHead, compositionLayout,
          ivHead, ivWeightArrow, llBody, llNoFat, llUser, llWeightContrast, shareBgLayout,
          tvCurrUnit, tvCurrWeight, tvCurrWeightTitle, tvDate, tvDiffDesc, tvLastUnit, tvLastWeight,
          tvName, tvNoFat, tvTopValue, tvTopValueUnit);
    }
    // Turns the numeric id into its resource name, in the form package:id/tv_date, so the message
    // points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
