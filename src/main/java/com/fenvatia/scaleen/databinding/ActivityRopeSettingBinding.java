/*
 * Binds the activity_rope_setting layout to three children: device_line held as a plain View,
 * device_recycle as a RecyclerView, and ll_help as a LinearLayout. inflate creates the tree and
 * passes the root to bind. bind looks the children up in that order and returns a binding or
 * throws for the first id it cannot find.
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

public final class ActivityRopeSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so bind accepts any view class for device_line.
   */
  @NonNull
  public final View deviceLine;

  @NonNull
  public final RecyclerView deviceRecycle;

  @NonNull
  public final LinearLayout llHelp;

  private ActivityRopeSettingBinding(@NonNull LinearLayout rootView, @NonNull View deviceLine,
      @NonNull RecyclerView deviceRecycle, @NonNull LinearLayout llHelp) {
    this.rootView = rootView;
    this.deviceLine = deviceLine;
    this.deviceRecycle = deviceRecycle;
    this.llHelp = llHelp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRopeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRopeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so bind receives the layout root. A non-null parent still supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.activity_rope_setting, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRopeSettingBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out and is reported by its resource name.
    int id;
    // id is overwritten before each lookup. For example, with device_line found and device_recycle
    // missing, the exception names device_recycle, and ll_help is never checked.
    missingId: {
      id = R.id.device_line;
      View deviceLine = ViewBindings.findChildViewById(rootView, id);
      if (deviceLine == null) {
        break missingId;
      }

      id = R.id.device_recycle;
      RecyclerView deviceRecycle = ViewBindings.findChildViewById(rootView, id);
      if (deviceRecycle == null) {
        break missingId;
      }

      id = R.id.ll_help;
      LinearLayout llHelp = ViewBindings.findChildViewById(rootView, id);
      if (llHelp == null) {
        break missingId;
      }

      // Only reached with all three views found. The root must be a LinearLayout for this cast to
      // succeed.
      return new ActivityRopeSettingBinding((LinearLayout) rootView, deviceLine, deviceRecycle,
          llHelp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
