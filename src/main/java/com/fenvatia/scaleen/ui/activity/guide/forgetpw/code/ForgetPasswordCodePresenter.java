/*
 * Presenter for the verification-code screen. start refreshes the account info.
 * sendVerificationCode requests a new code for the email, restarts the view's countdown when the
 * result code is 0, and shows the message of an HttpResultError. onResetCodeEvent stops the view's
 * countdown when an event is delivered. Both network callbacks hide the loading dialog first.
 */
package com.fenvatia.scaleen.ui.activity.guide.forgetpw.code;

import com.fenvatia.scale.common.DisposableErrorObserver;
import com.fenvatia.scale.common.HttpResponse;
import com.fenvatia.scale.common.HttpResultError;
import com.fenvatia.scaleen.base.BasePresenter;
import com.fenvatia.scaleen.common.EnumRegisterType;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.service.UserAccountService;
import app.account.api.AccountRepository;

import org.greenrobot.eventbus.Subscribe;

public class ForgetPasswordCodePresenter implements BasePresenter {

  private ForgetPasswordCodeContract.CodeView view;

  public ForgetPasswordCodePresenter(ForgetPasswordCodeContract.CodeView view) {
    this.view = view;
  }

  public void start() {
    UserAccountService userAccountService = new UserAccountService();
    userAccountService.refreshAccountInfo();
  }

  @Subscribe
  public void onResetCodeEvent(EventBusMessages.ResetCodeEvent event) {
    // A null event is ignored, leaving the countdown running.
    if (event == null) return;

    view.resetCodeTimer();
  }

  public void sendVerificationCode(String email) {
    AccountRepository accountRepository = new AccountRepository();
    // The registration type's numeric value is sent as a string.
    accountRepository.sendVerifyCode(email, EnumRegisterType.EMAIL_REGITSTER.getVal() + "")
        .subscribe(new DisposableErrorObserver<HttpResponse>() {
          @Override public void onNext(HttpResponse response) {
            view.hideLoadDialog();
            // Only result code 0 restarts the countdown; any other code just hides the dialog.
            if (response.getResult().getCode() == 0) {
              view.showCodeTimer();
            }
          }

          @Override public void onError(Throwable throwable) {
            view.hideLoadDialog();
            // Other errors hide the dialog without showing any message.
            if (throwable instanceof HttpResultError) {
              HttpResultError error = (HttpResultError) throwable;
              view.showToast(error.getMsg());
            }
          }
        });
  }
}
