package com.fenvatia.scaleen.logic.bean;

import java.util.Date;

/**
 * 
 * 体重蓝牙类
 * 
 */
public class WeightBle {

	/**
	 * 用户id
	 */
	private int userId;

	/**
	 * 型号 型号名称
	 */
	private String deviceNo;

	/**
	 * 型号名 型号名称
	 */
	private String deviceName;

	/**
	 * mac地址
	 */
	private String macNo;

	/**
	 * 设备的唯一码uuid
	 */
	private String deviceUUID;

	/**
	 * weight, resistance and fat start at 0, so an unset reading looks the same as a real zero.
	 * historydata starts at -1 instead, so an unset value differs from 0.
	 */
	private float weight = 0;

	private int resistance = 0;

	private int syncOptUId;

	/**
	 * 创建时间
	 */
	private Date createTime;

	/**
	 * 是否是历史数据
	 * 
	 */
	private int historydata = -1;

	private float fat = 0f;

	/**
	 * 设备版本号
	 * 
	 */
	private int scaleDevicesVer = 0;

	/**
	 * @param weightCmd
	 *            the weightCmd to set
	 */
	public void setWeightCmd(int weightCmd) {
		this.weightCmd = weightCmd;
	}

	/**
	 * @param weightType
	 *            the weightType to set
	 */
	public void setWeightType(int weightType) {
		this.weightType = weightType;
	}

	/**
	 * Declared after its setter; a field may appear anywhere in the class body.
	 */
	private int weightCmd;

	/**
	 * 
	 * 体重的测试状态类型
	 * 
	 */
	private int weightType;

	/**
	 * @return the createTime
	 */
	public Date getCreateTime() {
		return createTime;
	}

	/**
	 * @return the deviceName
	 */
	public String getDeviceName() {
		return deviceName;
	}

	/**
	 * @return the deviceNo
	 */
	public String getDeviceNo() {
		return deviceNo;
	}

	/**
	 * @return the deviceUUID
	 */
	public String getDeviceUUID() {
		return deviceUUID;
	}

	/**
	 * @return the fat
	 */
	public float getFat() {
		return fat;
	}

	/**
	 * @return the historydata
	 */
	public int getHistorydata() {
		return historydata;
	}

	/**
	 * @return the macNo
	 */
	public String getMacNo() {
		return macNo;
	}

	/**
	 * @return the resistance
	 */
	public int getResistance() {
		return resistance;
	}

	/**
	 * @return the scaleDevicesVer
	 */
	public int getScaleDevicesVer() {
		return scaleDevicesVer;
	}

	/**
	 * @return the syncOptUId
	 */
	public int getSyncOptUId() {
		return syncOptUId;
	}

	/**
	 * @return the userId
	 */
	public int getUserId() {
		return userId;
	}

	/**
	 * @return the weight
	 */
	public float getWeight() {
		return weight;
	}

	/**
	 * @return the weightCmd
	 */
	public int getWeightCmd() {
		return weightCmd;
	}

	/**
	 * @return the weightType
	 */
	public int getWeightType() {
		return weightType;
	}

	/**
	 * @param createTime
	 *            the createTime to set
	 */
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	/**
	 * @param deviceName
	 *            the deviceName to set
	 */
	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	/**
	 * @param deviceNo
	 *            the deviceNo to set
	 */
	public void setDeviceNo(String deviceNo) {
		this.deviceNo = deviceNo;
	}

	/**
	 * @param deviceUUID
	 *            the deviceUUID to set
	 */
	public void setDeviceUUID(String deviceUUID) {
		this.deviceUUID = deviceUUID;
	}

	/**
	 * @param fat
	 *            the fat to set
	 */
	public void setFat(float fat) {
		this.fat = fat;
	}

	/**
	 * @param historydata
	 *            the historydata to set
	 */
	public void setHistorydata(int historydata) {
		this.historydata = historydata;
	}

	/**
	 * @param macNo
	 *            the macNo to set
	 */
	public void setMacNo(String macNo) {
		this.macNo = macNo;
	}

	/**
	 * @param resistance
	 *            the resistance to set
	 */
	public void setResistance(int resistance) {
		this.resistance = resistance;
	}

	/**
	 * @param scaleDevicesVer
	 *            the scaleDevicesVer to set
	 */
	public void setScaleDevicesVer(int scaleDevicesVer) {
		this.scaleDevicesVer = scaleDevicesVer;
	}

	/**
	 * @param syncOptUId
	 *            the syncOptUId to set
	 */
	public void setSyncOptUId(int syncOptUId) {
		this.syncOptUId = syncOptUId;
	}

	/**
	 * @param userId
	 *            the userId to set
	 */
	public void setUserId(int userId) {
		this.userId = userId;
	}

	/**
	 * @param weight
	 *            the weight to set
	 */
	public void setWeight(float weight) {
		this.weight = weight;
	}

	/**
	 * Lists every field and quotes the strings, so a null device name prints as 'null'. createTime
	 * prints through Date.toString, in the default time zone.
	 */
	@Override
	public String toString() {
		return "WeightBle{" +
				"userId=" + userId +
				", deviceNo='" + deviceNo + '\'' +
				", deviceName='" + deviceName + '\'' +
				", macNo='" + macNo + '\'' +
				", deviceUUID='" + deviceUUID + '\'' +
				", weight=" + weight +
				", resistance=" + resistance +
				", syncOptUId=" + syncOptUId +
				", createTime=" + createTime +
				", historydata=" + historydata +
				", fat=" + fat +
				", scaleDevicesVer=" + scaleDevicesVer +
				", weightCmd=" + weightCmd +
				", weightType=" + weightType +
				'}';
	}
}
