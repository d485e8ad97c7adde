/*
 * Keeps a few values in the private SharedPreferences file "user_basic_weight": one long per user
 * keyed by the decimal user id, a "lasttime" long and a permission flag. Every write uses
 * commit(), so the value is on disk before the method returns.
 */
package com.fenvatia.scaleen.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvatia.scaleen.MainApplication;

public final class BasicWeightPrefs {
	private static SharedPreferences prefs = null;

	private static final String PREFS_NAME = "user_basic_weight";
	private static final String S_HEALTH_PERMISSION_KEY = "s_health_has_premission";
	
	public static void clearLastTime() {
		getPrefs().edit().putLong("lasttime", 0).commit();
	}

	/**
	 * Returns 0 when context is null, when userId is 0, or when nothing is stored. The context is
	 * only checked; the file always comes from the application context.
	 */
	public static long getUserLong(Context context, int userId) {
		if(context == null || userId == 0) return 0;

		return getPrefs().getLong(String.valueOf(userId), 0);
	}

	public static long getLastTime() {
		return getPrefs().getLong("lasttime", 0);
	}

	/**
	 * Opened on the first call from MainApplication.mContext, which must already be set; later
	 * calls reuse the same instance.
	 */
	public static SharedPreferences getPrefs() {
		if(prefs == null) {
			prefs = MainApplication.mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		}

		return prefs;
	}
	
	
	public static boolean hasSHealthPermission() {
		return getPrefs().getBoolean(S_HEALTH_PERMISSION_KEY, false);
	}

	/**
	 * Uses the same guard as getUserLong, so a null context or user id 0 makes the write a silent
	 * no-op.
	 */
	public static void putUserLong(Context context, int userId, long time) {
		if(context == null || userId == 0) return;

		getPrefs().edit().putLong(String.valueOf(userId), time).commit();
	}

	public static void setLastTime(long time) {
		getPrefs().edit().putLong("lasttime", time).commit();
	}
	
	public static void setSHealthPermission(boolean hasPermision){
		SharedPreferences sp = getPrefs();
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(S_HEALTH_PERMISSION_KEY,hasPermision);
		editor.commit();
	}
}
