/*
 * Typed getters and setters over the string keys in UserSettingsKeys, all going through getStore()
 * from SettingsPrefs. Each setter stages one value and commits it at once, so the value is on disk
 * when the setter returns. Setters block the calling thread for that write. Some keys here have
 * only a getter and others only a setter.
 */
package appdata;

import android.content.Context;

import app.prefs2.SettingsPrefs;

/**
 * The signed-in user's settings, kept in the same file as SettingsPrefs. Flags read before they
 * were ever written are false, texts are empty.
 */
public class UserSettings extends SettingsPrefs {

    /**
     * Key names inside the shared settings file. Renaming one leaves any value stored under the
     * old name unread.
     */
    public interface UserSettingsKeys {
        String USER_ACCOUNT = "user_account";
        String LAN_LOGIN_NOTIFIED = "lan_login_notified";
        String MEDICAL_REMINDER_VISIBLE = "medical_reminder_visible";
        String HEALTH_CALCULATED = "health_calculated";
        String UDP_REQUEST_MAX_TIME = "udp_request_max_time";
        String TARGET_WEIGHT_START_USER_ID = "target_weight_start_user_id";
        String EMAIL_VERIFY_REQUESTED = "email_verify_requested";
        String COOKIE_UPLOADED = "cookie_uploaded";
        String DATA_ID = "data_id";
        String HOT_ACTION_ENABLED = "hot_action_enabled";
        String KEEP_LOG_UPLOAD_ENABLED = "keep_log_upload_enabled";
        String RATE_LIMIT_BYPASSED = "rate_limit_bypassed";
        String LOCAL_DATA_SYNCED = "local_data_synced";
        String HEALTH_ANALYSIS_SHOWN = "health_analysis_shown";
        String TRAFFIC_STATS_ENABLED = "traffic_stats_enabled";
        String ENCOURAGER_SHOWN = "encourager_shown";
        String DATA_ROLLBACK = "data_rollback";
        String BAND_ENDPOINT = "band_endpoint";
        String BAND_SCAN_MAC = "band_scan_mac";
        String BAND_NAME = "band_name";
        String BAND_BLE_VERSION = "band_ble_version";
        String UPDATE_SUBSCRIBED = "update_subscribed";
        String PAY_SERVER_URL = "pay_server_url";
        String SERVER_LOGIN_USER = "server_login_user";
        String PAY_SERVER_ADDRESS = "pay_server_address";
    }

    public UserSettings(Context context) {
        super(context);
    }

    public void setUserAccount(String value) {
        // commit writes before returning. A null value removes the key, so later reads give the
        // empty default.
        getStore().putString(UserSettingsKeys.USER_ACCOUNT, value).commit();
    }

    public String getUserAccount() {
        return getStore().getString(UserSettingsKeys.USER_ACCOUNT, "");
    }

    public Boolean getLanLoginNotified() {
        // Returns a boxed Boolean that is never null, because getBoolean yields a primitive that
        // is then boxed.
        return getStore().getBoolean(UserSettingsKeys.LAN_LOGIN_NOTIFIED, false);
    }

    public void setLanLoginNotified(Boolean value) {
        // A null argument is stored as false: the && unboxes value only when it is not null.
        getStore().putBoolean(UserSettingsKeys.LAN_LOGIN_NOTIFIED, value != null && value).commit();
    }

    public boolean isMedicalReminderVisible() {
        return getStore().getBoolean(UserSettingsKeys.MEDICAL_REMINDER_VISIBLE, false);
    }

    public Boolean getHealthCalculated() {
        // Never null, like the other Boolean getters.
        return getStore().getBoolean(UserSettingsKeys.HEALTH_CALCULATED, false);
    }

    public String getUdpRequestMaxTime() {
        // Kept as text rather than a number; an unset key reads as an empty string.
        return getStore().getString(UserSettingsKeys.UDP_REQUEST_MAX_TIME, "");
    }

    public String getTargetWeightStartUserId() {
        // The user id is read as text, not as a number.
        return getStore().getString(UserSettingsKeys.TARGET_WEIGHT_START_USER_ID, "");
    }

    public Boolean getEmailVerifyRequested() {
        return getStore().getBoolean(UserSettingsKeys.EMAIL_VERIFY_REQUESTED, false);
    }

    public Boolean getCookieUploaded() {
        return getStore().getBoolean(UserSettingsKeys.COOKIE_UPLOADED, false);
    }

    public String getDataId() {
        // Empty text until a data id has been stored.
        return getStore().getString(UserSettingsKeys.DATA_ID, "");
    }

    public boolean isHotActionEnabled() {
        return getStore().getBoolean(UserSettingsKeys.HOT_ACTION_ENABLED, false);
    }

    public boolean isKeepLogUploadEnabled() {
        return getStore().getBoolean(UserSettingsKeys.KEEP_LOG_UPLOAD_ENABLED, false);
    }

    public boolean isRateLimitBypassed() {
        return getStore().getBoolean(UserSettingsKeys.RATE_LIMIT_BYPASSED, false);
    }

    public void setLocalDataSynced(boolean value) {
        // Takes a primitive, so unlike the Boolean setters there is no null case.
        getStore().putBoolean(UserSettingsKeys.LOCAL_DATA_SYNCED, value).commit();
    }

    public void setHealthAnalysisShown(Boolean value) {
        getStore().putBoolean(UserSettingsKeys.HEALTH_ANALYSIS_SHOWN, value != null && value).commit();
    }

    public void setTrafficStatsEnabled(boolean value) {
        getStore().putBoolean(UserSettingsKeys.TRAFFIC_STATS_ENABLED, value).commit();
    }

    public void setEncouragerShown(boolean value) {
        getStore().putBoolean(UserSettingsKeys.ENCOURAGER_SHOWN, value).commit();
    }

    public void setDataRollback(boolean value) {
        getStore().putBoolean(UserSettingsKeys.DATA_ROLLBACK, value).commit();
    }

    public void setBandEndpoint(int value) {
        // The only int stored in this file. Reading it with getString would throw
        // ClassCastException.
        getStore().putInt(UserSettingsKeys.BAND_ENDPOINT, value).commit();
    }

    public void setBandScanMac(String value) {
        // Stored exactly as given; no case or format change happens here.
        getStore().putString(UserSettingsKeys.BAND_SCAN_MAC, value).commit();
    }

    public void setBandName(String value) {
        getStore().putString(UserSettingsKeys.BAND_NAME, value).commit();
    }

    public void setBandBleVersion(String value) {
        getStore().putString(UserSettingsKeys.BAND_BLE_VERSION, value).commit();
    }

    public void setUpdateSubscribed(Boolean value) {
        // Null becomes false, as in the other Boolean setters.
        getStore().putBoolean(UserSettingsKeys.UPDATE_SUBSCRIBED, value != null && value).commit();
    }

    public void setPayServerUrl(String value) {
        getStore().putString(UserSettingsKeys.PAY_SERVER_URL, value).commit();
    }

    public void setServerLoginUser(Boolean value) {
        // Null becomes false here too.
        getStore().putBoolean(UserSettingsKeys.SERVER_LOGIN_USER, value != null && value).commit();
    }

    public void setPayServerAddress(String value) {
        getStore().putString(UserSettingsKeys.PAY_SERVER_ADDRESS, value).commit();
    }
}
