/*
 * Binds the progress bar of a RopeLongEndView into its progressBar field using ButterKnife, and
 * clears that field again on unbind.
 */
package com.fenvatia.scaleen.ui.rope.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvatia.scaleen.R;

public class RopeLongEndView_ViewBinding implements Unbinder {
  private RopeLongEndView target;

  @UiThread
  public RopeLongEndView_ViewBinding(RopeLongEndView target) {
    // The single-argument form looks the child up inside the target view itself.
    this(target, target);
  }

  @UiThread
  public RopeLongEndView_ViewBinding(RopeLongEndView target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RopeLongEndView target = this.target;
    // The first unbind nulls the target reference, so any second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
  }
}
