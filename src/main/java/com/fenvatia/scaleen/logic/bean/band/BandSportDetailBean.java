/*
 * Holds one band sport record, mapped to the band_sport_detail table through ORMLite annotations
 * and to server JSON through fastjson field names. analysisJson copies a server JSON object into a
 * bean passed by the caller. If the JSON gives no usable mac, it takes the current device mac from
 * DeviceUtils. totalCal and cloudId carry no DatabaseField, so they travel only in memory and
 * JSON, while mId is kept out of JSON in both directions. compareTo reports only whether two
 * records differ in activity content, and callers can use it to decide whether a record changed.
 */
package com.fenvatia.scaleen.logic.bean.band;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.fenvatia.scaleen.device.DeviceUtils;

import java.io.Serializable;

/**
 * 运动详细记录表
 */
@DatabaseTable(tableName = "band_sport_detail")
public class BandSportDetailBean extends BandBaseBean implements Serializable , Comparable<BandSportDetailBean>{

	/**
	 * Column names shared by the DatabaseField annotations below, so query code can name the same
	 * columns without repeating literals.
	 */
	public static final String ACTIVE_TIME = "active_time";
	public static final String CALORIES = "calories";
	public static final String CREATE_TIME = "create_time";
	public static final String DATE = "date";
	public static final String END_TIME = "end_time";
	public static final String EXERCISE_ID = "exercise_id";
	public static final String FORM = "form";
	public static final String ID = "id";
	public static final String MAC_NUMBER = "mac_number";
	public static final String NAME = "name";
	public static final String OTHER_DATA = "other_data";
	public static final String SERVER_STATUS = "server_status";
	public static final String START_TIME = "start_time";
	public static final String SYNC_TIME = "sync_time";
	public static final String USER_ID = "user_id";

	/**
	 * ORMLite assigns this local key on insert; leaving it out of JSON keeps it from clashing with
	 * the server's own "id", which maps to cloudId.
	 */
	@JSONField(serialize = false, deserialize = false)
	@DatabaseField(columnName = ID, generatedId = true)
	private int mId = 0;

	/**用户ID**/
	@DatabaseField(columnName = USER_ID, defaultValue = "0")
	private long mUserId = 0;

	/**设备macNo**/
	@JSONField(name = "macNo")
	@DatabaseField(columnName = MAC_NUMBER, defaultValue = "")
	private String mMacNumber = null;

	/**日期**/
	@JSONField(name = "date")
	@DatabaseField(columnName = DATE, defaultValue = "0")
	private long mDate = 0;

	/**运动名字 **/
	@JSONField(name = "name")
	@DatabaseField(columnName = NAME, defaultValue = "")
	private String mName = null;

	/**消耗 **/
	@JSONField(name = "calories")
	@DatabaseField(columnName = CALORIES, defaultValue = "0")
	private int mCalories = 0;

	/**其他参数 **/
	@DatabaseField(columnName = OTHER_DATA, defaultValue = "0")
	private String mOtherData = null;

	/**活动时长 **/
	@JSONField(name = "activeTime")
	@DatabaseField(columnName = ACTIVE_TIME, defaultValue = "0")
	private int mActiveTime = 0;

	/**记录创建日期**/
	@DatabaseField(columnName = CREATE_TIME, defaultValue = "0")
	private long mCreateTime = 0;

	/**记录同步日期**/
	@DatabaseField(columnName = SYNC_TIME, defaultValue = "0")
	private long mSyncTime = 0;
	
	/**数据来源**/
	@DatabaseField(columnName = FORM, defaultValue = "0")
	private int mForm = 0;

	/**同步云端的状态 **/
	@DatabaseField(columnName = SERVER_STATUS, defaultValue = "0")
	private int mServerStatus = 0;
	
	/** 开始时间点 **/
	@JSONField(name = "startTime")
	@DatabaseField(columnName = START_TIME, defaultValue = "0")
	private long mStartTime = 0;
	
	/** 运动类型 **/
	@DatabaseField(columnName = EXERCISE_ID, defaultValue = "0")
	private int mExerciseId = 0;
	
	/** 结束时间点 **/
	@DatabaseField(columnName = END_TIME, defaultValue = "0")
	private long mEndTime = 0;
	
	/** 总卡路里 **/
	@JSONField(name = "totalCal")
	private int totalCal;
	
	/** 云端ID **/
	@JSONField(name = "id")
	private long cloudId;
	
