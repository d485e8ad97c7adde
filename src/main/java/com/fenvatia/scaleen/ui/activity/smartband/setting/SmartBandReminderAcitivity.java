/*
 * Edits the band's sedentary reminder: an on/off switch, a noon-break switch, start and end times,
 * and a repeat cycle. These are kept in the user setting as a string that BandSedentaryRemind
 * parses and writes back out with toJson. initData sets up one of three starting states and
 * records a baseline. The repeat row opens a cycle picker with request code 16, and its result
 * updates the working reminder. Saving compares the screen with the baseline and, if anything
 * changed, stores the new JSON in the setting and sends it to the band before closing. In the
 * stored form, 1 means a switch is on and 2 means it is off.
 */
package com.fenvatia.scaleen.ui.activity.smartband.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.utils.log.LogManager;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.component.CustomerSwitchButton;
import com.fenvatia.scaleen.component.WheelViewTool.adapters.NumericWheelAdapter;
import com.fenvatia.scaleen.logic.bean.band.BandSedentaryRemind;
import com.fenvatia.scaleen.logic.bean.band.BandUserSettingBean;
import com.fenvatia.scaleen.logic.query.band.BandSettingManager;
import com.fenvatia.scaleen.logic.bluetooth.device.band.BandDataSender;
import com.fenvatia.scaleen.ui.scale.setting.haoqing2.myclock.MyDeviceClockCycleActivity;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.ui.picker.TimePickerDialog2;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

public class SmartBandReminderAcitivity extends SmartBandBasicActivity {

    private TimePickerDialog2 timePicker;

    private CustomTitleView titleView;
    private CustomerSwitchButton startSwitch;
    private CustomerSwitchButton noonSwitch;

    private TextView endTimeView;
    private TextView startTimeView;
    private TextView repeatTextView;

    /**
     * startSwitchOff and noonSwitchOff hold the baseline switch states; only the parsed branch of
     * initData assigns them, so in the two default branches both stay false, which matches the
     * switches being set on.
     */
    private boolean startSwitchOff;
    private boolean noonSwitchOff;

    private String startTime;
    private String endTime;
    /**
     * Baseline repeat type. Save compares it with sedentaryRemind.getType(), the value
     * onActivityResult changes.
     */
    private String cycleType;
    private BandUserSettingBean userSetting;

    /**
     * Working reminder that onActivityResult and updateSedentaryRemind edit in place; its toJson
     * output is what gets stored.
     */
    private BandSedentaryRemind sedentaryRemind;

    /**
     * 启动行为
     *
     * @param fromContext
     */
    public static void startActivity(Context fromContext) {
        Intent intent = new Intent(fromContext, SmartBandReminderAcitivity.class);
        fromContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smartband_reminder_info);

