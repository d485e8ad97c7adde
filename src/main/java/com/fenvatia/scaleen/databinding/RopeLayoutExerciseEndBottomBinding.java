/*
 * Binds the rope_layout_exercise_end_bottom layout, a ConstraintLayout root with eight required
 * children, to typed fields. The inflate overloads produce the tree and bind verifies each child
 * in a fixed order. bind constructs the binding only if none is missing, so every public field of
 * a returned instance refers to a view that was found. Unlike some sibling bindings, no field
 * aliases the root here, so llSpeed is a real child found by id.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvatia.scaleen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RopeLayoutExerciseEndBottomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgIsSucc;

  @NonNull
  public final LinearLayout llSpeed;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvEnergy;

  @NonNull
  public final TextView tvIsSucc;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvTime;

  private RopeLayoutExerciseEndBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgIsSucc, @NonNull LinearLayout llSpeed, @NonNull TextView tvDate,
      @NonNull TextView tvEnergy, @NonNull TextView tvIsSucc, @NonNull TextView tvNum,
      @NonNull TextView tvSpeed, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.imgIsSucc = imgIsSucc;
    this.llSpeed = llSpeed;
    this.tvDate = tvDate;
    this.tvEnergy = tvEnergy;
    this.tvIsSucc = tvIsSucc;
    this.tvNum = tvNum;
    this.tvSpeed = tvSpeed;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RopeLayoutExerciseEndBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so the caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RopeLayoutExerciseEndBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching resolves the root's layout params. A true
    // attachToParent then requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.rope_layout_exercise_end_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RopeLayoutExerciseEndBottomBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run img_isSucc, ll_speed, tv_date, tv_energy, tv_isSucc, tv_num, tv_speed,
    // tv_time, and the first failure breaks out. For example, with the first five present but
    // tv_num absent, id is R.id.tv_num when the message is built.
    missingId: {
      id = R.id.img_isSucc;
      ImageView imgIsSucc = ViewBindings.findChildViewById(rootView, id);
      if (imgIsSucc == null) {
        break missingId;
      }

      id = R.id.ll_speed;
      // ll_speed is found by id like the others, unlike the root-aliased layout fields in other
      // bindings.
      LinearLayout llSpeed = ViewBindings.findChildViewById(rootView, id);
      if (llSpeed == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_energy;
      TextView tvEnergy = ViewBindings.findChildViewById(rootView, id);
      if (tvEnergy == null) {
        break missingId;
      }

      id = R.id.tv_isSucc;
      TextView tvIsSucc = ViewBindings.findChildViewById(rootView, id);
      if (tvIsSucc == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root cast happens only after all eight children are found. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new RopeLayoutExerciseEndBottomBinding((ConstraintLayout) rootView, imgIsSucc, llSpeed,
          tvDate, tvEnergy, tvIsSucc, tvNum, tvSpeed, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
