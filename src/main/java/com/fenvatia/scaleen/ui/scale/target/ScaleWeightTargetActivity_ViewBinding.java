/*
 * Connects the activity's annotated fields to views from the layout and routes clicks on the
 * confirm view to onSureClick through a debouncing listener. The one-argument constructor binds
 * against the window's decor view. unbind clears every bound field and the click listener. It may
 * run only once; a second call throws IllegalStateException.
 */
package com.fenvatia.scaleen.ui.scale.target;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.component.RulerWheel;
import com.fenvatia.scaleen.ui.scale.view.ScaleTargetTipsView;

public class ScaleWeightTargetActivity_ViewBinding implements Unbinder {
  private ScaleWeightTargetActivity target;

  /**
   * Kept so that unbind can remove the click listener.
   */
  private View sureView;

  @UiThread
  public ScaleWeightTargetActivity_ViewBinding(ScaleWeightTargetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScaleWeightTargetActivity_ViewBinding(final ScaleWeightTargetActivity target, View source) {
    this.target = target;

    // Each required lookup fails if the id is missing or of the wrong type. The description string
    // names the field in that failure.
    target.mTargetRuler = Utils.findRequiredViewAsType(source, R.id.target_ruler, "field 'mTargetRuler'", RulerWheel.class);
    target.mTargetBestWeightTv = Utils.findRequiredViewAsType(source, R.id.tv_base_weight, "field 'mTargetBestWeightTv'", TextView.class);
    View view;
    // tv_sure is looked up once and serves both mSureTv and the click handler, hence the combined
    // description.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'mSureTv' and method 'onSureClick'");
    target.mSureTv = Utils.castView(view,
        R.id.tv_sure, "field 'mSureTv'", TextView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSureClick();
      }
    });
    target.mTargetWeightTv = Utils.findRequiredViewAsType(source, R.id.tv_target_value, "field 'mTargetWeightTv'", TextView.class);
    target.mTargetUnitTv = Utils.findRequiredViewAsType(source, R.id.tv_target_unit, "field 'mTargetUnitTv'", TextView.class);
    target.mNoWeightTv = Utils.findRequiredViewAsType(source, R.id.tv_no_weight, "field 'mNoWeightTv'", TextView.class);
    target.mNoTargetTv = Utils.findRequiredViewAsType(source, R.id.tv_no_target, "field 'mNoTargetTv'", TextView.class);
    target.mTargetTipsTv = Utils.findRequiredViewAsType(source, R.id.tv_change_target_tips, "field 'mTargetTipsTv'", TextView.class);
    target.targetTipsView = Utils.findRequiredViewAsType(source, R.id.ll_change_target_tips, "field 'targetTipsView'", ScaleTargetTipsView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScaleWeightTargetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind fail at the check above.
    this.target = null;

    target.mTargetRuler = null;
    target.mTargetBestWeightTv = null;
    target.mSureTv = null;
    target.mTargetWeightTv = null;
    target.mTargetUnitTv = null;
    target.mNoWeightTv = null;
    target.mNoTargetTv = null;
    target.mTargetTipsTv = null;
    target.targetTipsView = null;

    sureView.setOnClickListener(null);
    sureView = null;
  }
}
