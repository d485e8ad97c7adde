/*
 * Connects the alert-time dialog's views to its fields and click handler, and later undoes that.
 * The constructor looks up each required view in source, casts it and stores it on target. It also
 * attaches debouncing click listeners to cancel and sure, and both forward to
 * target.onViewClicked. The two clickable views are kept here as well, so unbind can detach their
 * listeners after it clears target's fields.
 */
package com.fenvatia.scaleen.ui.scale.setting.alert;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.scale.ui.view.wheelpicker.WheelPicker;
import com.fenvatia.scaleen.R;

public class ScaleWeightAlertTimeDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call hits the guard and throws instead of clearing
   * fields twice.
   */
  private ScaleWeightAlertTimeDialog target;

  /**
   * Held separately from target.cancelTv so the listener can still be removed after the target's
   * fields are cleared.
   */
  private View cancelTvView;

  private View sureTvView;

  @UiThread
  public ScaleWeightAlertTimeDialog_ViewBinding(ScaleWeightAlertTimeDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, if the id is absent from source or
    // the view is not a TextView.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onViewClicked'");
    target.cancelTv = Utils.castView(view, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    cancelTvView = view;
    // The debouncing listener drops further clicks until the main thread re-enables it, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_tv, "field 'sureTv' and method 'onViewClicked'");
    target.sureTv = Utils.castView(view, R.id.sure_tv, "field 'sureTv'", TextView.class);
    sureTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.minuteWheel = Utils.findRequiredViewAsType(source, R.id.id_second_wheel, "field 'minuteWheel'", WheelPicker.class);
    target.hourWheel = Utils.findRequiredViewAsType(source, R.id.id_min_wheel, "field 'hourWheel'", WheelPicker.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScaleWeightAlertTimeDialog target = this.target;
    // Binding is one-shot: once cleared, calling unbind again is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.cancelTv = null;
    target.sureTv = null;
    target.minuteWheel = null;
    target.hourWheel = null;

    // Detaching the listeners stops these views from keeping the anonymous listeners, and through
    // them the target, reachable.
    cancelTvView.setOnClickListener(null);
    cancelTvView = null;
    sureTvView.setOnClickListener(null);
    sureTvView = null;
  }
}
