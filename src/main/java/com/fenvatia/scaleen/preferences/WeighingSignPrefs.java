/*
 * Reads and writes the check-in settings in their own private preferences file, which is fetched
 * from the application context on each call; every setter commits before it returns. Defaults come
 * from each getter's second argument, so a setting that was never written reads as that default
 * rather than as false or 0.
 */
package com.fenvatia.scaleen.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvatia.scaleen.MainApplication;

/**
 * The weigh-in check-in settings: check-in on or off, comparison with the last weighing on or
 * off, which value the check-in shows (0 to 2, the type screen's order), and when each user last
 * opened the check-in page. Check-in starts on, comparison off, type 1.
 */
public class WeighingSignPrefs {

    public static final String PREFS_NAME = "WeighingSignPrefs";

    private static SharedPreferences getPrefs() {
        return MainApplication.mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isWeighingSignOn() {
        return getPrefs().getBoolean("weighing_sign_on", true);
    }

    public static void setWeighingSignOn(boolean on) {
        getPrefs().edit().putBoolean("weighing_sign_on", on).commit();
    }

    public static boolean isCompareOn() {
        return getPrefs().getBoolean("compare_on", false);
    }

    public static void setCompareOn(boolean on) {
        getPrefs().edit().putBoolean("compare_on", on).commit();
    }

    public static int getShowType() {
        // setShowType stores any int; only the default of 1 is chosen here, and keeping to the 0
        // to 2 range is left to callers.
        return getPrefs().getInt("show_type", 1);
    }

    public static void setShowType(int type) {
        getPrefs().edit().putInt("show_type", type).commit();
    }

    /** One time per user: for example user 42 is kept under "open_time_42". */
    public static void saveOpenTime(int userId, long time) {
        // Written with putLong, so it must be read back with getLong under the same per-user key.
        getPrefs().edit().putLong("open_time_" + userId, time).commit();
    }
}
