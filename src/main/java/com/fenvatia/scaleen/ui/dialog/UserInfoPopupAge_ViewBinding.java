/*
 * Wires the age dialog's views: it looks up the wheel and the back and save buttons in the
 * inflated layout, stores the wheel on the fragment, and routes both button clicks to
 * onCliclEvent. unbind reverses this and may run only once.
 */
package com.fenvatia.scaleen.ui.dialog;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.scale.ui.view.wheelpicker.WheelPicker;
import com.fenvatia.scaleen.R;

public class UserInfoPopupAge_ViewBinding implements Unbinder {
  private UserInfoPopupAge target;

  private View btnBackTv;

  private View btnSaveTv;

  @UiThread
  public UserInfoPopupAge_ViewBinding(final UserInfoPopupAge target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the layout lacks the id or the view has a different type.
    target.wheelYear = Utils.findRequiredViewAsType(source, R.id.wheel_year, "field 'wheelYear'", WheelPicker.class);
    view = Utils.findRequiredView(source, R.id.btn_back_tv, "method 'onCliclEvent'");
    btnBackTv = view;
    // Debouncing listeners drop a repeat click that arrives before the first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCliclEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save_tv, "method 'onCliclEvent'");
    btnSaveTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCliclEvent(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoPopupAge target = this.target;
    // Because target is cleared first, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wheelYear = null;

    btnBackTv.setOnClickListener(null);
    btnBackTv = null;
    btnSaveTv.setOnClickListener(null);
    btnSaveTv = null;
  }
}
