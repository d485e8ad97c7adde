/*
 * Keeps one boolean flag per user in a private SharedPreferences file, recording whether the
 * report-page guidance has been shown; the getter and setter build the same per-user key.
 */
package com.fenvatia.scaleen.ui.scale.report.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvatia.scaleen.MainApplication;

/**
 * 功能: 简单记录是否展示过报表页新手引导
 */
public class WeightReportGuidance {

    private static final String PREFS_NAME = "weight_report_guidance";
    private static final String KEY_GUIDANCE_SHOWED = "weight_report_guidance_showed";

    /**
     * The key is the base key with the user id appended as digits, so user 7 uses
     * "weight_report_guidance_showed7"; a user with no stored value reads false.
     */
    public static boolean isGuidanceShowed(int userId) {
        SharedPreferences prefs = MainApplication.mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean(KEY_GUIDANCE_SHOWED + userId, false);
    }

    public static void setGuidanceShowed(int userId, boolean showed) {
        SharedPreferences prefs = MainApplication.mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = prefs.edit();
        e.putBoolean(KEY_GUIDANCE_SHOWED + userId, showed);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // an immediate isGuidanceShowed sees the new value.
        e.apply();
    }

}
