/*
 * Builds a confirmation dialog of title, message and buttons on top of BaseDialog, filling
 * BaseDialog's view fields from its own layout. The constructors look the views up once, the
 * setters only store flags and texts, and show() pushes everything onto the views just before the
 * dialog appears. Clicks go through onButtonClicked, which calls the stored listener and then
 * dismisses when auto dismiss is on. The nested builder resolves string resources and wires both
 * buttons in one step.
 */
package com.fenvatia.scaleen.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.dialog.BaseDialog;

/**
 * A title, a message and two buttons. The positive button is BaseDialog's left button and the
 * negative one its right button, so setPositiveButton and setLeftButton set the same thing. Each
 * button calls its listener with BUTTON_POSITIVE or BUTTON_NEGATIVE and then, unless auto dismiss
 * is off, closes the dialog; with no listener set it only closes it. Texts and visibility are
 * applied on show, so they may be set in any order before it. The close mark shows only when asked
 * for with setShowClose(true).
 */
public class ConfirmDialog extends BaseDialog {

    /**
     * The only view held here; the title, message and button views are BaseDialog fields assigned
     * in the constructor.
     */
    private TextView closeView;
    /**
     * These flags are read only in show(), so changing them while the dialog is showing has no
     * effect until show() runs again.
     */
    private boolean showTitle = true;
    private boolean showCancel = true;
    private boolean showClose = false;
    private boolean autoDismiss = true;

    public ConfirmDialog(Context context, String message) {
        // A null title means show() hides the title view, since a null title counts as empty.
        this(context, null, message);
    }

    public ConfirmDialog(Context context, String title, String message) {
        this(context, title, message, R.layout.dialog_confirm);
    }

    /**
     * With a layout of the caller's own, any of the standard views may be missing; the caller
     * then reaches its views through getContentLayout().
     */
    public ConfirmDialog(Context context, String title, String message, int layoutResId) {
        super(context, R.style.uibase_confirm_dialog);
        this.titleText = title;
        this.messageText = message;
        // The layout id is set before setupContentView runs, and the lookups below read
        // contentView, so these steps keep this order.
        setLayoutResId(layoutResId);
        setupContentView();
        // With a custom layout any of these lookups can yield null, which is why every later use
        // checks the view first.
        titleView = (TextView) contentView.findViewById(R.id.confirm_dialog_title);
        messageTextView = (TextView) contentView.findViewById(R.id.confirm_dialog_message);
        leftButton = (TextView) contentView.findViewById(R.id.confirm_dialog_positive);
        rightButton = (TextView) contentView.findViewById(R.id.confirm_dialog_negative);
        closeView = (TextView) contentView.findViewById(R.id.confirm_dialog_close);
        if (leftButton != null) {
            // The lambda reads leftButtonListener when the button is clicked, not now, so a
            // listener set after construction still takes effect.
            leftButton.setOnClickListener(v -> onButtonClicked(leftButtonListener, BUTTON_POSITIVE));
        }
        if (rightButton != null) {
            rightButton.setOnClickListener(v -> onButtonClicked(rightButtonListener, BUTTON_NEGATIVE));
        }
        if (closeView != null) {
            // The close mark dismisses directly, skipping both listeners and the auto dismiss
            // flag.
            closeView.setOnClickListener(v -> dismiss());
        }
    }

    private void onButtonClicked(OnClickListener listener, int which) {
        // The listener runs while the dialog is still showing, so it can read the dialog's views
        // before the dismiss below.
        if (listener != null) {
            listener.onClick(this, which);
        }
        if (autoDismiss) {
            dismiss();
        }
    }

    public ConfirmDialog setPositiveButton(Object text, OnClickListener listener) {
        setLeftButton(text, listener);
        return this;
    }

    public ConfirmDialog setNegativeButton(Object text, OnClickListener listener) {
        setRightButton(text, listener);
        return this;
    }

    public ConfirmDialog setShowTitle(boolean show) {
        this.showTitle = show;
        return this;
    }

    /**
     * Hides or shows the negative (cancel) button.
     */
    public ConfirmDialog setShowCancel(boolean show) {
        this.showCancel = show;
        return this;
    }

    public ConfirmDialog setShowClose(boolean show) {
        this.showClose = show;
        return this;
    }

    /**
     * Off: a button only calls its listener, which then has to dismiss the dialog itself.
     */
    public ConfirmDialog setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    /**
     * The text colour of both buttons.
     */
    public ConfirmDialog setButtonColor(int color) {
        // Colours go to the views at once, unlike texts and visibility, which wait for show().
        setPositiveColor(color);
        if (rightButton != null) {
            rightButton.setTextColor(color);
        }
        return this;
    }

    public ConfirmDialog setPositiveColor(int color) {
        if (leftButton != null) {
            leftButton.setTextColor(color);
        }
        return this;
    }

    public TextView getMessageView() {
        return messageTextView;
    }

    public TextView getPositiveButton() {
        return leftButton;
    }

    public View getContentLayout() {
        return contentView;
    }

    @Override
    public void show() {
        if (titleView != null) {
            titleView.setText(titleText);
            // Hidden when showTitle is false or the title is null or empty; with the message-only
            // constructor titleText starts null, so the title is gone.
            titleView.setVisibility(showTitle && !TextUtils.isEmpty(titleText) ? View.VISIBLE : View.GONE);
        }
        if (messageTextView != null) {
            messageTextView.setText(messageText);
        }
        if (leftButton != null) {
            // An empty or null button text falls back to the standard OK string, and the negative
            // button falls back to Cancel the same way.
            leftButton.setText(TextUtils.isEmpty(leftButtonText)
                    ? context.getString(R.string.uibase_confirm_ok) : leftButtonText);
        }
        if (rightButton != null) {
            rightButton.setText(TextUtils.isEmpty(rightButtonText)
                    ? context.getString(R.string.uibase_confirm_cancel) : rightButtonText);
            // showCancel only hides the negative button; the back key and outside taps follow the
            // dialog's cancelable setting.
            rightButton.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        }
        if (closeView != null) {
            closeView.setVisibility(showClose ? View.VISIBLE : View.GONE);
        }
        // The views are filled before the window appears, so the first frame already shows the
        // final texts.
        super.show();
    }

    /**
     * Builds a ConfirmDialog from string resources, with the standard button texts.
     */
    public static class ConfirmDialogBuilder {
        private final Context context;
        private final int titleRes;
        private final int messageRes;
        private boolean cancelable = true;
        private OnClickListener positiveListener;
        private OnClickListener negativeListener;

        public ConfirmDialogBuilder(Context context, int titleRes, int messageRes) {
            this.context = context;
            this.titleRes = titleRes;
            this.messageRes = messageRes;
        }

        public ConfirmDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public ConfirmDialogBuilder setPositiveButton(OnClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public ConfirmDialogBuilder setNegativeButton(OnClickListener listener) {
            this.negativeListener = listener;
            return this;
        }

        public ConfirmDialog show() {
            // Both ids are resolved here with getString, so they must be valid string resources or
            // this call throws.
            ConfirmDialog dialog = new ConfirmDialog(context, context.getString(titleRes), context.getString(messageRes));
            dialog.setCancelable(cancelable);
            // The builder always uses the standard button texts; only the listeners vary, and a
            // null listener leaves plain dismissal.
            dialog.setPositiveButton(R.string.uibase_confirm_ok, positiveListener);
            dialog.setNegativeButton(R.string.uibase_confirm_cancel, negativeListener);
            dialog.show();
            return dialog;
        }
    }
}
