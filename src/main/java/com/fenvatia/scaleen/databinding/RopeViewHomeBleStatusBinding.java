package com.fenvatia.scaleen.databinding;

import a.j0_2;
import a.k0_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvatia.scaleen.R;

import view.b_2;
import view.c_2;

/**
 * Binding for rope_view_home_ble_status, holding the LinearLayout root and four child views found
 * once in bind.
 */
public final class RopeViewHomeBleStatusBinding implements b_2 {
  @j0_2
  private final LinearLayout rootView;

  @j0_2
  public final ImageView ivBleStatus;

  @j0_2
  public final ImageView ivPull;

  @j0_2
  public final ProgressBar progressBar;

  @j0_2
  public final TextView tvStatus;

  private RopeViewHomeBleStatusBinding(@j0_2 LinearLayout rootView,
      @j0_2 ImageView ivBleStatus, @j0_2 ImageView ivPull, @j0_2 ProgressBar progressBar,
      @j0_2 TextView tvStatus) {
    this.rootView = rootView;
    this.ivBleStatus = ivBleStatus;
    this.ivPull = ivPull;
    this.progressBar = progressBar;
    this.tvStatus = tvStatus;
  }

  @Override
  @j0_2
  public LinearLayout getRoot() {
    return rootView;
  }

  @j0_2
  public static RopeViewHomeBleStatusBinding inflate(@j0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @j0_2
  public static RopeViewHomeBleStatusBinding inflate(@j0_2 LayoutInflater inflater,
      @k0_2 ViewGroup parent, boolean attachToParent) {
    // The root is always returned, not parent. Attaching is done by hand, and it needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.rope_view_home_ble_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @j0_2
  public static RopeViewHomeBleStatusBinding bind(@j0_2 View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // The first null lookup jumps to the throw below. Later IDs are then never checked, so only
    // the first missing one is named.
    missingId: {
      id = R.id.iv_ble_status;
      ImageView ivBleStatus = (ImageView) c_2.a(rootView, id);
      if (ivBleStatus == null) {
        break missingId;
      }

      id = R.id.iv_pull;
      ImageView ivPull = (ImageView) c_2.a(rootView, id);
      if (ivPull == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) c_2.a(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = (TextView) c_2.a(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The cast comes after all lookups. A root of another type throws ClassCastException, not
      // the missing-view error.
      return new RopeViewHomeBleStatusBinding((LinearLayout) rootView, ivBleStatus, ivPull,
          progressBar, tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
