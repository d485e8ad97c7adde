/*
 * Binds the activity_fitbit_oauth layout, whose only bound view is its RelativeLayout root, since
 * no child IDs are looked up. inflate creates the tree and passes the root to bind, which wraps it
 * after a null check.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fenvatia.scaleen.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityFitbitOauthBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ActivityFitbitOauthBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFitbitOauthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFitbitOauthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, then adds the root to parent only when attachToParent is true. A null
    // parent with a true flag throws at addView.
    View root = inflater.inflate(R.layout.activity_fitbit_oauth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFitbitOauthBinding bind(@NonNull View rootView) {
    // With no child lookups, a null root is the only failure this method checks for, and it
    // reports it as a NullPointerException naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a RelativeLayout.
    return new ActivityFitbitOauthBinding((RelativeLayout) rootView);
  }
}
