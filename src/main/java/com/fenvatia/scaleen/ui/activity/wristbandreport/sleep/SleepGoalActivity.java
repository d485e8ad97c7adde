/*
 * Lets the user choose a nightly sleep goal with an hour/minute wheel dialog and saves it.
 * onCreate binds the views, reads the stored goal synchronously into sleepMinutes and shows it as
 * text. Tapping the value opens the picker; confirming it changes sleepMinutes and refreshes the
 * text. The title's Save text stores the goal in seconds, enables syncing, posts a change event,
 * asks the band to sync and closes the screen. sleepMinutes is kept in minutes throughout, and
 * conversion happens only when loading and saving.
 */
package com.fenvatia.scaleen.ui.activity.wristbandreport.sleep;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.StatisticsUtil;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.component.WheelViewTool.adapters.NumericWheelAdapter;
import com.fenvatia.scaleen.component.WheelViewTool.adapters.WheelViewAdapter;
import com.fenvatia.scaleen.logic.bean.band.BandGoalDataBean;
import com.fenvatia.scaleen.logic.device.band.sync.SyncSettings;
import com.fenvatia.scaleen.logic.ble.BleManager;
import com.fenvatia.scaleen.logic.query.band.BandGoalDao;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;
import com.fenvatia.scaleen.ui.picker.WheelPickerDialog;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import org.greenrobot.eventbus.EventBus;

public class SleepGoalActivity extends FenvatiaBaseActivity implements View.OnClickListener{
    protected CustomTitleView titleView;
    protected TextView activeMinutesView;
    /**
     * The goal in minutes, edited by the picker and converted to seconds by saveGoal.
     */
    protected int sleepMinutes;
    private BandGoalDataBean goalData;


    private WheelViewAdapter createHourWheel() {
        // Hour choices run from 3 to 23, so wheel index 0 means 3 hours. The offset of 3 in
        // onConfirm and setHourIndex depends on this range.
        return new NumericWheelAdapter(this.getApplicationContext(), 3, 23);
    }

    private WheelViewAdapter createMinuteWheel() {
        return new NumericWheelAdapter(this.getApplicationContext(), 0, 59);
    }

    private void loadGoal(){
        BandGoalDao goalDao = new BandGoalDao(0, new String[]{UserInfoManager.getInstance().getLoginUserId()+""});
        goalData = goalDao.queryFirst(BandGoalDataBean.class);
        // The stored goal is in seconds, so 28800 gives 480 minutes. A stored goal of 0 or less
        // leaves sleepMinutes unchanged, at 0 for a new activity.
        if(null != goalData && goalData.getSleepTime() > 0){
            sleepMinutes = goalData.getSleepTime()/60;
        }else if(null == goalData){
            // When no goal is stored, the default is 8 hours.
            sleepMinutes = 60 * 8;
        }
    }
    private void updateGoalText(){
        // Values above 60 are shown as hours plus minutes: 450 gives 7, the hour unit, then 30 and
        // the minute unit. Exactly 60 or less is shown as minutes only.
        if(sleepMinutes > 60){
            activeMinutesView.setText(sleepMinutes / 60 + " " + getString(R.string.active_minutes_unit_hour) + " " + sleepMinutes % 60 + " " + getString(R.string.active_minutes_unit));
        } else {
            activeMinutesView.setText(sleepMinutes + " " + getString(R.string.active_minutes_unit));
        }
    }
    private void initView(){
        titleView = (CustomTitleView) findViewById(R.id.title);
        activeMinutesView = (TextView)findViewById(R.id.tv_active_minutes_value);
        activeMinutesView.setOnClickListener(this);
        titleView.setRightText(getString(R.string.weight_save));
        // An ARGB value with full alpha.
        titleView.setRightTextColor(0xff42cecd);
        titleView.getRightTextView().setVisibility(View.VISIBLE);
        titleView.getRightTextView().setPadding(0, 0, AppDeviceUtils.dpToPx(5f), 0);
        titleView.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveGoal();
                StatisticsUtil.onEvent("c_recordsleep_setgoal_save");
            }
        });
    }

    public static void toActivity(Context context){
        Intent intent = new Intent(context, SleepGoalActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_active_minutes_value:
                final WheelPickerDialog picker = new WheelPickerDialog(this, 2);
                picker.setOnConfirmListener(new WheelPickerDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // the hour wheel starts at 3
                        sleepMinutes = (3 + picker.getHour()) * 60 + picker.getMinute();
                        updateGoalText();
                    }
                });
                // The dialog is shown first, and only then are its wheels, units and starting
                // positions set.
                picker.getDialog().show();
                picker.setHourAdapter(createHourWheel());
                picker.setMinuteAdapter(createMinuteWheel());
                picker.setHourUnit(getString(R.string.active_minutes_unit_hour));
                picker.setMinuteUnit(getString(R.string.active_minutes_unit));
                // The reverse of the mapping in onConfirm: 480 minutes selects hour index 5 and
                // minute index 0.
                picker.setHourIndex(sleepMinutes / 60 - 3);
                picker.setMinuteIndex(sleepMinutes % 60);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_sleep_goal);
        initView();
        loadGoal();
        updateGoalText();
    }
    private void saveGoal(){
        // With no stored goal a new bean is created, so saving always has something to write.
        if(goalData == null){
            goalData = new BandGoalDataBean();
        }
        // Minutes back to seconds: 435 becomes 26100.
        goalData.setSleepTime(sleepMinutes * 60);
        SyncSettings.getInstance(this).setSyncEnabled(true);
        BandGoalDao goalDao = new BandGoalDao();
        goalDao.save(goalData);

        // The event carries the saved bean so screens listening on the default EventBus can
        // refresh. It is posted after the save, then the band sync is requested and the screen
        // closes.
        EventBus.getDefault().post(new EventBusMessages.BandGoalChangedEvent(goalData));
        showToast(getString(R.string.save_success));
        BleManager.getInstance().requestSync();
        finish();
    }
}
