/*
 * Binds the wheel, title and two buttons of RopeCountDownDialogFragment from the given view and
 * routes both buttons to onViewClicked through debouncing listeners. The two button views are kept
 * so unbind can remove those listeners and clear every field it set on the fragment. A second
 * unbind throws.
 */
package com.fenvatia.scaleen.ui.rope.exercise.setting;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.scale.ui.view.wheelpicker.WheelPicker;
import com.fenvatia.scaleen.R;

public class RopeCountDownDialogFragment_ViewBinding implements Unbinder {
  private RopeCountDownDialogFragment target;

  /**
   * Held only so unbind can detach the click listeners.
   */
  private View cancelView;
  private View sureView;

  @UiThread
  public RopeCountDownDialogFragment_ViewBinding(final RopeCountDownDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws, with the field name in the message, when the id is missing or the view is not a
    // WheelPicker.
    target.idHeightWheel = Utils.findRequiredViewAsType(source, R.id.id_height_wheel, "field 'idHeightWheel'", WheelPicker.class);
    // One lookup feeds both the cancelTv field, after castView checks its type, and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onViewClicked'");
    target.cancelTv = Utils.castView(view, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    cancelView = view;
    // Debouncing drops further taps until the main thread re-enables clicks, so one quick double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // Same lookup-then-cast pattern as for cancel, giving sureTv and its listener one shared view.
    view = Utils.findRequiredView(source, R.id.sure_tv, "field 'sureTv' and method 'onViewClicked'");
    target.sureTv = Utils.castView(view, R.id.sure_tv, "field 'sureTv'", TextView.class);
    sureView = view;
    // Debounced like cancel, so a double tap on confirm does not report the countdown twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RopeCountDownDialogFragment target = this.target;
    // target is cleared on the first call, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idHeightWheel = null;
    target.cancelTv = null;
    target.titleTv = null;
    target.sureTv = null;

    // Removing the listeners stops the buttons from keeping the fragment reachable once unbound.
    cancelView.setOnClickListener(null);
    cancelView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
