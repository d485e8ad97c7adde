/*
 * Binds the view_scale_share_score layout to typed fields. inflate builds the view tree and hands
 * its root to bind, which looks up twenty required children by id in a fixed order and passes them
 * to the private constructor. If any one of them is absent, bind throws instead of returning, so a
 * caller gets either a fully populated binding or none. The root itself must be a
 * ConstraintLayout, because bind casts it without a lookup.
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

import com.fenvatia.scale.ui.view.RoundAvatarImageView;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.scale.view.BodyCompositionListLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds direct references to one inflated tree; every field is final and set once, so replacing
 * views later in the tree does not update the binding.
 */
public final class ViewScaleShareScoreBinding implements ViewBinding {
  /**
   * This is the view given to bind, not one found by id, and it is exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clHead;

  @NonNull
  public final BodyCompositionListLayout compositionLayout;

  @NonNull
  public final RoundAvatarImageView ivHead;

  @NonNull
  public final ImageView ivWeightArrow;

  @NonNull
  public final LinearLayout llBody;

  @NonNull
  public final LinearLayout llNoFat;

  @NonNull
  public final LinearLayout llUser;

  /**
   * Declared as ConstraintLayout, so the view with id ll_weight_contrast must be a
   * ConstraintLayout in the layout or the cast in bind fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout llWeightContrast;

  /**
   * Held as a plain View, so bind needs no cast here and any widget type under share_bg_layout is
   * accepted.
   */
  @NonNull
  public final View shareBgLayout;

  @NonNull
  public final TextView tvCurrUnit;

  @NonNull
  public final TextView tvCurrWeight;

  @NonNull
  public final TextView tvCurrWeightTitle;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDiffDesc;

  @NonNull
  public final TextView tvLastUnit;

  @NonNull
  public final TextView tvLastWeight;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNoFat;

  @NonNull
  public final TextView tvTopValue;

  @NonNull
  public final TextView tvTopValueUnit;

  /**
   * Private so that instances come only from bind, which has already rejected every null view; the
   * constructor itself checks nothing.
   */
  private ViewScaleShareScoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clHead, @NonNull BodyCompositionListLayout compositionLayout,
      @NonNull RoundAvatarImageView ivHead, @NonNull ImageView ivWeightArrow,
      @NonNull LinearLayout llBody, @NonNull LinearLayout llNoFat, @NonNull LinearLayout llUser,
      @NonNull ConstraintLayout llWeightContrast, @NonNull View shareBgLayout,
      @NonNull TextView tvCurrUnit, @NonNull TextView tvCurrWeight,
      @NonNull TextView tvCurrWeightTitle, @NonNull TextView tvDate, @NonNull TextView tvDiffDesc,
      @NonNull TextView tvLastUnit, @NonNull TextView tvLastWeight, @NonNull TextView tvName,
      @NonNull TextView tvNoFat, @NonNull TextView tvTopValue, @NonNull TextView tvTopValueUnit) {
    this.rootView = rootView;
    this.clHead = clHead;
    this.compositionLayout = compositionLayout;
    this.ivHead = ivHead;
    this.ivWeightArrow = ivWeightArrow;
    this.llBody = llBody;
    this.llNoFat = llNoFat;
    this.llUser = llUser;
    this.llWeightContrast = llWeightContrast;
    this.shareBgLayout = shareBgLayout;
    this.tvCurrUnit = tvCurrUnit;
    this.tvCurrWeight = tvCurrWeight;
    this.tvCurrWeightTitle = tvCurrWeightTitle;
    this.tvDate = tvDate;
    this.tvDiffDesc = tvDiffDesc;
    this.tvLastUnit = tvLastUnit;
    this.tvLastWeight = tvLastWeight;
    this.tvName = tvName;
    this.tvNoFat = tvNoFat;
    this.tvTopValue = tvTopValue;
    this.tvTopValueUnit = tvTopValueUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes from the XML are not turned into layout params
   * until the root is later added somewhere.
   */
  @NonNull
  public static ViewScaleShareScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, or addView is called on null; with a parent,
   * the root is still attached by a separate addView rather than by the inflater.
   */
  @NonNull
  public static ViewScaleShareScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false lets the inflater build layout params from parent without
    // attaching, so bind always runs on the detached root it is given.
    View root = inflater.inflate(R.layout.view_scale_share_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewScaleShareScoreBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the id of the
    // lookup that failed.
    int id;
    // Each lookup runs in the order shown and the first miss breaks out, so only the earliest
    // missing view is reported even if several are absent; falling through to the end means every
    // lookup succeeded and the method has returned.
    missingId: {
      id = R.id.cl_head;
      // findChildViewById searches rootView's descendants; a view with the right id but another
      // type fails this cast with ClassCastException instead of the missing-view error.
      ConstraintLayout clHead = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clHead == null) {
        break missingId;
      }

      id = R.id.compositionLayout;
      BodyCompositionListLayout compositionLayout = (BodyCompositionListLayout) ViewBindings.findChildViewById(rootView, id);
      if (compositionLayout == null) {
        break missingId;
      }

      id = R.id.iv_head;
      RoundAvatarImageView ivHead = (RoundAvatarImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_weight_arrow;
      ImageView ivWeightArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivWeightArrow == null) {
        break missingId;
      }

      id = R.id.ll_body;
      LinearLayout llBody = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBody == null) {
        break missingId;
      }

      id = R.id.ll_no_fat;
      LinearLayout llNoFat = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llNoFat == null) {
        break missingId;
      }

      id = R.id.ll_user;
      LinearLayout llUser = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llUser == null) {
        break missingId;
      }

      id = R.id.ll_weight_contrast;
      ConstraintLayout llWeightContrast = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (llWeightContrast == null) {
        break missingId;
      }

      id = R.id.share_bg_layout;
      // No cast is needed because the field type is View.
      View shareBgLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareBgLayout == null) {
        break missingId;
      }

      id = R.id.tv_curr_unit;
      TextView tvCurrUnit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCurrUnit == null) {
        break missingId;
      }

      id = R.id.tv_curr_weight;
      TextView tvCurrWeight = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCurrWeight == null) {
        break missingId;
      }

      id = R.id.tv_curr_weight_title;
      TextView tvCurrWeightTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCurrWeightTitle == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_diff_desc;
      TextView tvDiffDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDiffDesc == null) {
        break missingId;
      }

      id = R.id.tv_last_unit;
      TextView tvLastUnit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLastUnit == null) {
        break missingId;
      }

      id = R.id.tv_last_weight;
      TextView tvLastWeight = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLastWeight == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_no_fat;
      TextView tvNoFat = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNoFat == null) {
        break missingId;
      }

      id = R.id.tv_top_value;
      TextView tvTopValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTopValue == null) {
        break missingId;
      }

      id = R.id.tv_top_value_unit;
      TextView tvTopValueUnit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTopValueUnit == null) {
        break missingId;
      }

      // rootView is cast, not looked up; a root that is not a ConstraintLayout fails here only
      // after all twenty children were found.
      return new ViewScaleShareScoreBinding((ConstraintLayout) rootView, clHead, compositionLayout,
          ivHead, ivWeightArrow, llBody, llNoFat, llUser, llWeightContrast, shareBgLayout,
          tvCurrUnit, tvCurrWeight, tvCurrWeightTitle, tvDate, tvDiffDesc, tvLastUnit, tvLastWeight,
          tvName, tvNoFat, tvTopValue, tvTopValueUnit);
    }
    // getResourceName expands the numeric id into its full package:type/entry name, so a missing
    // tv_date gives a message ending in id/tv_date.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException carrying that name, not as a null return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
