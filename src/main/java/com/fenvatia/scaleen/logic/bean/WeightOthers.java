/*
 * ORMLite entity for the WeightOthers table, one reading per row: user id, device number, name,
 * MAC and UUID, weight, resistance, a sync operator id, creation time, cloud-sync flag and time,
 * remark, a timestamp and skeletal muscle. The column names are opaque codes kept in the COLUMN_
 * constants, so queries must use those constants rather than field names. The no-arg constructor
 * lets ORMLite build objects when it reads rows. The long constructor builds a new record that is
 * not yet synced and stamps it with the current time.
 */
package com.fenvatia.scaleen.logic.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.fenvatia.utils.common.DateUtils2;

import java.util.Date;

/**
 * 其它数据表
 *
 */
@DatabaseTable(tableName = "WeightOthers")
public class WeightOthers {
	public static final String COLUMN_ID = "id";
	public static final String COLUMN_C02 = "c_02";
	public static final String COLUMN_C03 = "c_03";
	public static final String COLUMN_C04 = "c_04";
	public static final String COLUMN_C05 = "c_05";
	public static final String COLUMN_C06 = "c_06";
	public static final String COLUMN_C07 = "c_07";
	public static final String COLUMN_C08 = "c_08";
	public static final String COLUMN_C09 = "c_09";
	public static final String COLUMN_C10 = "c_10";
	public static final String COLUMN_C111 = "c_111";
	public static final String COLUMN_C12 = "c_12";
	public static final String COLUMN_C13 = "c_13"; //数据备注

	public static final String COLUMN_C14 = "c_14"; //根据MAC获取到的这个用户最大时间戳值
	public static final String COLUMN_C15 = "c_15"; //骨骼肌

	/**
	 * generatedId means the database assigns id on insert and ORMLite writes the new value back
	 * into the object, so new records keep 0 until then.
	 */
	@DatabaseField(columnName = COLUMN_ID, generatedId = true)
	private int id;

	@DatabaseField(columnName = COLUMN_C02)
	private int userId;

	@DatabaseField(columnName = COLUMN_C03)
	private String deviceNo;

	@DatabaseField(columnName = COLUMN_C04)
	private String deviceName;

	/**
	 * macNo maps to c_06 and deviceUUID to c_05, so the field order does not follow the column
	 * numbering; pick each constant by its field, not by position.
	 */
	@DatabaseField(columnName = COLUMN_C06)
	private String macNo;

	@DatabaseField(columnName = COLUMN_C05)
	private String deviceUUID;

	@DatabaseField(columnName = COLUMN_C07)
	private float weight;

	@DatabaseField(columnName = COLUMN_C08)
	private int resistance;

	@DatabaseField(columnName = COLUMN_C09)
	private int syncOptUId;

	/**
	 * createTime is kept as a String while syncCloudTime is a Date, even though both declare the
	 * same date pattern.
	 */
	@DatabaseField(columnName = COLUMN_C10, format = "yyyy-MM-dd HH:mm:ss")
	private String createTime;

	@DatabaseField(columnName = COLUMN_C111)
	private boolean syncCloud;

	@DatabaseField(columnName = COLUMN_C12, format = "yyyy-MM-dd HH:mm:ss")
	private Date syncCloudTime;

	/**
	 * These defaultValue entries become column defaults when ORMLite creates the table: empty text
	 * for remark, 0 for timeStamp and 0.0 for skeletalMuscle.
	 */
	@DatabaseField(columnName = COLUMN_C13, defaultValue = "")
    private String remark;

	@DatabaseField(columnName = COLUMN_C14, defaultValue = "0")
    protected int timeStamp;

	@DatabaseField(columnName = COLUMN_C15, defaultValue = "0.0")
	protected float skeletalMuscle; //骨骼肌

	private Date updateTime;


	/**
	 * ORMLite needs a no-arg constructor to build objects from rows. This one does not set remark,
	 * so remark stays null until it is assigned or loaded.
	 */
	public WeightOthers() {
		this.deviceNo = "";
		this.deviceName = "";
		this.macNo = "";
		this.deviceUUID = "";
		this.weight = 0;
		this.resistance = 0;
		this.syncOptUId = 0;
		this.createTime = null;
		this.syncCloud = false;
		this.syncCloudTime = null;
		this.timeStamp = 0;
		this.skeletalMuscle = 0;
		this.updateTime = null;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public String getDeviceNo() {
		return deviceNo;
	}

	public String getDeviceUUID() {
		return deviceUUID;
	}

	public String getRemark() {
		return remark;
	}

	public int getId() {
		return id;
	}

	public String getMacNo() {
		return macNo;
	}

	public int getResistance() {
		return resistance;
	}

	public float getSkeletalMuscle() { return skeletalMuscle; }

	public Date getUpdateTime() { return updateTime; }

	public int getTimeStamp() {
		return timeStamp;
	}

	public int getUserId() {
		return userId;
	}

	public float getWeight() {
		return weight;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public void setDeviceNo(String deviceNo) {
		this.deviceNo = deviceNo;
	}

	public void setDeviceUUID(String deviceUUID) {
		this.deviceUUID = deviceUUID;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMacNo(String macNo) {
		this.macNo = macNo;
	}

	public void setSkeletalMuscle(float skeletalMuscle) { this.skeletalMuscle = skeletalMuscle;}

	public void setSyncCloud(boolean syncCloud) {
		this.syncCloud = syncCloud;
	}

	public void setSyncCloudTime(Date syncCloudTime) {
		this.syncCloudTime = syncCloudTime;
	}

	public void setUpdateTime(Date updateTime) { this.updateTime = updateTime; }

	public void setTimeStamp(int timeStamp) {
		this.timeStamp = timeStamp;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setWeight(float weight) {
		this.weight = weight;
	}

	/**
	 * remark and updateTime are left out of this text; null dates and strings print as null.
	 */
	@Override
	public String toString() {
		return "WeightOthers [id=" + id + ", userId=" + userId + ", deviceNo="
				+ deviceNo + ", deviceName=" + deviceName + ", macNo=" + macNo
				+ ", deviceUUID=" + deviceUUID + ", weight=" + weight
				+ ", resistance=" + resistance + ", syncOptUId=" + syncOptUId
				+ ", createTime=" + createTime + ", isSyncCloud=" + syncCloud
				+ ", syncCloudTime=" + syncCloudTime
				+ ", timeStamp=" + timeStamp
				+ ", skeletalMuscle" + skeletalMuscle + "]";
	}


	/**
	 * syncCloudTime and skeletalMuscle are first set to null and 0, then overwritten further down,
	 * so the object ends with syncCloud false, syncCloudTime from DateUtils2.getNow() and the
	 * given skeletalMuscle. timeStamp stays 0, updateTime stays null, and id stays 0 until an
	 * insert fills it.
	 */
	public WeightOthers(int userId, String deviceNo, String deviceName,
					   String macNo, String deviceUUID, float weight,
					   int resistance, int syncOptUId, String createTime, String remark,
					   float skeletalMuscle) {
		this.syncCloudTime = null;
		this.timeStamp = 0;
		this.skeletalMuscle = 0;
        this.updateTime = null;
        this.userId = userId;
		this.deviceNo = deviceNo;
		this.deviceName = deviceName;
		this.macNo = macNo;
		this.deviceUUID = deviceUUID;
		this.weight = weight;
		this.resistance = resistance;
		this.syncOptUId = syncOptUId;
		this.createTime = createTime;
		this.syncCloud = false;
		this.syncCloudTime = DateUtils2.getNow();
		this.remark = remark;
		this.skeletalMuscle = skeletalMuscle;
	}

}
