/*
 * Holds typed references to the thirteen child views of the bind_pingwifi_device layout, plus its
 * RelativeLayout root. Both inflate overloads end in bind, which resolves each child id beneath
 * the root. If any id is absent, bind throws and names it. Otherwise bind passes every view to the
 * private constructor. All fields are final, so calling bind again on the same tree gives a new
 * holder over the same view objects.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view.HotgroupCardColorBlockLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BindPingwifiDeviceBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, whose return type is narrowed from View to
   * RelativeLayout so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView actionBind;

  @NonNull
  public final TextView bindContent;

  @NonNull
  public final TextView bindSearchNoWifiTv;

  @NonNull
  public final ImageView bindSearchWifiImg;

  @NonNull
  public final TextView bindTitle;

  @NonNull
  public final TextView pingWifiDevicesTitle;

  @NonNull
  public final LinearLayout pingWifiListlayout;

  @NonNull
  public final ImageView pingWifiSearchClose;

  @NonNull
  public final TextView pingWifiSkipover;

  @NonNull
  public final RecyclerView pingWifilistRy;

  @NonNull
  public final HotgroupCardColorBlockLayout pingwifiResearchBtn;

  @NonNull
  public final LinearLayout pingwifiSkipOverLayout;

  @NonNull
  public final View settingLine;

  /**
   * Private so every instance comes from bind, which has already checked each argument for null;
   * the constructor itself only stores references.
   */
  private BindPingwifiDeviceBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView actionBind, @NonNull TextView bindContent,
      @NonNull TextView bindSearchNoWifiTv, @NonNull ImageView bindSearchWifiImg,
      @NonNull TextView bindTitle, @NonNull TextView pingWifiDevicesTitle,
      @NonNull LinearLayout pingWifiListlayout, @NonNull ImageView pingWifiSearchClose,
      @NonNull TextView pingWifiSkipover, @NonNull RecyclerView pingWifilistRy,
      @NonNull HotgroupCardColorBlockLayout pingwifiResearchBtn,
      @NonNull LinearLayout pingwifiSkipOverLayout, @NonNull View settingLine) {
    this.rootView = rootView;
    this.actionBind = actionBind;
    this.bindContent = bindContent;
    this.bindSearchNoWifiTv = bindSearchNoWifiTv;
    this.bindSearchWifiImg = bindSearchWifiImg;
    this.bindTitle = bindTitle;
    this.pingWifiDevicesTitle = pingWifiDevicesTitle;
    this.pingWifiListlayout = pingWifiListlayout;
    this.pingWifiSearchClose = pingWifiSearchClose;
    this.pingWifiSkipover = pingWifiSkipover;
    this.pingWifilistRy = pingWifilistRy;
    this.pingwifiResearchBtn = pingwifiResearchBtn;
    this.pingwifiSkipOverLayout = pingwifiSkipOverLayout;
    this.settingLine = settingLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater cannot build layout params for the root, so the size
   * attributes on the layout's root element are not applied until the view is added somewhere with
   * its own params.
   */
  @NonNull
  public static BindPingwifiDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is handed to the inflater only so it can build matching layout params; the view is
   * never attached by the inflater, and attachToParent may be true only when parent is non-null.
   */
  @NonNull
  public static BindPingwifiDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bind_pingwifi_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookup runs after any attach, so when attachToParent is true and an id is missing, the
    // exception is thrown with root already added to parent.
    return bind(root);
  }

  /**
   * rootView must be this layout's RelativeLayout root: ids are searched among its descendants,
   * and the cast in the return fails for any other root type.
   */
  @NonNull
  public static BindPingwifiDeviceBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path, with id still
    // holding the constant that failed; the label may share its name with the String below because
    // Java keeps labels in a separate namespace.
    missingId: {
      // The order of the lookups decides which id is reported; if both bind_content and
      // setting_line are missing, only bind_content is named because its check runs first.
      id = R.id.action_bind;
      TextView actionBind = ViewBindings.findChildViewById(rootView, id);
      if (actionBind == null) {
        break missingId;
      }

      id = R.id.bind_content;
      TextView bindContent = ViewBindings.findChildViewById(rootView, id);
      if (bindContent == null) {
        break missingId;
      }

      id = R.id.bind_search_no_wifi_tv;
      TextView bindSearchNoWifiTv = ViewBindings.findChildViewById(rootView, id);
      if (bindSearchNoWifiTv == null) {
        break missingId;
      }

      id = R.id.bind_search_wifi_img;
      ImageView bindSearchWifiImg = ViewBindings.findChildViewById(rootView, id);
      if (bindSearchWifiImg == null) {
        break missingId;
      }

      id = R.id.bind_title;
      TextView bindTitle = ViewBindings.findChildViewById(rootView, id);
      if (bindTitle == null) {
        break missingId;
      }

      id = R.id.ping_wifi_devices_title;
      TextView pingWifiDevicesTitle = ViewBindings.findChildViewById(rootView, id);
      if (pingWifiDevicesTitle == null) {
        break missingId;
      }

      id = R.id.ping_wifi_listlayout;
      LinearLayout pingWifiListlayout = ViewBindings.findChildViewById(rootView, id);
      if (pingWifiListlayout == null) {
        break missingId;
      }

      id = R.id.ping_wifi_search_close;
      ImageView pingWifiSearchClose = ViewBindings.findChildViewById(rootView, id);
      if (pingWifiSearchClose == null) {
        break missingId;
      }

      id = R.id.ping_wifi_skipover;
      TextView pingWifiSkipover = ViewBindings.findChildViewById(rootView, id);
      if (pingWifiSkipover == null) {
        break missingId;
      }

      id = R.id.ping_wifilist_ry;
      RecyclerView pingWifilistRy = ViewBindings.findChildViewById(rootView, id);
      if (pingWifilistRy == null) {
        break missingId;
      }

      id = R.id.pingwifi_research_btn;
      HotgroupCardColorBlockLayout pingwifiResearchBtn = ViewBindings.findChildViewById(rootView, id);
      if (pingwifiResearchBtn == null) {
        break missingId;
      }

      id = R.id.pingwifi_skip_over_layout;
      LinearLayout pingwifiSkipOverLayout = ViewBindings.findChildViewById(rootView, id);
      if (pingwifiSkipOverLayout == null) {
        break missingId;
      }

      id = R.id.setting_line;
      View settingLine = ViewBindings.findChildViewById(rootView, id);
      if (settingLine == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null, so the @NonNull promises on the
      // fields hold for every instance.
      return new BindPingwifiDeviceBinding((RelativeLayout) rootView, actionBind, bindContent,
          bindSearchNoWifiTv, bindSearchWifiImg, bindTitle, pingWifiDevicesTitle,
          pingWifiListlayout, pingWifiSearchClose, pingWifiSkipover, pingWifilistRy,
          pingwifiResearchBtn, pingwifiSkipOverLayout, settingLine);
    }
    // getResourceName turns the numeric id into its package:type/entry name, such as the package
    // followed by id/bind_title, and throws Resources.NotFoundException if these resources do not
    // know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
