/*
 * Collects an email for a password reset, checks it, and passes it to ForgetPasswordPresenter,
 * which calls gotoNextPage to open the code screen. The fields are bound by
 * ForgetPasswordActivity_ViewBinding. Checks run on focus loss, when the keyboard hides and on
 * each tap of the next button. Each check stores email and nextEnabled, which the tap then reads
 * before submitting.
 */
package com.fenvatia.scaleen.ui.activity.guide.forgetpw;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scale.lib.util.ClickThrottle;
import com.fenvatia.scale.lib.util.KeyboardUtil;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.base.BaseMVPActivity;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.UiHelper;
import com.fenvatia.scaleen.db.UserSettingsFacade;
import com.fenvatia.scaleen.ui.activity.guide.forgetpw.code.ForgetPasswordCodeActivity;
import com.fenvatia.scaleen.ui.activity.guide.reg.RegInputLayout;
import com.fenvatia.scaleen.ui.activity.guide.reg.RegInputListener;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view.HotgroupCardColorBlockLayout;

import timber.log.Timber;

/**
 * 忘记密码，获取验证码页面
 */
public class ForgetPasswordActivity extends BaseMVPActivity implements ForgetPasswordContract.ForgetPasswordView {
	@BindView(R.id.et_findpw_email)
	RegInputLayout inputLayout;
	@BindView(R.id.guide_next_btn)
	HotgroupCardColorBlockLayout blockLayout;
	
	/**
	 * Written only by enableNextButton and disableNextButton; onViewClick submits only while it is
	 * true.
	 */
	private boolean nextEnabled;

	private String email;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newactivity_find_password);

		SystemBarUtils.setTranslucentStatus(this);
		SystemBarUtils.setSystemUiFlags(this, true);
		initView();
		setupListeners();
		// presenter2 is assigned only in createPresenter, so it must already be set here; start
		// only refreshes account info.
		presenter2.start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@OnClick({R.id.guide_next_btn})
	public void onViewClick(View v) {
		// Returns early when ClickThrottle reports a recent trigger.
		if (ClickThrottle.isRecentlyTriggered(-1)) {
			return;
		}
		hiddenKeyBoard();
		switch (v.getId()) {
		case R.id.guide_next_btn:
			// Refreshes email and nextEnabled from the field; an invalid address shows the error
			// and sends nothing.
			validateAndSubmit();
			if (nextEnabled) {
				presenter2.onSubmit(email);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 校验邮箱
	 */
	private void validateAndSubmit() {
		// onSubmit sends this stored value, refreshed from the field on each click.
		email = inputLayout.getEditText().getText().toString();
		// A valid address enables the button; an invalid one shows the field error and greys the
		// button.
		if (UiHelper.isValidEmail(email)) {
			enableNextButton();
		} else {
			inputLayout.setErrorEnabled(true);
			inputLayout.setError(getString(R.string.guideRegTipPwdError));
			disableNextButton();
		}
	}
	
	private void setupListeners() {
		KeyboardUtil.with(ForgetPasswordActivity.this)
				.addListener(new KeyboardUtil.KeyboardListener() {
					@Override
					public void onKeyboardShow() {
						Timber.d("tubage1:onKeyboardShow");
					}

					@Override
					public void onKeyboardHide() {
						Timber.d("tubage1:onKeyboardHide");
						// Hiding the keyboard re-runs the check, so the button state follows the
						// field without a tap.
						ForgetPasswordActivity.this.validateAndSubmit();
					}
				});
		inputLayout.listenKeyboardClosed();
		// On focus loss, a blank field gets the guideRegTipEnterMobile error and an invalid one
		// gets guideRegTipPwdError; each returns early. Only a valid address clears the error and
		// runs validateAndSubmit.
		inputLayout.bindListener(1, new RegInputListener() {
			@Override
			public void onFocusGained(int code) {
				ForgetPasswordActivity.this.inputLayout.setErrorEnabled(false);
			}

			@Override
			public void onFocusLost(int code, String s) {
				String text = s.toString();
				if (UiHelper.isBlankText(text)) {
					ForgetPasswordActivity.this.inputLayout.setErrorEnabled(true);
					ForgetPasswordActivity.this.inputLayout.setError(getString(R.string.guideRegTipEnterMobile));
					
					return;
				}

				if (!UiHelper.isValidEmail(text)) {
					ForgetPasswordActivity.this.inputLayout.setErrorEnabled(true);
					ForgetPasswordActivity.this.inputLayout.setError(getString(R.string.guideRegTipPwdError));
					
					return;
				}
				ForgetPasswordActivity.this.inputLayout.setErrorEnabled(false);
				validateAndSubmit();
			}
		});

		// Runs after initView, so a valid saved user name replaces any userName extra already
		// placed in the field.
		if (CommonUtils.isValid(UserSettingsFacade.getSavedUserName())) {
			inputLayout.getEditText().setText(UserSettingsFacade.getSavedUserName());
		}
	}

	/**
	 * 激活下一步按钮
	 */
	private void enableNextButton() {
		nextEnabled = true;
		blockLayout.setBlockColor(getResources().getColor(R.color.guid_normal_bg));
	}

	private void initView() {
		String userName = getIntent().getStringExtra("userName");
		inputLayout.setHint(getString(R.string.findPwdPhoneNum));
		if (!TextUtils.isEmpty(userName)) {
			inputLayout.getEditText().setText(userName);
		}
	}

	/**
	 * 锁定下一步按钮
	 */
	private void disableNextButton() {
		nextEnabled = false;
		blockLayout.setBlockColor(getResources().getColor(R.color.app_text_black_20));
	}

	
	/**
	 * Null until createPresenter assigns it.
	 */
	ForgetPasswordPresenter presenter2;

	@Override
	public ForgetPasswordPresenter createPresenter() {
		presenter2 = new ForgetPasswordPresenter(this);
		return presenter2;
	}

	@Override
	public void gotoNextPage(String account) {
		// The presenter calls this once the code request returns result code 0.
		ForgetPasswordCodeActivity.to(this, account);		
	}

}
