/*
 * Binds the challenge-start layout: inflate builds the view tree from the layout resource and
 * passes its root to bind, which looks up seven required child views by ID and stores them with
 * the root in one holder whose fields never change. Callers that already have the inflated tree
 * can call bind directly. Every lookup must succeed; the first ID that finds no view stops binding
 * with a NullPointerException naming that resource, so the layout and this class must agree on IDs
 * and view types.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RopeActivityChallengeStartBinding implements ViewBinding {
  /**
   * Root of the bound tree, reachable only through getRoot, typed as ConstraintLayout because bind
   * casts the root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final ImageView ivChallenge;

  @NonNull
  public final CustomTitleView titleView;

  @NonNull
  public final TextView tvChallengeNum;

  @NonNull
  public final TextView tvChallengeTitle;

  @NonNull
  public final TextView tvTargetNum;

  @NonNull
  public final TextView tvTargetType;

  /**
   * Private, so instances come only from bind, after every child has been found and none of the
   * arguments is null.
   */
  private RopeActivityChallengeStartBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fl, @NonNull ImageView ivChallenge, @NonNull CustomTitleView titleView,
      @NonNull TextView tvChallengeNum, @NonNull TextView tvChallengeTitle,
      @NonNull TextView tvTargetNum, @NonNull TextView tvTargetType) {
    this.rootView = rootView;
    this.fl = fl;
    this.ivChallenge = ivChallenge;
    this.titleView = titleView;
    this.tvChallengeNum = tvChallengeNum;
    this.tvChallengeTitle = tvChallengeTitle;
    this.tvTargetNum = tvTargetNum;
    this.tvTargetType = tvTargetType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's XML layout parameters are not resolved against any
   * container and nothing is attached.
   */
  @NonNull
  public static RopeActivityChallengeStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RopeActivityChallengeStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the parent only supplies layout parameters; attachment
    // happens below, and attachToParent true needs a non-null parent because addView is called on
    // it.
    View root = inflater.inflate(R.layout.rope_activity_challenge_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RopeActivityChallengeStartBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so when a lookup fails and the block is left it holds the
    // first missing ID; if tv_challenge_num were absent, fl, iv_challenge and title_view would
    // bind, then id would be tv_challenge_num and the message would name it.
    int id;
    missingId: {
      id = R.id.fl;
      // Each cast also throws ClassCastException if the view found under that ID is not of the
      // expected type.
      FrameLayout fl = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (fl == null) {
        break missingId;
      }

      id = R.id.iv_challenge;
      ImageView ivChallenge = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivChallenge == null) {
        break missingId;
      }

      id = R.id.title_view;
      CustomTitleView titleView = (CustomTitleView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_challenge_num;
      TextView tvChallengeNum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChallengeNum == null) {
        break missingId;
      }

      id = R.id.tv_challenge_title;
      TextView tvChallengeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChallengeTitle == null) {
        break missingId;
      }

      id = R.id.tv_target_num;
      TextView tvTargetNum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTargetNum == null) {
        break missingId;
      }

      id = R.id.tv_target_type;
      TextView tvTargetType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTargetType == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a tree with another root type fails here even
      // when every child was found.
      return new RopeActivityChallengeStartBinding((ConstraintLayout) rootView, fl, ivChallenge,
          titleView, tvChallengeNum, tvChallengeTitle, tvTargetNum, tvTargetType);
    }
    // Reached only through a break; getResourceName turns the numeric ID into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
