/*
 * Binds the update-failure window layout: a RelativeLayout root with three AppCompatTextViews
 * under title_view, tv_again and tv_cancel. Both inflate overloads end in bind. bind resolves the
 * three views in that order and either returns the binding or throws, naming the first missing ID.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.fenvatia.scaleen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RopeWindowUpdateFailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final AppCompatTextView tvAgain;

  @NonNull
  public final AppCompatTextView tvCancel;

  /**
   * Private, so every instance comes from bind with all three views already checked as non-null.
   */
  private RopeWindowUpdateFailBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView titleView, @NonNull AppCompatTextView tvAgain,
      @NonNull AppCompatTextView tvCancel) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.tvAgain = tvAgain;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RopeWindowUpdateFailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RopeWindowUpdateFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. The manual addView below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.rope_window_update_fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RopeWindowUpdateFailBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.title_view;
      // A view under title_view that is not an AppCompatTextView throws ClassCastException here
      // rather than the missing-view error.
      AppCompatTextView titleView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_again;
      AppCompatTextView tvAgain = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAgain == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // Casting rootView requires the layout root to be a RelativeLayout.
      return new RopeWindowUpdateFailBinding((RelativeLayout) rootView, titleView, tvAgain,
          tvCancel);
    }
    // If title_view and tv_again were found but tv_cancel was not, id is tv_cancel's ID and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
