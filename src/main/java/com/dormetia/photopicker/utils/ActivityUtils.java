/*
 * Guards work that may finish after an activity has gone, such as PhotoLoader's result; a null
 * activity counts as not alive.
 */
package com.dormetia.photopicker.utils;

import android.app.Activity;

/**
 * Activity state checks of the photo picker.
 */
public class ActivityUtils {

    private ActivityUtils() {
    }

    /** True while the activity is neither finishing nor destroyed. */
    public static boolean isAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
