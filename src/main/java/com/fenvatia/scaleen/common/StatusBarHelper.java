/*
 * Reads the window's flags first, then the decor view's system UI flags; either flag being set
 * gives true.
 */
package com.fenvatia.scaleen.common;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * Whether a screen draws under the status bar (made translucent, or laid out full screen), so
 * its title has to move down by the bar's height.
 */
public class StatusBarHelper {

    public static boolean isStatusBarTranslucent(Activity activity) {
        // A missing activity or window gives false instead of a crash.
        if (activity == null || activity.getWindow() == null) {
            return false;
        }
        int flags = activity.getWindow().getAttributes().flags;
        if ((flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
            return true;
        }
        int ui = activity.getWindow().getDecorView().getSystemUiVisibility();
        return (ui & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0;
    }
}
