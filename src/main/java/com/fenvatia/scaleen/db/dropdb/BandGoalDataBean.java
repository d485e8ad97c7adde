/*
 * ORMLite entity for the "band_goal_data" table, where each row holds a user's goals for one band
 * MAC: steps, step calories, distance, active time, sport calories, sleep minutes and a weight
 * goal. The static constants give default goals, upper limits for calories, steps and distance,
 * and six type codes that name one kind of goal each; none of them is read inside this class.
 * Create and update times and a server status are stored beside the goals.
 */
package com.fenvatia.scaleen.db.dropdb;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "band_goal_data")
public class BandGoalDataBean implements Serializable {

	public final static String ID = "id";

	public final static String USER_ID = "user_id";

	public final static String STEP_COUNT = "step_count";

	public final static String WEIGHT_GOAL = "weight_goal";

	public final static String STEP_CALORIES = "step_calories";

	public final static String STEP_DISTANCES = "step_distances";

	public final static String STEP_ACTIVE_TIME = "step_active_time";

	public final static String SPORT_CALORIES = "sport_calories";

	public final static String SLEEP_MINUTE = "sleep_time";

	public final static String MAC_NUMBER = "mac_number";

	public final static String CREATE_TIME = "create_time";

	public final static String UPDATE_TIME = "update_time";

	public final static String SERVER_STATUS = "server_status";

	/**
	 * Default goals; DEFAULT_SLEEP_MINUTES of 480 is eight hours, and DEFAULT_STEPS of 5000 stays
	 * under MAXVALUE_STEPS of 99999.
	 */
	public final static int DEFAULT_STEPS = 5000;
	public final static int DEFAULT_MINUTES = 30;
	public final static int DEFAULT_CALORIES = 3000;
	public final static int MAXVALUE_CALORIES = 10000;
	public final static int MAXVALUE_STEPS = 99999;
	public final static int DEFAULT_DISTANCE = 8000;
	public final static int DEFAULT_EXERCISE = 600;
	public final static int DEFAULT_SLEEP_MINUTES = 480;
	/**
	 * Distinct codes from 1 to 6, one for each kind of goal.
	 */
	public final static int TYPE_CALORIES = 1;
	public final static int TYPE_STEPS = 2;
	public final static int TYPE_DISTANCE = 3;
	public final static int TYPE_MINUTES = 4;
	public final static int TYPE_SLEEP_MINUTES = 5;
	public final static int TYPE_EXERCISE = 6;
	/**
	 * Upper limit for distance, declared apart from the other two limits; DEFAULT_DISTANCE of 8000
	 * is below it.
	 */
	public final static int MAXVALUE_DISTANCE = 100000;

	/**
	 * Set by ORMLite on insert because generatedId is true.
	 */
	@DatabaseField(columnName = ID, generatedId = true)
	private int mId = 0;
	@DatabaseField(columnName = USER_ID, defaultValue = "0")
	private long mUserId = 0;
	@DatabaseField(columnName = MAC_NUMBER, defaultValue = "")
	private String mMacNumber = null;
	@DatabaseField(columnName = STEP_COUNT, defaultValue = "0")
	private int mStepCount = 0;
	@DatabaseField(columnName = STEP_CALORIES, defaultValue = "0")
	private int mStepCalories = 0;
	@DatabaseField(columnName = STEP_DISTANCES, defaultValue = "0")
	private int mStepDistances = 0;
	@DatabaseField(columnName = STEP_ACTIVE_TIME, defaultValue = "0")
	private int mStepActiveTime = 0;
	@DatabaseField(columnName = SPORT_CALORIES, defaultValue = "0")
	private int mSportCalories = 0;
	@DatabaseField(columnName = SLEEP_MINUTE, defaultValue = "0")
	private int mSleepTime = 0; // 睡眠分钟
	@DatabaseField(columnName = CREATE_TIME, defaultValue = "0")
	private long mCreateTime = 0;
	@DatabaseField(columnName = UPDATE_TIME, defaultValue = "0")
	private long mUpdateTime = 0;
	/**
	 * A float, unlike the int goals above, so a fractional weight is kept as it is.
	 */
	@DatabaseField(columnName = WEIGHT_GOAL, defaultValue = "0")
	private float mWeightGoal = 0;
	/**
	 * The initializer 1 and the column default "0" differ: an object made with new holds 1, while
	 * the schema default for the column is 0.
	 */
	@DatabaseField(columnName = SERVER_STATUS, defaultValue = "0")
	private int mServerStatus = 1;

