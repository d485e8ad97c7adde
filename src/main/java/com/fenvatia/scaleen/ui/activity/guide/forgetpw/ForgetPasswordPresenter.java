/*
 * Runs the password-reset request for an email. onSubmit checks connectivity, then
 * checkAccountRegistered asks the server about the address. A result code of 0 from that check
 * shows the findPWTipEmail toast and stops; only an HttpResultError with code 0x70 moves on to
 * sendResetCode. The load dialog shown at the start of the check stays up until sendResetCode
 * hides it.
 */
package com.fenvatia.scaleen.ui.activity.guide.forgetpw;

import android.content.Context;

import com.fenvatia.scale.common.DisposableErrorObserver;
import com.fenvatia.scale.common.HttpResponse;
import com.fenvatia.scale.common.HttpResultError;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.base.BasePresenter;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.EnumRegisterType;
import com.fenvatia.scaleen.common.NetworkUtils;
import com.fenvatia.scaleen.logic.httpmanager.account.AccountHttpManager;
import com.fenvatia.scaleen.service.UserAccountService;

import app.account.api.AccountRepository;

import java.util.HashMap;
import java.util.Map;

public class ForgetPasswordPresenter implements BasePresenter {

	private ForgetPasswordContract.ForgetPasswordView view;

	public ForgetPasswordPresenter(ForgetPasswordContract.ForgetPasswordView view) {
		this.view = view;
	}

	/**
	 * 验证该邮箱是否已经注册
	 */
	private void checkAccountRegistered(final String userName) {
		Map map = new HashMap();
		map.put("userName", userName);
		map.put("registerType", EnumRegisterType.EMAIL_REGITSTER.getVal());
		view.showLoadDialog(false);
		AccountHttpManager accountHttpManager = new AccountHttpManager();
		accountHttpManager.checkRegister(userName, EnumRegisterType.EMAIL_REGITSTER.getVal()).subscribe(new DisposableErrorObserver<HttpResponse>() {
			@Override
			public void onNext(HttpResponse httpResponse) {
				if (httpResponse.getResult().getCode() == 0) {
					view.hideLoadDialog();
					view.showToast(CommonUtils.getString(R.string.findPWTipEmail));
				}
			}

			@Override
			public void onError(Throwable e) {
				if (e instanceof HttpResultError) {
					int errorcode = ((HttpResultError) e).getCode();
					// Any other error, or a non-HttpResultError failure, just hides the dialog.
					if (errorcode == 0x70) {
						sendResetCode(userName);
					} else {
						view.hideLoadDialog();
					}

				} else {
					view.hideLoadDialog();
				}
			}
		});
	}

	/**
	 * 向后台请求验证码
	 */
	private void sendResetCode(final String email) {

		AccountRepository repository = new AccountRepository();
		// The register type value is turned into a String by concatenation for this call.
		repository.sendVerifyCode(email,""+ (EnumRegisterType.EMAIL_REGITSTER.getVal()))
				.subscribe(new DisposableErrorObserver<HttpResponse>() {
					@Override
					public void onNext(HttpResponse httpResponse) {
						view.hideLoadDialog();
						// Only result code 0 opens the next page; an HttpResultError instead shows
						// the server message as a toast.
						if (httpResponse.getResult().getCode() == 0) {
							view.gotoNextPage(email);
						}
					}

					@Override
					public void onError(Throwable e) {
						view.hideLoadDialog();
						if (e instanceof HttpResultError) {
							HttpResultError resultError = ((HttpResultError) e);
							view.showToast(resultError.getMsg());
						}
					}
				});
	}
	
	public void onSubmit(String email) {
		// Uses the top activity from ActivityStack as the context for the connectivity check and
		// the no-network text; with no connection nothing is sent.
		Context context = ActivityStack.getInstance().getTopActivity();
		if (!NetworkUtils.isNetworkConnected(context)) {
			view.showToast(context.getString(R.string.noNetwork));
			return;
		}
		checkAccountRegistered(email);
	}
	
	public void start() {
		// Only refreshes account info through a new UserAccountService.
		new UserAccountService().refreshAccountInfo();
	}
}
