/*
 * Binds the rope_item_challenge layout, whose root is a FrameLayout, to five typed child fields.
 * inflate creates the tree and bind checks each child id in turn. The constructor runs only after
 * all five are found, so no field of a returned binding is null.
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

import com.fenvatia.scaleen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RopeItemChallengeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnChallenge;

  @NonNull
  public final TextView challengtNum;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvTitle;

  private RopeItemChallengeBinding(@NonNull FrameLayout rootView, @NonNull TextView btnChallenge,
      @NonNull TextView challengtNum, @NonNull ImageView image, @NonNull TextView tvDes,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnChallenge = btnChallenge;
    this.challengtNum = challengtNum;
    this.image = image;
    this.tvDes = tvDes;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RopeItemChallengeBinding inflate(@NonNull LayoutInflater inflater) {
    // The root has no parent and is not attached, so the caller places getRoot wherever it is
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RopeItemChallengeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout params come from parent when one is given, but the view is added only by the
    // addView call below. A true attachToParent with a null parent would fail there.
    View root = inflater.inflate(R.layout.rope_item_challenge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RopeItemChallengeBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup so the error path can report it. For example, if
    // btn_challenge and challengt_num are found but image is missing, id ends at R.id.image.
    missingId: {
      id = R.id.btn_challenge;
      TextView btnChallenge = ViewBindings.findChildViewById(rootView, id);
      if (btnChallenge == null) {
        break missingId;
      }

      id = R.id.challengt_num;
      TextView challengtNum = ViewBindings.findChildViewById(rootView, id);
      if (challengtNum == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast here rather than checked, so a non-FrameLayout root throws
      // ClassCastException, not the missing-view error.
      return new RopeItemChallengeBinding((FrameLayout) rootView, btnChallenge, challengtNum,
          image, tvDes, tvTitle);
    }
    // This is reached only by a break, when at least one required child is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
