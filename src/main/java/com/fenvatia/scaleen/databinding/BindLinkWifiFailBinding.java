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
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view.HotgroupCardColorBlockLayout;

import view.b_2;
import view.c_2;

/**
 * Holds the root and the six child views of bind_link_wifi_fail; each field name is the camel-case
 * form of its ID, so link_fial_wifi_img gives linkFialWifiImg.
 */
public final class BindLinkWifiFailBinding implements b_2 {
  @j0_2
  private final RelativeLayout rootView;

  @j0_2
  public final HotgroupCardColorBlockLayout bindLinkAgain;

  @j0_2
  public final TextView bindNotLinkTemp;

  @j0_2
  public final TextView linkFailContent;

  @j0_2
  public final ImageView linkFailDeviceImg;

  @j0_2
  public final TextView linkFailTitle;

  @j0_2
  public final ImageView linkFialWifiImg;

  private BindLinkWifiFailBinding(@j0_2 RelativeLayout rootView,
      @j0_2 HotgroupCardColorBlockLayout bindLinkAgain, @j0_2 TextView bindNotLinkTemp,
      @j0_2 TextView linkFailContent, @j0_2 ImageView linkFailDeviceImg,
      @j0_2 TextView linkFailTitle, @j0_2 ImageView linkFialWifiImg) {
    this.rootView = rootView;
    this.bindLinkAgain = bindLinkAgain;
    this.bindNotLinkTemp = bindNotLinkTemp;
    this.linkFailContent = linkFailContent;
    this.linkFailDeviceImg = linkFailDeviceImg;
    this.linkFailTitle = linkFailTitle;
    this.linkFialWifiImg = linkFialWifiImg;
  }

  @Override
  @j0_2
  public RelativeLayout getRoot() {
    return rootView;
  }

  @j0_2
  public static BindLinkWifiFailBinding inflate(@j0_2 LayoutInflater inflater) {
    // Without a parent the root is not attached and its layout attributes are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @j0_2
  public static BindLinkWifiFailBinding inflate(@j0_2 LayoutInflater inflater,
      @k0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bind_link_wifi_fail, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @j0_2
  public static BindLinkWifiFailBinding bind(@j0_2 View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The order of lookups decides which ID is reported when more than one view is missing.
      id = R.id.bind_link_again;
      HotgroupCardColorBlockLayout bindLinkAgain = c_2.a(rootView, id);
      if (bindLinkAgain == null) {
        break missingId;
      }

      id = R.id.bind_not_link_temp;
      TextView bindNotLinkTemp = c_2.a(rootView, id);
      if (bindNotLinkTemp == null) {
        break missingId;
      }

      id = R.id.link_fail_content;
      TextView linkFailContent = c_2.a(rootView, id);
      if (linkFailContent == null) {
        break missingId;
      }

      id = R.id.link_fail_device_img;
      ImageView linkFailDeviceImg = c_2.a(rootView, id);
      if (linkFailDeviceImg == null) {
        break missingId;
      }

      id = R.id.link_fail_title;
      TextView linkFailTitle = c_2.a(rootView, id);
      if (linkFailTitle == null) {
        break missingId;
      }

      id = R.id.link_fial_wifi_img;
      ImageView linkFialWifiImg = c_2.a(rootView, id);
      if (linkFialWifiImg == null) {
        break missingId;
      }

      return new BindLinkWifiFailBinding((RelativeLayout) rootView, bindLinkAgain, bindNotLinkTemp,
          linkFailContent, linkFailDeviceImg, linkFailTitle, linkFialWifiImg);
    }
    // getResourceName gives the full package:type/name form, so the message pins the exact
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
