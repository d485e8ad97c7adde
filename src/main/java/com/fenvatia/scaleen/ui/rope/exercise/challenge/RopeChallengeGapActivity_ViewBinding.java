/*
 * Binds the challenge exercise screen's value, target, time, type and energy texts, end view and
 * title view to the activity's fields, and clears them in unbind. The one-argument constructor
 * searches the window's decor view. Each lookup fails at once if its id is missing or the view has
 * a different type, so the layout must contain all seven.
 */
package com.fenvatia.scaleen.ui.rope.exercise.challenge;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.rope.view.RopeLongEndView;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

public class RopeChallengeGapActivity_ViewBinding implements Unbinder {
  private RopeChallengeGapActivity target;

  @UiThread
  public RopeChallengeGapActivity_ViewBinding(RopeChallengeGapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RopeChallengeGapActivity_ViewBinding(RopeChallengeGapActivity target, View source) {
    this.target = target;

    target.valueTv = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'valueTv'", TextView.class);
    target.targetTv = Utils.findRequiredViewAsType(source, R.id.tv_target, "field 'targetTv'", TextView.class);
    target.timeOrNumTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeOrNumTv'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'typeTv'", TextView.class);
    target.energyTv = Utils.findRequiredViewAsType(source, R.id.tv_energy, "field 'energyTv'", TextView.class);
    target.longEndView = Utils.findRequiredViewAsType(source, R.id.view_long_end, "field 'longEndView'", RopeLongEndView.class);
    target.customTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'customTitleView'", CustomTitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RopeChallengeGapActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.valueTv = null;
    target.targetTv = null;
    target.timeOrNumTv = null;
    target.typeTv = null;
    target.energyTv = null;
    target.longEndView = null;
    target.customTitleView = null;
  }
}
