/*
 * Holds typed references to the nine views that bind requires under the LinearLayout root of
 * reg_email_fragment: a CheckBox, a HotgroupCardColorBlockLayout, two TextViews, four
 * RegInputLayout fields and a nested LinearLayout. Callers get an instance through inflate, which
 * parses the layout and passes the root to bind, or by calling bind on a view tree they already
 * hold. bind resolves the children one by one in a fixed order and either returns a fully
 * populated instance or throws. Code reading the fields therefore never has to check for null.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.activity.guide.reg.RegInputLayout;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view.HotgroupCardColorBlockLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RegEmailFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final HotgroupCardColorBlockLayout guideRegBtn;

  @NonNull
  public final TextView guideRegTv;

  @NonNull
  public final RegInputLayout inputEmailComfirmEi;

  @NonNull
  public final RegInputLayout inputEmailEi;

  @NonNull
  public final RegInputLayout inputPasswordComfirmEi;

  @NonNull
  public final RegInputLayout inputPasswordEi;

  @NonNull
  public final TextView privateTextview;

  /**
   * A container inside the root, looked up by id like the other children, and a different object
   * from rootView.
   */
  @NonNull
  public final LinearLayout regChildEtlayout;

  private RegEmailFragmentBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkbox,
      @NonNull HotgroupCardColorBlockLayout guideRegBtn, @NonNull TextView guideRegTv,
      @NonNull RegInputLayout inputEmailComfirmEi, @NonNull RegInputLayout inputEmailEi,
      @NonNull RegInputLayout inputPasswordComfirmEi, @NonNull RegInputLayout inputPasswordEi,
      @NonNull TextView privateTextview, @NonNull LinearLayout regChildEtlayout) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.guideRegBtn = guideRegBtn;
    this.guideRegTv = guideRegTv;
    this.inputEmailComfirmEi = inputEmailComfirmEi;
    this.inputEmailEi = inputEmailEi;
    this.inputPasswordComfirmEi = inputPasswordComfirmEi;
    this.inputPasswordEi = inputPasswordEi;
    this.privateTextview = privateTextview;
    this.regChildEtlayout = regChildEtlayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegEmailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegEmailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets the root pick up layout parameters
    // suited to the parent's type while leaving the actual add to the next step. If attachToParent
    // is true and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.reg_email_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegEmailFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a shared exit: any failed lookup breaks out to the code after it,
    // and only the final return skips that code.
    missingId: {
      // Lookups run in the order the fields are declared. When several views are missing, the
      // exception names the earliest one in this sequence, so a missing checkbox is reported
      // before a missing private_textview.
      id = R.id.checkbox;
      CheckBox checkbox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.guide_reg_btn;
      HotgroupCardColorBlockLayout guideRegBtn =
          (HotgroupCardColorBlockLayout) ViewBindings.findChildViewById(rootView, id);
      if (guideRegBtn == null) {
        break missingId;
      }

      id = R.id.guide_reg_tv;
      TextView guideRegTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (guideRegTv == null) {
        break missingId;
      }

      id = R.id.input_email_comfirm_ei;
      RegInputLayout inputEmailComfirmEi =
          (RegInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputEmailComfirmEi == null) {
        break missingId;
      }

      id = R.id.input_email_ei;
      RegInputLayout inputEmailEi = (RegInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputEmailEi == null) {
        break missingId;
      }

      id = R.id.input_password_comfirm_ei;
      RegInputLayout inputPasswordComfirmEi =
          (RegInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputPasswordComfirmEi == null) {
        break missingId;
      }

      id = R.id.input_password_ei;
      RegInputLayout inputPasswordEi = (RegInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputPasswordEi == null) {
        break missingId;
      }

      id = R.id.private_textview;
      TextView privateTextview = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (privateTextview == null) {
        break missingId;
      }

      id = R.id.reg_child_etlayout;
      LinearLayout regChildEtlayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (regChildEtlayout == null) {
        break missingId;
      }

      // All nine children were found, so the constructor receives only non-null values. The root
      // is cast to LinearLayout and must actually be one.
      return new RegEmailFragmentBinding((LinearLayout) rootView, checkbox, guideRegBtn,
          guideRegTv, inputEmailComfirmEi, inputEmailEi, inputPasswordComfirmEi, inputPasswordEi,
          privateTextview, regChildEtlayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
