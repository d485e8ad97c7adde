/*
 * Inflates or wraps the my_device_alert_activity layout under a LinearLayout root and exposes two
 * TextViews, a Switch and a ConstraintLayout from it. inflate optionally attaches the root to a
 * parent and then delegates to bind. bind finds the four children in a fixed order and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvatia.scaleen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MyDeviceAlertActivityBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alertDate;

  @NonNull
  public final Switch alertSwith;

  @NonNull
  public final TextView alertTime;

  @NonNull
  public final ConstraintLayout setAlertLayout;

  private MyDeviceAlertActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alertDate, @NonNull Switch alertSwith, @NonNull TextView alertTime,
      @NonNull ConstraintLayout setAlertLayout) {
    this.rootView = rootView;
    this.alertDate = alertDate;
    this.alertSwith = alertSwith;
    this.alertTime = alertTime;
    this.setAlertLayout = setAlertLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyDeviceAlertActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyDeviceAlertActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attach false still lets the root take parent-specific layout params;
    // attachToParent true with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.my_device_alert_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyDeviceAlertActivityBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // The block is left by break on the first null lookup, with id holding that lookup's id; when
    // all four are found, the return exits before the error lines.
    missingId: {
      id = R.id.alert_date;
      TextView alertDate = ViewBindings.findChildViewById(rootView, id);
      if (alertDate == null) {
        break missingId;
      }

      id = R.id.alert_swith;
      // The generic lookup casts to Switch at this assignment, so a view with this id of another
      // class throws ClassCastException rather than reaching the null check.
      Switch alertSwith = ViewBindings.findChildViewById(rootView, id);
      if (alertSwith == null) {
        break missingId;
      }

      id = R.id.alert_time;
      TextView alertTime = ViewBindings.findChildViewById(rootView, id);
      if (alertTime == null) {
        break missingId;
      }

      id = R.id.set_alert_layout;
      ConstraintLayout setAlertLayout = ViewBindings.findChildViewById(rootView, id);
      if (setAlertLayout == null) {
        break missingId;
      }

      // The root cast is checked only after every child lookup has succeeded.
      return new MyDeviceAlertActivityBinding((LinearLayout) rootView, alertDate, alertSwith,
          alertTime, setAlertLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
