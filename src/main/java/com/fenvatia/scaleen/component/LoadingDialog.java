/*
 * Builds a loading dialog from the ymdialog_loading layout that outside taps can't close and that
 * can also be made to ignore the back key. create() returns it unshown. dismiss() consults the
 * activity stack and does nothing when there is no top Activity or that Activity is finishing.
 */
package com.fenvatia.scaleen.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class LoadingDialogBuilder {
        private Context context;

        public LoadingDialogBuilder(Context context) {
            this.context = context;
        }

        public LoadingDialog create() {
            return create(false);
        }

        /**
         * forbid true installs a key listener that consumes BACK, so the back key neither cancels
         * the dialog nor reaches default handling. Every other key returns false and is handled
         * normally.
         */
        public LoadingDialog create(boolean forbid) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final LoadingDialog dialog = new LoadingDialog(context,
                    R.style.dialog);
            dialog.setCanceledOnTouchOutside(false);
            View layout = inflater.inflate(R.layout.ymdialog_loading, null);
            dialog.setContentView(layout);
            if(forbid){
            	dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
        			
        			@Override
        			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        				if (keyCode != KeyEvent.KEYCODE_BACK) {
        					return false;
        				} else {
        					return true;
        				}

        			}
        	    });
            }
            return dialog;
        }

    }

    @Override
    public void dismiss() {
        // only dismiss while the top Activity is still alive
        Activity ac = ActivityStack.getInstance().getTopActivity();
        if (ac != null && !ac.isFinishing()) {
            super.dismiss();
        }
    }

}
