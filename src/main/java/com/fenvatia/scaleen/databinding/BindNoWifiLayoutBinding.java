/*
 * Wraps the bind_no_wifi_layout view tree and exposes its root plus five descendants as typed
 * final fields. inflate creates the tree and hands its root to bind. bind finds the children by id
 * in a fixed order and builds the binding only when every one is present, otherwise it throws with
 * the missing id. One field, noBindWifiLayout, is not a lookup but the root itself, so it and
 * getRoot return the same object.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BindNoWifiLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bindAccountCompleteToastImg;

  @NonNull
  public final TextView bindButtonText;

  @NonNull
  public final TextView bindErrorTxt;

  @NonNull
  public final HotgroupCardColorBlockLayout bindNoWifiResetBtn;

  @NonNull
  public final LinearLayout noBindWifiLayout;

  @NonNull
  public final TextView noWifiBindNotLinkTemp;

  private BindNoWifiLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView bindAccountCompleteToastImg, @NonNull TextView bindButtonText,
      @NonNull TextView bindErrorTxt, @NonNull HotgroupCardColorBlockLayout bindNoWifiResetBtn,
      @NonNull LinearLayout noBindWifiLayout, @NonNull TextView noWifiBindNotLinkTemp) {
    this.rootView = rootView;
    this.bindAccountCompleteToastImg = bindAccountCompleteToastImg;
    this.bindButtonText = bindButtonText;
    this.bindErrorTxt = bindErrorTxt;
    this.bindNoWifiResetBtn = bindNoWifiResetBtn;
    this.noBindWifiLayout = noBindWifiLayout;
    this.noWifiBindNotLinkTemp = noWifiBindNotLinkTemp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BindNoWifiLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BindNoWifiLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; the parent, if any, only
    // shapes its layout params, and attaching happens on the next lines.
    View root = inflater.inflate(R.layout.bind_no_wifi_layout, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BindNoWifiLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is updated before each lookup, so on a break it holds the id of the view that was not
    // found.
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

      id = R.id.bind_no_wifi_reset_btn;
      HotgroupCardColorBlockLayout bindNoWifiResetBtn =
          (HotgroupCardColorBlockLayout) ViewBindings.findChildViewById(rootView, id);
      if (bindNoWifiResetBtn == null) {
        break missingId;
      }

      // Taken from the root with a cast rather than a search, so no id is checked for it; if the
      // layout's top-level view is not a LinearLayout, ClassCastException is thrown here.
      LinearLayout noBindWifiLayout = (LinearLayout) rootView;

      id = R.id.no_wifi_bind_not_link_temp;
      TextView noWifiBindNotLinkTemp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noWifiBindNotLinkTemp == null) {
        break missingId;
      }

      return new BindNoWifiLayoutBinding((LinearLayout) rootView, bindAccountCompleteToastImg,
          bindButtonText, bindErrorTxt, bindNoWifiResetBtn, noBindWifiLayout, noWifiBindNotLinkTemp);
    }
    // Reached only by a break; getResourceName gives the readable name of the failing id. For
    // example, a missing bind_error_txt is reported even when no_wifi_bind_not_link_temp is absent
    // too, because the search stops at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
