/*
 * Shows one advertisement image in a full-screen popup and, when the image is tapped, can open a
 * page in the app's web activity. The caller sets the image and target URLs after constructing the
 * popup and before showing it. createView wires the close button and the image tap. showAtGravity
 * loads the image into the view found there, after the base show. Both taps end in dismiss.
 */
package com.fenvatia.scaleen.ui.activity.main.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.activity.AppWebActivity;
import com.fenvatia.scaleen.ui.dialog.BasePopupWindow;

public class AdPopup extends BasePopupWindow {
    private LayoutInflater inflater = null;

    private Context context;
    private int displayType;
    private String imageUrl;
    private String targetUrl;
    private int displayTime;


    /**
     * Keeps the context and prepares the inflater that createView needs; unlike the one-argument
     * constructor it sets no size, background or touch behaviour.
     */
    public AdPopup(Context context, int resourceId) {
        super(context, resourceId);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    /**
     * Only a target whose scheme matches the expected value and whose host is "web" opens
     * anything: its "url" query value goes to the web activity, started from the topmost activity.
     * Any other target, or no top activity, only closes the popup; for example, a host of "shop"
     * just dismisses.
     */
    private void onAdClick(View v) {
        Uri uri = Uri.parse(targetUrl);
        if (uri != null) {
            String scheme = uri.getScheme();
            String host = uri.getHost();
            Log.d("ad", "go to webactivity scheme:" + scheme + " web:" + host);
            if ("yunmaiint".equals(scheme) && "web".equals(host)) {
                String url = uri.getQueryParameter("url");
                Log.d("ad", "go to webactivity url:" + url);
                Activity activity = ActivityStack.getInstance().getTopActivity();
                if (activity != null) {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Log.d("ad", "go to webactivity");
                    AppWebActivity.toActivity(activity, intent, url, 0);
                }
            }
        }
        // Runs on every path, whether or not a page was opened.
        dismiss();
    }

    /**
     * Sizes the window to the full display and gives it a transparent background. On PopupWindow,
     * outside touches can dismiss the window only when a background is set, so the transparent
     * drawable works together with setOutsideTouchable.
     */
    @SuppressLint("WrongConstant")
    public AdPopup(Context context) {
        super(context);
        this.context = context;
        setTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
        setWidth(AppDeviceUtils.getDisplaySize(this.context).x);
        setHeight(AppDeviceUtils.getDisplaySize(this.context).y);

        inflater = LayoutInflater.from(context);
    }

    @Override
    public View createView() {
        View view = inflater.inflate(R.layout.layout_integral_image_ad,
                null);

        adImage = view.findViewById(R.id.sdv_ad);

        view.findViewById(R.id.btn_ad_close).setOnClickListener((v) -> onCloseClick(v));

        adImage.setOnClickListener((v) -> onAdClick(v));
        return view;
    }

    /**
     * Assigned in createView and read in showAtGravity, so createView has to run before the popup
     * is shown.
     */
    SimpleDraweeView adImage;

    @Override
    public void showAtGravity(int x, int y, int gravity) {
        super.showAtGravity(x, y, gravity);
        // Applied after the base show, so the URL set between construction and showing is the one
        // loaded.
        adImage.setImageURI(imageUrl);
    }

    public void setDisplayType(int type) {
        this.displayType = type;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setDisplayTime(int displayTime) {
        this.displayTime = displayTime;
    }
}
