/*
 * Inflates or wraps the card_scale_home_bottom layout and keeps typed references to its
 * LinearLayout root and three ConstraintLayout children. Both inflate overloads build the view
 * tree and pass it to bind. bind calls the private constructor only after all three child lookups
 * succeed, so no public field of a built instance is null.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvatia.scaleen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardScaleHomeBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clBodyBabymode;

  @NonNull
  public final ConstraintLayout clBodyReport;

  @NonNull
  public final ConstraintLayout clRecordWeight;

  private CardScaleHomeBottomBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clBodyBabymode, @NonNull ConstraintLayout clBodyReport,
      @NonNull ConstraintLayout clRecordWeight) {
    this.rootView = rootView;
    this.clBodyBabymode = clBodyBabymode;
    this.clBodyReport = clBodyReport;
    this.clRecordWeight = clRecordWeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardScaleHomeBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardScaleHomeBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent, so
    // bind receives the LinearLayout it expects while parent still supplies layout params. When
    // attachToParent is true the caller must pass a non-null parent, because addView is then
    // called on it.
    View root = inflater.inflate(R.layout.card_scale_home_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardScaleHomeBottomBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    // Lookups run in field order, so the exception names only the first absent id. For example, if
    // cl_body_report is missing, id still holds R.id.cl_body_report when the break reaches the
    // throw, and cl_record_weight is never looked up.
    missingId: {
      id = R.id.cl_body_babymode;
      ConstraintLayout clBodyBabymode = ViewBindings.findChildViewById(rootView, id);
      if (clBodyBabymode == null) {
        break missingId;
      }

      id = R.id.cl_body_report;
      ConstraintLayout clBodyReport = ViewBindings.findChildViewById(rootView, id);
      if (clBodyReport == null) {
        break missingId;
      }

      id = R.id.cl_record_weight;
      ConstraintLayout clRecordWeight = ViewBindings.findChildViewById(rootView, id);
      if (clRecordWeight == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the bound root is not a LinearLayout.
      return new CardScaleHomeBottomBinding((LinearLayout) rootView, clBodyBabymode, clBodyReport,
          clRecordWeight);
    }
    // The failure path runs only after a break. getResourceName turns the int id into the
    // resource's full name, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
