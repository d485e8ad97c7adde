/*
 * Runs the email-based password recovery screen. Tapping the send-code view or the next button
 * validates the email and asks the server (request 40) whether the account exists. On success it
 * either submits the typed code (request 43, argument 6) and opens ResetNewPwdActivity, or expands
 * the code row and requests an emailed code (request 43, argument 5). The mode comes from
 * useVerifyCodeFlow, which onClick sets just before each check. A successful code request starts a
 * one-second countdown on the ActivityStack handler; its Messages come back through handleMessage
 * to relabel the send-code view, and countdownSeconds is shared by that task, the email watcher
 * and the response callback.
 */
package com.fenvatia.scaleen.ui.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrivio.yunmaihttpsdk.ResultCallback;
import com.ixrivio.yunmaihttpsdk.HttpResponse2;
import com.ixrivio.yunmaihttpsdk.ResponseCode;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.BandBaseBean;
import com.fenvatia.scale.lib.util.ClickThrottle;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.UiHelper;
import com.fenvatia.scaleen.common.EnumRegisterType;
import com.fenvatia.scaleen.logic.httpmanager.OkHttpManager;
import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view.HotgroupCardColorBlockLayout;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * @Description:忘记密码
 */
public class FindPwdActivity extends FenvatiaBaseActivity implements ActivityStack.MessageCallback, View.OnClickListener {

    private final String tag = FindPwdActivity.class.getSimpleName();

    private TextView sendCodeView, confirmText; // 发送验证码

    private EditText emailEdit, verifyCodeEdit; // 邮箱、验证码

    private HotgroupCardColorBlockLayout nextButton; // 完成按钮

    private RelativeLayout verifyCodeLayout; // 验证码栏

    private View editDivider; // 验证码框下面的分隔线

    private ImageView clearEmailButton, clearVerifyCodeButton; // 清空按钮

    /**
     * Holds the space-stripped email from the last code submission; it is sent as "email" and
     * passed to the reset screen under the key "phone".
     */
    private String email = "";// 用户输入的邮箱

    /**
     * The Message most recently built by countdownTask; onDestroy cancels it through
     * ActivityStack, and it stays null if no countdown ever ran.
     */
    private Message countdownMessage; // 用于改变验证码button字样

    /**
     * Used as msg.what for every countdown message; it is a compile-time constant, so it can serve
     * as the case label in handleMessage.
     */
    private final int initialState = 0; // 初始状态

    /**
     * When true, a confirmed account leads to submitting the typed code; when false, it leads to
     * showing the code row and requesting a new email code.
     */
    private boolean useVerifyCodeFlow = true; // 是否走填验证码流程

