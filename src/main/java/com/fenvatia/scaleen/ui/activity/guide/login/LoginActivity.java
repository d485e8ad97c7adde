/*
 * Runs the email and password login screen and passes accepted input to LoginPresenter. Each
 * field's RegInputListener copies its text into email or password and shows a field error when
 * focus leaves. validateRunnable runs the full check, sets loginEnabled and recolours the login
 * block. A login tap runs that check at once, then needs a network connection, saves the account
 * and calls presenter.login. The presenter answers through the LoginView methods below, which swap
 * the button for a progress bar, open the main or register screen, or finish this one.
 */
package com.fenvatia.scaleen.ui.activity.guide.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scale.lib.util.ClickThrottle;
import com.fenvatia.scale.lib.util.KeyboardUtil;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.base.BaseMVPActivity;
import com.fenvatia.scaleen.common.EnumRegisterType;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.UiHelper;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.db.RegisterPrefs;
import com.fenvatia.scaleen.db.UserSettingsFacade;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.ui.activity.guide.GuideMainActivity;
import com.fenvatia.scaleen.ui.activity.guide.forgetpw.ForgetPasswordActivity;
import com.fenvatia.scaleen.ui.activity.guide.reg.RegInputLayout;
import com.fenvatia.scaleen.ui.activity.guide.reg.RegInputListener;
import com.fenvatia.scaleen.ui.activity.guide.reg.RegMainActivity;
import com.fenvatia.scaleen.ui.activity.main.NewMainActivity;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view.HotgroupCardColorBlockLayout;

import timber.log.Timber;

public class LoginActivity extends BaseMVPActivity<LoginPresenter> implements LoginContract.LoginView {
    public static final String TAG = "LoginActivity";

    @BindView(R.id.email_edittext)
    RegInputLayout emailInputlayout;
    @BindView(R.id.password_edittext)
    RegInputLayout passwordInputlayout;
    @BindView(R.id.action_login)
    TextView mLoginButton;
    @BindView(R.id.action_loading)
    ProgressBar mLoginButtonLoading;
    @BindView(R.id.guide_next_btn)
    HotgroupCardColorBlockLayout blockLayout;
    @BindView(R.id.forgotpwd_textview)
    TextView mForgotPasswordTextView;

    /**
     * Latest text of the two fields, kept current by their afterTextChanged callbacks; empty until
     * the user types or the saved account is filled in.
     */
    private String email = "";
    private String password = "";

