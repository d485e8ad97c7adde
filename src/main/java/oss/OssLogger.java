/*
 * Wraps android.util.Log at five levels under the one tag "OSS-Android-SDK", with a single static
 * switch deciding whether anything is written; enableDebug and disableDebug flip it for all
 * callers.
 */
package oss;

import android.util.Log;

public class OssLogger {
    private static final String TAG = "OSS-Android-SDK";
    /**
     * Starts false, so every level, error and warn included, stays silent until enableDebug is
     * called.
     */
    private static boolean debugEnabled;

    public static void disableDebug() {
        debugEnabled = false;
    }

    public static void enableDebug() {
        debugEnabled = true;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void debug(String content) {
        if (debugEnabled) {
            Log.d(TAG, content);
        }
    }

    public static void error(String content) {
        if (debugEnabled) {
            Log.e(TAG, content);
        }
    }

    public static void info(String content) {
        if (debugEnabled) {
            Log.i(TAG, content);
        }
    }

    public static void verbose(String content) {
        if (debugEnabled) {
            Log.v(TAG, content);
        }
    }

    public static void warn(String content) {
        if (debugEnabled) {
            Log.w(TAG, content);
        }
    }
}
