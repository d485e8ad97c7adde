/*
 * Binds the two LinearLayout children of the activity_guide_main_rollview layout, whose root is a
 * RelativeLayout. inflate creates the tree and hands the root to bind. bind resolves dots_layout
 * and then rollview_layout by id, and throws with the name of the first one it cannot find. The
 * finished binding only exposes these views and keeps no other state.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenvatia.scaleen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityGuideMainRollviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout dotsLayout;

  @NonNull
  public final LinearLayout rollviewLayout;

  private ActivityGuideMainRollviewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout dotsLayout, @NonNull LinearLayout rollviewLayout) {
    this.rootView = rootView;
    this.dotsLayout = dotsLayout;
    this.rollviewLayout = rollviewLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideMainRollviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideMainRollviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned view is the layout root and not the parent; a
    // given parent receives it only through the addView below.
    View root = inflater.inflate(R.layout.activity_guide_main_rollview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideMainRollviewBinding bind(@NonNull View rootView) {
    // Every break below follows an assignment to id, which keeps it definitely assigned for the
    // name lookup after the block.
    int id;
    missingId: {
      id = R.id.dots_layout;
      LinearLayout dotsLayout = ViewBindings.findChildViewById(rootView, id);
      if (dotsLayout == null) {
        break missingId;
      }

      id = R.id.rollview_layout;
      LinearLayout rollviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (rollviewLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind receives a view whose root is not a
      // RelativeLayout, for example the root of another layout.
      return new ActivityGuideMainRollviewBinding((RelativeLayout) rootView, dotsLayout,
          rollviewLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
