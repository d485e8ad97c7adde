/*
 * Binds BindAccountActivity's button and progress bar fields from a root view, and sends button
 * clicks through a DebouncingOnClickListener to the activity's onClick. unbind sets both fields to
 * null, removes the click listener and drops the target. After that a second unbind throws.
 */
package com.fenvatia.scaleen.ui.activity.bindaccount;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.scaleen.R;

public class BindAccountActivity_ViewBinding implements Unbinder {
  private BindAccountActivity target;

  private View bindKingSoftButtonView;

  @UiThread
  public BindAccountActivity_ViewBinding(BindAccountActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindAccountActivity_ViewBinding(final BindAccountActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bind_kingsoft_btn, "field 'bindKingSoftButton' and method 'onClick'");
    target.bindKingSoftButton = Utils.a(view, R.id.bind_kingsoft_btn, "field 'bindKingSoftButton'", Button.class);
    // Kept so unbind can detach the click listener after the activity's field is cleared.
    bindKingSoftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.kingSoftProgressBar = Utils.c(source, R.id.bind_account_kingsoft_loadingPb, "field 'kingSoftProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindAccountActivity target = this.target;
    // target is nulled just below, so calling unbind a second time fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bindKingSoftButton = null;
    target.kingSoftProgressBar = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    bindKingSoftButtonView.setOnClickListener(null);
    bindKingSoftButtonView = null;
  }
}
