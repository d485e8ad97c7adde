/*
 * Persists individual heart-rate readings through ORMLite in the band_heart_rate_detail table, one
 * reading per row. Each row carries the user id, band MAC, day, exact reading time, heart-rate
 * value, an insert time, a sync time and an offset. Beans are built either empty and filled
 * through setters, or through the eight-value constructor, which leaves the offset at 0.
 */
package com.fenvatia.scaleen.db.dropdb;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * band心率详细数据bean
 *
 */
@DatabaseTable(tableName = "band_heart_rate_detail")
public class BandHeartRateDetailBean extends CommonColumns implements
        Serializable {

    public static final String DATE_TIME = "date_time";// 当时时间

    public static final String SILENT_HEART_RATE = "silent_heart_rate";// 心率值

    public static final String CREATE_TIME = "create_time";// 插入时间

    public static final String SYNC_TIME = "sync_time";// 同步时间

    public static final String OFFSET = "offset";// 偏移值

    /**
     * Assigned by the database on insert; 0 until the bean is stored.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private int mId;// 主键ID

    @DatabaseField(columnName = "user_id", defaultValue = "0")
    private long mUserId;// 用户ID

    @DatabaseField(columnName = "mac_number", defaultValue = "")
    private String mMacNumber;// mac地址

    @DatabaseField(columnName = "date", defaultValue = "0")
    private long mDate;// 日期

    @DatabaseField(columnName = DATE_TIME, defaultValue = "0")
    private long mDateTime;// 当时时间

    /**
     * Each row holds one heart-rate value here, stored in a column named silent_heart_rate, the
     * same name the daily table uses for resting heart rate.
     */
    @DatabaseField(columnName = SILENT_HEART_RATE, defaultValue = "0")
    private int mSilentHeartRate;// 心率值

    /**
     * Mapped to the create_time column despite the field and accessor names; getUpdateTIme and
     * setUpdateTIme read and write that column's value.
     */
    @DatabaseField(columnName = CREATE_TIME, defaultValue = "0")
    private long mUpdateTIme;// 插入时间

    @DatabaseField(columnName = SYNC_TIME, defaultValue = "0")
    private long mSyncTime;// 同步时间

    /**
     * Has no constructor parameter, so only setOffset changes it from 0.
     */
    @DatabaseField(columnName = OFFSET, defaultValue = "0")
    private long mOffset = 0L;// 偏移值

    /**
     * No-argument constructor that ORMLite needs to build beans from query results; it zeroes
     * every number and leaves the MAC null, although the column default is the empty string.
     */
    public BandHeartRateDetailBean() {
        mId = 0;
        mUserId = 0;
        mMacNumber = null;
        mDate = 0;
        mDateTime = 0;
        mSilentHeartRate = 0;
        mUpdateTIme = 0;
        mSyncTime = 0;
        mOffset = 0;
    }

    /**
     * Sets every field except mOffset, which keeps its 0L initializer; super() runs the
     * CommonColumns no-argument constructor first.
     */
    public BandHeartRateDetailBean(int id, long userId, String macNumber,
                                   long date, long dateTime, int silentHeartRate, long updateTIme,
                                   long syncTime) {
        super();
        mId = id;
        mUserId = userId;
        mMacNumber = macNumber;
        mDate = date;
        mDateTime = dateTime;
        mSilentHeartRate = silentHeartRate;
        mUpdateTIme = updateTIme;
        mSyncTime = syncTime;
    }

    public long getDate() {
        return mDate;
    }

    public long getDateTime() {
        return mDateTime;
    }

    public int getId() {
        return mId;
    }

    public String getMacNumber() {
        return mMacNumber;
    }

    public long getOffset() {
        return mOffset;
    }

    /**
     * getSlientHeartRate and setSlientHeartRate are the only accessors for mSilentHeartRate.
     */
    public int getSlientHeartRate() {
        return mSilentHeartRate;
    }

    public long getSyncTime() {
        return mSyncTime;
    }

    public long getUpdateTIme() {
        return mUpdateTIme;
    }

    public long getUserId() {
        return mUserId;
    }

    public void setDate(long date) {
        mDate = date;
    }

    public void setDateTime(long dateTime) {
        mDateTime = dateTime;
    }

    public void setId(int id) {
        mId = id;
    }

    public void setMacNumber(String macNumber) {
        mMacNumber = macNumber;
    }

    public void setOffset(long offset) {
        mOffset = offset;
    }

    public void setSlientHeartRate(int slientHeartRate) {
        mSilentHeartRate = slientHeartRate;
    }

    public void setSyncTime(long syncTime) {
        mSyncTime = syncTime;
    }

    public void setUpdateTIme(long updateTIme) {
        mUpdateTIme = updateTIme;
    }

    public void setUserId(long userId) {
        mUserId = userId;
    }

    @Override
    public String toString() {
        // Dumps every field in one line; a null MAC prints as 'null' inside the quotes.
        return "BandHeartRateDetailBean{mId=" + mId + ", mUserId=" + mUserId
                + ", mMacNumber='" + mMacNumber + "', mDate=" + mDate
                + ", mDateTime=" + mDateTime + ", mSilentHeartRate="
                + mSilentHeartRate + ", mUpdateTIme=" + mUpdateTIme
                + ", mSyncTime=" + mSyncTime + ", mOffset=" + mOffset + "}";
    }

}
