/*
 * Wraps the view tree of the bind_my_device_info layout and exposes sixteen of its descendants as
 * typed, final fields. Both inflate overloads build the tree from that layout and pass its root to
 * bind. bind looks each view up by id in a fixed order and only then calls the private
 * constructor. Because bind either finds all sixteen or throws, a binding object never exists with
 * a missing view, and its fields are set once and never reassigned. getRoot hands back the same
 * root object that bind received.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BindMyDeviceInfoBinding implements ViewBinding {
  /**
   * Top-level view of the layout, kept private and reached through getRoot; it is the very object
   * bind was given, not the result of a lookup.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView myDeviceImg;

  @NonNull
  public final TextView myDeviceMyGiveName;

  @NonNull
  public final TextView myDeviceName;

  @NonNull
  public final RelativeLayout myDeviceNameLayout;

  @NonNull
  public final RelativeLayout myDeviceResetwifi;

  @NonNull
  public final RelativeLayout myDeviceSetAlert;

  @NonNull
  public final TextView myDeviceSetAlertStatus;

  @NonNull
  public final RelativeLayout myDeviceSmallItemLayout;

  @NonNull
  public final RelativeLayout myDeviceUnbind;

  @NonNull
  public final LinearLayout myDeviceUpgrade;

  @NonNull
  public final RelativeLayout rlSmallItem;

  @NonNull
  public final ImageView settingUpdateImg;

  @NonNull
  public final Switch smallItemSwitch;

  @NonNull
  public final LinearLayout smallRecordSwitchCoverage;

  @NonNull
  public final CustomTitleView title;

  @NonNull
  public final View viewDividingLine;

  /**
   * Private so that bind is the only way to create an instance, which means every argument has
   * already passed a null check during the lookups.
   */
  private BindMyDeviceInfoBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView myDeviceImg, @NonNull TextView myDeviceMyGiveName,
      @NonNull TextView myDeviceName, @NonNull RelativeLayout myDeviceNameLayout,
      @NonNull RelativeLayout myDeviceResetwifi, @NonNull RelativeLayout myDeviceSetAlert,
      @NonNull TextView myDeviceSetAlertStatus, @NonNull RelativeLayout myDeviceSmallItemLayout,
      @NonNull RelativeLayout myDeviceUnbind, @NonNull LinearLayout myDeviceUpgrade,
      @NonNull RelativeLayout rlSmallItem, @NonNull ImageView settingUpdateImg,
      @NonNull Switch smallItemSwitch, @NonNull LinearLayout smallRecordSwitchCoverage,
      @NonNull CustomTitleView title, @NonNull View viewDividingLine) {
    this.rootView = rootView;
    this.myDeviceImg = myDeviceImg;
    this.myDeviceMyGiveName = myDeviceMyGiveName;
    this.myDeviceName = myDeviceName;
    this.myDeviceNameLayout = myDeviceNameLayout;
    this.myDeviceResetwifi = myDeviceResetwifi;
    this.myDeviceSetAlert = myDeviceSetAlert;
    this.myDeviceSetAlertStatus = myDeviceSetAlertStatus;
    this.myDeviceSmallItemLayout = myDeviceSmallItemLayout;
    this.myDeviceUnbind = myDeviceUnbind;
    this.myDeviceUpgrade = myDeviceUpgrade;
    this.rlSmallItem = rlSmallItem;
    this.settingUpdateImg = settingUpdateImg;
    this.smallItemSwitch = smallItemSwitch;
    this.smallRecordSwitchCoverage = smallRecordSwitchCoverage;
    this.title = title;
    this.viewDividingLine = viewDividingLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Typed LinearLayout because bind casts the root to that class before constructing the
    // binding.
    return rootView;
  }

  @NonNull
  public static BindMyDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflated root receives no layout params from a container and is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BindMyDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when a parent is given: the parent only supplies
    // layout params, and with attachToRoot true LayoutInflater would return the parent instead of
    // the layout's own root, which bind needs.
    View root = inflater.inflate(R.layout.bind_my_device_info, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation; calling with attachToParent true requires a
      // non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BindMyDeviceInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores the id before searching, so when a lookup fails and breaks out, id still
    // names exactly that view; falling through to the return means all sixteen were found.
    missingId: {
      id = R.id.my_device_img;
      // findChildViewById searches the root's descendants; the cast throws ClassCastException if
      // the id belongs to a view of a different class.
      SimpleDraweeView myDeviceImg = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (myDeviceImg == null) {
        break missingId;
      }

      id = R.id.my_device_my_give_name;
      TextView myDeviceMyGiveName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (myDeviceMyGiveName == null) {
        break missingId;
      }

      id = R.id.my_device_name;
      TextView myDeviceName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (myDeviceName == null) {
        break missingId;
      }

      id = R.id.my_device_name_layout;
      RelativeLayout myDeviceNameLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (myDeviceNameLayout == null) {
        break missingId;
      }

      id = R.id.my_device_resetwifi;
      RelativeLayout myDeviceResetwifi = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (myDeviceResetwifi == null) {
        break missingId;
      }

      id = R.id.my_device_set_alert;
      RelativeLayout myDeviceSetAlert = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (myDeviceSetAlert == null) {
        break missingId;
      }

      id = R.id.my_device_set_alert_status;
      TextView myDeviceSetAlertStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (myDeviceSetAlertStatus == null) {
        break missingId;
      }

      id = R.id.my_device_small_item_layout;
      RelativeLayout myDeviceSmallItemLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (myDeviceSmallItemLayout == null) {
        break missingId;
      }

      id = R.id.my_device_unbind;
      RelativeLayout myDeviceUnbind = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (myDeviceUnbind == null) {
        break missingId;
      }

      id = R.id.my_device_upgrade;
      LinearLayout myDeviceUpgrade = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (myDeviceUpgrade == null) {
        break missingId;
      }

      id = R.id.rl_small_item;
      RelativeLayout rlSmallItem = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlSmallItem == null) {
        break missingId;
      }

      id = R.id.setting_update_img;
      ImageView settingUpdateImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (settingUpdateImg == null) {
        break missingId;
      }

      id = R.id.small_item_switch;
      Switch smallItemSwitch = (Switch) ViewBindings.findChildViewById(rootView, id);
      if (smallItemSwitch == null) {
        break missingId;
      }

      id = R.id.small_record_switch_coverage;
      LinearLayout smallRecordSwitchCoverage = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (smallRecordSwitchCoverage == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTitleView title = (CustomTitleView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_dividingLine;
      // The only lookup with no cast, because the field is a plain View, so any view class
      // carrying this id is accepted.
      View viewDividingLine = ViewBindings.findChildViewById(rootView, id);
      if (viewDividingLine == null) {
        break missingId;
      }

      // The root itself is cast to LinearLayout here, so a layout whose top-level view is another
      // class fails only after all lookups succeed.
      return new BindMyDeviceInfoBinding((LinearLayout) rootView, myDeviceImg, myDeviceMyGiveName,
          myDeviceName, myDeviceNameLayout, myDeviceResetwifi, myDeviceSetAlert,
          myDeviceSetAlertStatus, myDeviceSmallItemLayout, myDeviceUnbind, myDeviceUpgrade,
          rlSmallItem, settingUpdateImg, smallItemSwitch, smallRecordSwitchCoverage, title,
          viewDividingLine);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message;
    // since the search stops at the first failure, if both my_device_img and title were missing
    // only my_device_img would be named.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so it propagates out of bind and both inflate overloads to the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