        initView();
        initData();
    }

    private void initView() {

        titleView = (CustomTitleView) findViewById(R.id.title);
        startSwitch = (CustomerSwitchButton) findViewById(R.id.band_start_reminder_swith);
        startTimeView = (TextView) findViewById(R.id.band_reminder_starttime_tv);
        endTimeView = (TextView) findViewById(R.id.band_reminder_endtime_tv);
        noonSwitch = (CustomerSwitchButton) findViewById(R.id.band_reminder_noon_swith);
        repeatTextView = (TextView) findViewById(R.id.band_reminder_repeat_text);
    }

    private void initData() {

        userSetting = BandSettingManager.getUserSetting();

        // With no valid stored string, or one of five characters or fewer, a complete default is
        // built: status 1, noon break 1, 9:00 to 18:00, the base class's cycleTypeStr as type, and
        // the current user's id.
        if (!CommonUtils.isValid(userSetting.getSedentaryRemind())
                || userSetting.getSedentaryRemind().length() <= 5) {

            sedentaryRemind = new BandSedentaryRemind();
            startSwitch.setSwitchOff(false);
            noonSwitch.setSwitchOff(false);
            startTime = "9:00";
            endTime = "18:00";
            cycleType = cycleTypeStr;
            sedentaryRemind.setTimeSecondStart(startTime);
            sedentaryRemind.setTimeSecondEnd(endTime);
            sedentaryRemind.setType(cycleType);
            sedentaryRemind.setMoonBreak(1);
            sedentaryRemind.setStatus(1);
            sedentaryRemind.setUserId((long) UserInfoManager.getInstance().getCurrentUser().getUserId());
            repeatTextView.setText(CommonUtils.getRepeatDescription(this, cycleType));

        } else {
            // 初始化数据
            if (userSetting.getSedentaryRemind().contains("sr_time_first_start")) {
                // This branch sets only the screen defaults and leaves the new object's fields as
                // its no-argument constructor gives them, so the save check compares cycleType
                // with that constructor's type.
                sedentaryRemind = new BandSedentaryRemind();
                startSwitch.setSwitchOff(false);
                noonSwitch.setSwitchOff(false);
                startTime = "9:00";
                endTime = "18:00";
                cycleType = cycleTypeStr;
                repeatTextView.setText(CommonUtils.getRepeatDescription(this, cycleType));

            } else {
                sedentaryRemind = new BandSedentaryRemind(userSetting.getSedentaryRemind());
                // A status or noon-break value of 2 means off and any other value means on; status
                // 2 with noon break 1 shows the reminder off and the noon break on.
                startSwitchOff = sedentaryRemind.getStatus() == 2 ? true : false;
                noonSwitchOff = sedentaryRemind.getMoonBreak() == 2 ? true : false;

                cycleType = sedentaryRemind.getType();
                startTime = sedentaryRemind.getTimeSecondStart();
                endTime = sedentaryRemind.getTimeSecondEnd();
                repeatTextView.setText(CommonUtils.getRepeatDescription(this, cycleType));
                startSwitch.setSwitchOff(startSwitchOff);
                noonSwitch.setSwitchOff(noonSwitchOff);
            }

        }

        // The title's right text saves the reminder.
        titleView.getRightTextView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                saveReminder();
            }
        });

        startTimeView.setText(startTime);
        endTimeView.setText(endTime);

        findViewById(R.id.band_reminder_starttime_layout).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // The time rows do nothing while the reminder switch is off. The shown time is
                // split at ":", so "9:00" opens the picker at hour 9, minute 0.
                if (!startSwitch.isSwitchOff()) {
                    String timertString = startTimeView.getText().toString();
                    String[] times = timertString.split(":");
                    if (times != null) {
                        int hour = Integer.valueOf(times[0]);
                        int min = Integer.valueOf(times[1]);
                        showTimePicker(true, hour, min);
                    }
                }

            }
        });

        findViewById(R.id.band_reminder_endtime_layout).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!startSwitch.isSwitchOff()) {
                    String timertString = endTimeView.getText().toString();
                    String[] times = timertString.split(":");
                    int hour = Integer.valueOf(times[0]);
                    int min = Integer.valueOf(times[1]);
                    showTimePicker(false, hour, min);
                }
            }
        });

        findViewById(R.id.band_reminder_noon_repeat).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current type and request code 16, the code that onActivityResult
                // checks.
                MyDeviceClockCycleActivity.startCycleAcitvity(SmartBandReminderAcitivity.this, sedentaryRemind.getType(), 16);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 16 is handled and the result code is not checked. The picked type goes into
        // both cycleTypeStr, which save passes on, and the working reminder, which the change
        // check reads.
        if (requestCode == 16) {
            if (data != null && data.hasExtra("change_cycle_date") && data.hasExtra("change_cycle_date")) {
                cycleTypeStr = data.getStringExtra("change_cycle_date");
                sedentaryRemind.setType(cycleTypeStr);
                LogManager.getInstance().info("dev", "onActivityResult " + requestCode + " " + cycleTypeStr);
                repeatTextView.setVisibility(View.VISIBLE);
                repeatTextView.setText(CommonUtils.getRepeatDescription(this, cycleTypeStr));
            }

        }
    }

    private void saveReminder() {

        // All five values must equal the baseline to close without sending. Because the type is
        // read from sedentaryRemind, a cycle picked in onActivityResult counts as a change.
        if (startSwitchOff == startSwitch.isSwitchOff() && noonSwitchOff == noonSwitch.isSwitchOff()
                && cycleType.equals(sedentaryRemind.getType())
                && startTime.equals(startTimeView.getText().toString())
                && endTime.equals(endTimeView.getText().toString())) {
            LogManager.getInstance().info("dev", "无变更");
            finish();
        } else {
            showLoadDialog(true);

            // A switch that is off maps to 2 and one that is on maps to 1, the same encoding
            // initData decodes. The type comes from cycleTypeStr.
            String remindStr = updateSedentaryRemind(startTimeView.getText().toString(),
                    endTimeView.getText().toString(), startSwitch.isSwitchOff() ? 2 : 1, noonSwitch.isSwitchOff() ? 2 : 1, cycleTypeStr);
            userSetting.setSedentaryRemind(remindStr);
            // The bean carrying the new JSON string is sent with the literal 3.
            new BandDataSender().sendSetting(userSetting, 3);

            // The loading dialog is hidden and the screen closed after a fixed 1000 ms, whatever
            // the send's outcome.
            ActivityStack.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideLoadDialog();
                    finish();
                }
            }, 1000);
        }
    }

    /**
     * Overwrites the two times, the status, the noon break and the type on the shared reminder,
     * keeps its other fields such as the user id, and returns the whole object as JSON.
     */
    private String updateSedentaryRemind(String startTime, String endTime, int status, int moon, String type) {
        sedentaryRemind.setTimeSecondStart(startTime);
        sedentaryRemind.setTimeSecondEnd(endTime);
        sedentaryRemind.setStatus(status);
        sedentaryRemind.setMoonBreak(moon);

        sedentaryRemind.setType(type);
        return sedentaryRemind.toJson();
    }

    private void showTimePicker(final boolean isStartTime, final int hour, final int min) {
        timePicker = new TimePickerDialog2(this, hour, min, true);
        timePicker.getPopup().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        timePicker.setOnTimeSelectedListener(new TimePickerDialog2.OnTimeSelectedListener() {

            @Override
            public void onTimeSelected(int selectedHour, int selectedMin) {
                LogManager.getInstance().info("dev", "selectedWeight:" + selectedHour + " min:" + selectedMin);
                // Padding turns hour 9 and minute 0 into "09:00", which differs from a "9:00"
                // baseline, so the save then counts it as a change.
                String value = (selectedHour < 10 ? "0" + selectedHour : selectedHour) + ":"
                        + (selectedMin < 10 ? "0" + selectedMin : selectedMin);
                if (isStartTime) {
                    startTimeView.setText(value);

                } else {
                    endTimeView.setText(value);
                }

            }
        });
        timePicker.getPopup().display();
        // The hour wheel labels each hour as "HH:00" and the minute wheel shows two digits; the
        // callback still gets plain numbers.
        timePicker.setAdapters(new NumericWheelAdapter(this, 0, 23, 1, "%02d:00"),
                new NumericWheelAdapter(this, 0, 59, 1, "%02d"));
    }

}
