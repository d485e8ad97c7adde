/*
 * Maps one segment of band step data to the band_step_detail table through ORMLite annotations,
 * one field per column, and adds a fastjson import path. Each column name is a public constant, so
 * queries can use the same strings the annotations use. analysisJson fills a target bean from a
 * JSON object, and the callers then fill the fields the JSON step leaves untouched. Every other
 * method is a plain getter, setter or constructor over the same fields.
 */
package com.fenvatia.scaleen.db.dropdb;

import com.alibaba.fastjson.JSONObject;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 功能的简单概述 : 手环的分段记录
 * 
 */
@DatabaseTable(tableName = "band_step_detail")
public class BandStepDetailBean extends CommonColumns implements Serializable {
	/**
	 * Each constant is the columnName of the matching field below, so editing a string changes the
	 * column the field is read from and written to.
	 */
	public static final String ACTIVE_TIME = "active_time";
	public static final String CALORIES = "calories";
	public static final String CREATE_TIME = "create_time";
	public static final String DISTANCE = "distance";
	public static final String SERIAL_NUMBER = "serial_number";
	public static final String SYNC_TIME = "sync_time";
	public static final String STEP_MODE = "step_mode";
	public static final String COMPARISON_VAL = "comparison_val";
	public static final String START_TIME = "start_time";
	public static final String END_TIME = "end_time";
	public static final String STEP_COUNT = "step_count";

	/**
	 * With generatedId the database assigns the key on insert and ORMLite writes it back into mId,
	 * so the initial 0 marks a bean that has not been created yet.
	 */
	@DatabaseField(columnName = "id", generatedId = true)
	private int mId = 0;
	@DatabaseField(columnName = "user_id", defaultValue = "0")
	private long mUserId = 0;
	/**
	 * The column default is an empty string, but a bean built in code keeps null here until
	 * setMacNumber or the constructor sets it.
	 */
	@DatabaseField(columnName = "mac_number", defaultValue = "")
	private String mMacNumber = null;
	// 哪一天
	@DatabaseField(columnName = "date", defaultValue = "0")
	private long mDate = 0;

	/**
	 * These four counters are ints with a column default of 0, and analysisJson sets them straight
	 * from the JSON with no range check.
	 */
	@DatabaseField(columnName = STEP_COUNT, defaultValue = "0")
	private int mStepCount = 0;// 走了多少步；默认：0
	@DatabaseField(columnName = DISTANCE, defaultValue = "0")
	private int mDistance = 0; // 走了多少距离；默认：0
	@DatabaseField(columnName = CALORIES, defaultValue = "0")
	private int mCalories = 0;// 消耗了多少热量；默认：0
	@DatabaseField(columnName = ACTIVE_TIME, defaultValue = "0")
	private int mActiveTime = 0;// 活动时间；默认：0
	@DatabaseField(columnName = SERIAL_NUMBER, defaultValue = "0")
	private int mSerialNumber = 0;// 数据分段序号
	
	// 创建的时间
	@DatabaseField(columnName = CREATE_TIME, defaultValue = "0")
	private long mCreateTime = 0;
	// 同步时间
	@DatabaseField(columnName = SYNC_TIME, defaultValue = "0")
	private long mSyncTime = 0;
	@DatabaseField(columnName = STEP_MODE, defaultValue = "0")
	private int mStepMode = 0;// 运动模式

	// 对比值
	@DatabaseField(columnName = COMPARISON_VAL, defaultValue = "0")
	private String mComparisonVal = null;

	/**
	 * Start and end times are stored as int, unlike the long date, createTime and syncTime, which
	 * is why analysisJson reads them with getIntValue rather than getLongValue.
	 */
	@DatabaseField(columnName = START_TIME, defaultValue = "0")
	private int mStartTime = 0;// 起始时间
	@DatabaseField(columnName = END_TIME, defaultValue = "0")
	private int mEndTime = 0;// 结束时间

	/**
	 * ORMLite builds a bean through this no-argument constructor when it reads a row, then sets
	 * the annotated fields, so it must stay.
	 */
	public BandStepDetailBean() {
		super();
	}

