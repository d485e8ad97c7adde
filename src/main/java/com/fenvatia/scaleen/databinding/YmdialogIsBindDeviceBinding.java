package com.fenvatia.scaleen.databinding;

import a.j0_2;
import a.k0_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;

import view.RootViewProvider;
import view.ViewFinder;

/**
 * Binding for ymdialog_is_bind_device; built only by bind, which checks each child view before
 * construction.
 */
public final class YmdialogIsBindDeviceBinding implements RootViewProvider {
  @j0_2
  private final RelativeLayout rootView;

  @j0_2
  public final ImageView closeDialogImg;

  @j0_2
  public final LinearLayout llContent;

  @j0_2
  public final TextView weighingsignGoBindDevice;

  @j0_2
  public final TextView weighingsignGoBindDeviceTitle;

  private YmdialogIsBindDeviceBinding(@j0_2 RelativeLayout rootView,
      @j0_2 ImageView closeDialogImg, @j0_2 LinearLayout llContent,
      @j0_2 TextView weighingsignGoBindDevice, @j0_2 TextView weighingsignGoBindDeviceTitle) {
    this.rootView = rootView;
    this.closeDialogImg = closeDialogImg;
    this.llContent = llContent;
    this.weighingsignGoBindDevice = weighingsignGoBindDevice;
    this.weighingsignGoBindDeviceTitle = weighingsignGoBindDeviceTitle;
  }

  @Override
  @j0_2
  public RelativeLayout getRoot() {
    return rootView;
  }

  @j0_2
  public static YmdialogIsBindDeviceBinding inflate(@j0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @j0_2
  public static YmdialogIsBindDeviceBinding inflate(@j0_2 LayoutInflater inflater,
      @k0_2 ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so parent still supplies layout params; adding it below keeps
    // bind working on the same root either way.
    View root = inflater.inflate(R.layout.ymdialog_is_bind_device, parent, false);
    // With attachToParent true, a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @j0_2
  public static YmdialogIsBindDeviceBinding bind(@j0_2 View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Lookups run in this order, so when several views are missing only the first is named.
    missingId: {
      id = R.id.close_dialog_img;
      // A view of another type under this id throws ClassCastException, not the error below.
      ImageView closeDialogImg = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (closeDialogImg == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.weighingsign_go_bind_device;
      TextView weighingsignGoBindDevice = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (weighingsignGoBindDevice == null) {
        break missingId;
      }

      id = R.id.weighingsign_go_bind_device_title;
      TextView weighingsignGoBindDeviceTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (weighingsignGoBindDeviceTitle == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout or this cast throws.
      return new YmdialogIsBindDeviceBinding((RelativeLayout) rootView, closeDialogImg, llContent,
          weighingsignGoBindDevice, weighingsignGoBindDeviceTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
