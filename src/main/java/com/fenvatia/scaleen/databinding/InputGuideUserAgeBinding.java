/*
 * Binds the input_guide_user_age layout: a RelativeLayout root with eight children looked up by
 * id, among them layouts, text views and two WheelView instances. inflate inflates the layout,
 * attaches it if asked, then calls bind. bind fills ageBg with the root itself and resolves the
 * eight children in declaration order, building the binding once all are found. The first child
 * not found stops the lookups and is named in a NullPointerException.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.component.WheelViewTool.WheelView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InputGuideUserAgeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the same object as rootView, because bind assigns the root here instead of searching for
   * it.
   */
  @NonNull
  public final RelativeLayout ageBg;

  @NonNull
  public final RelativeLayout ageContent;

  @NonNull
  public final TextView birthTv;

  @NonNull
  public final TextView btnBackTv;

  @NonNull
  public final TextView btnSaveTv;

  @NonNull
  public final RelativeLayout titleRl;

  @NonNull
  public final LinearLayout topView;

  /**
   * bind only checks that a view with this id exists. The generic lookup result is cast to
   * WheelView on assignment, so a view of another class under that id throws ClassCastException
   * rather than the missing-view exception.
   */
  @NonNull
  public final WheelView wheelMonth;

  @NonNull
  public final WheelView wheelYear;

  private InputGuideUserAgeBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout ageBg,
      @NonNull RelativeLayout ageContent, @NonNull TextView birthTv, @NonNull TextView btnBackTv,
      @NonNull TextView btnSaveTv, @NonNull RelativeLayout titleRl, @NonNull LinearLayout topView,
      @NonNull WheelView wheelMonth, @NonNull WheelView wheelYear) {
    this.rootView = rootView;
    this.ageBg = ageBg;
    this.ageContent = ageContent;
    this.birthTv = birthTv;
    this.btnBackTv = btnBackTv;
    this.btnSaveTv = btnSaveTv;
    this.titleRl = titleRl;
    this.topView = topView;
    this.wheelMonth = wheelMonth;
    this.wheelYear = wheelYear;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputGuideUserAgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputGuideUserAgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, while parent still provides layout params; the
    // explicit addView handles attaching.
    View root = inflater.inflate(R.layout.input_guide_user_age, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputGuideUserAgeBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id for the exception below.
    int id;
    missingId: {
      // The root is used directly as ageBg, so it can never be the missing view and id is not set
      // for it; the child lookups start on the next step.
      RelativeLayout ageBg = (RelativeLayout) rootView;

      id = R.id.age_content;
      RelativeLayout ageContent = ViewBindings.findChildViewById(rootView, id);
      if (ageContent == null) {
        break missingId;
      }

      id = R.id.birth_tv;
      TextView birthTv = ViewBindings.findChildViewById(rootView, id);
      if (birthTv == null) {
        break missingId;
      }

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

      id = R.id.titleRl;
      RelativeLayout titleRl = ViewBindings.findChildViewById(rootView, id);
      if (titleRl == null) {
        break missingId;
      }

      id = R.id.top_view;
      LinearLayout topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.wheel_month;
      WheelView wheelMonth = ViewBindings.findChildViewById(rootView, id);
      if (wheelMonth == null) {
        break missingId;
      }

      id = R.id.wheel_year;
      WheelView wheelYear = ViewBindings.findChildViewById(rootView, id);
      if (wheelYear == null) {
        break missingId;
      }

      return new InputGuideUserAgeBinding((RelativeLayout) rootView, ageBg, ageContent, birthTv,
          btnBackTv, btnSaveTv, titleRl, topView, wheelMonth, wheelYear);
    }
    // Example: if age_content and birth_tv exist but btn_back_tv does not, id holds btn_back_tv at
    // the break, the later five children are never searched, and the message names btn_back_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
