package com.fenvatia.scaleen.db.dropdb;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 功能的简单概述 : 手环步数的按天记录
 * 
 */
@DatabaseTable(tableName = "band_step_date")
public class BandStepDateBean extends CommonColumns implements Serializable, Comparable<BandStepDateBean> {

	/**
	 * Only these columns have name constants; id, user_id, mac_number and date are written as
	 * literals below, so queries on them must repeat the same text.
	 */
	public final static String UPDATE_TIME = "update_time";// 更新时间
	public final static String TOTAL_STEP = "total_step"; // 总的步数
	public final static String TOTAL_CAL = "total_cal"; // 总的卡路里
	public final static String TOTAL_DISTANCES = "total_distances"; // 总里程
	public final static String TOTAL_ACTIVE_TIME = "total_active_time"; // 总活动时间
	public final static String SERVER_ID = "server_id";// 服务器的id
	public final static String SERVER_SAVE_STATUS = "server_save_status"; // 服务器的保存状态

	/**
	 * The database assigns this id on insert, and it stays 0 until then.
	 */
	@DatabaseField(columnName = "id", generatedId = true)
	private int mId = 0;
	@DatabaseField(columnName = "user_id", defaultValue = "0")
	private long mUserId = 0;
	/**
	 * The column default is empty, but the field starts as null; compareTo compares it null-safely,
	 * so a null mac number differs from an empty one.
	 */
	@DatabaseField(columnName = "mac_number", defaultValue = "")
	private String mMacNumber = null;
	// 哪一天
	@DatabaseField(columnName = "date", defaultValue = "0")
	private long mDate = 0;

	@DatabaseField(columnName = TOTAL_STEP, defaultValue = "0")
	private int mTotalStep = 0;

	@DatabaseField(columnName = TOTAL_CAL, defaultValue = "0")
	private int mTotalCal = 0;

	@DatabaseField(columnName = TOTAL_DISTANCES, defaultValue = "0")
	private int mTotalDistances = 0;

	@DatabaseField(columnName = TOTAL_ACTIVE_TIME, defaultValue = "0")
	private int mTotalActiveTime = 0;

	// 最后更新时间
	@DatabaseField(columnName = UPDATE_TIME, defaultValue = "0")
	private long mUpdateTime = 0;

	// 记录服务器的ID
	@DatabaseField(columnName = SERVER_ID, defaultValue = "0")
	private long mServerId = 0;

	// 记录服务器的保存状态
	@DatabaseField(columnName = SERVER_SAVE_STATUS, defaultValue = "0")
	private int mServerStatus = 0;

	/**
	 * 
	 * 获得 date
	 * 
	 * @return date date
	 */
	public long getDate() {
		return mDate;
	}

	/**
	 * 
	 * 获得 id
	 * 
	 * @return id id
	 */
	public int getId() {
		return mId;
	}

	/**
	 * 
	 * 获得 macNumber
	 * 
	 * @return macNumber macNumber
	 */
	public String getMacNumber() {
		return mMacNumber;
	}

	/**
	 * 
	 * 获得serverId 服务器的id
	 * 
	 * @return serverId 服务器的id
	 */
	public long getServerId() {
		return mServerId;
	}

	/**
	 * 
	 * 获得 serverStatus
	 * 
	 * @return serverStatus 记录服务器的保存状态
	 */
	public int getServerStatus() {
		return mServerStatus;
	}

	/**
	 * 
	 * 获得 totalActiveTime
	 * 
	 * @return totalActiveTime totalActiveTime
	 */
	public int getTotalActiveTime() {
		return mTotalActiveTime;
	}

	/**
	 * 
	 * 获得 totalCal
	 * 
	 * @return totalCal totalCal
	 */
	public int getTotalCal() {
		return mTotalCal;
	}

	/**
	 * 
	 * 获得 totalDistances
	 * 
	 * @return totalDistances totalDistances
	 */
	public int getTotalDistances() {
		return mTotalDistances;
	}

	/**
	 * 
	 * 获得 totalStep
	 * 
	 * @return totalStep totalStep
	 */
	public int getTotalStep() {
		return mTotalStep;
	}

	/**
	 * 
	 * 获得updateTime 更新时间
	 * 
	 * @return updateTime 更新时间
	 */
	public long getUpdateTime() {
		return mUpdateTime;
	}

	/**
	 * 
	 * 获得 userId
	 * 
	 * @return userId userId
	 */
	public long getUserId() {
		return mUserId;
	}

	/**
	 * 
	 * 设置date
	 * 
	 * @param date
	 *            date
	 */
	public void setDate(long date) {
		this.mDate = date;
	}

