/*
 * Binds the activity_visitor_new layout to sixteen typed child views under a FrameLayout root. The
 * children are a BodyCompositionListLayout, two ImageViews, five LinearLayouts, one FrameLayout
 * and seven TextViews. Either inflate overload creates the tree and passes it to bind. bind finds
 * each child by id in a fixed order and hands all of them to the private constructor in that same
 * order. The binding is all or nothing: one missing id stops bind with a NullPointerException
 * naming that id. The fields are final, so a binding always points at the single tree it was built
 * from.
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

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.scale.view.BodyCompositionListLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityVisitorNewBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot as a FrameLayout because bind casts the root to that class.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Custom view class from the scale view package, found under the camel-case id compositionLayout
   * and not a snake-case one.
   */
  @NonNull
  public final BodyCompositionListLayout compositionLayout;

  @NonNull
  public final ImageView ivBleStatus;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llBleStatus;

  @NonNull
  public final LinearLayout llBmiAndFat;

  @NonNull
  public final LinearLayout llBody;

  @NonNull
  public final LinearLayout llCurrWeight;

  @NonNull
  public final LinearLayout llNoFat;

  /**
   * Declared as FrameLayout even though the ll prefix of its siblings is shared; bind assigns the
   * lookup result to this type, so the view with id ll_top must be a FrameLayout.
   */
  @NonNull
  public final FrameLayout llTop;

  @NonNull
  public final TextView tvBleStatus;

  @NonNull
  public final TextView tvBmi;

  @NonNull
  public final TextView tvBodyFat;

  @NonNull
  public final TextView tvNoFat;

  @NonNull
  public final TextView tvWeightTitle;

  @NonNull
  public final TextView tvWeightUnit;

  @NonNull
  public final TextView tvWeightValue;

  /**
   * Parameter order follows the lookup order in bind; adding a view means extending this
   * signature, the field list and the call in bind together.
   */
  private ActivityVisitorNewBinding(@NonNull FrameLayout rootView,
      @NonNull BodyCompositionListLayout compositionLayout, @NonNull ImageView ivBleStatus,
      @NonNull ImageView ivClose, @NonNull LinearLayout llBleStatus,
      @NonNull LinearLayout llBmiAndFat, @NonNull LinearLayout llBody,
      @NonNull LinearLayout llCurrWeight, @NonNull LinearLayout llNoFat, @NonNull FrameLayout llTop,
      @NonNull TextView tvBleStatus, @NonNull TextView tvBmi, @NonNull TextView tvBodyFat,
      @NonNull TextView tvNoFat, @NonNull TextView tvWeightTitle, @NonNull TextView tvWeightUnit,
      @NonNull TextView tvWeightValue) {
    this.rootView = rootView;
    this.compositionLayout = compositionLayout;
    this.ivBleStatus = ivBleStatus;
    this.ivClose = ivClose;
    this.llBleStatus = llBleStatus;
    this.llBmiAndFat = llBmiAndFat;
    this.llBody = llBody;
    this.llCurrWeight = llCurrWeight;
    this.llNoFat = llNoFat;
    this.llTop = llTop;
    this.tvBleStatus = tvBleStatus;
    this.tvBmi = tvBmi;
    this.tvBodyFat = tvBodyFat;
    this.tvNoFat = tvNoFat;
    this.tvWeightTitle = tvWeightTitle;
    this.tvWeightUnit = tvWeightUnit;
    this.tvWeightValue = tvWeightValue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVisitorNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with a null parent, so addView is never called.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVisitorNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does it only when asked, and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_visitor_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVisitorNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Sixteen lookups share this block, and any one of them can break out of it to the error path
    // after the block.
    missingId: {
      id = R.id.compositionLayout;
      BodyCompositionListLayout compositionLayout = ViewBindings.findChildViewById(rootView, id);
      if (compositionLayout == null) {
        break missingId;
      }

      id = R.id.iv_ble_status;
      ImageView ivBleStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivBleStatus == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_ble_status;
      LinearLayout llBleStatus = ViewBindings.findChildViewById(rootView, id);
      if (llBleStatus == null) {
        break missingId;
      }

      id = R.id.ll_bmi_and_fat;
      LinearLayout llBmiAndFat = ViewBindings.findChildViewById(rootView, id);
      if (llBmiAndFat == null) {
        break missingId;
      }

      id = R.id.ll_body;
      LinearLayout llBody = ViewBindings.findChildViewById(rootView, id);
      if (llBody == null) {
        break missingId;
      }

      id = R.id.ll_curr_weight;
      LinearLayout llCurrWeight = ViewBindings.findChildViewById(rootView, id);
      if (llCurrWeight == null) {
        break missingId;
      }

      id = R.id.ll_no_fat;
      LinearLayout llNoFat = ViewBindings.findChildViewById(rootView, id);
      if (llNoFat == null) {
        break missingId;
      }

      // findChildViewById is generic, so the FrameLayout type comes from this assignment; if the
      // view under ll_top is some other class, the implicit cast throws ClassCastException.
      id = R.id.ll_top;
      FrameLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.tv_ble_status;
      TextView tvBleStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvBleStatus == null) {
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

      id = R.id.tv_no_fat;
      TextView tvNoFat = ViewBindings.findChildViewById(rootView, id);
      if (tvNoFat == null) {
        break missingId;
      }

      id = R.id.tv_weight_title;
      TextView tvWeightTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWeightTitle == null) {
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

      // Reached only when all sixteen lookups returned non-null, which backs the @NonNull on every
      // field.
      return new ActivityVisitorNewBinding((FrameLayout) rootView, compositionLayout, ivBleStatus,
          ivClose, llBleStatus, llBmiAndFat, llBody, llCurrWeight, llNoFat, llTop, tvBleStatus,
          tvBmi, tvBodyFat, tvNoFat, tvWeightTitle, tvWeightUnit, tvWeightValue);
    }
    // Only the first absent id is reported; for example, if both tv_bmi and tv_no_fat are missing,
    // the block exits at tv_bmi, so the message names tv_bmi.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
