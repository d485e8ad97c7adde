/*
 * Binds the bind_bleoff_popupwidow_layout, whose FrameLayout root holds an ImageView and a
 * TextView. Both inflate overloads end in bind. bind resolves the two ids in order and either
 * builds the holder or throws NullPointerException naming the first id that was not found.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatia.scaleen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BindBleoffPopupwidowLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView bindBleImg;

  @NonNull
  public final TextView bindUnbinding;

  private BindBleoffPopupwidowLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView bindBleImg, @NonNull TextView bindUnbinding) {
    this.rootView = rootView;
    this.bindBleImg = bindBleImg;
    this.bindUnbinding = bindUnbinding;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BindBleoffPopupwidowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root is returned detached, and the caller must place it
    // in a container or window.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BindBleoffPopupwidowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params without adding it. The
    // manual addView that follows needs parent to be non-null.
    View root = inflater.inflate(R.layout.bind_bleoff_popupwidow_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BindBleoffPopupwidowLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bind_ble_img;
      ImageView bindBleImg = ViewBindings.findChildViewById(rootView, id);
      if (bindBleImg == null) {
        break missingId;
      }

      id = R.id.bind_unbinding;
      TextView bindUnbinding = ViewBindings.findChildViewById(rootView, id);
      if (bindUnbinding == null) {
        break missingId;
      }

      return new BindBleoffPopupwidowLayoutBinding((FrameLayout) rootView, bindBleImg,
          bindUnbinding);
    }
    // This is reached only through a break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
