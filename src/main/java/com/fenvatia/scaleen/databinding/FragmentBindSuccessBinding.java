/*
 * Wraps the root LinearLayout of the fragment_bind_success layout, which exposes no child views.
 * Both inflate overloads funnel into bind, which only checks and casts that root.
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

public final class FragmentBindSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentBindSuccessBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBindSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBindSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the view is attached below when requested, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_bind_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBindSuccessBinding bind(@NonNull View rootView) {
    // A null root throws a NullPointerException naming the argument. A root of any class other
    // than LinearLayout fails with ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentBindSuccessBinding((LinearLayout) rootView);
  }
}
