/*
 * ORMLite entity for the "band_alarm_clock" table, where each row is one alarm tied to a user id
 * and a band MAC. The public column-name constants let query code refer to columns without
 * repeating the strings. Besides the alarm settings, a row keeps the server's id for the clock, an
 * update time and a server save status.
 */
package com.fenvatia.scaleen.db.dropdb;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.common.CommonUtils;

import java.io.Serializable;

@DatabaseTable(tableName = "band_alarm_clock")
public class BandAlarmClockBean implements Serializable {

	public final static String ID = "id";

	public final static String USER_ID = "user_id";

	public final static String STATUS = "status";

	public final static String MAC_NUMBER = "mac_number";

	public final static String TIME = "time";

	public final static String TYPE = "type";

	public final static String ALARM_TARGET_ID = "target_id";

	public final static String SERVER_CLOCK_ID = "server_clock_id";

	public final static String UPDATE_TIME = "update_time";

	public final static String SERVER_SAVE_STATUS = "server_save_status";

	/**
	 * Assigned by ORMLite on insert because generatedId is true; the value given through the
	 * constructor or setId identifies the row for updates and deletes.
	 */
	@DatabaseField(columnName = ID, generatedId = true)
	private int mId = 0;
	@DatabaseField(columnName = ALARM_TARGET_ID, defaultValue = "0")
	private int mTargetId = 0;
	@DatabaseField(columnName = USER_ID, defaultValue = "0")
	private long mUserId = 0;
	@DatabaseField(columnName = MAC_NUMBER, defaultValue = "")
	private String mMacNumber = null;
	@DatabaseField(columnName = STATUS, defaultValue = "1")
	private int mStatus = 1;// 闹钟开关
	/**
	 * The column default "07:00" and the initializer "" differ, so an object made with new holds
	 * "" until setTime is called.
	 */
	@DatabaseField(columnName = TIME, defaultValue = "07:00")
	private String mTime = "";// 闹钟时间
	@DatabaseField(columnName = TYPE, defaultValue = "0000000")
	private String mType = "";// 闹钟模式 [0000000]
	@DatabaseField(columnName = SERVER_CLOCK_ID, defaultValue = "0")
	private int mServerClockId = 0;
	@DatabaseField(columnName = UPDATE_TIME, defaultValue = "0")
	private long mUpdateTime = 0;
	@DatabaseField(columnName = SERVER_SAVE_STATUS, defaultValue = "1")
	private int mServerStatus = 1;

	public BandAlarmClockBean() {

	}

	/**
	 * Leaves mTargetId, mUpdateTime and mServerStatus at their initial values of 0, 0 and 1.
	 */
	public BandAlarmClockBean(int id, long userId, String macNumber,
			int status, String time, String type, int serverClockId) {
		this.mId = id;
		this.mUserId = userId;
		this.mMacNumber = macNumber;
		this.mStatus = status;
		this.mTime = time;
		this.mType = type;
		this.mServerClockId = serverClockId;
	}

	public int getId() {
		return mId;
	}

	public String getMacNumber() {
		return mMacNumber;
	}

	public int getServerClockId() {
		return mServerClockId;
	}

	public int getServerStatus() {
		return mServerStatus;
	}

	public int getStatus() {
		return mStatus;
	}

	/**
	 * Turns the stored repeat pattern into display text through CommonUtils with the application
	 * context, so MainApplication.mContext must be set first.
	 */
	public String getStringType() {
		return CommonUtils.getRepeatDescription(MainApplication.mContext, getType());
	}

	public String getTime() {
		return mTime;
	}

	public String getType() {
		return mType;
	}

	public long getUpdateTime() {
		return mUpdateTime;
	}

	public long getUserId() {
		return this.mUserId;
	}

	public int getmTargetId() {
		return mTargetId;
	}

	public void setId(int id) {
		this.mId = id;
	}

	public void setMacNumber(String macNumber) {
		this.mMacNumber = macNumber;
	}

	public void setServerClockId(int serverClockId) {
		this.mServerClockId = serverClockId;
	}

	public void setServerStatus(int mServerStatus) {
		this.mServerStatus = mServerStatus;
	}

	public void setStatus(int status) {
		this.mStatus = status;
	}

	public void setTime(String time) {
		this.mTime = time;
	}

	public void setType(String type) {
		this.mType = type;
	}

	public void setUpdateTime(long mUpdateTime) {
		this.mUpdateTime = mUpdateTime;
	}

	public void setUserId(long userId) {
		this.mUserId = userId;
	}

	public void setmTargetId(int mTargetId) {
		this.mTargetId = mTargetId;
	}

	/**
	 * Leaves out the target id, the update time and the server status.
	 */
	@Override
	public String toString() {
		return "BandAlarmClockBean{" + "mId=" + mId + ", mUserId=" + mUserId
				+ ", mMacNumber='" + mMacNumber + '\'' + ", mStatus=" + mStatus
				+ ", mTime='" + mTime + '\'' + ", mType='" + mType + '\''
				+ ", mServerClockId='" + mServerClockId + '\'' + '}';
	}

}
