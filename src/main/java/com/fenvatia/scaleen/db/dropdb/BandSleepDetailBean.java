/*
 * Maps one row of band_sleep_detail through ORMLite, holding one sleep segment for a user and mac
 * number: its date, start and end times, a sleep status code and an active-time value. The public
 * constants name the columns used by the annotations, and the database generates the id on insert.
 * It has no compareTo and no server-sync columns.
 */
package com.fenvatia.scaleen.db.dropdb;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 该JavaBean对应睡眠详细表。
 */
@DatabaseTable(tableName = "band_sleep_detail")
public class BandSleepDetailBean extends CommonColumns implements Serializable {

	public static final String ID = "id";
	public static final String USER_ID = "user_id";
	public static final String MAC_NUMBER = "mac_number";
	public static final String DATE = "date";
	public static final String END_TIME = "end_time";
	public static final String SLEEP_STATUS = "sleep_status";
	public static final String ACTIVE_TIME = "active_time";
	public static final String START_TIME = "start_time";
	
	/**
	 * ORMLite writes the generated key back into this field after insert; until then it stays 0.
	 */
	@DatabaseField(columnName=ID,generatedId = true)
	private int mId;
	
	@DatabaseField(columnName=USER_ID,defaultValue="0")
	private long mUserId;
	
	@DatabaseField(columnName=MAC_NUMBER,defaultValue="")
	private String mMacNumber;
	
	@DatabaseField(columnName=DATE,defaultValue="0")
	private long mDate;

	@DatabaseField(columnName=END_TIME,defaultValue="0")
	private long mEndTime;
	
	@DatabaseField(columnName=SLEEP_STATUS,defaultValue="0")
	private int mSleepStatus;//睡眠状态

	@DatabaseField(columnName=ACTIVE_TIME,defaultValue="0")
	private int mActiveTime;//在这段时间内活动了多久

	/**
	 * The start time is an int while the end time is a long, so any value stored here must fit in
	 * 32 bits.
	 */
	@DatabaseField(columnName=START_TIME,defaultValue="0")
	private int mStartTime;//开始时间
	
    public long getDate() {
        return mDate;
    }
    
    public long getEndTime() {
        return mEndTime;
    }
    
    public int getId() {
        return mId;
    }
    
    /**
     * getActvieTime and setActvieTime read and write mActiveTime, which is stored in the
     * active_time column.
     */
    public int getActvieTime() {
        return mActiveTime;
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
    
    public void setActvieTime(int movement) {
        this.mActiveTime = movement;
    }
    
    public void setDate(long date) {
        this.mDate = date;
    }
    
    public void setEndTime(long endTime) {
        this.mEndTime = endTime;
    }
    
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

	/**
	 * No-arg constructor that ORMLite uses to create a bean before filling it from a row; every
	 * number starts at 0 and the mac number at null.
	 */
	public BandSleepDetailBean() {
		super();
		this.mId = 0;
		this.mUserId = 0;
		this.mMacNumber = null;
		this.mDate = 0;
		this.mEndTime = 0;
		this.mSleepStatus = 0;
		this.mActiveTime = 0;
		this.mStartTime = 0;
	}

	/**
	 * Sets every column from its arguments, the id included.
	 */
	public BandSleepDetailBean(int mId, long mUserId, String mMacNumber, long mDate, long mEndTime, int mSleepStatus, int mActiveTime, int mStartTime) {
		super();
		this.mId = mId;
		this.mUserId = mUserId;
		this.mMacNumber = mMacNumber;
		this.mDate = mDate;
		this.mEndTime = mEndTime;
		this.mSleepStatus = mSleepStatus;
		this.mActiveTime = mActiveTime;
		this.mStartTime = mStartTime;
	}
}
