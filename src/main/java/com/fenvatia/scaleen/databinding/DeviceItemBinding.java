/*
 * Gives typed access to the three children of the device_item layout under a RelativeLayout root:
 * an ImageView, a Fresco SimpleDraweeView and a TextView. The inflate overloads build the tree and
 * delegate to bind. bind resolves each id in declaration order and returns a binding only when all
 * are found. Otherwise it throws a NullPointerException with the first missing resource name.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvatia.scaleen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DeviceItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView deviceChioceCb;

  /**
   * The view with this id must be a SimpleDraweeView or a subclass, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final SimpleDraweeView deviceImg;

  @NonNull
  public final TextView deviceName;

  private DeviceItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView deviceChioceCb,
      @NonNull SimpleDraweeView deviceImg, @NonNull TextView deviceName) {
    this.rootView = rootView;
    this.deviceChioceCb = deviceChioceCb;
    this.deviceImg = deviceImg;
    this.deviceName = deviceName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params; the view is added below when attachToParent is true, so
    // that case needs a non-null parent.
    View root = inflater.inflate(R.layout.device_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      id = R.id.device_chioce_cb;
      // The first lookup; if it returns null, the later lookups are skipped and the error names
      // device_chioce_cb.
      ImageView deviceChioceCb = ViewBindings.findChildViewById(rootView, id);
      if (deviceChioceCb == null) {
        break missingId;
      }

      id = R.id.device_img;
      SimpleDraweeView deviceImg = ViewBindings.findChildViewById(rootView, id);
      if (deviceImg == null) {
        break missingId;
      }

      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      // Reached only when all three children were found; a root that is not a RelativeLayout still
      // fails here with a ClassCastException.
      return new DeviceItemBinding((RelativeLayout) rootView, deviceChioceCb, deviceImg,
          deviceName);
    }
    // Produces "Missing required view with ID: " plus a name of the form package:id/device_name
    // when only the name label is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
