/*
 * Inflates or wraps the my_device_edit_alert_activity layout under a LinearLayout root and exposes
 * seven children. These are two LinearLayouts, two TextViews, a CustomTitleView and two
 * WheelPicker views. inflate optionally attaches the root to a parent and always ends in bind.
 * bind finds every child by id in declaration order, builds the binding only when all seven exist,
 * and otherwise throws naming the first id not found.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatia.scale.ui.view.wheelpicker.WheelPicker;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MyDeviceEditAlertActivityBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout editAlertCycle;

  @NonNull
  public final TextView editAlertCycleStatus;

  @NonNull
  public final CustomTitleView editAlertCycleTitle;

  @NonNull
  public final WheelPicker editAlertHour;

  @NonNull
  public final WheelPicker editAlertMin;

  @NonNull
  public final LinearLayout editAlertRings;

  @NonNull
  public final TextView editAlertRingsStatus;

  private MyDeviceEditAlertActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout editAlertCycle, @NonNull TextView editAlertCycleStatus,
      @NonNull CustomTitleView editAlertCycleTitle, @NonNull WheelPicker editAlertHour,
      @NonNull WheelPicker editAlertMin, @NonNull LinearLayout editAlertRings,
      @NonNull TextView editAlertRingsStatus) {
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
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyDeviceEditAlertActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyDeviceEditAlertActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given so the root gets parent-suited layout params, but the inflater never
    // attaches it; attaching is done just below, and only when asked.
    View root = inflater.inflate(R.layout.my_device_edit_alert_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyDeviceEditAlertActivityBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Each found view is kept in a local inside the block, and the constructor call is reached
    // only after the last check passes.
    missingId: {
      id = R.id.edit_alert_cycle;
      LinearLayout editAlertCycle = ViewBindings.findChildViewById(rootView, id);
      if (editAlertCycle == null) {
        break missingId;
      }

      id = R.id.edit_alert_cycle_status;
      TextView editAlertCycleStatus = ViewBindings.findChildViewById(rootView, id);
      if (editAlertCycleStatus == null) {
        break missingId;
      }

      id = R.id.edit_alert_cycle_title;
      CustomTitleView editAlertCycleTitle = ViewBindings.findChildViewById(rootView, id);
      if (editAlertCycleTitle == null) {
        break missingId;
      }

      // Lookups stop at the first miss; if edit_alert_hour and edit_alert_min are both absent, id
      // is edit_alert_hour when the break runs, so only that name appears in the message.
      id = R.id.edit_alert_hour;
      WheelPicker editAlertHour = ViewBindings.findChildViewById(rootView, id);
      if (editAlertHour == null) {
        break missingId;
      }

      // The generic lookup casts its result to WheelPicker here, so a view with this id of another
      // class throws ClassCastException before the null check.
      id = R.id.edit_alert_min;
      WheelPicker editAlertMin = ViewBindings.findChildViewById(rootView, id);
      if (editAlertMin == null) {
        break missingId;
      }

      id = R.id.edit_alert_rings;
      LinearLayout editAlertRings = ViewBindings.findChildViewById(rootView, id);
      if (editAlertRings == null) {
        break missingId;
      }

      id = R.id.edit_alert_rings_status;
      TextView editAlertRingsStatus = ViewBindings.findChildViewById(rootView, id);
      if (editAlertRingsStatus == null) {
        break missingId;
      }

      // The root cast happens last, so a layout missing a child reports the missing id even if its
      // root is the wrong type.
      return new MyDeviceEditAlertActivityBinding((LinearLayout) rootView, editAlertCycle,
          editAlertCycleStatus, editAlertCycleTitle, editAlertHour, editAlertMin, editAlertRings,
          editAlertRingsStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