	public BandGoalDataBean() {
	}

	/**
	 * Sets every goal except mWeightGoal, which stays 0, and leaves mServerStatus at 1.
	 */
	public BandGoalDataBean(int id, long userId, String macNumber,
			int stepCount, int stepCalories, int stepDistances,
			int stepActiveTime, int sportCalories, int sleepTime,
			long createTime, long updateTime) {
		this.mId = id;
		this.mUserId = userId;
		this.mMacNumber = macNumber;
		this.mStepCount = stepCount;
		this.mStepCalories = stepCalories;
		this.mStepDistances = stepDistances;
		this.mStepActiveTime = stepActiveTime;
		this.mSportCalories = sportCalories;
		this.mSleepTime = sleepTime;
		this.mCreateTime = createTime;
		this.mUpdateTime = updateTime;
	}

	public long getCreateTime() {
		return mCreateTime;
	}

	public int getId() {
		return mId;
	}

	public String getMacNumber() {
		return mMacNumber;
	}

	public int getServerStatus() {
		return mServerStatus;
	}

	public int getSleepTime() {
		return mSleepTime;
	}

	public int getSportCalories() {
		return mSportCalories;
	}

	public int getStepActiveTime() {
		return mStepActiveTime;
	}

	public int getStepCalories() {
		return mStepCalories;
	}

	public int getStepCount() {
		return mStepCount;
	}

	public int getStepDistances() {
		return mStepDistances;
	}

	public long getUpdateTime() {
		return mUpdateTime;
	}

	public long getUserId() {
		return this.mUserId;
	}

	public float getWeightGoal() {
		return mWeightGoal;
	}

	public void setCreateTime(long createTime) {
		this.mCreateTime = createTime;
	}

	public void setId(int id) {
		this.mId = id;
	}

	public void setMacNumber(String macNumber) {
		this.mMacNumber = macNumber;
	}

	public void setServerStatus(int mServerStatus) {
		this.mServerStatus = mServerStatus;
	}

	public void setSleepTime(int sleepTime) {
		this.mSleepTime = sleepTime;
	}

	public void setSportCalories(int sportCalories) {
		this.mSportCalories = sportCalories;
	}

	public void setStepActiveTime(int stepActiveTime) {
		this.mStepActiveTime = stepActiveTime;
	}

	public void setStepCalories(int stepCalories) {
		this.mStepCalories = stepCalories;
	}

	public void setStepCount(int stepCount) {
		this.mStepCount = stepCount;
	}

	public void setStepDistances(int stepDistances) {
		this.mStepDistances = stepDistances;
	}

	public void setUpdateTime(long updateTime) {
		this.mUpdateTime = updateTime;
	}

	public void setUserId(long userId) {
		this.mUserId = userId;
	}

	public void setWeightGoal(float mWeightGoal) {
		this.mWeightGoal = mWeightGoal;
	}

	/**
	 * Leaves out the weight goal and the server status.
	 */
	@Override
	public String toString() {
		return "BandGoalDataBean{" + "mId=" + mId + ", mUserId=" + mUserId
				+ ", mMacNumber='" + mMacNumber + '\'' + ", mStepCount="
				+ mStepCount + ", mStepCalories=" + mStepCalories
				+ ", mStepDistances=" + mStepDistances + ", mStepActiveTime="
				+ mStepActiveTime + ", mSportCalories=" + mSportCalories
				+ ", mSleepTime=" + mSleepTime + ", mCreateTime=" + mCreateTime
				+ ", mUpdateTime=" + mUpdateTime + '}';
	}
}
