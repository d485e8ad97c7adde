/*
 * Binds the challenge screen's number text, list and title views to the activity's fields, and
 * clears them again in unbind. The one-argument constructor searches the window's decor view. Each
 * lookup fails at once if its id is missing or the view has a different type.
 */
package com.fenvatia.scaleen.ui.rope.exercise.challenge;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

public class RopeChallengeActivity_ViewBinding implements Unbinder {
  private RopeChallengeActivity target;

  @UiThread
  public RopeChallengeActivity_ViewBinding(RopeChallengeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RopeChallengeActivity_ViewBinding(RopeChallengeActivity target, View source) {
    this.target = target;

    target.numberTv = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'numberTv'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.customTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'customTitleView'", CustomTitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RopeChallengeActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.numberTv = null;
    target.recycler = null;
    target.customTitleView = null;
  }
}
