/*
 * Stores single heart-rate readings in the ORMLite table band_heart_rate_detail, each tied to a
 * user id, a MAC, a date and a separate date-time, with creation, sync and offset values
 * alongside. ORMLite fills it through the no-argument constructor and the annotated fields, and
 * the eight-argument constructor sets every field except the offset.
 */
package com.fenvatia.scaleen.logic.bean.band;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 描述：心率详情
 */
@DatabaseTable(tableName = "band_heart_rate_detail")
public class BandHeartRateDetailBean extends BandBaseBean implements Serializable {
    /**
     * 时间字段
     */
    public static final String DATE_TIME = "date_time";
    /**
     * 静息心率字段
     */
    public static final String SILENT_HEART_RATE = "silent_heart_rate";
    /**
     * 同步时间
     */
    public static final String SYNC_TIME = "sync_time";
    /**
     * 创建时间
     */
    public static final String CREATE_TIME = "create_time";
    /**
     * 偏移值
     */
    public static final String OFFSET = "offset";
    /**
     * Left at 0 for new beans; ORMLite generates the key when the row is created and writes it
     * back here.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private int mId = 0;            // id
    @DatabaseField(columnName = "user_id", defaultValue = "0")
    private long mUserId = 0;       // 用户id
    @DatabaseField(columnName = "mac_number", defaultValue = "")
    private String mMacNumber = null;
    /**
     * mDate and mDateTime are separate columns, and nothing in this class derives one from the
     * other, so each has to be set on its own.
     */
    @DatabaseField(columnName = "date", defaultValue = "0")
    private long mDate = 0;            // 日期
    @DatabaseField(columnName = DATE_TIME, defaultValue = "0")
    private long mDateTime = 0;            // 时间
    @DatabaseField(columnName = SILENT_HEART_RATE, defaultValue = "0")
    private int mSilentHeartRate = 0;           // 静息心率
    /**
     * This field is stored in the create_time column but is read and written through getUpdateTIme
     * and setUpdateTIme, so a query on CREATE_TIME reaches the value those accessors handle.
     */
    @DatabaseField(columnName = CREATE_TIME, defaultValue = "0")
    private long mUpdateTIme = 0;            // 创建时间
    @DatabaseField(columnName = SYNC_TIME, defaultValue = "0")
    private long mSyncTime = 0;            // 同步云端时间
    /**
     * Neither constructor sets this field, so it stays 0 until setOffset is called or a row is
     * loaded.
     */
    @DatabaseField(columnName = OFFSET, defaultValue = "0")
    private long mOffset = 0;               // 偏移值

    /**
     * ORMLite needs this no-argument constructor to create beans from query results before it
     * fills the fields.
     */
    public BandHeartRateDetailBean() {
    }

    /**
     * The slientHeartRate argument fills mSilentHeartRate and updateTIme fills the create_time
     * column; mOffset keeps its default of 0.
     */
    public BandHeartRateDetailBean(int id, long userId, String macNumber, long date,
                                   long dateTime, int slientHeartRate, long updateTIme, long syncTime) {
        super();
        this.mId = id;
        this.mUserId = userId;
        this.mMacNumber = macNumber;
        this.mDate = date;
        this.mDateTime = dateTime;
        this.mSilentHeartRate = slientHeartRate;
        this.mUpdateTIme = updateTIme;
        this.mSyncTime = syncTime;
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
        this.mDate = date;
    }

    public void setDateTime(long dateTime) {
        this.mDateTime = dateTime;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public void setMacNumber(String macNumber) {
        this.mMacNumber = macNumber;
    }

    public void setOffset(long offset) {
        this.mOffset = offset;
    }

    public void setSlientHeartRate(int slientHeartRate) {
        this.mSilentHeartRate = slientHeartRate;
    }

    public void setSyncTime(long syncTime) {
        this.mSyncTime = syncTime;
    }

    public void setUpdateTIme(long updateTIme) {
        this.mUpdateTIme = updateTIme;
    }

    public void setUserId(long userId) {
        this.mUserId = userId;
    }

    /**
     * Includes the offset as well, so a log line shows every persisted column.
     */
    @Override
    public String toString() {
        return "BandHeartRateDetailBean{" +
                "mId=" + mId +
                ", mUserId=" + mUserId +
                ", mMacNumber='" + mMacNumber + '\'' +
                ", mDate=" + mDate +
                ", mDateTime=" + mDateTime +
                ", mSilentHeartRate=" + mSilentHeartRate +
                ", mUpdateTIme=" + mUpdateTIme +
                ", mSyncTime=" + mSyncTime +
                ", mOffset=" + mOffset +
                '}';
    }
}
