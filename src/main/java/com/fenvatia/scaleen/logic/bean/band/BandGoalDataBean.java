/*
 * Holds a user's daily goals as one band_goal_data row through ORMLite, alongside static constants
 * for the home-screen goal types, their defaults and their maximums. A bean is made either by
 * createDefaultBean, which fills the defaults and the login user id, or by analysisJson, which
 * parses server strings into a bean it is given. getNotDataMaxValue is a static lookup that maps a
 * type constant to a fallback maximum. The column-name constants repeat the literal names used in
 * the annotations.
 */
package com.fenvatia.scaleen.logic.bean.band;

import com.alibaba.fastjson.JSONObject;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.fenvatia.scaleen.common.UserInfoManager;

import java.io.Serializable;

/**
 * 目标数据bean 包括，步数，卡路里，距离，运动分钟，睡眠分钟
 */
@DatabaseTable(tableName = "band_goal_data")
public class BandGoalDataBean implements Serializable {

	@DatabaseField(columnName = "id", generatedId = true)
	private int mId = 0; // 自增id

	@DatabaseField(columnName = "user_id", defaultValue = "0")
	private long mUserId = 0L; // 用户id

	@DatabaseField(columnName = "mac_number", defaultValue = "")
	private String mMacNumber = null; // 设备id

	@DatabaseField(columnName = "step_count", defaultValue = "0")
	private int mStepCount = 0; // 目标步数

	@DatabaseField(columnName = "step_calories", defaultValue = "0")
	private int mStepCalories = 0; // 目标卡路里

	@DatabaseField(columnName = "step_distances", defaultValue = "0")
	private int mStepDistances = 0; // 目标步行距离

	/**
	 * createDefaultBean stores DEFAULT_MINUTES * 60 here, that is 30 * 60 = 1800.
	 */
	@DatabaseField(columnName = "step_active_time", defaultValue = "0")
	private int mStepActiveTime = 0; // 目标运动分钟
	
	@DatabaseField(columnName = "sport_calories", defaultValue = "0")
	private int mSportCalories = 0; // 目标运动热量

	/**
	 * createDefaultBean stores DEFAULT_SLEEP_MINUTES * 60 here, that is 480 * 60 = 28800.
	 */
	@DatabaseField(columnName = "sleep_time", defaultValue = "0")
	private int mSleepTime = 0; // 目标睡眠分钟

	@DatabaseField(columnName = "create_time", defaultValue = "0")
	private long mCreateTime = 0L; // 创建日期

	@DatabaseField(columnName = "update_time", defaultValue = "0")
	private long mUpdateTime = 0L; // 更新日期
	
	@DatabaseField(columnName = "weight_goal", defaultValue = "0")
	private float mWeightGoal = 0; // 目标体重 
	
	/**
	 * A new Java object starts at 1, while the table column default is 0.
	 */
	@DatabaseField(columnName = "server_status", defaultValue = "0")
	private int mServerStatus = 1; // 是否提交到服务器
	
	/** 对应的主页UI 步数 */
	public static final int TYPE_STEPS = 2;
	/** 对应的主页UI 距离 */
	public static final int TYPE_DISTANCE = 3;
	/** 对应的主页UI 运动分钟 */
	public static final int TYPE_MINUTES = 4;
	/** 对应的主页UI 睡眠分钟 */
	public static final int TYPE_SLEEP_MINUTES = 5;
	/** 对应的主页UI 卡路里 */
	public static final int TYPE_CALORIES = 1;
	/** 对应的主页UI 运动卡路里 */
	public static final int TYPE_EXERCISE = 6;
	/** 默认步数 5000 */
	public static final int DEFAULT_STEPS = 5000;
	/** 默认距离 8000 */
	public static final int DEFAULT_DISTANCE = 8000;
	/** 默认卡路里 3000 */
	public static final int DEFAULT_CALORIES = 3000;
	/** 默认运动卡路里 600 */
	public static final int DEFAULT_EXERCISE =600;
	/** 默认运动分钟 30分钟 */
	public static final int DEFAULT_MINUTES = 30;
	/** 默认睡眠分钟 480分钟 */
	public static final int DEFAULT_SLEEP_MINUTES = 480;

