/*
 * Queues dialogs and shows them one at a time on the top activity of ActivityStack. The
 * constructor enqueues a bind-device dialog when both user settings allow it. showNext shows the
 * first queued dialog, and dismissing it shows the next one, except for bind-type dialogs. When no
 * dialog is found, handleShow posts a delayed check on the ActivityStack handler; release cancels
 * that check and empties the queue.
 */
package com.fenvatia.scaleen.logic.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.component.BindDeviceDialogs;
import com.fenvatia.scaleen.component.ConfirmDialog;
import com.fenvatia.scaleen.db.UserSettingsFacade;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.ui.dialog.BaseDialog;
import com.fenvatia.utils.log.LogManager;

import java.util.ArrayList;

public class DialogHelper {


	private final DialogQueue dialogQueue;
	private final Activity activity;
	public static final int DEFAULT_QUEUE_LIMIT = 5;
	/**
	 * Posted by scheduleNext and removed again by release.
	 */
	private final Runnable exitDeviceCheck = new Runnable() {
		@Override
		public void run() {
			UserBase userBase = UserInfoManager.getInstance()
					.getCurrentUser();
			if (userBase != null) {
				int exitDevice = userBase.getExitDevice();
			}

		}
	};
	public DialogHelper(Activity activity) {
        this.activity = activity;
        dialogQueue = new DialogQueue(activity);
        checkBindDialog();
    }
	private void checkBindDialog(){
		if ( activity == null) {
			return ;
		}
		//两个条件都满足时才加入绑定设备弹框
		if (UserSettingsFacade.shouldShowBindDialog() && UserSettingsFacade.isBindDialogAllowed()) {
		ConfirmDialog confirmDialog = new BindDeviceDialogs.BindDeviceDialogBuilder(
				this.activity, BIND_DIALOG_TYPE).create();
		dialogQueue.enqueue(confirmDialog);
}
	}
	/**
	 * The dialog type the dismiss listener checks; dismissing a dialog of this type does not
	 * advance the queue.
	 */
	private static final int BIND_DIALOG_TYPE = 2;
    
    private class DialogQueue {
        private final ArrayList<BaseDialog> dialogs;
        private BaseDialog currentDialog = null;
        /**
         * Replaced on each handleShow by the current top activity, so the constructor's activity
         * is only a starting value.
         */
        private Activity activity;

        DialogQueue(Activity activity) {
            dialogs = new ArrayList<BaseDialog>();
            this.activity = activity;
        }

        private void handleShow() {
        	// Only one dialog is shown at a time; a call while one is visible does nothing.
        	if(currentDialog != null && currentDialog.isShowing()){
        		return;
        	}
        	 activity = ActivityStack.getInstance()
     				.getTopActivity();
        	// With no usable top activity the queue is left as it is for a later call.
        	if(activity == null || activity.isFinishing()){
				return; 
			}
        	LogManager.getInstance().debug("", "test:mainIconsLayout handleShow!"+dialogs.size());
			for (int i = 0; i < dialogs.size();) {

				final BaseDialog dialog = dialogs.get(i);
				if (dialog == null) {
					dialogs.remove(i);
					i++;
					continue;
				} else {
					// The dialog leaves the queue before it is shown, so enqueueing it again later
					// is accepted.
					dialogs.remove(i);
					dialog.show();
					currentDialog = dialog;
					// For the bind type, the chain stops here until showNext is called again.
					dialog.setOnDismissListener(new Dialog.OnDismissListener() {

						@Override
						public void onDismiss(DialogInterface dialog1) {
							if(dialog.getDialogType() == BIND_DIALOG_TYPE){//绑定弹框
								return;
							}
							onDialogDismissed();
						}
					});
					return;

				}
			}
			
			// Reached only when the loop finds no non-null dialog to show.
			scheduleNext();
        }

		public void enqueue(BaseDialog dialog) {
			// Duplicates are ignored, compared by equals.
			if (!dialogs.contains(dialog)) {
				dialogs.add(dialog);
			}
			
		}

		public void scheduleNext() {
			ActivityStack.getInstance().getHandler().postDelayed(exitDeviceCheck, 10);
		}

        public int size() {
            return dialogs != null ? dialogs.size() : 0;
        }
        public void clearQueue() {
            for (int i = 0; i < dialogs.size(); i++) {
            	final BaseDialog dialog = dialogs.get(i);
            }
            dialogs.clear();
        }
        public void onDialogDismissed(){
        	currentDialog = null;
        	handleShow();
        }
    }

	public void release() {
		dialogQueue.clearQueue();
		// Cancels a pending exitDeviceCheck posted by scheduleNext.
		ActivityStack.getInstance().getHandler().removeCallbacks(exitDeviceCheck);
	}

	public void showNext() {
		dialogQueue.handleShow();

	}

	public int getQueueSize() {
		return dialogQueue != null ? dialogQueue.size() : 0;
	}

}
