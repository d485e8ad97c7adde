/*
 * Wraps the bind_have_find_rescan_ble_device view tree: a RelativeLayout root, two
 * HotgroupCardColorBlockLayout buttons, a description and title text view, and a centre image, all
 * held in final fields. inflate produces the tree and passes it to bind, and bind checks every
 * required child before building the object. The first child that cannot be found stops the
 * process with a NullPointerException that names its resource.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view.HotgroupCardColorBlockLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BindHaveFindRescanBleDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * findBleButton and findBleRescanButton share a type but come from separate ids, so each field
   * refers to its own view.
   */
  @NonNull
  public final HotgroupCardColorBlockLayout findBleButton;

  @NonNull
  public final TextView findBleDesc;

  @NonNull
  public final ImageView findBleImageCenter;

  @NonNull
  public final HotgroupCardColorBlockLayout findBleRescanButton;

  @NonNull
  public final TextView findBleTitle;

  private BindHaveFindRescanBleDeviceBinding(@NonNull RelativeLayout rootView,
      @NonNull HotgroupCardColorBlockLayout findBleButton, @NonNull TextView findBleDesc,
      @NonNull ImageView findBleImageCenter,
      @NonNull HotgroupCardColorBlockLayout findBleRescanButton, @NonNull TextView findBleTitle) {
    this.rootView = rootView;
    this.findBleButton = findBleButton;
    this.findBleDesc = findBleDesc;
    this.findBleImageCenter = findBleImageCenter;
    this.findBleRescanButton = findBleRescanButton;
    this.findBleTitle = findBleTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BindHaveFindRescanBleDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false). The result is detached, and the caller must
    // add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BindHaveFindRescanBleDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but with attach false lets the inflater size the root from the
    // parent's layout params while addView below stays under this method's control.
    View root = inflater.inflate(R.layout.bind_have_find_rescan_ble_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BindHaveFindRescanBleDeviceBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.find_ble_button;
      // findChildViewById is generic, so the cast to the field type happens on assignment. A view
      // that has this id but another class throws ClassCastException here, not the missing-view
      // error.
      HotgroupCardColorBlockLayout findBleButton = ViewBindings.findChildViewById(rootView, id);
      if (findBleButton == null) {
        break missingId;
      }

      id = R.id.find_ble_desc;
      TextView findBleDesc = ViewBindings.findChildViewById(rootView, id);
      if (findBleDesc == null) {
        break missingId;
      }

      id = R.id.find_ble_image_center;
      ImageView findBleImageCenter = ViewBindings.findChildViewById(rootView, id);
      if (findBleImageCenter == null) {
        break missingId;
      }

      id = R.id.find_ble_rescan_button;
      // This check runs after the first three, so a layout missing both this button and
      // find_ble_title reports only this one.
      HotgroupCardColorBlockLayout findBleRescanButton = ViewBindings.findChildViewById(rootView, id);
      if (findBleRescanButton == null) {
        break missingId;
      }

      id = R.id.find_ble_title;
      TextView findBleTitle = ViewBindings.findChildViewById(rootView, id);
      if (findBleTitle == null) {
        break missingId;
      }

      // Once this line is reached, none of the five child arguments can be null.
      return new BindHaveFindRescanBleDeviceBinding((RelativeLayout) rootView, findBleButton,
          findBleDesc, findBleImageCenter, findBleRescanButton, findBleTitle);
    }
    // The exception is a NullPointerException carrying the resource name, so the cause can be read
    // from the message alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
