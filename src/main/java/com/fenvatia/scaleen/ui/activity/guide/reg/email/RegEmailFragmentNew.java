/*
 * Collects an email, a repeated email, a password and a repeated password, and registers them
 * through RegEmailPresenter. Each field's text is copied into the m* string fields as the user
 * types, and losing focus flags format or length errors on that field. checkInputRunnable rechecks
 * all four values, the flags and the policy box 200 ms after the keyboard hides or the box
 * changes, then sets canRegister and recolours the button. A click on the register button is
 * ignored until canRegister is true. The click repeats the mismatch checks, requires a network,
 * and then calls mPresenter.register.
 */
package com.fenvatia.scaleen.ui.activity.guide.reg.email;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scale.lib.util.KeyboardUtil;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scale.ui.base.BaseFragment;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.NetworkUtils;
import com.fenvatia.scaleen.common.UiHelper;
import com.fenvatia.scaleen.ui.activity.AppWebActivity;
import com.fenvatia.scaleen.ui.activity.guide.reg.RegInputLayout;
import com.fenvatia.scaleen.ui.activity.guide.reg.RegInputListener;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view.HotgroupCardColorBlockLayout;

import timber.log.Timber;

public class RegEmailFragmentNew extends BaseFragment implements RegEmailContract.View {

    @BindView(R.id.input_email_ei)
    RegInputLayout emailEt;
    /**
     * Confirmation email field; it is compared with emailEt in checkInputRunnable and in onClick.
     */
    @BindView(R.id.input_email_comfirm_ei)
    RegInputLayout emailEt1;

    @BindView(R.id.input_password_ei)
    RegInputLayout passwordEt;

    @BindView(R.id.input_password_comfirm_ei)
    RegInputLayout passwordEt1;

    @BindView(R.id.checkbox)
    CheckBox mPolicyCheck;

    @BindView(R.id.private_textview)
    TextView mPolicyTv;

    @BindView(R.id.guide_reg_btn)
    HotgroupCardColorBlockLayout blockLayout;

    @BindView(R.id.reg_child_etlayout)
    LinearLayout linearLayout;

    private RegEmailPresenter mPresenter;

    /**
     * Starts false, so the register button does nothing until checkInputRunnable has passed every
     * rule at least once.
     */
    private boolean canRegister;

    private KeyboardUtil keyboardHelper;
    private int keyboardState;

    /**
     * Mirrors of the four field texts. They start as "" rather than null, so the length() calls in
     * onFocusLost are safe before anything is typed.
     */
    private String mEmail = "";
    private String mEmailConfirm = "";
    private String mPassword = "";
    private String mPasswordConfirm = "";

