/*
 * Maps one row of the band_sleep_date table through ORMLite, one field per column, with the column
 * names taken from the constants or from literals. Each row holds one day of sleep totals for a
 * user and a mac number: overall, light, deep and wake minutes and counts, an end time, and the
 * server id, server save status and update time stored beside them. The database generates the id
 * on insert. compareTo returns only 0 or 1, so it works as an equality test on the sleep figures
 * and mac number and defines no order.
 */
package com.fenvatia.scaleen.db.dropdb;

import androidx.annotation.NonNull;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 该JavaBean用来保存手环每天的睡眠数据
 */
@DatabaseTable(tableName = "band_sleep_date")
public class BandSleepDateBean extends CommonColumns implements Serializable,Comparable<BandSleepDateBean> {

	/**
	 * Public column names used by the field annotations below, so the same strings are available
	 * for building queries by column name.
	 */
	public static final String DEEP_SLEEP_COUNT = "deep_sleep_count";
	public static final String DEEP_SLEEP_MINUTE = "deep_sleep_minute";
	public static final String END_TIME = "end_time";
	public static final String LIGHT_SLEEP_COUNT = "light_sleep_count";
	public static final String LIGHT_SLEEP_MINUTE = "light_sleep_minute";
	public static final String SERVER_ID = "server_id";
	public static final String SERVER_SAVE_STATUS = "server_save_status";
	public static final String TOTAL_MINUTE = "total_minute";
	public static final String UPDATE_TIME = "update_time";
	public static final String WAKE_COUNT = "wake_count";
	public static final String WAKE_MINUTE = "wake_minute";
	
	/**
	 * generatedId lets the database assign this key on insert, and ORMLite writes it back into the
	 * field; a bean that has not been inserted keeps 0.
	 */
	@DatabaseField(columnName="id",generatedId = true)
	private int mId;
	
	@DatabaseField(columnName="user_id",defaultValue="0")
	private long mUserId;

	/**
	 * The empty string is only the column default; both constructors still leave the field null
	 * until a mac number is set.
	 */
	@DatabaseField(columnName="mac_number",defaultValue="")
	private String mMacNumber;
	
	@DatabaseField(columnName="date",defaultValue="0")
	private long mDate;

	@DatabaseField(columnName=END_TIME,defaultValue="0")
	private long mEndTime;
	
	@DatabaseField(columnName=TOTAL_MINUTE,defaultValue="0")
	private int mTotalMinute;//表示这一天内手环睡眠了多久总时长

	@DatabaseField(columnName=LIGHT_SLEEP_COUNT,defaultValue="0")
	private int mLightSleepCount;//浅睡眠的次数

	@DatabaseField(columnName=DEEP_SLEEP_COUNT,defaultValue="0")
	private int mDeepSleepCount;//深睡眠的次数
	
	@DatabaseField(columnName=WAKE_COUNT,defaultValue="0")
	private int mWakeCount;

	@DatabaseField(columnName=WAKE_MINUTE,defaultValue="0")
	private int mWakeMinute;
	
	@DatabaseField(columnName=LIGHT_SLEEP_MINUTE,defaultValue="0")
	private int mLigthSleepMinute;

	@DatabaseField(columnName=DEEP_SLEEP_MINUTE,defaultValue="0")
	private int mDeepSleepMinute;

	@DatabaseField(columnName=UPDATE_TIME,defaultValue="0")
	private long mUpdateTime;//表示这条数据的更新时间，长整型

	@DatabaseField(columnName=SERVER_ID,defaultValue="0")
	private long mServerId; //表示服务器端这条数据对应的主键id

	/**
	 * Set to 0 here and again in both constructors, so every new bean starts with server status 0.
	 */
	@DatabaseField(columnName=SERVER_SAVE_STATUS,defaultValue="0")
	private int mServerStatus = 0; //表示这条数据在服务器端的保存状态
	
	
    public long getDate() {
        return mDate;
    }
    
    public int getDeepSleepCount() {
        return mDeepSleepCount;
    }
    
    public int getDeepSleepMinute() {
        return mDeepSleepMinute;
    }
    
    public long getEndTime() {
        return mEndTime;
    }
    
    public int getId() {
        return mId;
    }
    
    public int getLightSleepCount() {
        return mLightSleepCount;
    }
    
    public int getLigthSleepMinute() {
        return mLigthSleepMinute;
    }
    
    public String getMacNumber() {
        return mMacNumber;
    }
    
    public long getServerId() {
        return mServerId;
    }
    
    public int getServerStatus() {
        return mServerStatus;
    }
    
    public int getTotalMinute() {
        return mTotalMinute;
    }
    
    public long getUpdateTime() {
        return mUpdateTime;
    }
    
    public long getUserId() {
        return mUserId;
    }
    
    public int getWakeCount() {
        return mWakeCount;
    }
    
    public int getWakeMinute() {
        return mWakeMinute;
    }
    
    public void setDate(long date) {
        this.mDate = date;
    }
    
    public void setDeepSleepCount(int deepSleepCount) {
        this.mDeepSleepCount = deepSleepCount;
    }
    
    public void setDeepSleepMinute(int deepSleepMinute) {
        this.mDeepSleepMinute = deepSleepMinute;
    }
    
