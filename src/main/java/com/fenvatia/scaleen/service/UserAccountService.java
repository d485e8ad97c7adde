/*
 * Manages UserBase records. It saves them to the local database keyed by user id, pushes edits to
 * the server through AccountRepository, and signs in by email, storing the users it gets back. It
 * also switches the current user, syncing weights and writing the user to the scale over
 * Bluetooth. Several paths end in saveUserLocally, which chooses between update and insert.
 * Asynchronous results leave through ResultCallback objects or EventBus events rather than return
 * values.
 */
package com.fenvatia.scaleen.service;

import android.content.Context;

import com.fenvatia.scale.common.DisposableErrorObserver;
import com.fenvatia.scale.common.HttpResponse;
import com.fenvatia.scale.common.HttpResultError;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppConfig;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.EnumRegisterType;
import com.fenvatia.scaleen.common.JsonModelParser;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.bean.UserBaseList;
import com.fenvatia.scaleen.logic.bean.WeightInfo;
import com.fenvatia.scaleen.logic.db.ScaleDataDbManager;
import com.fenvatia.scaleen.logic.db.WeightRecordQuery;
import com.fenvatia.scaleen.logic.httpmanager.account.AccountHttpManager;
import com.fenvatia.scaleen.logic.login.AccountLogicManager;
import com.fenvatia.scaleen.logic.weight.OfflineWeightModel;
import com.fenvatia.scaleen.ui.scale.ble.ScaleLocalBluetoothInstance;

import java.sql.SQLException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.account.api.AccountRepository;
import appdata.AppDataManager;
import com.fenvatia.utils.log.LogManager;
import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import timber.log.Timber;

public class UserAccountService extends DbBaseService {
    /**
     * The same application context given to the superclass; every ScaleDataDbManager here is built
     * on it.
     */
    private final Context appContext;

    public UserAccountService() {
        super(MainApplication.mContext);
        appContext = MainApplication.mContext;
    }

    // region----------数据库查找用户
    private UserBase queryUserByAccount(String account, int type) throws SQLException {
        // Returns the single UserBase matched by a query built from the account and the type.
        return new ScaleDataDbManager(appContext, 3, new Object[]{account,type}).findSingle(UserBase.class);
    }
    // endregion

    // region----------更新用户信息
    public void syncUserToCloud(final UserBase user, final ResultCallback<String> callback) {
        // Both sync flags are cleared before the local save, so the stored row reads as unsynced
        // until the server accepts the edit.
        user.setSyncBle(false);
        user.setSyncCloud(false);

        saveUserLocally(user);
        // When loggedIn is false only the local save happens, and the callback is never called.
        if (loggedIn) {
            AccountRepository accountRepository = new AccountRepository();
            accountRepository.editUserInfo(user).subscribe(new DisposableErrorObserver<HttpResponse>() {
                @Override
                public void onNext(HttpResponse response) {
                    // Only result code 0 marks the user synced, rewrites the row and calls back.
                    // This observer overrides only onNext, so other codes and errors leave
                    // syncCloud false without calling the callback here.
                    if (response.getResult().getCode() == 0) {
                        user.setSyncCloud(true);
                        new ScaleDataDbManager(appContext).update(user);
                        // The raw-typed alias is how the HttpResponse reaches onData of a callback
                        // declared for String.
                        ResultCallback rawCallback = callback;
                        if (rawCallback != null) rawCallback.onData(response);
                    }
                }
            });
        }
    }
    // endregion

    public UserBase getUser(int userId) {
        // Delegates to findUserById, so the Korean-locale unit override applies here too.
        return findUserById(userId);
    }

