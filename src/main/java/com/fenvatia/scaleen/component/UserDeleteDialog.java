/*
 * Builds a small, fixed-size, centered confirmation dialog with a title, a message and one OK
 * button, from the ymdialog_deluser layout. Setters store texts, the OK listener and an optional
 * message size. create() writes them into the layout, fills in built-in defaults for an empty
 * title or OK label, and sizes the window to 200 by 130 dp. create() returns the dialog unshown,
 * and outside taps don't close it.
 */
package com.fenvatia.scaleen.component;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;

import org.apache.commons.lang.StringUtils;

public class UserDeleteDialog extends Dialog {

    public UserDeleteDialog(Context context) {
        super(context);
    }

    public UserDeleteDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class UserDeleteDialogBuilder {
        private Context context;
        private String title = null;
        private String message = null;
        private String okText = null;
        private OnClickListener okListener;
        private View contentView;
        /**
         * -1 keeps the layout's own text size, since create() applies only values above zero, in
         * sp.
         */
        private int messageTextSize = -1;

        public UserDeleteDialogBuilder(Context context) {
            this.context = context;
        }

        public UserDeleteDialogBuilder(Context context, String message) {
            this.context = context;
            this.message = message;
        }


        public UserDeleteDialogBuilder(Context context, String title, String message) {
            this.context = context;
            this.title = title;
            this.message = message;
        }

        public UserDeleteDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final UserDeleteDialog dialog = new UserDeleteDialog(context,
                    R.style.dialog);
            View layout = inflater.inflate(R.layout.ymdialog_deluser, null);
            dialog.setContentView(layout);

            TextView titleTv = ((TextView) layout.findViewById(R.id.txtTile));
            // StringUtils.isEmpty treats null and "" alike, so either one gives the built-in
            // default title.
            titleTv.setText(StringUtils.isEmpty(title) ? "温馨提示" : title);

            // The result is written back into okText: "Delete" becomes " Delete ", and a second
            // create() on the same builder pads it again to "  Delete  ".
            okText = StringUtils.isEmpty(okText) ? " 确 定 " : " " + okText + " ";
            if (okText != null) {
                ((TextView) layout.findViewById(R.id.txtBtnOk)).setText(okText);
                // set the ok button
                if (okListener != null) {
                    ((TextView) layout.findViewById(R.id.txtBtnOk))
                            .setOnClickListener(new android.view.View.OnClickListener() {
                                // Forwards the tap as BUTTON_POSITIVE with this dialog. It does
                                // not dismiss, so closing is left to the listener.
                                public void onClick(View v) {
                                    okListener.onClick(dialog, Dialog.BUTTON_POSITIVE);
                                }
                            });
                }

            } else {
                // if no ok button just set the visibility to GONE
                layout.findViewById(R.id.txtBtnOk).setVisibility(View.GONE);
            }

            // set the content message
            if (message != null) {
                // A null message leaves the layout's text, and the custom size applies only when a
                // message is set.
                TextView txtShowMsg = ((TextView) layout.findViewById(R.id.txtShowMsg));
                txtShowMsg.setText(message);
                if (messageTextSize > 0) {
                    txtShowMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, messageTextSize);
                }
            }
            // Sets the same layout a second time; the first setContentView already attached it.
            dialog.setContentView(layout);

            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.gravity = Gravity.CENTER;
            // Fixed 200 x 130 dp converted to pixels for this context, so the window does not grow
            // with its text.
            params.width = AppDeviceUtils.dpToPxWithContext(context, 200);
            params.height = AppDeviceUtils.dpToPxWithContext(context, 130);
            params.format = PixelFormat.TRANSLUCENT; // 设置成透明
            dialog.getWindow().setAttributes(params);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }


        /**
         * Set the ok button resource and listener
         */
        public UserDeleteDialogBuilder setOkButton(
                int okButtonTextId, OnClickListener listener) {
            // Resource text is read at call time, and create() then pads it or uses the default.
            this.okText = (String) context.getText(okButtonTextId);
            this.okListener = listener;
            return this;
        }

        /**
         * Keeps the current OK text and changes only the listener.
         */
        public UserDeleteDialogBuilder setOkListener(OnClickListener listener) {
            this.okListener = listener;
            return this;
        }

        /**
         * Set the ok button text and listener
         */
        public UserDeleteDialogBuilder setOkButton(String okButtonText,
                                                   OnClickListener listener) {
            this.okText = okButtonText;
            this.okListener = listener;
            return this;
        }

        /**
         * Store a custom content view for the Dialog.
         */
        public UserDeleteDialogBuilder setCustomView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * Set the Dialog message from resource
         */
        public UserDeleteDialogBuilder setMessage(int messageTextId) {
            this.message = (String) context.getText(messageTextId);
            return this;
        }

        /**
         * Set the Dialog message
         *
         * @param message
         *            the message to set
         */
        public UserDeleteDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Values of zero or below keep the layout's size.
         */
        public UserDeleteDialogBuilder setMessageTextSize(int textSizeSp) {
            this.messageTextSize = textSizeSp;
            return this;
        }

        /**
         * Set the Dialog title from resource
         */
        public UserDeleteDialogBuilder setTitle(int titleId) {
            // Resource read now through the builder's context.
            this.title = (String) context.getText(titleId);
            return this;
        }

        /**
         * Set the Dialog title from String
         */
        public UserDeleteDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }
    }

}
