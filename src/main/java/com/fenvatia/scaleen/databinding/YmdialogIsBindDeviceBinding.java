/*
 * Gives typed access to the views of the ymdialog_is_bind_device layout, whose RelativeLayout root
 * holds a close image, a content LinearLayout and two text views. Both inflate methods build the
 * view tree and end in bind, and bind can also take a root inflated elsewhere. bind looks up all
 * four children by id and builds the holder only when every one is found; otherwise it throws, so
 * a returned instance has no null field.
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

import com.fenvatia.scaleen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class YmdialogIsBindDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeDialogImg;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView weighingsignGoBindDevice;

  @NonNull
  public final TextView weighingsignGoBindDeviceTitle;

  private YmdialogIsBindDeviceBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeDialogImg, @NonNull LinearLayout llContent,
      @NonNull TextView weighingsignGoBindDevice, @NonNull TextView weighingsignGoBindDeviceTitle) {
    this.rootView = rootView;
    this.closeDialogImg = closeDialogImg;
    this.llContent = llContent;
    this.weighingsignGoBindDevice = weighingsignGoBindDevice;
    this.weighingsignGoBindDeviceTitle = weighingsignGoBindDeviceTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YmdialogIsBindDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created detached and its layout params are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YmdialogIsBindDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for that container; false is
    // always passed here, and attaching is left to the branch below.
    View root = inflater.inflate(R.layout.ymdialog_is_bind_device, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YmdialogIsBindDeviceBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // The ids are checked in this fixed order, so if several are absent the error names the
      // first one, close_dialog_img.
      id = R.id.close_dialog_img;
      ImageView closeDialogImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeDialogImg == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.weighingsign_go_bind_device;
      TextView weighingsignGoBindDevice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (weighingsignGoBindDevice == null) {
        break missingId;
      }

      id = R.id.weighingsign_go_bind_device_title;
      TextView weighingsignGoBindDeviceTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (weighingsignGoBindDeviceTitle == null) {
        break missingId;
      }

      // The cast assumes the bound view is a RelativeLayout; a root of any other type throws
      // ClassCastException here even after all four children were found.
      return new YmdialogIsBindDeviceBinding((RelativeLayout) rootView, closeDialogImg, llContent,
          weighingsignGoBindDevice, weighingsignGoBindDeviceTitle);
    }
    // Turns the int id into its full resource name, such as com.fenvatia.scaleen:id/ll_content, so
    // the message reads "Missing required view with ID: com.fenvatia.scaleen:id/ll_content".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
