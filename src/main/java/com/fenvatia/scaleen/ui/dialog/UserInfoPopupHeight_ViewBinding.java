/*
 * Wires the height dialog's views: it looks up both layouts and all four wheels in the inflated
 * layout, stores them on the fragment, and routes clicks on the back and save buttons to
 * onCliclEvent. unbind reverses each step and may run only once per binding.
 */
package com.fenvatia.scaleen.ui.dialog;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.scale.ui.view.wheelpicker.WheelPicker;
import com.fenvatia.scaleen.R;

public class UserInfoPopupHeight_ViewBinding implements Unbinder {
  private UserInfoPopupHeight target;

  private View btnBackTv;

  private View btnSaveTv;

  @UiThread
  public UserInfoPopupHeight_ViewBinding(final UserInfoPopupHeight target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing or the view is not of the expected type, so the
    // layout must contain all six views and both buttons.
    target.ftInLayout = Utils.findRequiredViewAsType(source, R.id.ft_in_layout, "field 'ftInLayout'", LinearLayout.class);
    target.cmLayout = Utils.findRequiredViewAsType(source, R.id.ll_cm, "field 'cmLayout'", LinearLayout.class);
    target.wheelCm = Utils.findRequiredViewAsType(source, R.id.height_cm, "field 'wheelCm'", WheelPicker.class);
    target.wheelFt = Utils.findRequiredViewAsType(source, R.id.height_ft, "field 'wheelFt'", WheelPicker.class);
    target.wheelIn = Utils.findRequiredViewAsType(source, R.id.height_in, "field 'wheelIn'", WheelPicker.class);
    target.wheelUnit = Utils.findRequiredViewAsType(source, R.id.height_unit, "field 'wheelUnit'", WheelPicker.class);
    view = Utils.findRequiredView(source, R.id.btn_back_tv, "method 'onCliclEvent'");
    btnBackTv = view;
    // Debouncing listeners ignore a repeat click that arrives before the previous one has been
    // handled, so a quick double tap on save reports a single height.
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
    UserInfoPopupHeight target = this.target;
    // Because target is cleared first, any later unbind throws instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ftInLayout = null;
    target.cmLayout = null;
    target.wheelCm = null;
    target.wheelFt = null;
    target.wheelIn = null;
    target.wheelUnit = null;

    // Listeners are removed before the button references are dropped, so the buttons no longer
    // reach the fragment.
    btnBackTv.setOnClickListener(null);
    btnBackTv = null;
    btnSaveTv.setOnClickListener(null);
    btnSaveTv = null;
  }
}
