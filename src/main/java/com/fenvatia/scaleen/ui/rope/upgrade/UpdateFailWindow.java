/*
 * Shows a full-screen popup with a transparent background that holds the update-failure layout.
 * Its cancel and retry text views pass taps on to a Callback. The constructor sizes the window to
 * the display, inflates the layout once and wires both click handlers. show(Callback) then
 * attaches that view, shows it over the activity's decor view and stores the callback, so the
 * context given to the constructor must be an Activity.
 */
package com.fenvatia.scaleen.ui.rope.upgrade;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatTextView;

import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.R;

public class UpdateFailWindow extends PopupWindow {
    private static final String TAG = "CourseDisconnectWindow";
    private Context context;

    private LayoutInflater inflater = null;

    @SuppressLint("WrongConstant")
    public UpdateFailWindow(Context context) {
        super(context);
        this.context = context;
        setTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        // Width and height both come from the display size, so the popup spans the whole screen
        // and the transparent background lets the layout's own drawing show through.
        setWidth(AppDeviceUtils.getDisplaySize(this.context).x);
        setHeight(AppDeviceUtils.getDisplaySize(this.context).y);
        inflater = LayoutInflater.from(context);
        // The content view is built here and only attached in show, so the button lookups below
        // work before the window is ever shown.
        contentView = inflateContent();

        cancelButton =  (AppCompatTextView) contentView.findViewById(R.id.tv_cancel);
        retryButton = (AppCompatTextView) contentView.findViewById(R.id.tv_again);
        cancelButton.setOnClickListener(this::onCancelClick);
        retryButton.setOnClickListener(this::onRetryClick);
    }
    private View contentView = null;
    private View inflateContent() {
        View contentView = inflater.inflate(R.layout.rope_window_update_fail, null);
        return contentView;
    }
    private Callback callback = null;
    AppCompatTextView cancelButton;
    AppCompatTextView retryButton;
    /**
     * Both click handlers do nothing while the callback is still null, which is the case until
     * show has been called.
     */
    private void onCancelClick(View view) {
        if(callback != null){
            callback.cancel();
        }
    }

    private void onRetryClick(View view){
        if(callback != null){
            callback.onRetry();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Casts the stored context to Activity to use its decor view as the anchor, placed with
     * NO_GRAVITY at x 0, y 17.
     */
    public void show(Callback  callback) {
        setContentView(contentView);
        super.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 17);
        this.callback = callback;

    }
    public interface Callback {
        void onRetry();
        void cancel();
    }
}
