/*
 * Persists the current user's ids, names, unit and a device-list string through the store from
 * getStore(), under keys in CurrentUserKeys, with the preferences name taken from the EXPIRED_TIME
 * constant. saveCurrentUser writes all user fields and then commits, clearCurrentUser overwrites
 * the same five keys with 0 or empty strings, and the getters read them back with their own
 * defaults. The device list is written and read on its own and clearing leaves it in place.
 */
package app.prefs2;

import android.content.Context;

import app.prefs.DefaultAppPreferences;

import com.fenvatia.scaleen.common.CommonUtils;

@Deprecated
public class CurrentUserPrefs extends DefaultAppPreferences implements CurrentUserStore {

    public CurrentUserPrefs(Context context) {
        super(context);
    }

    @Override
    public String getPreferencesName() {
        return CurrentUserKeys.EXPIRED_TIME;
    }

    @Override
    public void clearCurrentUser() {
        // Writes zeros and empty strings instead of removing keys, so afterwards getCurrentUnit
        // returns 0 rather than its defaultValue, while getCurrentUId and getCurrentPUID return 0
        // just as when nothing was saved.
        getStore().putInt(CurrentUserKeys.CURRENT_UID, 0)
                .putInt(CurrentUserKeys.CURRENT_PUID, 0)
                .putString(CurrentUserKeys.CURRENT_NAME, "")
                .putString(CurrentUserKeys.CURRENT_REAL_NAME, "")
                .putInt(CurrentUserKeys.CURRENT_UNIT, 0)
                .commit();
    }

    @Override
    public int getCurrentUId() {
        return getStore().getInt(CurrentUserKeys.CURRENT_UID, 0);
    }

    @Override
    public void saveCurrentUser(int currentUId, int currentPUID, String currentName, String currentRealName, int currentUnit) {
        getStore().putInt(CurrentUserKeys.CURRENT_UID, currentUId)
                .putInt(CurrentUserKeys.CURRENT_PUID, currentPUID)
                .putString(CurrentUserKeys.CURRENT_NAME, currentName)
                .putString(CurrentUserKeys.CURRENT_REAL_NAME, currentRealName);
        // 语言索引为 4 时单位固定为 1，否则单位为 0 时按 1 保存
        if (CommonUtils.getLanguageIndex() == 4) {
            getStore().putInt(CurrentUserKeys.CURRENT_UNIT, 1);
        } else {
            // For example, with any language index other than 4, a unit of 0 is stored as 1 and a
            // unit of 2 stays 2.
            getStore().putInt(CurrentUserKeys.CURRENT_UNIT, currentUnit == 0 ? 1
                    : currentUnit);
        }
        getStore().commit();
    }

    @Override
    public int getCurrentUnit(int defaultValue) {
        return getStore().getInt(CurrentUserKeys.CURRENT_UNIT, defaultValue);
    }

    @Override
    public void setLimitDeviceList(String limitDeviceList) {
        getStore().putString(CurrentUserKeys.LIMIT_DEVICE_LIST, limitDeviceList).commit();
    }

    @Override
    public String getLimitDeviceList() {
        return getStore().getString(CurrentUserKeys.LIMIT_DEVICE_LIST, "");
    }

    @Override
    public int getCurrentPUID() {
        return getStore().getInt(CurrentUserKeys.CURRENT_PUID, 0);
    }

    /**
     * 用户使用时缓存用户信息
     */
    public interface CurrentUserKeys {
        String EXPIRED_TIME = "expiredTime";
        String LIMIT_DEVICE_LIST = "limit_device_list";
        String CURRENT_UID = "currentUId";
        String CURRENT_PUID = "currentPUID";
        String CURRENT_UNIT = "currentUnit"; // 单位
        String CURRENT_NAME = "currentName";
        String CURRENT_REAL_NAME = "currentRealName";
    }

}
