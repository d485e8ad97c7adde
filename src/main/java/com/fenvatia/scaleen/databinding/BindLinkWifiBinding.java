package com.fenvatia.scaleen.databinding;

import a.j0_2;
import a.k0_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;

import view.b_2;
import view.c_2;

/**
 * Holds the root and the six child views of bind_link_wifi; centerWifiLayout is a RelativeLayout
 * like the root but is a separate child found by its own ID.
 */
public final class BindLinkWifiBinding implements b_2 {
  @j0_2
  private final RelativeLayout rootView;

  @j0_2
  public final ImageView bindWifiCenterLink;

  @j0_2
  public final ImageView bindWifiCircle;

  @j0_2
  public final TextView bindWifiContent;

  @j0_2
  public final ImageView bindWifiDeviceImage;

  @j0_2
  public final TextView bindWifiTitle;

  @j0_2
  public final RelativeLayout centerWifiLayout;

  private BindLinkWifiBinding(@j0_2 RelativeLayout rootView,
      @j0_2 ImageView bindWifiCenterLink, @j0_2 ImageView bindWifiCircle,
      @j0_2 TextView bindWifiContent, @j0_2 ImageView bindWifiDeviceImage,
      @j0_2 TextView bindWifiTitle, @j0_2 RelativeLayout centerWifiLayout) {
    this.rootView = rootView;
    this.bindWifiCenterLink = bindWifiCenterLink;
    this.bindWifiCircle = bindWifiCircle;
    this.bindWifiContent = bindWifiContent;
    this.bindWifiDeviceImage = bindWifiDeviceImage;
    this.bindWifiTitle = bindWifiTitle;
    this.centerWifiLayout = centerWifiLayout;
  }

  @Override
  @j0_2
  public RelativeLayout getRoot() {
    return rootView;
  }

  @j0_2
  public static BindLinkWifiBinding inflate(@j0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @j0_2
  public static BindLinkWifiBinding inflate(@j0_2 LayoutInflater inflater,
      @k0_2 ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attachment happens below and only
    // on request, so a null parent with a true flag throws at addView.
    View root = inflater.inflate(R.layout.bind_link_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @j0_2
  public static BindLinkWifiBinding bind(@j0_2 View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Each step records its ID before looking it up, so a break leaves id naming the view that
      // was not found.
      id = R.id.bind_wifi_center_link;
      ImageView bindWifiCenterLink = c_2.a(rootView, id);
      if (bindWifiCenterLink == null) {
        break missingId;
      }

      id = R.id.bind_wifi_circle;
      ImageView bindWifiCircle = c_2.a(rootView, id);
      if (bindWifiCircle == null) {
        break missingId;
      }

      id = R.id.bind_wifi_content;
      TextView bindWifiContent = c_2.a(rootView, id);
      if (bindWifiContent == null) {
        break missingId;
      }

      id = R.id.bind_wifi_device_image;
      ImageView bindWifiDeviceImage = c_2.a(rootView, id);
      if (bindWifiDeviceImage == null) {
        break missingId;
      }

      id = R.id.bind_wifi_title;
      TextView bindWifiTitle = c_2.a(rootView, id);
      if (bindWifiTitle == null) {
        break missingId;
      }

      id = R.id.center_wifi_layout;
      RelativeLayout centerWifiLayout = c_2.a(rootView, id);
      if (centerWifiLayout == null) {
        break missingId;
      }

      // The root cast comes last, so a missing child is always reported before a wrong root type
      // would surface.
      return new BindLinkWifiBinding((RelativeLayout) rootView, bindWifiCenterLink, bindWifiCircle,
          bindWifiContent, bindWifiDeviceImage, bindWifiTitle, centerWifiLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
