/*
 * Binds one list item layout for a Wi-Fi network entry. inflate turns the layout resource into a
 * view tree and hands its root to bind, which looks up four child views by ID and stores them,
 * with the FrameLayout root, in final fields. Callers either inflate a fresh item or call bind on
 * a root inflated elsewhere; both paths end in bind, so a missing child is reported the same way.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BindSearchDeviceWifiItemBinding implements ViewBinding {
  /**
   * getRoot returns this view. bind casts the view it is given to FrameLayout, so a root of
   * another type fails there with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout myDeviceNameLayout;

  @NonNull
  public final TextView searchWifiCurrentWifi;

  @NonNull
  public final TextView searchWifiItemName;

  @NonNull
  public final ImageView wifiSignal;

  /**
   * Private so that instances come only from bind, after every child has been found non-null.
   */
  private BindSearchDeviceWifiItemBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout myDeviceNameLayout, @NonNull TextView searchWifiCurrentWifi,
      @NonNull TextView searchWifiItemName, @NonNull ImageView wifiSignal) {
    this.rootView = rootView;
    this.myDeviceNameLayout = myDeviceNameLayout;
    this.searchWifiCurrentWifi = searchWifiCurrentWifi;
    this.searchWifiItemName = searchWifiItemName;
    this.wifiSignal = wifiSignal;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BindSearchDeviceWifiItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BindSearchDeviceWifiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent supply layout parameters without adding
    // the view yet. The explicit addView below attaches it only when asked. If attachToParent is
    // true and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.bind_search_device_wifi_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BindSearchDeviceWifiItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the search. A break out of this block therefore leaves
    // id naming the first child not found, and later children are not searched.
    missingId: {
      id = R.id.my_device_name_layout;
      RelativeLayout myDeviceNameLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (myDeviceNameLayout == null) {
        break missingId;
      }

      id = R.id.search_wifi_current_wifi;
      TextView searchWifiCurrentWifi = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (searchWifiCurrentWifi == null) {
        break missingId;
      }

      id = R.id.search_wifi_item_name;
      TextView searchWifiItemName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (searchWifiItemName == null) {
        break missingId;
      }

      id = R.id.wifi_signal;
      ImageView wifiSignal = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (wifiSignal == null) {
        break missingId;
      }

      return new BindSearchDeviceWifiItemBinding((FrameLayout) rootView, myDeviceNameLayout,
          searchWifiCurrentWifi, searchWifiItemName, wifiSignal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
