/*
 * Shows a menu anchored to the bottom of the screen at full width, with up to two items and a
 * cancel button. The builder only records texts, listeners and flags, and show() builds a fresh
 * dialog, copies them onto the inflated views and shows it. Item taps never close the dialog by
 * themselves. The cancel button closes it unless a custom cancel listener replaces that default.
 */
package com.fenvatia.scaleen.component;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.fenvatia.scaleen.R;

/**
 * A menu at the bottom of the screen: an optional first item, an item that always shows, and a
 * cancel button. Built with {@link BottomDialogBuilder}; each button runs the listener given for it
 * (the listeners close the dialog themselves).
 */
public class BottomDialog extends Dialog {

    private final TextView firstItem;
    private final TextView secondItem;
    private final TextView cancelItem;

    private BottomDialog(Context context) {
        super(context);
        // Must run before setContentView, since Android refuses window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_bottom_menu);
        firstItem = findViewById(R.id.bottom_dialog_first);
        secondItem = findViewById(R.id.bottom_dialog_second);
        cancelItem = findViewById(R.id.bottom_dialog_cancel);
        Window window = getWindow();
        // getWindow() may return null, so the bottom gravity and the full-width, content-height
        // layout are applied only when a window exists.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public static class BottomDialogBuilder {
        private final Context context;
        /**
         * False by default, so the first item stays hidden unless it is asked for.
         */
        private boolean showFirstItem;
        private boolean cancelable = true;
        private String firstText;
        private String secondText;
        private View.OnClickListener firstListener;
        private View.OnClickListener secondListener;
        private View.OnClickListener cancelListener;

        public BottomDialogBuilder(Context context) {
            this.context = context;
        }

        public BottomDialogBuilder setShowFirstItem(Boolean show) {
            // A null Boolean counts as false instead of failing on unboxing.
            this.showFirstItem = show != null && show;
            return this;
        }

        public BottomDialogBuilder setFirstItemText(String text) {
            this.firstText = text;
            return this;
        }

        public BottomDialogBuilder setFirstItemClickListener(View.OnClickListener listener) {
            this.firstListener = listener;
            return this;
        }

        /** The item that always shows. */
        public BottomDialogBuilder setSecondItemText(String text) {
            this.secondText = text;
            return this;
        }

        public BottomDialogBuilder setSecondItemClickListener(View.OnClickListener listener) {
            this.secondListener = listener;
            return this;
        }

        /** A menu of one item: the item that always shows. */
        public BottomDialogBuilder setItemText(String text) {
            return setSecondItemText(text);
        }

        public BottomDialogBuilder setItemClickListener(View.OnClickListener listener) {
            return setSecondItemClickListener(listener);
        }

        public BottomDialogBuilder setCancelClickListener(View.OnClickListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public BottomDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Every call builds and shows a new dialog, so calling it twice leaves two dialogs on
         * screen.
         */
        public BottomDialog show() {
            final BottomDialog dialog = new BottomDialog(context);
            // With false, neither the back key nor a tap outside closes the menu; only a button
            // whose listener dismisses it does.
            dialog.setCancelable(cancelable);
            dialog.firstItem.setVisibility(showFirstItem ? View.VISIBLE : View.GONE);
            // Text and listener are set even when the item is hidden; a null listener makes the
            // tap do nothing, including not closing the dialog.
            dialog.firstItem.setText(firstText);
            dialog.firstItem.setOnClickListener(firstListener);
            dialog.secondItem.setText(secondText);
            dialog.secondItem.setOnClickListener(secondListener);
            // A cancel listener from the caller replaces the default dismiss, so that listener has
            // to close the dialog itself.
            dialog.cancelItem.setOnClickListener(cancelListener != null ? cancelListener : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
            return dialog;
        }
    }
}