	/** 步数最大值 */
	public static final int MAXVALUE_STEPS = 99999;
	/** 距离最大值 */
	public static final int MAXVALUE_DISTANCE = 100000;
	/** 卡路里最大值 */
	public static final int MAXVALUE_CALORIES = 10000;

	/**
	 * @return 未手动设定，未检测到自动设定的默认最大值。
	 */
	public static int getNotDataMaxValue(int type) {
		// Any type without a case returns 0. That includes TYPE_MINUTES (4) and unknown values
		// such as 7.
		int value = 0;
		switch (type) {
		// Calories (1) and steps (2) fall through to the same case, so both get 2000.
		case TYPE_CALORIES:
		case TYPE_STEPS:
			value = 2000;
			break;
		case TYPE_SLEEP_MINUTES:
			value = 480;
			break;
		case TYPE_DISTANCE:
			value = 1000;
			break;
		case TYPE_EXERCISE:
			value = 500;
			break;
		default:
			break;
		}
		return value;
	};
	
	/**
	 * These constants mirror the literal column names in the annotations above, so a rename must
	 * change both. Note that SLEEP_MINUTE maps to "sleep_time".
	 */
	public static final String ID = "id";
	public static final String USER_ID = "user_id";
	public static final String MAC_NUMBER = "mac_number";
	public static final String STEP_COUNT = "step_count";
	public static final String STEP_CALORIES = "step_calories";
	public static final String STEP_DISTANCES = "step_distances";
	public static final String STEP_ACTIVE_TIME = "step_active_time";
	public static final String SPORT_CALORIES = "sport_calories";
	public static final String SLEEP_MINUTE = "sleep_time";
	public static final String CREATE_TIME = "create_time";
	public static final String UPDATE_TIME = "update_time";
	public static final String WEIGHT_GOAL = "weight_goal";
	public static final String SERVER_STATUS = "server_status";

	/**
	 * This no-argument constructor is the one ORMLite needs to build beans from rows.
	 */
	public BandGoalDataBean() {
		super();
	}
	
	/**
	 * 默认目标
	 */
	public static BandGoalDataBean createDefaultBean() {
		// Both timestamps here come from System.currentTimeMillis() and are in milliseconds.
		// analysisJson instead stores update time in seconds, for example 1,700,000,000 where this
		// method would store 1,700,000,000,000.
		BandGoalDataBean rBean = new BandGoalDataBean();
		rBean.setCreateTime(System.currentTimeMillis());
		rBean.setWeightGoal(0);
		rBean.setStepActiveTime(DEFAULT_MINUTES * 60);
		rBean.setStepDistances(DEFAULT_DISTANCE);
		rBean.setSleepTime(DEFAULT_SLEEP_MINUTES * 60);
		rBean.setSportCalories(DEFAULT_EXERCISE);
		rBean.setStepCalories(DEFAULT_CALORIES);
		rBean.setStepCount(DEFAULT_STEPS);
		// This uses getLoginUserId, whereas analysisJson uses getStoredUserId.
		rBean.setUserId(UserInfoManager.getInstance().getLoginUserId());
		rBean.setUpdateTime(System.currentTimeMillis());
		return rBean;
	}

