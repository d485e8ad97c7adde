/*
 * Maps one band alarm to a row of the band_alarm_clock table through ORMLite, and can also be
 * filled from a fastjson object returned by the server. Values arrive through three routes: the
 * full constructor, the setters, or analysisJson. The field annotations use the public column-name
 * constants, and other code can use the same constants to build queries. getStringType turns the
 * seven-character weekday string into display text through CommonUtils and the application
 * context.
 */
package com.fenvatia.scaleen.logic.bean.band;

import com.alibaba.fastjson.JSONObject;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.device.DeviceUtils;

import java.io.Serializable;

@DatabaseTable(tableName = "band_alarm_clock")
public class BandAlarmClockBean implements Serializable {

	/**
	 * ORMLite assigns this local key when the row is inserted, so it stays 0 on beans that have
	 * not been saved yet.
	 */
	@DatabaseField(columnName = "id", generatedId = true)
	private int mId = 0; // 自增id
	
	
	/**
	 * The column-name constants are compile-time constants, so these annotations can refer to them
	 * even though they are declared further down.
	 */
	@DatabaseField(columnName = ALARM_TARGET_ID, defaultValue = "0")
	private int mTargetId = 0;
	
	@DatabaseField(columnName = USER_ID, defaultValue = "0")
	private long mUserId = 0L; // 用户id
	
	@DatabaseField(columnName = MAC_NUMBER, defaultValue = "")
	private String mMacNumber = null; // 设备id

	@DatabaseField(columnName = STATUS, defaultValue = "1")
	private int mStatus = 1;

	@DatabaseField(columnName = TIME , defaultValue = "07:00")
	private String mTime = ""; // 闹钟时间，格式hh:mm
	
	/**
	 * This string is passed unchanged to CommonUtils.getRepeatDescription by getStringType.
	 */
	@DatabaseField(columnName = TYPE, defaultValue = "0000000")
	private String mType = ""; // 重复的星期，7位字符

	/**
	 * This holds the server's own id, read from the JSON key "id" in analysisJson. It is separate
	 * from the local generated mId.
	 */
	@DatabaseField(columnName = SERVER_CLOCK_ID, defaultValue = "0")
	private int mServerClockId = 0; // 服务端id 

	@DatabaseField(columnName = UPDATE_TIME, defaultValue = "0")
	private long mUpdateTime = 0L; // 更新时间

	/**
	 * Neither analysisJson nor the full constructor sets this value, so it stays 1 unless
	 * setServerClockId's neighbour setServerStatus is called.
	 */
	@DatabaseField(columnName = SERVER_SAVE_STATUS, defaultValue = "1")
	private int mServerStatus = 1; // 是否提交到服务器
	
	public BandAlarmClockBean() {
		super();
	}
	/**
	 * Copies each value from the JSON by key into this bean. A null json changes nothing, and mId
	 * and mServerStatus are never touched. fastjson's getIntValue and getLongValue give 0 for a
	 * missing key, while getString gives null.
	 */
	public void analysisJson(JSONObject json){
		if(json != null){
			setServerClockId(json.getIntValue("id"));
			setMacNumber(json.getString("macNo"));
			// The check runs after the JSON value is stored. A null value, the literal text "null"
			// or an empty string is replaced with DeviceUtils.getMacNumber().
			if(getMacNumber() == null ||  getMacNumber().equals("null") || getMacNumber().equals("")){
				setMacNumber(DeviceUtils.getMacNumber());
			}
			setStatus(json.getIntValue("status"));
			setTime(json.getString("time"));
			setType(json.getString("type"));
			setUpdateTime(json.getLongValue("updateTime"));
			setUserId(json.getLongValue("userId"));
			setmTargetId(json.getIntValue("targetId"));
		}
	}
	/**
	 * Reads MainApplication.mContext statically, so that context must already be set before this
	 * is called.
	 */
	public String getStringType(){
		
		return CommonUtils.getRepeatDescription(MainApplication.mContext, getType());
	}
	
	/**
	 * This constructor leaves mTargetId and mUpdateTime at 0 and mServerStatus at 1, the field
	 * initialisers.
	 */
	public BandAlarmClockBean(int id, long userId, String macNumber, int status, String time, String type, int serverClockId) {
		this.mId = id;
		this.mUserId = userId;
		this.mMacNumber = macNumber;
		this.mStatus = status;
		this.mTime = time;
		this.mType = type;
		this.mServerClockId = serverClockId;
	}
	
	
	
	/**
	 * ID matches the literal "id" used on mId. If a column is renamed, these constants change
	 * together with the annotations that use them.
	 */
	public static final String ID = "id";
	public static final String USER_ID = "user_id";
	public static final String MAC_NUMBER = "mac_number";
	public static final String ALARM_TARGET_ID = "target_id";
	public static final String STATUS = "status";
	public static final String TIME = "time";
	public static final String TYPE = "type";
	public static final String SERVER_CLOCK_ID = "server_clock_id";
	public static final String UPDATE_TIME = "update_time";
	public static final String SERVER_SAVE_STATUS = "server_save_status";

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

	public int getStatus() {
		return mStatus;
	}

	public void setStatus(int status) {
		this.mStatus = status;
	}

	public String getTime() {
		return mTime;
	}

	public void setTime(String time) {
		this.mTime = time;
	}

	public String getType() {
		return mType;
	}

	public void setType(String type) {
		this.mType = type;
	}

	public int getServerClockId() {
		return mServerClockId;
	}

	public void setServerClockId(int serverClockId) {
		this.mServerClockId = serverClockId;
	}

	public long getUpdateTime() {
		return mUpdateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.mUpdateTime = updateTime;
	}
	public int getServerStatus() {
		return mServerStatus;
	}

	public void setServerStatus(int serverStatus) {
		this.mServerStatus = serverStatus;
	}

	/**
	 * The output leaves out target id, update time and server status.
	 */
	@Override
	public String toString() {
		return "BandAlarmClockBean{mId=" + mId + ", mUserId=" + mUserId + ", mMacNumber='" + mMacNumber + "', mStatus=" + mStatus + ", mTime='" + mTime + "', mType='" + mType + "', mServerClockId='"
				+ mServerClockId + "'}";
	}
	public int getmTargetId() {
		return mTargetId;
	}
	public void setmTargetId(int mTargetId) {
		this.mTargetId = mTargetId;
	}

}
