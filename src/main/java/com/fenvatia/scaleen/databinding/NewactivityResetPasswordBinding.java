/*
 * Holds typed references into the newactivity_reset_password layout: the root LinearLayout, a
 * HotgroupCardColorBlockLayout, two RegInputLayout fields and an inner LinearLayout. inflate
 * builds the tree from the resource and passes its root to bind, and bind may also be called
 * directly on a tree inflated by other means. An instance exists only when all four children were
 * found, so the fields are never null.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.activity.guide.reg.RegInputLayout;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view.HotgroupCardColorBlockLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NewactivityResetPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HotgroupCardColorBlockLayout btnResetpwdOk;

  @NonNull
  public final RegInputLayout etResetPw;

  @NonNull
  public final RegInputLayout etResetPwAgain;

  @NonNull
  public final LinearLayout resetpwLayout;

  private NewactivityResetPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull HotgroupCardColorBlockLayout btnResetpwdOk, @NonNull RegInputLayout etResetPw,
      @NonNull RegInputLayout etResetPwAgain, @NonNull LinearLayout resetpwLayout) {
    this.rootView = rootView;
    this.btnResetpwdOk = btnResetpwdOk;
    this.etResetPw = etResetPw;
    this.etResetPwAgain = etResetPwAgain;
    this.resetpwLayout = resetpwLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewactivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // This short form uses no container, so the root is created without container layout params
    // and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewactivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.newactivity_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewactivityResetPasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If the view passed in is not a ViewGroup, no child lookup can succeed, and btn_resetpwd_ok,
    // the first id, is reported as missing.
    missingId: {
      id = R.id.btn_resetpwd_ok;
      HotgroupCardColorBlockLayout btnResetpwdOk = ViewBindings.findChildViewById(rootView, id);
      if (btnResetpwdOk == null) {
        break missingId;
      }

      id = R.id.et_reset_pw;
      RegInputLayout etResetPw = ViewBindings.findChildViewById(rootView, id);
      if (etResetPw == null) {
        break missingId;
      }

      id = R.id.et_reset_pw_again;
      // The two RegInputLayout fields come from distinct ids, so they always refer to two separate
      // views even though they share a type.
      RegInputLayout etResetPwAgain = ViewBindings.findChildViewById(rootView, id);
      if (etResetPwAgain == null) {
        break missingId;
      }

      id = R.id.resetpw_layout;
      LinearLayout resetpwLayout = ViewBindings.findChildViewById(rootView, id);
      if (resetpwLayout == null) {
        break missingId;
      }

      // The root is cast without a check; a root other than a LinearLayout throws
      // ClassCastException only after all four children were found.
      return new NewactivityResetPasswordBinding((LinearLayout) rootView, btnResetpwdOk, etResetPw,
          etResetPwAgain, resetpwLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
