/*
 * Flattens a WeightOthers record into a plain value object: user, weight, resistance, creation
 * time as a string, a numeric code parsed from the remark, the timestamp as text and a serial
 * number looked up by MAC.
 */
package com.fenvatia.scaleen.logic.bean;

import com.fenvatia.utils.common.DateUtils2;

import appdata.AppDataManager;

public class WeightOthersBatchVo {
	private int userId;
	private float weight = 0;
	private int resistance = 0;
	/**
	 * Set to the current time string when the object is built; the copying constructor replaces
	 * it.
	 */
	private String createTime = DateUtils2.getCurrentDateTimeStr();
	private int numericCode = 0;
	private String serialNumber = "";

	private String extraValue;

	/**
	 * Leaves numericCode 0, serialNumber "" and extraValue null; numericCode and extraValue have
	 * no setters, so only the copying constructor gives them values.
	 */
	public WeightOthersBatchVo() {
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getExtraValue() {
		return extraValue;
	}

	public int getNumericCode() {
		return numericCode;
	}

	public int getResistance() {
		return resistance;
	}

	public String getSerialNumber() {
		return serialNumber;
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

	public void setResistance(int resistance) {
		this.resistance = resistance;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setWeight(float weight) {
		this.weight = weight;
	}

	@Override
	public String toString() {
		return "WeightOthersBatchVo [userId=" + userId + ", weight=" + weight + ", resistance=" + resistance
				+ ", createTime=" + createTime + "]";
	}

	public WeightOthersBatchVo(WeightOthers weightOthers) {
		this.userId = weightOthers.getUserId();
		this.weight = weightOthers.getWeight();
		this.resistance = weightOthers.getResistance();
		this.createTime = weightOthers.getCreateTime();
		// Integer.parseInt throws NumberFormatException for a null or non-numeric remark, e.g.
		// "12" gives 12 but "12a" fails.
		this.numericCode = Integer.parseInt(weightOthers.getRemark());
		this.extraValue = weightOthers.getTimeStamp()+"";
		// A null MAC yields "" without a preference lookup, while an empty MAC is still looked up.
		this.serialNumber = (weightOthers.getMacNo() != null) ? AppDataManager.getInstance().getAppPrefs()
				.getSerialNumber(weightOthers.getMacNo()) : "";
	}
}
