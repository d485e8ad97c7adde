/*
 * Shared base for account registration front ends; subclasses only supply the dialog.
 * registerAccount signs in through UserAccountService in the background. startAccountRegister
 * sends a new user to the server, and on a full response saves the returned user locally, makes it
 * current and records its settings. Results go out as EventBus messages, not return values: a
 * LoginStateEvent with code 100 at sign-in start, and RegistEvent with 104 on success or 105 with
 * a message on failure. The pause and create listener hooks are empty defaults.
 */
package com.fenvatia.scaleen.logic.account;

import com.fenvatia.utils.log.LogManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fenvatia.scale.common.DisposableErrorObserver;
import com.fenvatia.scale.common.HttpResponse;
import com.fenvatia.scale.common.HttpResultError;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.EnumRegisterType;
import com.fenvatia.scaleen.common.JsonModelParser;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.db.RegisterPrefs;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.bean.UserRegisterInfo;
import com.fenvatia.scaleen.logic.login.AccountLogicManager;
import com.fenvatia.scaleen.service.UserAccountService;

import app.account.api.AccountRepository;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AccountRegisterBase implements AccountPauseListener, AccountCreateListener {

    public static final int RESULT_NONE = 0;
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAIL = 2;
    public static final int RESULT_CANCEL = 3;
    public static final int REQUEST_CODE_REGISTER = 1004;
    public static final int REGISTER_RETRY_LIMIT = 5;

    public static final String REGISTER_USER_ACTION = "register_user";
    public static final String WEB_REGISTER_ACTION = "web_register";

    /**
     * Captured from the application's static context when the instance is constructed, so it is
     * the application context and not an Activity.
     */
    private final Context context = MainApplication.mContext;
    /**
     * Each instance owns its own service, and getAccountService hands out that same object.
     */
    private final UserAccountService accountService = new UserAccountService();

    public UserAccountService getAccountService() {
        return accountService;
    }

    public Context getContext() {
        return context;
    }

    public AccountLogicManager getAccountLogicManager() {
        return AccountLogicManager.getInstance();
    }

    /**
     * Empty hook, so subclasses that start an Activity for a result can route it here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    abstract public void showAccountDialog(Activity dstActivity, boolean quickLogin, boolean allowCancel);

    @Override
    public void onAccountPause() {
    }

    @Override
    public void onAccountCreate() {
    }

    /**
     * Posts the start event before the call, so subscribers see code 100 even if the login later
     * fails.
     */
    public void registerAccount(String account, String pwd, EnumRegisterType loginType) {
        EventBus.getDefault().post(new EventBusMessages.LoginStateEvent(loginType.getVal(), 100));
        // 后台直接登录
        accountService.loginByEmail(account, pwd, loginType.getVal());
    }

    public void onRegisterFinished(UserRegisterInfo info) {

    }

    /**
     * Handles the server's reply asynchronously on whatever scheduler AccountRepository supplies;
     * the method returns at once.
     */
    public void startAccountRegister(final UserBase user) {
        // 账户注册到服务器上
        LogManager.getInstance().error("robin", " startAccountRegister ");
        new AccountRepository()
        .registerAccount(user)
            .subscribe(new DisposableErrorObserver<HttpResponse<String>>() {
                @Override
                public void onError(Throwable e) {
                    LogManager.getInstance().error("robin", " startAccountRegister onError:" + e.getMessage());
                    // A server-side error carries its own message via getMsgcn; any other failure,
                    // such as an I/O error, is reported with the no-network string. Both post code
                    // 105.
                    if(e instanceof HttpResultError) {
                        HttpResultError error = (HttpResultError) e;
                        EventBus.getDefault().post(new EventBusMessages.RegistEvent(user.getRegisterType(),
                                105, error.getMsgcn(), null));
                    } else {
                        EventBus.getDefault().post(new EventBusMessages.RegistEvent(user.getRegisterType(),
                                105, getContext().getString(R.string.noNetwork), null));
                    }
                }

                    @Override
                    public void onNext(HttpResponse<String> response) {
                
                        // An invalid or empty data string ends the handler silently, so no
                        // RegistEvent is posted.
                        if (CommonUtils.isValid(response.getData())) {
                            try {
                                JSONObject respose_json = new JSONObject(response.getData());
                                // Both "userId" and "userinfo" must be present. If either is
                                // missing, nothing is saved and no event is posted.
                                if (respose_json.has("userId") && respose_json.has("userinfo")) {
                                    JSONObject userinfo = respose_json.optJSONObject("userinfo");
                                    LogManager.getInstance().debug("robin", "startAccountRegister userinfo:" + userinfo.toString());
                                    UserBase base = JsonModelParser.parseUserBase(userinfo);
                                    
                                    // The new user is marked as not yet written to the scale, and
                                    // the password is cleared both on the object and in
                                    // RegisterPrefs before saving.
                                    base.setSyncBle(false);
                                    base.setPassword("");
                                    RegisterPrefs.setPassword(getContext(), "");
                
                                    // The current user and settings change only after the local
                                    // save succeeds. A failed save posts 105 with the no-network
                                    // text even though the request itself succeeded.
                                    if(getAccountService().saveUserLocally(base)) {
                                        UserInfoManager.getInstance().saveUserSettings(base.getUserId(),
                                                base.getPUId(), base.getUserName(), base.getRealName(), base.getUnit());
                                        UserInfoManager.getInstance().setCurrentUser(base);
                                        EventBus.getDefault().post(new EventBusMessages.RegistEvent(base.getRegisterType(),
                                                104, base));
                                    }else {
                                        EventBus.getDefault().post(new EventBusMessages.RegistEvent(base.getRegisterType(),
                                                105, getContext().getString(R.string.noNetwork), null));
                                    }
                                }
                            } catch (JSONException e) {
                                // A malformed body is only logged, so listeners receive no event
                                // in this case either.
                                LogManager.getInstance().debug("asyncApiRegisterInit", e.getMessage());
                            }
                        }
                    }
                
                });
    }

}
