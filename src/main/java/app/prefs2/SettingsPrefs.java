/*
 * Keeps app-wide flags and strings, such as first-run markers, dialog and guide switches,
 * permission results, tag text and an alarm id, in the store from getStore() named
 * "surface_preference", each under a SettingsKeys key. Each setter writes one key and saves it,
 * twelve with commit and three with apply; each getter reads one key with a fixed default. Two
 * differ: the user-feature-dialog flag is keyed per logged-in user id, and the
 * new-week-achievement flag is read from a separate preferences file through the application
 * context rather than from this store.
 */
package app.prefs2;

import android.content.Context;

import app.prefs.DefaultAppPreferences;

import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.common.UserInfoManager;

@Deprecated
public class SettingsPrefs extends DefaultAppPreferences implements SettingsStore {

    public SettingsPrefs(Context context) {
        super(context);
    }

    @Override
    public String getPreferencesName() {
        return SettingsKeys.SURFACE_PREFERENCE;
    }

    @Override
    public void setOpenMessageFlow(Boolean hasOpenMessageFlow) {
        getStore().putBoolean(SettingsKeys.HAS_OPEN_MESSAGE_FLOW, hasOpenMessageFlow).commit();
    }

    @Override
    public void setShowWeightClearTip(Boolean showWeightClearTip) {
        // Uses apply where most setters here use commit; setTagDescribe and setTagName do the
        // same.
        getStore().putBoolean(SettingsKeys.IS_SHOW_WEIGHT_MESSAGE_CLEAR_TIP, showWeightClearTip).apply();
    }

    @Override
    public Boolean getShowNewWeekAchievementTips() {
        // Reads through MainApplication.mContext instead of the context given to the constructor,
        // so that field must be set before this call or getSharedPreferences throws a
        // NullPointerException; the file name and the key are the same string, and a missing value
        // yields false.
        Context applicationContext = MainApplication.mContext;
        return applicationContext.getSharedPreferences(SettingsKeys.SHOW_NEW_WEEK_ACHIEVEMENT_TIPS, Context.MODE_PRIVATE).getBoolean(SettingsKeys.SHOW_NEW_WEEK_ACHIEVEMENT_TIPS, false);
    }

    @Override
    public void setShowUserFeatureDialog(boolean isShowChooseUserFeatureDialog) {
        // Appends the logged-in user id to the key, so with id 42 the flag lives under
        // "is_show_choive_user_feature_dialog42"; getShowUserFeatureDialog builds the key the same
        // way, so a flag set for one user is not seen by another.
        int uid = UserInfoManager.getInstance().getLoginUserId();
        getStore().putBoolean(SettingsKeys.IS_SHOW_CHOOSE_USER_FEATURE_DIALOG + uid, isShowChooseUserFeatureDialog).commit();
    }

    @Override
    public void setShowThirdpartyBtn(String isShowThirdpartyBtn) {
        getStore().putString(SettingsKeys.IS_SHOW_THIRDPARTY_BTN, isShowThirdpartyBtn).commit();
    }

    @Override
    public void setShowBindDeviceGuide(Boolean isShowBindDeviceGuidePage) {
        getStore().putBoolean(SettingsKeys.IS_SHOW_BIND_DEVICE_GUIDE, isShowBindDeviceGuidePage).commit();
    }

    @Override
    public boolean getShowUserFeatureDialog() {
        int uid = UserInfoManager.getInstance().getLoginUserId();
        // Returns false for any user id whose flag has never been set.
        return getStore().getBoolean(SettingsKeys.IS_SHOW_CHOOSE_USER_FEATURE_DIALOG + uid, false);
    }

    @Override
    public Boolean getShowBindDeviceGuide() {
        return getStore().getBoolean(SettingsKeys.IS_SHOW_BIND_DEVICE_GUIDE, false);
    }

    @Override
    public void setLoginedUserNumber(String loginedUserNumber) {
        getStore().putString(SettingsKeys.LOGINED_USER_NUMBER, loginedUserNumber).commit();
    }

    @Override
    public void setTagDescribe(String tagDescribe) {
        getStore().putString(SettingsKeys.TAG_DESCRIBE, tagDescribe).apply();
    }

    @Override
    public boolean isExternalStorePermissionGranted() {
        return getStore().getBoolean(SettingsKeys.IS_GRANTED_EXTERNAL_STORE_PERMISSION, false);
    }

    @Override
    public void setAdditionDialogNew(String isNewShow) {
        getStore().putString(SettingsKeys.IS_SHOW_ADDITION_DIALOG_NEW, isNewShow).commit();
    }

