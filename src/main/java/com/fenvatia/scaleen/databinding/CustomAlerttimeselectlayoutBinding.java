/*
 * Inflates or wraps the custom_alerttimeselectlayout layout and keeps typed references to two
 * TextViews and a Switch under a ConstraintLayout root. Both inflate overloads build the tree and
 * pass it to bind. bind looks up alertmorningdesc, setingtime and wiperSwitch1 in that order and
 * calls the private constructor only when all three are present.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvatia.scaleen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CustomAlerttimeselectlayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView alertmorningdesc;

  @NonNull
  public final TextView setingtime;

  /**
   * This is the framework android.widget.Switch. The view with id wiperSwitch1 must be assignable
   * to it, or bind fails with ClassCastException.
   */
  @NonNull
  public final Switch wiperSwitch1;

  private CustomAlerttimeselectlayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView alertmorningdesc, @NonNull TextView setingtime,
      @NonNull Switch wiperSwitch1) {
    this.rootView = rootView;
    this.alertmorningdesc = alertmorningdesc;
    this.setingtime = setingtime;
    this.wiperSwitch1 = wiperSwitch1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomAlerttimeselectlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomAlerttimeselectlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the ConstraintLayout root, not the parent, is returned and
    // bound. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.custom_alerttimeselectlayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomAlerttimeselectlayoutBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    // Lookups stop at the first absent id. For example, if setingtime is missing, alertmorningdesc
    // has been found, id holds R.id.setingtime, and wiperSwitch1 is never searched for.
    missingId: {
      id = R.id.alertmorningdesc;
      TextView alertmorningdesc = ViewBindings.findChildViewById(rootView, id);
      if (alertmorningdesc == null) {
        break missingId;
      }

      id = R.id.setingtime;
      TextView setingtime = ViewBindings.findChildViewById(rootView, id);
      if (setingtime == null) {
        break missingId;
      }

      id = R.id.wiperSwitch1;
      Switch wiperSwitch1 = ViewBindings.findChildViewById(rootView, id);
      if (wiperSwitch1 == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the tree's root is not a ConstraintLayout. It
      // runs only after all three lookups pass.
      return new CustomAlerttimeselectlayoutBinding((ConstraintLayout) rootView, alertmorningdesc,
          setingtime, wiperSwitch1);
    }
    // Reached only through a break. The message gives the full resource name of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
