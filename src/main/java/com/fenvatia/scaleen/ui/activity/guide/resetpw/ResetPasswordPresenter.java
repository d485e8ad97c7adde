/*
 * Keeps the view given at construction; for each reset call it shows loading, runs the account
 * repository's password update, and hides loading on both success and error. A response with
 * result code 0 clears the activity stack and asks the view to navigate. Errors are shown as
 * toasts through the activity.
 */
package com.fenvatia.scaleen.ui.activity.guide.resetpw;

import app.account.api.AccountRepository;

import com.fenvatia.scale.common.DisposableErrorObserver;
import com.fenvatia.scale.common.HttpResponse;
import com.fenvatia.scale.common.HttpResultError;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.base.BasePresenter;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;

import org.greenrobot.eventbus.EventBus;

/**
 * Sends the reset request and reports the outcome back through View.
 */
public class ResetPasswordPresenter implements BasePresenter {

    private ResetPasswordContract.View view;

    public ResetPasswordPresenter(ResetPasswordContract.View view) {
        this.view = view;
    }


    public void resetPassword(String phone, String newPw, String key) {
        view.showLoading();
        new AccountRepository().updatePassword(phone, newPw, key).subscribe(new DisposableErrorObserver<HttpResponse>() {
            @Override
            public void onNext(HttpResponse httpResponse) {
                view.hideLoading();
                // A response with a nonzero result code hides loading but shows nothing and leaves
                // the screen open.
                if (httpResponse.getResult().getCode() == 0) {
                    // All activities are finished before gotoMainActivity starts the login screen,
                    // so back does not return to the guide screens.
                    ActivityStack.getInstance().finishAll();
                    view.gotoMainActivity();
                }
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                // An HttpResultError shows the server's message; any other error shows a generic
                // string. Both branches cast view to ResetPasswordActivity, which holds because
                // the activity's createPresenter passes itself.
                if (e instanceof HttpResultError) {
                    HttpResultError httpResultError = (HttpResultError) e;
                    // Error code 29 also posts ResetCodeEvent for subscribers; the server message
                    // is still shown afterwards.
                    if(httpResultError.getCode() == 29){
                        EventBus.getDefault().post(new EventBusMessages.ResetCodeEvent());
                    }
                    ((ResetPasswordActivity) view).showToast(httpResultError.getMsg());
                } else {
                    ((ResetPasswordActivity) view).showToast(((ResetPasswordActivity) view).getString(R.string.bindactivity_bind_action_went_wrong));

                }
            }
        });
    }
}
