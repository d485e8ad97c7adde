/*
 * Builds and shows a centered dialog from the ymdialog_minor layout whose yes button is its only
 * wired control. create() inflates the layout, routes a yes tap to the listener from
 * setYesListener as BUTTON_POSITIVE, and shows the dialog before returning it. The dialog does not
 * dismiss itself on that tap, while an outside tap cancels it.
 */
package com.fenvatia.scaleen.component;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvatia.scaleen.R;

public class MinorDialog extends Dialog {

    public MinorDialog(Context context) {
        super(context);
    }

    public MinorDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class MinorDialogBuilder {
        private Context context;
        private OnClickListener yesListener;

        public MinorDialogBuilder(Context context) {
            this.context = context;
        }
        public MinorDialogBuilder(Context context, String message) {
            this.context = context;
        }

        public MinorDialog create() {
            LayoutInflater  inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final MinorDialog dialog = new MinorDialog(context,
                    R.style.dialog);
            View layout = inflater.inflate(R.layout.ymdialog_minor, null);
            dialog.setCanceledOnTouchOutside(true);
            // setContentView below swaps in this same view again, so the layout ends up in the
            // dialog once.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            ((TextView) layout.findViewById(R.id.txtDlgBtnYes))
                    .setOnClickListener(new android.view.View.OnClickListener() {
                        public void onClick(View v) {
                            // The yes listener is optional; without one the tap does nothing.
                            if (yesListener != null)
                            yesListener.onClick(dialog, Dialog.BUTTON_POSITIVE);                                    
                        }
                    });

            dialog.setContentView(layout);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.show();
            return dialog;
        }

        /**
         * Can be called after create(), because the click handler reads this field on every tap.
         */
        public MinorDialogBuilder setYesListener(
                OnClickListener yesListener) {
            this.yesListener = yesListener;
            return this;
        }
    }
}
