/*
 * Gives typed access to the dialog_rope_guide layout. Its ConstraintLayout root is stored both as
 * the private root and as fl, alongside an AppCompatImageView, two LinearLayouts and a TextView.
 * The inflate overloads build the tree and call bind. bind casts the root first, then looks up the
 * four children in declaration order. It throws a NullPointerException naming the first id it
 * cannot find.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvatia.scaleen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogRopeGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the root itself, because bind assigns it from the cast rootView rather than from a
   * lookup.
   */
  @NonNull
  public final ConstraintLayout fl;

  @NonNull
  public final AppCompatImageView ivExerciseNum;

  @NonNull
  public final LinearLayout llExerciseNum;

  @NonNull
  public final LinearLayout llLater;

  @NonNull
  public final TextView tvText;

  private DialogRopeGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout fl, @NonNull AppCompatImageView ivExerciseNum,
      @NonNull LinearLayout llExerciseNum, @NonNull LinearLayout llLater,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.fl = fl;
    this.ivExerciseNum = ivExerciseNum;
    this.llExerciseNum = llExerciseNum;
    this.llLater = llLater;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRopeGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRopeGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the view is attached below when requested, so a true
    // flag needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_rope_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRopeGuideBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException instead of the missing-view error.
      ConstraintLayout fl = (ConstraintLayout) rootView;

      id = R.id.iv_exercise_num;
      // The view with this id must be an AppCompatImageView or a subclass, or the assignment
      // throws ClassCastException.
      AppCompatImageView ivExerciseNum = ViewBindings.findChildViewById(rootView, id);
      if (ivExerciseNum == null) {
        break missingId;
      }

      id = R.id.ll_exercise_num;
      LinearLayout llExerciseNum = ViewBindings.findChildViewById(rootView, id);
      if (llExerciseNum == null) {
        break missingId;
      }

      id = R.id.ll_later;
      LinearLayout llLater = ViewBindings.findChildViewById(rootView, id);
      if (llLater == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // Reached only when all four children were found; rootView and fl end up as the same object.
      return new DialogRopeGuideBinding((ConstraintLayout) rootView, fl, ivExerciseNum,
          llExerciseNum, llLater, tvText);
    }
    // If both LinearLayouts are missing, only ll_exercise_num is reported, since its lookup runs
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
