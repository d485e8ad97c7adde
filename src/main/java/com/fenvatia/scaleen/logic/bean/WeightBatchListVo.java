package com.fenvatia.scaleen.logic.bean;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 体重批量
 * 
 * 
 */
public class WeightBatchListVo {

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
	 * Starts as an empty list, so toJsonString gives "[]" before any row is added. getRows hands
	 * out this same list, so adding to it changes what gets serialized.
	 */
	private List<WeightBatchVo> rows = new ArrayList<WeightBatchVo>();

	/**
	 * @param userId
	 * @param deviceNo
	 * @param deviceName
	 * @param macNo
	 * @param deviceUUID
	 */
	public WeightBatchListVo(int userId, String deviceNo, String deviceName, String macNo, String deviceUUID) {
		super();
		this.userId = userId;
		this.deviceNo = deviceNo;
		this.deviceName = deviceName;
		this.macNo = macNo;
		this.deviceUUID = deviceUUID;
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
	 * @return the macNo
	 */
	public String getMacNo() {
		return macNo;
	}

	/**
	 * @return the rows
	 */
	public List<WeightBatchVo> getRows() {
		return rows;
	}

	/**
	 * 将rows列表，转为json字符串
	 * 
	 * @return
	 */
	public String toJsonString() {
		// Serializes only rows; userId and the device fields are not part of this string. rows
		// must not be null, because the conversion result is used directly.
		return JSON.toJSON(rows).toString();
	}

	/**
	 * @return the userId
	 */
	public int getUserId() {
		return userId;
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
	 * @param macNo
	 *            the macNo to set
	 */
	public void setMacNo(String macNo) {
		this.macNo = macNo;
	}

	/**
	 * @param rows
	 *            the rows to set
	 */
	public void setRows(List<WeightBatchVo> rows) {
		// Keeps the given list itself, so later changes to that list show up here.
		this.rows = rows;
	}

	/**
	 * @param userId
	 *            the userId to set
	 */
	public void setUserId(int userId) {
		this.userId = userId;
	}

	/** (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "WeightBatchListVo [userId=" + userId + ", deviceNo=" + deviceNo + ", deviceName=" + deviceName + ", macNo=" + macNo + ", deviceUUID=" + deviceUUID + ", rows=" + rows + "]";
	}

}
