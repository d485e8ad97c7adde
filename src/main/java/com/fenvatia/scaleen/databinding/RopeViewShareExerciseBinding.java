/*
 * Binds the exercise share view, a ConstraintLayout root with an avatar, a user row, name and date
 * texts, and a bottom section. The bottom section is not kept as a view. bind finds it under
 * ll_bottom and wraps it in a RopeLayoutExerciseEndBottomBinding, so this binding holds a nested
 * binding. Both bindings are built in one pass through bind, and a failure in either one stops
 * construction.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvatia.scale.ui.view.RoundAvatarImageView;
import com.fenvatia.scaleen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RopeViewShareExerciseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundAvatarImageView ivHead;

  /**
   * A nested binding rather than a view. It is built from the view that bind found under
   * ll_bottom.
   */
  @NonNull
  public final RopeLayoutExerciseEndBottomBinding llBottom;

  @NonNull
  public final LinearLayout llUser;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNowDate;

  private RopeViewShareExerciseBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundAvatarImageView ivHead, @NonNull RopeLayoutExerciseEndBottomBinding llBottom,
      @NonNull LinearLayout llUser, @NonNull TextView tvName, @NonNull TextView tvNowDate) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.llBottom = llBottom;
    this.llUser = llUser;
    this.tvName = tvName;
    this.tvNowDate = tvNowDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RopeViewShareExerciseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RopeViewShareExerciseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. The manual addView below requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.rope_view_share_exercise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RopeViewShareExerciseBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_head;
      // A view under iv_head that is not a RoundAvatarImageView throws ClassCastException here
      // rather than the missing-view error.
      RoundAvatarImageView ivHead = (RoundAvatarImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      // Left as a plain View with no cast here. It is handed to the nested binding's bind instead.
      View llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }
      // Runs before ll_user and the later IDs are looked up. Any exception it throws leaves this
      // method at once, so a problem in the bottom section is reported ahead of any later missing
      // view.
      RopeLayoutExerciseEndBottomBinding binding_llBottom = RopeLayoutExerciseEndBottomBinding.bind(llBottom);

      id = R.id.ll_user;
      LinearLayout llUser = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llUser == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_now_date;
      TextView tvNowDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNowDate == null) {
        break missingId;
      }

      // Casting rootView requires a ConstraintLayout root. The nested binding goes in place of the
      // raw ll_bottom view.
      return new RopeViewShareExerciseBinding((ConstraintLayout) rootView, ivHead,
          binding_llBottom, llUser, tvName, tvNowDate);
    }
    // id holds the first ID whose lookup returned null. For example, if the bottom binding
    // succeeded but tv_name is absent, the message names tv_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
