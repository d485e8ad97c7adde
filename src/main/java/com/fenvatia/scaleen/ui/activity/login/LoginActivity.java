/*
 * Runs the login screen: it validates the typed email and password, keeps each field's clear icon,
 * hint and emoji rejection in step with its text, and hands every login request to LoginPresenter.
 * The presenter answers through the LoginContract.LoginView callbacks below. These toggle the
 * loading state and open registration, the guide or the main screen. onCreate fixes the call
 * order: layout, third-party area setup, field listeners, EventBus registration, then intent
 * handling. Views reach the @BindView fields, and clicks reach onViewClick, through
 * LoginActivity_ViewBinding.
 */
package com.fenvatia.scaleen.ui.activity.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.base.BaseMVPActivity;
import com.fenvatia.scale.lib.util.ClickThrottle;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.UiHelper;
import com.fenvatia.scaleen.common.EnumRegisterType;
import com.fenvatia.scaleen.common.StatisticsUtil;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.preferences.AppPreferences;
import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.storage.RegisterCache;
import com.fenvatia.scaleen.sync.UserDataSyncer;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.ui.activity.FindPwdActivity;
import com.fenvatia.scaleen.ui.activity.main.NewMainActivity;
import com.fenvatia.scaleen.ui.activity.register.GuideMainActivity;
import com.fenvatia.scaleen.ui.activity.register.RegisterActivity;
import com.fenvatia.scale.ui.ActivityStack;

public class LoginActivity extends BaseMVPActivity<LoginPresenter> implements LoginContract.LoginView {
    public static final String TAG = "LoginActivity";
    /**
     * Holds the account email even though its layout id is phone_edittext; checkLoginInput
     * validates its content as an email.
     */
    @BindView(R.id.phone_edittext)
    EditText mEmailEditText;
    @BindView(R.id.password_edittext)
    EditText mPasswordEditText;
    @BindView(R.id.action_login)
    Button mLoginButton;
    @BindView(R.id.login_activity_loadingPb)
    ProgressBar loadingPb;
    @BindView(R.id.forgotpwd_textview)
    TextView mForgotPasswordTextView;
    /**
     * Clear icon for the email field, visible only while the field holds at least one non-space
     * character.
     */
    @BindView(R.id.phone_edittext_clear)
    ImageView mEmaiEditTextClear;
    @BindView(R.id.password_edittext_clear)
    ImageView mPasswordEditTextClear;
    /**
     * facebookloginButton and twitterLoginButton are the only third-party icons wired to clicks
     * and disabled during loading; baiduLoginButton and mWechatLoginButton below only take part in
     * the opening animation.
     */
    @BindView(R.id.reg_facebooklogin)
    ImageView facebookloginButton;
    @BindView(R.id.reg_twitter_login)
    ImageView twitterLoginButton;
    @BindView(R.id.reg_baidu_login)
    ImageView baiduLoginButton;
    @BindView(R.id.reg_wechat_login)
    ImageView mWechatLoginButton;

    @BindView(R.id.login_welcome)
    TextView mAppTitleView;

    /**
     * Title above the third-party icons, hidden together with them when the third-party switch
     * reads "1".
     */
    @BindView(R.id.third_login_title)
    TextView otherLoginTitle;

    /**
     * Checks run in a fixed order, and the first failure shows its toast and returns false. The
     * order is network, empty account, invalid email, empty password, then password length. The
     * caller has already removed spaces from email.
     */
    private boolean checkLoginInput(String email, String password) {
        // The network check runs before any field check, so an offline user sees only the
        // no-network toast even when both fields are empty.
        if (!isConntNetWork()) {
            showToast(getString(R.string.noNetwork), Toast.LENGTH_SHORT);
            return false;
        } else if (UiHelper.isBlankText(email)) {
            showToast(getString(R.string.guideRegTipEnterMobile), Toast.LENGTH_SHORT);
            return false;
        } else if (!UiHelper.isValidEmail(email)) {
            showToast(getString(R.string.guideRegTipPwdError), Toast.LENGTH_SHORT);
            return false;
        } else if (UiHelper.isBlankText(password)) {
            showToast(getString(R.string.passwordEmpty), Toast.LENGTH_SHORT);
            return false;
        } else if (password.length() < 6) {
            showToast(getResources().getString(R.string.guideRegisterTipPwdLength), Toast.LENGTH_SHORT);
            return false;
        } else if (password.length() <= 15) {
            return true;
        } else {
            showToast(getResources().getString(R.string.guideRegisterTipPwdSm), Toast.LENGTH_SHORT);
            return false;
        }
    }

