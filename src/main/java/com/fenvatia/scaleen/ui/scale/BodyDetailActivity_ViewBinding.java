/*
 * Connects the views of the body detail screen to fields of a BodyDetailActivity and clears them
 * again. The constructor looks up thirteen views by resource id under a source view: twelve
 * BodyDetailCardView cards and one NestedScrollView. It stores each view in the matching activity
 * field. unbind sets the same fields and the stored target to null, and it can succeed only once
 * for each binding.
 */
package com.fenvatia.scaleen.ui.scale;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.scale.view.BodyDetailCardView;

/**
 * 功能模块：基础身体数据详情
 */
public class BodyDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs; null afterwards marks the binding as already cleared.
   */
  private BodyDetailActivity target;
  
  @UiThread
  public BodyDetailActivity_ViewBinding(BodyDetailActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }
  
  @UiThread
  public BodyDetailActivity_ViewBinding(BodyDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under the source or the view is not of the given
    // class, naming the field in the message, so renaming or retyping one of these layout views
    // breaks the screen as soon as it binds.
    target.mBmiCard = Utils.findRequiredViewAsType(source, R.id.card_bmi, "field 'mBmiCard'", BodyDetailCardView.class);
    target.mFatCard = Utils.findRequiredViewAsType(source, R.id.card_fat, "field 'mFatCard'", BodyDetailCardView.class);
    target.mMuscleCard = Utils.findRequiredViewAsType(source, R.id.card_muscle, "field 'mMuscleCard'", BodyDetailCardView.class);
    target.mWaterCard = Utils.findRequiredViewAsType(source, R.id.card_water, "field 'mWaterCard'", BodyDetailCardView.class);
    target.mProteinCard = Utils.findRequiredViewAsType(source, R.id.card_protein, "field 'mProteinCard'", BodyDetailCardView.class);
    target.mVisceralCard = Utils.findRequiredViewAsType(source, R.id.card_visceral, "field 'mVisceralCard'", BodyDetailCardView.class);
    target.mBoneCard = Utils.findRequiredViewAsType(source, R.id.card_bone, "field 'mBoneCard'", BodyDetailCardView.class);
    target.mBmrCard = Utils.findRequiredViewAsType(source, R.id.card_bmr, "field 'mBmrCard'", BodyDetailCardView.class);
    target.mBodyAgeCard = Utils.findRequiredViewAsType(source, R.id.card_bodyage, "field 'mBodyAgeCard'", BodyDetailCardView.class);
    target.mBodyFatMassCard = Utils.findRequiredViewAsType(source, R.id.card_fatmass, "field 'mBodyFatMassCard'", BodyDetailCardView.class);
    target.mBodyFatIndexCard = Utils.findRequiredViewAsType(source, R.id.card_fatindex, "field 'mBodyFatIndexCard'", BodyDetailCardView.class);
    target.mBodyLessFatCard = Utils.findRequiredViewAsType(source, R.id.card_lessfat, "field 'mBodyLessFatCard'", BodyDetailCardView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestScrollView, "field 'nestedScrollView'", NestedScrollView.class);
  }
  
  @Override
  @CallSuper
  public void unbind() {
    BodyDetailActivity target = this.target;
    // A second unbind throws instead of silently repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Drops the binding's own reference to the activity before clearing its fields.
    this.target = null;

    target.mBmiCard = null;
    target.mFatCard = null;
    target.mMuscleCard = null;
    target.mWaterCard = null;
    target.mProteinCard = null;
    target.mVisceralCard = null;
    target.mBoneCard = null;
    target.mBmrCard = null;
    target.mBodyAgeCard = null;
    target.mBodyFatMassCard = null;
    target.mBodyFatIndexCard = null;
    target.mBodyLessFatCard = null;
    target.nestedScrollView = null;
  }
}
