/*
 * Process-wide holder for the signed-in user. Ids and the weight unit are read from
 * AppDataManager's user store. Full UserBase records come from UserAccountService. A login flag is
 * kept in the "PreferencesAccount" shared preferences as a fallback. getCurrentUserInfo caches a
 * UserBase in the singleton and refetches it when the cached copy looks incomplete. Each
 * getInstance call overwrites the shared static context, and logout and its callers use whichever
 * context was set last.
 */
package com.fenvatia.scaleen.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.service.UserAccountService;

import com.fenvatia.utils.log.LogManager;
import appdata.AppDataManager;

public class UserInfoManager {
    public static Context context;
    private static final UserInfoManager INSTANCE = new UserInfoManager();
    private UserBase currentUser;

    private UserInfoManager() {
    }

    public static UserInfoManager getInstance() {
        // This resets the static context to the application context on every call, replacing any
        // context passed to getInstance(Context).
        context = MainApplication.mContext;
        return INSTANCE;
    }

    public static UserInfoManager getInstance(Context context) {
        UserInfoManager.context = context;
        return INSTANCE;
    }

    public void logout() {
        // The store is cleared before the cache and the flag, so a later getCurrentUserInfo cannot
        // reload the old user by its id.
        AppDataManager.getInstance().getUserStore().clearCurrentUser();
        setCurrentUser((UserBase) null);
        setLoginState(context, false);
    }

    public int getStoredUserId() {
        return AppDataManager.getInstance().getUserStore().getCurrentPUID();
    }

    public UserBase getCurrentUser() {
        // This queries the service on every call and does not use the cached currentUser.
        return getUserById(getUserIdOrDefault());
    }

    public UserBase getUserById(int userId) {
        UserAccountService userAccountService = new UserAccountService();
        // Id 0 means no user, and null is returned.
        if (userId != 0) {
            return userAccountService.getUser(userId);
        }
        return null;
    }

    public int getUserIdOrDefault() {
        // The stored PUID wins; the login user id is used only when the PUID is 0.
        return getStoredUserId() == 0 ? getLoginUserId() : getStoredUserId();
    }

    public int getLoginUserId() {
        return AppDataManager.getInstance().getUserStore().getCurrentUId();
    }

    public EnumWeightUnit getWeightUnit() {
        // Language index 4 always yields unit 1, whatever the user stored.
        if (CommonUtils.getLanguageIndex() == 4) {
            return EnumWeightUnit.get(1);
        }
        // 1 is passed as the default unit, and a stored 3 is then folded into 1 as well.
        int unit = AppDataManager.getInstance().getUserStore().getCurrentUnit(1);
        if (unit == 3) {
            unit = 1;
        }
        return EnumWeightUnit.get(unit);
    }

    public String getWeightUnitName() {
        // Uses the same unit as getWeightUnit, including its default, language rule and 3-to-1 mapping.
        return CommonUtils.getString(getWeightUnit().getName());
    }

    public UserBase getCurrentUserInfo() {
        UserBase userBase = this.currentUser;
        // The cached user is reused unless it is incomplete; user id 199999999 is accepted with a local id of 0
        if (userBase == null || userBase.getUserId() <= 0 || this.currentUser.getHeight() <= 0 || (this.currentUser.getId() <= 0 && (this.currentUser.getId() != 0 || this.currentUser.getUserId() != 199999999))) {
            UserAccountService userAccountService = new UserAccountService();
            // With no positive login id, the cached value is kept as is, even when it is
            // incomplete.
            if (getLoginUserId() > 0) {
                this.currentUser = userAccountService.getUser(getLoginUserId());
            }
            // This method never returns null; when no user is found, an empty UserBase is cached
            // and returned.
            if (this.currentUser == null) {
                this.currentUser = new UserBase();
                LogManager.getInstance().debug("dev", "UserInfoUtil (currentUser null): ");
            }
        }
        return this.currentUser;
    }

    public boolean isLogin(Context context) {
        // Since getCurrentUserInfo never returns null, only a login id of 0 or less falls through
        // to the saved flag.
        if (getCurrentUserInfo() == null || getLoginUserId() <= 0) {
            // Mode 0 is Context.MODE_PRIVATE.
            return context.getSharedPreferences("PreferencesAccount", 0).getBoolean("isLogin", false);
        }
        return true;
    }

    public void saveUserSettings(int userId, int settingType, String settingKey, String settingValue, int flag) {
        AppDataManager.getInstance().getUserStore().saveCurrentUser(userId, settingType, settingKey, settingValue, flag);
    }

    public void setCurrentUser(UserBase userBase) {
        // The unit is forced to 1 on the passed object itself, the same language rule as
        // getWeightUnit.
        if (userBase != null && CommonUtils.getLanguageIndex() == 4) {
            userBase.setUnit((short) 1);
        }
        this.currentUser = userBase;
    }

    public void setLoginState(Context context, boolean isLogin) {
        SharedPreferences.Editor edit = context.getSharedPreferences("PreferencesAccount", 0).edit();
        edit.putBoolean("isLogin", isLogin);
        // commit writes synchronously before returning; its boolean result is ignored.
        edit.commit();
    }
}
