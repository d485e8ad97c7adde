/*
 * Lets a user set a new password after verification, using the "code" and "phone" extras from the
 * launching intent. The typed password must be 6 to 16 characters. It is then posted through
 * OkHttpManager with the value 42, which onDestroy also passes to cancelByTag. On success every
 * activity in ActivityStack is finished and LoginActivity is opened. A TextWatcher on the input
 * reverts emoji entries, shows the clear button while there is text, and hides the notice once the
 * field is empty.
 */
package com.fenvatia.scaleen.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrivio.yunmaihttpsdk.ResultCallback;
import com.ixrivio.yunmaihttpsdk.HttpResponse2;
import com.ixrivio.yunmaihttpsdk.ResponseCode;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.NetworkUtils;
import com.fenvatia.scaleen.common.StatisticsUtil;
import com.fenvatia.scaleen.logic.httpmanager.OkHttpManager;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.ui.activity.login.LoginActivity;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 重置密码页面
 */
public class ResetNewPwdActivity extends FenvatiaBaseActivity implements View.OnClickListener {
	/**
	 * Page name passed to StatisticsUtil, so onResume and onPause report the same page.
	 */
	private final String TAG = "ResetNewPwdActivity";

	/** 输入新密码框 */
	private EditText etNewPassword;
	/** 密码提示 */
	private TextView passwordNotice;
	/** 重置密码按钮 */
	private TextView resetButton;
	/** 清除密码按钮 */
	private ImageView clearButton;

	/** 新密码 */
	private String newPassword = "";
	/** 手机验证码 */
	private String code;
	/** 电话号码 */
	private String phone;

