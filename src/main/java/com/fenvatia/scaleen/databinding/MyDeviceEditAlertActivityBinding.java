package com.fenvatia.scaleen.databinding;

import a.j0_2;
import a.k0_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatia.scale.ui.view.wheelpicker.WheelPicker;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import view.b_2;
import view.c_2;

/**
 * Binds my_device_edit_alert_activity: hour and minute WheelPickers plus the cycle and rings rows,
 * each with a status TextView.
 */
public final class MyDeviceEditAlertActivityBinding implements b_2 {

  @j0_2
  private final LinearLayout rootView;

  @j0_2
  public final LinearLayout editAlertCycle;

  @j0_2
  public final TextView editAlertCycleStatus;

  @j0_2
  public final CustomTitleView editAlertCycleTitle;

  @j0_2
  public final WheelPicker editAlertHour;

  @j0_2
  public final WheelPicker editAlertMin;

  @j0_2
  public final LinearLayout editAlertRings;

  @j0_2
  public final TextView editAlertRingsStatus;

  private MyDeviceEditAlertActivityBinding(@j0_2 LinearLayout rootView,
      @j0_2 LinearLayout editAlertCycle, @j0_2 TextView editAlertCycleStatus,
      @j0_2 CustomTitleView editAlertCycleTitle, @j0_2 WheelPicker editAlertHour,
      @j0_2 WheelPicker editAlertMin, @j0_2 LinearLayout editAlertRings,
      @j0_2 TextView editAlertRingsStatus) {
    this.rootView = rootView;
    this.editAlertCycle = editAlertCycle;
    this.editAlertCycleStatus = editAlertCycleStatus;
    this.editAlertCycleTitle = editAlertCycleTitle;
    this.editAlertHour = editAlertHour;
    this.editAlertMin = editAlertMin;
    this.editAlertRings = editAlertRings;
    this.editAlertRingsStatus = editAlertRingsStatus;
  }

  @Override
  @j0_2
  public LinearLayout getRoot() {
    return rootView;
  }

  @j0_2
  public static MyDeviceEditAlertActivityBinding inflate(@j0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached, then attaches by hand, so the root keeps layout params from parent; with
   * attachToParent true, parent must not be null.
   */
  @j0_2
  public static MyDeviceEditAlertActivityBinding inflate(@j0_2 LayoutInflater inflater,
      @k0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.my_device_edit_alert_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Seven lookups run in field order. Any null aborts at once, so the message names only the first
   * missing id and later ones go unchecked; the constructor never receives a null view.
   */
  @j0_2
  public static MyDeviceEditAlertActivityBinding bind(@j0_2 View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.edit_alert_cycle;
      LinearLayout editAlertCycle = c_2.a(rootView, id);
      if (editAlertCycle == null) {
        break missingId;
      }

      id = R.id.edit_alert_cycle_status;
      TextView editAlertCycleStatus = c_2.a(rootView, id);
      if (editAlertCycleStatus == null) {
        break missingId;
      }

      id = R.id.edit_alert_cycle_title;
      CustomTitleView editAlertCycleTitle = c_2.a(rootView, id);
      if (editAlertCycleTitle == null) {
        break missingId;
      }

      id = R.id.edit_alert_hour;
      WheelPicker editAlertHour = c_2.a(rootView, id);
      if (editAlertHour == null) {
        break missingId;
      }

      id = R.id.edit_alert_min;
      WheelPicker editAlertMin = c_2.a(rootView, id);
      if (editAlertMin == null) {
        break missingId;
      }

      id = R.id.edit_alert_rings;
      LinearLayout editAlertRings = c_2.a(rootView, id);
      if (editAlertRings == null) {
        break missingId;
      }

      id = R.id.edit_alert_rings_status;
      TextView editAlertRingsStatus = c_2.a(rootView, id);
      if (editAlertRingsStatus == null) {
        break missingId;
      }

      // Argument order must match the constructor. editAlertHour and editAlertMin share a type, as
      // do the two TextViews and the two LinearLayouts, so a swap still compiles.
      return new MyDeviceEditAlertActivityBinding((LinearLayout) rootView, editAlertCycle,
          editAlertCycleStatus, editAlertCycleTitle, editAlertHour, editAlertMin, editAlertRings,
          editAlertRingsStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
