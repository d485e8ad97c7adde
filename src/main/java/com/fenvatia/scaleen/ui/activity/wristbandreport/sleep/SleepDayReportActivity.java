/*
 * Shows one night's sleep from a SleepItemBean passed in the launching Intent. onCreate lays out
 * the screen, then initViews binds the views and hides the goal icon, and initData fills them in.
 * initData hands the bean to the chart view, writes the total as hours and minutes, and fills the
 * three rows with minutes and rounded percentages. It also queries the user's band goal
 * asynchronously, and the callback reveals the icon when the total reaches the goal. The rows take
 * deep from getSleepType, light from getDuration and awake from getLevel, all in milliseconds.
 */
package com.fenvatia.scaleen.ui.activity.wristbandreport.sleep;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scale.lib.util.DataConvertUtils;
import com.fenvatia.scale.lib.util.ScreenHelper;
import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scaleen.framework.callback.BandGoalCallback;
import com.fenvatia.scaleen.logic.bean.band.BandGoalDataBean;
import com.fenvatia.scaleen.logic.bean.wristbandreport.SleepItemBean;
import com.fenvatia.scaleen.logic.query.band.BandGoalDao;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;
import com.fenvatia.scaleen.ui.view.wristband.HeartRateDayItemView;
import com.fenvatia.scaleen.ui.view.wristband.SleepDayView;

import java.util.Date;

public class SleepDayReportActivity extends FenvatiaBaseActivity {
    /**
     * Key written by toActivity and read by initData; the two must match.
     */
    private static final String itemKey = "item";

    private SleepItemBean item;
    private SleepDayView sleepReportView;

    private TextView titleView;
    private TextView hourValueView;
    private TextView minuteValueView;

    private HeartRateDayItemView deepView;
    private HeartRateDayItemView lightView;
    private HeartRateDayItemView awakeView;
    private Date date;

    private ImageView iconView;
    private BandGoalDataBean goalData;

    private void initData(){
        item = (SleepItemBean)getIntent().getExtras().get(itemKey);
        date = item.getDate();
        sleepReportView.setSleepItemBean(item);

        // Looks up the goal for the logged-in user without blocking. The result can arrive after
        // the texts below are already set, and it only ever makes the icon visible.
        BandGoalDao goalDao = new BandGoalDao(0, new Integer[]{UserInfoManager.getInstance().getLoginUserId()});
        goalDao.queryAsync(BandGoalDataBean.class, new BandGoalCallback() {
            @Override
            public void onResult(Object data) {
                if(null != data){
                    goalData = (BandGoalDataBean)data;
                    // The total counts the deep and light values only; the awake value from
                    // getLevel is left out.
                    int sleep = item.getSleepType() + item.getDuration();
                    // goal is stored in seconds, sleep durations in milliseconds
                    if(goalData.getSleepTime() * 1000 <= sleep){
                        iconView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Milliseconds become whole hours through integer division. For example, 27,000,000 / 60 /
        // 1000 = 450 minutes, and 450 / 60 = 7 hours.
        hourValueView.setText(""+(item.getSleepType() + item.getDuration()) / 60 / 1000 / 60);
        // Same chain of divisions, keeping the minutes left over after whole hours: 450 % 60 = 30.
        minuteValueView.setText(""+ (item.getSleepType() + item.getDuration()) / 60 / 1000 % 60);
        // Integer division drops seconds, so 95,000 ms shows as 1 minute.
        deepView.setMinutes(item.getSleepType() / 60 / 1000);
        lightView.setMinutes(item.getDuration() / 60 / 1000);
        awakeView.setMinutes(item.getLevel() / 60 / 1000);

        // Float.valueOf forces floating division, and getEndTime is the denominator for both
        // percentages. For example, a level of 1,800,000 over 30,000,000 gives 6.0, which rounds
        // to 6.
        int awake = DataConvertUtils.roundToInt(item.getLevel() / Float.valueOf(item.getEndTime()) * 100);
        int light = DataConvertUtils.roundToInt(item.getDuration() / Float.valueOf(item.getEndTime()) * 100);

        // Deep gets whatever remains, so the three shown percentages always add up to 100. For
        // example, light 55 and awake 6 leave deep at 39.
        deepView.setName(getString(R.string.deep) + " (" + (100 - light - awake) + "%)");
        lightView.setName(getString(R.string.light) + " (" + light + "%)");
        awakeView.setName(getString(R.string.awake) + " (" + awake + "%)");
    }

    public static void toActivity(Context context, SleepItemBean bean){
        Intent intent = new Intent(context, SleepDayReportActivity.class);
        intent.putExtra(itemKey, bean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleep_day_report);
        if(SystemBarUtils.setTranslucentStatus(this)){
            View rootView = findViewById(R.id.title);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rootView.getLayoutParams();
            layoutParams.topMargin = ScreenHelper.getStatusBarHeight(this);
            rootView.setLayoutParams(layoutParams);
        }

        initViews();
        initData();
    }

    private void initViews() {
        titleView = (TextView)findViewById(R.id.titleview_tv);
        titleView.setText(getText(R.string.sleep));
        sleepReportView = (SleepDayView)findViewById(R.id.sleep_day_reportview);
        hourValueView = (TextView)findViewById(R.id.hour_value_tv);
        minuteValueView = (TextView)findViewById(R.id.minute_value_tv);
        Typeface tf = Typeface.createFromAsset(getAssets(),
                "fonts/Spoon-Bold.ttf");
        hourValueView.setTypeface(tf);
        minuteValueView.setTypeface(tf);
        deepView = (HeartRateDayItemView)findViewById(R.id.deep_view);
        lightView = (HeartRateDayItemView)findViewById(R.id.light_view);
        awakeView = (HeartRateDayItemView)findViewById(R.id.awake_view);
        iconView = (ImageView)findViewById(R.id.icon_iv);
        // Kept hidden until the goal callback finds the total at or above the goal.
        iconView.setVisibility(View.GONE);
    }
}
