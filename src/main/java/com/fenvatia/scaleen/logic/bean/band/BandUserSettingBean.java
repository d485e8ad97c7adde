/*
 * Holds a user's band settings (heart rate monitor mode, do-not-disturb switch and window,
 * sedentary reminder, time system, alarm flag, exercise settings and device version), keyed by
 * user id and band MAC and stored by ORMLite in band_user_setting_bean. analysisJson copies a
 * fastjson object into a given instance, takes the user id from the logged-in user rather than
 * from the JSON, and marks the result as synced. compareTo acts as a change test: it returns 0
 * only when eleven compared fields match and 1 otherwise.
 */
package com.fenvatia.scaleen.logic.bean.band;

import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.fenvatia.scaleen.common.UserInfoManager;

import java.io.Serializable;

/**
 * 手环用户设置信息
 */
@DatabaseTable(tableName = "band_user_setting_bean")
public class BandUserSettingBean implements Serializable, Comparable<BandUserSettingBean> {

    /**
     * The column is c_17 and its default is the string "1" (1 + ""), while a bean built in Java
     * starts at false until setSyncCloud or analysisJson sets it.
     */
    @DatabaseField(columnName = CN_IS_CLOUD, defaultValue = 1 + "")
    protected boolean isSyncCloud = false; //是否已经同步

    @DatabaseField(columnName = ID, generatedId = true)
    private int mId = 0; //id

    @DatabaseField(columnName = USER_ID, defaultValue = "0")
    private long mUserId = 0; //用戶id

    @DatabaseField(columnName = MAC_NUMBER, defaultValue = "")
    private String mMacNumber = null; // 手环MAC

    /**
     * Starts at 1 both in Java and as the column default; analysisJson replaces it through
     * Integer.parseInt.
     */
    @DatabaseField(columnName = HEART_RATE_MONITOR_MODE, defaultValue = "1")
    private int mHeartRateMonitorMode = 1; // 心率监测模式

    @DatabaseField(columnName = DO_NOT_DISTURB, defaultValue = "0")
    private int mDoNotDisturb = 0; // 免打扰 开启/关闭

    /**
     * The do-not-disturb window is kept as text in the form of the default 22:00, ending at 07:00,
     * so a window crossing midnight has a start later than its end; nothing in this class parses
     * these strings.
     */
    @DatabaseField(columnName = DO_NOT_DISTURB_START, defaultValue = "22:00")
    private String mDoNotDisturbStart = "22:00"; // 勿扰开始的时间

    @DatabaseField(columnName = DO_NOT_DISTURB_END, defaultValue = "07:00")
    private String mDoNotDisturbEnd = "07:00"; // 勿扰结束的时间

    /**
     * Holds the sedentaryRemind JSON object in its text form; empty until analysisJson finds that
     * object.
     */
    @DatabaseField(columnName = SEDENTARY_REMIND, defaultValue = "")
    private String mSedentaryRemind = ""; // 久坐提醒的设置

    /**
     * Defaults to 2 in Java and in the column; analysisJson sets 0 if timeSystem is absent, since
     * getIntValue yields 0 for a missing key.
     */
    @DatabaseField(columnName = TIME_SYSTME, defaultValue = "2")
    private int mTimeSystem = 2;    //时间制式

    /**
     * Text column whose default is the string "0" while a new instance holds null; compareTo
     * checks it with TextUtils.equals, so two nulls count as equal.
     */
    @DatabaseField(columnName = DEVICE_VERSION_CODE, defaultValue = "0")
    private String mDeviceVersionCode = null;
    @DatabaseField(columnName = CREATE_TIME, defaultValue = "0")
    private long mCreateTime = 0; //创建时间

    @DatabaseField(columnName = UPDATE_TIME, defaultValue = "0")
    private long mUpdateTime = 0; //更新时间

    @DatabaseField(columnName = ALARM_CLOCK, defaultValue = "0")
    private int mAlarmClock = 0; // 是否拥有闹钟

    @DatabaseField(columnName = EXERCISE_FROM_BAND, defaultValue = "")
    private String mExerciseFromBand = ""; // 手环运动设置


