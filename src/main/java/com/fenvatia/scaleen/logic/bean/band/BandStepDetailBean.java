/*
 * Holds one row of step data for a band (step count, distance, calories, active time, mode, start
 * and end values), tied to a user id and band MAC and stored by ORMLite in the band_step_detail
 * table. analysisJson fills a given instance from a fastjson object. The getters and setters read
 * and write the same fields the annotations map to columns, and the full constructor sets all
 * fifteen at once. Fields the JSON does not carry, such as the id, user id, MAC, create and sync
 * times and comparison value, are left as they were and have to be set separately.
 */
package com.fenvatia.scaleen.logic.bean.band;

import com.alibaba.fastjson.JSONObject;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 运动详情
 */
@DatabaseTable(tableName = "band_step_detail")
public class BandStepDetailBean extends BandBaseBean implements Serializable {

    /**
     * generatedId makes the database assign this key on insert, with ORMLite writing it back into
     * the field; a bean that was never saved keeps 0.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private int mId = 0; //id

    @DatabaseField(columnName = "user_id", defaultValue = "0")
    private long mUserId = 0; //用户id

    @DatabaseField(columnName = "mac_number", defaultValue = "")
    private String mMacNumber = null; // 手环MAC

    /**
     * Filled from the date key of the JSON as a long; 0 is both the Java starting value and the
     * column default.
     */
    @DatabaseField(columnName = "date", defaultValue = "0")
    private long mDate = 0; // 计步数据上传日期

    @DatabaseField(columnName = STEP_COUNT, defaultValue = "0")
    private int mStepCount = 0; //步数

    @DatabaseField(columnName = DISTANCE, defaultValue = "0")
    private int mDistance = 0; //距离

    @DatabaseField(columnName = CALORIES, defaultValue = "0")
    private int mCalories = 0; //卡路里

    @DatabaseField(columnName = ACTIVE_TIME, defaultValue = "0")
    private int mActiveTime = 0; // 运动时间

    @DatabaseField(columnName = SERIAL_NUMBER, defaultValue = "0")
    private int mSerialNumber = 0; // 序号

    @DatabaseField(columnName = CREATE_TIME, defaultValue = "0")
    private long mCreateTime = 0; //创建时间

    @DatabaseField(columnName = SYNC_TIME, defaultValue = "0")
    private long mSyncTime = 0; //同步时间

    @DatabaseField(columnName = STEP_MODE, defaultValue = "0")
    private int mStepMode = 0; 

    /**
     * Text column; apart from its setter and the full constructor nothing in this class assigns
     * it, so analysisJson leaves it unchanged.
     */
    @DatabaseField(columnName = COMPARISON_VAL, defaultValue = "0")
    private String mComparisonVal = null;

    /**
     * Kept as int, unlike the long date, create and sync times; filled from the startTime JSON
     * key, as the end value is from endTime.
     */
    @DatabaseField(columnName = START_TIME, defaultValue = "0")
    private int mStartTime = 0; // 开始计步的时间

    @DatabaseField(columnName = END_TIME, defaultValue = "0")
    private int mEndTime = 0; // 结束计步的时间


    /**
     * Column names shared by the annotations above and by any query naming these columns; the
     * annotations can refer to them before their declaration because they are compile-time
     * constants.
     */
    public static final String STEP_COUNT = "step_count";
    public static final String DISTANCE = "distance";
    public static final String CALORIES = "calories";
    public static final String ACTIVE_TIME = "active_time";
    public static final String SERIAL_NUMBER = "serial_number";
    public static final String CREATE_TIME= "create_time";
    public static final String SYNC_TIME = "sync_time";
    public static final String STEP_MODE = "step_mode";
    public static final String COMPARISON_VAL = "comparison_val";
    public static final String START_TIME = "start_time";
    public static final String END_TIME = "end_time";


    /**
     * 构造函数
     */
    public BandStepDetailBean() {
        
    }

