/*
 * Screen where the user types an email address and sends it to the server. onCreate runs initView
 * before initData, so the listeners and emailEditText exist before the field is prefilled. Typing
 * shows or hides the clear icon and warns about emoji. The submit button checks the text, and
 * changeEmail sends it with a timestamp in seconds. A successful result closes the screen.
 */
package com.fenvatia.scaleen.pay.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrivio.yunmaihttpsdk.ResultCallback;
import com.ixrivio.yunmaihttpsdk.HttpResponse2;
import com.ixrivio.yunmaihttpsdk.ResponseCode;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.UiHelper;
import com.fenvatia.scale.lib.util.KeyboardUtil;
import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.httpmanager.OkHttpManager;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;

public class PayChangeEmailActivity extends FenvatiaBaseActivity implements View.OnClickListener, TextWatcher {

    public static final String TAG = "PayChangeEmailActivity";

    private ImageView backIcon;
    private EditText emailEditText;
    private ImageView clearIcon;
    private TextView submitText;

    /**
     * This method initiates application data.
     */
    private void initData() {
        // A current user must exist here. Its user name is copied into the field only when the
        // register type is 2, and otherwise the field starts empty.
        UserBase userBase = UserInfoManager.getInstance().getCurrentUser();
        if(userBase.getRegisterType() == 2){
            emailEditText.setText(userBase.getUserName());
        }
        // The keyboard opens on the email field so the user can start typing at once.
        KeyboardUtil.showKeyboard(emailEditText);
    }

    /**
     * This method initiates the application UI.
     */
    private void initView() {
        backIcon = (ImageView) findViewById(R.id.pay_change_email_back);
        emailEditText = (EditText) findViewById(R.id.pay_change_email_edit);
        clearIcon = (ImageView) findViewById(R.id.pay_change_email_clear);
        submitText = (TextView) findViewById(R.id.pay_change_email_textview);
        backIcon.setOnClickListener(this);
        clearIcon.setOnClickListener(this);
        submitText.setOnClickListener(this);
        emailEditText.addTextChangedListener(this);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit, including the setText calls in initData and the clear button.
        // This keeps the clear icon visible exactly when the field holds text.
        if(s.length() > 0){
            clearIcon.setVisibility(View.VISIBLE);
        }else{
            clearIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.pay_change_email_back: {
                finish();
                break;
            }

            case R.id.pay_change_email_clear: {
                if(emailEditText.getText().length() > 0){
                    // setText("") also fires afterTextChanged, which hides the icon too. The hint
                    // is set again as the placeholder.
                    emailEditText.setText("");
                    emailEditText.setHint("Please type your email");
                    clearIcon.setVisibility(View.GONE);
                }
                break;
            }

            case R.id.pay_change_email_textview: {
                String email = emailEditText.getText().toString();
                // Empty input and a badly formed address are both rejected with a toast before any
                // request is made. The second case reuses the guideRegTipPwdError string.
                if(email.length() <= 0){
                    Toast.makeText(PayChangeEmailActivity.this,"Please type your email",Toast.LENGTH_SHORT).show();
                    return;
                }else if(!UiHelper.isValidEmail(email)){
                    Toast.makeText(PayChangeEmailActivity.this,getString(R.string.guideRegTipPwdError),Toast.LENGTH_SHORT).show();
                    return;
                }

                changeEmail(email);

                break;
            }

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_email);
        SystemBarUtils.setTranslucentStatus(this);
        initView();
        initData();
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
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Checks the whole current text, not only the inserted part, so the toast comes back on
        // every edit while any emoji remains. The toast is posted through ActivityStack rather
        // than shown inline.
        if (CommonUtils.containsEmoji(s.toString())) {
            ActivityStack.getInstance().post(new Runnable() {
                public void run() {
                    Toast.makeText(PayChangeEmailActivity.this,
                            "暂时不支持表情哦", Toast.LENGTH_SHORT)
                            .show();
                }
            });

        }
    }

    /**
     * 修改邮箱
     */
    private void changeEmail(String email){
        // Submit stays disabled and the loading dialog stays up until a response arrives, which
        // blocks a second request.
        submitText.setEnabled(false);
        showLoadDialog(true);
        String[] strArray = new String[2];
        strArray[0] = email;
        // Second parameter is the current time in whole seconds, e.g. 12345678 ms becomes "12345".
        strArray[1] = (System.currentTimeMillis()/1000)+"";
        OkHttpManager.getInstance().request(606, new ResultCallback() {
            @Override
            protected void onResponse(Object o, HttpResponse2 httpResponse) {
                // Button and dialog are restored on any response. Only a Succeed response code
                // with result code 0 shows the toast and finishes. Any other result leaves the
                // user on the screen with no message, and there is no onFailure override here.
                submitText.setEnabled(true);
                hideLoadDialog();
                if(httpResponse.getResponseCode() == ResponseCode.Succeed && httpResponse.getResultCode() == 0){
                    Toast.makeText(PayChangeEmailActivity.this, "Send Success", Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        }, 1306, strArray);
    }
}
