/*
 * Wraps the LinearLayout root of super_hand_layout with no child fields. bind only checks the root
 * and casts it, so no ID lookup can fail.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenvatia.scaleen.R;

import androidx.viewbinding.ViewBinding;

public final class SuperHandLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SuperHandLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuperHandLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflated unattached, so parent only lends layout parameters. attachToParent true requires a
   * non-null parent for addView.
   */
  @NonNull
  public static SuperHandLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.super_hand_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuperHandLayoutBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException whose message is rootView, before the
    // cast. A root that is not a LinearLayout throws ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SuperHandLayoutBinding((LinearLayout) rootView);
  }
}
