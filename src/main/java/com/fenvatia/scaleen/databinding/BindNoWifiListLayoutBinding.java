/*
 * Wraps the bind_no_wifi_list_layout view tree, exposing its RelativeLayout root and six
 * descendants as typed final fields. inflate creates the tree and passes the root to bind. bind
 * looks up the descendants by id in a fixed order and constructs the binding only when all are
 * found; the first missing one ends the search with an exception naming it. noWifiSearchedLayout
 * is the root itself rather than a looked-up child, so it and getRoot refer to the same view.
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

public final class BindNoWifiListLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bindAccountCompleteToastImg;

  @NonNull
  public final TextView bindButtonText;

  @NonNull
  public final TextView bindErrorTxt;

  @NonNull
  public final TextView bindNoGpsText;

  @NonNull
  public final HotgroupCardColorBlockLayout bindNoWifiResetBtn;

  @NonNull
  public final TextView noWifiBindNotLinkTemp;

  /**
   * Same object as rootView; bind fills it by casting the root, not by an id search.
   */
  @NonNull
  public final RelativeLayout noWifiSearchedLayout;

  private BindNoWifiListLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bindAccountCompleteToastImg, @NonNull TextView bindButtonText,
      @NonNull TextView bindErrorTxt, @NonNull TextView bindNoGpsText,
      @NonNull HotgroupCardColorBlockLayout bindNoWifiResetBtn,
      @NonNull TextView noWifiBindNotLinkTemp, @NonNull RelativeLayout noWifiSearchedLayout) {
    this.rootView = rootView;
    this.bindAccountCompleteToastImg = bindAccountCompleteToastImg;
    this.bindButtonText = bindButtonText;
    this.bindErrorTxt = bindErrorTxt;
    this.bindNoGpsText = bindNoGpsText;
    this.bindNoWifiResetBtn = bindNoWifiResetBtn;
    this.noWifiBindNotLinkTemp = noWifiBindNotLinkTemp;
    this.noWifiSearchedLayout = noWifiSearchedLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BindNoWifiListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BindNoWifiListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the layout's own root; the parent only supplies
    // layout params, and attachToParent true needs it non-null for the addView below.
    View root = inflater.inflate(R.layout.bind_no_wifi_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BindNoWifiListLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup first sets id, so a break leaves id on the view that was absent.
    missingId: {
      id = R.id.bind_account_complete_toast_img;
      ImageView bindAccountCompleteToastImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bindAccountCompleteToastImg == null) {
        break missingId;
      }

      id = R.id.bind_button_text;
      TextView bindButtonText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bindButtonText == null) {
        break missingId;
      }

      id = R.id.bind_error_txt;
      TextView bindErrorTxt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bindErrorTxt == null) {
        break missingId;
      }

      id = R.id.bind_no_gps_text;
      TextView bindNoGpsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bindNoGpsText == null) {
        break missingId;
      }

      id = R.id.bind_no_wifi_reset_btn;
      HotgroupCardColorBlockLayout bindNoWifiResetBtn =
          (HotgroupCardColorBlockLayout) ViewBindings.findChildViewById(rootView, id);
      if (bindNoWifiResetBtn == null) {
        break missingId;
      }

      id = R.id.no_wifi_bind_not_link_temp;
      TextView noWifiBindNotLinkTemp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noWifiBindNotLinkTemp == null) {
        break missingId;
      }

      // The first cast of the root; a top-level view that is not a RelativeLayout fails here,
      // after all six lookups have passed.
      RelativeLayout noWifiSearchedLayout = (RelativeLayout) rootView;

      return new BindNoWifiListLayoutBinding((RelativeLayout) rootView, bindAccountCompleteToastImg,
          bindButtonText, bindErrorTxt, bindNoGpsText, bindNoWifiResetBtn, noWifiBindNotLinkTemp,
          noWifiSearchedLayout);
    }
    // With bind_no_gps_text and no_wifi_bind_not_link_temp both absent, only bind_no_gps_text is
    // reported, as it is searched first; getResourceName supplies its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
