/*
 * Shows a short message popup over the whole screen, with a text, an icon and a loading spinner
 * taken from one inflated layout. Setters change those views before or during display. show and
 * showAt post a task through ActivityStack that closes the popup after 2000 ms, while showCentered
 * shows it with no timed close. Every show method casts the stored context to Activity to reach
 * its decor view.
 */
package com.fenvatia.scaleen.ui.rope.upgrade;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.R;

public class UpgradeToastWindow extends PopupWindow {
    private Context context;
    private AppCompatImageView iconView;
    private AppCompatTextView contentText;
    private ProgressBar progressBar;
    private LayoutInflater inflater = null;
    @SuppressLint("WrongConstant")
    public UpgradeToastWindow(Context context) {
        super(context);
        this.context = context;
        setTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        // Sized to the full display in both directions with a transparent background, so only the
        // layout's own views are visible.
        setWidth(AppDeviceUtils.getDisplaySize(this.context).x);
        setHeight(AppDeviceUtils.getDisplaySize(this.context).y);
        inflater = LayoutInflater.from(context);
        // The views are looked up once here, so the setters below can be used before the popup is
        // shown.
        contentView = inflateContent();
        contentText = (AppCompatTextView) contentView.findViewById(R.id.popup_content);
        iconView = (AppCompatImageView) contentView.findViewById(R.id.popup_image);
        progressBar  = (ProgressBar) contentView.findViewById(R.id.popup_loadingPb);
    }
    private View contentView = null;
    private View inflateContent(){
        View contentView = inflater.inflate(R.layout.window_common_toast, null);
        return contentView;
    }

    /**
     * These setters change the shared content view directly and can be called while the popup is
     * visible.
     */
    public void setContentText(String str){
        contentText.setText(str);
    }
    public void setIcon(Drawable drawable){
        iconView.setImageDrawable(drawable);
    }
    public void setIconVisibility(int visibility){
        iconView.setVisibility(visibility);
    }

    public void setProgressVisibility(int visibility){
        progressBar.setVisibility(visibility);
    }

    /**
     * The timed close is scheduled before the popup appears, using NO_GRAVITY at x 0, y 17.
     */
    public void show(){
        setContentView(contentView);
        ActivityStack.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the close when the activity is already finishing, and dismisses only if
                // the popup is still up, so closing it earlier is harmless.
                if(context instanceof  Activity){
                    if(((Activity) context).isFinishing())return;
                }
                if(isShowing()){
                    dismiss();
                }
            }
        }, 2000);
        super.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 17);
    }

    /**
     * Same 2000 ms timed close as show, but the caller picks the gravity and offsets.
     */
    public void showAt(int gravity, int x, int y){
        setContentView(contentView);
        ActivityStack.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(context instanceof  Activity){
                    if(((Activity) context).isFinishing())return;
                }
                if(isShowing()){
                    dismiss();
                }
            }
        }, 2000);
        super.showAtLocation(((Activity) context).getWindow().getDecorView(), gravity,x,y);
    }

    /**
     * Does not close itself; the caller must call dismiss.
     */
    public void showCentered(){
        setContentView(contentView);
        super.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 17);
    }
}
