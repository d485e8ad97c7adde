/*
 * Shows the current user's email and asks the server to send a verification mail to that address.
 * initData fills the email field only for users whose register type is 2. The send button opens
 * PayChangeEmailActivity when no user name is stored; otherwise it posts request 606 with the
 * email and a timestamp. The change-email button always leads to PayChangeEmailActivity.
 */
package com.fenvatia.scaleen.pay.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrivio.yunmaihttpsdk.ResultCallback;
import com.ixrivio.yunmaihttpsdk.HttpResponse2;
import com.ixrivio.yunmaihttpsdk.ResponseCode;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.ActivityTransitions;
import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.httpmanager.OkHttpManager;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;

public class PayVerifyEmailActivity extends FenvatiaBaseActivity implements View.OnClickListener{

    public static final String TAG = "PayVerifyEmailActivity";

    /**
     * Current user read once in initData; send-button taps check its user name.
     */
    private UserBase user;

    private ImageView backButton;
    private ImageView closeButton;
    private TextView emailText;
    private TextView sendEmailButton;
    private TextView changeEmailButton;
    private TextView emailSuccessText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_email);
        SystemBarUtils.setTranslucentStatus(this);
        initView();
        initData();
    }

    private void initData() {
        user = UserInfoManager.getInstance().getCurrentUserInfo();
        // Only register type 2 shows the user name as the email; for other types the field keeps
        // its layout text.
        if (user.getRegisterType() == 2) {
            emailText.setText(user.getUserName());
        }
    }

    private void initView() {
        backButton = (ImageView) findViewById(R.id.pay_verify_email_back);
        closeButton = (ImageView) findViewById(R.id.pay_verify_close);
        emailText = (TextView) findViewById(R.id.pay_verify_email);
        sendEmailButton = (TextView) findViewById(R.id.pay_verify_send_email);
        changeEmailButton = (TextView) findViewById(R.id.pay_verify_change_email);
        emailSuccessText = (TextView) findViewById(R.id.pay_verify_email_success);

        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        sendEmailButton.setOnClickListener(this);
        changeEmailButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_verify_close:
                finish();
                break;
            case R.id.pay_verify_email_back:
                finish();
                break;
            case R.id.pay_verify_change_email://修改bangding邮箱
                startActivity(new Intent(PayVerifyEmailActivity.this, PayChangeEmailActivity.class));
                ActivityTransitions.startTransition(this, 12);
                break;
            case R.id.pay_verify_send_email:
                // With no stored user name there is nothing to send to, so the user is sent to set
                // an email first.
                if (CommonUtils.isNullOrEmpty(user.getUserName())) {
                    startActivity(new Intent(PayVerifyEmailActivity.this, PayChangeEmailActivity.class));
                    ActivityTransitions.startTransition(this, 12);
                } else {
                    // The label changes before the request, so later taps read as a resend.
                    sendEmailButton.setText("Resend Verification Email");
                    sendVerifyEmail();
                }
                break;
            default:
                break;
        }
    }

    private void sendVerifyEmail() {
        // The button is disabled until a response arrives, which stops duplicate sends while the
        // request is running.
        sendEmailButton.setEnabled(false);
        showLoadDialog(false);
        // The address is read again from UserInfoManager, so a change made on
        // PayChangeEmailActivity is picked up on the next send.
        final String email = UserInfoManager.getInstance().getCurrentUserInfo().getUserName();
        String[] hsParams = new String[2];
        hsParams[0] = email;
        // Second parameter is the current time in whole seconds, e.g. 1700000000123 ms becomes
        // "1700000000".
        hsParams[1] = (System.currentTimeMillis() / 1000) + "";
        OkHttpManager.getInstance().request(606, new ResultCallback() {

            @Override
            protected void onResponse(Object data, HttpResponse2 httpResponse) {
                hideLoadDialog();
                sendEmailButton.setEnabled(true);
                // The confirmation text and toast appear only when both the transport code and the
                // server result code show success; otherwise the button is simply re-enabled.
                if (httpResponse.getResponseCode() == ResponseCode.Succeed && httpResponse.getResultCode() == 0) {
                    emailSuccessText.setText("A confirmation email has been send to your email address(" + email + ").Please check your inbox");
                    emailSuccessText.setVisibility(View.VISIBLE);
                    Toast.makeText(PayVerifyEmailActivity.this, "Send Success", Toast.LENGTH_LONG).show();
                }
            }
        }, 1306, hsParams);

    }
}
