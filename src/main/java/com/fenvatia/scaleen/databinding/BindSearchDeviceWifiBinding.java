/*
 * Collects typed references to fourteen child views of bind_search_device_wifi under a
 * RelativeLayout root, among them an EditText, a ListView, a RotationLoadingView and a ViewStub.
 * Either inflate overload ends in bind, which looks up each id in a fixed order. At the first
 * null, bind breaks out of its labeled block and throws with that id's resource name. Otherwise it
 * passes every reference, in the same order, to the private constructor. Nothing here sets
 * listeners, adapters or text; the holder is only a fixed set of references.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view.HotgroupCardColorBlockLayout;
import com.fenvatia.scale.ui.view.RotationLoadingView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BindSearchDeviceWifiBinding implements ViewBinding {
  /**
   * Exposed through getRoot typed as RelativeLayout; the cast in bind is what guarantees that
   * type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HotgroupCardColorBlockLayout bindInputWifiButton;

  @NonNull
  public final TextView bindInputWifiButtonTv;

  @NonNull
  public final EditText bindInputWifiEditTv;

  @NonNull
  public final TextView bindSearchWifiDesc;

  @NonNull
  public final RotationLoadingView bindSearchWifiLoadingview;

  @NonNull
  public final TextView bindSearchWifiTitle;

  @NonNull
  public final RelativeLayout choiceWifiListLayout;

  @NonNull
  public final ImageView closeWifiSearchLayout;

  @NonNull
  public final LinearLayout inputWifiPasswordLayout;

  @NonNull
  public final HotgroupCardColorBlockLayout inputWifiPasswordLayoutClose;

  /**
   * Holds the stub itself; once a ViewStub is inflated it is replaced in the hierarchy, so after
   * that this reference no longer points at a view in the tree.
   */
  @NonNull
  public final ViewStub myDeviceMyGiveName;

  @NonNull
  public final TextView searchWifiName;

  /**
   * The ListView is stored as found; any adapter or item data comes from the code that uses this
   * binding.
   */
  @NonNull
  public final ListView wifiList;

  @NonNull
  public final RelativeLayout wifiListHead;

  /**
   * Two parameters share HotgroupCardColorBlockLayout, four share TextView and two share
   * RelativeLayout, so the argument order in bind must match this list exactly or views would be
   * swapped without a compile error.
   */
  private BindSearchDeviceWifiBinding(@NonNull RelativeLayout rootView,
      @NonNull HotgroupCardColorBlockLayout bindInputWifiButton,
      @NonNull TextView bindInputWifiButtonTv, @NonNull EditText bindInputWifiEditTv,
      @NonNull TextView bindSearchWifiDesc,
      @NonNull RotationLoadingView bindSearchWifiLoadingview,
      @NonNull TextView bindSearchWifiTitle, @NonNull RelativeLayout choiceWifiListLayout,
      @NonNull ImageView closeWifiSearchLayout, @NonNull LinearLayout inputWifiPasswordLayout,
      @NonNull HotgroupCardColorBlockLayout inputWifiPasswordLayoutClose,
      @NonNull ViewStub myDeviceMyGiveName, @NonNull TextView searchWifiName,
      @NonNull ListView wifiList, @NonNull RelativeLayout wifiListHead) {
    this.rootView = rootView;
    this.bindInputWifiButton = bindInputWifiButton;
    this.bindInputWifiButtonTv = bindInputWifiButtonTv;
    this.bindInputWifiEditTv = bindInputWifiEditTv;
    this.bindSearchWifiDesc = bindSearchWifiDesc;
    this.bindSearchWifiLoadingview = bindSearchWifiLoadingview;
    this.bindSearchWifiTitle = bindSearchWifiTitle;
    this.choiceWifiListLayout = choiceWifiListLayout;
    this.closeWifiSearchLayout = closeWifiSearchLayout;
    this.inputWifiPasswordLayout = inputWifiPasswordLayout;
    this.inputWifiPasswordLayoutClose = inputWifiPasswordLayoutClose;
    this.myDeviceMyGiveName = myDeviceMyGiveName;
    this.searchWifiName = searchWifiName;
    this.wifiList = wifiList;
    this.wifiListHead = wifiListHead;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent means the root element's layout params are ignored and the result is left detached.
   */
  @NonNull
  public static BindSearchDeviceWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is only consulted for layout params during inflation; attaching happens afterwards
   * through addView, so attachToParent true requires a non-null parent.
   */
  @NonNull
  public static BindSearchDeviceWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bind_search_device_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout's RelativeLayout root: lookups search only its descendants, and
   * the final cast fails for any other root type.
   */
  @NonNull
  public static BindSearchDeviceWifiBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // The lookup order fixes which id is reported when several are missing; a tree lacking both
      // bind_input_wifi_editTv and wifi_list reports only bind_input_wifi_editTv, since its lookup
      // runs earlier.
      id = R.id.bind_input_wifi_button;
      HotgroupCardColorBlockLayout bindInputWifiButton = ViewBindings.findChildViewById(rootView, id);
      if (bindInputWifiButton == null) {
        break missingId;
      }

      id = R.id.bind_input_wifi_button_tv;
      TextView bindInputWifiButtonTv = ViewBindings.findChildViewById(rootView, id);
      if (bindInputWifiButtonTv == null) {
        break missingId;
      }

      id = R.id.bind_input_wifi_editTv;
      EditText bindInputWifiEditTv = ViewBindings.findChildViewById(rootView, id);
      if (bindInputWifiEditTv == null) {
        break missingId;
      }

      id = R.id.bind__search_wifi_desc;
      TextView bindSearchWifiDesc = ViewBindings.findChildViewById(rootView, id);
      if (bindSearchWifiDesc == null) {
        break missingId;
      }

      id = R.id.bind_search_wifi_loadingview;
      RotationLoadingView bindSearchWifiLoadingview = ViewBindings.findChildViewById(rootView, id);
      if (bindSearchWifiLoadingview == null) {
        break missingId;
      }

      id = R.id.bind__search_wifi_title;
      TextView bindSearchWifiTitle = ViewBindings.findChildViewById(rootView, id);
      if (bindSearchWifiTitle == null) {
        break missingId;
      }

      id = R.id.choice_wifi_list_layout;
      RelativeLayout choiceWifiListLayout = ViewBindings.findChildViewById(rootView, id);
      if (choiceWifiListLayout == null) {
        break missingId;
      }

      id = R.id.close_wifi_search_layout;
      ImageView closeWifiSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeWifiSearchLayout == null) {
        break missingId;
      }

      id = R.id.input_wifi_password_layout;
      LinearLayout inputWifiPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputWifiPasswordLayout == null) {
        break missingId;
      }

      id = R.id.input_wifi_password_layout_close;
      HotgroupCardColorBlockLayout inputWifiPasswordLayoutClose = ViewBindings.findChildViewById(rootView, id);
      if (inputWifiPasswordLayoutClose == null) {
        break missingId;
      }

      id = R.id.my_device_my_give_name;
      ViewStub myDeviceMyGiveName = ViewBindings.findChildViewById(rootView, id);
      if (myDeviceMyGiveName == null) {
        break missingId;
      }

      id = R.id.search_wifi_name;
      TextView searchWifiName = ViewBindings.findChildViewById(rootView, id);
      if (searchWifiName == null) {
        break missingId;
      }

      id = R.id.wifi_list;
      ListView wifiList = ViewBindings.findChildViewById(rootView, id);
      if (wifiList == null) {
        break missingId;
      }

      id = R.id.wifi_list_head;
      RelativeLayout wifiListHead = ViewBindings.findChildViewById(rootView, id);
      if (wifiListHead == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded, so the @NonNull promises on the fields
      // hold for every instance.
      return new BindSearchDeviceWifiBinding((RelativeLayout) rootView, bindInputWifiButton,
          bindInputWifiButtonTv, bindInputWifiEditTv, bindSearchWifiDesc,
          bindSearchWifiLoadingview, bindSearchWifiTitle, choiceWifiListLayout,
          closeWifiSearchLayout, inputWifiPasswordLayout, inputWifiPasswordLayoutClose,
          myDeviceMyGiveName, searchWifiName, wifiList, wifiListHead);
    }
    // id still holds the constant of the failed lookup, because every step assigned it just before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though nothing is dereferenced; code that
    // catches this failure must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
