/*
 * ButterKnife binder for ScaleHomeAdCard. The constructor finds the advSlideView child in the
 * source view, throwing if it is absent or of another type, and stores it in the card's field.
 * unbind clears that field and throws IllegalStateException if it is called a second time.
 */
package com.fenvatia.scaleen.ui.scale.home;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.view.MallSlideView;

public class ScaleHomeAdCard_ViewBinding implements Unbinder {
  private ScaleHomeAdCard target;

  @UiThread
  public ScaleHomeAdCard_ViewBinding(ScaleHomeAdCard target) {
    this(target, target);
  }

  @UiThread
  public ScaleHomeAdCard_ViewBinding(ScaleHomeAdCard target, View source) {
    this.target = target;

    target.advSlideView = Utils.findRequiredViewAsType(source, R.id.advSlideView, "field 'advSlideView'", MallSlideView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScaleHomeAdCard target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.advSlideView = null;
  }
}
