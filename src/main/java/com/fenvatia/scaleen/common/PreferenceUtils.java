/*
 * Opens the named preferences file, private to the app, on each call and reads or writes one
 * string key.
 */
package com.fenvatia.scaleen.common;

import android.content.Context;

/**
 * Text values in a named preferences file of the app.
 */
public class PreferenceUtils {

    /**
     * Empty text when the key was never written.
     */
    public static String getString(Context context, String fileName, String key) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * Written synchronously, so a read right after sees the value.
     */
    public static void putString(Context context, String fileName, String key, String value) {
        // commit blocks the calling thread until the write is stored, unlike apply.
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
