/*
 * Binds the challenge exercise screen's value, target and time texts, title view and end view to
 * the activity's fields, and clears them in unbind. The one-argument constructor searches the
 * window's decor view. Each lookup fails at once if its id is missing or the view has a different
 * type.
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

public class RopeChallengeGapNoActivity_ViewBinding implements Unbinder {
  private RopeChallengeGapNoActivity target;

  @UiThread
  public RopeChallengeGapNoActivity_ViewBinding(RopeChallengeGapNoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RopeChallengeGapNoActivity_ViewBinding(RopeChallengeGapNoActivity target, View source) {
    this.target = target;

    target.valueTv = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'valueTv'", TextView.class);
    target.targetTv = Utils.findRequiredViewAsType(source, R.id.tv_target, "field 'targetTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTv'", TextView.class);
    target.customTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'customTitleView'", CustomTitleView.class);
    target.longEndView = Utils.findRequiredViewAsType(source, R.id.view_long_end, "field 'longEndView'", RopeLongEndView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RopeChallengeGapNoActivity target = this.target;
    // Calling unbind twice throws, since target is set to null the first time.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.valueTv = null;
    target.targetTv = null;
    target.timeTv = null;
    target.customTitleView = null;
    target.longEndView = null;
  }
}
