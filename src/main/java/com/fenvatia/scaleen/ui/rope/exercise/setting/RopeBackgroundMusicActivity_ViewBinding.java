/*
 * Connects the two view fields of RopeBackgroundMusicActivity to views in its layout and clears
 * them again. The one-argument constructor searches the window's decor view. unbind may run only
 * once.
 */
package com.fenvatia.scaleen.ui.rope.exercise.setting;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

public class RopeBackgroundMusicActivity_ViewBinding implements Unbinder {
  private RopeBackgroundMusicActivity target;

  @UiThread
  public RopeBackgroundMusicActivity_ViewBinding(RopeBackgroundMusicActivity target) {
    // Uses the whole window's view tree as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RopeBackgroundMusicActivity_ViewBinding(RopeBackgroundMusicActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, and the message
    // names the field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.merge_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.customTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'customTitleView'", CustomTitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RopeBackgroundMusicActivity target = this.target;
    // Because target is cleared first, a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.customTitleView = null;
  }
}
