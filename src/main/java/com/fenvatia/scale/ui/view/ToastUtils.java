/*
 * Shows short toasts from plain text or a string resource through the application context;
 * showToast skips a null context.
 */
package com.fenvatia.scale.ui.view;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

	public static void showResourceToast(int resId, Context context){
		showToast(context.getResources().getString(resId), context);
	}

	public static void showToast(String text, Context context) {
		if (context == null) {
			return;
		}
		Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
	}
	
}
