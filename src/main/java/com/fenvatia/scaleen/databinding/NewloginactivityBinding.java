/*
 * Binds the newloginactivity layout: six required children under a root LinearLayout. They are a
 * ProgressBar, two TextViews, two RegInputLayout fields and a HotgroupCardColorBlockLayout. Static
 * inflate creates the tree and delegates to bind. bind checks each id in sequence and either
 * builds the binding through the private constructor or throws with the resource name of the first
 * missing id. The guide_next_btn id is also bound by the find-password bindings, but each binding
 * only searches the tree it was given.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.activity.guide.reg.RegInputLayout;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view.HotgroupCardColorBlockLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NewloginactivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar actionLoading;

  @NonNull
  public final TextView actionLogin;

  @NonNull
  public final RegInputLayout emailEdittext;

  @NonNull
  public final TextView forgotpwdTextview;

  @NonNull
  public final HotgroupCardColorBlockLayout guideNextBtn;

  @NonNull
  public final RegInputLayout passwordEdittext;

  private NewloginactivityBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar actionLoading, @NonNull TextView actionLogin,
      @NonNull RegInputLayout emailEdittext, @NonNull TextView forgotpwdTextview,
      @NonNull HotgroupCardColorBlockLayout guideNextBtn,
      @NonNull RegInputLayout passwordEdittext) {
    this.rootView = rootView;
    this.actionLoading = actionLoading;
    this.actionLogin = actionLogin;
    this.emailEdittext = emailEdittext;
    this.forgotpwdTextview = forgotpwdTextview;
    this.guideNextBtn = guideNextBtn;
    this.passwordEdittext = passwordEdittext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewloginactivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewloginactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the returned view is the layout's own top view. With
    // attachToParent true, the caller must supply a parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.newloginactivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewloginactivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the one that failed. For
    // example, if only forgotpwd_textview is absent, the first three lookups pass and the message
    // names forgotpwd_textview.
    missingId: {
      id = R.id.action_loading;
      ProgressBar actionLoading = ViewBindings.findChildViewById(rootView, id);
      if (actionLoading == null) {
        break missingId;
      }

      id = R.id.action_login;
      TextView actionLogin = ViewBindings.findChildViewById(rootView, id);
      if (actionLogin == null) {
        break missingId;
      }

      id = R.id.email_edittext;
      RegInputLayout emailEdittext = ViewBindings.findChildViewById(rootView, id);
      if (emailEdittext == null) {
        break missingId;
      }

      id = R.id.forgotpwd_textview;
      TextView forgotpwdTextview = ViewBindings.findChildViewById(rootView, id);
      if (forgotpwdTextview == null) {
        break missingId;
      }

      id = R.id.guide_next_btn;
      HotgroupCardColorBlockLayout guideNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (guideNextBtn == null) {
        break missingId;
      }

      // password_edittext is checked last, so it is reported only when all five earlier views
      // exist.
      id = R.id.password_edittext;
      RegInputLayout passwordEdittext = ViewBindings.findChildViewById(rootView, id);
      if (passwordEdittext == null) {
        break missingId;
      }

      // This is reached only once all six children are non-null, and the root cast requires the
      // layout's top element to be a LinearLayout.
      return new NewloginactivityBinding((LinearLayout) rootView, actionLoading, actionLogin,
          emailEdittext, forgotpwdTextview, guideNextBtn, passwordEdittext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
