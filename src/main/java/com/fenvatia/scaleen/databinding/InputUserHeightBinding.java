/*
 * Binds the input_user_height layout: a LinearLayout root with two TextViews, a title TextView,
 * four WheelPickers and two inner LinearLayouts, all required. inflate builds the tree and passes
 * it to bind. bind looks each id up in a fixed order and, when all are found, constructs the
 * immutable binding. A missing id ends the lookups at once and raises a NullPointerException
 * carrying that id's resource name.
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

public final class InputUserHeightBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnBackTv;

  @NonNull
  public final TextView btnSaveTv;

  /**
   * Required just like llCm: bind looks up both containers regardless of which one the screen
   * later shows, and a hidden view is still found.
   */
  @NonNull
  public final LinearLayout ftInLayout;

  @NonNull
  public final WheelPicker heightCm;

  @NonNull
  public final WheelPicker heightFt;

  @NonNull
  public final WheelPicker heightIn;

  @NonNull
  public final WheelPicker heightUnit;

  @NonNull
  public final LinearLayout llCm;

  @NonNull
  public final TextView titleTv;

  /**
   * Private; reached only from bind once all nine lookups have returned non-null views.
   */
  private InputUserHeightBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBackTv,
      @NonNull TextView btnSaveTv, @NonNull LinearLayout ftInLayout, @NonNull WheelPicker heightCm,
      @NonNull WheelPicker heightFt, @NonNull WheelPicker heightIn, @NonNull WheelPicker heightUnit,
      @NonNull LinearLayout llCm, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.btnBackTv = btnBackTv;
    this.btnSaveTv = btnSaveTv;
    this.ftInLayout = ftInLayout;
    this.heightCm = heightCm;
    this.heightFt = heightFt;
    this.heightIn = heightIn;
    this.heightUnit = heightUnit;
    this.llCm = llCm;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputUserHeightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputUserHeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never lets the inflater attach, so the method can return the binding's own root; any
    // attaching happens in the branch below.
    View root = inflater.inflate(R.layout.input_user_height, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputUserHeightBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // Each step sets id before searching, so at a break id names that view. The search covers
      // only views below the root.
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

      id = R.id.ft_in_layout;
      LinearLayout ftInLayout = ViewBindings.findChildViewById(rootView, id);
      if (ftInLayout == null) {
        break missingId;
      }

      // height_cm through height_unit are all WheelPickers; if a view with one of these ids has
      // another class, the typed assignment throws ClassCastException instead of breaking out.
      id = R.id.height_cm;
      WheelPicker heightCm = ViewBindings.findChildViewById(rootView, id);
      if (heightCm == null) {
        break missingId;
      }

      id = R.id.height_ft;
      WheelPicker heightFt = ViewBindings.findChildViewById(rootView, id);
      if (heightFt == null) {
        break missingId;
      }

      id = R.id.height_in;
      WheelPicker heightIn = ViewBindings.findChildViewById(rootView, id);
      if (heightIn == null) {
        break missingId;
      }

      id = R.id.height_unit;
      WheelPicker heightUnit = ViewBindings.findChildViewById(rootView, id);
      if (heightUnit == null) {
        break missingId;
      }

      id = R.id.ll_cm;
      LinearLayout llCm = ViewBindings.findChildViewById(rootView, id);
      if (llCm == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all nine children are found; another root type
      // throws ClassCastException here.
      return new InputUserHeightBinding((LinearLayout) rootView, btnBackTv, btnSaveTv, ftInLayout,
          heightCm, heightFt, heightIn, heightUnit, llCm, titleTv);
    }
    // Reports only the first missing id in lookup order; later missing views are not named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
