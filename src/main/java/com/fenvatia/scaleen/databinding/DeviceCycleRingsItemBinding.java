/*
 * Gives typed access to the three children of the device_cycle_rings_item layout, an ImageView, a
 * plain View and a TextView, under a RelativeLayout root. The inflate overloads build the tree and
 * call bind. bind looks up each child by id and builds the binding only when all three exist.
 * Otherwise it throws a NullPointerException naming the first missing id.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DeviceCycleRingsItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cycleRingsAddImg;

  /**
   * Typed as a plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View cycleRingsDivide;

  @NonNull
  public final TextView cycleRingsNameTv;

  private DeviceCycleRingsItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView cycleRingsAddImg, @NonNull View cycleRingsDivide,
      @NonNull TextView cycleRingsNameTv) {
    this.rootView = rootView;
    this.cycleRingsAddImg = cycleRingsAddImg;
    this.cycleRingsDivide = cycleRingsDivide;
    this.cycleRingsNameTv = cycleRingsNameTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceCycleRingsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceCycleRingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the view is attached below when requested, so a true
    // flag needs a non-null parent.
    View root = inflater.inflate(R.layout.device_cycle_rings_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceCycleRingsItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      // Lookups run in the order the fields are declared, so the error below names the earliest
      // missing view.
      id = R.id.cycle_rings_add_img;
      ImageView cycleRingsAddImg = ViewBindings.findChildViewById(rootView, id);
      if (cycleRingsAddImg == null) {
        break missingId;
      }

      id = R.id.cycle_rings__divide;
      View cycleRingsDivide = ViewBindings.findChildViewById(rootView, id);
      if (cycleRingsDivide == null) {
        break missingId;
      }

      id = R.id.cycle_rings_name_tv;
      TextView cycleRingsNameTv = ViewBindings.findChildViewById(rootView, id);
      if (cycleRingsNameTv == null) {
        break missingId;
      }

      // The root itself must be a RelativeLayout, or this cast throws ClassCastException even
      // after every child was found.
      return new DeviceCycleRingsItemBinding((RelativeLayout) rootView, cycleRingsAddImg,
          cycleRingsDivide, cycleRingsNameTv);
    }
    // If only the label is absent, the message reads "Missing required view with ID: " followed by
    // a name of the form package:id/cycle_rings_name_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
