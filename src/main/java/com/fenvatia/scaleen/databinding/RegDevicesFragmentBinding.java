/*
 * Wraps the reg_devices_fragment layout so callers get its root LinearLayout and three child views
 * as typed, non-null fields. Either inflate overload builds the view tree and hands it to bind,
 * which looks up each child by id and builds the instance through the private constructor. bind
 * can also be called directly on a tree that was already inflated. A missing child makes bind
 * throw instead of returning a partly filled object, so every public field is set once an instance
 * exists.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.activity.guide.reg.device.RegDevicesGridView;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view.HotgroupCardColorBlockLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RegDevicesFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HotgroupCardColorBlockLayout guideDeviceBtn;

  @NonNull
  public final TextView guideRegTv;

  @NonNull
  public final RegDevicesGridView mainGridview;

  private RegDevicesFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull HotgroupCardColorBlockLayout guideDeviceBtn, @NonNull TextView guideRegTv,
      @NonNull RegDevicesGridView mainGridview) {
    this.rootView = rootView;
    this.guideDeviceBtn = guideDeviceBtn;
    this.guideRegTv = guideRegTv;
    this.mainGridview = mainGridview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegDevicesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegDevicesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout parameters here.
    // Attaching is done by addView below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.reg_devices_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegDevicesFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before the null check, so a break leaves id holding the
    // first view that was not found. For example, if guide_reg_tv is absent, the block stops there
    // and main_gridview is never searched.
    missingId: {
      id = R.id.guide_device_btn;
      HotgroupCardColorBlockLayout guideDeviceBtn =
          (HotgroupCardColorBlockLayout) ViewBindings.findChildViewById(rootView, id);
      if (guideDeviceBtn == null) {
        break missingId;
      }

      id = R.id.guide_reg_tv;
      TextView guideRegTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (guideRegTv == null) {
        break missingId;
      }

      id = R.id.main_gridview;
      RegDevicesGridView mainGridview =
          (RegDevicesGridView) ViewBindings.findChildViewById(rootView, id);
      if (mainGridview == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose top view is another type fails here
      // with ClassCastException.
      return new RegDevicesFragmentBinding((LinearLayout) rootView, guideDeviceBtn, guideRegTv,
          mainGridview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
