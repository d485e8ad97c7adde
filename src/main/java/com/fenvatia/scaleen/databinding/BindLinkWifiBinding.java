/*
 * Wraps the bind_link_wifi view tree, keeping its RelativeLayout root, three images, two text
 * views and an inner RelativeLayout as final fields. Callers reach it through inflate, which
 * creates the views, or through bind on a tree they already have. bind looks up all six children
 * by id, in order, before calling the constructor. The object holds only these references, so
 * later changes to the views go through the fields and no second lookup is made.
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

public final class BindLinkWifiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bindWifiCenterLink;

  @NonNull
  public final ImageView bindWifiCircle;

  @NonNull
  public final TextView bindWifiContent;

  @NonNull
  public final ImageView bindWifiDeviceImage;

  @NonNull
  public final TextView bindWifiTitle;

  /**
   * This inner RelativeLayout is a separate view from rootView, found by its own id, even though
   * both share the same class.
   */
  @NonNull
  public final RelativeLayout centerWifiLayout;

  private BindLinkWifiBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bindWifiCenterLink, @NonNull ImageView bindWifiCircle,
      @NonNull TextView bindWifiContent, @NonNull ImageView bindWifiDeviceImage,
      @NonNull TextView bindWifiTitle, @NonNull RelativeLayout centerWifiLayout) {
    this.rootView = rootView;
    this.bindWifiCenterLink = bindWifiCenterLink;
    this.bindWifiCircle = bindWifiCircle;
    this.bindWifiContent = bindWifiContent;
    this.bindWifiDeviceImage = bindWifiDeviceImage;
    this.bindWifiTitle = bindWifiTitle;
    this.centerWifiLayout = centerWifiLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BindLinkWifiBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attach false, so the call never touches a container and cannot
    // fail on addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BindLinkWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when attachToParent is true. The manual addView below then
    // performs the attach, and it requires parent to be non-null.
    View root = inflater.inflate(R.layout.bind_link_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BindLinkWifiBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The local id is reassigned before every lookup, so at any break it names the view that
      // just returned null, for example bind_wifi_circle when only the first image was found.
      id = R.id.bind_wifi_center_link;
      ImageView bindWifiCenterLink = ViewBindings.findChildViewById(rootView, id);
      if (bindWifiCenterLink == null) {
        break missingId;
      }

      id = R.id.bind_wifi_circle;
      ImageView bindWifiCircle = ViewBindings.findChildViewById(rootView, id);
      if (bindWifiCircle == null) {
        break missingId;
      }

      id = R.id.bind_wifi_content;
      TextView bindWifiContent = ViewBindings.findChildViewById(rootView, id);
      if (bindWifiContent == null) {
        break missingId;
      }

      id = R.id.bind_wifi_device_image;
      ImageView bindWifiDeviceImage = ViewBindings.findChildViewById(rootView, id);
      if (bindWifiDeviceImage == null) {
        break missingId;
      }

      id = R.id.bind_wifi_title;
      TextView bindWifiTitle = ViewBindings.findChildViewById(rootView, id);
      if (bindWifiTitle == null) {
        break missingId;
      }

      // Looked up last, so a missing inner layout is reported only if all five earlier children
      // were found.
      id = R.id.center_wifi_layout;
      RelativeLayout centerWifiLayout = ViewBindings.findChildViewById(rootView, id);
      if (centerWifiLayout == null) {
        break missingId;
      }

      // A root that is a ViewGroup but not a RelativeLayout passes every lookup and then throws
      // ClassCastException at this cast.
      return new BindLinkWifiBinding((RelativeLayout) rootView, bindWifiCenterLink, bindWifiCircle,
          bindWifiContent, bindWifiDeviceImage, bindWifiTitle, centerWifiLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The missing name is appended to a fixed prefix, giving a message such as the prefix followed
    // by the package-qualified name of center_wifi_layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
