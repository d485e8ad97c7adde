package com.fenvatia.scaleen.databinding;

import a.j0_2;
import a.k0_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvatia.scaleen.R;

import view.b_2;
import view.c_2;

/**
 * Binds my_device_alert_activity: a LinearLayout root with the alert date and time, the switch and
 * the set-alert row.
 */
public final class MyDeviceAlertActivityBinding implements b_2 {

  @j0_2
  private final LinearLayout rootView;

  @j0_2
  public final TextView alertDate;

  @j0_2
  public final Switch alertSwith;

  @j0_2
  public final TextView alertTime;

  @j0_2
  public final ConstraintLayout setAlertLayout;

  private MyDeviceAlertActivityBinding(@j0_2 LinearLayout rootView,
      @j0_2 TextView alertDate, @j0_2 Switch alertSwith, @j0_2 TextView alertTime,
      @j0_2 ConstraintLayout setAlertLayout) {
    this.rootView = rootView;
    this.alertDate = alertDate;
    this.alertSwith = alertSwith;
    this.alertTime = alertTime;
    this.setAlertLayout = setAlertLayout;
  }

  @Override
  @j0_2
  public LinearLayout getRoot() {
    return rootView;
  }

  @j0_2
  public static MyDeviceAlertActivityBinding inflate(@j0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached, then adds to parent only on request, so the parent's layout params are used
   * either way; attachToParent true with a null parent throws at addView.
   */
  @j0_2
  public static MyDeviceAlertActivityBinding inflate(@j0_2 LayoutInflater inflater,
      @k0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.my_device_alert_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order. The exception names only the first absent id, so several missing
   * views surface one at a time.
   */
  @j0_2
  public static MyDeviceAlertActivityBinding bind(@j0_2 View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.alert_date;
      TextView alertDate = c_2.a(rootView, id);
      if (alertDate == null) {
        break missingId;
      }

      id = R.id.alert_swith;
      Switch alertSwith = c_2.a(rootView, id);
      if (alertSwith == null) {
        break missingId;
      }

      id = R.id.alert_time;
      TextView alertTime = c_2.a(rootView, id);
      if (alertTime == null) {
        break missingId;
      }

      id = R.id.set_alert_layout;
      ConstraintLayout setAlertLayout = c_2.a(rootView, id);
      if (setAlertLayout == null) {
        break missingId;
      }

      return new MyDeviceAlertActivityBinding((LinearLayout) rootView, alertDate, alertSwith,
          alertTime, setAlertLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
