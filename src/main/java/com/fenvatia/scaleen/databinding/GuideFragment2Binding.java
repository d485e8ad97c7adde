/*
 * Wraps the guide_fragment_2 layout, whose root is a RelativeLayout with no children that need
 * lookups. inflate inflates the layout, optionally adds it to a parent, and passes it to bind,
 * which only null-checks and casts the root.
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

public final class GuideFragment2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private GuideFragment2Binding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideFragment2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideFragment2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView returns the layout root itself. A
    // true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.guide_fragment_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideFragment2Binding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child ids are checked, so this cast is the only check on the root beyond the null test.
    return new GuideFragment2Binding((RelativeLayout) rootView);
  }
}
