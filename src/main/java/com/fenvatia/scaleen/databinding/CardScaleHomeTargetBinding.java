/*
 * Inflates or wraps the card_scale_home_target layout and keeps nine public view references under
 * a ConstraintLayout root. llContent is the root itself, taken by a cast, and the other eight are
 * found by id below it. inflate builds the tree and passes it to bind. bind calls the private
 * constructor only when all eight lookups succeed, and otherwise throws with the first missing id.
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

import com.fenvatia.scaleen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardScaleHomeTargetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, because bind passes the root both as rootView and as
   * llContent.
   */
  @NonNull
  public final ConstraintLayout llContent;

  @NonNull
  public final ConstraintLayout llNoData;

  @NonNull
  public final ConstraintLayout llTarget;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final LinearLayout llValue;

  @NonNull
  public final LinearLayout llWeightDes;

  @NonNull
  public final TextView tvTargetDes;

  /**
   * The field names follow the layout ids tv_targte_unit and tv_targte_value as they are spelled
   * there.
   */
  @NonNull
  public final TextView tvTargteUnit;

  @NonNull
  public final TextView tvTargteValue;

  private CardScaleHomeTargetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout llContent, @NonNull ConstraintLayout llNoData,
      @NonNull ConstraintLayout llTarget, @NonNull LinearLayout llTitle,
      @NonNull LinearLayout llValue, @NonNull LinearLayout llWeightDes,
      @NonNull TextView tvTargetDes, @NonNull TextView tvTargteUnit,
      @NonNull TextView tvTargteValue) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.llNoData = llNoData;
    this.llTarget = llTarget;
    this.llTitle = llTitle;
    this.llValue = llValue;
    this.llWeightDes = llWeightDes;
    this.tvTargetDes = tvTargetDes;
    this.tvTargteUnit = tvTargteUnit;
    this.tvTargteValue = tvTargteValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardScaleHomeTargetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardScaleHomeTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the returned view is the ConstraintLayout root that bind casts. A
    // true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.card_scale_home_target, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardScaleHomeTargetBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    // Every break follows an assignment to id, as definite assignment requires for the read after
    // this block.
    missingId: {
      // This cast runs before any id is assigned. If the root is not a ConstraintLayout, bind
      // fails with ClassCastException rather than the missing-view exception.
      ConstraintLayout llContent = (ConstraintLayout) rootView;

      // Lookups run in field order. For example, if ll_title is absent, ll_no_data and ll_target
      // have already been found, id holds R.id.ll_title, and the remaining five lookups are
      // skipped.
      id = R.id.ll_no_data;
      ConstraintLayout llNoData = ViewBindings.findChildViewById(rootView, id);
      if (llNoData == null) {
        break missingId;
      }

      id = R.id.ll_target;
      ConstraintLayout llTarget = ViewBindings.findChildViewById(rootView, id);
      if (llTarget == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.ll_value;
      LinearLayout llValue = ViewBindings.findChildViewById(rootView, id);
      if (llValue == null) {
        break missingId;
      }

      id = R.id.ll_weight_des;
      LinearLayout llWeightDes = ViewBindings.findChildViewById(rootView, id);
      if (llWeightDes == null) {
        break missingId;
      }

      id = R.id.tv_target_des;
      TextView tvTargetDes = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetDes == null) {
        break missingId;
      }

      id = R.id.tv_targte_unit;
      TextView tvTargteUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvTargteUnit == null) {
        break missingId;
      }

      id = R.id.tv_targte_value;
      TextView tvTargteValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTargteValue == null) {
        break missingId;
      }

      // The root is passed twice, once as the private rootView and once as llContent.
      return new CardScaleHomeTargetBinding((ConstraintLayout) rootView, llContent, llNoData,
          llTarget, llTitle, llValue, llWeightDes, tvTargetDes, tvTargteUnit, tvTargteValue);
    }
    // Reached only through a break. The message carries the full resource name of the last id
    // tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
