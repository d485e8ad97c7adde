/*
 * Shows one day's heart-rate report built from a HeartRateItemBean that arrives in the launching
 * Intent. onCreate loads the layout and moves the title below a translucent status bar. It then
 * calls initViews, which binds the views, and initData, which reads the bean, configures the chart
 * and fills in the resting rate and the per-zone minutes. initViews must run first because
 * initData writes into the fields it sets. toActivity is the way in: it stores the bean under the
 * same key that initData reads.
 */
package com.fenvatia.scaleen.ui.activity.wristbandreport.heartrate;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scale.lib.util.ScreenHelper;
import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scaleen.logic.bean.wristbandreport.HeartRateItemBean;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;
import com.fenvatia.scaleen.ui.view.wristband.HeartRateDayItemView;
import com.fenvatia.scaleen.ui.view.wristband.HeartRateReportConfig;
import com.fenvatia.scaleen.ui.view.wristband.HeartRateReportView;

import java.util.Calendar;

public class HeartRateDayReportActivity extends FenvatiaBaseActivity {
    /**
     * Shared by toActivity when it writes the extra and by initData when it reads it, so both
     * sides always use the same name.
     */
    private static final String dataKey = "data";

    private HeartRateItemBean bean;
    private HeartRateReportView reportView;

    private TextView titleView;
    private TextView restingHeartRateView;
    private HeartRateDayItemView fatBurnView;
    private HeartRateDayItemView cardioView;
    private HeartRateDayItemView peakView;
    private HeartRateDayItemView warmUpView;
    private HeartRateDayItemView anaerobicView;

    private void initViews() {
        titleView = (TextView)findViewById(R.id.titleview_tv);
        titleView.setText(getText(R.string.heart_rate));
        reportView = (HeartRateReportView)findViewById(R.id.step_day_heart_rate_reportview);
        restingHeartRateView = (TextView)findViewById(R.id.resting_heart_rate_value_tv);
        // The typeface is loaded from assets on every creation, and only the resting-rate value
        // uses it.
        Typeface tf = Typeface.createFromAsset(getAssets(),
                "fonts/Spoon-Bold.ttf");

        restingHeartRateView.setTypeface(tf);
        fatBurnView = (HeartRateDayItemView)findViewById(R.id.fat_burn_view);
        cardioView = (HeartRateDayItemView)findViewById(R.id.cardio_view);
        peakView = (HeartRateDayItemView)findViewById(R.id.peak_view);
        anaerobicView = (HeartRateDayItemView)findViewById(R.id.anaerobic_view);
        warmUpView = (HeartRateDayItemView)findViewById(R.id.warm_up_view);
    }

    private void initData(){
        // Precondition: the activity was started with the bean under dataKey, as toActivity does.
        // If the extras or the bean are null, the calls that follow throw.
        bean = (HeartRateItemBean)getIntent().getExtras().get(dataKey);

        HeartRateReportConfig config = new HeartRateReportConfig();
        config.setWidth(203);
        config.setHeight(104);
        config.setBottomOffset(302);
        // Each end of the chart range moves 20 outward from the recorded extremes. For example, a
        // max of 160 and a min of 55 give 180 and 35.
        config.setMaxValue(bean.getMaxRate() + 20);
        config.setMinValue(bean.getMinRate() - 20);
        config.setZoneLimits(bean.getZoneLimits());
        // The chart date is the bean's date moved to 00:00:00 of the same day in the default time
        // zone, so 14:35:10 becomes 00:00:00 that day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(bean.getDate());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        config.setDate(calendar.getTime());
        reportView.setReportViewConfigure(config);

        // Concatenating with "" passes a String. TextView.setText(int) would treat the number as a
        // resource id.
        restingHeartRateView.setText("" + bean.getRestingHeartRate());
        fatBurnView.setMinutes(bean.getFatBurnMinutes());
        cardioView.setMinutes(bean.getCardioMinutes());
        peakView.setMinutes(bean.getPeakMinutes());
        warmUpView.setMinutes(bean.getWarmUpMinutes());
        anaerobicView.setMinutes(bean.getAnaerobicMinutes());
    }

    public static void toActivity(Context context, HeartRateItemBean bean){
        Intent intent = new Intent(context, HeartRateDayReportActivity.class);
        intent.putExtra(dataKey, bean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heart_rate_day_report);
        // Runs only when the status bar was made translucent. The title is pushed down by the
        // status bar height so it is not drawn underneath it. The cast requires the title's parent
        // to be a RelativeLayout.
        if(SystemBarUtils.setTranslucentStatus(this)){
            View rootView = findViewById(R.id.title);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rootView.getLayoutParams();
            layoutParams.topMargin = ScreenHelper.getStatusBarHeight(this);
            rootView.setLayoutParams(layoutParams);
        }
        initViews();
        initData();
    }
}