    // 字段
    public static final String ID = "id";
    public static final String CREATE_TIME = "create_time";
    public static final String UPDATE_TIME = "update_time";
    public static final String USER_ID = "user_id";
    public static final String MAC_NUMBER = "mac_number";
    public static final String HEART_RATE_MONITOR_MODE = "heart_rate_monitor_mode";
    public static final String DO_NOT_DISTURB = "do_not_disturb";
    public static final String DO_NOT_DISTURB_START = "do_not_disturb_start";
    public static final String DO_NOT_DISTURB_END = "do_bot_disturb_end";
    public static final String SEDENTARY_REMIND = "sedentary_remind";
    public static final String TIME_SYSTME = "time_system";
    public static final String ALARM_CLOCK = "alarm_clock";
    public static final String EXERCISE_FROM_BAND = "exercise_from_band";
    public static final String DEVICE_VERSION_CODE = "device_version_code";

    public static final String CN_IS_CLOUD = "c_17";  //是否已经同步

    /**
     * 构造函数
     */
    public BandUserSettingBean() {
        
    }

    /**
     * 解析json
     * @param data
     * @param userSettingBean
     */
    public void analysisJson(JSONObject data, BandUserSettingBean userSettingBean) {

        // Nothing is written when either argument is null; every value goes into userSettingBean,
        // not into this instance.
        if (data == null || userSettingBean == null) {
            return;
        }

        if (data == null) {
            return;
        }

        userSettingBean.setDeviceVersionCode(data.getString("deviceVersionCode"));
        // Integer.parseInt throws NumberFormatException when doNotDisturb or heartRateMonitorMode
        // is missing or not a number; parsing then stops midway with earlier setters, such as the
        // device version, already applied.
        userSettingBean.setDoNotDisturb(Integer.parseInt(data.getString("doNotDisturb")));
        // getString returns null for an absent key, so these setters can replace the 22:00 and
        // 07:00 defaults with null.
        userSettingBean.setDoNotDisturbEnd(data.getString("doNotDisturbEnd"));
        userSettingBean.setDoNotDisturbStart(data.getString("doNotDisturbStart"));
        userSettingBean.setHeartRateMonitorMode(Integer.parseInt(data.getString("heartRateMonitorMode")));
        // The MAC comes from the macNo key.
        userSettingBean.setMacNumber(data.getString("macNo"));
        // The owner is the currently logged-in user from UserInfoManager, not a value from the
        // JSON.
        userSettingBean.setUserId(UserInfoManager.getInstance().getLoginUserId());
        // updateTime arrives as text and is parsed only when present, so a missing key keeps the
        // target's previous value, while a non-numeric one throws NumberFormatException.
        String timeStr = data.getString("updateTime");
        if (timeStr != null) {
            userSettingBean.setUpdateTime(Long.parseLong(timeStr));
        }
        userSettingBean.setTimeSystem(data.getIntValue("timeSystem"));
        // The alarm flag is read from the haveAlarmclock key; a missing key gives 0.
        userSettingBean.setAlarmClock(data.getIntValue("haveAlarmclock"));

        userSettingBean.setExerciseFromBand(data.getString("exerciseFromBand"));

        // Only a nested object is stored, written back out as JSON text; when the key is absent
        // the previous reminder text stays.
        JSONObject remind = data.getJSONObject("sedentaryRemind");
        if (remind != null) {
            userSettingBean.setSedentaryRemind(remind.toString());
        }
        // Set last, so only a bean that got through every parse above is marked synced.
        userSettingBean.setSyncCloud(true);

    }

    public int getAlarmClock() {
        return mAlarmClock;
    }

    public long getCreateTime() {
        return mCreateTime;
    }

    public String getDeviceVersionCode() {
        return mDeviceVersionCode;
    }

    public int getDoNotDisturb() {
        return mDoNotDisturb;
    }

    public String getDoNotDisturbEnd() {
        return mDoNotDisturbEnd;
    }

    public String getDoNotDisturbStart() {
        return mDoNotDisturbStart;
    }

    public String getExerciseFromBand() {
        return mExerciseFromBand;
    }

    public int getHeartRateMonitorMode() {
        return mHeartRateMonitorMode;
    }

    public int getId() {
        return mId;
    }

    public String getMacNumber() {
        return mMacNumber;
    }

    public String getSedentaryRemind() {
        return mSedentaryRemind;
    }

