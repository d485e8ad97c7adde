/*
 * Keeps rope settings and flags in one private SharedPreferences file, and each read or write
 * opens that file through getPrefs with the application context. Most keys have the logged-in user
 * id appended on each call, so values follow whoever is logged in at call time. Rope power is
 * keyed by device MAC address, while config status, puKey and both low-power dialog flags use a
 * bare key shared by all users. Setters write with commit, which saves synchronously and returns
 * whether the write succeeded, and getters fall back to fixed defaults when a key was never
 * written.
 */
package com.fenvatia.scaleen.ui.rope.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.common.UserInfoManager;

public class RopeConfigPrefs {

    private static final String prefsName = "rope_config_sp";
    private static final String configStatusKey = "config_status";
    private static final String puKeyKey = "puKey";
    private static final String userRegionKey = "user_region";
    private static final String syncDataTimeKey = "syncDataTime";
    private static final String exerciseTargetNumKey = "exercise_target_num";
    private static final String exerciseTargetTimeKey = "exercise_target_time";
    private static final String challengeInitKey = "is_challenge_init";
    private static final String guideTipKey = "is_show_guide_tip";
    private static final String guideDialogKey = "is_show_guide_dialog";
    private static final String ropePowerKey = "rope_power";
    private static final String lowPowerDialog20Key = "is_show_low_power_dialog_20";
    private static final String lowPowerDialog10Key = "is_show_low_power_dialog_10";
    private static final String ropeComingDialogKey = "is_show_rope_comming_dialog";
    private static final String ropeComingDialogOpenKey = "is_show_rope_comming_dialog_open";

    /**
     * Stored under the power key followed by the address, so each device keeps its own value;
     * getRopePower returns 0 for an address never written or one cleared by removeRopePower.
     */
    public static boolean setRopePower(String macAddress, int power) {
        return getPrefs().edit().putInt(ropePowerKey + macAddress, power).commit();
    }

    /**
     * Both low-power dialog flags use bare keys, so one value is shared by every user who logs in
     * on the device.
     */
    public static boolean setLowPowerDialog10Shown(boolean flag) {
        return getPrefs().edit().putBoolean(lowPowerDialog10Key, flag).commit();
    }

    public static boolean setLowPowerDialog20Shown(boolean flag) {
        return getPrefs().edit().putBoolean(lowPowerDialog20Key, flag).commit();
    }

    /**
     * The user id is read at call time, so if the login changes between a set and a get, the get
     * reads a different key and returns its default.
     */
    public static boolean setSyncDataTime(int time) {
        return getPrefs().edit().putInt(syncDataTimeKey + UserInfoManager.getInstance().getLoginUserId(), time).commit();
    }

    public static boolean setUserRegion(int region) {
        return getPrefs().edit().putInt(userRegionKey + UserInfoManager.getInstance().getLoginUserId(), region).commit();
    }
    public static boolean removeRopePower(String macAddress) {
        return getPrefs().edit().remove(ropePowerKey + macAddress).commit();
    }

    public static String getPuKey() {
        return getPrefs().getString(puKeyKey, "");
    }

    /**
     * Only a stored 1 counts as enabled; setConfigStatus writes 1 or 0, and an absent key reads as
     * 0, meaning disabled.
     */
    public static boolean isConfigEnabled() {
        return getPrefs().getInt(configStatusKey, 0) == 1;
    }

    /**
     * Defaults to 50 for a user with no saved target, while the time target below defaults to 180.
     */
    public static int getExerciseTargetNum() {
        return getPrefs().getInt(exerciseTargetNumKey + UserInfoManager.getInstance().getLoginUserId(), 50);
    }

    public static int getExerciseTargetTime() {
        return getPrefs().getInt(exerciseTargetTimeKey + UserInfoManager.getInstance().getLoginUserId(), 180);
    }

    public static boolean isChallengeInit() {
        return getPrefs().getBoolean(challengeInitKey + UserInfoManager.getInstance().getLoginUserId(), false);
    }

