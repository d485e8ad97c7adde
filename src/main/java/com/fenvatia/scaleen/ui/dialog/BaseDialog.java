/*
 * Base for the app's dialogs, built in a chained style where each setter returns the dialog.
 * Title, message, colour and button text setters only store values in fields. The button, icon and
 * hint setters act on view fields at once, and do nothing while those fields are null. Set
 * setLayoutResId before calling setupContentView, which inflates that layout as the dialog
 * content. showForDuration and cancelAutoDismiss share one dismiss callback, scheduled and removed
 * through ActivityStack.
 */
package com.fenvatia.scaleen.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatia.scale.ui.ActivityStack;

public class BaseDialog extends Dialog {

    /**
     * Kept for resolving string resource ids and for looking up the inflater and window services.
     */
    public Context context;
    /**
     * These texts and the two colours below are only stored; nothing in this class writes them
     * into views.
     */
    protected String titleText = null;
    protected String messageText = null;
    protected String leftButtonText = null;
    protected String rightButtonText = null;

    protected int titleColor = -1;
    protected int messageColor = -1;

    /**
     * View references start null; setters that touch them check for null and skip, so calling them
     * before the views exist has no effect.
     */
    protected ImageView iconView = null;
    protected TextView titleView;
    protected TextView messageTextView;
    protected View contentView;

    protected TextView messageColorView;
    protected TextView hintView;
    protected TextView leftButton;
    protected TextView rightButton;
    protected View dividerView;
    protected OnClickListener leftButtonListener;
    protected OnClickListener rightButtonListener;

    /**
     * 0 means no layout, and setupContentView then leaves the content untouched.
     */
    protected int layoutResId = 0;

    /**
     * A plain integer handed in by the constructor and read back through getDialogType;
     * GuideDialog passes its position here.
     */
    private int dialogType;

    /**
     * A single shared instance, so cancelAutoDismiss removes exactly the callback that
     * showForDuration posted.
     */
    Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public BaseDialog(Context context, int theme, int dialogType) {
        super(context, theme);
        this.context = context;
        this.dialogType = dialogType;

    }


    public BaseDialog build() {
        return getBuilder();
    }

    public BaseDialog getBuilder() {
        return null;
    }

    public void setupContentView() {
        // Inflated with a null parent, so the root element's layout_* attributes have no parent to
        // apply to.
        if (layoutResId != 0) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(layoutResId, null);
            this.setContentView(contentView);
        }
    }

    public int getDialogType() {
        return dialogType;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public View getLeftButton() {
        return leftButton;
    }

    public void setDialogType(int dialogType) {
        this.dialogType = dialogType;
    }

    /**
     * Takes either a literal String or an Integer string resource id, resolved through context;
     * any other type, null included, throws. Only the text and the listener are stored; the button
     * view is not updated here.
     */
    public BaseDialog setRightButton(Object rightButton, OnClickListener mRightButtonListener) {
        if (rightButton instanceof String) {
            this.rightButtonText = (String) rightButton;
        } else if (rightButton instanceof Integer) {
            this.rightButtonText = context
                    .getString((Integer) rightButton);
        } else {
            throw new IllegalArgumentException("IllegalArgumentException in AbstractDialog, please check it");
        }
        this.rightButtonListener = mRightButtonListener;
        return this;
    }

    /**
     * Unlike setTitleColor, this changes the view directly, and is silently ignored while
     * rightButton is null.
     */
    public BaseDialog setRightButtonTextColor(int color) {
        if (this.rightButton != null) {
            this.rightButton.setTextColor(color);
        }
        return this;
    }

    /**
     * Hiding a button also hides dividerView, but showing one does not bring the divider back. So
     * after a hide and then a show, the divider stays gone.
     */
    public BaseDialog setRightButtonVisible(boolean flag) {
        if (flag && this.rightButton != null) {
            this.rightButton.setVisibility(View.VISIBLE);
        } else if (!flag && this.rightButton != null) {
            this.rightButton.setVisibility(View.GONE);
            if (this.dividerView != null) {
                this.dividerView.setVisibility(View.GONE);
            }
        }
        return this;
    }

    /**
     * Follows the same String-or-resource-id rule as setRightButton, and throws on anything else.
     */
    public BaseDialog setLeftButton(Object leftButton, OnClickListener leftButtonListener) {
        if (leftButton instanceof String) {
            this.leftButtonText = (String) leftButton;
        } else if (leftButton instanceof Integer) {
            this.leftButtonText = context
                    .getString((Integer) leftButton);
        } else {
            throw new IllegalArgumentException("IllegalArgumentException in AbstractDialog, please check it");
        }
        this.leftButtonListener = leftButtonListener;
        return this;
    }

    public BaseDialog setLeftButtonTextColor(int color) {
        if (this.leftButton != null) {
            this.leftButton.setTextColor(color);
        }
        return this;
    }

    public BaseDialog setLeftButtonVisible(boolean flag) {
        if (flag && this.leftButton != null) {
            this.leftButton.setVisibility(View.VISIBLE);
        } else if (!flag && this.leftButton != null) {
            this.leftButton.setVisibility(View.GONE);
            if (this.dividerView != null) {
                this.dividerView.setVisibility(View.GONE);
            }
        }
        return this;
    }

    public BaseDialog setLeftButtonListener(OnClickListener listener) {
        this.leftButtonListener = listener;
        return this;
    }


    public BaseDialog setIconVisible(boolean flag) {
        if (iconView == null)
            return null;
        if (flag) {
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }
        return this;
    }

    public BaseDialog setLayoutResId(int layoutResId) {
        this.layoutResId = layoutResId;
        return this;
    }

    public BaseDialog setMessage(String message) {
        this.messageText = message;
        return this;
    }

    public BaseDialog setTitleColor(int color) {
        this.titleColor = color;
        return this;
    }

    public BaseDialog setTitle(String title) {
        this.titleText = title;
        return this;
    }

    public BaseDialog setMessageColor(int color) {
        this.messageColor = color;
        return this;
    }

    public BaseDialog setHintVisible(boolean flag) {
        if (flag && hintView != null) {
            hintView.setVisibility(View.VISIBLE);
        } else if (!flag && hintView != null) {
            hintView.setVisibility(View.GONE);
        }
        return this;
    }

    public void setDimAmount(float amount) {

        // The attributes are read, changed and written back; setAttributes is the call that makes
        // the window apply the new dim.
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.dimAmount = amount;
        this.getWindow().setAttributes(params);
    }

    public void centerWindow() {
        WindowManager m = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Clears the x/y offsets, stretches the width to the full default display width and
        // centres the window; the height is left as it was.
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.x = 0;
        p.y = 0;
        p.width = m.getDefaultDisplay().getWidth();
        this.getWindow().setGravity(Gravity.CENTER);
        this.getWindow().setAttributes(p);
    }

    public void cancelAutoDismiss() {
        // Removes every pending post of dismissRunnable from the handler ActivityStack returns, so
        // a timed dismiss no longer fires.
        ActivityStack.getInstance().getHandler().removeCallbacks(dismissRunnable);
    }

    public void showForDuration() {
        show();
        // Dismisses 2000 ms after showing. Two calls post the runnable twice, and each post runs
        // dismiss unless it is cancelled.
        ActivityStack.getInstance().postDelayed(dismissRunnable, 2000L);
    }
}
