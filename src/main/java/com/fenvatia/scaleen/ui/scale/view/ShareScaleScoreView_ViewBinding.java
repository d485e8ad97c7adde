/*
 * Fills ShareScaleScoreView's view fields with child views looked up by resource ID, and clears
 * them again in unbind. The constructor runs each lookup exactly once. unbind nulls every field
 * and forgets the target, so each binding can be cleared only once.
 */
package com.fenvatia.scaleen.ui.scale.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvatia.scale.ui.view.RoundAvatarImageView;
import com.fenvatia.scaleen.R;

public class ShareScaleScoreView_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null marks bindings that were already cleared.
   */
  private ShareScaleScoreView target;

  @UiThread
  public ShareScaleScoreView_ViewBinding(ShareScaleScoreView target) {
    // Passes the target as the view to search, so the lookups run over the target's own children;
    // this means ShareScaleScoreView must itself be a View.
    this(target, target);
  }

  @UiThread
  public ShareScaleScoreView_ViewBinding(ShareScaleScoreView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an ID is missing or its view has a different type; the
    // quoted field description is used in that error. Every ID listed here must exist in the
    // layout the target shows.
    target.bgView = Utils.findRequiredViewAsType(source, R.id.cl_head, "field 'bgView'", ConstraintLayout.class);
    target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mHeadIv'", RoundAvatarImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameTv'", TextView.class);
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mDateTv'", TextView.class);
    target.compositionListLayout = Utils.findRequiredViewAsType(source, R.id.compositionLayout, "field 'compositionListLayout'", BodyCompositionListLayout.class);
    target.mDiffWeightTv = Utils.findRequiredViewAsType(source, R.id.tv_diff_desc, "field 'mDiffWeightTv'", TextView.class);
    target.mLastWeightTv = Utils.findRequiredViewAsType(source, R.id.tv_last_weight, "field 'mLastWeightTv'", TextView.class);
    target.mLastWeightUnitTv = Utils.findRequiredViewAsType(source, R.id.tv_last_unit, "field 'mLastWeightUnitTv'", TextView.class);
    target.mCurrWeightTv = Utils.findRequiredViewAsType(source, R.id.tv_curr_weight, "field 'mCurrWeightTv'", TextView.class);
    target.mCurrWeightUnitTv = Utils.findRequiredViewAsType(source, R.id.tv_curr_unit, "field 'mCurrWeightUnitTv'", TextView.class);
    target.mTopValueTv = Utils.findRequiredViewAsType(source, R.id.tv_top_value, "field 'mTopValueTv'", TextView.class);
    target.mTopValueUnitTv = Utils.findRequiredViewAsType(source, R.id.tv_top_value_unit, "field 'mTopValueUnitTv'", TextView.class);
    target.mTopWeightTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_curr_weight_title, "field 'mTopWeightTitleTv'", TextView.class);
    target.mWeightContrastLayout = Utils.findRequiredViewAsType(source, R.id.ll_weight_contrast, "field 'mWeightContrastLayout'", ConstraintLayout.class);
    target.mBodyLayout = Utils.findRequiredViewAsType(source, R.id.ll_body, "field 'mBodyLayout'", LinearLayout.class);
    target.mNoFatLayout = Utils.findRequiredViewAsType(source, R.id.ll_no_fat, "field 'mNoFatLayout'", LinearLayout.class);
    target.mNoFatTv = Utils.findRequiredViewAsType(source, R.id.tv_no_fat, "field 'mNoFatTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareScaleScoreView target = this.target;
    // A second unbind throws IllegalStateException instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so this binding keeps no reference to the view once
    // unbind returns.
    this.target = null;

    // Nulling each field releases the bound child views, so the target no longer holds them after
    // unbinding.
    target.bgView = null;
    target.mHeadIv = null;
    target.mNameTv = null;
    target.mDateTv = null;
    target.compositionListLayout = null;
    target.mDiffWeightTv = null;
    target.mLastWeightTv = null;
    target.mLastWeightUnitTv = null;
    target.mCurrWeightTv = null;
    target.mCurrWeightUnitTv = null;
    target.mTopValueTv = null;
    target.mTopValueUnitTv = null;
    target.mTopWeightTitleTv = null;
    target.mWeightContrastLayout = null;
    target.mBodyLayout = null;
    target.mNoFatLayout = null;
    target.mNoFatTv = null;
  }
}