    public int getTimeSystem() {
        return mTimeSystem;
    }

    public long getUpdateTime() {
        return mUpdateTime;
    }

    public long getUserId() {
        return mUserId;
    }

    public boolean isSyncCloud() {
        return isSyncCloud;
    }

    public void setAlarmClock(int alarmClock) {
        mAlarmClock = alarmClock;
    }

    public void setCreateTime(long createTime) {
        mCreateTime = createTime;
    }

    public void setDeviceVersionCode(String deviceVersionCode) {
        mDeviceVersionCode = deviceVersionCode;
    }

    public void setDoNotDisturb(int doNotDisturb) {
        mDoNotDisturb = doNotDisturb;
    }

    public void setDoNotDisturbEnd(String doNotDisturbEnd) {
        mDoNotDisturbEnd = doNotDisturbEnd;
    }

    public void setDoNotDisturbStart(String doNotDisturbStart) {
        mDoNotDisturbStart = doNotDisturbStart;
    }

    public void setExerciseFromBand(String exerciseFromBand) {
        mExerciseFromBand = exerciseFromBand;
    }

    public void setHeartRateMonitorMode(int heartRateMonitorMode) {
        mHeartRateMonitorMode = heartRateMonitorMode;
    }

    public void setId(int id) {
        mId = id;
    }

    public void setMacNumber(String macNumber) {
        mMacNumber = macNumber;
    }

    public void setSedentaryRemind(String sedentaryRemind) {
        mSedentaryRemind = sedentaryRemind;
    }

    public void setSyncCloud(boolean syncCloud) {
        isSyncCloud = syncCloud;
    }

    public void setTimeSystem(int timeSystem) {
        mTimeSystem = timeSystem;
    }

    public void setUpdateTime(long updateTime) {
        mUpdateTime = updateTime;
    }

    public void setUserId(long userId) {
        mUserId = userId;
    }

    @Override
    public String toString() {
        return "BandUserSettingBean{" +
                "isSyncCloud=" + isSyncCloud +
                ", mId=" + mId +
                ", mUserId=" + mUserId +
                ", mMacNumber='" + mMacNumber + '\'' +
                ", mHeartRateMonitorMode=" + mHeartRateMonitorMode +
                ", mDoNotDisturb=" + mDoNotDisturb +
                ", mDoNotDisturbStart='" + mDoNotDisturbStart + '\'' +
                ", mDoNotDisturbEnd='" + mDoNotDisturbEnd + '\'' +
                ", mSedentaryRemind='" + mSedentaryRemind + '\'' +
                ", mTimeSystem=" + mTimeSystem +
                ", mDeviceVersionCode='" + mDeviceVersionCode + '\'' +
                ", mCreateTime=" + mCreateTime +
                ", mUpdateTime=" + mUpdateTime +
                ", mAlarmClock=" + mAlarmClock +
                ", mExerciseFromBand='" + mExerciseFromBand + '\'' +
                '}';
    }

    /**
     * Returns 0 when all eleven compared fields match and 1 otherwise, never a negative value, so
     * it tells change from no change rather than giving an order. The id, createTime,
     * sedentaryRemind and the synced flag are left out: two beans differing only in
     * sedentaryRemind compare as 0. Strings use TextUtils.equals, which treats two nulls as equal.
     */
    @Override
    public int compareTo(@NonNull BandUserSettingBean o) {

        if (!TextUtils.equals(o.getDeviceVersionCode(), this.getDeviceVersionCode())
                || o.getDoNotDisturb() != this.getDoNotDisturb()
                || !TextUtils.equals(o.getDoNotDisturbStart(), this.getDoNotDisturbStart())
                || !TextUtils.equals(o.getDoNotDisturbEnd(), this.getDoNotDisturbEnd())
                || o.getHeartRateMonitorMode() != this.getHeartRateMonitorMode()
                || !TextUtils.equals(o.getMacNumber(), this.getMacNumber())
                || o.getUpdateTime() != this.getUpdateTime()
                || o.getTimeSystem() != this.getTimeSystem()
                || o.getAlarmClock() != this.getAlarmClock()
                || !TextUtils.equals(o.getExerciseFromBand(), this.getExerciseFromBand())
                || o.getUserId() != this.getUserId()) {
            return 1;
        }

        return 0;
    }
}
