/*
 * Mediates between the login screen and the account logic. Login requests go to
 * AccountLogicManager with the view cast to Activity, and results come back as EventBus events
 * whose codes map to LoginView calls. registerEventBus has to run before the @Subscribe handlers
 * can receive anything, and the ON_DESTROY handler unregisters. After a successful login it also
 * fetches the push switch setting and stores it.
 */
package com.fenvatia.scaleen.ui.activity.login;

import android.app.Activity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import android.content.Intent;

import com.ixrivio.yunmaihttpsdk.ResultCallback;
import com.ixrivio.yunmaihttpsdk.HttpResponse2;
import com.ixrivio.yunmaihttpsdk.ResponseCode;
import com.fenvatia.scaleen.base.BasePresenter;
import com.fenvatia.scaleen.common.EnumRegisterType;
import com.fenvatia.scaleen.logic.httpmanager.OkHttpManager;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.preferences.AppPreferences;
import com.fenvatia.scaleen.logic.login.AccountLogicManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class LoginPresenter implements BasePresenter {


    /**
     * Must be an Activity, because login casts it.
     */
    private LoginContract.LoginView view;

    public LoginPresenter(LoginContract.LoginView loginView) {
        this.view = loginView;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    public void login(String account, String password, EnumRegisterType registerType, boolean needSyncData, boolean needJudge) {
        AccountLogicManager.getInstance().login((Activity) view, account, password, registerType, needSyncData, needJudge);
    }

    public void registerEventBus() {
        // The isRegistered guard stops a repeat call from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void handleIntent(Intent intent) {
        // The extra defaults to false, so an intent without it starts nothing; the intent itself
        // is dereferenced and must not be null.
        if (intent.getBooleanExtra("is_from_qq_client", false)) {
            login(null, null, EnumRegisterType.QQ_REGITSTER, true, false);
        }
    }

    public void syncPushSwitch() {
        OkHttpManager.getInstance().request(
                7,
                new ResultCallback() {
                    @Override
                    protected void onResponse(Object obj, HttpResponse2 httpResponse) {
                        // Only a successful response with result code 0 is parsed; any other
                        // response is ignored without notice.
                        if (httpResponse.getResponseCode() == ResponseCode.Succeed && httpResponse.getResultCode() == 0) {
                            try {
                                JSONObject jSONObject = new JSONObject(httpResponse.getData());
                                if (jSONObject.has("pushSwitch")) {
                                    // Any off value other than 0 turns push off:
                                    // {"pushSwitch":{"off":1}} stores true, and a missing off
                                    // reads as 0 and stores false. A pushSwitch that isn't an
                                    // object makes optJSONObject return null, and the resulting
                                    // exception is caught below.
                                    AppPreferences.setPushSwitchOff(Boolean.valueOf(jSONObject.optJSONObject("pushSwitch").optInt("off") != 0));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                517, null);
    }

    //loading状态的更改
    @Subscribe
    public void onLoginStateEvent(EventBusMessages.LoadingEvent loginStateEvent) {
        if (loginStateEvent == null) {
            return;
        }
        // Codes other than 97 and 99 are ignored.
        switch (loginStateEvent.code) {
            case 97:
                view.startLoginLoading();
                break;
            case 99://完成
                view.stopLoginLoading();
                break;
        }
    }

    //登陆的结果
    @Subscribe
    public void onLoginResultEvent(EventBusMessages.LoginStateEvent loginResultEvent) {
        if (loginResultEvent == null) {
            return;
        }

        switch (loginResultEvent.code) {
            case 100://开始登陆
                view.startLoginLoading();
                break;
            case 101://成功
                // The main screen is started before this activity finishes, and the push switch
                // fetch is sent in between.
                view.startMainActivity(true);
                syncPushSwitch();
                view.finishActivity();
                break;
            case 102://失败
                view.showToast(loginResultEvent.message);
                view.stopLoginLoading();
                break;
        }
    }

    @Subscribe
    public void onRegisterEvent(EventBusMessages.RegistEvent registerEvent) {
        if (registerEvent == null) {
            return;
        }
        switch (registerEvent.code) {
            case 103://注册页面
                view.goToRegist(registerEvent.user);
                break;
            case 104://直接进入
                // Unlike code 101, this path doesn't call finishActivity; startMainActivity(false)
                // calls ActivityStack.finishAll instead.
                view.startMainActivity(false);
                break;
            case 105://注册失败
                // Like login failure code 102, it shows the event's message and leaves the loading
                // state.
                view.showToast(registerEvent.message);
                view.stopLoginLoading();
        }
    }
}
