/*
 * Binds the background-music layout by inflating it and then looking up its recycler view and
 * title view under the root by ID. bind checks the two IDs in a fixed order and throws a
 * NullPointerException naming the first one it cannot find. The root must be a LinearLayout.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RopeActivityExerciseBackgroundMusicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView mergeRecyclerView;

  @NonNull
  public final CustomTitleView titleView;

  /**
   * Private, so only bind creates instances, and only after both children were found.
   */
  private RopeActivityExerciseBackgroundMusicBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView mergeRecyclerView, @NonNull CustomTitleView titleView) {
    this.rootView = rootView;
    this.mergeRecyclerView = mergeRecyclerView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RopeActivityExerciseBackgroundMusicBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RopeActivityExerciseBackgroundMusicBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent supplies only layout parameters; attachment is
    // then done by hand, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.rope_activity_exercise_background_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RopeActivityExerciseBackgroundMusicBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The recycler view is checked first, so when both IDs are missing the message names
      // merge_recycler_view.
      id = R.id.merge_recycler_view;
      RecyclerView mergeRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (mergeRecyclerView == null) {
        break missingId;
      }

      id = R.id.title_view;
      CustomTitleView titleView = (CustomTitleView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the tree has another root
      // type.
      return new RopeActivityExerciseBackgroundMusicBinding((LinearLayout) rootView,
          mergeRecyclerView, titleView);
    }
    // Only reached after a break; id still holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
