/*
 * Wraps the bind_have_find_ble_device view tree, keeping its RelativeLayout root and six child
 * views (four text views, an image and a HotgroupCardColorBlockLayout) as public final fields.
 * inflate builds the tree and hands it to bind, and bind can also be called directly on a view
 * inflated elsewhere. All six lookups must succeed before the constructor runs, so every field
 * refers to a real view for the life of the object.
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

public final class BindHaveFindBleDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView findBleBindButtonText;

  @NonNull
  public final HotgroupCardColorBlockLayout findBleButton;

  @NonNull
  public final TextView findBleDesc;

  @NonNull
  public final ImageView findBleImageCenter;

  @NonNull
  public final TextView findBleNotThis;

  @NonNull
  public final TextView findBleTitle;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   */
  private BindHaveFindBleDeviceBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView findBleBindButtonText,
      @NonNull HotgroupCardColorBlockLayout findBleButton, @NonNull TextView findBleDesc,
      @NonNull ImageView findBleImageCenter, @NonNull TextView findBleNotThis,
      @NonNull TextView findBleTitle) {
    this.rootView = rootView;
    this.findBleBindButtonText = findBleBindButtonText;
    this.findBleButton = findBleButton;
    this.findBleDesc = findBleDesc;
    this.findBleImageCenter = findBleImageCenter;
    this.findBleNotThis = findBleNotThis;
    this.findBleTitle = findBleTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BindHaveFindBleDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no layout params for the root, so layout_ attributes
    // on the root element of the XML are not kept.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BindHaveFindBleDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bind_have_find_ble_device, parent, false);
    // The view is added before bind runs, so if bind throws for a missing child the view is still
    // left inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BindHaveFindBleDeviceBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in field order and id always holds the one just tried. If find_ble_button is
      // absent, the first lookup succeeds, the second returns null, the break skips the rest, and
      // the message below names find_ble_button.
      id = R.id.find_ble_bind_button_text;
      TextView findBleBindButtonText = ViewBindings.findChildViewById(rootView, id);
      if (findBleBindButtonText == null) {
        break missingId;
      }

      id = R.id.find_ble_button;
      HotgroupCardColorBlockLayout findBleButton = ViewBindings.findChildViewById(rootView, id);
      if (findBleButton == null) {
        break missingId;
      }

      id = R.id.find_ble_desc;
      TextView findBleDesc = ViewBindings.findChildViewById(rootView, id);
      if (findBleDesc == null) {
        break missingId;
      }

      id = R.id.find_ble_image_center;
      ImageView findBleImageCenter = ViewBindings.findChildViewById(rootView, id);
      if (findBleImageCenter == null) {
        break missingId;
      }

      id = R.id.find_ble_not_this;
      TextView findBleNotThis = ViewBindings.findChildViewById(rootView, id);
      if (findBleNotThis == null) {
        break missingId;
      }

      id = R.id.find_ble_title;
      TextView findBleTitle = ViewBindings.findChildViewById(rootView, id);
      if (findBleTitle == null) {
        break missingId;
      }

      // The root cast comes last, after all six children are confirmed present.
      return new BindHaveFindBleDeviceBinding((RelativeLayout) rootView, findBleBindButtonText,
          findBleButton, findBleDesc, findBleImageCenter, findBleNotThis, findBleTitle);
    }
    // getResourceName returns the package-qualified name, ending in id/ and the entry name, and
    // throws Resources.NotFoundException if the id is not in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