	/**
	 * The parameters follow the field order, including seven ints in a row (step count, distance,
	 * calories, active time, serial number and, later, start and end), so callers can swap two of
	 * them without a compile error.
	 */
	public BandStepDetailBean(int mId, long mUserId, String mMacNumber, long mDate, int mStepCount, int mDistance, int mCalories, int mActiveTime, int mSerialNumber, long mCreateTime, long mSyncTime, int mStepMode,
			String mComparisonVal, int mStartTime, int mEndTime) {
		super();
		this.mId = mId;
		this.mUserId = mUserId;
		this.mMacNumber = mMacNumber;
		this.mDate = mDate;
		this.mStepCount = mStepCount;
		this.mDistance = mDistance;
		this.mCalories = mCalories;
		this.mActiveTime = mActiveTime;
		this.mSerialNumber = mSerialNumber;
		this.mCreateTime = mCreateTime;
		this.mSyncTime = mSyncTime;
		this.mStepMode = mStepMode;
		this.mComparisonVal = mComparisonVal;
		this.mStartTime = mStartTime;
		this.mEndTime = mEndTime;
	}

	/**
	 * 把 json 中的分段数据解析到 detail 中。
	 * 
	 * @param json
	 *            分段数据
	 * @param detail
	 *            要写入的记录
	 */
	public void analysisJson(JSONObject json, BandStepDetailBean detail) {
		// Writes into detail, not into this, so this bean changes only when passed as its own
		// target; if either argument is null nothing is set and no exception is thrown. id,
		// userId, macNumber, createTime, syncTime and comparisonVal are never touched here.
		if (json != null && detail != null) {
			// fastjson's getIntValue and getLongValue return 0 for a missing key, so a partial
			// object such as {"stepCount":120} sets stepCount to 120 and overwrites every other
			// copied field with 0.
			detail.setActiveTime(json.getIntValue("activeTime"));
			detail.setCalories(json.getIntValue("calories"));
			// date is read as a long to match mDate; reading it as an int would cut off large
			// values.
			detail.setDate(json.getLongValue("date"));
			detail.setDistance(json.getIntValue("distance"));
			// The JSON key is "mode" while the column is step_mode, so this mapping must be kept
			// in sync by hand.
			detail.setStepMode(json.getIntValue("mode"));
			// serialNumber is still copied in even though its getter is marked deprecated, so the
			// column keeps being filled on import.
			detail.setSerialNumber(json.getIntValue("serialNumber"));
			detail.setStepCount(json.getIntValue("stepCount"));
			detail.setEndTime(json.getIntValue("endTime"));
			detail.setStartTime(json.getIntValue("startTime"));
		}
	}

	/**
	 * 
	 * 获得起始时间
	 * 
	 * @return startTime startTime
	 */
	public int getStartTime() {
		return mStartTime;
	}

	/**
	 * 
	 * 获得结束时间
	 * 
	 * @return endTime endTime
	 */
	public int getEndTime() {
		return mEndTime;
	}

	/**
	 * 
	 * 设置起始时间
	 * 
	 * @param startTime
	 *            起始时间
	 */
	public void setStartTime(int startTime) {
		this.mStartTime = startTime;
	}

	/**
	 * 
	 * 设置结束时间
	 * 
	 * @param endTime
	 *            结束时间
	 */
	public void setEndTime(int endTime) {
		this.mEndTime = endTime;
	}

	/**
	 * 
	 * 获得date
	 * 
	 * @return date date
	 */
	public long getDate() {
		return mDate;
	}

	/**
	 * 
	 * 获得id
	 * 
	 * @return id id
	 */
	public int getId() {
		return mId;
	}

	/**
	 * 
	 * 获得macNumber
	 * 
	 * @return macNumber macNumber
	 */
	public String getMacNumber() {
		return mMacNumber;
	}

	/**
	 * 
	 * 获得userId
	 * 
	 * @return userId userId
	 */
	public long getUserId() {
		return mUserId;
	}

	/**
	 * 
	 * 获得 stepCount
	 * 
	 * @return stepCount 走了多少步；默认：0
	 */
	public int getStepCount() {
		return mStepCount;
	}

	/**
	 * 
	 * 设置stepCount
	 * 
	 * @param stepCount
	 *            走了多少步；默认：0
	 */
	public void setStepCount(int stepCount) {
		this.mStepCount = stepCount;
	}