    public void setEndTime(long endTime) {
        this.mEndTime = endTime;
    }
    
    public void setId(int id) {
        this.mId = id;
    }
    
    public void setLightSleepCount(int lightSleepCount) {
        this.mLightSleepCount = lightSleepCount;
    }
    
    public void setLigthSleepMinute(int ligthSleepMinute) {
        this.mLigthSleepMinute = ligthSleepMinute;
    }
    
    public void setMacNumber(String macNumber) {
        this.mMacNumber = macNumber;
    }
    
    public void setServerId(long serverId) {
        this.mServerId = serverId;
    }
    
    public void setServerStatus(int serverStatus) {
        this.mServerStatus = serverStatus;
    }
    
    public void setTotalMinute(int totalMinute) {
        this.mTotalMinute = totalMinute;
    }
    
    public void setUpdateTime(long updateTime) {
        this.mUpdateTime = updateTime;
    }
    
    public void setUserId(long userId) {
        this.mUserId = userId;
    }
    
    public void setWakeCount(int wakeCount) {
        this.mWakeCount = wakeCount;
    }
    
    public void setWakeMinute(int wakeMinute) {
        this.mWakeMinute = wakeMinute;
    }

	@Override
	public String toString() {
		// String concatenation prints a null mac number as the text null inside the quotes.
		return "BandSleepDateBean{" +
				"mId=" + mId +
				", mUserId=" + mUserId +
				", mMacNumber='" + mMacNumber + '\'' +
				", mDate=" + mDate +
				", mEndTime=" + mEndTime +
				", mTotalMinute=" + mTotalMinute +
				", mLightSleepCount=" + mLightSleepCount +
				", mDeepSleepCount=" + mDeepSleepCount +
				", mWakeCount=" + mWakeCount +
				", mWakeMinute=" + mWakeMinute +
				", mLigthSleepMinute=" + mLigthSleepMinute +
				", mDeepSleepMinute=" + mDeepSleepMinute +
				", mUpdateTime=" + mUpdateTime +
				", mServerId=" + mServerId +
				", mServerStatus=" + mServerStatus +
				'}';
	}

	@Override
	public int compareTo(@NonNull BandSleepDateBean another) {
		// Returns 0 only when all eight sleep figures and the mac number match. Date, user id, id
		// and the server fields are ignored, so two days with identical figures compare as 0. This
		// bean's mac number must be non-null because equals is called on it, while a null mac
		// number on the argument simply gives 1.
		if(this.getTotalMinute() == another.getTotalMinute()
		&& this.getDeepSleepCount() == another.getDeepSleepCount()
		&& this.getDeepSleepMinute() == another.getDeepSleepMinute()
		&& this.getLightSleepCount() == another.getLightSleepCount()
		&& this.getLigthSleepMinute() == another.getLigthSleepMinute()
		&& this.getEndTime() == another.getEndTime()
		&& this.getWakeCount() == another.getWakeCount()
		&& this.getWakeMinute() == another.getWakeMinute()
		&& this.getMacNumber().equals(another.getMacNumber())){
			return 0;
		}else{
			// Any mismatch gives 1 whichever bean is the receiver, so a.compareTo(b) and
			// b.compareTo(a) both return 1; the result marks inequality only and cannot order a
			// sort.
			return 1;
		}
	}

	/**
	 * ORMLite needs this no-arg constructor to build beans from query rows; it sets every number
	 * to 0 and the mac number to null.
	 */
	public BandSleepDateBean() {
		super();
		this.mId = 0;
		this.mUserId = 0;
		this.mMacNumber = null;
		this.mDate = 0;
		this.mEndTime = 0;
		this.mTotalMinute = 0;
		this.mLightSleepCount = 0;
		this.mDeepSleepCount = 0;
		this.mWakeCount = 0;
		this.mWakeMinute = 0;
		this.mLigthSleepMinute = 0;
		this.mDeepSleepMinute = 0;
		this.mUpdateTime = 0;
		this.mServerId = 0;
		this.mServerStatus = 0;
	}

	/**
	 * Takes every column from the caller except the server save status, which is forced to 0 even
	 * when a nonzero server id is passed.
	 */
	public BandSleepDateBean(int mId, long mUserId, String mMacNumber, long mDate, long mEndTime, int mTotalMinute, int mLightSleepCount, int mDeepSleepCount, int mWakeCount, int mWakeMinute, int mLigthSleepMinute, int mDeepSleepMinute, long mUpdateTime, long mServerId) {
		super();
		this.mServerStatus = 0;
		this.mId = mId;
		this.mUserId = mUserId;
		this.mMacNumber = mMacNumber;
		this.mDate = mDate;
		this.mEndTime = mEndTime;
		this.mTotalMinute = mTotalMinute;
		this.mLightSleepCount = mLightSleepCount;
		this.mDeepSleepCount = mDeepSleepCount;
		this.mWakeCount = mWakeCount;
		this.mWakeMinute = mWakeMinute;
		this.mLigthSleepMinute = mLigthSleepMinute;
		this.mDeepSleepMinute = mDeepSleepMinute;
		this.mUpdateTime = mUpdateTime;
		this.mServerId = mServerId;
	}
}
