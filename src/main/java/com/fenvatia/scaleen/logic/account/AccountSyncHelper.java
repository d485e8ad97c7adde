/*
 * Pulls the signed-in account and its family members from the server, reconciles them with the
 * local user table, and then pushes the current user back to the cloud. syncAccountUserinfo is the
 * entry point. Offline, it does nothing. Online, it starts the alert fetch, the device-flag upload
 * and the limit-device fetch, and then parses the user-info response into a UserBaseList. The
 * current user is merged into or inserted into the local table. When the response says more
 * members exist, members are upserted and local members missing from the list are marked with
 * status 3, switching away from the active user if that user was dropped. State is shared only
 * through singletons (UserInfoManager, RegisterPrefs, AlertFlagStore, the user store) and the
 * database, so these static methods can run in any order.
 */
package com.fenvatia.scaleen.logic.account;

import com.fenvatia.utils.log.LogManager;

import android.content.Context;

import app.account.api.AccountRepository;
import app.repository.AppDataRepository;
import appdata.AppDataManager;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.ixrivio.yunmaihttpsdk.HttpResponse2;
import com.ixrivio.yunmaihttpsdk.ResponseCode;
import com.fenvatia.scale.common.DisposableErrorObserver;
import com.fenvatia.scale.common.FDJsonUtil;
import com.fenvatia.scale.common.HttpResponse;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.EnumAlertBooleanType;
import com.fenvatia.scaleen.common.JsonModelParser;
import com.fenvatia.scaleen.common.NetworkUtils;
import com.fenvatia.scaleen.common.UnusedAlertUtils;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.db.AlertFlagStore;
import com.fenvatia.scaleen.db.DatabaseHelper;
import com.fenvatia.scaleen.db.RegisterPrefs;
import com.fenvatia.scaleen.logic.bean.UseageAlertBean;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.bean.UserBaseList;
import com.fenvatia.scaleen.logic.db.BodyStandardDbManager;
import com.fenvatia.scaleen.logic.db.ScaleDataDbManager;
import com.fenvatia.scaleen.logic.httpmanager.OkHttpManager;
import com.fenvatia.scaleen.logic.login.AccountLogicManager;
import com.fenvatia.scaleen.service.ResultCallback;
import com.fenvatia.scaleen.service.UserAccountService;
import com.fenvatia.scaleen.service.WeightBaseService;
import com.fenvatia.scaleen.ui.scale.ble.ScaleLocalBluetoothInstance;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.sql.SQLException;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Holds only static helpers; the one field is a log tag, so all results are written to the
 * database, preferences or UserInfoManager.
 */
public class AccountSyncHelper {

    public static final String LOG_TAG = "AccountUserinfoSync";

    /**
     * Entry point visible within the package for re-uploading the current user; it delegates
     * entirely to the body-type upload.
     */
    static void syncCurrentUserToCloud() {
        uploadCurrentUserBodyType();
    }