    @Override
    public boolean isFirstSHealthData() {
        // Defaults to true, unlike most flags here, so a read before any setFirstSHealthData call
        // returns true.
        return getStore().getBoolean(SettingsKeys.IS_FIRST_SHEALTH_DATA, true);
    }

    @Override
    public String getLoginedUserNumber() {
        return getStore().getString(SettingsKeys.LOGINED_USER_NUMBER, "");
    }

    @Override
    public String getTagName() {
        return getStore().getString(SettingsKeys.TAG_NAME, "");
    }

    @Override
    public void setTagName(String tagName) {
        getStore().putString(SettingsKeys.TAG_NAME, tagName).apply();
    }

    @Override
    public void setFirstRegister(Boolean isFirstRegister) {
        getStore().putBoolean(SettingsKeys.IS_FIRST_REGISTER, isFirstRegister).commit();
    }

    @Override
    public String getTagDescribe() {
        return getStore().getString(SettingsKeys.TAG_DESCRIBE, "");
    }

    @Override
    public void setAdditionDialog(String show) {
        getStore().putString(SettingsKeys.IS_SHOW_ADDITION_DIALOG, show).commit();
    }

    @Override
    public void setAlarmId(int id) {
        getStore().putInt(SettingsKeys.ALARM_ID, id).commit();
    }

    @Override
    public void setFirstSHealthData(boolean firstSHealthData) {
        getStore().putBoolean(SettingsKeys.IS_FIRST_SHEALTH_DATA, firstSHealthData).commit();
    }

    @Override
    public boolean isCameraPermissionDenied() {
        return getStore().getBoolean(SettingsKeys.IS_DENIED_CAMERA_PERMISSION, false);
    }

    @Override
    public String getAdditionDialogNew() {
        // Defaults to "1" when nothing is stored; setAdditionDialog writes a different key and
        // does not change this value.
        return getStore().getString(SettingsKeys.IS_SHOW_ADDITION_DIALOG_NEW, "1");
    }

    @Override
    public Boolean isFirstRegister() {
        return getStore().getBoolean(SettingsKeys.IS_FIRST_REGISTER, false);
    }

    @Override
    public void setCameraPermissionDenied(boolean denied) {
        getStore().putBoolean(SettingsKeys.IS_DENIED_CAMERA_PERMISSION, denied).commit();
    }

    @Override
    public void setExternalStorePermissionGranted(boolean granted) {
        getStore().putBoolean(SettingsKeys.IS_GRANTED_EXTERNAL_STORE_PERMISSION, granted).commit();
    }

    @Override
    public Boolean getShowWeightClearTip() {
        // Defaults to true until setShowWeightClearTip stores a value.
        return getStore().getBoolean(SettingsKeys.IS_SHOW_WEIGHT_MESSAGE_CLEAR_TIP, true);
    }

    /**
     * Stored values are found by these exact strings, so changing one stops later reads from
     * finding data saved under the old string; SURFACE_PREFERENCE names the store itself, and
     * SHOW_NEW_WEEK_ACHIEVEMENT_TIPS serves as both a file name and a key.
     */
    public interface SettingsKeys {
        String SURFACE_PREFERENCE = "surface_preference";
        String IS_FIRST_REGISTER = "IS_FIRST_REGISTER";
        String SHOW_NEW_WEEK_ACHIEVEMENT_TIPS = "SHOW_NEW_WEEK_ACHEVEMENT_TIPS";
        String LOGINED_USER_NUMBER = "LOGINED_USER_NUMBER";
        String ALARM_ID = "alarmId";
        String IS_SHOW_BIND_DEVICE_GUIDE = "is_show_bind_device_guide";
        String IS_SHOW_WEIGHT_MESSAGE_CLEAR_TIP = "is_show_weight_message_clear_tip";
        String HAS_OPEN_MESSAGE_FLOW = "HASOPENMESSAGEFLOW";
        String IS_DENIED_CAMERA_PERMISSION = "is_denied_carera_permission";
        String IS_GRANTED_EXTERNAL_STORE_PERMISSION = "is_granted_external_store_permission"; // 是否已授予外部存储权限
        String IS_SHOW_THIRDPARTY_BTN = "is_show_thirdparty_btn";
        String IS_SHOW_ADDITION_DIALOG = "is_show_addition_dialog";
        String IS_SHOW_ADDITION_DIALOG_NEW = "is_show_addition_dialog_new";
        String IS_FIRST_SHEALTH_DATA = "is_first_shealth_data";
        String TAG_DESCRIBE = "tag_describe";
        String TAG_NAME = "tag_name";
        String IS_SHOW_CHOOSE_USER_FEATURE_DIALOG = "is_show_choive_user_feature_dialog";
    }

}