	/**
	 * 解析json对象
	 */
	public void analysisJson(JSONObject json, BandGoalDataBean mGoalBean) {
		// The parsed values are written into mGoalBean, not into this. A null json or a null
		// target returns without changing anything.
		if(json == null || mGoalBean == null){
			return;
		}
		// An empty JSON object leaves mGoalBean unchanged.
		if (json != null && json.size() > 0) {
			// Each value is read as a string and then parsed. A missing key gives null and makes
			// Integer.parseInt throw NumberFormatException, and so does a non-integer string. Any
			// setters already applied before the failure stay applied. The key sleepMinute is
			// stored through setSleepTime.
			mGoalBean.setSleepTime(Integer.parseInt(json.getString("sleepMinute")));
			mGoalBean.setSportCalories(Integer.parseInt(json.getString("sportCalories")));
			mGoalBean.setStepActiveTime(Integer.parseInt(json.getString("stepActiveTime")));
			mGoalBean.setStepCalories(Integer.parseInt(json.getString("stepCalories")));
			mGoalBean.setStepCount(Integer.parseInt(json.getString("stepCount")));
			mGoalBean.setStepDistances(Integer.parseInt(json.getString("stepDistances")));
			// The weight goal is the only value parsed as a float, for example "62.5" becomes
			// 62.5f.
			mGoalBean.setWeightGoal(Float.parseFloat(json.getString("weightValue")));
			// Dividing by 1000 stores the update time in seconds.
			mGoalBean.setUpdateTime(System.currentTimeMillis() / 1000);
			mGoalBean.setUserId(UserInfoManager.getInstance().getStoredUserId());
		}
	}
	
	/**
	 * This constructor leaves mWeightGoal at 0 and mServerStatus at 1.
	 */
	public BandGoalDataBean(int id, long userId, String macNumber, int stepCount, int stepCalories, int stepDistances, int stepActiveTime, int sportCalories, int sleepTime, long createTime, long updateTime) {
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

	
	public int getId() {
		return mId;
	}

	public void setId(int id) {
		this.mId = id;
	}

	public long getUserId() {
		return mUserId;
	}

	public void setUserId(long userId) {
		this.mUserId = userId;
	}

	public String getMacNumber() {
		return mMacNumber;
	}

	public void setMacNumber(String macNumber) {
		this.mMacNumber = macNumber;
	}

	public int getStepCount() {
		return mStepCount;
	}

	public void setStepCount(int stepCount) {
		this.mStepCount = stepCount;
	}

	public int getStepCalories() {
		return mStepCalories;
	}

	public void setStepCalories(int stepCalories) {
		this.mStepCalories = stepCalories;
	}

	public int getStepDistances() {
		return mStepDistances;
	}

	public void setStepDistances(int stepDistances) {
		this.mStepDistances = stepDistances;
	}

	public int getStepActiveTime() {
		return mStepActiveTime;
	}

	public void setStepActiveTime(int stepActiveTime) {
		this.mStepActiveTime = stepActiveTime;
	}

	public int getSportCalories() {
		return mSportCalories;
	}

	public void setSportCalories(int sportCalories) {
		this.mSportCalories = sportCalories;
	}

	public int getSleepTime() {
		return mSleepTime;
	}

	public void setSleepTime(int sleepTime) {
		this.mSleepTime = sleepTime;
	}

	public long getCreateTime() {
		return mCreateTime;
	}

	public void setCreateTime(long createTime) {
		this.mCreateTime = createTime;
	}

	public long getUpdateTime() {
		return mUpdateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.mUpdateTime = updateTime;
	}

	public float getWeightGoal() {
		return mWeightGoal;
	}

	public void setWeightGoal(float weightGoal) {
		this.mWeightGoal = weightGoal;
	}

	public int getServerStatus() {
		return mServerStatus;
	}

	public void setServerStatus(int serverStatus) {
		this.mServerStatus = serverStatus;
	}

	/**
	 * The output leaves out the weight goal and the server status.
	 */
	@Override
	public String toString() {
		return "BandGoalDataBean{mId=" + mId + ", mUserId=" + mUserId + ", mMacNumber='" + mMacNumber + "', mStepCount=" + mStepCount + ", mStepCalories=" + mStepCalories + ", mStepDistances="
				+ mStepDistances + ", mStepActiveTime=" + mStepActiveTime + ", mSportCalories=" + mSportCalories + ", mSleepTime=" + mSleepTime + ", mCreateTime=" + mCreateTime + ", mUpdateTime="
				+ mUpdateTime + "}";
	}
}
