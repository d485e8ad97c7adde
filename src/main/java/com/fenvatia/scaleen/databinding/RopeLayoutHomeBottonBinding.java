package com.fenvatia.scaleen.databinding;

import a.j0_2;
import a.k0_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvatia.scaleen.R;

import view.b_2;
import view.c_2;

/**
 * Holds fixed references to the root and the eleven child views of rope_layout_home_botton, all
 * found once in bind.
 */
public final class RopeLayoutHomeBottonBinding implements b_2 {
  @j0_2
  private final LinearLayout rootView;

  @j0_2
  public final AppCompatImageView ivExerciseChallenge;

  @j0_2
  public final AppCompatImageView ivExerciseFreedom;

  @j0_2
  public final AppCompatImageView ivExerciseNum;

  @j0_2
  public final AppCompatImageView ivExerciseTime;

  @j0_2
  public final ImageView ivGuideClose;

  @j0_2
  public final AppCompatImageView ivIconTip;

  @j0_2
  public final LinearLayout llExerciseChallenge;

  @j0_2
  public final LinearLayout llExerciseFreedom;

  @j0_2
  public final LinearLayout llExerciseNum;

  @j0_2
  public final LinearLayout llExerciseTime;

  @j0_2
  public final ConstraintLayout llTips;

  private RopeLayoutHomeBottonBinding(@j0_2 LinearLayout rootView,
      @j0_2 AppCompatImageView ivExerciseChallenge, @j0_2 AppCompatImageView ivExerciseFreedom,
      @j0_2 AppCompatImageView ivExerciseNum, @j0_2 AppCompatImageView ivExerciseTime,
      @j0_2 ImageView ivGuideClose, @j0_2 AppCompatImageView ivIconTip,
      @j0_2 LinearLayout llExerciseChallenge, @j0_2 LinearLayout llExerciseFreedom,
      @j0_2 LinearLayout llExerciseNum, @j0_2 LinearLayout llExerciseTime,
      @j0_2 ConstraintLayout llTips) {
    this.rootView = rootView;
    this.ivExerciseChallenge = ivExerciseChallenge;
    this.ivExerciseFreedom = ivExerciseFreedom;
    this.ivExerciseNum = ivExerciseNum;
    this.ivExerciseTime = ivExerciseTime;
    this.ivGuideClose = ivGuideClose;
    this.ivIconTip = ivIconTip;
    this.llExerciseChallenge = llExerciseChallenge;
    this.llExerciseFreedom = llExerciseFreedom;
    this.llExerciseNum = llExerciseNum;
    this.llExerciseTime = llExerciseTime;
    this.llTips = llTips;
  }

  @Override
  @j0_2
  public LinearLayout getRoot() {
    return rootView;
  }

  @j0_2
  public static RopeLayoutHomeBottonBinding inflate(@j0_2 LayoutInflater inflater) {
    // With no parent, the view is built detached and no container supplies layout params for its
    // root.
    return inflate(inflater, null, false);
  }

  @j0_2
  public static RopeLayoutHomeBottonBinding inflate(@j0_2 LayoutInflater inflater,
      @k0_2 ViewGroup parent, boolean attachToParent) {
    // False is always passed so the inflater returns the layout root instead of parent. Attaching
    // is done by hand below. Passing parent still lets the inflater build layout params for the
    // root.
    View root = inflater.inflate(R.layout.rope_layout_home_botton, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @j0_2
  public static RopeLayoutHomeBottonBinding bind(@j0_2 View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this block to the throw below, so a binding exists only when all
    // eleven views are found. If several are missing, the first ID in this order is the one
    // reported.
    missingId: {
      id = R.id.iv_exercise_challenge;
      AppCompatImageView ivExerciseChallenge = (AppCompatImageView) c_2.a(rootView, id);
      if (ivExerciseChallenge == null) {
        break missingId;
      }

      id = R.id.iv_exercise_freedom;
      AppCompatImageView ivExerciseFreedom = (AppCompatImageView) c_2.a(rootView, id);
      if (ivExerciseFreedom == null) {
        break missingId;
      }

      id = R.id.iv_exercise_num;
      AppCompatImageView ivExerciseNum = (AppCompatImageView) c_2.a(rootView, id);
      if (ivExerciseNum == null) {
        break missingId;
      }

      id = R.id.iv_exercise_time;
      AppCompatImageView ivExerciseTime = (AppCompatImageView) c_2.a(rootView, id);
      if (ivExerciseTime == null) {
        break missingId;
      }

      id = R.id.iv_guide_close;
      ImageView ivGuideClose = (ImageView) c_2.a(rootView, id);
      if (ivGuideClose == null) {
        break missingId;
      }

      id = R.id.iv_icon_tip;
      AppCompatImageView ivIconTip = (AppCompatImageView) c_2.a(rootView, id);
      if (ivIconTip == null) {
        break missingId;
      }

      id = R.id.ll_exercise_challenge;
      LinearLayout llExerciseChallenge = (LinearLayout) c_2.a(rootView, id);
      if (llExerciseChallenge == null) {
        break missingId;
      }

      id = R.id.ll_exercise_freedom;
      LinearLayout llExerciseFreedom = (LinearLayout) c_2.a(rootView, id);
      if (llExerciseFreedom == null) {
        break missingId;
      }

      id = R.id.ll_exercise_num;
      LinearLayout llExerciseNum = (LinearLayout) c_2.a(rootView, id);
      if (llExerciseNum == null) {
        break missingId;
      }

      id = R.id.ll_exercise_time;
      LinearLayout llExerciseTime = (LinearLayout) c_2.a(rootView, id);
      if (llExerciseTime == null) {
        break missingId;
      }

      id = R.id.ll_tips;
      ConstraintLayout llTips = (ConstraintLayout) c_2.a(rootView, id);
      if (llTips == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds. A root that is not a LinearLayout fails
      // here with ClassCastException.
      return new RopeLayoutHomeBottonBinding((LinearLayout) rootView, ivExerciseChallenge,
          ivExerciseFreedom, ivExerciseNum, ivExerciseTime, ivGuideClose, ivIconTip,
          llExerciseChallenge, llExerciseFreedom, llExerciseNum, llExerciseTime, llTips);
    }
    // Reached only through a break, so id holds the ID that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