    /**
     * json 转实体类
     *
     * @param data
     * @param stepData
     */
    public void analysisJson(JSONObject data, BandStepDetailBean stepData) {
        // Nothing is written when either the JSON or the target bean is null.
        if (data == null || stepData == null) {
            return;
        }

        if (data == null) {
            return;
        }

        // Values go into stepData, not into this instance. fastjson's getIntValue and getLongValue
        // yield 0 for a missing or null key, so an absent field sets the target's value to 0
        // rather than keeping the old one.
        stepData.setActiveTime(data.getIntValue("activeTime"));
        stepData.setCalories(data.getIntValue("calories"));
        stepData.setDate(data.getLongValue("date"));
        stepData.setDistance(data.getIntValue("distance"));
        // The JSON key here is mode, not stepMode.
        stepData.setStepMode(data.getIntValue("mode"));
        stepData.setSerialNumber(data.getIntValue("serialNumber"));
        stepData.setStepCount(data.getIntValue("stepCount"));
        stepData.setEndTime(data.getIntValue("endTime"));
        stepData.setStartTime(data.getIntValue("startTime"));

    }

    public int getActiveTime() {
        return mActiveTime;
    }

    public int getCalories() {
        return mCalories;
    }

    public String getComparisonVal() {
        return mComparisonVal;
    }

    public long getCreateTime() {
        return mCreateTime;
    }

    public long getDate() {
        return mDate;
    }

    public int getDistance() {
        return mDistance;
    }

    public int getEndTime() {
        return mEndTime;
    }

    public int getId() {
        return mId;
    }

    public String getMacNumber() {
        return mMacNumber;
    }

    @Deprecated
    public int getSerialNumber() {
        return mSerialNumber;
    }

    public int getStartTime() {
        return mStartTime;
    }

    public int getStepCount() {
        return mStepCount;
    }

    public int getStepMode() {
        return mStepMode;
    }

    public long getSyncTime() {
        return mSyncTime;
    }

    public long getUserId() {
        return mUserId;
    }

    public void setActiveTime(int activeTime) {
        mActiveTime = activeTime;
    }

    public void setCalories(int calories) {
        mCalories = calories;
    }

    public void setComparisonVal(String comparisonVal) {
        mComparisonVal = comparisonVal;
    }

    public void setCreateTime(long createTime) {
        mCreateTime = createTime;
    }

    public void setDate(long date) {
        mDate = date;
    }

    public void setDistance(int distance) {
        mDistance = distance;
    }

    public void setEndTime(int endTime) {
        mEndTime = endTime;
    }

    public void setId(int id) {
        mId = id;
    }

    public void setMacNumber(String macNumber) {
        mMacNumber = macNumber;
    }

    public void setSerialNumber(int serialNumber) {
        mSerialNumber = serialNumber;
    }

    public void setStartTime(int startTime) {
        mStartTime = startTime;
    }

    public void setStepCount(int stepCount) {
        mStepCount = stepCount;
    }

    public void setStepMode(int stepMode) {
        mStepMode = stepMode;
    }

    public void setSyncTime(long syncTime) {
        mSyncTime = syncTime;
    }

    public void setUserId(long userId) {
        mUserId = userId;
    }

    @Override
    public String toString() {
        // Lists every persisted field in declaration order, with the MAC and comparison value in
        // single quotes; a null string prints as null.
        return "BandStepDetailBean{" +
                "mId=" + mId +
                ", mUserId=" + mUserId +
                ", mMacNumber='" + mMacNumber + '\'' +
                ", mDate=" + mDate +
                ", mStepCount=" + mStepCount +
                ", mDistance=" + mDistance +
                ", mCalories=" + mCalories +
                ", mActiveTime=" + mActiveTime +
                ", mSerialNumber=" + mSerialNumber +
                ", mCreateTime=" + mCreateTime +
                ", mSyncTime=" + mSyncTime +
                ", mStepMode=" + mStepMode +
                ", mComparisonVal='" + mComparisonVal + '\'' +
                ", mStartTime=" + mStartTime +
                ", mEndTime=" + mEndTime +
                '}';
    }

    /**
     * Arguments follow the field declaration order, so swapping two same-typed ints such as
     * distance and calories still compiles but puts each value in the other's column.
     */
    public BandStepDetailBean(int id, long userId, String macNumber, long date, int stepCount, int distance, int calories, int activeTime, int serialNumber, long createTime, long syncTime, int stepMode, String comparisonVal, int startTime, int endTime) {
        mId = id;
        mUserId = userId;
        mMacNumber = macNumber;
        mDate = date;
        mStepCount = stepCount;
        mDistance = distance;
        mCalories = calories;
        mActiveTime = activeTime;
        mSerialNumber = serialNumber;
        mCreateTime = createTime;
        mSyncTime = syncTime;
        mStepMode = stepMode;
        mComparisonVal = comparisonVal;
        mStartTime = startTime;
        mEndTime = endTime;
    }
}
