package com.fenvatia.scaleen.databinding;

import a.j0_2;
import a.k0_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view.HotgroupCardColorBlockLayout;

import view.b_2;
import view.c_2;

/**
 * Holds the root and the five child views of bind_have_find_rescan_ble_device; findBleButton and
 * findBleRescanButton share one view type but come from different IDs.
 */
public final class BindHaveFindRescanBleDeviceBinding implements b_2 {
  @j0_2
  private final RelativeLayout rootView;

  @j0_2
  public final HotgroupCardColorBlockLayout findBleButton;

  @j0_2
  public final TextView findBleDesc;

  @j0_2
  public final ImageView findBleImageCenter;

  @j0_2
  public final HotgroupCardColorBlockLayout findBleRescanButton;

  @j0_2
  public final TextView findBleTitle;

  private BindHaveFindRescanBleDeviceBinding(@j0_2 RelativeLayout rootView,
      @j0_2 HotgroupCardColorBlockLayout findBleButton, @j0_2 TextView findBleDesc,
      @j0_2 ImageView findBleImageCenter,
      @j0_2 HotgroupCardColorBlockLayout findBleRescanButton, @j0_2 TextView findBleTitle) {
    this.rootView = rootView;
    this.findBleButton = findBleButton;
    this.findBleDesc = findBleDesc;
    this.findBleImageCenter = findBleImageCenter;
    this.findBleRescanButton = findBleRescanButton;
    this.findBleTitle = findBleTitle;
  }

  @Override
  @j0_2
  public RelativeLayout getRoot() {
    return rootView;
  }

  @j0_2
  public static BindHaveFindRescanBleDeviceBinding inflate(@j0_2 LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @j0_2
  public static BindHaveFindRescanBleDeviceBinding inflate(@j0_2 LayoutInflater inflater,
      @k0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bind_have_find_rescan_ble_device, parent, false);
    // Attaching is done by hand after inflating with false; a true flag with a null parent throws
    // NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @j0_2
  public static BindHaveFindRescanBleDeviceBinding bind(@j0_2 View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.find_ble_button;
      HotgroupCardColorBlockLayout findBleButton = c_2.a(rootView, id);
      if (findBleButton == null) {
        break missingId;
      }

      id = R.id.find_ble_desc;
      TextView findBleDesc = c_2.a(rootView, id);
      if (findBleDesc == null) {
        break missingId;
      }

      id = R.id.find_ble_image_center;
      ImageView findBleImageCenter = c_2.a(rootView, id);
      if (findBleImageCenter == null) {
        break missingId;
      }

      id = R.id.find_ble_rescan_button;
      HotgroupCardColorBlockLayout findBleRescanButton = c_2.a(rootView, id);
      if (findBleRescanButton == null) {
        break missingId;
      }

      id = R.id.find_ble_title;
      TextView findBleTitle = c_2.a(rootView, id);
      if (findBleTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; a root that is not a RelativeLayout then fails
      // the cast with ClassCastException.
      return new BindHaveFindRescanBleDeviceBinding((RelativeLayout) rootView, findBleButton,
          findBleDesc, findBleImageCenter, findBleRescanButton, findBleTitle);
    }
    // The message names the resource of the first ID that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
