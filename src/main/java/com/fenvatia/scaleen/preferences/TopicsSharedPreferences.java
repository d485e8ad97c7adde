/*
 * Opens the community's preferences file on each call and reads the stored A/B test integer;
 * nothing in this class writes it.
 */
package com.fenvatia.scaleen.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvatia.scaleen.MainApplication;

/**
 * The community's stored settings. The A/B test value picks the card layout group: 1 forces the
 * even group, 2 the odd one, anything else (0 when none is stored) leaves it to the user id.
 */
public class TopicsSharedPreferences {

	private static final String PREFS_NAME = "TopicsSharedPreferences";
	private static final String KEY_AB_TEST = "ab_test_value";

	private static SharedPreferences prefs() {
		return MainApplication.mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static int getABTestValue() {
		// getInt throws ClassCastException if the key holds a value that is not an int.
		return prefs().getInt(KEY_AB_TEST, 0);
	}
}