	/**
	 * 分析Json 解释成Bean 的方法
	 */
	public void analysisJson(JSONObject tempJsonObject, BandSportDetailBean detailBean) {
		// With a null JSON object or a null target bean, the method returns and leaves everything
		// as it was.
		if (tempJsonObject == null || detailBean == null) {
			return;
		}

		if (tempJsonObject == null) {
			return;
		}


		// The values are written into detailBean, not this. For a missing key, fastjson's
		// getIntValue and getLongValue return 0, so absent numbers become 0 rather than failing.
		detailBean.setActiveTime(tempJsonObject.getIntValue("activeTime"));
		detailBean.setCalories(tempJsonObject.getIntValue("calories"));
		// The date is read as an int and widened to long by setDate.
		detailBean.setDate(tempJsonObject.getIntValue("date"));
		detailBean.setOtherData(tempJsonObject.getString("otherData"));
		// 解析mac地址
		detailBean.setMacNumber(tempJsonObject.getString("macNo"));
		
		// A missing mac, an empty one, or the literal text "null" from the server is each replaced
		// by the current device's mac number, so the record always carries some mac.
		if (detailBean.getMacNumber() == null || detailBean.getMacNumber().equals("null") || detailBean.getMacNumber().equals("")) {
			detailBean.setMacNumber(DeviceUtils.getMacNumber());
		}
		detailBean.setName(tempJsonObject.getString("name"));
		// The JSON key here is "dataFrom", but it is stored in mForm, whose column is "form".
		detailBean.setForm(tempJsonObject.getIntValue("dataFrom"));
		
		
		// The server's "id" goes to cloudId; the local generated mId is left untouched.
		detailBean.setCloudId(tempJsonObject.getLongValue("id"));
		detailBean.setTotalCal(tempJsonObject.getIntValue("totalCal"));
		detailBean.setStartTime(tempJsonObject.getLongValue("startTime"));
		
	}
	

	public int getActiveTime() {
		return mActiveTime;
	}

	public int getCalories() {
		return mCalories;
	}

	public long getCloudId() {
		return cloudId;
	}

	public long getCreateTime() {
		return mCreateTime;
	}

	public long getDate() {
		return mDate;
	}

	public long getEndTime() {
		return mEndTime;
	}

	public int getExerciseId() {
		return mExerciseId;
	}

	public int getForm() {
		return mForm;
	}

	public int getId() {
		return mId;
	}

	public String getMacNumber() {
		return mMacNumber;
	}

	public String getName() {
		return mName;
	}

	public String getOtherData() {
		return mOtherData;
	}

	public int getServerStatus() {
		return mServerStatus;
	}

	public long getStartTime() {
		return mStartTime;
	}

	public long getSyncTime() {
		return mSyncTime;
	}

	public int getTotalCal() {
		return totalCal;
	}

	public long getUserId() {
		return mUserId;
	}

	public void setActiveTime(int mActiveTime) {
		this.mActiveTime = mActiveTime;
	}

	public void setCalories(int mCalories) {
		this.mCalories = mCalories;
	}

	public void setCloudId(long cloudId) {
		this.cloudId = cloudId;
	}

	public void setCreateTime(long mCreateTime) {
		this.mCreateTime = mCreateTime;
	}

	public void setDate(long mDate) {
		this.mDate = mDate;
	}

	public void setEndTime(long mEndTime) {
		this.mEndTime = mEndTime;
	}

	public void setExerciseId(int mExerciseId) {
		this.mExerciseId = mExerciseId;
	}

	public void setForm(int mForm) {
		this.mForm = mForm;
	}

	public void setId(int mId) {
		this.mId = mId;
	}

	public void setMacNumber(String mMacNumber) {
		this.mMacNumber = mMacNumber;
	}

	public void setName(String mName) {
		this.mName = mName;
	}

	public void setOtherData(String mOtherData) {
		this.mOtherData = mOtherData;
	}

	public void setServerStatus(int mServerStatus) {
		this.mServerStatus = mServerStatus;
	}

	public void setStartTime(long mStartTime) {
		this.mStartTime = mStartTime;
	}

	public void setSyncTime(long mSyncTime) {
		this.mSyncTime = mSyncTime;
	}

	public void setTotalCal(int totalCal) {
		this.totalCal = totalCal;
	}

	public void setUserId(long mUserId) {
		this.mUserId = mUserId;
	}

	@Override
	public String toString() {
		return "BandSportDetailBean{mId=" + mId + ", mUserId=" + mUserId
				+ ", mMacNumber='" + mMacNumber + "', mDate=" + mDate + ", mName='"
				+ mName + "', mCalories=" + mCalories + ", mOtherData='"
				+ mOtherData + "', mActiveTime=" + mActiveTime
				+ ", mCreateTime=" + mCreateTime + ", mSyncTime=" + mSyncTime
				+ ", mForm=" + mForm + ", mServerStatus=" + mServerStatus
				+ ", mStartTime=" + mStartTime + ", mExerciseId="
				+ mExerciseId + ", totalCal=" + totalCal + ", cloudId="
				+ cloudId + ", mEndTime=" + mEndTime + "}";
	}

	@Override
	public int compareTo(@NonNull BandSportDetailBean another) {
		// The method returns 1 when active time, calories or otherData differ (two null otherData
		// values count as equal) and 0 otherwise, so it never orders records. For example, two
		// records with activeTime 30, calories 120 and otherData null give 0 even if their names,
		// dates or macs differ.
		if (this.getActiveTime() != another.getActiveTime() ||
				this.getCalories() != another.getCalories() ||
				(this.getOtherData() == null ? another.getOtherData() != null
						: !this.getOtherData().equals(another.getOtherData()))) {
			return 1; //不同
		}
		return 0; //相同
	}

	

}
