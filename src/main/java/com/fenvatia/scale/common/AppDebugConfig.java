/*
 * Records whether the running app is debuggable, read from the FLAG_DEBUGGABLE bit of its
 * ApplicationInfo. isDebug reports false until init has been called with a non-null context; a
 * null context leaves the stored value unchanged.
 */
package com.fenvatia.scale.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class AppDebugConfig {

    public static final boolean DEBUG = false;

    private static Boolean debuggable;

    public static boolean isDebug() {
        if (debuggable == null) {
            return false;
        }
        return debuggable;
    }

    public  static void init(final Context appContext) {
        if (appContext != null) {
            debuggable = appContext.getApplicationInfo() != null
                    &&  (0 != (appContext.getApplicationInfo().flags
                    & ApplicationInfo.FLAG_DEBUGGABLE));
        }
    }

}
