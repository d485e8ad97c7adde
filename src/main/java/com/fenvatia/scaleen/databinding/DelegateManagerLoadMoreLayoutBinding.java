/*
 * Wraps the root of the delegate_manager_load_more_layout layout, which exposes no child views, so
 * binding only checks and casts that root. Both inflate overloads end in bind, and getRoot hands
 * the FrameLayout back.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenvatia.scaleen.R;

import androidx.viewbinding.ViewBinding;

public final class DelegateManagerLoadMoreLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private DelegateManagerLoadMoreLayoutBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DelegateManagerLoadMoreLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DelegateManagerLoadMoreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the view is attached below when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.delegate_manager_load_more_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DelegateManagerLoadMoreLayoutBinding bind(@NonNull View rootView) {
    // A null root is rejected with a NullPointerException naming the argument. A root that is not
    // a FrameLayout fails with a ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DelegateManagerLoadMoreLayoutBinding((FrameLayout) rootView);
  }
}
