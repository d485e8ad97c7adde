/*
 * Inflates or wraps the bind_goweight_layout view tree and keeps its LinearLayout root, a
 * BindViewPage and a FrameLayout as final fields. Both inflate overloads end in bind, which looks
 * up each child by id once and passes the views to the private constructor. A caller therefore
 * gets either an object with every field set or an exception, never one with a null field.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.scale.setting.bind.BindViewPage;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BindGoweightLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BindViewPage bindWeightViewPager;

  @NonNull
  public final FrameLayout regContent;

  private BindGoweightLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull BindViewPage bindWeightViewPager, @NonNull FrameLayout regContent) {
    this.rootView = rootView;
    this.bindWeightViewPager = bindWeightViewPager;
    this.regContent = regContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BindGoweightLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BindGoweightLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater so it can build layout params for the root, but attaching is
    // left false here and done by hand below. That means attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.bind_goweight_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BindGoweightLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.bindWeightViewPager;
      BindViewPage bindWeightViewPager = ViewBindings.findChildViewById(rootView, id);
      if (bindWeightViewPager == null) {
        break missingId;
      }

      id = R.id.reg_content;
      FrameLayout regContent = ViewBindings.findChildViewById(rootView, id);
      if (regContent == null) {
        break missingId;
      }

      // The cast runs only after both children are found, so a root that is not a LinearLayout
      // throws ClassCastException here rather than the missing-view error.
      return new BindGoweightLayoutBinding((LinearLayout) rootView, bindWeightViewPager,
          regContent);
    }
    // Because id is assigned before each lookup, after a break it still holds the id that returned
    // null, for example the id of reg_content when only the pager was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
