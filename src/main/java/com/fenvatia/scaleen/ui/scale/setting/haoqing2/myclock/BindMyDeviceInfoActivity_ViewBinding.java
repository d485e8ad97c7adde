/*
 * Wires BindMyDeviceInfoActivity's layout to its fields and click handler in the ButterKnife
 * style. The constructor looks up each required view by id, casts it where a field needs a
 * specific type, and stores it into the activity's field. Five rows get a debouncing listener
 * forwarding to onClickEvent, and this object keeps its own references to those five views. unbind
 * uses those references to detach the listeners and clears every bound field, and it may run only
 * once per binding.
 */
package com.fenvatia.scaleen.ui.scale.setting.haoqing2.myclock;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.scaleen.R;

public class BindMyDeviceInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value is how a second unbind is detected.
   */
  private BindMyDeviceInfoActivity target;

  /**
   * The five row references exist only so unbind can detach their click listeners later.
   */
  private View resetWifiView;

  private View setAlertView;

  private View upgradeView;

  private View nameLayoutView;

  private View unbindView;

  @UiThread
  public BindMyDeviceInfoActivity_ViewBinding(BindMyDeviceInfoActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindMyDeviceInfoActivity_ViewBinding(final BindMyDeviceInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // The required-view lookups throw if the id is missing from the layout or the view has the
    // wrong type; the quoted description names the field or method in that error.
    target.myDeviceImg = Utils.findRequiredViewAsType(source, R.id.my_device_img, "field 'myDeviceImg'", ImageView.class);
    target.myDeviceName = Utils.findRequiredViewAsType(source, R.id.my_device_name, "field 'myDeviceName'", TextView.class);
    target.myDeviceGivenName = Utils.findRequiredViewAsType(source, R.id.my_device_my_give_name, "field 'myDeviceGivenName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_device_resetwifi, "field 'resetWifi' and method 'onClickEvent'");
    target.resetWifi = Utils.castView(view, R.id.my_device_resetwifi, "field 'resetWifi'", ViewGroup.class);
    resetWifiView = view;
    // DebouncingOnClickListener drops repeat clicks arriving in quick succession. Setting a listener
    // also makes the view clickable.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_device_set_alert, "field 'setAlertLayout' and method 'onClickEvent'");
    target.setAlertLayout = Utils.castView(view, R.id.my_device_set_alert, "field 'setAlertLayout'", ViewGroup.class);
    setAlertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.alertStatus = Utils.findRequiredViewAsType(source, R.id.my_device_set_alert_status, "field 'alertStatus'", TextView.class);
    target.viewDividingLine = Utils.findRequiredView(source, R.id.view_dividingLine, "field 'viewDividingLine'");
    target.smallItemLayout = Utils.findRequiredViewAsType(source, R.id.my_device_small_item_layout, "field 'smallItemLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.my_device_upgrade, "field 'upgradeLayout' and method 'onClickEvent'");
    target.upgradeLayout = Utils.castView(view, R.id.my_device_upgrade, "field 'upgradeLayout'", LinearLayout.class);
    upgradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.upgradeImg = Utils.findRequiredViewAsType(source, R.id.setting_update_img, "field 'upgradeImg'", ImageView.class);
    target.smallRecordSwitch = Utils.findRequiredViewAsType(source, R.id.small_item_switch, "field 'smallRecordSwitch'", Switch.class);
    target.smallItemCoverageLayout = Utils.findRequiredViewAsType(source, R.id.small_record_switch_coverage, "field 'smallItemCoverageLayout'", LinearLayout.class);
    // The name and unbind rows have no field on the activity, only a click listener, so the
    // reference held here is their only handle.
    view = Utils.findRequiredView(source, R.id.my_device_name_layout, "method 'onClickEvent'");
    nameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_device_unbind, "method 'onClickEvent'");
    unbindView = view;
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
    BindMyDeviceInfoActivity target = this.target;
    // Calling unbind again after the bindings were cleared fails with an IllegalStateException
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is nulled so the activity no longer points at its views after unbinding.
    target.myDeviceImg = null;
    target.myDeviceName = null;
    target.myDeviceGivenName = null;
    target.resetWifi = null;
    target.setAlertLayout = null;
    target.alertStatus = null;
    target.viewDividingLine = null;
    target.smallItemLayout = null;
    target.upgradeLayout = null;
    target.upgradeImg = null;
    target.smallRecordSwitch = null;
    target.smallItemCoverageLayout = null;

    // Each anonymous listener captures the activity, so clearing them drops the views' references
    // back to it.
    resetWifiView.setOnClickListener(null);
    resetWifiView = null;
    setAlertView.setOnClickListener(null);
    setAlertView = null;
    upgradeView.setOnClickListener(null);
    upgradeView = null;
    nameLayoutView.setOnClickListener(null);
    nameLayoutView = null;
    unbindView.setOnClickListener(null);
    unbindView = null;
  }
}
