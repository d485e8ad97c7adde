/*
 * Wraps the home-bottom layout, whose root is a LinearLayout, and holds direct references to
 * eleven of its child views so callers never search for them again. Both inflate overloads create
 * the view tree and pass it to bind. Callers can also call bind on a root they already hold. bind
 * resolves every child in a fixed order and either returns a fully populated binding with final
 * fields or throws, so an instance never holds a null field. getRoot returns the same root object
 * that bind received.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvatia.scaleen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot without knowing the
 * concrete layout class.
 */
public final class RopeLayoutHomeBottonBinding implements ViewBinding {
  /**
   * The layout root, kept private and exposed only through getRoot, whose return type is narrowed
   * from View to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivExerciseChallenge;

  @NonNull
  public final AppCompatImageView ivExerciseFreedom;

  @NonNull
  public final AppCompatImageView ivExerciseNum;

  @NonNull
  public final AppCompatImageView ivExerciseTime;

  /**
   * Typed as a plain ImageView, unlike the AppCompatImageView fields beside it, so bind casts the
   * iv_guide_close view only to ImageView.
   */
  @NonNull
  public final ImageView ivGuideClose;

  @NonNull
  public final AppCompatImageView ivIconTip;

  @NonNull
  public final LinearLayout llExerciseChallenge;

  @NonNull
  public final LinearLayout llExerciseFreedom;

  @NonNull
  public final LinearLayout llExerciseNum;

  @NonNull
  public final LinearLayout llExerciseTime;

  /**
   * Held as a ConstraintLayout. bind casts the view found under ll_tips to that type, so a layout
   * with a different view type there fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout llTips;

  /**
   * Private, so instances come only from bind, which supplies each argument after that argument's
   * null check has passed.
   */
  private RopeLayoutHomeBottonBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivExerciseChallenge, @NonNull AppCompatImageView ivExerciseFreedom,
      @NonNull AppCompatImageView ivExerciseNum, @NonNull AppCompatImageView ivExerciseTime,
      @NonNull ImageView ivGuideClose, @NonNull AppCompatImageView ivIconTip,
      @NonNull LinearLayout llExerciseChallenge, @NonNull LinearLayout llExerciseFreedom,
      @NonNull LinearLayout llExerciseNum, @NonNull LinearLayout llExerciseTime,
      @NonNull ConstraintLayout llTips) {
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
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RopeLayoutHomeBottonBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root's layout_ attributes have no container to resolve
    // against, and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RopeLayoutHomeBottonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the inflated layout itself rather than
    // parent. A non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.rope_layout_home_botton, parent, false);
    // If attachToParent is true and parent is null, this throws NullPointerException, so callers
    // must pass a parent whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding is built from the freshly inflated root, so a missing child surfaces as an
    // exception from this inflate call.
    return bind(root);
  }

  @NonNull
  public static RopeLayoutHomeBottonBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // A failed lookup jumps straight out of this labeled block to the error path below. Only the
    // return inside the block skips that path.
    missingId: {
      id = R.id.iv_exercise_challenge;
      // The cast runs before the null check. A view that exists under this ID but is not an
      // AppCompatImageView throws ClassCastException instead of the missing-view error.
      AppCompatImageView ivExerciseChallenge = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivExerciseChallenge == null) {
        break missingId;
      }

      id = R.id.iv_exercise_freedom;
      AppCompatImageView ivExerciseFreedom = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivExerciseFreedom == null) {
        break missingId;
      }

      id = R.id.iv_exercise_num;
      AppCompatImageView ivExerciseNum = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivExerciseNum == null) {
        break missingId;
      }

      id = R.id.iv_exercise_time;
      AppCompatImageView ivExerciseTime = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivExerciseTime == null) {
        break missingId;
      }

      id = R.id.iv_guide_close;
      ImageView ivGuideClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivGuideClose == null) {
        break missingId;
      }

      id = R.id.iv_icon_tip;
      AppCompatImageView ivIconTip = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIconTip == null) {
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

      id = R.id.ll_tips;
      ConstraintLayout llTips = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTips == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. Casting rootView requires the layout root
      // itself to be a LinearLayout.
      return new RopeLayoutHomeBottonBinding((LinearLayout) rootView, ivExerciseChallenge,
          ivExerciseFreedom, ivExerciseNum, ivExerciseTime, ivGuideClose, ivIconTip,
          llExerciseChallenge, llExerciseFreedom, llExerciseNum, llExerciseTime, llTips);
    }
    // id still holds the ID of the first lookup that returned null. For example, if the first
    // eight lookups succeed, id is ll_exercise_num's ID, and its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
