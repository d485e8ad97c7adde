/*
 * Binds the rope_dialog_guide2 layout, whose ConstraintLayout root is exposed as fl and through
 * getRoot, together with four AppCompatImageViews, five LinearLayouts and a TextView. Either
 * inflate overload inflates the layout without attaching it, optionally adds it to a parent, and
 * then calls bind. bind searches for all ten children by id in a fixed order. It constructs the
 * binding only when none is missing; otherwise it throws NullPointerException carrying the
 * resource name of the first absent id. Callers reach the views through the public final fields
 * after that.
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

public final class RopeDialogGuide2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout fl;

  @NonNull
  public final AppCompatImageView ivExerciseChallenge;

  @NonNull
  public final AppCompatImageView ivExerciseFreedom;

  @NonNull
  public final AppCompatImageView ivExerciseNum;

  @NonNull
  public final AppCompatImageView ivExerciseTime;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llExerciseChallenge;

  @NonNull
  public final LinearLayout llExerciseFreedom;

  @NonNull
  public final LinearLayout llExerciseNum;

  @NonNull
  public final LinearLayout llExerciseTime;

  @NonNull
  public final TextView tvClose;

  /**
   * Private, so instances only come from bind, which passes the root twice: once as rootView and
   * once as fl.
   */
  private RopeDialogGuide2Binding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout fl,
      @NonNull AppCompatImageView ivExerciseChallenge,
      @NonNull AppCompatImageView ivExerciseFreedom, @NonNull AppCompatImageView ivExerciseNum,
      @NonNull AppCompatImageView ivExerciseTime, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llExerciseChallenge, @NonNull LinearLayout llExerciseFreedom,
      @NonNull LinearLayout llExerciseNum, @NonNull LinearLayout llExerciseTime,
      @NonNull TextView tvClose) {
    this.rootView = rootView;
    this.fl = fl;
    this.ivExerciseChallenge = ivExerciseChallenge;
    this.ivExerciseFreedom = ivExerciseFreedom;
    this.ivExerciseNum = ivExerciseNum;
    this.ivExerciseTime = ivExerciseTime;
    this.llContent = llContent;
    this.llExerciseChallenge = llExerciseChallenge;
    this.llExerciseFreedom = llExerciseFreedom;
    this.llExerciseNum = llExerciseNum;
    this.llExerciseTime = llExerciseTime;
    this.tvClose = tvClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RopeDialogGuide2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets no LayoutParams from
    // inflation and the caller must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RopeDialogGuide2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that root is the inflated layout rather than the parent. When
    // attachToParent is true, parent must not be null, or the addView call fails with
    // NullPointerException.
    View root = inflater.inflate(R.layout.rope_dialog_guide2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RopeDialogGuide2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // fl is simply the root cast to ConstraintLayout. It is not searched for, so it never
      // reaches the missing-id path, and fl and getRoot refer to the same view.
      ConstraintLayout fl = (ConstraintLayout) rootView;

      // Each lookup stores its id before searching, so the break leaves id pointing at the failed
      // view. For example, with all four image views present but ll_content absent, the later five
      // lookups are skipped and the message names ll_content.
      id = R.id.iv_exercise_challenge;
      AppCompatImageView ivExerciseChallenge =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivExerciseChallenge == null) {
        break missingId;
      }

      id = R.id.iv_exercise_freedom;
      AppCompatImageView ivExerciseFreedom =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivExerciseFreedom == null) {
        break missingId;
      }

      id = R.id.iv_exercise_num;
      AppCompatImageView ivExerciseNum = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivExerciseNum == null) {
        break missingId;
      }

      id = R.id.iv_exercise_time;
      AppCompatImageView ivExerciseTime =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivExerciseTime == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_exercise_challenge;
      LinearLayout llExerciseChallenge = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llExerciseChallenge == null) {
        break missingId;
      }

      id = R.id.ll_exercise_freedom;
      LinearLayout llExerciseFreedom = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llExerciseFreedom == null) {
        break missingId;
      }

      id = R.id.ll_exercise_num;
      LinearLayout llExerciseNum = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llExerciseNum == null) {
        break missingId;
      }

      id = R.id.ll_exercise_time;
      LinearLayout llExerciseTime = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llExerciseTime == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException if bind is handed a root that is not a
      // ConstraintLayout, even when all ten children were found.
      return new RopeDialogGuide2Binding((ConstraintLayout) rootView, fl, ivExerciseChallenge,
          ivExerciseFreedom, ivExerciseNum, ivExerciseTime, llContent, llExerciseChallenge,
          llExerciseFreedom, llExerciseNum, llExerciseTime, tvClose);
    }
    // Reached only through a break, so id always holds the id of a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
