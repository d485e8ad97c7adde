/*
 * Holds Fitbit authorisation values, a weight unit, a timeout and per-user Fitbit and Google Fit
 * switches in a private SharedPreferences file, opened lazily by getPrefs from
 * MainApplication.mContext. Every setter writes one key with a synchronous commit, and clearAll
 * resets the shared keys through those same setters.
 */
package com.fenvatia.scaleen.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.common.CommonUtils;

public class FitbitPrefs {
    private static final String PREFS_NAME = "FitbitSharedPreference";
    public static final String KEY_ACCESS_TOKEN = "access_token";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_EXPIRES_IN = "expires_in";
    public static final String KEY_TOKEN_TYPE = "token_type";
    public static final String KEY_ACCESS_TIME = "access_time";

    public static final String KEY_WEIGHT_UNIT = "weightUnit";
    public static final String KEY_OPEN_FITBIT = "open_fitbit";
    public static final String KEY_OPEN_GOOGLE_FIT = "open_google_fit";
    public static final String KEY_TIME_OUT = "time_out";


    private static SharedPreferences prefs;

    public static String getAccessToken() {
        return getPrefs().getString(KEY_ACCESS_TOKEN, "");
    }

    public static String getAccessTime() {
        return getPrefs().getString(KEY_ACCESS_TIME, "");
    }

    public static String getExpiresIn() {
        return getPrefs().getString(KEY_EXPIRES_IN, "");
    }

    public static int getOpenFitbit(int userId) {
        // The key is the user id followed by the key name, so user 42 reads "42open_fitbit"; an
        // unset switch reads as 0.
        return getPrefs().getInt(userId + KEY_OPEN_FITBIT, 0);
    }

    public static int getTimeOut() {
        return getPrefs().getInt(KEY_TIME_OUT, 0);
    }

    public static String getTokenType() {
        return getPrefs().getString(KEY_TOKEN_TYPE, "");
    }

    public static String getUserId() {
        return getPrefs().getString(KEY_USER_ID, "");
    }

    public static String getWeightUnit() {
        return getPrefs().getString(KEY_WEIGHT_UNIT, "");
    }

    public static int getOpenGoogleFit(int userId) {
        return getPrefs().getInt(userId + KEY_OPEN_GOOGLE_FIT, 0);
    }

    public static SharedPreferences getPrefs() {
        if (null == prefs) {
            prefs = MainApplication.mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static void clearAll() {
        // Each reset is a separate setter call with its own commit.
        setAccessToken("");
        setUserId("");
        setExpiresIn("");
        setTokenType("");
        setAccessTime("");
        // setWeightUnit ignores its argument, so this stores lb or kg according to the language
        // rather than an empty string.
        setWeightUnit("");
        // Only the open_fitbit key for this one id is written. Switches stored under other user
        // ids, and all open_google_fit keys, keep their values.
        setOpenFitbit(0, 199999999);
        setTimeOut(0);
    }

    public static void setAccessTime(String str) {
        getPrefs().edit().putString(KEY_ACCESS_TIME, str).commit();
    }

    public static void setAccessToken(String str) {
        getPrefs().edit().putString(KEY_ACCESS_TOKEN, str).commit();
    }

    public static void setExpiresIn(String str) {
        getPrefs().edit().putString(KEY_EXPIRES_IN, str).commit();
    }

    public static void setTimeOut(int i) {
        getPrefs().edit().putInt(KEY_TIME_OUT, i).commit();
    }

    public static void setTokenType(String str) {
        getPrefs().edit().putString(KEY_TOKEN_TYPE, str).commit();
    }

    public static void setUserId(String str) {
        getPrefs().edit().putString(KEY_USER_ID, str).commit();
    }

    public static void setWeightUnit(String str) {
        // The value passed in is replaced: language index 2 stores "lb" and any other index stores
        // "kg", so a caller cannot choose the unit directly.
        if (CommonUtils.getLanguageIndex() == 2) {
            str = "lb";
        } else {
            str = "kg";
        }
        getPrefs().edit().putString(KEY_WEIGHT_UNIT, str).commit();
    }

    public static void setOpenGoogleFit(int i, int userId) {
        // The arguments are the value and then the user id, the reverse of the getters, which take
        // only an id; the key is built as in getOpenFitbit.
        getPrefs().edit().putInt(userId + KEY_OPEN_GOOGLE_FIT, i).commit();
    }

    public static void setOpenFitbit(int i, int userId) {
        getPrefs().edit().putInt(userId + KEY_OPEN_FITBIT, i).commit();
    }
}
