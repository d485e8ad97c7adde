/*
 * Binds the exercise-end layout, whose root holds a title bar built from a nested
 * ConstraintLayout, two image views, two AppCompatTextViews and a plain view. inflate builds the
 * tree and passes it to bind, which finds the six required children by ID in a fixed order and
 * stores them with the root. The first ID that finds no view makes bind throw a
 * NullPointerException naming that resource.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvatia.scaleen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RopeActivityExerciseEndBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Kept as a plain View, so any view type under id_bottom_line is accepted.
   */
  @NonNull
  public final View idBottomLine;

  @NonNull
  public final ImageView idLeftIv;

  @NonNull
  public final AppCompatTextView idLeftTv;

  @NonNull
  public final ImageView idRightIv;

  /**
   * A nested ConstraintLayout found by ID, separate from the private root, which is also a
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout idTitleLayout;

  @NonNull
  public final AppCompatTextView idTitleTv;

  /**
   * Private, so instances only come from bind once all six children are known to be non-null.
   */
  private RopeActivityExerciseEndBinding(@NonNull ConstraintLayout rootView,
      @NonNull View idBottomLine, @NonNull ImageView idLeftIv, @NonNull AppCompatTextView idLeftTv,
      @NonNull ImageView idRightIv, @NonNull ConstraintLayout idTitleLayout,
      @NonNull AppCompatTextView idTitleTv) {
    this.rootView = rootView;
    this.idBottomLine = idBottomLine;
    this.idLeftIv = idLeftIv;
    this.idLeftTv = idLeftTv;
    this.idRightIv = idRightIv;
    this.idTitleLayout = idTitleLayout;
    this.idTitleTv = idTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RopeActivityExerciseEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RopeActivityExerciseEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so only layout parameters come from the parent; attachToParent true then
    // adds the root, which needs a non-null parent.
    View root = inflater.inflate(R.layout.rope_activity_exercise_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RopeActivityExerciseEndBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.id_bottom_line;
      // No cast here, so this lookup can fail only when the view is missing, never because of its
      // type.
      View idBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (idBottomLine == null) {
        break missingId;
      }

      id = R.id.id_left_iv;
      ImageView idLeftIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (idLeftIv == null) {
        break missingId;
      }

      id = R.id.id_left_tv;
      // The cast needs the view under id_left_tv to be an AppCompatTextView; another type throws
      // ClassCastException instead of the missing-view error.
      AppCompatTextView idLeftTv = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (idLeftTv == null) {
        break missingId;
      }

      id = R.id.id_right_iv;
      ImageView idRightIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (idRightIv == null) {
        break missingId;
      }

      id = R.id.id_title_layout;
      // The lookup can match a view nested inside id_title_layout as well, since the search covers
      // the root's whole subtree.
      ConstraintLayout idTitleLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (idTitleLayout == null) {
        break missingId;
      }

      id = R.id.id_title_tv;
      AppCompatTextView idTitleTv = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (idTitleTv == null) {
        break missingId;
      }

      // The root itself is cast to ConstraintLayout, so a layout with another root type fails
      // here.
      return new RopeActivityExerciseEndBinding((ConstraintLayout) rootView, idBottomLine, idLeftIv,
          idLeftTv, idRightIv, idTitleLayout, idTitleTv);
    }
    // Reached only through a break, with id set to the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
