/*
 * Maps one sleep detail row of table band_sleep_detail to a plain object for ORMLite. The ORM
 * builds rows through the no-argument constructor and the annotated fields, while other code can
 * fill every column at once through the eight-argument constructor. Column names come from the
 * public constants, so each annotation and any query that uses a constant always agree on the
 * name.
 */
package com.fenvatia.scaleen.logic.bean.band;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * <p>
 * Description: 手环/手表 睡眠详情
 * </p>
 */
@DatabaseTable(tableName = "band_sleep_detail")
public class BandSleepDetailBean extends BandBaseBean implements Serializable {

    // 表字段
    public static final String ID = "id";                               // id 自增
    public static final String USER_ID = "user_id";                     // 用户id
    public static final String MAC_NUMBER = "mac_number";               // mac_number
    public static final String DATE = "date";                           // 日期
    public static final String END_TIME = "end_time";                   // 睡觉结束时间
    public static final String SLEEP_STATUS = "sleep_status";           // 睡眠状态
    public static final String ACTIVE_TIME = "active_time";             // 清醒时间
    public static final String START_TIME = "start_time";               // 开始时间

    /**
     * The database assigns this id on insert, so the 0 set here is replaced once the row is saved.
     */
    @DatabaseField(columnName = ID, generatedId = true)
    private int mId = 0; // id 自增
    @DatabaseField(columnName = USER_ID, defaultValue = "0")
    private long mUserId = 0; // 用户id
    /**
     * A row saved without a MAC address is stored with an empty string, not a null.
     */
    @DatabaseField(columnName = MAC_NUMBER, defaultValue = "")
    private String mMacNumber = null; // 蓝牙设备mac地址
    /**
     * mDate, mEndTime and mUserId are long, while mStartTime and mActiveTime are int, so these
     * values cannot be swapped across the two groups without a cast.
     */
    @DatabaseField(columnName = DATE, defaultValue = "0")
    private long mDate = 0; // 入睡时间
    @DatabaseField(columnName = END_TIME, defaultValue = "0")
    private long mEndTime = 0;        // 睡觉结束时间
    @DatabaseField(columnName = SLEEP_STATUS, defaultValue = "0")
    private int mSleepStatus = 0;   // 睡眠类型
    @DatabaseField(columnName = ACTIVE_TIME, defaultValue = "0")
    private int mActiveTime = 0;    // 清醒时间
    @DatabaseField(columnName = START_TIME, defaultValue = "0")
    private int mStartTime = 0;     //开始时间

    /**
     * ORMLite needs this no-argument constructor to create objects before it sets the annotated
     * fields from a query result.
     */
    public BandSleepDetailBean() {
    }

    /**
     * Arguments are assigned in column order; status fills mSleepStatus and activeTime fills
     * mActiveTime, so callers must pass them in this exact order.
     */
    public BandSleepDetailBean(int id, long userId, String macNumber, long date, long endTime, int status, int activeTime, int startTime) {
        this.mId = id;
        this.mUserId = userId;
        this.mMacNumber = macNumber;
        this.mDate = date;
        this.mEndTime = endTime;
        this.mSleepStatus = status;
        this.mActiveTime = activeTime;
        this.mStartTime = startTime;
    }

    /**
     * Reads mActiveTime, the active_time column; the method name is kept as spelled, and
     * setActvieTime is its matching setter.
     */
    public int getActvieTime() {
        return mActiveTime;
    }

    public long getDate() {
        return mDate;
    }

    public long getEndTime() {
        return mEndTime;
    }

    public int getId() {
        return mId;
    }

    public String getMacNumber() {
        return mMacNumber;
    }

    public int getSleepStatus() {
        return mSleepStatus;
    }

    public int getStartTime() {
        return mStartTime;
    }

    public long getUserId() {
        return mUserId;
    }

    public void setActvieTime(int actvieTime) {
        this.mActiveTime = actvieTime;
    }

    public void setDate(long date) {
        this.mDate = date;
    }

    public void setEndTime(long endTime) {
        this.mEndTime = endTime;
    }

    /**
     * Setting an id by hand overrides the generated id, so a later save through the ORM targets
     * the row with that id.
     */
    public void setId(int id) {
        this.mId = id;
    }

    public void setMacNumber(String macNumber) {
        this.mMacNumber = macNumber;
    }

    public void setSleepStatus(int sleepStatus) {
        this.mSleepStatus = sleepStatus;
    }

    public void setStartTime(int startTime) {
        this.mStartTime = startTime;
    }

    public void setUserId(long userId) {
        this.mUserId = userId;
    }

    @Override
    public String toString() {
        // Prints all eight fields with the MAC address in single quotes, so a null address shows
        // as 'null'.
        return "BandSleepDetailBean{" +
                "mId=" + mId +
                ", mUserId=" + mUserId +
                ", mMacNumber='" + mMacNumber + '\'' +
                ", mDate=" + mDate +
                ", mEndTime=" + mEndTime +
                ", mSleepStatus=" + mSleepStatus +
                ", mActiveTime=" + mActiveTime +
                ", mStartTime=" + mStartTime +
                '}';
    }
}