    /**
     * Counts the seconds left before another code may be requested; it is reset to 180 before each
     * code request and whenever the email field is emptied.
     */
    private int countdownSeconds = 180; // 验证码刷新 180秒倒计时

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        SystemBarUtils.setTranslucentStatus(this);
        initViews();
        initListeners();
        // Runs after initListeners, so setting the passed-in user name fires the email watcher,
        // which shows the clear button and updates the button states as if the user had typed it.
        readUserNameFromIntent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no countdown was started; otherwise the pending message is cancelled so it is
        // not delivered to this destroyed activity.
        if (null != countdownMessage) {
            ActivityStack.getInstance().cancel(countdownMessage);
        }
    }

    @Override
    public void preMessage(Message msg) {
    };

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        // msg.obj is the label string countdownTask built, either the plain text or the text with
        // the seconds left.
        case initialState:
            sendCodeView.setText(msg.obj.toString());
            break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Each run produces one label update. After a reset to 180, the first run decrements to 179
     * and shows the label with "（179s)". The run that reaches 0 shows "（0s)". The next run sees 0,
     * re-enables the view, restores the plain label and stops rescheduling, so a full countdown
     * spans about 180 seconds.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            countdownMessage = new Message();
            if (countdownSeconds == 0) {
                setSendCodeEnabled(true);
                countdownMessage.what = initialState;
                countdownMessage.obj = MainApplication.mContext.getResources().getString(
                        R.string.guideRegCodeSubmit);
                ActivityStack.getInstance().send(countdownMessage, FindPwdActivity.this);
                // Removes any pending copy before returning, so the finished countdown leaves
                // nothing queued on the handler.
                ActivityStack.getInstance().getHandler().removeCallbacks(this);
                return;
            } else {
                setSendCodeEnabled(false);
            }
            --countdownSeconds;
            countdownMessage.what = initialState;
            countdownMessage.obj = MainApplication.mContext.getResources().getString(
                    R.string.guideRegCodeSubmit)
                    + "（" + countdownSeconds + "s)";
            ActivityStack.getInstance().send(countdownMessage, FindPwdActivity.this);
            // Removing first keeps at most one pending copy of this task on the shared handler
            // before the next one-second tick is queued.
            ActivityStack.getInstance().getHandler().removeCallbacks(this);
            ActivityStack.getInstance().getHandler().postDelayed(this, 1000);
        }
    };

    /**
     * 获取发送验证码当前状态文字
     */
    private String getSendCodeText() {
        // The email watcher compares this text with the plain guideRegCodeSubmit label; they match
        // only when no countdown is showing seconds.
        return sendCodeView.getText().toString();
    }

    /**
     * 读取传入的用户名并填入邮箱输入框
     */
    private void readUserNameFromIntent() {
        // Reads the optional "userName" extra; a null or empty value leaves the field untouched.
        String userName = getIntent().getStringExtra("userName");
        if (!TextUtils.isEmpty(userName)) {
            emailEdit.setText(userName);
        }
    }

    /**
     * 设置发送验证码button是否可用
     * 
     * @param isEnable
     */
    private void setSendCodeEnabled(boolean isEnable) {
        // Enabled and disabled states also differ in text colour, so the user can see when a new
        // code may be requested.
        sendCodeView.setEnabled(isEnable);
        if (isEnable) {
            sendCodeView.setTextColor(this.getResources().getColor(
                    R.color.message_flow_news_more_textcolor));
        } else {
            sendCodeView.setTextColor(this.getResources().getColor(R.color.find_pwd_send_code_disable));
        }
    }

    /**
     * 检查账号是否存在。存在时，提交验证码，或显示验证码输入框并请求发送邮箱验证码。
     * 
     * @param accountNum
     */
    private void checkAccountAndSendCode(final String accountNum) {
        // The body sends the account under "userName" together with the email registration type.
        Map map = new HashMap<>();
        map.put("userName", accountNum);
        map.put("registerType", EnumRegisterType.EMAIL_REGITSTER.getVal());
        showLoadDialog(false);
        OkHttpManager.getInstance().request(40, new ResultCallback() {
            @Override
            protected void onFailure(IOException e) {
                super.onFailure(e);
                hideLoadDialog();
            }

            @Override
            protected void onResponse(Object arg0, HttpResponse2 httpResponse) {
                // The load dialog shown above is hidden in both callbacks, before any branching.
                hideLoadDialog();
                if (httpResponse.getResponseCode() == ResponseCode.Succeed) {
                    // A non-zero result code is what lets the flow go on; a zero result code ends
                    // in the findPWTipEmail toast instead.
                    if (httpResponse.getResultCode() != 0) {
                        if (useVerifyCodeFlow) {
                            submitVerifyCode();
                        } else {
                            // Height 0 means the code row has never been expanded. The animation,
                            // the relabel to btnYes and the reveal of the send-code view therefore
                            // happen only once, and later requests only reset the counter and ask
                            // for a code.
                            if (verifyCodeLayout.getHeight() == 0) {
                                showCodeAnimator();// 显示验证码
                                confirmText.setText(getString(R.string.btnYes)); // 改变确定按钮字样

                                sendCodeView.setVisibility(View.VISIBLE);
                                // Stays disabled until the code watcher sees exactly six
                                // characters.
                                setNextButtonEnabled(false); // 默认不可点击
                            }
                            // The counter is reset here, but the countdown itself starts only when
                            // requestEmailVerifyCode gets result code 0.
                            countdownSeconds = 180;
                            requestEmailVerifyCode(accountNum);
                        }

                    } else {
                        // 这里如果账户名在我们服务器不存在，给出提示。
                        showToast(getResources().getString(R.string.findPWTipEmail));
                    }
                } else {
                    showToast(getResources().getString(R.string.bindactivity_bind_action_went_wrong));
                }
            }

        }, 2, map);
    }

    /**
     * 提交邮箱验证码，成功后进入重置密码界面
     */
    private void submitVerifyCode() {
        // Returns early when ClickThrottle reports a recent trigger for the next button's id, so
        // quick repeated submissions send no duplicate request.
        if (ClickThrottle.isRecentlyTriggered(R.id.btn_pageFindPwd)) {
            return;
        }
        hiddenKeyBoard();
        // A blank code stops here with a prompt, before the load dialog is shown.
        if (UiHelper.isBlankText(verifyCodeEdit.getText().toString())) {
            showToast(getString(R.string.findPwTipEnterMsgCode));
            return;
        }
        showLoadDialog(false);
        // Spaces are removed and the result is kept in the email field, which is also what the
        // request body and the next screen receive.
        String emailNum = email = emailEdit.getText().toString().replaceAll(" ", "");
        try {
            BandBaseBean.encrypt(emailNum);
        } catch (Exception ex) {
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("email", email);
        map.put("validateCode", verifyCodeEdit.getText().toString());
        OkHttpManager.getInstance().request(43, new ResultCallback() {
            @Override
            protected void onResponse(Object arg0, HttpResponse2 httpResponse) {
                hideLoadDialog();
                if (httpResponse.getResponseCode() == ResponseCode.Succeed) {
                    if (httpResponse.getResultCode() == 0) {
                        // On result code 0 the reset screen gets the email and the code just
                        // submitted; this activity is not finished, so Back returns here.
                        Intent intent = new Intent(FindPwdActivity.this, ResetNewPwdActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("phone", email);
                        bundle.putString("code", verifyCodeEdit.getText().toString());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        // Any non-zero result shows the server's own message.
                        showToast(httpResponse.getResultMessage());
                    }
                } else {
                    showToast(getResources().getString(R.string.bindactivity_bind_action_went_wrong));
                }
            }

            @Override
            protected void onFailure(IOException e) {
                super.onFailure(e);
                hideLoadDialog();
                showToast("Failure");
            }
        }, 6, map);
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        // Must run before initListeners, which attaches listeners to every view looked up here.
        emailEdit = (EditText) findViewById(R.id.et_reg_email);
        sendCodeView = (TextView) findViewById(R.id.send_verify_code);
        verifyCodeEdit = (EditText) findViewById(R.id.et_verify_code);
        nextButton = (HotgroupCardColorBlockLayout) findViewById(R.id.btn_pageFindPwd);
        editDivider = findViewById(R.id.edit_divider);
        clearEmailButton = (ImageView) findViewById(R.id.phone_edittext_clear);
        clearVerifyCodeButton = (ImageView) findViewById(R.id.verify_code_edittext_clear);
        verifyCodeLayout = (RelativeLayout) findViewById(R.id.et_verify_code_layout);
        confirmText = (TextView) findViewById(R.id.btn_confirm_btn);
    }

    /**
     * 检测输入有效性，然后检查账号并发送验证码或提交验证码。
     */
    private void checkInputAndSend() {
        hiddenKeyBoard();

        // Checks run in order: blank, then email format, then network, so only the first failing
        // check shows a toast. For example "abc" passes the blank check and fails the format
        // check.
        String emailNum = emailEdit.getText().toString();
        // 校验邮箱的合法性
        if (UiHelper.isBlankText(emailNum)) {
            showToast(getString(R.string.guideRegTipEnterMobile));
            return;
        }

        if (!UiHelper.isValidEmail(String.valueOf(emailNum))) {
            showToast(getString(R.string.guideRegTipPwdError));
            return;
        }

        if (!isConntNetWork()) {
            showToast(getString(R.string.noNetwork));
            return;
        }

        checkAccountAndSendCode(emailNum);
    }

    /**
     * 监听事件
     */
    private void initListeners() {

        // Both focus and click force the soft keyboard up for the email field.
        emailEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(emailEdit, InputMethodManager.SHOW_FORCED);
                }
            }
        });

        emailEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.showSoftInput(emailEdit, InputMethodManager.SHOW_FORCED);
            }
        });

        emailEdit.addTextChangedListener(new TextWatcher() {
            // Snapshot of the text from before the current edit, taken in beforeTextChanged and
            // used to undo an edit that added an emoji.
            String myText = "";

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (CommonUtils.containsEmoji(s.toString())) {
                    ActivityStack.getInstance().post(new Runnable() {
                        public void run() {
                            Toast.makeText(FindPwdActivity.this,
                                    getString(R.string.publish_fail_tip), Toast.LENGTH_SHORT).show();
                        };
                    });

                    // The restore happens only while the field has focus. setText re-enters this
                    // watcher with the earlier text, and the caret is moved to its end.
                    if (emailEdit.isFocused()) {
                        emailEdit.setText(myText);
                        emailEdit.invalidate();
                        emailEdit.setSelection(emailEdit.length());
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                myText = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text re-enables the send-code view only when the code row is already
                // expanded (label btnYes) and no countdown is showing; in every other non-empty
                // case the next button is enabled instead.
                if (s.toString().length() > 0) {
                    if (confirmText.getText().toString()
                            .equals(getString(R.string.btnYes))
                            && getSendCodeText().equals(getString(R.string.guideRegCodeSubmit))) {
                        setSendCodeEnabled(true);
                        sendCodeView.setVisibility(View.VISIBLE);
                    } else {
                        setNextButtonEnabled(true);
                    }
                } else {
                    // Emptying the email stops any countdown, restores and hides the send-code
                    // view, resets the counter and disables both buttons.
                    ActivityStack.getInstance().getHandler().removeCallbacks(countdownTask);
                    sendCodeView.setText(getString(R.string.guideRegCodeSubmit));
                    sendCodeView.setVisibility(View.GONE);
                    countdownSeconds = 180;

                    // 此处需要重置
                    setSendCodeEnabled(false);
                    setNextButtonEnabled(false);
                }

                if (s.length() > 0) {
                    clearEmailButton.setVisibility(View.VISIBLE);
                } else {
                    clearEmailButton.setVisibility(View.INVISIBLE);
                }
            }

        });

        verifyCodeEdit.addTextChangedListener(new TextWatcher() {
            // Same emoji-undo snapshot as in the email watcher, kept separately for the code
            // field.
            String myText = "";

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 过滤表情符号
                if (CommonUtils.containsEmoji(s.toString())) {
                    ActivityStack.getInstance().post(new Runnable() {
                        public void run() {
                            Toast.makeText(FindPwdActivity.this,
                                    getString(R.string.publish_fail_tip), Toast.LENGTH_SHORT).show();
                        };
                    });

                    if (verifyCodeEdit.isFocused()) {
                        verifyCodeEdit.setText(myText);
                        verifyCodeEdit.invalidate();
                        verifyCodeEdit.setSelection(verifyCodeEdit.length());
                    }

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                myText = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a code of exactly six characters enables the next button and shows its
                // clear button; any other length disables the button.
                if (s.length() == 6) {
                    setNextButtonEnabled(true);
                    clearVerifyCodeButton.setVisibility(View.VISIBLE);
                } else {
                    setNextButtonEnabled(false);
                    clearVerifyCodeButton.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Both controls start disabled; the email watcher or the end of a countdown enables them
        // later.
        nextButton.setEnabled(false);
        sendCodeView.setEnabled(false);
        sendCodeView.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        clearEmailButton.setOnClickListener(this);
        clearVerifyCodeButton.setOnClickListener(this);

    }

    /* 出现输入验证码的动画 */
    public void showCodeAnimator() {
        // Grows the code row's height from 0 to 55dp over 600 ms. Its non-zero height afterwards
        // is what checkAccountAndSendCode uses to skip this animation next time.
        ValueAnimator animator = ValueAnimator.ofInt(0, AppDeviceUtils.dpToPx(55.0f)).setDuration(600);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                ViewGroup.LayoutParams layoutParams = verifyCodeLayout.getLayoutParams();
                layoutParams.height = (Integer) valueAnimator.getAnimatedValue();
                verifyCodeLayout.setLayoutParams(layoutParams);
                // The divider is made visible on every frame, so it appears together with the row.
                editDivider.setVisibility(View.VISIBLE);
            }
        });
        animator.start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.send_verify_code:
            useVerifyCodeFlow = false;
            checkInputAndSend();
            break;
        case R.id.btn_pageFindPwd:
            // The confirm label decides the mode. While it reads findPwdSendCheckNum, the button
            // requests a code; once it reads btnYes, it submits the code. Both paths go through
            // checkInputAndSend, so the account is checked again before each submission.
            if (confirmText.getText().equals(getString(R.string.findPwdSendCheckNum))) {
                // 发送验证码到邮箱
                useVerifyCodeFlow = false;
                checkInputAndSend();
            } else {
                // 提交验证码
                useVerifyCodeFlow = true;
                checkInputAndSend();
            }
            break;
        case R.id.phone_edittext_clear:
            // Emptying the field also runs the email watcher's empty branch, which resets the
            // counter and disables both buttons.
            emailEdit.setText("");
            clearEmailButton.setVisibility(View.INVISIBLE);
            ActivityStack.getInstance().getHandler().removeCallbacks(countdownTask); // 把验证码倒计时去掉
            sendCodeView.setText(getString(R.string.guideRegCodeSubmit)); // 把验证码文字按钮还原
            sendCodeView.setVisibility(View.GONE);
            break;
        case R.id.verify_code_edittext_clear:
            // Emptying the code field makes its watcher disable the next button.
            verifyCodeEdit.setText("");
            clearVerifyCodeButton.setVisibility(View.INVISIBLE);
            break;
        }
    }

    // 格式化手机显示
    private void formatWithSpaces(String content, int formatStart, int direction) {
        // Rebuilds the text so it is grouped 3-4-rest, keeping spaces only at indices 3 and 8. For
        // "13812345678", appending "1" gives "1381", which becomes "138 1"; at length 9, "138
        // 12345" becomes "138 1234 5"; the final result is "138 1234 5678".
        if (TextUtils.isEmpty(content)) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < content.length(); i++) {
            if (i != 3 && i != 8 && content.charAt(i) == ' ') {
                continue;
            } else {
                sb.append(content.charAt(i));
                // When the builder reaches length 4 or 9 with a non-space last character, a space
                // is inserted before that character so it lands at index 3 or 8.
                if (sb.length() == 4 || sb.length() == 9) {
                    if (sb.charAt(sb.length() - 1) != ' ') {
                        sb.insert(sb.length() - 1, ' ');
                    }
                }
            }
        }

        if (!sb.toString().equals(content.toString())) {
            // The caret starts one past formatStart. If a space now sits at formatStart, it moves
            // one further when direction is 0 and one back otherwise; if not, it moves one back
            // only when direction is 1.
            int index = formatStart + 1;
            if (sb.charAt(formatStart) == ' ') {
                if (direction == 0) {
                    index++;
                } else {
                    index--;
                }
            } else {
                if (direction == 1) {
                    index--;
                }
            }
            emailEdit.setText(sb.toString());
            emailEdit.setSelection(index);
        }
    }

    /**
     * 
     * @Description:请求邮箱获得验证码
     */
    private void requestEmailVerifyCode(String emailNum) {
        Map<String, String> map = new HashMap<String, String>();
        // If encryption throws, encryptData is sent as an empty string, and the plain email is
        // still sent under "email".
        String encData = "";
        try {
            encData = BandBaseBean.encrypt(emailNum);
        } catch (Exception ex) {
        }
        map.put("email", emailNum);
        map.put("type", "" + EnumRegisterType.EMAIL_REGITSTER.getVal());
        map.put("encryptData", encData);
        OkHttpManager.getInstance().request(43, new ResultCallback() {
            @Override
            protected void onResponse(Object arg0, HttpResponse2 httpResponse) {
                if (httpResponse.getResponseCode() == ResponseCode.Succeed) {
                    // The countdown starts only on result code 0; a non-zero result shows the
                    // server message and leaves the send-code view as it was.
                    if (httpResponse.getResultCode() == 0) {
                        // 验证码发送成功,开始倒计时。
                        startCountdown();
                    } else {
                        // 服务器返回发送失败，toast显示服务器返回的信息。
                        showToast(httpResponse.getResultMessage());
                    }
                }
            }
        }, 5, map);
    }

    private void startCountdown() {
        // Removing before posting means a repeated code request restarts one countdown rather than
        // running two in parallel at double speed.
        ActivityStack.getInstance().getHandler().removeCallbacks(countdownTask);
        ActivityStack.getInstance().getHandler().post(countdownTask);
    }

    /**
     * 设置完成按钮是否可用
     * 
     * @param enabled 设置为true则按钮变颜色，可点击 false 按钮为灰色，不可点击
     */
    private void setNextButtonEnabled(boolean enabled) {

        // Besides enabling, the block colour changes so the button looks grey while it cannot be
        // pressed.
        nextButton.setEnabled(enabled);
        if (enabled) {
            nextButton.setBlockColor(getResources().getColor(
                    R.color.message_flow_news_more_textcolor));

        } else {
            nextButton.setBlockColor(getResources().getColor(
                    R.color.find_pwd_complete_disable_color));
        }
    }
}
