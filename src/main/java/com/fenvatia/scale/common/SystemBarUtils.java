/*
 * Reads status and navigation bar heights from the platform's dimen resources and decides whether
 * a navigation bar is shown, using its background view or a per-brand Settings.Global key. It also
 * changes the status bar's color, transparency and icon contrast. setStatusBarMode chains
 * setTranslucentStatus, setTransparentStatusBar and setStatusBarColor, which on API 23 and above
 * goes through setStatusBarColorLollipop and setLayoutFullScreen. setSystemUiFlags then overwrites
 * the decor view's UI flags. Below API 23, setTranslucentKitKat chooses between the
 * translucent-status window flag and a transparent color.
 */
package com.fenvatia.scale.common;

import androidx.annotation.ColorInt;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class SystemBarUtils {

	/**
	 * Always true, so setLayoutFullScreen always changes the view's flags.
	 */
	private static boolean isTranslucentSupported() {
		return true;
	}


	/**
	 * 获取手机底部虚拟按键 高度
	 */
	public static int getNavigationBarHeight(Activity activity) {
		// Returns 0 when the navigationBarBackground view is missing, GONE or INVISIBLE; otherwise
		// it returns the system navigation_bar_height dimension.
		if (hasNavigationBar(activity)) {
			return getNavigationBarHeightPx(activity);
		}

		return 0;
	}


	public static String getNavigationBarKey() {
		// Maps Build.BRAND, ignoring case, to the Settings.Global key read by
		// isNavigationBarHidden; an empty or unmatched brand gets navigationbar_is_min.
		String brand = Build.BRAND;
		if (TextUtils.isEmpty(brand)) {
			return "navigationbar_is_min";
		}

		if (brand.equalsIgnoreCase("HUAWEI")) {
			return "navigationbar_is_min";
		}
		else if (brand.equalsIgnoreCase("XIAOMI")) {
			return "force_fsg_nav_bar";
		}
		else if (brand.equalsIgnoreCase("VIVO")) {
			return "navigation_gesture_on";
		}
		else if (brand.equalsIgnoreCase("OPPO")) {
			return "navigation_gesture_on";
		}
		else {
			return "navigationbar_is_min";
		}
	}

	/**
	 * 底部虚拟按键的高度
	 */
	@SuppressWarnings("deprecation")
	private static int getNavigationBarHeightPx(Context context) {
		// getIdentifier returns 0 when the system has no such dimension, and the height is then
		// reported as 0.
		int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
		if (id > 0) {
			int statusBarHeight = context.getResources().getDimensionPixelSize(id);
			return statusBarHeight;
		}
		return 0;
	}



	public static int getNavigationBarHeightCompat(Context context) {
		// The context must be an Activity, because it is cast for getNavigationBarHeight; a bar
		// hidden by the setting returns 0 before the cast is reached.
		if (isNavigationBarHidden(context)) {
			return 0;
		}

		return getNavigationBarHeight((Activity)context);
	}

	/**
	 * 获取状态栏高度
	 */
	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (id > 0) {
			int statusBarHeight = context.getResources().getDimensionPixelSize(id);
			return statusBarHeight;
		}
		return 0;
	}


	public static boolean hasNavigationBar(Activity activity) {
		View v = activity.findViewById(android.R.id.navigationBarBackground);

		if (v == null)
			return false;

		int vis = v.getVisibility();
		if (vis == View.GONE || vis == View.INVISIBLE)
			return false;
		else
			return true;
	}




	/** 导航栏是否隐藏 */
	public static boolean isNavigationBarHidden(Context context) {
		// A missing setting reads as 0, meaning not hidden; any nonzero value counts as hidden.
		int hidden =  Settings.Global.getInt(context.getContentResolver(), getNavigationBarKey(), 0);
		if (hidden != 0) {
			return true;
		}

		return false;
	}

	/**
	 * 设置提示栏颜色
	 */
	private static boolean setStatusBarColorCompat(Activity activity, @ColorInt int statusColor) {
		return setStatusBarColorLollipop(activity.getWindow(), statusColor);
	}

	/**
	 * 设置提示栏颜色
	 */
	private static boolean setStatusBarColorLollipop(Window window, @ColorInt int statusColor) {
		if (window == null) {
			return false;
		}

		// Below API 21 nothing is changed and false is returned.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			return false;
		}

		// The window must draw system bar backgrounds with the translucent flag cleared, or
		// setStatusBarColor has no visible effect.
		setLayoutFullScreen(window.getDecorView());

		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.setStatusBarColor(statusColor);

		return true;
	}

	public static boolean setTranslucentStatus(Activity activity) {
		return setTransparentStatusBar(activity, false);
	}

	/**
	 * 设置窗口的状态栏颜色
	 * @param activity
	 * @param statusBarColor - 要设置的颜色
	 * @param isDarkFont - 状态栏前景字体是深色还是浅色
	 */
	public static boolean setStatusBarColor(Activity activity, @ColorInt int statusBarColor, boolean isDarkFont) {
		if (activity == null) {
			return false;
		}

		Window window = activity.getWindow();
		if (window == null) {
			return false;
		}
		// On API 23 and above this returns true whatever setStatusBarColorLollipop returned.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			setStatusBarColorLollipop(window, statusBarColor);
			if (isDarkFont) {
				// This call replaces the flags set by setLayoutFullScreen rather than adding to
				// them.
				window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			}
			return true;
		}

		return setTranslucentKitKat(activity);
	}

	public static boolean setTransparentStatusBar(Activity activity, boolean isDarkFont) {
		// Passes the transparent system color, so the color path yields a fully transparent status
		// bar.
		return setStatusBarColor(activity, activity.getResources().getColor(android.R.color.transparent), isDarkFont);
	}

	/**
	 * 根据设置一级页面的状态栏，背景全透明，字体为深色</br>
	 * 二级/三级页面的状态栏，背景全透明，字体为浅色
	 */
	public static void setStatusBarMode(Activity activity, boolean level) {
		setTranslucentStatus(activity);
		setSystemUiFlags(activity, level);
	}

	/**
	 * 设置一级页面/二级/三级页面状态栏字体的颜色模式
	 */
	public static void setSystemUiFlags(Activity activity, boolean level) {
		View decorView = activity.getWindow().getDecorView();
		if (level) {
			// true asks for dark status bar icons over a layout that extends under the status bar;
			// false keeps light icons with a stable layout. Either branch replaces all flags set
			// earlier.
			decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		} else {
			decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		}
	}

	/**
	 * 设置透明状态栏
	 * @param activity
	 */
	private static boolean setTranslucentKitKat(Activity activity) {
		// Up to API 20 the translucent window flag is used; API 21 and 22 reach the branch below
		// from setStatusBarColor and get a transparent color instead.
		if (Build.VERSION.SDK_INT < 21) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			return true;
		}

		if (Build.VERSION.SDK_INT >= 21) {
			return setStatusBarColorCompat(activity, activity.getResources().getColor(android.R.color.transparent));
		}

		return false;
	}

	public static boolean setTranslucentLollipop(Activity activity) {
		// Both branches end at return false.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = activity.getWindow();

			setLayoutFullScreen(window.getDecorView());

			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(activity.getResources().getColor(android.R.color.transparent));
		}

		return false;
	}



	public static boolean setLayoutFullScreen(View rootView) {
		if (isTranslucentSupported()) {
			// Each setSystemUiVisibility call replaces the whole flag set, so only
			// SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN remains after this pair.
			rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			return true;
		}

		return false;
	}
}
