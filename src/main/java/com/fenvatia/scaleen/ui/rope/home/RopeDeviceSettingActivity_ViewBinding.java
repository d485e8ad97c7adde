/*
 * ButterKnife view binding for RopeDeviceSettingActivity. The constructor looks up five views by
 * id, assigns them to the activity's fields, and attaches debouncing click listeners to four
 * views, each forwarding to onClickEvent. unbind reverses all of this by nulling the fields,
 * detaching the listeners and dropping the target. It can run only once per binding.
 */
package com.fenvatia.scaleen.ui.rope.home;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.scaleen.R;

public class RopeDeviceSettingActivity_ViewBinding implements Unbinder {
  private RopeDeviceSettingActivity target;

  private View batteryLayoutView;

  private View updateView;

  private View unbindView;

  private View nameLayoutView;

  @UiThread
  public RopeDeviceSettingActivity_ViewBinding(RopeDeviceSettingActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RopeDeviceSettingActivity_ViewBinding(final RopeDeviceSettingActivity target,
      View source) {
    this.target = target;

    // Throws if the id is absent from the layout or the view is not a TextView. A layout change
    // that drops one of these ids fails here at startup.
    target.mBatteryTv = Utils.findRequiredViewAsType(source, R.id.setting_battery_tv, "field 'mBatteryTv'", TextView.class);
    View view;
    // This view is both a field and a click source, so it is cast separately and also kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.setting_battery, "field 'mBatteryLayout' and method 'onClickEvent'");
    target.mBatteryLayout = Utils.castView(view, R.id.setting_battery, "field 'mBatteryLayout'", LinearLayout.class);
    batteryLayoutView = view;
    // DebouncingOnClickListener ignores a click that follows too soon after an earlier one, so a
    // quick double tap calls onClickEvent only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.mRopeStatusTv = Utils.findRequiredViewAsType(source, R.id.rope_status, "field 'mRopeStatusTv'", TextView.class);
    target.myDeviceGivenName = Utils.findRequiredViewAsType(source, R.id.my_device_my_give_name, "field 'myDeviceGivenName'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.setting_update_img, "field 'imageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.setting_update, "method 'onClickEvent'");
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_unbind, "method 'onClickEvent'");
    unbindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_device_name_layout, "method 'onClickEvent'");
    nameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RopeDeviceSettingActivity target = this.target;
    // A second unbind call throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBatteryTv = null;
    target.mBatteryLayout = null;
    target.mRopeStatusTv = null;
    target.myDeviceGivenName = null;
    target.imageView = null;

    // Clears each listener, so the views no longer keep the activity reachable after unbinding.
    batteryLayoutView.setOnClickListener(null);
    batteryLayoutView = null;
    updateView.setOnClickListener(null);
    updateView = null;
    unbindView.setOnClickListener(null);
    unbindView = null;
    nameLayoutView.setOnClickListener(null);
    nameLayoutView = null;
  }
}
