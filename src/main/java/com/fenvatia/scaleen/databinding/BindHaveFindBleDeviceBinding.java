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
 * Holds the root and the six child views of bind_have_find_ble_device; bind sets every field once
 * and none is ever null.
 */
public final class BindHaveFindBleDeviceBinding implements b_2 {
  @j0_2
  private final RelativeLayout rootView;

  @j0_2
  public final TextView findBleBindButtonText;

  @j0_2
  public final HotgroupCardColorBlockLayout findBleButton;

  @j0_2
  public final TextView findBleDesc;

  @j0_2
  public final ImageView findBleImageCenter;

  @j0_2
  public final TextView findBleNotThis;

  @j0_2
  public final TextView findBleTitle;

  private BindHaveFindBleDeviceBinding(@j0_2 RelativeLayout rootView,
      @j0_2 TextView findBleBindButtonText,
      @j0_2 HotgroupCardColorBlockLayout findBleButton, @j0_2 TextView findBleDesc,
      @j0_2 ImageView findBleImageCenter, @j0_2 TextView findBleNotThis,
      @j0_2 TextView findBleTitle) {
    this.rootView = rootView;
    this.findBleBindButtonText = findBleBindButtonText;
    this.findBleButton = findBleButton;
    this.findBleDesc = findBleDesc;
    this.findBleImageCenter = findBleImageCenter;
    this.findBleNotThis = findBleNotThis;
    this.findBleTitle = findBleTitle;
  }

  @Override
  @j0_2
  public RelativeLayout getRoot() {
    return rootView;
  }

  @j0_2
  public static BindHaveFindBleDeviceBinding inflate(@j0_2 LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not resolved against a container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @j0_2
  public static BindHaveFindBleDeviceBinding inflate(@j0_2 LayoutInflater inflater,
      @k0_2 ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding below keeps the parent's layout params while attaching only on
    // request; a true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.bind_have_find_ble_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @j0_2
  public static BindHaveFindBleDeviceBinding bind(@j0_2 View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing only the first one in this
      // sequence is named.
      id = R.id.find_ble_bind_button_text;
      TextView findBleBindButtonText = c_2.a(rootView, id);
      if (findBleBindButtonText == null) {
        break missingId;
      }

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

      id = R.id.find_ble_not_this;
      TextView findBleNotThis = c_2.a(rootView, id);
      if (findBleNotThis == null) {
        break missingId;
      }

      id = R.id.find_ble_title;
      TextView findBleTitle = c_2.a(rootView, id);
      if (findBleTitle == null) {
        break missingId;
      }

      return new BindHaveFindBleDeviceBinding((RelativeLayout) rootView, findBleBindButtonText,
          findBleButton, findBleDesc, findBleImageCenter, findBleNotThis, findBleTitle);
    }
    // id still holds the ID whose lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
