/*
 * Upload payload that groups many WeightOthersBatchVo rows under one user and one device, given by
 * number, name, MAC and UUID. Callers fill the rows through getRows or setRows. getRowsJson turns
 * the list into JSON text with fastjson.
 */
package com.fenvatia.scaleen.logic.bean;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import com.fenvatia.utils.log.LogManager;

/**
 * 其它数据上传实体
 */
public class WeightOthersBatch {
	/**
	 * 用户ID
	 */
	private int userId;
	/**
	 * 设备编号
	 */
	private String deviceNo;
	/**
	 * 设备名称
	 */
	private String deviceName;
	/**
	 * 设备MAC号
	 */
	private String macNo;
	/**
	 * 设备UUID
	 */
	private String deviceUUID;
	
	/**
	 * 记录列表数据值
	 */
	private List<WeightOthersBatchVo> rows = new ArrayList<WeightOthersBatchVo>();
	
	/**
	 * Leaves userId at 0, the device strings null and rows as the empty list created at the field.
	 */
	public WeightOthersBatch() {

	}

	public WeightOthersBatch(int userId, String deviceNo, String deviceName,
			String macNo, String deviceUUID) {
		super();
		this.userId = userId;
		this.deviceNo = deviceNo;
		this.deviceName = deviceName;
		this.macNo = macNo;
		this.deviceUUID = deviceUUID;
	}
	
	

	/**
	 * 设备名称
	 * 
	 * @return
	 */
	public String getDeviceName() {
		return deviceName;
	}

	/**
	 * 设备编号
	 * 
	 * @return
	 */
	public String getDeviceNo() {
		return deviceNo;
	}

	/**
	 * 设备UUID
	 * 
	 * @return
	 */
	public String getDeviceUUID() {
		return deviceUUID;
	}

	/**
	 * 设备MAC号
	 * 
	 * @return
	 */
	public String getMacNo() {
		return macNo;
	}

	/**
	 * Returns the live list, not a copy, so adding to it changes this batch.
	 */
	public List<WeightOthersBatchVo> getRows() {
		return rows;
	}

	/**
	 * JSON.toJSON turns the list into a fastjson array object whose toString is JSON text; an
	 * empty list gives [].
	 */
	public String getRowsJson() {
		return JSON.toJSON(rows).toString();
	}

	/**
	 * 用户ID
	 * 
	 * @return
	 */
	public int getUserId() {
		return userId;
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

	public void setMacNo(String macNo) {
		this.macNo = macNo;
	}

	/**
	 * Stores the given list itself, not a copy. Both debug lines call rows.toString(), so a null
	 * argument throws NullPointerException before the assignment, and the field keeps its old
	 * list.
	 */
	public void setRows(List<WeightOthersBatchVo> rows) {
		LogManager.getInstance().debug("uploadOther", " other rows = " + rows.toString());
		this.rows = rows;
		LogManager.getInstance().debug("uploadOther", " other this.rows = " + rows.toString());

	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		return "WeightOthersBatchPVo [userId=" + userId + ", deviceNo="
				+ deviceNo + ", deviceName=" + deviceName + ", macNo=" + macNo
				+ ", deviceUUID=" + deviceUUID + ", rows=" + rows
				+ "]";
	}

}
