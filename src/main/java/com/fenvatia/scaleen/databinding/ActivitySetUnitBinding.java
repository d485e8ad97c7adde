/*
 * Binds the activity_set_unit layout: inflate builds the view tree and bind collects five required
 * children (two LinearLayouts, their two ImageViews and a CustomTitleView) into final fields.
 * Lookups run in declaration order and stop at the first absent id. That id is named in a
 * NullPointerException instead of a partial binding being returned.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivitySetUnitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout settingWeightKg;

  @NonNull
  public final ImageView settingWeightKgImg;

  @NonNull
  public final LinearLayout settingWeightPounds;

  @NonNull
  public final ImageView settingWeightPoundsImg;

  @NonNull
  public final CustomTitleView title;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field is ever null.
   */
  private ActivitySetUnitBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout settingWeightKg, @NonNull ImageView settingWeightKgImg,
      @NonNull LinearLayout settingWeightPounds, @NonNull ImageView settingWeightPoundsImg,
      @NonNull CustomTitleView title) {
    this.rootView = rootView;
    this.settingWeightKg = settingWeightKg;
    this.settingWeightKgImg = settingWeightKgImg;
    this.settingWeightPounds = settingWeightPounds;
    this.settingWeightPoundsImg = settingWeightPoundsImg;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetUnitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below, because inflating with attach on would return the parent
    // rather than this layout's root.
    View root = inflater.inflate(R.layout.activity_set_unit, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetUnitBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, reported if it is missing.
    int id;
    // Five lookups; a break on any null skips the return and lands on the error path after the
    // block.
    missingId: {
      id = R.id.setting_weight_kg;
      LinearLayout settingWeightKg = ViewBindings.findChildViewById(rootView, R.id.setting_weight_kg);
      if (settingWeightKg == null) {
        break missingId;
      }

      id = R.id.setting_weight_kg_img;
      ImageView settingWeightKgImg = ViewBindings.findChildViewById(rootView, R.id.setting_weight_kg_img);
      if (settingWeightKgImg == null) {
        break missingId;
      }

      id = R.id.setting_weight_pounds;
      LinearLayout settingWeightPounds = ViewBindings.findChildViewById(rootView, R.id.setting_weight_pounds);
      if (settingWeightPounds == null) {
        break missingId;
      }

      id = R.id.setting_weight_pounds_img;
      ImageView settingWeightPoundsImg = ViewBindings.findChildViewById(rootView, R.id.setting_weight_pounds_img);
      if (settingWeightPoundsImg == null) {
        break missingId;
      }

      // R.id.title is also used by other layouts. The lookup only searches below this root, so
      // those views do not conflict.
      id = R.id.title;
      CustomTitleView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ActivitySetUnitBinding((LinearLayout) rootView, settingWeightKg,
          settingWeightKgImg, settingWeightPounds, settingWeightPoundsImg, title);
    }
    // If setting_weight_pounds_img is the first missing view, id is R.id.setting_weight_pounds_img
    // here. The message then ends with its resource name in package:id/setting_weight_pounds_img
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
