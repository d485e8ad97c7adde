/*
 * Butter Knife binding that fills the activity's numberTv from the tv_number view and sets it to
 * null on unbind.
 */
package com.fenvatia.scaleen.ui.rope.exercise;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvatia.scaleen.R;

public class RopeExerciseCountDown_ViewBinding implements Unbinder {
  private RopeExerciseCountDown target;

  @UiThread
  public RopeExerciseCountDown_ViewBinding(RopeExerciseCountDown target) {
    // Looks views up under the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RopeExerciseCountDown_ViewBinding(RopeExerciseCountDown target, View source) {
    this.target = target;

    target.numberTv = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'numberTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RopeExerciseCountDown target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numberTv = null;
  }
}
