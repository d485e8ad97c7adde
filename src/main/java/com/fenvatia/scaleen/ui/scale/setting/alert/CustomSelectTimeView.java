/*
 * Shows one reminder slot as a row with a time label, an on/off switch and a description, and
 * keeps that slot's stored flag, stored time, scheduled alarm and saved AlertInfo in step. A
 * caller first passes the slot to loadTimeForType, which reads the stored off flag and time and
 * sets the switch; from then on the slot decides every key, alarm call and type code used.
 * Flipping the switch stores the off flag, cancels or schedules the alarm, saves the shown time as
 * an AlertInfo and starts an alert sync. setTimeTextview takes a new "HH:mm" value from the
 * picker, stores it under the slot's keys, reschedules and marks the slot on. Stored flags mean
 * "off", so true disables the reminder, and a SecurityException while scheduling is reported over
 * EventBus as an AlarmPermissionEvent.
 */
package com.fenvatia.scaleen.ui.scale.setting.alert;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvatia.scale.lib.util.TypefaceLoader;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AlarmScheduler;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.EnumAlertBooleanType;
import com.fenvatia.scaleen.common.EnumAlertTimesType;
import com.fenvatia.scaleen.common.EnumAlertType;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.db.AlertFlagStore;
import com.fenvatia.scaleen.logic.account.AccountSyncHelper;
import com.fenvatia.scaleen.logic.bean.AlertFlagBean;
import com.fenvatia.scaleen.logic.bean.AlertInfo;

import app.repository.AppDataRepository;
import com.fenvatia.utils.log.LogManager;

import org.greenrobot.eventbus.EventBus;

public class CustomSelectTimeView extends ConstraintLayout {

    public static final String TAG = "CustomSelectTimeView";

    /**
     * Selects the reminder slot; the chosen constant picks the flag key, time keys, alarm call and
     * type code in each branch below, and the hour range of the picker dialog.
     */
    public enum TimeviewType{

        morning,
        nooning,
        aftenoon,
    }