	/**
	 * 
	 * 设置id
	 * 
	 * @param id
	 *            id
	 */
	public void setId(int id) {
		this.mId = id;
	}

	/**
	 * 
	 * 设置macNumber
	 * 
	 * @param macNumber
	 *            macNumber
	 */
	public void setMacNumber(String macNumber) {
		this.mMacNumber = macNumber;
	}

	/**
	 * 
	 * 设置serverId 服务器的id
	 * 
	 * @param serverId
	 *            服务器的id
	 */
	public void setServerId(long serverId) {
		this.mServerId = serverId;
	}

	/**
	 * 
	 * 设置serverStatus 记录服务器的保存状态
	 * 
	 * @param serverStatus
	 *            记录服务器的保存状态
	 */
	public void setServerStatus(int serverStatus) {
		this.mServerStatus = serverStatus;
	}

	/**
	 * 
	 * 设置totalActiveTime
	 * 
	 * @param totalActiveTime
	 *            totalActiveTime
	 */
	public void setTotalActiveTime(int totalActiveTime) {
		this.mTotalActiveTime = totalActiveTime;
	}

	/**
	 * 
	 * 设置totalCal
	 * 
	 * @param totalCal
	 *            totalCal
	 */
	public void setTotalCal(int totalCal) {
		this.mTotalCal = totalCal;
	}

	/**
	 * 
	 * 设置totalDistances
	 * 
	 * @param totalDistances
	 *            totalDistances
	 */
	public void setTotalDistances(int totalDistances) {
		this.mTotalDistances = totalDistances;
	}

	/**
	 * 
	 * 设置totalStep
	 * 
	 * @param totalStep
	 *            totalStep
	 */
	public void setTotalStep(int totalStep) {
		this.mTotalStep = totalStep;
	}

	/**
	 * 
	 * 设置updateTime 更新时间
	 * 
	 * @param updateTime
	 *            更新时间
	 */
	public void setUpdateTime(long updateTime) {
		this.mUpdateTime = updateTime;
	}

	/**
	 * 
	 * 设置userId
	 * 
	 * @param userId
	 *            userId
	 */
	public void setUserId(long userId) {
		this.mUserId = userId;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "BandStepDateBean{mId=" + mId + ", mUserId=" + mUserId + ", mMacNumber='" + mMacNumber + "', mDate=" + mDate + ", mTotalStep=" + mTotalStep + ", mTotalCal=" + mTotalCal + ", mTotalDistances="
				+ mTotalDistances + ", mTotalActiveTime=" + mTotalActiveTime + ", mUpdateTime=" + mUpdateTime + ", mServerId=" + mServerId + ", mServerStatus=" + mServerStatus + "}";
	}

	/**
	 * 功能描述 : 计算每天有哪些变更。<br/>
	 * 返回0：当天无变更 返回1当天有变更
	 */
	@Override
	public int compareTo(@NonNull BandStepDateBean o) {
		/**
		 * 1：计算每天有哪些变更
		 * 
		 * 只要一个不等，那么当天也需要更新数据。
		 */
		if (getDate() != o.getDate() || getTotalActiveTime() != o.getTotalActiveTime() || getTotalDistances() != o.getTotalDistances() || getTotalStep() != o.getTotalStep() || getTotalCal() != o.getTotalCal()
				|| !TextUtils.equals(getMacNumber(), o.getMacNumber())) {
			// The result is 1 when date, active time, distance, steps, calories or mac number
			// differ, and the method never returns a negative value. For example, the same day
			// with 5000 and then 5200 steps gives 1.
			return 1;
		} else {// 全部相等
			// User id, update time, server id and server status are not compared, so a row that
			// differs only in those counts as unchanged.
			return 0;
		}
	}

	/**
	 * ORMLite builds rows through this no-argument constructor.
	 */
	public BandStepDateBean() {
		super();
	}

	/**
	 * Server id and server status are not parameters here and stay 0; the id is replaced by the
	 * generated one on insert.
	 */
	public BandStepDateBean(int mId, long mUserId, String mMacNumber, long mDate, int mTotalStep, int mTotalCal, int mTotalDistances, int mTotalActiveTime, long mUpdateTime) {
		super();
		this.mId = mId;
		this.mUserId = mUserId;
		this.mMacNumber = mMacNumber;
		this.mDate = mDate;
		this.mTotalStep = mTotalStep;
		this.mTotalCal = mTotalCal;
		this.mTotalDistances = mTotalDistances;
		this.mTotalActiveTime = mTotalActiveTime;
		this.mUpdateTime = mUpdateTime;
	}

}
