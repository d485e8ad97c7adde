/*
 * Wraps the bind_link_wifi_fail view tree: a RelativeLayout root with a
 * HotgroupCardColorBlockLayout, three text views and two images kept in final fields. inflate
 * creates the tree and always finishes through bind, which checks each of the six children in
 * field order and either builds the object or throws. Because the fields are final and set only in
 * the private constructor, each one refers to the same view for as long as the object exists.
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
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view.HotgroupCardColorBlockLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BindLinkWifiFailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bindLinkAgain is typed as HotgroupCardColorBlockLayout, not a plain View, so the view with
   * this id in the layout must be of that class or the lookup fails with ClassCastException.
   */
  @NonNull
  public final HotgroupCardColorBlockLayout bindLinkAgain;

  @NonNull
  public final TextView bindNotLinkTemp;

  @NonNull
  public final TextView linkFailContent;

  @NonNull
  public final ImageView linkFailDeviceImg;

  @NonNull
  public final TextView linkFailTitle;

  @NonNull
  public final ImageView linkFialWifiImg;

  private BindLinkWifiFailBinding(@NonNull RelativeLayout rootView,
      @NonNull HotgroupCardColorBlockLayout bindLinkAgain, @NonNull TextView bindNotLinkTemp,
      @NonNull TextView linkFailContent, @NonNull ImageView linkFailDeviceImg,
      @NonNull TextView linkFailTitle, @NonNull ImageView linkFialWifiImg) {
    this.rootView = rootView;
    this.bindLinkAgain = bindLinkAgain;
    this.bindNotLinkTemp = bindNotLinkTemp;
    this.linkFailContent = linkFailContent;
    this.linkFailDeviceImg = linkFailDeviceImg;
    this.linkFailTitle = linkFailTitle;
    this.linkFialWifiImg = linkFialWifiImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BindLinkWifiFailBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument overload returns a detached tree, and adding it to a container is left
    // to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BindLinkWifiFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params. Attaching happens in the next
    // step, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.bind_link_wifi_fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BindLinkWifiFailBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups proceed one id at a time in field order. As soon as one returns null, the break
      // skips all later lookups and the constructor call.
      id = R.id.bind_link_again;
      HotgroupCardColorBlockLayout bindLinkAgain = ViewBindings.findChildViewById(rootView, id);
      if (bindLinkAgain == null) {
        break missingId;
      }

      id = R.id.bind_not_link_temp;
      TextView bindNotLinkTemp = ViewBindings.findChildViewById(rootView, id);
      if (bindNotLinkTemp == null) {
        break missingId;
      }

      id = R.id.link_fail_content;
      TextView linkFailContent = ViewBindings.findChildViewById(rootView, id);
      if (linkFailContent == null) {
        break missingId;
      }

      id = R.id.link_fail_device_img;
      ImageView linkFailDeviceImg = ViewBindings.findChildViewById(rootView, id);
      if (linkFailDeviceImg == null) {
        break missingId;
      }

      id = R.id.link_fail_title;
      TextView linkFailTitle = ViewBindings.findChildViewById(rootView, id);
      if (linkFailTitle == null) {
        break missingId;
      }

      // The id link_fial_wifi_img is spelled the same way as in the layout it is matched against,
      // so the lookup succeeds only if the two spellings agree.
      id = R.id.link_fial_wifi_img;
      ImageView linkFialWifiImg = ViewBindings.findChildViewById(rootView, id);
      if (linkFialWifiImg == null) {
        break missingId;
      }

      // The constructor runs only if all six lookups succeeded, and the root cast is the last step
      // that can throw.
      return new BindLinkWifiFailBinding((RelativeLayout) rootView, bindLinkAgain, bindNotLinkTemp,
          linkFailContent, linkFailDeviceImg, linkFailTitle, linkFialWifiImg);
    }
    // Reached only through a break, so id always holds the id of a view that returned null and
    // never an unassigned value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
