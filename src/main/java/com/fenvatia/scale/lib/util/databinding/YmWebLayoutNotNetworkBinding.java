/*
 * Binds the not-network web layout, whose RelativeLayout root is itself exposed as notworkView,
 * together with an image child and a text child. bind checks the two children by id. It then
 * reuses the root for the third field instead of searching for it, because findChildViewById only
 * looks below the root.
 */
package com.fenvatia.scale.lib.util.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatia.scale.lib.util.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class YmWebLayoutNotNetworkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView notNetworkTv;

  /**
   * Always the same object as rootView, so changes made through either reference affect one view.
   */
  @NonNull
  public final RelativeLayout notworkView;

  private YmWebLayoutNotNetworkBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageView, @NonNull TextView notNetworkTv,
      @NonNull RelativeLayout notworkView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.notNetworkTv = notNetworkTv;
    this.notworkView = notworkView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YmWebLayoutNotNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YmWebLayoutNotNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ym_web_layout_not_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YmWebLayoutNotNetworkBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // A layout missing both children reports imageView, since that id is checked first.
      id = R.id.notNetworkTv;
      TextView notNetworkTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (notNetworkTv == null) {
        break missingId;
      }

      // There is no lookup and no null check here, because the child search cannot find the root's
      // own id. The root is taken by casting rootView directly.
      RelativeLayout notworkView = (RelativeLayout) rootView;

      // The same cast object fills both rootView and notworkView.
      return new YmWebLayoutNotNetworkBinding((RelativeLayout) rootView, imageView, notNetworkTv,
          notworkView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
