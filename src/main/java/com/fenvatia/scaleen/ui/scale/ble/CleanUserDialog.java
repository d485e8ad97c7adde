/*
 * Asks for confirmation before deleting users stored on the scale, with at most one such dialog at
 * a time. Confirming dismisses the dialog and opens DelUserActivity with the user list.
 */
package com.fenvatia.scaleen.ui.scale.ble;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.ActivityTransitions;
import com.fenvatia.scaleen.component.ConfirmDialog;
import com.fenvatia.scaleen.ui.scale.devices.DelUserActivity;

import java.util.ArrayList;

/**
 * 提示删除秤上用户的对话框
 */
public class CleanUserDialog {

	protected static final String TAG = "CleanUserDialog";
	/**
	 * Set once the dialog is shown and cleared only by the positive button, so while it is true
	 * every further show call returns without building a dialog.
	 */
	public static boolean showing;
	private static ConfirmDialog dialog;

	/**
	 * 弹出删除用户提示，确认后打开删除用户界面
	 */
	public static void show(final Activity activity, final ArrayList<Integer> userlist) {
		// 用户列表为空，或者activity 为空，返回；
		if (userlist == null || userlist.size() == 0 || activity == null) {
			return;
		}

		if (showing) {
			return;
		}
		dialog = new ConfirmDialog(activity, activity.getResources().getString(R.string.deluser_dialog_title),
				activity.getResources().getString(R.string.deluser_dialog_message));

		// Not cancelable, so back presses and outside taps cannot close it; the positive button is
		// the only way out and the only place where showing is reset.
		dialog.setCancelable(false);
		dialog.setPositiveButton(R.string.sure, (dialog1, whichButton) -> {
            onDeleteConfirmed(activity, userlist, dialog1, whichButton);
        });
		dialog.show();
		showing = true;
	}

	private static void onDeleteConfirmed(Activity activity, ArrayList<Integer> userlist, DialogInterface dialog1, int whichButton) {

        if (activity != null) {
            dialog.dismiss();
            showing = false;

            Intent intent = new Intent(activity, DelUserActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The list travels as a serializable extra under this key, so DelUserActivity has to
            // read the same key.
            intent.putExtra("userlist_key", userlist);
            activity.startActivity(intent);
            ActivityTransitions.startTransition(activity, 0);
        }
    }
}
