/*
 * Connects the views of BodyScoreActivity to its @BindView fields: fifteen views are looked up by
 * id under a source view and stored in the activity. unbind sets those fields and the stored
 * target back to null. The ids and field types here mirror the activity's annotations, so a field
 * added there without a matching line here stays null.
 */
package com.fenvatia.scaleen.ui.scale;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.scale.view.BodyCompositionListLayout;
import com.fenvatia.scaleen.ui.scale.view.CustomNestedScrollView;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

public class BodyScoreActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private BodyScoreActivity target;
  
  @UiThread
  public BodyScoreActivity_ViewBinding(BodyScoreActivity target) {
    // Uses the decor view as the search root, so the activity's layout must already be attached to
    // its window.
    this(target, target.getWindow().getDecorView());
  }
  
  @UiThread
  public BodyScoreActivity_ViewBinding(BodyScoreActivity target, View source) {
    this.target = target;

    // Each required lookup throws with the field name in its message if the id is absent or the
    // view has another class. For example, mBodyLayout must be a LinearLayout, and the scroll view
    // must be a CustomNestedScrollView because the activity sets its scroll listener.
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
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.scoll_view, "field 'nestedScrollView'", CustomNestedScrollView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CustomTitleView.class);
    target.mBodyLayout = Utils.findRequiredViewAsType(source, R.id.ll_body, "field 'mBodyLayout'", LinearLayout.class);
    target.mNoFatLayout = Utils.findRequiredViewAsType(source, R.id.ll_no_fat, "field 'mNoFatLayout'", LinearLayout.class);
    target.mNoFatTv = Utils.findRequiredViewAsType(source, R.id.tv_no_fat, "field 'mNoFatTv'", TextView.class);
  }
  
  @Override
  @CallSuper
  public void unbind() {
    BodyScoreActivity target = this.target;
    // Guards against a second unbind, which would otherwise be a silent no-op on an already
    // cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Drops this binding's reference first, so the binding no longer keeps the activity reachable
    // once the fields below are cleared.
    this.target = null;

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
    target.nestedScrollView = null;
    target.titleView = null;
    target.mBodyLayout = null;
    target.mNoFatLayout = null;
    target.mNoFatTv = null;
  }
}
