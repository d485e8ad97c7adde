/*
 * Binds the exercise-count layout: inflate builds the tree from the layout resource and passes its
 * root to bind, which finds an EditText, a title view and two TextViews by ID. The four lookups
 * run in a fixed order, and the first one that returns null makes bind throw a
 * NullPointerException naming that ID. The root must be a ConstraintLayout.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RopeActivityExerciseNumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as EditText, so the view under ed_target_value must be an EditText or bind throws
   * ClassCastException.
   */
  @NonNull
  public final EditText edTargetValue;

  @NonNull
  public final CustomTitleView titleView;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvTarget;

  /**
   * Private, so instances only come from bind, after all four children were found.
   */
  private RopeActivityExerciseNumBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText edTargetValue, @NonNull CustomTitleView titleView,
      @NonNull TextView tvEdit, @NonNull TextView tvTarget) {
    this.rootView = rootView;
    this.edTargetValue = edTargetValue;
    this.titleView = titleView;
    this.tvEdit = tvEdit;
    this.tvTarget = tvTarget;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attachment, so the root's XML layout parameters are not applied against a
   * container.
   */
  @NonNull
  public static RopeActivityExerciseNumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RopeActivityExerciseNumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent only supplies layout parameters; attachToParent true then
    // adds the root, which requires a non-null parent.
    View root = inflater.inflate(R.layout.rope_activity_exercise_num, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RopeActivityExerciseNumBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ed_target_value is checked first, so if it and tv_target were both missing the message
      // would name ed_target_value.
      id = R.id.ed_target_value;
      EditText edTargetValue = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (edTargetValue == null) {
        break missingId;
      }

      id = R.id.title_view;
      CustomTitleView titleView = (CustomTitleView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_target;
      TextView tvTarget = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTarget == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, which fails with ClassCastException for any other
      // root type.
      return new RopeActivityExerciseNumBinding((ConstraintLayout) rootView, edTargetValue,
          titleView, tvEdit, tvTarget);
    }
    // Reached only through a break; id holds the first ID whose lookup found no view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
