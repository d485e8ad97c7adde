/*
 * Wraps the rope_activity_setting layout, a LinearLayout root holding device image and name
 * fields, a status text, battery, unbind and update rows, and a CustomTitleView. Both inflate
 * overloads end in bind, which looks up the eleven child ids in a fixed order. bind builds the
 * binding only when every one is found, and otherwise throws naming the first absent id. The
 * binding stores view references only and adds no behavior of its own.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Each of the eleven public fields is final and assigned once, so callers can keep the binding for
 * the life of the inflated tree.
 */
public final class RopeActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView myDeviceImg;

  @NonNull
  public final TextView myDeviceMyGiveName;

  @NonNull
  public final TextView myDeviceName;

  @NonNull
  public final LinearLayout myDeviceNameLayout;

  @NonNull
  public final TextView ropeStatus;

  /**
   * settingBattery, settingUnbind and settingUpdate are LinearLayouts while the text and image
   * inside some of them are bound separately, so a row and its content are separate fields.
   */
  @NonNull
  public final LinearLayout settingBattery;

  @NonNull
  public final TextView settingBatteryTv;

  @NonNull
  public final LinearLayout settingUnbind;

  @NonNull
  public final LinearLayout settingUpdate;

  @NonNull
  public final ImageView settingUpdateImg;

  /**
   * Same R.id.title as the report layout's ConstraintLayout, but typed as CustomTitleView here;
   * each binding types a field by its own layout.
   */
  @NonNull
  public final CustomTitleView title;

  /**
   * Private so that instances come only from bind, after all eleven children have been checked for
   * null.
   */
  private RopeActivitySettingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView myDeviceImg, @NonNull TextView myDeviceMyGiveName,
      @NonNull TextView myDeviceName, @NonNull LinearLayout myDeviceNameLayout,
      @NonNull TextView ropeStatus, @NonNull LinearLayout settingBattery,
      @NonNull TextView settingBatteryTv, @NonNull LinearLayout settingUnbind,
      @NonNull LinearLayout settingUpdate, @NonNull ImageView settingUpdateImg,
      @NonNull CustomTitleView title) {
    this.rootView = rootView;
    this.myDeviceImg = myDeviceImg;
    this.myDeviceMyGiveName = myDeviceMyGiveName;
    this.myDeviceName = myDeviceName;
    this.myDeviceNameLayout = myDeviceNameLayout;
    this.ropeStatus = ropeStatus;
    this.settingBattery = settingBattery;
    this.settingBatteryTv = settingBatteryTv;
    this.settingUnbind = settingUnbind;
    this.settingUpdate = settingUpdate;
    this.settingUpdateImg = settingUpdateImg;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RopeActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root stays detached and keeps only its own XML layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RopeActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so that the explicit addView below is the only attach and happens
    // at most once.
    View root = inflater.inflate(R.layout.rope_activity_setting, parent, false);
    // Requires a non-null parent when true, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RopeActivitySettingBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each miss breaks out with id on that view, so later ids are not searched. Example: if
    // rope_status and title are both absent, only rope_status is reported.
    missingId: {
      id = R.id.my_device_img;
      ImageView myDeviceImg = ViewBindings.findChildViewById(rootView, id);
      if (myDeviceImg == null) {
        break missingId;
      }

      id = R.id.my_device_my_give_name;
      TextView myDeviceMyGiveName = ViewBindings.findChildViewById(rootView, id);
      if (myDeviceMyGiveName == null) {
        break missingId;
      }

      id = R.id.my_device_name;
      TextView myDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (myDeviceName == null) {
        break missingId;
      }

      id = R.id.my_device_name_layout;
      LinearLayout myDeviceNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (myDeviceNameLayout == null) {
        break missingId;
      }

      id = R.id.rope_status;
      TextView ropeStatus = ViewBindings.findChildViewById(rootView, id);
      if (ropeStatus == null) {
        break missingId;
      }

      id = R.id.setting_battery;
      LinearLayout settingBattery = ViewBindings.findChildViewById(rootView, id);
      if (settingBattery == null) {
        break missingId;
      }

      id = R.id.setting_battery_tv;
      TextView settingBatteryTv = ViewBindings.findChildViewById(rootView, id);
      if (settingBatteryTv == null) {
        break missingId;
      }

      id = R.id.setting_unbind;
      LinearLayout settingUnbind = ViewBindings.findChildViewById(rootView, id);
      if (settingUnbind == null) {
        break missingId;
      }

      id = R.id.setting_update;
      LinearLayout settingUpdate = ViewBindings.findChildViewById(rootView, id);
      if (settingUpdate == null) {
        break missingId;
      }

      id = R.id.setting_update_img;
      ImageView settingUpdateImg = ViewBindings.findChildViewById(rootView, id);
      if (settingUpdateImg == null) {
        break missingId;
      }

      id = R.id.title;
      // The found view is cast to CustomTitleView on assignment, so a view of another class under
      // this id throws ClassCastException instead of the missing-view exception.
      CustomTitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Needs a LinearLayout root; another root class throws ClassCastException here.
      return new RopeActivitySettingBinding((LinearLayout) rootView, myDeviceImg,
          myDeviceMyGiveName, myDeviceName, myDeviceNameLayout, ropeStatus, settingBattery,
          settingBatteryTv, settingUnbind, settingUpdate, settingUpdateImg, title);
    }
    // The message carries the package:type/entry name of the first unresolved id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