    /**
     * Requests the limit-device list and stores the "value" string in the user store. If the key
     * is absent, the stored list is left as it was. Malformed JSON is printed and ignored, and
     * request errors are swallowed in onError.
     */
    private static void syncDeviceLimitConfig() {
        AppDataRepository repository = new AppDataRepository();
        repository.fetchLimitDeviceList().subscribe(new DisposableErrorObserver<HttpResponse<String>>() {
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(HttpResponse<String> response) {
                // Only result code 0 is treated as success; any other code leaves the stored list
                // unchanged.
                if (response.getResult().getCode() == 0) {
                    try {
                        JSONObject tempJson = new JSONObject(response.getData());
                        if (tempJson.has("value")) {
                            String temp = tempJson.getString("value");
                            LogManager.getInstance().debug(LOG_TAG, "checklimit.json deviceList = " + temp);
                            AppDataManager.getInstance().getUserStore().setLimitDeviceList(temp);
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * The network check comes first, so no request of any kind is started while offline. The three
     * calls below each start their own work, and none of their results feeds the parsing in
     * onNext.
     */
    public static void syncAccountUserinfo(final Context context) {
        if (!NetworkUtils.isNetworkConnected(context)) {
            return;
        }
        fetchUseageAlerts(context);
        updateExitDeviceFlag(context);
        syncDeviceLimitConfig();
        new AccountRepository().fetchUserInfoByLastTime().subscribe(new Observer<HttpResponse<String>>() {
            @Override
            public void onNext(HttpResponse<String> response) {
                // A null response or null data skips everything below, including the final cloud
                // upload.
                if (response != null && response.getData() != null) {
                    UserBaseList userBaseList = new UserBaseList();
                    try {
                        JSONObject respose_json = new JSONObject(response.getData());
                        JSONObject userinfo = null;
                        boolean isexistnode = false;
                        // The "userinfo" node becomes the current user and is marked as synced to
                        // both the scale and the cloud before any local comparison.
                        if (respose_json.has("userinfo")) {
                            userinfo = respose_json.optJSONObject("userinfo");
                            UserBase userBase = JsonModelParser.parseUserBase(userinfo);
                            userBase.setSyncBle(true);
                            userBase.setSyncCloud(true);
                            userBaseList.setCurrentUser(userBase);
                        }

                        // Premium data is applied only if a current user was parsed. When present,
                        // missing keys fall back to status -1, bill type 0 and empty strings
                        // through optString/optInt. When the node is absent, the same defaults are
                        // written explicitly, so a previous premium state does not survive a
                        // response without it.
                        if(respose_json.has("premiuminfo")) {
                            LogManager.getInstance().debug(LOG_TAG, "account premiumInfo not null");
                            JSONObject premiuminfo = respose_json.optJSONObject("premiuminfo");
                            UserBase userBase = userBaseList.getCurrentUser();
                            if(userBase != null) {
                                userBase.setPremiumEmail(premiuminfo.optString("premiumEmail"));
                                userBase.setPremiumStatus(premiuminfo.optInt("premiumStatus", -1));
                                userBase.setPremiumBillType(premiuminfo.optInt("premiumBillType", 0));
                                userBase.setcPremiumgoodsskuid(premiuminfo.optString("premiumGoodsSkuId"));
                                userBase.setcPremiumTypedesc(premiuminfo.optString("premiumTypeDesc"));
                                userBase.setPremiumGoodsSecretKey(userBase.getPremiumGoodsSecretKey());
                                userBase.setPremiumOrderNo(userBase.getPremiumOrderNo());
                                userBaseList.setCurrentUser(userBase);
                            }
                        }else {
                            LogManager.getInstance().debug(LOG_TAG, "account premiumInfo null");
                            UserBase userBase = userBaseList.getCurrentUser();
                            if(userBase != null) {
                                userBase.setPremiumEmail("");
                                userBase.setPremiumStatus(-1);
                                userBase.setPremiumBillType(0);
                                userBase.setcPremiumgoodsskuid("");
                                userBase.setcPremiumTypedesc("");
                                userBase.setPremiumGoodsSecretKey(userBase.getPremiumGoodsSecretKey());
                                userBase.setPremiumOrderNo(userBase.getPremiumOrderNo());
                                userBaseList.setCurrentUser(userBase);
                            }
                        }

                        // A blank value becomes "false" before conversion. BooleanUtils.toBoolean
                        // accepts "true", "yes" and "on" case-insensitively, so "" gives false and
                        // "Yes" gives true. Without the key, hasMore keeps the UserBaseList
                        // default.
                        if(respose_json.has("isexistnode")) {
                            isexistnode = BooleanUtils.toBoolean(StringUtils.defaultIfBlank(respose_json.getString("isexistnode"), "false"));
                            userBaseList.setHasMore(isexistnode);
                        }
                        // Member nodes are parsed here, but they are only acted on further down
                        // when hasMore is true.
                        if (respose_json.has("nodes")) {
                            List<UserBase> userBases = JsonModelParser.parseUserBases(respose_json.getJSONArray("nodes"));
                            userBaseList.setUsers(userBases);
                        }
                        // With no current user, the method returns and skips member reconciliation
                        // and the final syncCurrentUserToCloud call.
                        if (userBaseList.getCurrentUser() == null) {
                            return;
                        }
                        UserBase cUser = userBaseList.getCurrentUser();

                        // Looks up the local row by user id. If one exists, the fetched user
                        // adopts its primary key so later saves target that row. Otherwise the
                        // fetched user is inserted as a new row.
                        if (new ScaleDataDbManager(context, 6, new Object[]{cUser.getUserId()}).hasRecords(UserBase.class)) {
                            UserBase tempUserBase = new ScaleDataDbManager(context, 1,
                                    new Object[]{cUser.getUserId()}).findSingle(
                                    UserBase.class);
                            LogManager.getInstance().debug(LOG_TAG, "no update tempUserBase：" + tempUserBase.toString() + " user:" + cUser);
                            cUser.setId(tempUserBase.getId());
                            // When the rows differ, only the listed profile fields are copied onto
                            // the local row and that row is saved, so any field not copied keeps
                            // its stored value.
                            if (tempUserBase.compareTo(cUser) != 0) {
                                tempUserBase.setAvatarUrl(cUser.getAvatarUrl());
                                tempUserBase.setBasisWeight(cUser.getBasisWeight());
                                tempUserBase.setBirthday(cUser.getBirthday());
                                tempUserBase.setDescription(cUser.getDescription());
                                tempUserBase.setFirstFat(cUser.getFirstFat());
                                tempUserBase.setHeight(cUser.getHeight());
                                tempUserBase.setId(cUser.getId());
                                tempUserBase.setIndexImgUrl(cUser.getIndexImgUrl());
                                tempUserBase.setRealName(cUser.getRealName());
                                tempUserBase.setSex(cUser.getSex());
                                tempUserBase.setUnit(cUser.getUnit());
                                int state = new ScaleDataDbManager(context).save(tempUserBase);
                                LogManager.getInstance().debug(LOG_TAG, "update:" + cUser.getRealName() + ",userid:" + cUser.getUserId() + ",state:" + state + " uuid = " + UserInfoManager.getInstance().getLoginUserId());
                                // Compared against the login user id, not the active user. Only
                                // when the fetched user is the logged-in one are the in-memory
                                // current user and saved settings refreshed.
                                if (cUser.getUserId() == UserInfoManager.getInstance().getLoginUserId()) {
                                    UserInfoManager.getInstance().setCurrentUser(tempUserBase);
                                    UserInfoManager.getInstance().saveUserSettings(cUser.getUserId(), cUser.getPUId(), cUser.getUserName(), cUser.getRealName(), cUser.getUnit());
                                }
                            }
                            // Logged on every pass through this branch, whether or not an update
                            // was saved.
                            LogManager.getInstance().debug(LOG_TAG, "no update!");

                        } else {
                            int state = new ScaleDataDbManager(context).insert(cUser);
                            LogManager.getInstance().debug(LOG_TAG, "add:" + cUser.getRealName() + ",userid:" + cUser.getUserId() + ",state:" + state);
                        }

                        // Member reconciliation runs only when the server reports more nodes and
                        // the parsed list is non-empty.
                        if (userBaseList.isHasMore()) {
                            if (userBaseList.getUsers() != null && userBaseList.getUsers().size() > 0) {
                                for (UserBase user : userBaseList.getUsers()) {
                                    // Same lookup as for the current user. Here, though, the
                                    // server object itself is saved after taking the local id and
                                    // tokens, so every server field overwrites the local row.
                                    if (new ScaleDataDbManager(context, 6, new Object[]{user.getUserId()}).hasRecords(UserBase
                                            .class)) {
                                        UserBase tempUserBase = new ScaleDataDbManager(context, 1,
                                                new Object[]{user.getUserId()}).findSingle(
                                                UserBase.class);
                                        user.setId(tempUserBase.getId());
                                        LogManager.getInstance().debug(LOG_TAG, "no update tempUserBase11111：" + tempUserBase + "qq userBase:" + user);
                                        if (tempUserBase.compareTo(user) != 0) {
                                            // The family list carries no tokens: a member keeps those
                                            // it was signed in with (added or switched to).
                                            user.setAccessToken(tempUserBase.getAccessToken());
                                            user.setRefreshToken(tempUserBase.getRefreshToken());
                                            user.setRandomKey(tempUserBase.getRandomKey());
                                            int state = new ScaleDataDbManager(context).save(user);
                                            LogManager.getInstance().debug(LOG_TAG, "update:" + user.getRealName() + ",userid:" + user.getUserId() + ",state:" + state);
                                            // Compared against the active user from
                                            // getCurrentUserInfo, so switching to the updated
                                            // member applies to whichever member is currently
                                            // selected.
                                            if (user.getUserId() == UserInfoManager.getInstance().getCurrentUserInfo().getUserId()) {
                                                UserInfoManager.getInstance().setCurrentUser(user);
                                                UserInfoManager.getInstance().saveUserSettings(user.getUserId(), user.getPUId(), user.getUserName(), user.getRealName(), user
                                                        .getUnit());


                                                LogManager.getInstance().debug(LOG_TAG, "updateCurrentUser:" + user.getRealName() + ",userid:" + user.getUserId());

                                            }
                                        }
                                    } else {
                                        int state = new ScaleDataDbManager(context).insert(user);
                                        LogManager.getInstance().debug(LOG_TAG, "add:" + user.getRealName() + ",userid:" + user.getUserId() + ",state:" + state);
                                    }
                                }

                                // After the upserts, the full local table is read back. With at
                                // most one row there is nothing to prune, and returning here also
                                // skips the final cloud upload.
                                List<UserBase> userList = new ScaleDataDbManager(context).listAll(UserBase.class);
                                if (userList.size() <= 1) {
                                    return;
                                }
                                // Rows already at status 3 are skipped. isDel turns true when the
                                // row's id appears in the server list, meaning the row is kept.
                                // For example, with local ids 10, 11 and 12, server list {11} and
                                // default id 10, only 12 is saved with status 3.
                                for (UserBase user : userList) {
                                    Boolean isDel = false;
                                    if (user.getStatus() == 3) {
                                        continue;
                                    }
                                    for (UserBase userTemp : userBaseList.getUsers()) {
                                        if (user.getUserId() == userTemp.getUserId()) {
                                            isDel = true;
                                            break;
                                        }
                                    }
                                    if (!isDel && user.getUserId() != UserInfoManager.getInstance().getUserIdOrDefault()) {
                                        user.setStatus((short) 3);
                                        int state = new ScaleDataDbManager(context).save(user);
                                        LogManager.getInstance().debug(LOG_TAG, "Delete:" + user.getRealName() + ",userid:" + user.getUserId() + ",state:" + state);
                                        // If the removed row was the active user, the row whose id
                                        // equals the removed row's PUId becomes current. Weight
                                        // data for cUser is then resynced, a RESET action is sent,
                                        // and that user is written to the scale.
                                        if (user.getUserId() == UserInfoManager.getInstance().getCurrentUserInfo().getUserId()) {
                                            // 当前用户已被删除，切换到主用户
                                            final UserBase userNoraml = UserInfoManager.getInstance().getUserById(user.getPUId());
                                            UserInfoManager.getInstance().setCurrentUser(userNoraml);
                                            UserInfoManager.getInstance().saveUserSettings(userNoraml.getUserId(), userNoraml.getPUId(), userNoraml.getUserName(), userNoraml
                                                    .getRealName(), userNoraml.getUnit());

                                            // Failures in the resync or notification are only
                                            // printed, so the scale write below still happens.
                                            try {
                                                new WeightBaseService(context).syncAll(cUser.getUserId());
                                                AccountLogicManager.getInstance().notifyUserAction(cUser, AccountLogicManager.USER_ACTION_TYPE.RESET);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            // The user is marked synced and saved locally only
                                            // when the scale write completes; on error it is just
                                            // logged.
                                            ScaleLocalBluetoothInstance.Companion.getInstance().writeNormalUserData(userNoraml)
                                                    .subscribe(new DisposableErrorObserver<String>() {

                                                        @Override
                                                        public void onComplete() {
                                                            Timber.d("casey:delete local current user,go to main user!");
                                                            userNoraml.setSyncBle(true);
                                                            new UserAccountService().saveUserLocally(userNoraml);
                                                        }

                                                        @Override
                                                        public void onError(Throwable e) {
                                                            Timber.e("casey: writeNormalUserData error!" + e
                                                                    .getMessage());
                                                        }
                                                    });


                                        }
                                    }
                                }
                            }
                        }

                        // This branch only logs. Its language check uses CommonUtils, whereas the
                        // body-type upload checks Locale.getDefault.
                        if (CommonUtils.getLocaleLanguage().equals("en")
                                && cUser.getPremiumStatus() == 1){
                            //Premium service
                            LogManager.getInstance().debug(LOG_TAG, "Premium service");
                        }

                        // 上传修正后的bodyType值
                        syncCurrentUserToCloud();
                    } catch (JSONException e) {
                        // A JSON failure anywhere in the parsing aborts the remaining steps,
                        // including the final upload, and is only printed and logged.
                        e.printStackTrace();
                        LogManager.getInstance().debug(LOG_TAG, "sdk error:" + e);
                    }
                }
            }

            // Request errors are ignored, so a failed fetch leaves local users untouched and
            // nothing is retried here.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });

    }


    /**
     * 保存用户提醒
     *
     * @param context
     */
    private static void saveUseageAlerts(Context context, String data) {
        // Parses the "data" array of the response. A null or empty list returns early and keeps
        // the existing local alerts.
        List<UseageAlertBean> sourceAlerts = FDJsonUtil.parseArrayField(data, "data", UseageAlertBean.class);

        if (sourceAlerts == null || sourceAlerts.size() == 0) {
            return;
        }
        List<UseageAlertBean> useageAlerts = new BodyStandardDbManager(context).listAll
                (UseageAlertBean.class);
        LogManager.getInstance().debug(LOG_TAG, "local UseageAlertBean size" + useageAlerts.size());
        // The local alerts are all deleted before the server copy is written, so the table ends up
        // mirroring the server list.
        if (useageAlerts.size() > 0) {
            new BodyStandardDbManager(context).deleteAllOf(UseageAlertBean.class);
        }
        try {
            Dao<UseageAlertBean, String> useageAlertBeanDao = DatabaseHelper.getInstance(context).getDao(UseageAlertBean.class);
            for (UseageAlertBean bean : sourceAlerts) {
                QueryBuilder<UseageAlertBean, String> queryBuilder = useageAlertBeanDao.queryBuilder();
                // Since the table was just cleared, a match is found only when the server list
                // repeats an id. For example, ids [5, 5] create the first entry and then update it
                // with the second.
                queryBuilder.where().eq("id", bean.getId());
                List<UseageAlertBean> queryFlags = useageAlertBeanDao.query(queryBuilder.prepare());
                if (queryFlags != null && queryFlags.size() > 0) {
                    queryFlags.get(0);
                    useageAlertBeanDao.update(bean);
                    LogManager.getInstance().debug(LOG_TAG, "UseageAlertBean update");
                } else {
                    useageAlertBeanDao.create(bean);
                    LogManager.getInstance().debug(LOG_TAG, "UseageAlertBean create");
                }
            }
        } catch (SQLException e) {

            e.printStackTrace();
        }
        // Runs after the alert table has been rewritten, or after a failed write.
        UnusedAlertUtils.resetAlerts(context);
    }

    /**
     * 上传同步 "是否存在体脂秤" 的标记
     *
     * @param context
     */
    public static void updateExitDeviceFlag(final Context context) {
        // The current user is read before the checks. The upload happens only when online, not yet
        // marked synced, and the stored flag equals 1.
        final UserBase current = UserInfoManager.getInstance().getCurrentUser();
        short exitDevice = (short) (RegisterPrefs.getExitDevice());
        if (!NetworkUtils.isNetworkConnected(context) || RegisterPrefs.isExistDevSync()
                || exitDevice != 1) {
            return;
        }
        current.setExitDevice(exitDevice);
        new UserAccountService().saveUserToCloud(current, new ResultCallback<HttpResponse>() {
            @Override
            public void onData(Object o) {
                // The synced flag is set only from the success callback, so the flag is sent again
                // on later syncs until a call reports data.
                RegisterPrefs.setExistDevSync(true);
            }
        });

    }

    /**
     * Fetches only when all three alert flags are true; otherwise neither the reset nor the
     * request happens.
     */
    public static void fetchUseageAlerts(final Context context) {
        if (AlertFlagStore.getFlag(EnumAlertBooleanType.ALERT_MONING_BOOLEAN.getName())
                && AlertFlagStore.getFlag(EnumAlertBooleanType.ALERT_MIDDAY_BOOLEAN.getName())
                && AlertFlagStore.getFlag(EnumAlertBooleanType.ALERT_AFTERNOON_BOOLEAN.getName())) {
            // The reset runs before the request is sent, and it runs again in saveUseageAlerts if
            // a non-empty list is stored.
            UnusedAlertUtils.resetAlerts(context);
            OkHttpManager.getInstance().requestWithCacheType(0,
                    new com.ixrivio.yunmaihttpsdk.ResultCallback() {
                        @Override
                        protected void onResponse(Object o, HttpResponse2 response) {
                            // Both the result code 0 and ResponseCode.Succeed are required; the
                            // response message is the JSON body that is handed on to the parser.
                            if (response.getResultCode() == 0 &&
                                    response.getResponseCode() == ResponseCode.Succeed) {
                                saveUseageAlerts(context, response.getMessage());
                            }
                        }
                    }, 54, null);
        }
    }

    /**
     * Uploads the active user and, on result code 0, stores the same object as current and saves
     * it locally.
     */
    private static void uploadCurrentUserBodyType() {
        final UserBase user = UserInfoManager.getInstance().getCurrentUserInfo();
        // For any default-locale language other than "en", the body type is set to 0 on the
        // in-memory user before upload, even if the upload later fails.
        if (!Locale.getDefault().getLanguage().equals("en")) {
            user.setBodyType((short) 0);
        }
        final UserAccountService userAccountService = new UserAccountService();
        userAccountService.saveUserToCloud(user, new ResultCallback<HttpResponse>() {
            @Override
            public void onData(Object o) {
                HttpResponse httpResponse = (HttpResponse) o;
                // A null response or a non-zero code leaves the local copy unsaved, although the
                // body-type change already made in memory remains.
                if(httpResponse != null) {
                    if(httpResponse.getResult().getCode() == 0) {
                        UserInfoManager.getInstance().setCurrentUser(user);
                        userAccountService.saveUserLocally(user);
                    }
                }
            }
        });
    }

}