    /**
     * Attaches the emoji guard and clear-icon watcher to both fields and hint restoration on focus
     * loss, then prefills the saved email. The prefill comes last so its setText passes through
     * the watcher and shows the email clear icon.
     */
    private void bindEditListeners() {
        mEmailEditText.addTextChangedListener(new TextWatcher() {
            // Snapshot of the text before each change, used to roll back an edit that brings in an
            // emoji.
            String previousText = "";

            @Override
            public void afterTextChanged(Editable editable) {
                // Spaces alone don't count: a field holding only spaces keeps its clear icon
                // hidden, in line with the login check, which strips spaces.
                if (editable.toString().replaceAll(" ", "").length() > 0) {
                    mEmaiEditTextClear.setVisibility(View.VISIBLE);
                } else {
                    mEmaiEditTextClear.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                this.previousText = charSequence.toString();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The toast is queued through ActivityStack.post rather than shown inside the
                // watcher, and it is queued even when the field isn't focused.
                if (CommonUtils.containsEmoji(charSequence.toString())) {
                    ActivityStack.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            LoginActivity loginActivity = LoginActivity.this;
                            Toast.makeText(loginActivity, loginActivity.getString(R.string.publish_fail_tip), Toast.LENGTH_SHORT).show();
                        }
                    });
                    // Only a focused field is rolled back, so a setText from code on an unfocused
                    // field, such as the prefill, keeps its text. setText re-enters this watcher:
                    // beforeTextChanged records the rejected text and onTextChanged then sees
                    // previousText, so an emoji-free snapshot triggers no second rollback.
                    if (mEmailEditText.isFocused()) {
                        mEmailEditText.setText(this.previousText);
                        mEmailEditText.invalidate();
                        // Keeps typing going from after the restored text.
                        mEmailEditText.setSelection(mEmailEditText.length());
                    }
                }
            }
        });
        mEmailEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Restores the hint only when focus leaves an empty field; clearEmail blanks the
                // hint, and this is where it comes back.
                if (hasFocus || mEmailEditText.getText().length() != 0) {
                    return;
                }
                mEmailEditText.setHint(getString(R.string.guideMobileTip));
            }
        });
        mPasswordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Same rule as the email field: the hint blanked by clearPassword returns once
                // focus leaves the empty field.
                if (hasFocus || mPasswordEditText.getText().length() != 0) {
                    return;
                }
                mPasswordEditText.setHint(getString(R.string.guidePwdTip));
            }
        });
        mPasswordEditText.addTextChangedListener(new TextWatcher() {
            String previousText = "";

            @Override
            public void afterTextChanged(Editable editable) {
                // Unlike the email field, spaces count here, since the password is checked and
                // sent without stripping.
                if (editable.length() > 0) {
                    mPasswordEditTextClear.setVisibility(View.VISIBLE);
                } else {
                    mPasswordEditTextClear.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                this.previousText = charSequence.toString();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Same emoji rollback as the email watcher, with its own previousText snapshot.
                if (CommonUtils.containsEmoji(charSequence.toString())) {
                    ActivityStack.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            LoginActivity loginActivity = LoginActivity.this;
                            Toast.makeText(loginActivity, loginActivity.getString(R.string.publish_fail_tip), Toast.LENGTH_SHORT).show();
                        }
                    });
                    if (mPasswordEditText.isFocused()) {
                        mPasswordEditText.setText(this.previousText);
                        mPasswordEditText.invalidate();
                        mPasswordEditText.setSelection(mPasswordEditText.length());
                    }
                }
            }
        });
        // Prefills the last saved email, which onViewClick stores through AppPreferences.saveEmail
        // once a login attempt passes checkLoginInput.
        if (CommonUtils.isValid(AppPreferences.getEmail())) {
            mEmailEditText.setText(AppPreferences.getEmail());
        }
    }

    /**
     * With the third-party switch at "1", facebookloginButton, twitterLoginButton and their title
     * are hidden and the animation never runs. The rise listener that sets the icons visible
     * therefore never fires. baiduLoginButton and mWechatLoginButton are left as the layout set
     * them.
     */
    private void initView() {
        if ("1".equals(AppPreferences.getThirdPartyLoginSwitch())) {
            this.facebookloginButton.setVisibility(View.GONE);
            this.twitterLoginButton.setVisibility(View.GONE);
            this.otherLoginTitle.setVisibility(View.GONE);
            return;
        }
        otherLoginTitle.setVisibility(View.VISIBLE);
        startThreePartyIconAnimation();
    }

    /**
     * Opens GuideMainActivity and closes this screen; the back-press path also ends here.
     */
    @Override
    public void back2GuideActivity() {
        Intent intent = new Intent(this, GuideMainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Emptying the text fires afterTextChanged, which hides the clear icon; the blank hint stays
     * until onFocusChange sees focus leave the empty field.
     */
    @Override
    public void clearEmail() {
        mEmailEditText.setHint("");
        mEmailEditText.setText("");
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService("input_method");
    }

    /**
     * Same as clearEmail, for the password field and its hint.
     */
    @Override
    public void clearPassword() {
        mPasswordEditText.setHint("");
        mPasswordEditText.setText("");
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService("input_method");
    }

    /**
     * Called by LoginPresenter after a successful login, once the main screen has been started.
     */
    @Override
    public void finishActivity() {
        finish();
    }


    /**
     * Clears RegisterCache first, then saves the UserBase carried by the register event and sets
     * the register flag, then opens RegisterActivity. startLoginLoading leaves this screen showing
     * the progress bar with third-party clicks disabled.
     */
    @Override
    public void goToRegist(UserBase userBase) {
        Intent intent = new Intent(this, RegisterActivity.class);
        RegisterCache.clear(this);
        RegisterCache.saveUserBase(this, userBase);
        RegisterCache.saveRegisterFlag(this, true);
        startActivity(intent);
        startLoginLoading();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * super runs the default back handling first; back2GuideActivity then starts GuideMainActivity
     * and calls finish.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        back2GuideActivity();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.loginactivity);
        SystemBarUtils.setTranslucentStatus(this);
        initView();
        bindEditListeners();
        mPresenter.registerEventBus();
        this.mPresenter.handleIntent(getIntent());
    }

    /**
     * Receives the six clicks that LoginActivity_ViewBinding wires up. A throttled click is
     * dropped before anything else, and every accepted click first hides the keyboard.
     */
    @OnClick({R.id.reg_facebooklogin, R.id.forgotpwd_textview, R.id.phone_edittext_clear, R.id.password_edittext_clear, R.id.action_login, R.id.reg_twitter_login})
    public void onViewClick(View view) {
        if (ClickThrottle.isRecentlyTriggered(-1)) {
            return;
        }
        hiddenKeyBoard();
        switch (view.getId()) {
            case R.id.action_login /* 2131296314 */:
                String email = mEmailEditText.getText().toString().replaceAll(" ", "");
                String password = mPasswordEditText.getText().toString();
                if (checkLoginInput(email, password)) {
                    AppPreferences.saveEmail(mEmailEditText.getText().toString());
                    // Sends EMAIL_REGITSTER with needSyncData true and needJudge false; the
                    // presenter forwards these unchanged to AccountLogicManager.
                    mPresenter.login(email, password, EnumRegisterType.EMAIL_REGITSTER, true, false);
                    return;
                }
                return;
            case R.id.forgotpwd_textview /* 2131296927 */:
                // Passes the raw field text, spaces included, to FindPwdActivity as the userName
                // extra, then logs the c_forget_password event.
                String userName = mEmailEditText.getText().toString();
                Intent intent = new Intent(this, FindPwdActivity.class);
                intent.putExtra("userName", userName);
                startActivity(intent);
                StatisticsUtil.onEvent("c_forget_password");
                return;
            case R.id.password_edittext_clear /* 2131297784 */:
                clearPassword();
                return;
            case R.id.phone_edittext_clear /* 2131297857 */:
                clearEmail();
                return;
            case R.id.reg_facebooklogin /* 2131297895 */:
                // Third-party logins skip checkLoginInput, including its network check, and send a
                // null account and password; only the register type differs between the two cases.
                mPresenter.login(null, null, EnumRegisterType.FACEBOOK_REGISTER, true, false);
                return;
            case R.id.reg_twitter_login /* 2131297897 */:
                mPresenter.login(null, null, EnumRegisterType.TWITTER_REGISTER, true, false);
                return;
            default:
                return;
        }
    }

    /**
     * Shown while a login or a registration hand-off runs; stopLoginLoading undoes exactly these
     * four changes.
     */
    @Override
    public void startLoginLoading() {
        loadingPb.setVisibility(View.VISIBLE);
        mLoginButton.setVisibility(View.GONE);
        facebookloginButton.setEnabled(false);
        twitterLoginButton.setEnabled(false);
    }

    /**
     * On login success it syncs the current user's data and opens NewMainActivity with
     * isNeedReload true. FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance in the task
     * forward instead of stacking a new one. It then sets the login state, and the presenter's
     * later finishActivity call closes this screen. Otherwise it starts a fresh NewMainActivity
     * and calls ActivityStack.finishAll.
     */
    @Override
    public void startMainActivity(boolean afterLoginSuccess) {
        if (afterLoginSuccess) {
            new UserDataSyncer().syncUserData(this, UserInfoManager.getInstance().getCurrentUserInfo());
            Intent intent = new Intent(this, NewMainActivity.class);
            intent.putExtra("isNeedReload", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            UserInfoManager.getInstance().setLoginState(getApplicationContext(), true);
            return;
        }
        startActivity(new Intent(this, NewMainActivity.class));
        ActivityStack.getInstance().finishAll();
    }

    /**
     * Plays the opening animation of the third-party area; initView calls it only when the
     * third-party switch isn't "1".
     */
    @Override
    public void startThreePartyIconAnimation() {
        // The facebookloginButton starts 5 × 55 = 275dp below its place, converted to pixels, and
        // rises to 0 over 700ms while speeding up. The title drift runs alongside it.
        final ObjectAnimator riseAnimator = ObjectAnimator.ofFloat(this.facebookloginButton, "translationY", AppDeviceUtils.dpToPxWithContext(this, 55.0f) * 5.0f, 0.0f);
        riseAnimator.setDuration(700L);
        riseAnimator.setInterpolator(new AccelerateInterpolator());
        // twitterLoginButton becomes visible only when the rise ends, just as the sideways moves
        // begin.
        riseAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                LoginActivity.this.twitterLoginButton.setVisibility(View.VISIBLE);
                LoginActivity.this.facebookloginButton.setVisibility(View.VISIBLE);
            }
        });
        // baiduLoginButton and twitterLoginButton move right by 108dp and 36dp, and
        // mWechatLoginButton and facebookloginButton move left by the same amounts, each over
        // 200ms.
        ObjectAnimator baiduSpreadAnimator = ObjectAnimator.ofFloat(this.baiduLoginButton, "translationX", 0.0f, 0.0f + AppDeviceUtils.dpToPxWithContext(this, 108.0f));
        baiduSpreadAnimator.setDuration(200L);
        final ObjectAnimator wechatSpreadAnimator = ObjectAnimator.ofFloat(this.mWechatLoginButton, "translationX", 0.0f, 0.0f - AppDeviceUtils.dpToPxWithContext(this, 108.0f));
        wechatSpreadAnimator.setDuration(200L);
        final ObjectAnimator twitterSpreadAnimator = ObjectAnimator.ofFloat(this.twitterLoginButton, "translationX", 0.0f, 0.0f + AppDeviceUtils.dpToPxWithContext(this, 36.0f));
        twitterSpreadAnimator.setDuration(200L);
        final ObjectAnimator facebookSpreadAnimator = ObjectAnimator.ofFloat(this.facebookloginButton, "translationX", 0.0f, 0.0f - AppDeviceUtils.dpToPxWithContext(this, 36.0f));
        facebookSpreadAnimator.setDuration(200L);

        // The title slides up from 10dp below its place at constant speed.
        final ObjectAnimator titleDriftAnimator = ObjectAnimator.ofFloat(this.mAppTitleView,
                "translationY", AppDeviceUtils.dpToPxWithContext(this, 10.0f), 0.0F);
        titleDriftAnimator.setDuration(1000L);
        titleDriftAnimator.setInterpolator(new LinearInterpolator());

        final AnimatorSet animatorSet = new AnimatorSet();
        // Order: the rise and the title drift start together. The four 200ms
        // sideways moves start together after the rise ends, so they finish at 900ms and the title
        // finishes at 1000ms.
        animatorSet.play(riseAnimator).before(wechatSpreadAnimator);
        animatorSet.play(wechatSpreadAnimator).with(twitterSpreadAnimator);
        animatorSet.play(wechatSpreadAnimator).with(facebookSpreadAnimator);
        animatorSet.play(wechatSpreadAnimator).with(baiduSpreadAnimator);
        animatorSet.play(riseAnimator).with(titleDriftAnimator);
        // Waits for the first pre-draw, after the icons are laid out, and starts the set there.
        // The listener removes itself so later frames don't restart the animation, and returning
        // true lets that frame draw.
        this.facebookloginButton.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                facebookloginButton.getViewTreeObserver().removeOnPreDrawListener(this);
                animatorSet.start();
                return true;
            }
        });
    }

    /**
     * Restores the login button and re-enables the two third-party icons; the presenter calls it
     * on login or register failure and when a loading event ends.
     */
    @Override
    public void stopLoginLoading() {
        loadingPb.setVisibility(View.GONE);
        mLoginButton.setVisibility(View.VISIBLE);
        facebookloginButton.setEnabled(true);
        twitterLoginButton.setEnabled(true);
    }

    /**
     * LoginPresenter.login casts this view to Activity, so the view handed over here must be the
     * activity itself.
     */
    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

}
