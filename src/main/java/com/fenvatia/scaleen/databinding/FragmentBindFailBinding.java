/*
 * Wraps the root LinearLayout of the fragment_bind_fail layout, which exposes no child views. Both
 * inflate overloads end in bind, which only checks and casts the root.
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

public final class FragmentBindFailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentBindFailBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBindFailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBindFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params; the view is added below when attachToParent is true, so
    // that case needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_bind_fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBindFailBinding bind(@NonNull View rootView) {
    // A null root is rejected with a NullPointerException naming the argument. A root that is not
    // a LinearLayout fails with a ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentBindFailBinding((LinearLayout) rootView);
  }
}
