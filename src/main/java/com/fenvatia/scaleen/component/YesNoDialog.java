/*
 * Builds a two-button yes/no dialog from a layout that defaults to ymyesorno and can be swapped
 * with setLayoutId. create() inflates the layout, then applies the title, yes button, no button
 * and message in turn. Each step looks up its view by id and skips it when the layout lacks it, so
 * alternate layouts may omit any of them. Values left null keep the layout's own text, button
 * labels get a space on each side, and listeners receive the dialog but close nothing themselves.
 * The dialog is returned unshown.
 */
package com.fenvatia.scaleen.component;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.R;

import org.apache.commons.lang.StringUtils;

public class YesNoDialog extends Dialog {

    public YesNoDialog(Context context) {
        super(context);
    }

    public YesNoDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class YesNoDialogBuilder {
        private Context context;
        /**
         * Set by create(). The click handlers read it when tapped, so they get the dialog from the
         * latest create() on this builder.
         */
        private YesNoDialog dialog;

        private String title = null;
        private String message = null;
        /**
         * Inflated by create(). Any layout used must hold the ids the apply steps look for, or
         * those steps do nothing.
         */
        private int layoutId = R.layout.ymyesorno;
        private String yesText = null;
        private String noText = null;

        private OnClickListener yesListener;
        private OnClickListener noListener;

        private View contentView;

        public YesNoDialogBuilder(Context context) {
            this.context = context;
        }

        public YesNoDialogBuilder(Context context, String message) {
            this.context = context;
            this.message = message;
        }

        public YesNoDialogBuilder(Context context, String title,
                                  String message) {
            this.context = context;
            this.title = title;
            this.message = message;
        }

        private void applyExtras() {
        }

        /**
         * A null message or a missing txtDlgShowMsg view leaves the layout's text.
         */
        private void applyMessage() {
            TextView txtMsgV = (TextView) contentView
                    .findViewById(R.id.txtDlgShowMsg);
            if (message != null && txtMsgV != null) {
                txtMsgV.setText(message);
            }
        }

        private void applyNoButton() {
            // Empty keeps the layout's label. A custom one is padded with a space on each side.
            TextView txtDlgBtnNoV = (TextView) contentView
                    .findViewById(R.id.txtDlgBtnNo);
            if (txtDlgBtnNoV != null) {
                if (!StringUtils.isEmpty(noText)) {
                    txtDlgBtnNoV.setText(" " + noText + " ");
                }
                if (noListener != null) {
                    txtDlgBtnNoV.setOnClickListener(new android.view.View.OnClickListener() {
                        public void onClick(View v) {
                            noListener.onClick(dialog, Dialog.BUTTON_POSITIVE);
                        }
                    });
                }
            }
        }

        /**
         * A null title keeps the layout's text, "" clears the view, and any other value is set as
         * it is.
         */
        private void applyTitle() {
            TextView titleV = (TextView) contentView
                    .findViewById(R.id.txtDlgTile);
            if (titleV != null) {
                if (title != null) {
                    titleV.setText(StringUtils.isEmpty(title) ? "" : title);
                }
            }
        }

        /**
         * An empty or null yesText keeps the layout's label, and "OK" is shown as " OK ". Without
         * a listener, no click handler is attached.
         */
        private void applyYesButton() {
            TextView txtDlgBtnYesV = (TextView) contentView
                    .findViewById(R.id.txtDlgBtnYes);
            if (txtDlgBtnYesV != null) {
                if (!StringUtils.isEmpty(yesText)) {
                    txtDlgBtnYesV.setText(" " + yesText + " ");
                }
                if (yesListener != null) {
                    txtDlgBtnYesV
                            .setOnClickListener(new android.view.View.OnClickListener() {
                                public void onClick(View v) {
                                    yesListener.onClick(dialog, Dialog.BUTTON_POSITIVE);
                                }
                            });
                }
            }
        }

        @SuppressLint("InflateParams")
        public YesNoDialog create() {
            // Falls back to the application context held by MainApplication when the builder got
            // null. The resource-id setters read context right away, so they still need a non-null
            // one.
            if (context == null) {
                context = MainApplication.mContext;
            }
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            dialog = new YesNoDialog(context, R.style.dialog);
            // Inflated with a null root, which is what the suppressed lint warning is about.
            // addContentView then gives the view full-width, wrap-height params.
            contentView = inflater.inflate(layoutId, null);
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Order is title, yes, no, message. Every step works on contentView, so all of them
            // must follow the inflate.
            applyTitle();
            applyYesButton();
            applyNoButton();
            applyMessage();
            applyExtras();
            // Re-adds the same view as the whole content, so it appears once.
            dialog.setContentView(contentView);
            return dialog;
        }

        /**
         * Set the no button resource and listener
         */
        public YesNoDialogBuilder setNoButton(int noButtonTextId,
                                              OnClickListener listener) {
            // Reads the string now through the builder's context.
            this.noText = (String) context.getText(noButtonTextId);
            this.noListener = listener;
            return this;
        }

        public YesNoDialogBuilder setNoListener(OnClickListener listener) {
            this.noListener = listener;
            return this;
        }

        /**
         * Set the no button text and listener
         */
        public YesNoDialogBuilder setNoButton(String noButtonText,
                                              OnClickListener listener) {
            this.noText = noButtonText;
            this.noListener = listener;
            return this;
        }

        /**
         * Set the ok button resource and listener
         */
        public YesNoDialogBuilder setYesButton(int okButtonTextId,
                                               OnClickListener listener) {
            this.yesText = (String) context.getText(okButtonTextId);
            this.yesListener = listener;
            return this;
        }

        /**
         * Leaves yesText as it is, so the layout's or an earlier label stays.
         */
        public YesNoDialogBuilder setYesListener(OnClickListener listener) {
            this.yesListener = listener;
            return this;
        }

        /**
         * Set the ok button text and listener
         */
        public YesNoDialogBuilder setYesButton(String okButtonText,
                                               OnClickListener listener) {
            this.yesText = okButtonText;
            this.yesListener = listener;
            return this;
        }

        /**
         * Set the layout resource inflated as the Dialog content.
         */
        public YesNoDialogBuilder setLayoutId(int layoutId) {
            // Takes effect at the next create(), which inflates this id.
            this.layoutId = layoutId;
            return this;
        }

        /**
         * Set the Dialog message from resource
         */
        public YesNoDialogBuilder setMessage(int messageTextId) {
            this.message = (String) context.getText(messageTextId);
            return this;
        }

        /**
         * Set the Dialog message
         *
         * @param message
         *            the message to set
         */
        public YesNoDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Set the Dialog title from resource
         */
        public YesNoDialogBuilder setTitle(int titleId) {
            this.title = (String) context.getText(titleId);
            return this;
        }

        /**
         * Set the Dialog title from String
         */
        public YesNoDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }
    }
}
