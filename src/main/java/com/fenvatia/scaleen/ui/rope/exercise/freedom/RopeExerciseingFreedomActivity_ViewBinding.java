/*
 * Binds the session screen's five views to its fields under the window's decor view and clears
 * them on unbind. No click handlers are attached here; the end view reports through the listener
 * set in the activity.
 */
package com.fenvatia.scaleen.ui.rope.exercise.freedom;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.rope.view.RopeLongEndView;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

public class RopeExerciseingFreedomActivity_ViewBinding implements Unbinder {
  private RopeExerciseingFreedomActivity target;

  @UiThread
  public RopeExerciseingFreedomActivity_ViewBinding(RopeExerciseingFreedomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RopeExerciseingFreedomActivity_ViewBinding(RopeExerciseingFreedomActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all five.
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTv'", TextView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'numTv'", TextView.class);
    target.energyTv = Utils.findRequiredViewAsType(source, R.id.tv_energy, "field 'energyTv'", TextView.class);
    target.customTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'customTitleView'", CustomTitleView.class);
    target.longEndView = Utils.findRequiredViewAsType(source, R.id.view_long_end, "field 'longEndView'", RopeLongEndView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RopeExerciseingFreedomActivity target = this.target;
    // The first unbind sets target to null, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeTv = null;
    target.numTv = null;
    target.energyTv = null;
    target.customTitleView = null;
    target.longEndView = null;
  }
}
