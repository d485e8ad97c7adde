/*
 * Wires a ScaleHomeTargetCard to its layout. The constructor looks up six views by id, casts each
 * to its declared type and stores it in the card's fields. It also attaches a debounced click
 * listener to the content layout that calls toTargetActivity. Utils throws when a required view is
 * missing or has the wrong type, and the message names the field. unbind reverses this work: it
 * nulls the fields and detaches the listener, and a second call throws.
 */
package com.fenvatia.scaleen.ui.scale.home;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.scaleen.R;

public class ScaleHomeTargetCard_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the card's fields; it is null once unbind has run.
   */
  private ScaleHomeTargetCard target;

  private View rootLayoutView;

  /**
   * Uses the card itself as the lookup root, so the bound views must be descendants of the card.
   */
  @UiThread
  public ScaleHomeTargetCard_ViewBinding(ScaleHomeTargetCard target) {
    this(target, target);
  }

  @UiThread
  public ScaleHomeTargetCard_ViewBinding(final ScaleHomeTargetCard target, View source) {
    this.target = target;

    target.mTargetWeightTv = Utils.findRequiredViewAsType(source, R.id.tv_targte_value, "field 'mTargetWeightTv'", TextView.class);
    target.mTargteUnitTv = Utils.findRequiredViewAsType(source, R.id.tv_targte_unit, "field 'mTargteUnitTv'", TextView.class);
    target.mTargteValueLayout = Utils.findRequiredViewAsType(source, R.id.ll_value, "field 'mTargteValueLayout'", LinearLayout.class);
    target.mNodataLayout = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'mNodataLayout'", ConstraintLayout.class);
    target.mTargetLayout = Utils.findRequiredViewAsType(source, R.id.ll_target, "field 'mTargetLayout'", ConstraintLayout.class);
    // One lookup serves both the field and the click handler, and the error description names
    // both. The view is also kept in rootLayoutView so unbind can detach the listener.
    View view = Utils.findRequiredView(source, R.id.ll_content, "field 'mRootLayout' and method 'toTargetActivity'");
    target.mRootLayout = Utils.castView(view, R.id.ll_content, "field 'mRootLayout'", ConstraintLayout.class);
    rootLayoutView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so rapid repeated taps
    // do not each call toTargetActivity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.toTargetActivity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScaleHomeTargetCard target = this.target;
    // A null target means unbind already ran, so a second call throws here instead of reaching the
    // nulled rootLayoutView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTargetWeightTv = null;
    target.mTargteUnitTv = null;
    target.mTargteValueLayout = null;
    target.mNodataLayout = null;
    target.mTargetLayout = null;
    target.mRootLayout = null;

    // Removing the listener drops the anonymous class's reference to the card, which the view
    // would otherwise keep reachable.
    rootLayoutView.setOnClickListener(null);
    rootLayoutView = null;
  }
}
