/*
 * Registers an email account in two stages. register asks AccountHttpManager.checkRegister whether
 * the email can be used. When the reply code is 0, saveAccount fills the UserBase loaded in start,
 * stores the email and password in RegisterPrefs, and passes the user to
 * AccountLogicManager.startRegisterFor. The result comes back as a RegistEvent on the main thread
 * through EventBus. start must therefore run before register, and clear ends the subscription.
 */
package com.fenvatia.scaleen.ui.activity.guide.reg.email;

import com.fenvatia.scale.common.DisposableErrorObserver;
import com.fenvatia.scale.common.HttpResponse;
import com.fenvatia.scale.common.HttpResultError;
import com.fenvatia.scaleen.common.EnumRegisterType;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.db.RegisterPrefs;
import com.fenvatia.scaleen.db.UserSettingsFacade;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.httpmanager.account.AccountHttpManager;
import com.fenvatia.scaleen.logic.login.AccountLogicManager;
import com.fenvatia.scaleen.service.AlertService;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class RegEmailPresenter implements RegEmailContract.Presenter {

    private final RegEmailContract.View view;

    /**
     * These remember the last values given to register; onRegisterEvent later records account.
     */
    private String account;
    private String pwd;
    private UserBase userBean;

    public RegEmailPresenter(RegEmailContract.View view) {
        this.view = view;
    }


    private void saveAccount(String account, String pwd) {
        // userBean comes from start(), so calling this before start() has loaded it fails.
        userBean.setUserName(account);
        userBean.setRegisterType((short) EnumRegisterType.EMAIL_REGITSTER.getVal());
        userBean.setPassword(pwd);
        userBean.setAvatarUrl("");

        RegisterPrefs.setPhone(view.getContext(), account);
        RegisterPrefs.setPassword(view.getContext(), pwd);

        AccountLogicManager.getInstance().startRegisterFor(userBean);
    }

    /**
     * 注册回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegisterEvent(EventBusMessages.RegistEvent event) {
        // Code 104 syncs alarms, records the account, replaces userBean with event.user and
        // broadcasts a RegEmailEvent. Code 105 shows the event's message, and any other code does
        // nothing.
        switch (event.code) {
            case 104:
                Timber.d("tubage:REGISTER_SUCCESS REGISTER_SUCCES。。。。。。");
                new AlertService().syncAlarmsFromServer(view.getContext(), UserInfoManager.getInstance().getUserIdOrDefault());

                UserSettingsFacade.setRegisteredAccount(account);
                UserSettingsFacade.setMeDotFlag(true);
                userBean = event.user;
                EventBus.getDefault().post(new EventBusMessages.RegEmailEvent(true, userBean));
                break;
            case 105:
                view.showMsg(event.message);
                break;
            default:
                break;
        }

        // The loading dialog opened in register is closed here for every code, because the
        // successful check path relies on this event to hide it.
        view.hideLoading();
    }

    @Override
    public void start() {
        EventBus.getDefault().register(this);
        userBean = RegisterPrefs.loadUser(view.getContext());
    }

    @Override
    public void clear() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Override
    public void register(final String account, final String password) {
        this.account = account;
        this.pwd = password;
        Map<String, Object> map = new HashMap<>();
        map.put("userName", account);
        map.put("registerType", EnumRegisterType.EMAIL_REGITSTER.getVal());

        // After this, each failure path hides the loading dialog itself, while the successful path
        // leaves it open until the event arrives.
        view.showLoading();

        new AccountHttpManager().checkRegister(account, EnumRegisterType.EMAIL_REGITSTER.getVal())
                .subscribe(new DisposableErrorObserver<HttpResponse>() {
                    @Override
                    public void onNext(HttpResponse response) {
                        if (response.getResult().getCode() == 0) {
                            saveAccount(account, password);
                        } else {
                            view.hideLoading();

                            view.showMsg(response.getResult().getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();

                        // Errors that are not HttpResultError only close the dialog, with no
                        // message shown.
                        if (e instanceof HttpResultError) {
                            view.showMsg(((HttpResultError) e).getMsg());
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