	/**
	 * 
	 * 获得distance
	 * 
	 * @return distance 走的距离；默认：0
	 */
	public int getDistance() {
		return mDistance;
	}

	/**
	 * 
	 * 获得calories
	 * 
	 * @return calories 消耗了多少能；默认：0
	 */
	public int getCalories() {
		return mCalories;
	}

	/**
	 * 
	 * 获得 activeTime
	 * 
	 * @return activeTime 活动时间；默认：0
	 */
	public int getActiveTime() {
		return mActiveTime;
	}

	/**
	 * 
	 * 获得 serialNumber
	 * 
	 * @return serialNumber 数据分段序号
	 */
	@Deprecated
	public int getSerialNumber() {
		// Only the getter carries the deprecation; setSerialNumber, the constructor, analysisJson
		// and toString still read or write the field.
		return mSerialNumber;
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
	 * 设置distance
	 * 
	 * @param distance
	 *            distance
	 */
	public void setDistance(int distance) {
		this.mDistance = distance;
	}

	/**
	 * 
	 * 设置calories
	 * 
	 * @param calories
	 *            calories
	 */
	public void setCalories(int calories) {
		this.mCalories = calories;
	}

	/**
	 * 
	 * 设置activeTime
	 * 
	 * @param activeTime
	 *            activeTime
	 */
	public void setActiveTime(int activeTime) {
		this.mActiveTime = activeTime;
	}

	/**
	 * 
	 * 设置serialNumber
	 * 
	 * @param serialNumber
	 *            数据分段序号
	 */
	public void setSerialNumber(int serialNumber) {
		this.mSerialNumber = serialNumber;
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
	 * 设置userId
	 * 
	 * @param userId
	 *            userId
	 */
	public void setUserId(long userId) {
		this.mUserId = userId;
	}

	/**
	 * 
	 * 获得createTime 创建的时间
	 * 
	 * @return createTime 创建的时间
	 */
	public long getCreateTime() {
		return mCreateTime;
	}

	/**
	 * 
	 * 设置createTime
	 * 
	 * @param createTimeMillis
	 *            创建的时间
	 */
	public void setCreateTime(long createTimeMillis) {
		this.mCreateTime = createTimeMillis;
	}

	/**
	 * 
	 * 获得syncTime 同步时间
	 * 
	 * @return syncTime 同步时间
	 */
	public long getSyncTime() {
		return mSyncTime;
	}

	/**
	 * 
	 * 设置syncTime
	 * 
	 * @param syncTimeMillis
	 *            同步时间
	 */
	public void setSyncTime(long syncTimeMillis) {
		this.mSyncTime = syncTimeMillis;
	}

	/**
	 * 
	 * 获得运动模式
	 * 
	 * @return 运动模式
	 */
	public int getStepMode() {
		return mStepMode;
	}

	/**
	 * 设置运动模式
	 * 
	 * @param stepMode
	 *            运动模式
	 */
	public void setStepMode(int stepMode) {
		this.mStepMode = stepMode;
	}

	/**
	 * 
	 * 获得对比值
	 * 
	 * @return comparisonVal 对比值
	 */
	public String getComparisonVal() {
		return mComparisonVal;
	}

	/**
	 * 
	 * 设置对比值
	 * 
	 * @param comparisonVal
	 *            对比值
	 */
	public void setComparisonVal(String comparisonVal) {
		this.mComparisonVal = comparisonVal;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// The two String fields are wrapped in single quotes, so a null value prints as 'null' and
		// an empty one as '', which tells the two cases apart in logs.
		return "BandStepDetailBean{mId=" + mId + ", mUserId=" + mUserId + ", mMacNumber='" + mMacNumber + "', mDate=" + mDate + ", mStepCount=" + mStepCount + ", mDistance=" + mDistance + ", mCalories="
				+ mCalories + ", mActiveTime=" + mActiveTime + ", mSerialNumber=" + mSerialNumber + ", mCreateTime=" + mCreateTime + ", mSyncTime=" + mSyncTime + ", mStepMode=" + mStepMode
				+ ", mComparisonVal='" + mComparisonVal + "', mStartTime=" + mStartTime + ", mEndTime=" + mEndTime + "}";
	}

}
