/*
 * Shows a one-time guide in a full-screen popup with a transparent background. Tapping its button
 * closes the popup and saves a flag, and HomePresenter then stops offering the guide. It is sized
 * and configured the same way as AdPopup.
 */
package com.fenvatia.scaleen.ui.activity.main.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.dialog.BasePopupWindow;
import appdata.AppDataManager;

public class MainNewsPopup extends BasePopupWindow {
    private LayoutInflater inflater = null;

    private Context context;


    /**
     * Keeps the context and prepares the inflater for createView, without the sizing and touch
     * settings of the one-argument constructor.
     */
    public MainNewsPopup(Context context, int resourceId) {
        super(context, resourceId);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }



    /**
     * Closes the popup first, then records that the guide was seen. Closing it any other way does
     * not pass through here, leaves the flag unset, and lets the guide return on a later start.
     */
    private void onGuideClick(View v) {
        dismiss();
        AppDataManager.getInstance().getAppPrefs().setGuideNews(true);
    }


    /**
     * Fills the whole display. The transparent background together with outside-touchable lets a
     * touch outside the content close the window.
     */
    @SuppressLint("WrongConstant")
    public MainNewsPopup(Context context) {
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
        View view = inflater.inflate(R.layout.layout_mainnews, null);
        // The button is the only place the seen flag gets set.
        view.findViewById(R.id.guide_btn).setOnClickListener((v) -> onGuideClick(v));
        return view;
    }

    ImageView newsImage;

    @Override
    public void showAtGravity(int x, int y, int gravity) {
        super.showAtGravity(x, y, gravity);
        if(newsImage != null){
            newsImage.setImageResource(R.drawable.main_news_bg);
        }
    }
}