    /**
     * Unlike syncUserToCloud, skips the server call when the local save fails, reports non-zero
     * codes through onFailure and reports errors through onError with null. Exceptions during
     * setup are printed and logged, not passed on.
     */
    public void saveUserToCloud(final UserBase user, final ResultCallback<HttpResponse> callback) {
        try {
            user.setSyncBle(false);
            user.setSyncCloud(false);

            boolean insertSuccess = saveUserLocally(user);
            if (insertSuccess && loggedIn) {
                AccountRepository accountRepository = new AccountRepository();
                accountRepository.editUserInfo(user).subscribe(new DisposableErrorObserver<HttpResponse>() {
                    @Override
                    public void onNext(HttpResponse response) {
                        if (response.getResult().getCode() == 0) {
                            user.setSyncCloud(true);
                            new ScaleDataDbManager(appContext).update(user);
                            if (callback != null) callback.onData(response);
                        } else {
                            if (callback != null) callback.onFailure(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) callback.onError(null);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogManager.getInstance().debug("Tag", "error");
        }
    }

    public void refreshAccountInfo() {
        // The key is fetched only when the stored random key is null or empty; the bare subscribe
        // leaves the result unhandled here.
        if (CommonUtils.isNullOrEmpty(AppDataManager.getInstance().getAppPrefs().getRandomKey())) {
            AccountHttpManager accountHttpManager = new AccountHttpManager();
            accountHttpManager.fetchPubKey().subscribe();
        }
    }

    // region----------数据库查找用户
    public UserBase findUserById(int id) {
        UserBase user = new ScaleDataDbManager(appContext, 1, new Object[]{id}).findSingle(UserBase.class);
        // For the ko language with the KR country, the returned user's unit is set to 1 on this
        // object only; the stored row keeps its value until something saves it.
        if (Locale.getDefault().getLanguage().equals("ko")
                && Locale.getDefault().getCountry().equals("KR")) {
            if (user != null) user.setUnit((short) 1);
        }
        return user;
    }
    // endregion

    // region 切换用户
    public void switchUser(final UserBase user) {
        LogManager.getInstance().debug("lena", "切换用户 user："+user.toString());

        new OfflineWeightModel(MainApplication.mContext).deleteUserWeights(199999999);

        UserInfoManager.getInstance().setCurrentUser(user);
        user.addFamilyUseNum();
        UserInfoManager.getInstance().saveUserSettings(user.getUserId(), user.getPUId(), user.getUserName(),user.getRealName(),user.getUnit());
        WeightBaseService service = null;
        try {
            LogManager.getInstance().debug("lena", "切换用户 syncData start!!");

            service = new WeightBaseService(MainApplication.mContext);
            // Exceptions from the sync and from the RESET notification are printed and swallowed,
            // so the switch events below are posted either way.
            service.syncAll(user.getUserId());
            LogManager.getInstance().debug("lena", "切换用户 syncData over!");
            AccountLogicManager.getInstance().notifyUserAction(user, AccountLogicManager.USER_ACTION_TYPE.RESET);

        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBus.getDefault().post(new EventBusMessages.UserSwitchEvent(user, true));

        // The user type is assigned only after UserSwitchEvent has been posted and before
        // UserChangedEvent.
        if (AppConfig.localMode) {
            user.setUserType(1);
        } else {
            user.setUserType(3);
        }
        EventBus.getDefault().post(new EventBusMessages.UserChangedEvent(user));

        // The scale write starts after a 40 ms delay. On completion syncBle is set and the user is
        // saved again through a fresh service, while an error is only logged and leaves syncBle as
        // it was.
        ScaleLocalBluetoothInstance.Companion.getInstance().writeNormalUserData(user).delay(40, TimeUnit.MILLISECONDS)
                .subscribe(new DisposableErrorObserver<String>() {
                    @Override
                    public void onComplete() {
                        Timber.d("tess:goToUser write ok!");
                        user.setSyncBle(true);
                        new UserAccountService().saveUserLocally(user);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e("tess: goToUser writeNormalUserData error!" + e.getMessage());
                    }
                });
    }
    // endregion

    // region 邮箱登录
    public void loginByEmail(String email, String pass, int type) {
        // Posts LoginStateEvent 101 once the whole success path has run. It posts 102 with a
        // message on a non-zero code, null data, an exception while handling the response, or a
        // request error.
        AccountHttpManager manager = new AccountHttpManager();
        manager.login(email, pass ,type).subscribe(new DisposableErrorObserver<HttpResponse<String>>() {
            @Override
            public void onNext(HttpResponse<String> response) {
                if (response.getResult().getCode() == 0 && response.getData() != null) {
                    LogManager.getInstance().debug("lena", " login = "+response.getData());

                    try {
                        UserBaseList userBaseList = new UserBaseList();
                        JSONObject jsonObject = new JSONObject(response.getData());
                        // A userinfo object becomes the current user with both sync flags true, as
                        // read from the server.
                        if (jsonObject.has("userinfo")) {
                            JSONObject userinfo = jsonObject.optJSONObject("userinfo");
                            LogManager.getInstance().debug("lena", " login has user! "+userinfo.toString());
                            UserBase user = JsonModelParser.parseUserBase(userinfo);
                            user.setSyncBle(true);
                            user.setSyncCloud(true);
                            userBaseList.setCurrentUser(user);
                        }
                        if (jsonObject.has("isexistnode")) {
                            // isexistnode is read as a string; blank becomes false, and
                            // commons-lang turns values like true, yes or on into true and
                            // anything else into false.
                            userBaseList.setHasMore(BooleanUtils.toBoolean(StringUtils.defaultIfBlank(jsonObject.getString("isexistnode"), "false")));
                        }
                        if (jsonObject.has("nodes")) {
                            userBaseList.setUsers(JsonModelParser.parseUserBases(jsonObject.getJSONArray("nodes")));
                        }
                        // Without userinfo the method returns here with no event posted, even when
                        // nodes were parsed.
                        if (userBaseList.getCurrentUser() == null) {
                            return;
                        }
                        UserBase user = userBaseList.getCurrentUser();
                        LogManager.getInstance().debug("lena", " login saveUserData "+ (user == null ? " null " : user.getId()));
                        saveUserLocally(user);

                        // Family users from nodes are stored only when isexistnode was true, each
                        // one updated if a row with its user id exists and inserted otherwise.
                        if (userBaseList.isHasMore() && userBaseList.getUsers() != null && userBaseList.getUsers().size() > 0) {
                            for (UserBase itemUser : userBaseList.getUsers()) {
                                if (new ScaleDataDbManager(appContext, 6, new Object[]{itemUser.getUserId()}).hasRecords(UserBase.class)) {
                                    new ScaleDataDbManager(appContext)
                                            .update(itemUser);
                                } else {
                                    new ScaleDataDbManager(appContext)
                                            .insert(itemUser);
                                }
                            }
                        }
                        UserInfoManager.getInstance().setCurrentUser(user);
                        LogManager.getInstance().debug("lena", " login setCurrentUser " + user);
                        UserInfoManager.getInstance().saveUserSettings(user.getUserId(),user.getPUId(), user.getUserName(), user.getRealName(), user.getUnit());

                        // Once the user is current, stored WeightInfo rows matched by a query with
                        // this user id are deleted.
                        new WeightRecordQuery(appContext,1,new Object[]{user.getUserId()})
                                .deleteAllOf(WeightInfo.class);

                        AccountHttpManager accountHttpManager = new AccountHttpManager();
                        accountHttpManager.cacheMainDevices();

                        EventBus.getDefault().post(new EventBusMessages.LoginStateEvent(EnumRegisterType.EMAIL_REGITSTER.getVal(), 101));

                    } catch (Exception e) {
                        e.printStackTrace();
                        EventBus.getDefault().post(new EventBusMessages.LoginStateEvent(EnumRegisterType.EMAIL_REGITSTER.getVal(), 102, MainApplication.mContext.getString(R.string.service_error_cn)));
                    }

                } else {

                    EventBus.getDefault().post(new EventBusMessages.LoginStateEvent(EnumRegisterType.EMAIL_REGITSTER.getVal(), 102, MainApplication.mContext.getString(R.string.service_error_cn)));
                }
            }

            @Override
            public void onError(Throwable e) {
                // HttpResultError supplies its own message; other errors get the generic service
                // error string.
                if (e instanceof HttpResultError) {
                    HttpResultError resultError = (HttpResultError) e;
                    EventBus.getDefault().post(new EventBusMessages.LoginStateEvent(EnumRegisterType.EMAIL_REGITSTER.getVal(), 102, resultError.getMsg()));

                } else {
                    EventBus.getDefault().post(new EventBusMessages.LoginStateEvent(EnumRegisterType.EMAIL_REGITSTER.getVal(), 102, MainApplication.mContext.getString(R.string.service_error_cn)));

                }
            }
        });
    }

    // endregion

    /**
     * 本地保存用户
     * @return 保存成功 true/false
     */
    public boolean saveUserLocally(UserBase user) {
        // Upserts by user id: when a row exists, its database id is copied onto user so update
        // hits that row; otherwise the user is inserted. The result is false when the affected
        // count is 0 or less, for example an update that matched no row.
        boolean success = true;
        int i = 0;
        //判断是否存在本地
        if (new ScaleDataDbManager(appContext, 6, new Object[]{user.getUserId()}).hasRecords(UserBase.class)) {
            LogManager.getInstance().debug("lena", " saveUserData isExist = true");
            UserBase tempUserBase = new ScaleDataDbManager(appContext, 1, new Object[]{user.getUserId()}).findSingle(UserBase.class);
            LogManager.getInstance().debug("lena", " saveUserData isExist = true tempUserBase = "+(tempUserBase == null ? " null" : tempUserBase.getId()));
            user.setId(tempUserBase.getId());
            i = new ScaleDataDbManager(appContext).update(user);
        } else {
            i = new ScaleDataDbManager(appContext).insert(user);
        }
        if (i <= 0){
            success = false;
        }
        return success;
    }
}
