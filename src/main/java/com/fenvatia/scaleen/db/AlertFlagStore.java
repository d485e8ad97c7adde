/*
 * Keeps alert settings in a private SharedPreferences file named alertFlags, as boolean flags and
 * hour/minute string pairs, each written with a synchronous commit. All methods go through
 * getPrefs, which opens the file once from MainApplication.mContext and then reuses it.
 */
package com.fenvatia.scaleen.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.logic.bean.AlertFlagBean;

public class AlertFlagStore {
    private static SharedPreferences alertPrefs;

    public static SharedPreferences getPrefs() {
        if (null == alertPrefs) {
            alertPrefs = MainApplication.mContext.getSharedPreferences("alertFlags", Context.MODE_PRIVATE);
        }

        return alertPrefs;
    }

    public static boolean getFlag(String flagName) {
        // An unset flag reads as true, so an alert counts as on until false is stored for it.
        return getPrefs().getBoolean(flagName, true);
    }

    public static AlertFlagBean getFlagPair(String hourKey, String minuteKey) {
        AlertFlagBean bean = new AlertFlagBean();
        // Keys that were never written come back as empty strings.
        String hour = getPrefs().getString(hourKey, "");
        String minute = getPrefs().getString(minuteKey, "");
        bean.setHour(hour);
        bean.setMinute(minute);
        return bean;
    }

    public static boolean clearAll() {
        return getPrefs().edit().clear().commit();
    }

    public static void putFlag(String flagName, boolean flagVal) {
        SharedPreferences.Editor ed = getPrefs().edit();
        ed.putBoolean(flagName, flagVal);
        ed.commit();
    }

    public static void putFlagPair(String hourKey, String hour, String minuteKey, String minute) {
        SharedPreferences.Editor ed = getPrefs().edit();
        // Both values go into one editor and one commit, so they are stored together.
        ed.putString(hourKey, hour);
        ed.putString(minuteKey, minute);
        ed.commit();
    }
}
