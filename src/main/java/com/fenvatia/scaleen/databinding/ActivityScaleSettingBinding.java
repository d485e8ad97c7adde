/*
 * Binds the activity_scale_setting layout: a LinearLayout root with a plain View, a RecyclerView
 * and four LinearLayout rows. Callers go through inflate or straight to bind. bind looks up the
 * six children by ID in a fixed order and returns a holder of final, non-null references, or
 * throws a NullPointerException that names the first missing ID.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvatia.scaleen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityScaleSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as plain View, so its concrete class is not checked.
   */
  @NonNull
  public final View deviceLine;

  @NonNull
  public final RecyclerView deviceRecycle;

  @NonNull
  public final LinearLayout llFamily;

  @NonNull
  public final LinearLayout llResetData;

  @NonNull
  public final LinearLayout llUnit;

  @NonNull
  public final LinearLayout llWeightReminder;

  private ActivityScaleSettingBinding(@NonNull LinearLayout rootView, @NonNull View deviceLine,
      @NonNull RecyclerView deviceRecycle, @NonNull LinearLayout llFamily,
      @NonNull LinearLayout llResetData, @NonNull LinearLayout llUnit,
      @NonNull LinearLayout llWeightReminder) {
    this.rootView = rootView;
    this.deviceLine = deviceLine;
    this.deviceRecycle = deviceRecycle;
    this.llFamily = llFamily;
    this.llResetData = llResetData;
    this.llUnit = llUnit;
    this.llWeightReminder = llWeightReminder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScaleSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScaleSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params that match that
    // parent. The explicit addView then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_scale_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScaleSettingBinding bind(@NonNull View rootView) {
    // Every view is required; the first missing one is reported by its resource name.
    int id;
    // Any failed lookup breaks to the error path after this block, and id is left holding the ID
    // that failed.
    missingId: {
      id = R.id.device_line;
      // No cast here because the field type is View, so any view class carrying this ID is
      // accepted.
      View deviceLine = ViewBindings.findChildViewById(rootView, id);
      if (deviceLine == null) {
        break missingId;
      }

      id = R.id.device_recycle;
      // Unlike the line above, this cast throws ClassCastException if the view with this ID is not
      // a RecyclerView.
      RecyclerView deviceRecycle = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (deviceRecycle == null) {
        break missingId;
      }

      id = R.id.ll_family;
      LinearLayout llFamily = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llFamily == null) {
        break missingId;
      }

      id = R.id.ll_reset_data;
      LinearLayout llResetData = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llResetData == null) {
        break missingId;
      }

      id = R.id.ll_unit;
      LinearLayout llUnit = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llUnit == null) {
        break missingId;
      }

      id = R.id.ll_weight_reminder;
      LinearLayout llWeightReminder = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llWeightReminder == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The root must be a LinearLayout for this cast
      // to pass.
      return new ActivityScaleSettingBinding((LinearLayout) rootView, deviceLine, deviceRecycle,
          llFamily, llResetData, llUnit, llWeightReminder);
    }
    // Example: if ll_unit is absent, id is R.id.ll_unit and the message ends with a name of the
    // form package:id/ll_unit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
