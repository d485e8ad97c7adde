/*
 * Static methods that turn each statistics call into one log line under a common tag. Only the
 * session methods keep state: the start time, held between start and stop.
 */
package com.fenvatia.scaleen.common;

import android.content.Context;

import com.fenvatia.utils.log.LogManager;

/**
 * Usage statistics: events, page views and error reports. No analytics service is linked into
 * this build, so each record goes to the log through LogManager.
 */
public class StatisticsUtil {

    private static final String TAG = "statistics";

    /**
     * Start time of the running session in ms; 0 when no session is running.
     */
    private static long sessionStart;

    public static void init(Context context) {
        LogManager.getInstance().debug(TAG, "init " + context.getPackageName());
    }

    public static void onEvent(String eventId) {
        LogManager.getInstance().info(TAG, "event " + eventId);
    }

    public static void onPageStart(String pageName) {
        LogManager.getInstance().info(TAG, "page start " + pageName);
    }

    public static void onPageEnd(String pageName) {
        LogManager.getInstance().info(TAG, "page end " + pageName);
    }

    public static void start() {
        sessionStart = System.currentTimeMillis();
        LogManager.getInstance().info(TAG, "session start");
    }

    public static void stop() {
        // A stop without a start, or a second stop, logs 0 ms instead of a time counted from the
        // epoch.
        long duration = sessionStart == 0 ? 0 : System.currentTimeMillis() - sessionStart;
        sessionStart = 0;
        LogManager.getInstance().info(TAG, "session end after " + duration + " ms");
    }

    public static void log(String message, float value) {
        // Logged at error level, unlike the other records.
        LogManager.getInstance().error(TAG, message + " (" + value + ")");
    }
}
