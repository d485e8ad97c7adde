/*
 * Links LoginActivity to its layout. The constructor finds each view by id from a root view,
 * stores it in the activity's matching field, and gives the six clickable views a listener that
 * forwards to onViewClick. Each clickable view is also kept in a field here so unbind can detach
 * its listener. unbind reverses the whole binding exactly once, nulling the activity's fields; a
 * second call throws.
 */
package com.fenvatia.scaleen.ui.activity.login;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.scaleen.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Cleared first in unbind; a null target marks the binding as already released.
     */
    private LoginActivity target;
    /**
     * References to the six clickable views, held only so unbind can remove their listeners.
     */
    private View actionLoginView;
    private View forgotPwdView;
    private View phoneClearView;
    private View passwordClearView;
    private View facebookLoginView;
    private View twitterLoginView;

    /**
     * Searches the whole window starting from the decor view, so the activity's content view must
     * already be set.
     */
    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        // The findRequired lookups throw when an id is missing or has another type, naming the
        // field from the given description, so a layout lacking one of these views fails here
        // rather than later through a null field.
        target.mEmailEditText = Utils.findRequiredViewAsType(source, R.id.phone_edittext, "field 'mEmailEditText'", EditText.class);
        target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.password_edittext, "field 'mPasswordEditText'", EditText.class);
        // Found as a plain View first, so the same object can be cast to the field type, kept for
        // unbind and given the click listener.
        View action_login = Utils.findRequiredView(source, R.id.action_login, "field 'mLoginButton' and method 'onViewClick'");
        target.mLoginButton = Utils.castView(action_login, R.id.action_login, "field 'mLoginButton'", Button.class);
        actionLoginView = action_login;
        // DebouncingOnClickListener applies ButterKnife's own debounce before onViewClick, where
        // ClickThrottle adds a further check.
        action_login.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });

        target.loadingPb = Utils.findRequiredViewAsType(source, R.id.login_activity_loadingPb, "field 'loadingPb'", ProgressBar.class);
        View forgotpwd_textview = Utils.findRequiredView(source, R.id.forgotpwd_textview, "field 'mForgotPasswordTextView' and method 'onViewClick'");
        target.mForgotPasswordTextView = Utils.castView(forgotpwd_textview, R.id.forgotpwd_textview, "field 'mForgotPasswordTextView'", TextView.class);
        forgotPwdView = forgotpwd_textview;
        forgotpwd_textview.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });

        View phone_edittext_clear = Utils.findRequiredView(source, R.id.phone_edittext_clear, "field 'mEmaiEditTextClear' and method 'onViewClick'");
        target.mEmaiEditTextClear = Utils.castView(phone_edittext_clear, R.id.phone_edittext_clear, "field 'mEmaiEditTextClear'", ImageView.class);
        phoneClearView = phone_edittext_clear;
        phone_edittext_clear.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });

        View password_edittext_clear = Utils.findRequiredView(source, R.id.password_edittext_clear, "field 'mPasswordEditTextClear' and method 'onViewClick'");
        target.mPasswordEditTextClear = Utils.castView(password_edittext_clear, R.id.password_edittext_clear, "field 'mPasswordEditTextClear'", ImageView.class);
        passwordClearView = password_edittext_clear;
        password_edittext_clear.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });

        View reg_facebooklogin = Utils.findRequiredView(source, R.id.reg_facebooklogin, "field 'facebookloginButton' and method 'onViewClick'");
        target.facebookloginButton = Utils.castView(reg_facebooklogin, R.id.reg_facebooklogin, "field 'facebookloginButton'", ImageView.class);
        facebookLoginView = reg_facebooklogin;
        reg_facebooklogin.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });


        View reg_twitter_login = Utils.findRequiredView(source, R.id.reg_twitter_login, "field 'twitterLoginButton' and method 'onViewClick'");
        target.twitterLoginButton = Utils.castView(reg_twitter_login, R.id.reg_twitter_login, "field 'twitterLoginButton'", ImageView.class);
        twitterLoginView = reg_twitter_login;
        reg_twitter_login.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });

        // These four views take no clicks, so they are only looked up and cast; LoginActivity uses
        // them for the opening animation and the third-party switch.
        target.baiduLoginButton = Utils.findRequiredViewAsType(source, R.id.reg_baidu_login, "field 'baiduLoginButton'", ImageView.class);
        target.mWechatLoginButton = Utils.findRequiredViewAsType(source, R.id.reg_wechat_login, "field 'mWechatLoginButton'", ImageView.class);
        target.mAppTitleView = Utils.findRequiredViewAsType(source, R.id.login_welcome, "field 'mAppTitleView'", TextView.class);
        target.otherLoginTitle = Utils.findRequiredViewAsType(source, R.id.third_login_title, "field 'otherLoginTitle'", TextView.class);
    }

    /**
     * Nulls the activity's view fields so the activity no longer holds the layout's views, then
     * detaches and drops each stored click listener.
     */
    @CallSuper
    @Override
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a repeat call hits the check above.
        this.target = null;

        target.mEmailEditText = null;
        target.mPasswordEditText = null;
        target.mLoginButton = null;
        target.loadingPb = null;
        target.mForgotPasswordTextView = null;
        target.mEmaiEditTextClear = null;
        target.mPasswordEditTextClear = null;
        target.facebookloginButton = null;
        target.twitterLoginButton = null;
        target.baiduLoginButton = null;
        target.mWechatLoginButton = null;
        target.mAppTitleView = null;
        target.otherLoginTitle = null;

        // A null listener cuts the path from each view back to the activity through the listener's
        // captured target.
        actionLoginView.setOnClickListener(null);
        actionLoginView = null;
        forgotPwdView.setOnClickListener(null);
        forgotPwdView = null;
        phoneClearView.setOnClickListener(null);
        phoneClearView = null;
        passwordClearView.setOnClickListener(null);
        passwordClearView = null;
        facebookLoginView.setOnClickListener(null);
        facebookLoginView = null;
        twitterLoginView.setOnClickListener(null);
        twitterLoginView = null;
    }
}