    /**
     * Set only by enableLoginButton and disableLoginButton, and a login tap goes ahead only while
     * it is true.
     */
    private boolean loginEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before initView and initListeners use its views, and the
        // presenter starts only once the screen is built.
        setContentView(R.layout.newloginactivity);
        SystemBarUtils.setTranslucentStatus(this);
        SystemBarUtils.setSystemUiFlags(this, true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initView();
        initListeners();
        presenter.start();
    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public Context getContext() {
        return getApplicationContext();
    }

    private void initView() {
        emailInputlayout.setHint(getString(R.string.guideMobileTip));
        passwordInputlayout.setHint(getString(R.string.guidePwdTip));
        // Prefills the email field with the account that the last login tap saved, when there is
        // one.
        if (CommonUtils.isValid(UserSettingsFacade.getLastLoginAccount())) {
            emailInputlayout.getEditText().setText(UserSettingsFacade.getLastLoginAccount());
        }
    }

    private void initListeners() {
        // The button state is recomputed when the keyboard hides and on a login tap. Typing alone
        // never updates it.
        KeyboardUtil.with(this).addListener(new KeyboardUtil.KeyboardListener() {
            @Override
            public void onKeyboardShow() {
                Timber.d("tubage1:onKeyboardShow");
            }

            @Override
            public void onKeyboardHide() {
                // Dropping any pending run before posting means several hides within 200 ms lead
                // to a single check on ActivityStack's shared handler.
                ActivityStack.getInstance().getHandler().removeCallbacks(validateRunnable);//移除更新下一步按钮状态的任务
                ActivityStack.getInstance().getHandler().postDelayed(validateRunnable, 200);//延时200ms更新下一步按钮状态
            }
        });
        emailInputlayout.bindListener(0, new RegInputListener() {

            String lastText = "";

            @Override
            public void afterTextChanged(int id, Editable s) {
                lastText = s.toString();
                email = lastText;
            }


            @Override
            public void onFocusGained(int id) {
                emailInputlayout.setErrorEnabled(false);
            }

            @Override
            public void onFocusLost(int id, String text) {
                Timber.d("tubage1:onFocusChange/////" + email + " : " + UiHelper.isValidEmail(email));
                // Errors are enabled first so setError can show. For example, an address failing
                // isValidEmail gets the format message, a valid one containing an emoji gets the
                // other message, and a valid plain one clears the error.
                emailInputlayout.setErrorEnabled(true);
                if (!UiHelper.isValidEmail(email)) {
                    emailInputlayout.setError(getString(R.string.guideRegTipPwdError));
                } else if (CommonUtils.containsEmoji(email)) {
                    emailInputlayout.setError(getString(R.string.publish_fail_tip));
                } else {

                    emailInputlayout.setErrorEnabled(false);
                }
            }
        });

        passwordInputlayout.bindListener(1, new RegInputListener() {

            String lastText = "";

            @Override
            public void afterTextChanged(int id, Editable s) {
                lastText = s.toString();
                password = lastText;
                // The visibility toggle is offered only while there is text, and any error is
                // cleared as soon as the user types.
                passwordInputlayout.setPasswordVisibilityToggleEnabled(password != null && password.length() > 0);
                passwordInputlayout.setErrorEnabled(false);
            }

            @Override
            public void onFocusGained(int id) {
                passwordInputlayout.setErrorEnabled(false);
            }

            @Override
            public void onFocusLost(int id, String text) {
                Timber.d("tubage1:onFocusChange/////" + email + " : " + UiHelper.isValidEmail(email));
                passwordInputlayout.setErrorEnabled(true);
                // An empty password raises no error on focus loss. For example, 4 characters give
                // the length error, 16 give the too-long error, and 6 to 15 characters with no
                // emoji clear it.
                if (password.length() > 0 && password.length() < 6) {
                    passwordInputlayout.setError(getString(R.string.guideRegisterTipPwdLength));
                } else if (password.length() > 15) {
                    passwordInputlayout.setError(getString(R.string.guideRegisterTipPwdSm));
                } else if (CommonUtils.containsEmoji(password)) {
                    passwordInputlayout.setError(getString(R.string.publish_fail_tip));
                } else {

                    passwordInputlayout.setErrorEnabled(false);
                }
            }
        });

        // Sets the saved account again now that the listeners are attached, so the text can reach
        // email through afterTextChanged; the set in initView happens before any listener is
        // bound.
        if (CommonUtils.isValid(UserSettingsFacade.getLastLoginAccount())) {
            emailInputlayout.getEditText().setText(UserSettingsFacade.getLastLoginAccount());
        }
    }

    /**
     * Full check of both fields, posted after the keyboard hides and run directly on a login tap.
     * It starts by disabling login and returns at the first failing rule with that field's error
     * set, so only a pair passing every rule reaches enableLoginButton. Example: a valid address
     * with password abc123 (6 characters, no emoji) enables login, while abc12 stops at the length
     * rule and leaves it disabled.
     */
    Runnable validateRunnable = new Runnable() {
        @Override
        public void run() {
            // The handler may run this after the screen has begun finishing, and in that case
            // nothing is updated.
            if (isFinishing()) {
                return;
            }
            // If either field fails CommonUtils.isValid, login stays disabled and no field error
            // is shown.
            if (CommonUtils.isValid(email) && CommonUtils.isValid(password)) {
                disableLoginButton();

                emailInputlayout.setErrorEnabled(true);
                if (!UiHelper.isValidEmail(email)) {
                    emailInputlayout.setError(getString(R.string.guideRegTipPwdError));
                    return;
                } else if (CommonUtils.containsEmoji(email)) {
                    emailInputlayout.setError(getString(R.string.publish_fail_tip));
                    return;
                } else if (password.length() < 6) {
                    passwordInputlayout.setError(getString(R.string.guideRegisterTipPwdLength));
                    return;
                } else if (password.length() > 15) {
                    passwordInputlayout.setError(getString(R.string.guideRegisterTipPwdSm));
                    return;
                } else if (CommonUtils.containsEmoji(password)) {
                    passwordInputlayout.setError(getString(R.string.publish_fail_tip));
                    return;
                } else {
                    emailInputlayout.setErrorEnabled(false);
                }
                enableLoginButton();

            } else {
                disableLoginButton();
            }
        }
    };

    @OnClick({R.id.forgotpwd_textview, R.id.guide_next_btn})
    public void onViewClick(View view) {
        // Both click targets pass the same key, View.NO_ID, to the throttle instead of their own
        // ids.
        if (ClickThrottle.isRecentlyTriggered(View.NO_ID)) {
            return;
        }
        hiddenKeyBoard();
        switch (view.getId()) {
            case R.id.guide_next_btn:
                // The fields are checked as they are now, as the keyboard may not have hidden yet.
                validateRunnable.run();
                // loginEnabled is current here because validateRunnable ran synchronously just
                // above. Without a connection, a toast is shown and nothing is sent.
                if (!isNetworkAvailable(email, password) || !loginEnabled) {
                    return;
                }
                // The account is stored before the request, so it is prefilled next time even if
                // this login fails.
                UserSettingsFacade.saveLastLoginAccount(email);

                presenter.login(email, password, EnumRegisterType.EMAIL_REGITSTER, true, false);
                break;
            case R.id.forgotpwd_textview:

                // Passes whatever the email field holds, possibly an empty string, to the reset
                // screen under the userName extra.
                String userName = this.email;
                Intent forgetPasswordIntent = new Intent(this, ForgetPasswordActivity.class);
                forgetPasswordIntent.putExtra("userName", userName);
                startActivity(forgetPasswordIntent);
                break;
        }
    }

    /**
     * Only the block colour changes. The block still receives taps, and a tap is turned away
     * through loginEnabled instead.
     */
    private void enableLoginButton() {
        loginEnabled = true;
        blockLayout.setBlockColor(getResources().getColor(R.color.guid_normal_bg));
    }

    private void disableLoginButton() {
        loginEnabled = false;
        blockLayout.setBlockColor(getResources().getColor(R.color.app_text_black_20));
    }

    private boolean isNetworkAvailable(String user, String password) {
        // When no connection is reported, the no-network toast is shown and false stops the login.
        if (!isConntNetWork()) {
            showToast(getString(R.string.noNetwork), Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs first, then the guide screen is opened and this one finished.
        super.onBackPressed();
        back2GuideActivity();
    }

    @Override
    public void back2GuideActivity() {
        startActivity(new Intent(this, GuideMainActivity.class));
        finish();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void startMainActivity(boolean afterLoginSuccess) {
        // After a successful login, an existing main screen is brought forward with isNeedReload
        // set and the login state is recorded; the presenter then finishes this screen. Otherwise
        // a fresh main screen is started and ActivityStack.finishAll is called.
        if (afterLoginSuccess) {
            Intent intent = new Intent(this, NewMainActivity.class);
            intent.putExtra("isNeedReload", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            UserInfoManager.getInstance().setLoginState(getApplicationContext(), true);
        } else {
            startActivity(new Intent(LoginActivity.this, NewMainActivity.class));
            ActivityStack.getInstance().finishAll();
        }
    }

    /**
     * The text button is swapped for the progress bar while a request runs, and stopLoginLoading
     * swaps them back.
     */
    @Override
    public void startLoginLoading() {
        mLoginButton.setVisibility(View.GONE);
        mLoginButtonLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopLoginLoading() {
        mLoginButton.setVisibility(View.VISIBLE);
        mLoginButtonLoading.setVisibility(View.GONE);
    }

    @Override
    public void goToRegist(UserBase user) {

        Intent intent = new Intent(LoginActivity.this, RegMainActivity.class);
        // Registration data is cleared before the event's user is saved and the web-register flag
        // set, so nothing from an earlier registration reaches RegMainActivity.
        RegisterPrefs.clearRegister(LoginActivity.this);
        RegisterPrefs.saveUser(LoginActivity.this, user);
        RegisterPrefs.setWebRegister(this, Boolean.TRUE);

        startActivity(intent);

        // The progress bar stays shown in place of the login button after the register screen
        // opens.
        startLoginLoading();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