    public static int getRopePower(String macAddress) {
        return getPrefs().getInt(ropePowerKey + macAddress, 0);
    }

    /**
     * MainApplication.mContext must be set before any method here is called, since every accessor
     * goes through this.
     */
    public static SharedPreferences getPrefs() {
        return MainApplication.mContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static int getSyncDataTime() {
        return getPrefs().getInt(syncDataTimeKey + UserInfoManager.getInstance().getLoginUserId(), 0);
    }
    /**
     * Reads the unsuffixed key that setConfigStatus writes and defaults to 0.
     */
    public static int getConfigStatus() {
        return getPrefs().getInt(configStatusKey, 0);
    }

    public static boolean isComingDialogOpen() {
        return getPrefs().getBoolean(ropeComingDialogOpenKey + UserInfoManager.getInstance().getLoginUserId(), false);
    }

    public static boolean isGuideDialogShown() {
        return getPrefs().getBoolean(guideDialogKey + UserInfoManager.getInstance().getLoginUserId(), false);
    }

    public static boolean isGuideTipShown() {
        return getPrefs().getBoolean(guideTipKey + UserInfoManager.getInstance().getLoginUserId(), false);
    }

    public static boolean isLowPowerDialog10Shown() {
        return getPrefs().getBoolean(lowPowerDialog10Key, false);
    }

    public static boolean isLowPowerDialog20Shown() {
        return getPrefs().getBoolean(lowPowerDialog20Key, false);
    }

    public static boolean isRopeComingDialogShown() {
        return getPrefs().getBoolean(ropeComingDialogKey + UserInfoManager.getInstance().getLoginUserId(), false);
    }

    /**
     * Wipes every key in the file, including entries for all users and all devices, not only the
     * current user's.
     */
    public static void clear() {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Unlike the other setters this ignores the commit result; getPuKey returns an empty string
     * until a value has been stored.
     */
    public static void setPuKey(String puKey) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(puKeyKey, puKey);
        editor.commit();
    }

    public static boolean setConfigStatus(boolean enabled) {
        return getPrefs().edit().putInt(configStatusKey, enabled ? 1 : 0).commit();
    }

    public static boolean setExerciseTargetNum(int num) {
        return getPrefs().edit().putInt(exerciseTargetNumKey + UserInfoManager.getInstance().getLoginUserId(), num).commit();
    }

    public static boolean setExerciseTargetTime(int time) {
        return getPrefs().edit().putInt(exerciseTargetTimeKey + UserInfoManager.getInstance().getLoginUserId(), time).commit();
    }

    public static boolean setChallengeInit(boolean flag) {
        return getPrefs().edit().putBoolean(challengeInitKey + UserInfoManager.getInstance().getLoginUserId(), flag).commit();
    }

    /**
     * Written by the repository's home status refresh: true when the server reports status 1, and
     * false for any other status.
     */
    public static boolean setComingDialogOpen(boolean flag) {
        return getPrefs().edit().putBoolean(ropeComingDialogOpenKey + UserInfoManager.getInstance().getLoginUserId(), flag).commit();
    }

    public static boolean setGuideDialogShown(boolean flag) {
        return getPrefs().edit().putBoolean(guideDialogKey + UserInfoManager.getInstance().getLoginUserId(), flag).commit();
    }

    public static boolean setGuideTipShown(boolean flag) {
        return getPrefs().edit().putBoolean(guideTipKey + UserInfoManager.getInstance().getLoginUserId(), flag).commit();
    }

    /**
     * Once this is true for the current user, RopeDataRepository2.refreshHomeRopeStatus returns
     * early without contacting the server.
     */
    public static boolean setRopeComingDialogShown(boolean flag) {
        return getPrefs().edit().putBoolean(ropeComingDialogKey + UserInfoManager.getInstance().getLoginUserId(), flag).commit();
    }


}
