package com.fenvatia.scaleen.databinding;

import a.j0_2;
import a.k0_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;

import view.b_2;
import view.c_2;

/**
 * Holds the views of the bind_search_device_wifi_item layout. Every field is non-null once bind
 * returns, because bind throws rather than build a partial object.
 */
public final class BindSearchDeviceWifiItemBinding implements b_2 {
  @j0_2
  private final FrameLayout rootView;

  @j0_2
  public final RelativeLayout myDeviceNameLayout;

  @j0_2
  public final TextView searchWifiCurrentWifi;

  @j0_2
  public final TextView searchWifiItemName;

  @j0_2
  public final ImageView wifiSignal;

  private BindSearchDeviceWifiItemBinding(@j0_2 FrameLayout rootView,
      @j0_2 RelativeLayout myDeviceNameLayout, @j0_2 TextView searchWifiCurrentWifi,
      @j0_2 TextView searchWifiItemName, @j0_2 ImageView wifiSignal) {
    this.rootView = rootView;
    this.myDeviceNameLayout = myDeviceNameLayout;
    this.searchWifiCurrentWifi = searchWifiCurrentWifi;
    this.searchWifiItemName = searchWifiItemName;
    this.wifiSignal = wifiSignal;
  }

  @Override
  @j0_2
  public FrameLayout getRoot() {
    return rootView;
  }

  @j0_2
  public static BindSearchDeviceWifiItemBinding inflate(@j0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @j0_2
  public static BindSearchDeviceWifiItemBinding inflate(@j0_2 LayoutInflater inflater,
      @k0_2 ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view below lets the parent supply layout params while attaching
    // is decided separately. With attachToParent true and a null parent, addView throws.
    View root = inflater.inflate(R.layout.bind_search_device_wifi_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @j0_2
  public static BindSearchDeviceWifiItemBinding bind(@j0_2 View rootView) {
    // id always holds the id being checked, so after a break it names the first missing view in
    // field order.
    int id;
    missingId: {
      id = R.id.my_device_name_layout;
      RelativeLayout myDeviceNameLayout = (RelativeLayout) c_2.a(rootView, id);
      if (myDeviceNameLayout == null) {
        break missingId;
      }

      id = R.id.search_wifi_current_wifi;
      TextView searchWifiCurrentWifi = (TextView) c_2.a(rootView, id);
      if (searchWifiCurrentWifi == null) {
        break missingId;
      }

      id = R.id.search_wifi_item_name;
      TextView searchWifiItemName = (TextView) c_2.a(rootView, id);
      if (searchWifiItemName == null) {
        break missingId;
      }

      id = R.id.wifi_signal;
      ImageView wifiSignal = (ImageView) c_2.a(rootView, id);
      if (wifiSignal == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FrameLayout.
      return new BindSearchDeviceWifiItemBinding((FrameLayout) rootView, myDeviceNameLayout,
          searchWifiCurrentWifi, searchWifiItemName, wifiSignal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
