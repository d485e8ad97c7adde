/*
 * Binds the input_user_age layout: a LinearLayout root holding three TextViews and one
 * WheelPicker, found by id and kept in public final fields. inflate creates the view tree and
 * hands it to bind. bind checks the four ids in order and either builds the binding or throws,
 * naming the first id it could not find.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatia.scale.ui.view.wheelpicker.WheelPicker;
import com.fenvatia.scaleen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InputUserAgeBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnBackTv;

  @NonNull
  public final TextView btnSaveTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final WheelPicker wheelYear;

  /**
   * Private, so instances only come from bind after all four lookups have succeeded.
   */
  private InputUserAgeBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBackTv,
      @NonNull TextView btnSaveTv, @NonNull TextView titleTv, @NonNull WheelPicker wheelYear) {
    this.rootView = rootView;
    this.btnBackTv = btnBackTv;
    this.btnSaveTv = btnSaveTv;
    this.titleTv = titleTv;
    this.wheelYear = wheelYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputUserAgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputUserAgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; a non-null parent only supplies layout params until
    // the optional addView below.
    View root = inflater.inflate(R.layout.input_user_age, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputUserAgeBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // Views are matched only below the root. A view that is present but hidden still counts as
      // found.
      id = R.id.btn_back_tv;
      TextView btnBackTv = ViewBindings.findChildViewById(rootView, id);
      if (btnBackTv == null) {
        break missingId;
      }

      id = R.id.btn_save_tv;
      TextView btnSaveTv = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.wheel_year;
      WheelPicker wheelYear = ViewBindings.findChildViewById(rootView, id);
      if (wheelYear == null) {
        break missingId;
      }

      // The LinearLayout cast comes last, so a wrong root type shows up as ClassCastException only
      // when every child is present.
      return new InputUserAgeBinding((LinearLayout) rootView, btnBackTv, btnSaveTv, titleTv,
          wheelYear);
    }
    // id names whichever lookup broke out of the block, since each step sets it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
