/*
 * Screen where a user sets a new password after verification, taking phone and code from the
 * launching intent. Two password rows copy their text into password and passwordAgain as the user
 * types. Leaving a row with a length of 6 to 15, or closing the keyboard, schedules checkRunnable
 * on the shared handler; it compares both fields and turns the submit block on or off. A click on
 * the block while it is enabled sends phone, new password and code to the presenter, which then
 * calls back showLoading, hideLoading and gotoMainActivity.
 */
package com.fenvatia.scaleen.ui.activity.guide.resetpw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scale.lib.util.KeyboardUtil;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.base.BaseMVPActivity;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.NetworkUtils;
import com.fenvatia.scaleen.ui.activity.guide.login.LoginActivity;
import com.fenvatia.scaleen.ui.activity.guide.reg.RegInputLayout;
import com.fenvatia.scaleen.ui.activity.guide.reg.RegInputListener;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view.HotgroupCardColorBlockLayout;

import timber.log.Timber;

/**
 * Acts as the contract view for ResetPasswordPresenter, which createPresenter hands to the base
 * class with this activity as its view.
 */
public class ResetPasswordActivity extends BaseMVPActivity<ResetPasswordPresenter> implements ResetPasswordContract.View {

    private final String TAG = "ResetPasswordActivity";
    @BindView(R.id.et_reset_pw)
    RegInputLayout pwInputLayout;
    @BindView(R.id.et_reset_pw_again)
    RegInputLayout pwaInputLayout;
    @BindView(R.id.resetpw_layout)
    LinearLayout pwResetLayout;
    @BindView(R.id.btn_resetpwd_ok)
    HotgroupCardColorBlockLayout blockLayout;

    /**
     * Verification code and phone number read from the intent extras in onCreate; both stay null
     * when the activity starts without extras, and both are passed on to the presenter as they
     * are.
     */
    private String code;
    private String phone;


    EditText pwEditText;
    EditText pwaEditText;

    /**
     * Set only by enableSubmit and disableSubmit and false at start, so the button does nothing
     * until checkRunnable has seen two matching valid passwords.
     */
    private boolean submitEnabled;
    /**
     * Copies of the two rows' text, updated on each text change; they start empty so the length
     * checks never see null.
     */
    private String password = "";
    private String passwordAgain = "";

    /**
     * Hides the keyboard and sends the reset only when a network connection is present; with no
     * connection the click has no visible effect here.
     */
    private void submitReset() {
        hiddenKeyBoard();
        if (NetworkUtils.isNetworkConnected(this)) {
            presenter.resetPassword(phone, password, code);
        }
    }

    /**
     * Wires the keyboard, focus and text callbacks onto the bound rows, so it is called at the end
     * of onCreate, after the hints are set.
     */
    private void initListeners() {
        KeyboardUtil.with(this)
                .addListener(new KeyboardUtil.KeyboardListener() {
                    @Override
                    public void onKeyboardShow() {
                        Timber.d("devtag1:onKeyboardShow");
                    }

                    @Override
                    public void onKeyboardHide() {
                        // Removing before posting keeps at most one pending check, so several
                        // keyboard hides within 200 ms collapse into one run.
                        ActivityStack.getInstance().getHandler().removeCallbacks(checkRunnable);
                        ActivityStack.getInstance().getHandler().postDelayed(checkRunnable, 200);
                    }
                });

        // Every input row watches for the keyboard closing itself
        for (int i = 0; i < pwResetLayout.getChildCount(); i++) {
            // Each child is cast, so every direct child of resetpw_layout must be a RegInputLayout
            // or this throws ClassCastException.
            RegInputLayout grandson = (RegInputLayout) pwResetLayout.getChildAt(i);
            grandson.listenKeyboardClosed();
        }


        // First row: keeps password current, shows the visibility toggle only while text is
        // present, and checks the length when focus leaves.
        pwInputLayout.bindListener(0,
                new RegInputListener() {
                    String lastText = "";

                    @Override
                    public void afterTextChanged(int viewId, Editable s) {
                        lastText = s.toString();
                        password = s.toString();
                        pwInputLayout.setPasswordVisibilityToggleEnabled(password != null && password.length() > 0);
                    }

                    @Override
                    public void onFocusGained(int id) {
                        pwInputLayout.setErrorEnabled(false);
                    }

                    @Override
                    public void onFocusLost(int id, String text) {
                        Timber.d("devtag:nicknameLayout onFocusChange:");
                        // Accepted length is 6 to 15 inclusive: 5 characters gives the length tip,
                        // 16 gives the second tip, and 8 schedules the match check 300 ms later.
                        if (password.length() < 6) {
                            pwInputLayout.setErrorEnabled(true);
                            pwInputLayout.setError(getString(R.string.guideRegisterTipPwdLength));
                        } else if (password.length() > 15) {
                            pwInputLayout.setErrorEnabled(true);
                            pwInputLayout.setError(getString(R.string.guideRegisterTipPwdSm));
                        } else {
                            ActivityStack.getInstance().getHandler().removeCallbacks(checkRunnable);
                            ActivityStack.getInstance().getHandler().postDelayed(checkRunnable, 300);
                        }
                    }
                }
        );

        // Second row works like the first, for passwordAgain and with the same 6 to 15 rule; on
        // focus gained it clears the first row's error.
        pwaInputLayout.bindListener(0,
                new RegInputListener() {
                    String lastText = "";

                    @Override
                    public void afterTextChanged(int viewId, Editable s) {
                        lastText = s.toString();
                        passwordAgain = s.toString();
                        pwaInputLayout.setPasswordVisibilityToggleEnabled(passwordAgain != null && passwordAgain.length() > 0);
                    }

                    @Override
                    public void onFocusGained(int id) {
                        pwInputLayout.setErrorEnabled(false);
                    }

                    @Override
                    public void onFocusLost(int id, String text) {
                        Timber.d("devtag:nicknameLayout onFocusChange:");
                        if (passwordAgain.length() < 6) {
                            pwaInputLayout.setErrorEnabled(true);
                            pwaInputLayout.setError(getString(R.string.guideRegisterTipPwdLength));
                        } else if (passwordAgain.length() > 15) {
                            pwaInputLayout.setErrorEnabled(true);
                            pwaInputLayout.setError(getString(R.string.guideRegisterTipPwdSm));
                        } else {
                            ActivityStack.getInstance().getHandler().removeCallbacks(checkRunnable);
                            ActivityStack.getInstance().getHandler().postDelayed(checkRunnable, 300);
                        }
                    }
                }
        );
    }