    public CustomSelectTimeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Every constructor calls init, so the child layout is inflated before onFinishInflate
        // looks up its views.
        init();
    }



    public CustomSelectTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomSelectTimeView(Context context) {
        super(context);
        init();
    }

    /** 默认的动画实例对象 */
    private Animation slideAnimation = null;

    /**
     * Last time shown, as "HH:mm"; set by loadTimeForType and saveTime.
     */
    private String currentTimeText = null;

    /**
     * Off flag read for the slot by loadTimeForType; true means the reminder is disabled and the
     * switch is shown unchecked.
     */
    boolean noChoice=false;
    /**
     * Application context from MainApplication, used to cancel alarms, schedule the afternoon
     * alarm and start the alert sync.
     */
    private Context appContext;

    private TextView timeText;
    private Switch switchButton;


    private TextView descText;

    /**
     * Null until loadTimeForType is called; with no slot the switch handler skips every slot
     * branch and uses type 0, and isAlertOff reports true.
     */
    private TimeviewType timeviewType;

    /**
     * 初始化视图
     */
    private void initViews() {
        // These lookups run from onFinishInflate, which Android calls only when this view is
        // inflated from XML, so an instance created in code keeps these fields null.
        timeText = findViewById(R.id.setingtime);
        switchButton = findViewById(R.id.wiperSwitch1);
        descText = findViewById(R.id.alertmorningdesc);
        timeText.setTypeface(TypefaceLoader.getAlibabaMedium(getContext()));

        // setChecked calls made by setSwitchBtn and setTimeTextview also fire this listener
        // whenever the checked state changes, so loading or saving can run onSwitchChanged with
        // its store, alarm and sync side effects.
        switchButton.setOnCheckedChangeListener((buttonView, isChecked) -> onSwitchChanged(buttonView, isChecked));
    }

    private void onSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        boolean isOff;
        int alertType = 0;
        // The stored flag records "off", so it is the inverse of the switch: checked gives isOff
        // false.
        if (!isChecked) {
            isOff = true;
        } else {
            isOff = false;
        }
        // Writes the slot's off flag and keeps the matching alarm type code for the cancel call
        // and the saved AlertInfo.
        if (this.timeviewType == TimeviewType.morning) {
            AlertFlagStore.putFlag(EnumAlertBooleanType.ALERT_MONING_BOOLEAN.getName(), isOff);
            alertType = EnumAlertType.ALERT_MONING.getVal();
        } else if (this.timeviewType == TimeviewType.nooning) {
            AlertFlagStore.putFlag(EnumAlertBooleanType.ALERT_MIDDAY_BOOLEAN.getName(), isOff);
            alertType = EnumAlertType.ALERT_MIDDAY.getVal();
        } else if (this.timeviewType == TimeviewType.aftenoon) {
            AlertFlagStore.putFlag(EnumAlertBooleanType.ALERT_AFTERNOON_BOOLEAN.getName(), isOff);
            alertType = EnumAlertType.ALERT_AFTERNOON.getVal();
        }

        if (isOff) {
            // Turning off cancels by alarm type code and dims the row.
            AlarmScheduler.cancelAlarm(this.appContext, alertType);
            LogManager.getInstance().debug(TAG, "switchButton close !");
            this.setViewSelected(false);
        } else {
            LogManager.getInstance().debug(TAG, "switchButton open !");
            // Scheduling may throw SecurityException when exact alarms are not allowed; the event
            // posted below makes ScaleNewAlertActivity check the permission and offer the settings
            // screen, while the row is still shown as selected.
            try {
                if (this.timeviewType == TimeviewType.morning) {
                    AlarmScheduler.setMorningAlarm(getContext());
                } else if (this.timeviewType == TimeviewType.nooning) {
                    AlarmScheduler.setNoonAlarm(getContext());
                } else if (this.timeviewType == TimeviewType.aftenoon) {
                    AlarmScheduler.setAfternoonAlarm(this.appContext);
                }
            } catch (SecurityException e) {

                EventBus.getDefault().post(new EventBusMessages.AlarmPermissionEvent());
            }
            this.setViewSelected(true);
        }


        // Expects the label to be "HH:mm": for "07:30" the split gives "07" and "30", saved as
        // start time "0730"; a label without a colon would throw ArrayIndexOutOfBoundsException.
        if (this.timeText != null) {
            String[] strs = this.timeText.getText().toString().split(":");
            this.saveAlertInfo(strs[0].concat(strs[1]), isOff, (short) alertType);
        }
        // Runs after every switch change, on and off alike.
        AccountSyncHelper.fetchUseageAlerts(this.appContext);

    }

    /**
     * isOff is the "off" flag, so isOpen is its inverse. startTime is in "HHmm" form.
     */
    private void saveAlertInfo(String startTime,boolean isOff ,short type) {
        AlertInfo alertInfo = new AlertInfo();
        // Tags the record with the logged-in user and the slot's type code.
        alertInfo.setUserId(UserInfoManager.getInstance().getLoginUserId());
        alertInfo.setIsOpen(!isOff);
        alertInfo.setmTypeId(type);
        alertInfo.setStartTime(startTime);

        // subscribe() starts the save and returns at once; no callback handles its result or
        // error.
        new AppDataRepository().saveAlertInfo(alertInfo).subscribe();
    }



    private void saveTime(String saveData) {
        // For the picker value "07:30", minuteStr holds "07" and hourStr "30", so timeTxt is
        // "0730" and currentTimeText is "07:30"; the first part goes first to setAlarmTime and is
        // stored under the slot's HOUR key, the second under the MINUTE key.
        String[] subStr = saveData.split(":");
        String minuteStr = subStr[0];
        String hourStr = subStr[1];
        String timeTxt = minuteStr.concat(hourStr);
        currentTimeText=minuteStr+":"+hourStr;
        // State false means "not off", so this checks the switch and brightens the row.
        setSwitchBtn(false);
        LogManager.getInstance().debug(TAG, "save data!timeviewType:" + timeviewType + " saveData:" + saveData);
        if (this.timeviewType == TimeviewType.morning) {
            AlarmScheduler.setAlarmTime(this.getContext(), minuteStr, hourStr, EnumAlertType.ALERT_MONING.getName());
            AlertFlagStore.putFlagPair(EnumAlertTimesType.ALERT_MONING_HOUR.getName(), minuteStr, EnumAlertTimesType.ALERT_MONING_MINUTE.getName(), hourStr);
            // Clears the off flag, since choosing a time also turns the reminder on.
            AlertFlagStore.putFlag(EnumAlertBooleanType.ALERT_MONING_BOOLEAN.getName(), false);

            // Type codes in this method are the literals 1, 2 and 3 for morning, noon and
            // afternoon.
            saveAlertInfo(timeTxt ,false , (short) 1);
        } else if (this.timeviewType == TimeviewType.nooning) {
            AlarmScheduler.setAlarmTime(this.getContext(), minuteStr, hourStr, EnumAlertType.ALERT_MIDDAY.getName());
            AlertFlagStore.putFlagPair(EnumAlertTimesType.ALERT_MIDDAY_HOUR.getName(), minuteStr, EnumAlertTimesType.ALERT_MIDDAY_MINUTE.getName(), hourStr);
            AlertFlagStore.putFlag(EnumAlertBooleanType.ALERT_MIDDAY_BOOLEAN.getName(), false);

            saveAlertInfo(timeTxt ,false , (short) 2);
        } else if (this.timeviewType == TimeviewType.aftenoon) {
            AlarmScheduler.setAlarmTime(this.getContext(), minuteStr, hourStr, EnumAlertType.ALERT_AFTERNOON.getName());
            AlertFlagStore.putFlagPair(EnumAlertTimesType.ALERT_AFTERNOON_HOUR.getName(), minuteStr, EnumAlertTimesType.ALERT_AFTERNOON_MINUTE.getName(), hourStr);
            AlertFlagStore.putFlag(EnumAlertBooleanType.ALERT_AFTERNOON_BOOLEAN.getName(), false);

            saveAlertInfo(timeTxt ,false , (short) 3);
            LogManager.getInstance().debug(TAG, "data aftenoon:" +minuteStr+ " minutestr:" + hourStr);

        }
        this.setViewSelected(true);
    }

    /**
     * Reads the stored off flag for the slot; with no slot set it returns true, treating the
     * reminder as off.
     */
    public boolean isAlertOff() {
        if (this.timeviewType == TimeviewType.morning) {
            return AlertFlagStore.getFlag(EnumAlertBooleanType.ALERT_MONING_BOOLEAN.getName());
        } else if (this.timeviewType == TimeviewType.nooning) {
            return AlertFlagStore.getFlag(EnumAlertBooleanType.ALERT_MIDDAY_BOOLEAN.getName());
        } else if (this.timeviewType == TimeviewType.aftenoon) {
            return AlertFlagStore.getFlag(EnumAlertBooleanType.ALERT_AFTERNOON_BOOLEAN.getName());
        }
        return true;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * Must be called before the switch handler or saveTime can do slot-specific work; it relies on
     * descText and timeText having been bound in onFinishInflate.
     */
    public void loadTimeForType(TimeviewType timeviewType) {
        this.timeviewType = timeviewType;
        if (timeviewType == TimeviewType.morning) {
            this.noChoice = AlertFlagStore.getFlag(EnumAlertBooleanType.ALERT_MONING_BOOLEAN.getName());
            this.descText.setText(getResources().getText(R.string.alertmoningadvice));

            AlertFlagBean timeBean = AlertFlagStore.getFlagPair(EnumAlertTimesType.ALERT_MONING_HOUR.getName(), EnumAlertTimesType.ALERT_MONING_MINUTE.getName());
            String hour = timeBean.getHour();
            String minute = timeBean.getMinute();
            // If either stored part is empty, both fall back to the slot's default strings, so a
            // half-stored time is never shown.
            if (CommonUtils.isNullOrEmpty(hour) || CommonUtils.isNullOrEmpty(minute)) {
                hour = getResources().getString(R.string.alertmoning);
                minute = getResources().getString(R.string.alertmoningmin);
            }

            // In "%1s:%2s" the digits are minimum widths, not argument indexes: "07" and "30" give
            // "07:30", while a one-character minute would get a leading space.
            this.timeText.setText(String.format("%1s:%2s", hour, minute));
        } else if (timeviewType == TimeviewType.nooning) {
            this.noChoice = AlertFlagStore.getFlag(EnumAlertBooleanType.ALERT_MIDDAY_BOOLEAN.getName());
            this.descText.setText(getResources().getText(R.string.alertmiddayadvice));
            AlertFlagBean timeBean = AlertFlagStore.getFlagPair(EnumAlertTimesType.ALERT_MIDDAY_HOUR.getName(), EnumAlertTimesType.ALERT_MIDDAY_MINUTE.getName());
            String hour = timeBean.getHour();
            String minute = timeBean.getMinute();
            if (CommonUtils.isNullOrEmpty(hour) || CommonUtils.isNullOrEmpty(minute)) {
                hour = getResources().getString(R.string.alertmidday);
                minute = getResources().getString(R.string.alertmoningmin);
            }

            this.timeText.setText(String.format("%1s:%2s", hour, minute));
        } else if (timeviewType == TimeviewType.aftenoon) {
            this.noChoice = AlertFlagStore.getFlag(EnumAlertBooleanType.ALERT_AFTERNOON_BOOLEAN.getName());
            this.descText.setText(getResources().getText(R.string.alertafternoonadvice));
            AlertFlagBean timeBean = AlertFlagStore.getFlagPair(EnumAlertTimesType.ALERT_AFTERNOON_HOUR.getName(), EnumAlertTimesType.ALERT_AFTERNOON_MINUTE.getName());
            String hour = timeBean.getHour();
            // Stored hours 24 and 25 are shown as 00 and 01; any other value passes through
            // unchanged.
            if ("24".equals(hour)) {
                hour = "00";
            } else if ("25".equals(hour)) {
                hour = "01";
            } else if ("26".equals(hour)) {
                hour = "26";
            }
            String minute = timeBean.getMinute();
            if (CommonUtils.isNullOrEmpty(hour) || CommonUtils.isNullOrEmpty(minute)) {
                hour = getResources().getString(R.string.alertafternoon);
                minute = getResources().getString(R.string.alertmoningmin);
            }

            this.timeText.setText(String.format("%1s:%2s", hour, minute));
        }
        // noChoice is the off flag, so a stored true leaves the switch unchecked and the row
        // dimmed.
        setSwitchBtn(this.noChoice);
        // Read back from the label, so it holds the fallback default when nothing was stored.
        currentTimeText=this.timeText.getText().toString();
        LogManager.getInstance().debug(TAG, "timetext:"+currentTimeText+" noChoice:" + this.noChoice + " timeviewType:" + this.timeviewType.toString());



    }

    /**
     * state means "off": true unchecks the switch and dims the row, false checks and brightens it;
     * nothing happens until the switch has been bound.
     */
    public void setSwitchBtn(boolean state) {
        if (this.switchButton == null) { return; }
        setViewSelected(!state);
        this.switchButton.setChecked(!state);
    }

    /**
     * Takes the picker value "HH:mm"; null or empty input is ignored. The label is set before the
     * switch is checked, so if the listener fires it already reads the new time.
     */
    public void setTimeTextview(String str) {
        if (CommonUtils.isNullOrEmpty(str)) { return; }
        this.timeText.setText(str);
        this.switchButton.setChecked(true);
        saveTime(str);
    }


    /**
     * Selected rows are drawn at full opacity and unselected ones at 0.4 alpha.
     */
    public void setViewSelected(boolean selected) {
        if (selected) {
            this.timeText.setAlpha(1.0f);
            this.switchButton.setAlpha(1.0f);
            this.descText.setAlpha(1.0f);
        } else {
            this.timeText.setAlpha(0.4f);
            this.descText.setAlpha(0.4f);
        }
    }

    /**
     * 初始化
     */
    public void init() {
        // Inflates the row's layout into this view, so the children exist once onFinishInflate
        // runs.
        LayoutInflater.from(getContext()).inflate(R.layout.custom_alerttimeselectlayout, this);
        appContext = MainApplication.mContext;
        // Slide-up animation: Y moves from one parent height below its place (1.0, relative to the
        // parent) to its place (0.0) over 250 ms.
        slideAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 1.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
        slideAnimation.setDuration(250);
    }


}
