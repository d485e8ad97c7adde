/*
 * Binds the activity_firmware_no_net layout, rooted at a LinearLayout, to six typed child views,
 * among them a Fresco SimpleDraweeView and a Button. inflate builds the tree and passes its root
 * to bind. bind finds each required child by ID in a fixed order and constructs the binding only
 * when all are present. Otherwise it throws a NullPointerException that names the first missing
 * ID. The fields are final and set only in the constructor.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityFirmwareNoNetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field holds the view bind found for the ID of the corresponding name. None is ever
   * null, since bind throws before construction when a lookup fails.
   */
  @NonNull
  public final ImageView ivNoNet;

  @NonNull
  public final LinearLayout llHelp;

  @NonNull
  public final SimpleDraweeView myDeviceImg;

  /**
   * Typed as Button, so the view with R.id.rl_restart must be a Button or one of its subclasses,
   * or bind's cast throws ClassCastException.
   */
  @NonNull
  public final Button rlRestart;

  @NonNull
  public final CustomTitleView title;

  @NonNull
  public final TextView tvCurrentVer;

  private ActivityFirmwareNoNetBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivNoNet,
      @NonNull LinearLayout llHelp, @NonNull SimpleDraweeView myDeviceImg,
      @NonNull Button rlRestart, @NonNull CustomTitleView title, @NonNull TextView tvCurrentVer) {
    this.rootView = rootView;
    this.ivNoNet = ivNoNet;
    this.llHelp = llHelp;
    this.myDeviceImg = myDeviceImg;
    this.rlRestart = rlRestart;
    this.title = title;
    this.tvCurrentVer = tvCurrentVer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFirmwareNoNetBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither given parent layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFirmwareNoNetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the binding can be built on the bare root. When attachToParent
    // is true, the root is added to parent explicitly, and a null parent then throws at addView.
    View root = inflater.inflate(R.layout.activity_firmware_no_net, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFirmwareNoNetBinding bind(@NonNull View view) {
    int id;
    // Each ID is stored in id before its lookup. A null result breaks straight to the throw, which
    // reports that stored ID, so later views are not searched once one is missing.
    missingId: {
      id = R.id.iv_no_net;
      ImageView ivNoNet = (ImageView) ViewBindings.findChildViewById(view, id);
      if (ivNoNet == null) {
        break missingId;
      }

      id = R.id.ll_help;
      LinearLayout llHelp = (LinearLayout) ViewBindings.findChildViewById(view, id);
      if (llHelp == null) {
        break missingId;
      }

      id = R.id.my_device_img;
      SimpleDraweeView myDeviceImg = (SimpleDraweeView) ViewBindings.findChildViewById(view, id);
      if (myDeviceImg == null) {
        break missingId;
      }

      id = R.id.rl_restart;
      Button rlRestart = (Button) ViewBindings.findChildViewById(view, id);
      if (rlRestart == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTitleView title = (CustomTitleView) ViewBindings.findChildViewById(view, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_current_ver;
      TextView tvCurrentVer = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvCurrentVer == null) {
        break missingId;
      }

      // The root has to be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityFirmwareNoNetBinding((LinearLayout) view, ivNoNet, llHelp, myDeviceImg,
          rlRestart, title, tvCurrentVer);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
