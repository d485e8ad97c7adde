/*
 * Binds the activity_viewpager layout, whose root is a FrameLayout, to fields for a ViewPager, a
 * LinearLayout named lldots and three ImageViews. The inflate overloads create the tree and pass
 * its root to bind. bind finds the five children in the order dot1, dot2, dot3, lldots,
 * vp_activity. Either all of them are found and the binding is built, or the first missing one
 * ends the call with a NullPointerException that names it.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.fenvatia.scaleen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityViewpagerBinding implements ViewBinding {
  /**
   * Private root field; its FrameLayout type comes from the cast in bind and is what getRoot
   * returns.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView dot1;

  @NonNull
  public final ImageView dot2;

  @NonNull
  public final ImageView dot3;

  @NonNull
  public final LinearLayout lldots;

  @NonNull
  public final ViewPager vpActivity;

  private ActivityViewpagerBinding(@NonNull FrameLayout rootView, @NonNull ImageView dot1,
      @NonNull ImageView dot2, @NonNull ImageView dot3, @NonNull LinearLayout lldots,
      @NonNull ViewPager vpActivity) {
    this.rootView = rootView;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.dot3 = dot3;
    this.lldots = lldots;
    this.vpActivity = vpActivity;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the root is neither given parent layout params nor added to any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied through addView instead of the inflater, so a true flag with a
    // null parent throws at that step.
    View root = inflater.inflate(R.layout.activity_viewpager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewpagerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Each break leaves this block before the return, so the code after it runs only on a failed
    // lookup.
    missingId: {
      id = R.id.dot1;
      ImageView dot1 = ViewBindings.findChildViewById(rootView, id);
      if (dot1 == null) {
        break missingId;
      }

      id = R.id.dot2;
      ImageView dot2 = ViewBindings.findChildViewById(rootView, id);
      if (dot2 == null) {
        break missingId;
      }

      id = R.id.dot3;
      ImageView dot3 = ViewBindings.findChildViewById(rootView, id);
      if (dot3 == null) {
        break missingId;
      }

      id = R.id.lldots;
      LinearLayout lldots = ViewBindings.findChildViewById(rootView, id);
      if (lldots == null) {
        break missingId;
      }

      id = R.id.vp_activity;
      ViewPager vpActivity = ViewBindings.findChildViewById(rootView, id);
      if (vpActivity == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; another root class throws
      // ClassCastException instead of producing a binding.
      return new ActivityViewpagerBinding((FrameLayout) rootView, dot1, dot2, dot3, lldots,
          vpActivity);
    }
    // id holds the last lookup attempted, which is the missing one; if dot2 is absent, dot3 and
    // later ids are never checked and dot2's resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
