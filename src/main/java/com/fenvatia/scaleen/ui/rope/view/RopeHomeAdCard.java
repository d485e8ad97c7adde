package com.fenvatia.scaleen.ui.rope.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.logic.ad.AdRepository;
import com.fenvatia.scaleen.ui.activity.AppWebActivity;
import com.fenvatia.scaleen.ui.view.MallSlideView;

import java.util.List;

import timber.log.Timber;

/**
 * The layout is inflated only in initView, not in the constructors, so advSlideView stays null
 * until then. That is why every method null-checks it.
 */
public class RopeHomeAdCard extends FrameLayout {
    @BindView(R.id.advSlideView)
    MallSlideView advSlideView;

    public RopeHomeAdCard(@NonNull Context context) {
        super(context);
    }

    public RopeHomeAdCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RopeHomeAdCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Call once before refreshAd. A second call adds another copy of the layout to this view.
     */
    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.card_scale_home_advertisement, this);
        ButterKnife.bind(this, this);

        setupClickListener();
    }

    private void setupClickListener() {
        // The whole card opens the same fixed page, whichever ad is showing.
        setOnClickListener(v -> openWebPage(v));
    }

    private static void openWebPage(View v) {
        // With no activity on the stack, the click does nothing.
        Activity topActivity = ActivityStack.getInstance().getTopActivity();
        if (topActivity != null) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppWebActivity.toActivity(topActivity, intent, "https://www.vendor.example", 0);
        }
    }

    /**
     * Auto-scroll is stopped before release, and the card's visibility is left as it is.
     */
    public void stopSlideShow() {
        if (advSlideView != null) {
            advSlideView.stopAutoScroll();
            advSlideView.release();
        }
    }

    public void refreshAd() {
        List adEntityList = new AdRepository().getAdsByPosition(4);
        // No ads or a null result hides the whole card.
        if (adEntityList != null && adEntityList.size() > 0) {
            Timber.d("robin:rope showAdv ...." + adEntityList.size() + "advSlideView:" + advSlideView);
            // The card becomes visible even if the slide view was never bound, in which case it
            // shows empty.
            setVisibility(View.VISIBLE);
            if (advSlideView != null) {
                advSlideView.setData(adEntityList);
                advSlideView.startAutoScroll();
            }
        } else {
            Timber.d("robin:rope hideAdv ....");
            setVisibility(View.GONE);
        }
    }
}
