/*
 * Binds reg_user_fragment: a LinearLayout root with nine required children. Among them are a
 * HotgroupCardColorBlockLayout, a TextView, two RegInputClickLayout fields, a RegInputLayout, a
 * nested LinearLayout, and a RadioGroup with two RadioButtons. The inflate overloads build the
 * tree and pass it to bind, which finds each child by id in field order and calls the private
 * constructor only once all nine are present. If any child is missing, bind throws a
 * NullPointerException with that view's resource name, so no instance with null fields can escape.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.activity.guide.reg.RegInputClickLayout;
import com.fenvatia.scaleen.ui.activity.guide.reg.RegInputLayout;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view.HotgroupCardColorBlockLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RegUserFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HotgroupCardColorBlockLayout guideNextBtn;

  @NonNull
  public final TextView guideRegTv;

  @NonNull
  public final RegInputClickLayout regAgeLayout;

  @NonNull
  public final LinearLayout regChildUserinfoLayout;

  @NonNull
  public final RegInputClickLayout regHeightLayout;

  @NonNull
  public final RegInputLayout regNicknameLayout;

  /**
   * The RadioGroup and its two buttons are held as three separate references. Nothing here ties
   * sexfemale and sexmale to sexRadioGroup beyond their place in the layout.
   */
  @NonNull
  public final RadioGroup sexRadioGroup;

  @NonNull
  public final RadioButton sexfemale;

  @NonNull
  public final RadioButton sexmale;

  private RegUserFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull HotgroupCardColorBlockLayout guideNextBtn, @NonNull TextView guideRegTv,
      @NonNull RegInputClickLayout regAgeLayout, @NonNull LinearLayout regChildUserinfoLayout,
      @NonNull RegInputClickLayout regHeightLayout, @NonNull RegInputLayout regNicknameLayout,
      @NonNull RadioGroup sexRadioGroup, @NonNull RadioButton sexfemale,
      @NonNull RadioButton sexmale) {
    this.rootView = rootView;
    this.guideNextBtn = guideNextBtn;
    this.guideRegTv = guideRegTv;
    this.regAgeLayout = regAgeLayout;
    this.regChildUserinfoLayout = regChildUserinfoLayout;
    this.regHeightLayout = regHeightLayout;
    this.regNicknameLayout = regNicknameLayout;
    this.sexRadioGroup = sexRadioGroup;
    this.sexfemale = sexfemale;
    this.sexmale = sexmale;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegUserFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegUserFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other overloads, the root is inflated detached and then added by hand, which makes
    // parent mandatory when attachToParent is true.
    View root = inflater.inflate(R.layout.reg_user_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegUserFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order decides which id the error names. With both reg_age_layout and sexmale
      // missing, bind breaks at reg_age_layout, the third lookup, and never reaches sexmale.
      id = R.id.guide_next_btn;
      HotgroupCardColorBlockLayout guideNextBtn =
          (HotgroupCardColorBlockLayout) ViewBindings.findChildViewById(rootView, id);
      if (guideNextBtn == null) {
        break missingId;
      }

      id = R.id.guide_reg_tv;
      TextView guideRegTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (guideRegTv == null) {
        break missingId;
      }

      id = R.id.reg_age_layout;
      RegInputClickLayout regAgeLayout =
          (RegInputClickLayout) ViewBindings.findChildViewById(rootView, id);
      if (regAgeLayout == null) {
        break missingId;
      }

      id = R.id.reg_child_userinfo_layout;
      LinearLayout regChildUserinfoLayout =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (regChildUserinfoLayout == null) {
        break missingId;
      }

      id = R.id.reg_height_layout;
      RegInputClickLayout regHeightLayout =
          (RegInputClickLayout) ViewBindings.findChildViewById(rootView, id);
      if (regHeightLayout == null) {
        break missingId;
      }

      id = R.id.reg_nickname_layout;
      RegInputLayout regNicknameLayout =
          (RegInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (regNicknameLayout == null) {
        break missingId;
      }

      id = R.id.sex_radio_group;
      RadioGroup sexRadioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (sexRadioGroup == null) {
        break missingId;
      }

      // Each RadioButton is searched from rootView, not from within sexRadioGroup, so the lookup
      // succeeds wherever the button sits under the root.
      id = R.id.sexfemale;
      RadioButton sexfemale = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (sexfemale == null) {
        break missingId;
      }

      id = R.id.sexmale;
      RadioButton sexmale = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (sexmale == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout throws ClassCastException if the inflated layout's
      // top view is any other type.
      return new RegUserFragmentBinding((LinearLayout) rootView, guideNextBtn, guideRegTv,
          regAgeLayout, regChildUserinfoLayout, regHeightLayout, regNicknameLayout, sexRadioGroup,
          sexfemale, sexmale);
    }
    // id still holds the last id tried, which is the failed one, because each break happens right
    // after that id's null check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
