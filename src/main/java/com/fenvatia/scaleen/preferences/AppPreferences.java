/*
 * Reads and writes one private SharedPreferences file through static helpers; the file handle is
 * fetched from the application context on first use and then cached. Each setter commits at once,
 * so a written value is on disk when the setter returns, and per-user keys are built by appending
 * the user id to a fixed prefix.
 */
package com.fenvatia.scaleen.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvatia.scaleen.MainApplication;

/**
 * App-wide flags and small texts in one preferences file. Flags never written read false, texts
 * read empty, the tip step reads 0.
 */
public class AppPreferences {

    public static final String PREFS_NAME = "AppPreferences";

    /**
     * Cached handle, filled by the first getPrefs call; MainApplication.mContext must already be
     * set by then.
     */
    private static SharedPreferences prefs;

    /**
     * Also public, which gives access to keys that have no accessor here.
     */
    public static SharedPreferences getPrefs() {
        if (null == prefs) {
            prefs = MainApplication.mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    private static boolean getFlag(String key) {
        return getPrefs().getBoolean(key, false);
    }

    private static void putFlag(String key, boolean value) {
        // commit writes before it returns, on the calling thread, so a call from the main thread
        // waits for the disk.
        getPrefs().edit().putBoolean(key, value).commit();
    }

    private static String getText(String key) {
        // A key that was never written reads as "" rather than null, so callers can compare the
        // result without a null check.
        return getPrefs().getString(key, "");
    }

    private static void putText(String key, String value) {
        getPrefs().edit().putString(key, value).commit();
    }

    public static boolean isPushSwitchOff() {
        // A flag that was never set reads false, so the push switch counts as on until
        // setPushSwitchOff(true) is called.
        return getFlag("push_switch_off");
    }

    public static void setPushSwitchOff(boolean off) {
        putFlag("push_switch_off", off);
    }

    /**
     * One flag per user: for example user 42 reads "report_read_42".
     */
    public static boolean isReportRead(int userId) {
        // The id is appended as decimal text, so -1 gives "report_read_-1" and two different ids
        // never share a flag.
        return getFlag("report_read_" + userId);
    }

    public static void setReportRead(int userId, boolean read) {
        putFlag("report_read_" + userId, read);
    }

    public static boolean isStorageNeverAsk() {
        return getFlag("storage_never_ask");
    }

    public static void setStorageNeverAsk(boolean neverAsk) {
        putFlag("storage_never_ask", neverAsk);
    }

    public static boolean isCameraNeverAsk() {
        return getFlag("camera_never_ask");
    }

    public static void setCameraNeverAsk(boolean neverAsk) {
        putFlag("camera_never_ask", neverAsk);
    }

    public static boolean isStorageDeniedBefore() {
        // Kept under its own key, apart from the never-ask flags, so one refusal and a permanent
        // one are recorded separately.
        return getFlag("storage_denied_before");
    }

    public static void setStorageDeniedBefore(boolean denied) {
        putFlag("storage_denied_before", denied);
    }

    public static boolean isCameraDeniedBefore() {
        return getFlag("camera_denied_before");
    }

    public static void setCameraDeniedBefore(boolean denied) {
        putFlag("camera_denied_before", denied);
    }

    /**
     * "1" hides the Facebook share.
     */
    public static String userKey() {
        return getText("user_key");
    }

    public static String getTagRemark() {
        return getText("tag_remark");
    }

    public static String getSavedTags() {
        return getText("saved_tags");
    }

    public static void setLoggedIn(boolean loggedIn) {
        putFlag("logged_in", loggedIn);
    }

    public static void setHasInputWeight(boolean hasInputWeight) {
        putFlag("has_input_weight", hasInputWeight);
    }

    public static boolean isConfigResetNeeded() {
        return getFlag("config_reset_needed");
    }

    public static boolean isFindDotEnabled() {
        return getFlag("find_dot_enabled");
    }

    public static boolean shouldNotifyMarkAnimEnd() {
        return getFlag("notify_mark_anim_end");
    }

    public static int getTipStep() {
        // The tip step reads 0 until setTipStep writes it; neither method limits the value to a
        // range.
        return getPrefs().getInt("tip_step", 0);
    }

    public static void setTipStep(int step) {
        getPrefs().edit().putInt("tip_step", step).commit();
    }

    public static String getEmail() {
        return getText("email");
    }

    public static void saveEmail(String email) {
        putText("email", email);
    }

    /**
     * "1" hides the third-party login buttons.
     */
    public static String getThirdPartyLoginSwitch() {
        return getText("third_party_login_switch");
    }

    public static void setBindingDevice(boolean binding) {
        putFlag("binding_device", binding);
    }

    public static void setHasNewWeekReport(boolean hasNew) {
        putFlag("has_new_week_report", hasNew);
    }
}
