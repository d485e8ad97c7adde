package com.fenvatia.scale.lib.util;

import android.content.Context;

public class ColorUtils {

	public static int getColor2(final Context context,final @a.n_2 int id) {
		// Resolved through the context's Resources without a theme.
		return context.getResources().getColor(id);
	}
}
