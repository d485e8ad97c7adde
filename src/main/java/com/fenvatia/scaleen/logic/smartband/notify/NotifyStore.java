/*
 * Keeps each user's forwarded package list in the app's private preferences, one string per user.
 */
package com.fenvatia.scaleen.logic.smartband.notify;

import android.content.Context;

import com.fenvatia.scaleen.MainApplication;

/**
 * The apps whose notifications each user sends to the band, as package names joined by ";"
 * (e.g. "com.a;com.b;"), kept in the app's preferences.
 */
public class NotifyStore {

    private static final String PREFS = "band_notify";

    public static String getPackages(int userId) {
        // The key is "packages_" plus the user id, and a user with nothing stored gets "".
        return MainApplication.mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString("packages_" + userId, "");
    }

    public static void savePackages(int userId, String packages) {
        MainApplication.mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("packages_" + userId, packages == null ? "" : packages).apply();
    }
}
