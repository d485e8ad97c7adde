/*
 * Home card that shows a sliding banner of ads and opens a website when tapped. loadAds fetches
 * the ads for a fixed position from AdRepository; when any exist it shows the card and starts
 * auto-scroll, and otherwise it hides the card. pauseAds stops scrolling and releases the slider.
 * Each constructor attaches the click listener after the base class has inflated and bound the
 * layout.
 */
package com.fenvatia.scaleen.ui.scale.home;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;

import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.logic.ad.AdRepository;
import com.fenvatia.scaleen.logic.bean.AdBean;
import com.fenvatia.scaleen.ui.activity.AppWebActivity;
import com.fenvatia.scaleen.ui.view.MallSlideView;

import java.util.List;

public class ScaleHomeAdCard extends AbstractMainCard {
    public ScaleHomeAdCard(@NonNull Context context) {
        super(context);
        initClick();
    }

    public ScaleHomeAdCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initClick();
    }

    public ScaleHomeAdCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initClick();
    }

    /**
     * Assigned by ButterKnife inside the superclass constructor; because it has no initializer, it
     * keeps that value when this class's fields are initialized.
     */
    @BindView(R.id.advSlideView)
    MallSlideView advSlideView;

    private void initClick() {
        this.setOnClickListener(ScaleHomeAdCard::openWebsite);
    }

    private static void openWebsite(View view) {
        //点击进入广告
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (activity != null) {
            Intent intent = new Intent();
            // NEW_TASK is added to the intent before it is handed to AppWebActivity together with
            // the fixed address and 0.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppWebActivity.toActivity(activity, intent, "https://www.smartscale.example", 0);
        }

    }

    public void pauseAds() {
        // Does nothing while the slider is null.
        if (advSlideView != null) {
            advSlideView.stopAutoScroll();
            advSlideView.release();
        }
    }

    public void loadAds() {
        List<AdBean> adlist = new AdRepository().getAdsByPosition(3);
        // A null list and an empty list are treated the same and both hide the card.
        if (adlist != null && adlist.size() > 0) {
            this.setVisibility(VISIBLE);
            advSlideView.setData(adlist);
            advSlideView.startAutoScroll();
        } else {
            this.setVisibility(GONE);
        }
    }

    @Override
    int getLayoutId() {
        return R.layout.card_scale_home_advertisement;
    }
}
