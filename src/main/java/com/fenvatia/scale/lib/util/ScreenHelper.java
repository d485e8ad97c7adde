/*
 * Reads screen sizes in pixels from an Activity's default display. Width and height share one
 * cached DisplayMetrics: an Activity context refreshes it, while any other context reuses the
 * cached metrics, so a non-Activity call made before any Activity call is cast to Activity and
 * throws ClassCastException. The real height comes from Display.getRealMetrics through reflection,
 * and the navigation bar height is that real height minus the height getMetrics reports.
 */
package com.fenvatia.scale.lib.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ScreenHelper {
    /**
     * Refreshed on each width or height call made with an Activity, and reused for calls made
     * with any other context.
     */
    private static DisplayMetrics dm;

    private static DisplayMetrics getDisplayMetrics(Context context) {
        dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }


    // 获取导航栏的高度
    public static int getNavigationBarHeight(Activity activity) {
        // Both calls take an Activity, so the cached metrics are refreshed before the subtraction.
        return getRealScreenHeight(activity) - getScreenHeight(activity);
    }


    public static int getScreenHeight(Context context) {
        if (dm == null || context instanceof Activity) {
            dm = getDisplayMetrics(context);
        }
        return dm.heightPixels;
    }

    public static int getRealScreenHeight(Activity context) {
        if (context == null) {
            return 0;
        }
        int result = 0;
        int realHeight;
        Display display = context.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        @SuppressWarnings("rawtypes")
        Class c;
        try {
            // Any reflection failure is printed and the method returns 0.
            c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, metrics);
            realHeight = metrics.heightPixels;
            result = realHeight;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    //获取状态栏高度
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        try {
            // Reads the framework's internal status_bar_height dimension id by reflection and
            // resolves it to pixels; any failure is printed and the method returns 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    public static int getScreenWidth(Context context) {
        if (dm == null || context instanceof Activity) {
            dm = getDisplayMetrics(context);
        }
        return dm.widthPixels;
    }

}
