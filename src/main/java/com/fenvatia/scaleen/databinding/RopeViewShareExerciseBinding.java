package com.fenvatia.scaleen.databinding;

import a.j0_2;
import a.k0_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvatia.scale.ui.view.RoundAvatarImageView;
import com.fenvatia.scaleen.R;

import view.b_2;
import view.c_2;

/**
 * Binding for rope_view_share_exercise. llBottom is a nested binding rather than a plain view.
 */
public final class RopeViewShareExerciseBinding implements b_2 {
  @j0_2
  private final ConstraintLayout rootView;

  @j0_2
  public final RoundAvatarImageView ivHead;

  @j0_2
  public final RopeLayoutExerciseEndBottomBinding llBottom;

  @j0_2
  public final LinearLayout llUser;

  @j0_2
  public final TextView tvName;

  @j0_2
  public final TextView tvNowDate;

  private RopeViewShareExerciseBinding(@j0_2 ConstraintLayout rootView,
      @j0_2 RoundAvatarImageView ivHead, @j0_2 RopeLayoutExerciseEndBottomBinding llBottom,
      @j0_2 LinearLayout llUser, @j0_2 TextView tvName, @j0_2 TextView tvNowDate) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.llBottom = llBottom;
    this.llUser = llUser;
    this.tvName = tvName;
    this.tvNowDate = tvNowDate;
  }

  @Override
  @j0_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @j0_2
  public static RopeViewShareExerciseBinding inflate(@j0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @j0_2
  public static RopeViewShareExerciseBinding inflate(@j0_2 LayoutInflater inflater,
      @k0_2 ViewGroup parent, boolean attachToParent) {
    // The root is always returned, not parent. Attaching by hand needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.rope_view_share_exercise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @j0_2
  public static RopeViewShareExerciseBinding bind(@j0_2 View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // A null lookup breaks to the throw below with the ID of that view. The first missing ID in
    // this order is the one reported.
    missingId: {
      id = R.id.iv_head;
      RoundAvatarImageView ivHead = (RoundAvatarImageView) c_2.a(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      // Kept as a plain View because it is only handed on to the nested binding.
      View llBottom = c_2.a(rootView, id);
      if (llBottom == null) {
        break missingId;
      }
      // The nested bind checks that layout's own views. A view missing inside it throws from
      // there, before ll_user and later IDs are looked up.
      RopeLayoutExerciseEndBottomBinding binding_llBottom = RopeLayoutExerciseEndBottomBinding.bind(llBottom);

      id = R.id.ll_user;
      LinearLayout llUser = (LinearLayout) c_2.a(rootView, id);
      if (llUser == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) c_2.a(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_now_date;
      TextView tvNowDate = (TextView) c_2.a(rootView, id);
      if (tvNowDate == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all
      // lookups have passed.
      return new RopeViewShareExerciseBinding((ConstraintLayout) rootView, ivHead,
          binding_llBottom, llUser, tvName, tvNowDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
