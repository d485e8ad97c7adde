/*
 * Binds RopeExerciseingTimeActivity's seven view fields by id from the given root and fails with
 * an exception if any is missing or has the wrong type. unbind clears them again. No click
 * listeners are set here; ending reaches the activity through the listener the activity sets on
 * RopeLongEndView itself. A second call to unbind throws IllegalStateException.
 */
package com.fenvatia.scaleen.ui.rope.exercise.time;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.rope.view.RopeLongEndView;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

public class RopeExerciseingTimeActivity_ViewBinding implements Unbinder {
  private RopeExerciseingTimeActivity target;

  @UiThread
  public RopeExerciseingTimeActivity_ViewBinding(RopeExerciseingTimeActivity target) {
    // Uses the decor view as the root, so the layout must already be set on the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RopeExerciseingTimeActivity_ViewBinding(RopeExerciseingTimeActivity target,
      View source) {
    this.target = target;

    target.valueTv = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'valueTv'", TextView.class);
    target.targetTv = Utils.findRequiredViewAsType(source, R.id.tv_target, "field 'targetTv'", TextView.class);
    target.longEndView = Utils.findRequiredViewAsType(source, R.id.view_long_end, "field 'longEndView'", RopeLongEndView.class);
    target.timeOrNumTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeOrNumTv'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'typeTv'", TextView.class);
    target.energyTv = Utils.findRequiredViewAsType(source, R.id.tv_energy, "field 'energyTv'", TextView.class);
    target.customTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'customTitleView'", CustomTitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RopeExerciseingTimeActivity target = this.target;
    // A null target means the fields were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.valueTv = null;
    target.targetTv = null;
    target.longEndView = null;
    target.timeOrNumTv = null;
    target.typeTv = null;
    target.energyTv = null;
    target.customTitleView = null;
  }
}
