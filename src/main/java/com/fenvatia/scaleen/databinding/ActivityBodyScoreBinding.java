/*
 * Binds the activity_body_score layout, whose outermost view is a FrameLayout, to seventeen typed
 * view references. Either inflate overload inflates the layout and hands the root to bind. bind
 * searches the tree for each required ID in a fixed order. On the first miss it leaves the lookup
 * block and throws with the resource name of that ID. Only when every view is found does it
 * construct the binding. The references are final and are never reassigned, so one instance always
 * describes one inflated tree.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.scale.view.BodyCompositionListLayout;
import com.fenvatia.scaleen.ui.scale.view.CustomNestedScrollView;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityBodyScoreBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot with the narrower FrameLayout
   * type.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Every public view field is filled from bind's lookup of the ID with the corresponding name.
   * They are non-null by construction, because bind throws before the constructor whenever a
   * lookup returns null.
   */
  @NonNull
  public final ConstraintLayout clHead;

  @NonNull
  public final BodyCompositionListLayout compositionLayout;

  @NonNull
  public final ImageView ivWeightArrow;

  @NonNull
  public final LinearLayout llBody;

  @NonNull
  public final LinearLayout llNoFat;

  /**
   * Typed as ConstraintLayout, so the view carrying R.id.ll_weight_contrast must be one, or the
   * cast in bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout llWeightContrast;

  @NonNull
  public final CustomNestedScrollView scollView;

  @NonNull
  public final CustomTitleView titleView;

  @NonNull
  public final TextView tvCurrUnit;

  @NonNull
  public final TextView tvCurrWeight;

  @NonNull
  public final TextView tvCurrWeightTitle;

  @NonNull
  public final TextView tvDiffDesc;

  @NonNull
  public final TextView tvLastUnit;

  @NonNull
  public final TextView tvLastWeight;

  @NonNull
  public final TextView tvNoFat;

  @NonNull
  public final TextView tvTopValue;

  @NonNull
  public final TextView tvTopValueUnit;

  /**
   * Only bind calls this, after checking each argument. It performs no checks of its own.
   */
  private ActivityBodyScoreBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout clHead,
      @NonNull BodyCompositionListLayout compositionLayout, @NonNull ImageView ivWeightArrow,
      @NonNull LinearLayout llBody, @NonNull LinearLayout llNoFat,
      @NonNull ConstraintLayout llWeightContrast, @NonNull CustomNestedScrollView scollView,
      @NonNull CustomTitleView titleView, @NonNull TextView tvCurrUnit,
      @NonNull TextView tvCurrWeight, @NonNull TextView tvCurrWeightTitle,
      @NonNull TextView tvDiffDesc, @NonNull TextView tvLastUnit, @NonNull TextView tvLastWeight,
      @NonNull TextView tvNoFat, @NonNull TextView tvTopValue, @NonNull TextView tvTopValueUnit) {
    this.rootView = rootView;
    this.clHead = clHead;
    this.compositionLayout = compositionLayout;
    this.ivWeightArrow = ivWeightArrow;
    this.llBody = llBody;
    this.llNoFat = llNoFat;
    this.llWeightContrast = llWeightContrast;
    this.scollView = scollView;
    this.titleView = titleView;
    this.tvCurrUnit = tvCurrUnit;
    this.tvCurrWeight = tvCurrWeight;
    this.tvCurrWeightTitle = tvCurrWeightTitle;
    this.tvDiffDesc = tvDiffDesc;
    this.tvLastUnit = tvLastUnit;
    this.tvLastWeight = tvLastWeight;
    this.tvNoFat = tvNoFat;
    this.tvTopValue = tvTopValue;
    this.tvTopValueUnit = tvTopValueUnit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBodyScoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and no attaching. The caller then has
    // to add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBodyScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here whatever the caller asked, so the inflater only uses parent for
    // layout params. The addView call below does the attaching. A true flag with a null parent
    // ends in a NullPointerException from addView.
    View root = inflater.inflate(R.layout.activity_body_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBodyScoreBinding bind(@NonNull View view) {
    // Kept outside the labeled block so the throw after it can still read the ID whose lookup
    // failed.
    int id;
    // Breaking out of this block is the only way to reach the throw, and each break happens right
    // after id was set to the missing view's ID. For example, if only tv_diff_desc is absent, the
    // eleven lookups before it succeed, id holds R.id.tv_diff_desc, and that name is reported.
    missingId: {
      id = R.id.cl_head;
      ConstraintLayout clHead = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
      if (clHead == null) {
        break missingId;
      }

      id = R.id.compositionLayout;
      BodyCompositionListLayout compositionLayout =
          (BodyCompositionListLayout) ViewBindings.findChildViewById(view, id);
      if (compositionLayout == null) {
        break missingId;
      }

      id = R.id.iv_weight_arrow;
      ImageView ivWeightArrow = (ImageView) ViewBindings.findChildViewById(view, id);
      if (ivWeightArrow == null) {
        break missingId;
      }

      id = R.id.ll_body;
      LinearLayout llBody = (LinearLayout) ViewBindings.findChildViewById(view, id);
      if (llBody == null) {
        break missingId;
      }

      id = R.id.ll_no_fat;
      LinearLayout llNoFat = (LinearLayout) ViewBindings.findChildViewById(view, id);
      if (llNoFat == null) {
        break missingId;
      }

      id = R.id.ll_weight_contrast;
      ConstraintLayout llWeightContrast = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
      if (llWeightContrast == null) {
        break missingId;
      }

      id = R.id.scoll_view;
      CustomNestedScrollView scollView = (CustomNestedScrollView) ViewBindings.findChildViewById(view, id);
      if (scollView == null) {
        break missingId;
      }

      id = R.id.title_view;
      CustomTitleView titleView = (CustomTitleView) ViewBindings.findChildViewById(view, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_curr_unit;
      TextView tvCurrUnit = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvCurrUnit == null) {
        break missingId;
      }

      id = R.id.tv_curr_weight;
      TextView tvCurrWeight = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvCurrWeight == null) {
        break missingId;
      }

      id = R.id.tv_curr_weight_title;
      TextView tvCurrWeightTitle = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvCurrWeightTitle == null) {
        break missingId;
      }

      id = R.id.tv_diff_desc;
      TextView tvDiffDesc = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvDiffDesc == null) {
        break missingId;
      }

      id = R.id.tv_last_unit;
      TextView tvLastUnit = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvLastUnit == null) {
        break missingId;
      }

      id = R.id.tv_last_weight;
      TextView tvLastWeight = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvLastWeight == null) {
        break missingId;
      }

      id = R.id.tv_no_fat;
      TextView tvNoFat = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvNoFat == null) {
        break missingId;
      }

      id = R.id.tv_top_value;
      TextView tvTopValue = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvTopValue == null) {
        break missingId;
      }

      id = R.id.tv_top_value_unit;
      TextView tvTopValueUnit = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvTopValueUnit == null) {
        break missingId;
      }

      // All seventeen lookups succeeded at this point. The root must itself be a FrameLayout, or
      // this cast throws ClassCastException.
      return new ActivityBodyScoreBinding((FrameLayout) view, clHead, compositionLayout,
          ivWeightArrow, llBody, llNoFat, llWeightContrast, scollView, titleView, tvCurrUnit,
          tvCurrWeight, tvCurrWeightTitle, tvDiffDesc, tvLastUnit, tvLastWeight, tvNoFat,
          tvTopValue, tvTopValueUnit);
    }
    // Converts the integer ID to its resource name so the exception message identifies which
    // required view the layout lacks.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
