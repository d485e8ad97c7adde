package com.fenvatia.scaleen.ui.rope.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.view.MallSlideView;

/**
 * Fills RopeHomeAdCard.advSlideView from the card's own view tree and clears it on unbind.
 */
public class RopeHomeAdCard_ViewBinding implements Unbinder {
  private RopeHomeAdCard target;

  @UiThread
  public RopeHomeAdCard_ViewBinding(RopeHomeAdCard target) {
    // The card itself is the root searched for R.id.advSlideView.
    this(target, target);
  }

  @UiThread
  public RopeHomeAdCard_ViewBinding(RopeHomeAdCard target, View source) {
    this.target = target;

    target.advSlideView = Utils.findRequiredViewAsType(source, R.id.advSlideView, "field 'advSlideView'", MallSlideView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RopeHomeAdCard target = this.target;
    // A second unbind throws, because the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.advSlideView = null;
  }
}
