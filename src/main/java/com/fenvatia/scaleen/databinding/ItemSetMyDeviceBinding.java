/*
 * Wraps the item_set_my_device layout: a LinearLayout root with one image view and one text view.
 * inflate builds the tree and passes it to bind. bind checks both ids in order and throws naming
 * the first missing one, so any binding it returns holds both children.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemSetMyDeviceBinding implements ViewBinding {
  /**
   * The root LinearLayout, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView indexImg;

  @NonNull
  public final TextView tvDeviceName;

  private ItemSetMyDeviceBinding(@NonNull LinearLayout rootView, @NonNull ImageView indexImg,
      @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.indexImg = indexImg;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes from XML are not applied at this
   * point.
   */
  @NonNull
  public static ItemSetMyDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params during inflation. addView does the attaching, and it needs
   * a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ItemSetMyDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_set_my_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSetMyDeviceBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report the id being looked up.
    int id;
    // index_img is tried before tv_device_name, so if both are absent the message names index_img.
    missingId: {
      id = R.id.index_img;
      ImageView indexImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (indexImg == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given view is not a LinearLayout.
      return new ItemSetMyDeviceBinding((LinearLayout) rootView, indexImg, tvDeviceName);
    }
    // Turns the failed id into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
