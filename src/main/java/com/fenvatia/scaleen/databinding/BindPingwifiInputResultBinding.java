/*
 * Maps the eleven child views of bind_pingwifi_input_result, under a LinearLayout root, onto final
 * typed fields. Control runs from either inflate overload into bind, which resolves the ids in the
 * order listed. At the first lookup that returns null, bind exits to the throw with id set to the
 * failing constant. If every lookup succeeds, the views reach the private constructor in the same
 * order. The views are only stored by reference; nothing here configures them.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view.HotgroupCardColorBlockLayout;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BindPingwifiInputResultBinding implements ViewBinding {
  /**
   * Private, with getRoot returning it as a LinearLayout so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bindContent;

  @NonNull
  public final ImageView bindImageCenter;

  @NonNull
  public final CustomTitleView bindPingwifiInputTitleview;

  @NonNull
  public final TextView bindTitle;

  @NonNull
  public final ImageView bindWifiCenterLink;

  @NonNull
  public final ImageView bindWifiCircle;

  @NonNull
  public final ImageView bindWifiLinkFailImg;

  @NonNull
  public final HotgroupCardColorBlockLayout reLinkwifiBtn;

  @NonNull
  public final TextView reLinkwifiTv;

  @NonNull
  public final LinearLayout skipLinkwifiLayout;

  @NonNull
  public final TextView skipLinkwifiTextview;

  /**
   * Parameter order must match the argument list in bind exactly; there are four ImageViews and
   * four TextViews, so swapping two neighbours would still compile and bind the wrong view.
   */
  private BindPingwifiInputResultBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bindContent, @NonNull ImageView bindImageCenter,
      @NonNull CustomTitleView bindPingwifiInputTitleview, @NonNull TextView bindTitle,
      @NonNull ImageView bindWifiCenterLink, @NonNull ImageView bindWifiCircle,
      @NonNull ImageView bindWifiLinkFailImg, @NonNull HotgroupCardColorBlockLayout reLinkwifiBtn,
      @NonNull TextView reLinkwifiTv, @NonNull LinearLayout skipLinkwifiLayout,
      @NonNull TextView skipLinkwifiTextview) {
    this.rootView = rootView;
    this.bindContent = bindContent;
    this.bindImageCenter = bindImageCenter;
    this.bindPingwifiInputTitleview = bindPingwifiInputTitleview;
    this.bindTitle = bindTitle;
    this.bindWifiCenterLink = bindWifiCenterLink;
    this.bindWifiCircle = bindWifiCircle;
    this.bindWifiLinkFailImg = bindWifiLinkFailImg;
    this.reLinkwifiBtn = reLinkwifiBtn;
    this.reLinkwifiTv = reLinkwifiTv;
    this.skipLinkwifiLayout = skipLinkwifiLayout;
    this.skipLinkwifiTextview = skipLinkwifiTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout params declared on the root element are not applied and
   * nothing is attached.
   */
  @NonNull
  public static BindPingwifiInputResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since the view is added with parent.addView after
   * inflation rather than by the inflater.
   */
  @NonNull
  public static BindPingwifiInputResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bind_pingwifi_input_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes a tree that is already inflated; lookups search rootView's descendants, so the ids must
   * sit below the root rather than on it.
   */
  @NonNull
  public static BindPingwifiInputResultBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // Each step sets id before its lookup, so at a break id names exactly the view that failed;
      // if bind_content and bind_image_center exist but the title view is absent, id equals
      // R.id.bind_pingwifi_input_titleview.
      id = R.id.bind_content;
      TextView bindContent = ViewBindings.findChildViewById(rootView, id);
      if (bindContent == null) {
        break missingId;
      }

      id = R.id.bind_image_center;
      ImageView bindImageCenter = ViewBindings.findChildViewById(rootView, id);
      if (bindImageCenter == null) {
        break missingId;
      }

      id = R.id.bind_pingwifi_input_titleview;
      CustomTitleView bindPingwifiInputTitleview = ViewBindings.findChildViewById(rootView, id);
      if (bindPingwifiInputTitleview == null) {
        break missingId;
      }

      id = R.id.bind_title;
      TextView bindTitle = ViewBindings.findChildViewById(rootView, id);
      if (bindTitle == null) {
        break missingId;
      }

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

      id = R.id.bind_wifi_link_fail_img;
      ImageView bindWifiLinkFailImg = ViewBindings.findChildViewById(rootView, id);
      if (bindWifiLinkFailImg == null) {
        break missingId;
      }

      id = R.id.re_linkwifi_btn;
      HotgroupCardColorBlockLayout reLinkwifiBtn = ViewBindings.findChildViewById(rootView, id);
      if (reLinkwifiBtn == null) {
        break missingId;
      }

      id = R.id.re_linkwifi_tv;
      TextView reLinkwifiTv = ViewBindings.findChildViewById(rootView, id);
      if (reLinkwifiTv == null) {
        break missingId;
      }

      id = R.id.skip_linkwifi_layout;
      LinearLayout skipLinkwifiLayout = ViewBindings.findChildViewById(rootView, id);
      if (skipLinkwifiLayout == null) {
        break missingId;
      }

      id = R.id.skip_linkwifi_textview;
      TextView skipLinkwifiTextview = ViewBindings.findChildViewById(rootView, id);
      if (skipLinkwifiTextview == null) {
        break missingId;
      }

      // Reached only after all eleven lookups returned non-null; a root that is not a LinearLayout
      // still fails here with ClassCastException.
      return new BindPingwifiInputResultBinding((LinearLayout) rootView, bindContent,
          bindImageCenter, bindPingwifiInputTitleview, bindTitle, bindWifiCenterLink, bindWifiCircle,
          bindWifiLinkFailImg, reLinkwifiBtn, reLinkwifiTv, skipLinkwifiLayout, skipLinkwifiTextview);
    }
    // The resource name rather than the raw integer goes into the message, so the failing id can
    // be read straight from the stack trace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
