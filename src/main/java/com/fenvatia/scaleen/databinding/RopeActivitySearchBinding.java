/*
 * Wraps the rope_activity_search layout, a LinearLayout holding a close image and a Lottie
 * animation view. inflate builds the tree, and bind looks up both children and throws naming the
 * first absent id.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.fenvatia.scaleen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RopeActivitySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final LottieAnimationView ltWave;

  /**
   * Reached only through bind once both children are non-null.
   */
  private RopeActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgClose,
      @NonNull LottieAnimationView ltWave) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.ltWave = ltWave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RopeActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RopeActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used for layout params only; the root is attached below just when asked.
    View root = inflater.inflate(R.layout.rope_activity_search, parent, false);
    // Passing true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RopeActivitySearchBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // If img_close is absent the block exits with id on it and lt_wave is never looked up.
    missingId: {
      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.lt_wave;
      LottieAnimationView ltWave = ViewBindings.findChildViewById(rootView, id);
      if (ltWave == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new RopeActivitySearchBinding((LinearLayout) rootView, imgClose, ltWave);
    }
    // Converts the unresolved id to its resource name for the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
