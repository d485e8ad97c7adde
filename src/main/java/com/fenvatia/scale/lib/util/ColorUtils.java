/*
 * Resolves a color resource id to its packed int color through the context's resources, without
 * applying a theme.
 */
package com.fenvatia.scale.lib.util;

import android.content.Context;

import androidx.annotation.ColorRes;

public class ColorUtils {

	public static int getColor(final Context context,final @ColorRes int id) {
		return context.getResources().getColor(id);
	}
}
