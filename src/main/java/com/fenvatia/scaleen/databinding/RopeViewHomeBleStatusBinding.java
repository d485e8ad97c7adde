/*
 * Holds the four child views of the home BLE status strip: a LinearLayout root with two
 * ImageViews, a ProgressBar and a TextView. Callers either inflate through an overload, which
 * always finishes in bind, or call bind on an existing root. bind checks the children in the order
 * iv_ble_status, iv_pull, progress_bar, tv_status and stops at the first one it cannot find.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvatia.scaleen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RopeViewHomeBleStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBleStatus;

  @NonNull
  public final ImageView ivPull;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvStatus;

  private RopeViewHomeBleStatusBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBleStatus, @NonNull ImageView ivPull, @NonNull ProgressBar progressBar,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.ivBleStatus = ivBleStatus;
    this.ivPull = ivPull;
    this.progressBar = progressBar;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RopeViewHomeBleStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RopeViewHomeBleStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only as a source of layout params. Attaching happens separately below
    // and needs parent to be non-null.
    View root = inflater.inflate(R.layout.rope_view_home_ble_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RopeViewHomeBleStatusBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Leaving this block means a lookup came back null. Returning from inside it means all four
    // children were found.
    missingId: {
      id = R.id.iv_ble_status;
      ImageView ivBleStatus = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBleStatus == null) {
        break missingId;
      }

      id = R.id.iv_pull;
      ImageView ivPull = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPull == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // A view under progress_bar that is not a ProgressBar throws ClassCastException here rather
      // than the missing-view error.
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Casting rootView requires the layout root to be a LinearLayout. Otherwise bind throws
      // ClassCastException even after every child was found.
      return new RopeViewHomeBleStatusBinding((LinearLayout) rootView, ivBleStatus, ivPull,
          progressBar, tvStatus);
    }
    // The message carries the resource entry name of id. For example, if only tv_status is absent,
    // the message names tv_status's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
