/*
 * Binds the activity_setting_userfeature layout to typed fields: the root LinearLayout, two
 * LinearLayout rows, their two ImageViews and a CustomTitleView. Either inflate overload produces
 * the root and delegates to bind, so every instance comes from the same lookup sequence. bind
 * checks the five ids in a fixed order and stops at the first one that is absent. That order
 * decides which name appears in the error when several views are missing. After construction the
 * references never change, so one binding serves the whole life of the view tree it was built
 * from.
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

public final class ActivitySettingUserfeatureBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot with its concrete LinearLayout type so callers need no
   * cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout settingUserfeatureFitness;

  @NonNull
  public final LinearLayout settingUserfeatureNormal;

  @NonNull
  public final CustomTitleView title;

  @NonNull
  public final ImageView userfeatureFitnessImage;

  @NonNull
  public final ImageView userfeatureNormalImage;

  private ActivitySettingUserfeatureBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout settingUserfeatureFitness,
      @NonNull LinearLayout settingUserfeatureNormal, @NonNull CustomTitleView title,
      @NonNull ImageView userfeatureFitnessImage, @NonNull ImageView userfeatureNormalImage) {
    this.rootView = rootView;
    this.settingUserfeatureFitness = settingUserfeatureFitness;
    this.settingUserfeatureNormal = settingUserfeatureNormal;
    this.title = title;
    this.userfeatureFitnessImage = userfeatureFitnessImage;
    this.userfeatureNormalImage = userfeatureNormalImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingUserfeatureBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflation: the parent is null and attachToParent is false, so
    // addView is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingUserfeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView step below rather than to the inflater; calling with
    // attachToParent true and a null parent fails at that step.
    View root = inflater.inflate(R.layout.activity_setting_userfeature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingUserfeatureBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Labeled block: a failed lookup breaks past the return statement, so the code after the block
    // runs only when some view is missing.
    missingId: {
      id = R.id.setting_userfeature_fitness;
      LinearLayout settingUserfeatureFitness = ViewBindings.findChildViewById(rootView, id);
      if (settingUserfeatureFitness == null) {
        break missingId;
      }

      id = R.id.setting_userfeature_normal;
      LinearLayout settingUserfeatureNormal = ViewBindings.findChildViewById(rootView, id);
      if (settingUserfeatureNormal == null) {
        break missingId;
      }

      // R.id.title is the same id constant the logoff reason binding looks up; the search is
      // limited to the children of this rootView, so only this tree is consulted.
      id = R.id.title;
      CustomTitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.userfeature_fitness_image;
      ImageView userfeatureFitnessImage = ViewBindings.findChildViewById(rootView, id);
      if (userfeatureFitnessImage == null) {
        break missingId;
      }

      id = R.id.userfeature_normal_image;
      ImageView userfeatureNormalImage = ViewBindings.findChildViewById(rootView, id);
      if (userfeatureNormalImage == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed, which is what lets every public field be
      // declared @NonNull.
      return new ActivitySettingUserfeatureBinding((LinearLayout) rootView,
          settingUserfeatureFitness, settingUserfeatureNormal, title, userfeatureFitnessImage,
          userfeatureNormalImage);
    }
    // Turns the numeric id left by the failed check into its resource name for the message; if
    // both image views are missing, only userfeature_normal_image's predecessor in order,
    // userfeature_fitness_image, is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
