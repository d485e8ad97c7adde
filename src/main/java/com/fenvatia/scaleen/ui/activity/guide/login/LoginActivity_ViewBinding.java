/*
 * Binds the six LoginActivity view fields from a root view by id and routes taps on the login
 * block and the forgot-password text to onViewClick. The one-argument constructor uses the
 * window's decor view as that root. unbind reverses all of this and may be called only once.
 */
package com.fenvatia.scaleen.ui.activity.guide.login;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.activity.guide.reg.RegInputLayout;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view.HotgroupCardColorBlockLayout;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View blockLayoutView;

  private View forgotPwdView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted description if the id is absent from the layout or the
    // view has another type.
    target.emailInputlayout = Utils.findRequiredViewAsType(source, R.id.email_edittext, "field 'emailInputlayout'", RegInputLayout.class);
    target.passwordInputlayout = Utils.findRequiredViewAsType(source, R.id.password_edittext, "field 'passwordInputlayout'", RegInputLayout.class);
    target.mLoginButton = Utils.findRequiredViewAsType(source, R.id.action_login, "field 'mLoginButton'", TextView.class);
    target.mLoginButtonLoading = Utils.findRequiredViewAsType(source, R.id.action_loading, "field 'mLoginButtonLoading'", ProgressBar.class);
    // The two clickable views are kept in their own fields so unbind can detach their listeners
    // later. Their debouncing listeners drop repeated taps that arrive in quick succession.
    view = Utils.findRequiredView(source, R.id.guide_next_btn, "field 'blockLayout' and method 'onViewClick'");
    target.blockLayout = Utils.castView(view, R.id.guide_next_btn, "field 'blockLayout'", HotgroupCardColorBlockLayout.class);
    blockLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forgotpwd_textview, "field 'mForgotPasswordTextView' and method 'onViewClick'");
    target.mForgotPasswordTextView = Utils.castView(view, R.id.forgotpwd_textview, "field 'mForgotPasswordTextView'", TextView.class);
    forgotPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailInputlayout = null;
    target.passwordInputlayout = null;
    target.mLoginButton = null;
    target.mLoginButtonLoading = null;
    target.blockLayout = null;
    target.mForgotPasswordTextView = null;

    // Removing the listeners stops the views from holding the activity through them.
    blockLayoutView.setOnClickListener(null);
    blockLayoutView = null;
    forgotPwdView.setOnClickListener(null);
    forgotPwdView = null;
  }
}
