/*
 * Binds the bind_device_list_item_group layout. Its LinearLayout root holds device name and detail
 * TextViews, a SimpleDraweeView image, an ImageView and a FrameLayout with open ids, another
 * ImageView and a nested RecyclerView. Calling the three-argument inflate with a parent and
 * attachToParent false gives the root layout params from that parent without adding it, which a
 * RecyclerView requires because it adds item views itself. bind resolves all seven ids and throws,
 * naming the first one missing.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvatia.scaleen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BindDeviceListItemGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivOpen;

  @NonNull
  public final TextView listDeviceDetail;

  @NonNull
  public final TextView listDeviceName;

  @NonNull
  public final ImageView listItemDetail;

  @NonNull
  public final FrameLayout llOpen;

  @NonNull
  public final SimpleDraweeView myDeviceImg;

  /**
   * bind only locates this nested list; nothing shown here gives it an adapter or layout manager.
   */
  @NonNull
  public final RecyclerView recyclerview;

  private BindDeviceListItemGroupBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivOpen,
      @NonNull TextView listDeviceDetail, @NonNull TextView listDeviceName,
      @NonNull ImageView listItemDetail, @NonNull FrameLayout llOpen,
      @NonNull SimpleDraweeView myDeviceImg, @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.ivOpen = ivOpen;
    this.listDeviceDetail = listDeviceDetail;
    this.listDeviceName = listDeviceName;
    this.listItemDetail = listItemDetail;
    this.llOpen = llOpen;
    this.myDeviceImg = myDeviceImg;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BindDeviceListItemGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BindDeviceListItemGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so that inflate returns this row's LinearLayout rather than parent. The
    // optional addView afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.bind_device_list_item_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BindDeviceListItemGroupBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups go in alphabetical order of field name. For example, if only ll_open is missing,
    // iv_open through list_item_detail are found first and the exception names ll_open;
    // my_device_img and recyclerview are never checked.
    missingId: {
      id = R.id.iv_open;
      ImageView ivOpen = ViewBindings.findChildViewById(rootView, id);
      if (ivOpen == null) {
        break missingId;
      }

      id = R.id.list_device_detail;
      TextView listDeviceDetail = ViewBindings.findChildViewById(rootView, id);
      if (listDeviceDetail == null) {
        break missingId;
      }

      id = R.id.list_device_name;
      TextView listDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (listDeviceName == null) {
        break missingId;
      }

      id = R.id.list_item_detail;
      ImageView listItemDetail = ViewBindings.findChildViewById(rootView, id);
      if (listItemDetail == null) {
        break missingId;
      }

      id = R.id.ll_open;
      FrameLayout llOpen = ViewBindings.findChildViewById(rootView, id);
      if (llOpen == null) {
        break missingId;
      }

      id = R.id.my_device_img;
      SimpleDraweeView myDeviceImg = ViewBindings.findChildViewById(rootView, id);
      if (myDeviceImg == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException if the root has another type.
      return new BindDeviceListItemGroupBinding((LinearLayout) rootView, ivOpen, listDeviceDetail,
          listDeviceName, listItemDetail, llOpen, myDeviceImg, recyclerview);
    }
    // The resource name, not the raw int, goes into the message, so a missing view can be matched
    // to the layout file.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
