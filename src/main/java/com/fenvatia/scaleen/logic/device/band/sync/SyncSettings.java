/*
 * A process-wide singleton over one boolean preference in the band_sync file; the first context
 * passed in is the one used.
 */
package com.fenvatia.scaleen.logic.device.band.sync;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether the app syncs with the band: a change of the user's band goals turns it on, so the
 * next sync carries them to the band. Kept in the app's preferences.
 */
public class SyncSettings {

    private static SyncSettings instance;

    private final SharedPreferences prefs;

    private SyncSettings(Context context) {
        // The application context is kept, so holding the singleton does not hold an activity.
        prefs = context.getApplicationContext().getSharedPreferences("band_sync", Context.MODE_PRIVATE);
    }

    public static synchronized SyncSettings getInstance(Context context) {
        if (instance == null) {
            instance = new SyncSettings(context);
        }
        return instance;
    }

    public void setSyncEnabled(boolean enabled) {
        // apply() writes to disk in the background, but isSyncEnabled sees the new value at once.
        prefs.edit().putBoolean("sync_enabled", enabled).apply();
    }

    public boolean isSyncEnabled() {
        // Off until it is first set.
        return prefs.getBoolean("sync_enabled", false);
    }
}
