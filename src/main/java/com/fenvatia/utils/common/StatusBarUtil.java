/*
 * Reads system bar sizes and changes how an Activity window draws its status bar, using static
 * methods with no shared state. Heights come from the platform's status_bar_height and
 * navigation_bar_height dimension resources, and are 0 when the resource is absent.
 * getNavigationBarHeightCompat first checks a global setting whose key depends on the device
 * brand, and only then checks whether the navigation bar's background view is visible. For
 * colouring, setTransparentStatusBar or setTranslucentStatusBar calls setStatusBarColorWithMode.
 * Below API 23 that method falls back to setStatusBarFallback; otherwise it calls
 * applyWindowStatusBarColor, which sets decor layout flags before applying the colour.
 */
package com.fenvatia.utils.common;

import androidx.annotation.ColorInt;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 更改状态栏的工具类
 */

public class StatusBarUtil {

    /**
     * 设置toolbar顶部padding距离状态栏的距离
     * @param view 会在此view顶部增加状态栏的高度
     */
    public static void setStatusBarPadding(ViewGroup view) {
        // Left, right and bottom padding are kept; the top value is view.getTop() plus the status
        // bar height in pixels.
        view.setPadding(view.getPaddingLeft(), view.getTop() + StatusBarUtil.getStatusBarHeight(view.getContext()), view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * setLayoutFullscreenFlags reads this gate, and because it returns true, that method always
     * applies its flags and never reaches its false branch.
     */
    private static boolean isAlwaysEnabled() {
        return true;
    }

    /**
     * Returns 0 when hasNavigationBar finds no visible bar view, so a bar that is hidden or absent
     * in this window adds no height.
     */
    public static int getNavigationBarHeight(Activity activity) {
        int height = 0;
        if (hasNavigationBar(activity)) {
            height = getNavigationBarHeightRes(activity);
        }
        return height;
    }

    /**
     * Picks the Settings.Global key that isNavigationBarMinimized reads. Build.BRAND is compared
     * without case, and an empty or unrecognised brand gets the default key.
     */
    public static String getNavigationBarModeKey() {
        String deviceName = Build.BRAND;
        if (TextUtils.isEmpty(deviceName)) {
            return "navigationbar_is_min";
        }
        if (deviceName.equalsIgnoreCase("HUAWEI")) {
            return "navigationbar_is_min";
        } else if (deviceName.equalsIgnoreCase("XIAOMI")) {
            return "force_fsg_nav_bar";
        } else if (deviceName.equalsIgnoreCase("VIVO")) {
            return "navigation_gesture_on";
        } else if (deviceName.equalsIgnoreCase("OPPO")) {
            return "navigation_gesture_on";
        } else {
            return "navigationbar_is_min";
        }
    }

    /**
     * getIdentifier returns 0 when the platform has no such dimension, so a 0 result here means
     * the height is unknown, not measured.
     */
    private static int getNavigationBarHeightRes(Context context) {
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * 获取底部 NavigationBar高度，导航栏最小化时返回0
     *
     * @param context 需为Activity
     * @return NavigationBar高度
     */
    public static int getNavigationBarHeightCompat(Context context) {

        // 用于保存 NavigationBar高度
        int realNavigationBarHeight = 0;
        // A minimized bar returns 0 before the cast below runs, so a non-Activity context fails
        // with ClassCastException only when the bar is not minimized.
        if (isNavigationBarMinimized(context)) {
            //最小化的Navigationbar时，就不需要了
            realNavigationBarHeight = 0;
        } else {
            realNavigationBarHeight = getNavigationBarHeight((Activity) context);
        }
        return realNavigationBarHeight;
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Gives the height in pixels for the current display density, or 0 if the resource lookup
        // fails.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 判断是否有底部NavigationBar
     *
     * @param activity
     * @return
     */
    public static boolean hasNavigationBar(Activity activity) {
        // The lookup searches only this Activity's window; null, GONE and INVISIBLE all count as
        // no bar.
        View view = activity.findViewById(android.R.id.navigationBarBackground);
        if (view == null) {
            return false;
        } else {
            int visible = view.getVisibility();// 获取visible值
            int noView = View.GONE;
            if (visible == noView || visible == View.INVISIBLE) {// 如果见不到
                return false;
            } else {
                return true;
            }
        }
    }

    public static boolean isNavigationBarMinimized(Context context) {
        // A missing setting reads as the default 0, meaning not minimized; any nonzero value, not
        // just 1, counts as minimized.
        int flag = Settings.Global.getInt(context.getContentResolver(), getNavigationBarModeKey(), 0);
        return flag != 0;
    }

    private static boolean applyStatusBarColor(Activity activity, @ColorInt int color) {
        Window window = activity.getWindow();
        return applyWindowStatusBarColor(window, color);
    }

    private static boolean applyWindowStatusBarColor(Window window, @ColorInt int color) {
        if (null == window) return false;
        // setStatusBarColor exists from API 21 onward; below that nothing is applied, and false
        // tells the caller so.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = window.getDecorView();
            setLayoutFullscreenFlags(decorView);
            // The window must draw system bar backgrounds and must not be translucent for
            // setStatusBarColor to show the colour. The layout flags set just before let content
            // extend under the bar.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(color);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 将状态栏沉浸
     *
     * @param activity Activity
     * @return
     */
    public static boolean setTransparentStatusBar(Activity activity) {

        return setTranslucentStatusBar(activity,false);
    }

    public static boolean setStatusBarColorWithMode(Activity activity, @ColorInt int color, boolean darkmode) {


        if (null == activity) return false;
        Window window = activity.getWindow();
        if(null == window) return false;

        // Below API 23 the colour and darkmode arguments are ignored; the fallback only makes the
        // bar transparent or translucent.
        if ( android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return setStatusBarFallback(activity);
        } else {
            applyWindowStatusBarColor(window, color);

            // Dark mode asks for dark status bar content through LIGHT_STATUS_BAR, a flag
            // available from API 23, which this branch guarantees.
            if (darkmode){
                View decorView = window.getDecorView();
                //状态栏文字为深色
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

            }
            return true;
        }
    }

    public static boolean setTranslucentStatusBar(Activity activity,boolean dark){

        // Passes fully transparent as the colour, so on API 23 and up the bar shows whatever is
        // laid out beneath it.
        return setStatusBarColorWithMode(activity, activity.getResources().getColor(android.R.color.transparent), dark);
    }

    /**
     * 设置状态栏透明并配置文字样式
     *
     * @param activity Activity实例
     * @param isLightTheme true表示浅色主题（深色文字），false表示深色主题（浅色文字）
     */
    public static void setStatusBarTransparentAndStyle(Activity activity, boolean isLightTheme) {
        // 设置状态栏透明
        com.fenvatia.utils.common.StatusBarUtil.setTransparentStatusBar(activity);
        // 设置文字颜色
        com.fenvatia.utils.common.StatusBarUtil.setStatusBarDarkText(activity, isLightTheme);
    }

    /**
     * 设置状态栏文字颜色
     * @param activity Activity实例
     * @param isLightTheme true表示浅色主题（深色文字），false表示深色主题（浅色文字）
     */
    public static void setStatusBarDarkText(Activity activity, boolean isLightTheme){
        View decor = activity.getWindow().getDecorView();
        // setSystemUiVisibility replaces the previous flag set, so both branches include
        // LAYOUT_FULLSCREEN to keep content drawn under the status bar.
        if (isLightTheme) {
            //状态栏文字为深色
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            // Leaving out LIGHT_STATUS_BAR gives light status bar content; LAYOUT_STABLE keeps
            // insets steady when bars show or hide.
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    private static boolean setStatusBarFallback(Activity activity){
        int osVersion = android.os.Build.VERSION.SDK_INT;

        // This runs only below API 23. Under 21, the translucent flag is the only way to see
        // through the bar; on 21 and 22 a transparent colour is applied instead.
        if(osVersion < 21){

            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            return true;
        }else if(osVersion >=21){
            return applyStatusBarColor(activity, activity.getResources().getColor(android.R.color.transparent));
        }else{
            return false;
        }
    }

    /**
     * Returns true whenever isAlwaysEnabled does, which is every call; applyWindowStatusBarColor
     * calls it before changing the window flags.
     */
    public static boolean setLayoutFullscreenFlags(View decorView){
       if(isAlwaysEnabled()){
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            return true;
        }else{
            return false;
        }
    }
}