	@Override
	public void onClick(View v) {
		// Clicks from the reset button and the clear button both arrive here, because
		// bindListeners registers this activity as their listener.
		switch (v.getId()) {
		case R.id.new_password_edittext_clear:
			etNewPassword.setText("");
			// The hint is restored here because the focus and click listeners blank it when the
			// field is tapped.
			etNewPassword.setHint(getString(R.string.loginResetPwd));
			clearButton.setVisibility(View.GONE);
			if (passwordNotice.getVisibility() == View.VISIBLE) {
				passwordNotice.setVisibility(View.GONE);
			}
			break;
		/** 确定 */
		case R.id.btn_resetpwd_ok:
			submitNewPassword();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_password);
		// Extras can be missing, which leaves code and phone null; submitNewPassword later needs
		// code to parse as an integer.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			code = bundle.getString("code");
			phone = bundle.getString("phone");
		}
		initViews();
		bindListeners();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels any request made with 42, the same value the submit passes to request, so no
		// callback reaches a destroyed activity.
		OkHttpManager.getInstance().cancelByTag(42);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatisticsUtil.onPageEnd(TAG);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsUtil.onPageStart(TAG);
	}

	private void initViews() {
		etNewPassword = (EditText) findViewById(R.id.et_input_newpwd);
		passwordNotice = (TextView) findViewById(R.id.password_notice);
		resetButton = (TextView) findViewById(R.id.btn_resetpwd_ok);
		clearButton = (ImageView) findViewById(R.id.new_password_edittext_clear);
	}

	/** 返回上一页 */
	public void pageResetBack(View view) {
		finish();
	}

	/** 提交新密码 */
	private void submitNewPassword() {
		// The keyboard is hidden first so the notice text below it is visible.
		hiddenKeyBoard();
		newPassword = etNewPassword.getText().toString();
		if (newPassword == null) {
			passwordNotice.setVisibility(View.VISIBLE);
			passwordNotice.setText(getString(R.string.resetPwdNotNull));
			return;
		}

		// Length is checked in characters: "12345" (5) gets the too-short notice,
		// "12345678901234567" (17) gets the too-long notice, and any length from 6 to 16 goes on
		// to the request.
		if (newPassword.length() < 6) {
			passwordNotice.setVisibility(View.VISIBLE);
			passwordNotice.setText(getString(R.string.guideRegisterTipPwdLength));
			return;
		}
		
		if (newPassword.length() > 16) {
			passwordNotice.setVisibility(View.VISIBLE);
			passwordNotice.setText(getResources().getString(R.string.guideRegisterTipPwdSm));
			return;
		}

		// 提交密码
		if (NetworkUtils.isNetworkAvailable(this)) {
			showLoadDialog(false);

			Map<String, Object> params = new HashMap<String, Object>();
			params.put("userName", phone);
			params.put("password", newPassword);
			// code must be a decimal integer string; Integer.parseInt throws before the request is
			// made if it is null or not numeric.
			params.put("validateCode", Integer.parseInt(code));

			// 42 and 1 are passed to OkHttpManager as they are, with the three form values as the
			// body.
			OkHttpManager.getInstance().request(42, new ResultCallback() {
				@Override
				protected void onResponse(Object tag, HttpResponse2 response) {
					hideLoadDialog();
					// Transport success and business success are checked separately. A result code
					// of 0 means success, any other code shows the server's message, and a
					// transport failure shows a generic error.
					if (response.getResponseCode() == ResponseCode.Succeed) {
						if (response.getResultCode() == 0) {
							// Every activity on the stack is finished before login opens, so back
							// navigation cannot return to the reset flow.
							ActivityStack.getInstance().finishAll();
							Intent loginIntent = new Intent(ResetNewPwdActivity.this, LoginActivity.class);
							startActivity(loginIntent);
							ResetNewPwdActivity.this.finish();
						} else {
							showToast(response.getResultMessage());// 提交失败
						}
					} else {
						showToast(getResources().getString(R.string.bindactivity_bind_action_went_wrong));// 提交失败
					}

				}

				@Override
				protected void onFailure(IOException e) {
					super.onFailure(e);
					// The loading dialog opened before the request is closed on every path,
					// including an IOException.
					hideLoadDialog();
					showToast(getResources().getString(R.string.bindactivity_bind_action_went_wrong));
				}
			}, 1, params);

		}

	}

	private void bindListeners() {
		etNewPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Gaining focus clears any earlier validation notice and the hint, and forces the
				// soft keyboard open.
				if (hasFocus) {
					passwordNotice.setText("");
					passwordNotice.setVisibility(View.GONE);
					etNewPassword.setHint("");
					((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(etNewPassword,
							InputMethodManager.SHOW_FORCED);
				}
			}
		});

		// A tap on a field that already has focus does not fire the focus listener, so the
		// keyboard is forced open here as well.
		etNewPassword.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				etNewPassword.setHint("");
				((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(etNewPassword,
						InputMethodManager.SHOW_FORCED);
			}
		});

		etNewPassword.addTextChangedListener(new TextWatcher() {
			// Holds the text from just before the current edit, so an emoji insert can be undone.
			String previousText = "";

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// 输入含有表情时提示并恢复为修改前的内容
				if (CommonUtils.containsEmoji(s.toString())) {
					// The toast is posted to run later rather than shown inside the text callback.
					ActivityStack.getInstance().post(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(ResetNewPwdActivity.this, getString(R.string.publish_fail_tip),
									Toast.LENGTH_SHORT).show();
						}
					});
					if (etNewPassword.isFocused()) {
						// Setting previousText re-enters this watcher. previousText is the text that was there
						// before the emoji was added, so the second pass does not restore again.
						// Only a focused field is restored.
						etNewPassword.setText(previousText);
						etNewPassword.invalidate();
						etNewPassword.setSelection(etNewPassword.length());
					}

				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// Runs before onTextChanged, so previousText is always the text before this edit.
				previousText = s.toString();
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Any text shows the clear button. An empty field, whether emptied by typing or by
				// the clear button, brings back the hint and hides the button and the notice.
				if (s.length() > 0) {
					clearButton.setVisibility(View.VISIBLE);
				} else {
					etNewPassword.setHint(getString(R.string.loginResetPwd));
					clearButton.setVisibility(View.GONE);
					if (passwordNotice.getVisibility() == View.VISIBLE) {
						passwordNotice.setVisibility(View.GONE);
					}
				}
			}
		});

		// 重置密码
		resetButton.setOnClickListener(this);
		// 清除密码
		clearButton.setOnClickListener(this);
	}
}