    /**
     * UI界面初始化
     */
    private void initViews() {
        String privacyLinkText = getResources().getString(R.string.register_privacy1);
        String privacyText = getResources().getString(R.string.register_privacy);
        privacyText = String.format(privacyText, privacyLinkText);
        int linkStart = privacyText.indexOf(privacyLinkText);
        SpannableString style = new SpannableString(privacyText);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#2777CC")), linkStart, linkStart + privacyLinkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mPolicyTv.setText(style);

        String[] editHints = getResources().getStringArray(R.array.guide_reg_hint);

        getActivity().getWindow().getDecorView();
        keyboardHelper = KeyboardUtil.with(getActivity());
        keyboardHelper.addListener(new KeyboardUtil.KeyboardListener() {
            @Override
            public void onKeyboardShow() {
                Timber.d("tubage1:onKeyboardShow");
            }

            @Override
            public void onKeyboardHide() {
                Timber.d("tubage1:onKeyboardHide" + keyboardState);

                // Removing before re-posting debounces the check, so several hides within 200 ms
                // run it only once, after the last one.
                ActivityStack.getInstance().getHandler().removeCallbacks(checkInputRunnable);
                ActivityStack.getInstance().getHandler().postDelayed(checkInputRunnable, 200);
            }
        });

        // Every child of linearLayout is cast to RegInputLayout and takes the hint at the same
        // index. The hint array therefore needs at least as many entries as there are children,
        // and onClick depends on this order, with the confirm fields at 1 and 3.
        for (int i1 = 0; i1 < linearLayout.getChildCount(); i1++) {
            RegInputLayout registerInputEditText = (RegInputLayout) linearLayout.getChildAt(i1);
            registerInputEditText.setHint(editHints[i1]);
        }

        emailEt.bindListener(0, new RegInputListener() {
            String lastText = "";

            @Override
            public void afterTextChanged(int position, Editable s) {
                String text = s.toString();
                mEmail = text;
                lastText = text;
            }

            @Override
            public void onFocusLost(int position, String text) {
                Timber.d("tubage1:onFocusChange/////" + mEmail + " : " + UiHelper.isValidEmail(mEmail));
                // The error stays on until the field regains focus, and checkInputRunnable reads
                // emailEt's flag before it reports an email mismatch.
                if (!UiHelper.isValidEmail(mEmail)) {
                    emailEt.setErrorEnabled(true);
                    emailEt.setError(getString(R.string.guideRegTipPwdError));
                }
            }

            @Override
            public void onFocusGained(int position) {
                emailEt.setErrorEnabled(false);
            }
        });

        emailEt1.bindListener(1, new RegInputListener() {
            String lastText = "";

            @Override
            public void afterTextChanged(int position, Editable s) {
                String text = s.toString();
                mEmailConfirm = text;
                lastText = text;
            }

            @Override
            public void onFocusLost(int position, String text) {
                Timber.d("tubage1:onFocusChange////++++" + mEmailConfirm + " " + UiHelper.isValidEmail(mEmailConfirm));
                if (!UiHelper.isValidEmail(mEmailConfirm)) {
                    emailEt1.setErrorEnabled(true);
                    emailEt1.setError(getString(R.string.guideRegTipPwdError));
                }
            }

            @Override
            public void onFocusGained(int position) {
                emailEt1.setErrorEnabled(false);
            }
        });

        passwordEt.bindListener(2, new RegInputListener() {

            String lastText = "";

            @Override
            public void afterTextChanged(int position, Editable s) {
                String text = s.toString();
                mPassword = text;
                lastText = text;
                // The show-password toggle appears only while there is text, so an empty field has
                // no toggle.
                if (mPassword != null && mPassword.length() > 0) {
                    passwordEt.setPasswordVisibilityToggleEnabled(true);
                } else {
                    passwordEt.setPasswordVisibilityToggleEnabled(false);
                }
            }

            @Override
            public void onFocusLost(int position, String text) {
                // Valid lengths are 6 to 15 inclusive. Five characters set the too-short error and
                // sixteen set the too-long one.
                if (mPassword.length() < 6) {
                    passwordEt.setErrorEnabled(true);
                    passwordEt.setError(getString(R.string.guideRegisterTipPwdLength));
                } else if (mPassword.length() > 15) {
                    passwordEt.setErrorEnabled(true);
                    passwordEt.setError(getString(R.string.guideRegisterTipPwdSm));
                }
            }

            @Override
            public void onFocusGained(int position) {
                passwordEt.setErrorEnabled(false);
            }
        });

        passwordEt1.bindListener(3, new RegInputListener() {

            String lastText = "";

            @Override
            public void afterTextChanged(int position, Editable s) {
                String text = s.toString();
                mPasswordConfirm = text;
                lastText = text;
                if (mPasswordConfirm != null && mPasswordConfirm.length() > 0) {
                    passwordEt1.setPasswordVisibilityToggleEnabled(true);
                } else {
                    passwordEt1.setPasswordVisibilityToggleEnabled(false);
                }
            }

            @Override
            public void onFocusLost(int position, String text) {
                // This uses the same 6 to 15 rule as the first password field. Its flag, together
                // with the first field's, blocks registration in checkInputRunnable.
                if (mPasswordConfirm.length() < 6) {
                    passwordEt1.setErrorEnabled(true);
                    passwordEt1.setError(getString(R.string.guideRegisterTipPwdLength));
                } else if (mPasswordConfirm.length() > 15) {
                    passwordEt1.setErrorEnabled(true);
                    passwordEt1.setError(getString(R.string.guideRegisterTipPwdSm));
                }
            }

            @Override
            public void onFocusGained(int position) {
                passwordEt1.setErrorEnabled(false);
            }
        });

        // Ticking or unticking the policy box uses the same debounced recheck as a keyboard hide.
        mPolicyCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            ActivityStack.getInstance().getHandler().removeCallbacks(checkInputRunnable);
            ActivityStack.getInstance().getHandler().postDelayed(checkInputRunnable, 200);
        });


    }

    /**
     * Checks run in a fixed order: all four fields valid, emails equal, passwords equal, no
     * password error flag, policy ticked. The first rule that fails disables the button and ends
     * the run, so at most one mismatch is reported per run.
     */
    Runnable checkInputRunnable = new Runnable() {
        @Override
        public void run() {
            // Stops work once the activity is finishing, so a check posted late does not touch the
            // views of a screen that is closing.
            if (getActivity() != null && getActivity().isFinishing()) {
                return;
            }
            if (!CommonUtils.isValid(mPassword) || !CommonUtils.isValid(mPasswordConfirm)
                    || !CommonUtils.isValid(mEmail) || !CommonUtils.isValid(mEmailConfirm)) {
                disableRegisterButton();
                return;
            }
            if (!mEmail.equals(mEmailConfirm)) {
                // The mismatch message goes on the confirm field only when the primary field shows
                // no error, so an invalid first email is not reported twice.
                if (!emailEt.isErrorEnabled()) {
                    emailEt1.setErrorEnabled(true);
                    emailEt1.setError(getString(R.string.guideRegTipMailSame));
                }
                disableRegisterButton();
                return;
            }
            if (!mPassword.equals(mPasswordConfirm)) {
                if (!passwordEt.isErrorEnabled()) {
                    passwordEt1.setErrorEnabled(true);
                    passwordEt1.setError(getString(R.string.guideRegisterTipPwdSame));
                }
                disableRegisterButton();
                return;
            }
            // A password its field marked too short or too long (onFocusLost) holds the register back.
            if (passwordEt.isErrorEnabled() || passwordEt1.isErrorEnabled()) {
                disableRegisterButton();
                return;
            }
            // The toast shows on every run that reaches this point, so an unticked box is
            // announced again after each keyboard hide.
            if (!mPolicyCheck.isChecked()) {
                Toast.makeText(getContext(), R.string.reg_check_policy_toast, Toast.LENGTH_SHORT).show();
                disableRegisterButton();
                return;
            }
            enableRegisterButton();
        }
    };

    /**
     * This sets the flag that onClick checks; the colour change is only visual.
     */
    private void enableRegisterButton() {
        canRegister = true;
        blockLayout.setBlockColor(getResources().getColor(R.color.guid_normal_bg));
    }


    private void disableRegisterButton() {
        canRegister = false;
        blockLayout.setBlockColor(getResources().getColor(R.color.app_text_black_20));
    }

    @Override
    public void showLoading() {
        this.showLoadDialog(false);
    }

    @Override
    public void hideLoading() {
        this.hideLoadDialog();
    }

    @Override
    public void showMsg(String msg) {
        this.showToast(msg);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The presenter is created here because onCreateView calls mPresenter.start(), which
        // registers it for results and loads the stored user.
        mPresenter = new RegEmailPresenter(this);
        setPresenter(mPresenter);
        super.onCreate(savedInstanceState);
        SystemBarUtils.setTranslucentStatus(getActivity());
        SystemBarUtils.setSystemUiFlags(getActivity(), true);
    }


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.reg_email_fragment, container, false);
        //注入式view
        bindViews(rootView);
        initViews();
        mPresenter.start();
        Timber.d("tubage:RegEmailFragmentNew oncreateView!");

        return rootView;
    }



    @OnClick({R.id.private_textview, R.id.guide_reg_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.private_textview:
                // Opening the policy page requires a network, checked the same way as for
                // registration.
                if (!NetworkUtils.isNetworkConnected(getActivity())) {
                    showToast(getString(R.string.noNetwork));
                    return;
                }
                // The lang parameter is the locale language and the country code joined with a
                // hyphen.
                String url = "https://www.scale-vendor.example/others/international-privacy/?lang=" + CommonUtils.getLocaleLanguage() + "-" + CommonUtils.getCountryCode();
                AppWebActivity.toActivity(getActivity(), url, 0);
                break;
            case R.id.guide_reg_btn:
                // This gate is set only by checkInputRunnable, so a click made before its first
                // successful run returns here.
                if (!canRegister) {
                    Timber.e("tubage:cangoto reg!");
                    return;
                }
                //如果输入框两次不一致
                if (CommonUtils.isValid(mEmailConfirm) && CommonUtils.isValid(mEmail) && !mEmail.equals(mEmailConfirm)) {
                    // Child 1 of linearLayout is taken to be the confirm email field, matching the
                    // order used in initViews.
                    RegInputLayout registerInputEditText = (RegInputLayout) linearLayout.getChildAt(1);
                    registerInputEditText.setErrorEnabled(true);
                    registerInputEditText.setError(getString(R.string.guideRegTipMailSame));
                    return;
                }
                //如果输入框两次不一致
                if (CommonUtils.isValid(mPassword) && CommonUtils.isValid(mPasswordConfirm) && !mPassword.equals(mPasswordConfirm)) {
                    RegInputLayout registerInputEditText = (RegInputLayout) linearLayout.getChildAt(3);
                    registerInputEditText.setErrorEnabled(true);
                    registerInputEditText.setError(getString(R.string.guideRegisterTipPwdSame));
                    return;
                }

                //网络检查
                if (!NetworkUtils.isNetworkConnected(getActivity())) {
                    this.showToast(getString(R.string.noNetwork));
                    return;
                }
                // Only the primary email and password are sent; the confirm values serve only for
                // comparison.
                mPresenter.register(mEmail, mPassword);
                break;
        }
    }

    @Override
    public void onDestroy() {
        Timber.d("tubage:RegEmailFragmentNew onDestroy");
        // Dropping the pending check keeps it from touching views after destruction; clear() then
        // unregisters the presenter from EventBus.
        ActivityStack.getInstance().getHandler().removeCallbacks(checkInputRunnable);
        super.onDestroy();
        mPresenter.clear();
    }

}
