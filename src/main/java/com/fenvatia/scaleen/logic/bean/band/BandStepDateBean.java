/*
 * Holds one day's step totals from a band, mapped to the band_step_date table: steps, calories,
 * distance and active time per user, mac and date. It also keeps the server's id and a save
 * status. analysisJson copies a server JSON object into a bean passed in, and takes the device's
 * mac when the JSON lacks one. compareTo serves as a same/different check, which callers can use
 * to tell whether a day's totals changed.
 */
package com.fenvatia.scaleen.logic.bean.band;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.fenvatia.scaleen.device.DeviceUtils;

import java.io.Serializable;

/**
 * 手环每日计步表
 */
@DatabaseTable(tableName = "band_step_date")
public class BandStepDateBean extends BandBaseBean implements Serializable , Comparable<BandStepDateBean>{

	/**
	 * Constants exist only for these columns; the id, user_id, mac_number and date columns are
	 * named with literals in their annotations.
	 */
	public static final String SERVER_ID = "server_id";
	public static final String SERVER_SAVE_STATUS = "server_save_status";
	public static final String TOTAL_ACTIVE_TIME = "total_active_time";
	public static final String TOTAL_CAL = "total_cal";
	public static final String TOTAL_DISTANCES = "total_distances";
	public static final String TOTAL_STEP = "total_step";
	public static final String UPDATE_TIME = "update_time";

	/**
	 * Local key generated by ORMLite on insert, separate from mServerId.
	 */
	@DatabaseField(columnName = "id", generatedId = true)
	private int mId = 0;

	@DatabaseField(columnName = "user_id", defaultValue = "0")
	private long mUserId = 0;

	@DatabaseField(columnName = "mac_number", defaultValue = "")
	private String mMacNumber = null;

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

	@DatabaseField(columnName = UPDATE_TIME, defaultValue = "0")
	private long mUpdateTime = 0;

	/**
	 * The server's record id, filled from the JSON "id" by analysisJson.
	 */
	@DatabaseField(columnName = SERVER_ID, defaultValue = "0")
	private long mServerId = 0;

	/**
	 * Stored in the server_save_status column even though the field is named mServerStatus.
	 */
	@DatabaseField(columnName = SERVER_SAVE_STATUS, defaultValue = "0")
	private int mServerStatus = 0;

	/**
	 * ORMLite needs this empty constructor to build rows when reading the table.
	 */
	public BandStepDateBean() {
		super();
	}
	
	/**
	 * 分析Json 解释成Bean 的方法
	 */
	public void analysisJson(JSONObject tempJsonObject, BandStepDateBean stepDate) {
		// With a null JSON object or a null target bean, nothing is written. The target is
		// stepDate, not this.
		if (tempJsonObject == null || stepDate == null) {
			return;
		}

		if (tempJsonObject == null) {
			return;
		}
		// The JSON "date" value is written into the date field; the id field is not set
		// by this method.
		stepDate.setDate(tempJsonObject.getLongValue("date"));
		// The JSON "id" is the server's id and goes to mServerId, not to the local mId.
		stepDate.setServerId(tempJsonObject.getLongValue("id"));
		// 解析mac地址 
		stepDate.setMacNumber(tempJsonObject.getString("macNo"));
		// A null mac, an empty one, or the text "null" falls back to the current device mac from
		// DeviceUtils.
		if (stepDate.getMacNumber() == null || stepDate.getMacNumber().equals("") || stepDate.getMacNumber().equals("null")) {
			stepDate.setMacNumber(DeviceUtils.getMacNumber());
		}
		// A missing total becomes 0 through getIntValue instead of raising an error.
		stepDate.setTotalActiveTime(tempJsonObject.getIntValue("totalActiveTime"));
		stepDate.setTotalCal(tempJsonObject.getIntValue("totalCal"));
		stepDate.setTotalDistances(tempJsonObject.getIntValue("totalDistances"));
		stepDate.setTotalStep(tempJsonObject.getIntValue("totalStep"));
		
	}
	
	

