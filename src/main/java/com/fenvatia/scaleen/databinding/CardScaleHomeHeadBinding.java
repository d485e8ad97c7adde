/*
 * Inflates or wraps the card_scale_home_head layout and keeps typed references to fifteen
 * descendant views under a ConstraintLayout root: a FrameLayout, a RoundAvatarImageView, four
 * ImageViews, four LinearLayouts and five TextViews. inflate builds the tree and hands it to bind.
 * bind resolves every id below the root before it calls the private constructor. A layout that
 * lacks any one of the fifteen ids makes bind throw instead of returning a partial binding.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvatia.scale.ui.view.RoundAvatarImageView;
import com.fenvatia.scaleen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardScaleHomeHeadBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flBleStatus;

  /**
   * The view with id iv_avator must be a RoundAvatarImageView. findChildViewById's generic result
   * is cast to this type on assignment, so any other class fails in bind with ClassCastException.
   */
  @NonNull
  public final RoundAvatarImageView ivAvator;

  @NonNull
  public final ImageView ivBodyFat;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivMessageReddot;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final LinearLayout llBmi;

  @NonNull
  public final LinearLayout llBmiAndFat;

  @NonNull
  public final LinearLayout llCurrWeight;

  @NonNull
  public final LinearLayout llFat;

  @NonNull
  public final TextView tvBmi;

  @NonNull
  public final TextView tvBodyFat;

  @NonNull
  public final TextView tvWeightTime;

  @NonNull
  public final TextView tvWeightUnit;

  @NonNull
  public final TextView tvWeightValue;

  /**
   * This constructor is reachable only from bind, which passes a non-null view for every
   * parameter, in the same order as the fields.
   */
  private CardScaleHomeHeadBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flBleStatus, @NonNull RoundAvatarImageView ivAvator,
      @NonNull ImageView ivBodyFat, @NonNull ImageView ivMessage,
      @NonNull ImageView ivMessageReddot, @NonNull ImageView ivSetting, @NonNull LinearLayout llBmi,
      @NonNull LinearLayout llBmiAndFat, @NonNull LinearLayout llCurrWeight,
      @NonNull LinearLayout llFat, @NonNull TextView tvBmi, @NonNull TextView tvBodyFat,
      @NonNull TextView tvWeightTime, @NonNull TextView tvWeightUnit,
      @NonNull TextView tvWeightValue) {
    this.rootView = rootView;
    this.flBleStatus = flBleStatus;
    this.ivAvator = ivAvator;
    this.ivBodyFat = ivBodyFat;
    this.ivMessage = ivMessage;
    this.ivMessageReddot = ivMessageReddot;
    this.ivSetting = ivSetting;
    this.llBmi = llBmi;
    this.llBmiAndFat = llBmiAndFat;
    this.llCurrWeight = llCurrWeight;
    this.llFat = llFat;
    this.tvBmi = tvBmi;
    this.tvBodyFat = tvBodyFat;
    this.tvWeightTime = tvWeightTime;
    this.tvWeightUnit = tvWeightUnit;
    this.tvWeightValue = tvWeightValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no parent layout params and stays detached
   * until the caller adds it somewhere.
   */
  @NonNull
  public static CardScaleHomeHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardScaleHomeHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the ConstraintLayout root itself rather than the
    // parent. Adding it to the parent afterwards lets bind work on the layout's root in both
    // cases. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.card_scale_home_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardScaleHomeHeadBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    // Every break comes right after an assignment to id, which Java's definite-assignment rule
    // needs for the read after the block. For example, if iv_message is absent, the first three
    // views have already been found, id holds R.id.iv_message, and the eleven lookups after it are
    // skipped.
    missingId: {
      id = R.id.fl_ble_status;
      // findChildViewById searches the root's children and their subtrees but not the root itself,
      // so none of these ids may belong to the root view.
      FrameLayout flBleStatus = ViewBindings.findChildViewById(rootView, id);
      if (flBleStatus == null) {
        break missingId;
      }

      id = R.id.iv_avator;
      RoundAvatarImageView ivAvator = ViewBindings.findChildViewById(rootView, id);
      if (ivAvator == null) {
        break missingId;
      }

      id = R.id.iv_body_fat;
      ImageView ivBodyFat = ViewBindings.findChildViewById(rootView, id);
      if (ivBodyFat == null) {
        break missingId;
      }

      id = R.id.iv_message;
      ImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.iv_message_reddot;
      ImageView ivMessageReddot = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageReddot == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.ll_bmi;
      LinearLayout llBmi = ViewBindings.findChildViewById(rootView, id);
      if (llBmi == null) {
        break missingId;
      }

      id = R.id.ll_bmi_and_fat;
      LinearLayout llBmiAndFat = ViewBindings.findChildViewById(rootView, id);
      if (llBmiAndFat == null) {
        break missingId;
      }

      id = R.id.ll_curr_weight;
      LinearLayout llCurrWeight = ViewBindings.findChildViewById(rootView, id);
      if (llCurrWeight == null) {
        break missingId;
      }

      id = R.id.ll_fat;
      LinearLayout llFat = ViewBindings.findChildViewById(rootView, id);
      if (llFat == null) {
        break missingId;
      }

      id = R.id.tv_bmi;
      TextView tvBmi = ViewBindings.findChildViewById(rootView, id);
      if (tvBmi == null) {
        break missingId;
      }

      id = R.id.tv_body_fat;
      TextView tvBodyFat = ViewBindings.findChildViewById(rootView, id);
      if (tvBodyFat == null) {
        break missingId;
      }

      id = R.id.tv_weight_time;
      TextView tvWeightTime = ViewBindings.findChildViewById(rootView, id);
      if (tvWeightTime == null) {
        break missingId;
      }

      id = R.id.tv_weight_unit;
      TextView tvWeightUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvWeightUnit == null) {
        break missingId;
      }

      id = R.id.tv_weight_value;
      TextView tvWeightValue = ViewBindings.findChildViewById(rootView, id);
      if (tvWeightValue == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a ConstraintLayout. It is
      // evaluated only after all fifteen lookups have passed.
      return new CardScaleHomeHeadBinding((ConstraintLayout) rootView, flBleStatus, ivAvator,
          ivBodyFat, ivMessage, ivMessageReddot, ivSetting, llBmi, llBmiAndFat, llCurrWeight, llFat,
          tvBmi, tvBodyFat, tvWeightTime, tvWeightUnit, tvWeightValue);
    }
    // getResourceName converts the last id tried into its full resource name for the message. The
    // exception type is NullPointerException even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
