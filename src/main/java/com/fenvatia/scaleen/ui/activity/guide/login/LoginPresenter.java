/*
 * Turns EventBus login, registration and loading events into calls on the login view, and passes
 * login requests to AccountLogicManager. start registers it for events and refreshes account info,
 * and it unregisters on the ON_DESTROY lifecycle event. Events that are null or carry an unhandled
 * code are ignored.
 */
package com.fenvatia.scaleen.ui.activity.guide.login;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.fenvatia.scaleen.base.BasePresenter;
import com.fenvatia.scaleen.common.EnumRegisterType;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.logic.login.AccountLogicManager;
import com.fenvatia.scaleen.service.UserAccountService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginPresenter implements BasePresenter {

    private LoginContract.LoginView view;
    private boolean registered;

    public LoginPresenter(LoginContract.LoginView view) {
        this.view = view;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * No threadMode is given, so EventBus delivers on the posting thread. The view calls here
     * touch widgets, so these events need to be posted on the main thread.
     */
    @Subscribe
    public void onLoginEvent(EventBusMessages.LoginStateEvent event) {
        if (event == null) {
            return;
        }
        switch (event.code) {
            case LoginEventCodes.START_LOADING:
                view.startLoginLoading();
                break;
            case LoginEventCodes.LOGIN_FAILED:
                // The message is shown before the loading state ends, which brings the login
                // button back.
                view.showToast(event.message);
                view.stopLoginLoading();
                break;
            case LoginEventCodes.LOGIN_SUCCESS:
                // Opens main with afterLoginSuccess true, then finishes the login screen.
                view.startMainActivity(true);
                view.finishActivity();
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onRegistEvent(EventBusMessages.RegistEvent event) {
        if (event == null) {
            return;
        }
        switch (event.code) {
            case LoginEventCodes.GO_TO_REGIST:
                view.goToRegist(event.user);
                break;
            case LoginEventCodes.REGIST_FAILED:
                view.showToast(event.message);
                view.stopLoginLoading();
                break;
            case LoginEventCodes.START_MAIN:
                // Unlike LOGIN_SUCCESS, this path does not call finishActivity. The false branch
                // of startMainActivity calls ActivityStack.finishAll instead.
                view.startMainActivity(false);
                break;
            default:
                break;
        }
    }

    public void login(String userName, String password, EnumRegisterType registType, boolean isPhone, boolean isSync) {
        // The view is cast to Activity, so it must be an Activity such as LoginActivity, or this
        // throws ClassCastException.
        AccountLogicManager.getInstance().login((Activity) view, userName, password, registType, isPhone, isSync);
    }

    @Subscribe
    public void onLoadingEvent(EventBusMessages.LoadingEvent event) {
        if (event == null) {
            return;
        }
        switch (event.code) {
            case LoginEventCodes.STOP_LOADING:
                view.stopLoginLoading();
                break;
            default:
                break;
        }
    }

    public void start() {
        // The check keeps a repeated start from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        UserAccountService service = new UserAccountService();
        service.refreshAccountInfo();
    }


}