	/**
	 * 构造函数
	 * 
	 * @param mId
	 *            ID
	 * @param mUserId
	 *            用户ID
	 * @param mMacNumber
	 *            Mac地址
	 * @param mDate
	 *            日期
	 * @param mTotalStep
	 *          总共几步
	 * @param mTotalCal
	 * 			总共消耗多少卡
	 * @param mTotalDistances
	 * 			总共运动了多远
	 * @param mTotalActiveTime
	 * 			总共运动了多久
	 * @param mUpdateTime
	 * 			更新时间
	 */
	public BandStepDateBean(int mId, long mUserId, String mMacNumber, long mDate, int mTotalStep, int mTotalCal,
			int mTotalDistances, int mTotalActiveTime, long mUpdateTime) {
		// This constructor leaves mServerId and mServerStatus at 0, so a bean built here carries
		// no server link until one is set.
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

	
	public long getDate() {
		return mDate;
	}

	public int getId() {
		return mId;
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

	public int getTotalActiveTime() {
		return mTotalActiveTime;
	}

	public int getTotalCal() {
		return mTotalCal;
	}

	public int getTotalDistances() {
		return mTotalDistances;
	}

	public int getTotalStep() {
		return mTotalStep;
	}

	public long getUpdateTime() {
		return mUpdateTime;
	}

	public long getUserId() {
		return mUserId;
	}

	public void setDate(long mDate) {
		this.mDate = mDate;
	}

	public void setId(int mId) {
		this.mId = mId;
	}
	
	

	public void setMacNumber(String mMacNumber) {
		this.mMacNumber = mMacNumber;
	}

	public void setServerId(long mServerId) {
		this.mServerId = mServerId;
	}

	public void setServerStatus(int mServerStatus) {
		this.mServerStatus = mServerStatus;
	}

	public void setTotalActiveTime(int mTotalActiveTime) {
		this.mTotalActiveTime = mTotalActiveTime;
	}

	public void setTotalCal(int mTotalCal) {
		this.mTotalCal = mTotalCal;
	}

	public void setTotalDistances(int mTotalDistances) {
		this.mTotalDistances = mTotalDistances;
	}

	public void setTotalStep(int mTotalStep) {
		this.mTotalStep = mTotalStep;
	}

	public void setUpdateTime(long mUpdateTime) {
		this.mUpdateTime = mUpdateTime;
	}

	public void setUserId(long mUserId) {
		this.mUserId = mUserId;
	}

	@Override
	public String toString() {
		return "BandStepDateBean{mId=" + mId + ", mUserId=" + mUserId
				+ ", mMacNumber='" + mMacNumber + "', mDate=" + mDate
				+ ", mTotalStep=" + mTotalStep + ", mTotalCal=" + mTotalCal
				+ ", mTotalDistances=" + mTotalDistances
				+ ", mTotalActiveTime=" + mTotalActiveTime + ", mUpdateTime="
				+ mUpdateTime + ", mServerId=" + mServerId
				+ ", mServerStatus=" + mServerStatus + "}";
	}


	@Override
	public int compareTo(@NonNull BandStepDateBean another) {
		// The method returns 1 when any of date, active time, distances, steps, calories or mac
		// differ (two null macs count as equal) and 0 otherwise, so it never gives an order. Id,
		// user id, update time and the server fields are ignored. For example, beans with date
		// 100, 5000 steps and all other totals and macs equal give 0 even when their update times
		// differ.
		if (this.getDate() != another.getDate() || this.getTotalActiveTime() != another.getTotalActiveTime()
					|| this.getTotalDistances() != another.getTotalDistances() || this.getTotalStep() != another.getTotalStep()
					|| this.getTotalCal() != another.getTotalCal()
					|| (this.getMacNumber() == null ? another.getMacNumber() != null : this.getMacNumber().equals(another.getMacNumber()) == false)) {
			return 1;// 不同
		}
		return 0;// 相同
	}

}
