/*
 * The builder makes a fresh dialog on every create call, with the loading layout as its content;
 * the caller shows and dismisses it.
 */
package com.fenvatia.scale.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;

import com.fenvatia.scaleen.R;

/**
 * The loading dialog of the base screens (YmBasicActivity, BaseFragment): a spinner on a dimmed,
 * borderless window that an outside tap never closes.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class CustomDialogBuilder {

        private final Context context;

        public CustomDialogBuilder(Context context) {
            this.context = context;
        }

        /**
         * cancelable: whether the back key closes the dialog. The dialog is returned unshown.
         */
        public CustomDialog create(boolean cancelable) {
            CustomDialog dialog = new CustomDialog(context, R.style.dialog);
            // Inflated with a null root, so the layout_ attributes on the layout's root are
            // ignored.
            dialog.setContentView(LayoutInflater.from(context).inflate(R.layout.ymdialog_loading_new, null));
            dialog.setCancelable(cancelable);
            // Set whatever cancelable is, so only the back key, when allowed, can cancel the
            // dialog.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }
}
