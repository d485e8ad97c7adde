/*
 * Binds window_common_toast: a FrameLayout root with a text view, an image view and a ProgressBar.
 * inflate ends in bind. bind looks the three up in order and returns a binding only when all of
 * them exist; otherwise it throws, naming the first missing id.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.fenvatia.scaleen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WindowCommonToastBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView popupContent;

  @NonNull
  public final AppCompatImageView popupImage;

  /**
   * bind casts to ProgressBar, so any ProgressBar subclass under popup_loadingPb fits, while
   * another class throws ClassCastException.
   */
  @NonNull
  public final ProgressBar popupLoadingPb;

  private WindowCommonToastBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView popupContent, @NonNull AppCompatImageView popupImage,
      @NonNull ProgressBar popupLoadingPb) {
    this.rootView = rootView;
    this.popupContent = popupContent;
    this.popupImage = popupImage;
    this.popupLoadingPb = popupLoadingPb;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WindowCommonToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WindowCommonToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the inflated FrameLayout, not parent, depends on attachToRoot being false here.
    View root = inflater.inflate(R.layout.window_common_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WindowCommonToastBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Checked first: if both popup_content and popup_image are absent, the message names
      // popup_content.
      id = R.id.popup_content;
      AppCompatTextView popupContent = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (popupContent == null) {
        break missingId;
      }

      id = R.id.popup_image;
      AppCompatImageView popupImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (popupImage == null) {
        break missingId;
      }

      // This id is mixed-case, so the message below would report it as id/popup_loadingPb.
      id = R.id.popup_loadingPb;
      ProgressBar popupLoadingPb = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (popupLoadingPb == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the FrameLayout cast can still fail for
      // another root class.
      return new WindowCommonToastBinding((FrameLayout) rootView, popupContent, popupImage,
          popupLoadingPb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