    /**
     * Runs on the shared handler after a focus loss or a keyboard hide; it returns early once the
     * activity is finishing, so no views are touched after close.
     */
    Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            if (ResetPasswordActivity.this.isFinishing()) {
                return;
            }

            // If either field fails CommonUtils.isValid, submit is disabled and no error is set.
            if (!CommonUtils.isValid(password) || !CommonUtils.isValid(passwordAgain)) {
                disableSubmit();
            } else if (!password.equals(passwordAgain)) {
                // The mismatch tip goes on the second row only while the first row shows no error,
                // so a length error on the first row is not joined by a second message.
                if (!pwInputLayout.isErrorEnabled()) {
                    pwaInputLayout.setErrorEnabled(true);
                    pwaInputLayout.setError(getString(R.string.guideRegisterTipPwdSame));
                }
                disableSubmit();
            } else {
                // On a match both rows' errors are cleared, including any length error left from
                // an earlier focus loss.
                pwInputLayout.setErrorEnabled(false);
                pwaInputLayout.setErrorEnabled(false);
                enableSubmit();
            }


        }
    };

    /**
     * The enabled state shows only as the block colour; the click handler reads submitEnabled to
     * decide whether to act.
     */
    private void enableSubmit() {
        submitEnabled = true;
        blockLayout.setBlockColor(getResources().getColor(R.color.guid_normal_bg));
    }

    private void disableSubmit() {
        submitEnabled = false;
        blockLayout.setBlockColor(getResources().getColor(R.color.app_text_black_20));
    }


    /**
     * Starts this screen with phone and code under the keys "phone" and "code", which onCreate
     * reads back.
     */
    public static void to(Activity activity, String phone, String code) {
        Intent intent = new Intent(activity, ResetPasswordActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        bundle.putString("code", code);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }


    @Override
    public void showLoading() {
        showLoadDialog(false);
    }

    @Override
    public void hideLoading() {
        hideLoadDialog();
    }

    @Override
    public void gotoMainActivity() {
        // The presenter has already finished all stacked activities before calling this; it opens
        // the login screen and closes this one.
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newactivity_reset_password);
        SystemBarUtils.setTranslucentStatus(this);
        SystemBarUtils.setSystemUiFlags(this, true);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            code = bundle.getString("code");
            phone = bundle.getString("phone");
        }

        pwEditText = pwInputLayout.getEditText();
        pwaEditText = pwaInputLayout.getEditText();

        pwInputLayout.setHint(getString(R.string.loginResetPwd));
        pwaInputLayout.setHint(getString(R.string.againloginResetPwd));

        initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @OnClick(R.id.btn_resetpwd_ok)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_resetpwd_ok:
                // Clicks while submit is disabled are ignored.
                if (submitEnabled) {
                    submitReset();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public ResetPasswordPresenter createPresenter() {
        return new ResetPasswordPresenter(this);
    }

}
