/*
 * Carries one weighing record with its figures as strings and only the device version as an int.
 * The WeightInfo constructor copies every measurement by string concatenation, formats the
 * creation time, parses the device version and, when a MAC number is present, looks the serial
 * number up in the app preferences. The empty constructor leaves everything to the setters.
 */
package com.fenvatia.scaleen.logic.bean;

import com.fenvatia.scale.lib.util.EnumDateFormatter;
import appdata.AppDataManager;
import com.fenvatia.utils.common.DateUtils2;

public class WeightBatchVo {
	private String weight;
	// BMI
	private String bmi;

	private String bmr;

	// 脂肪
	private String fat;

	// 骨头
	private String bone;

	// 水分
	private String water;

	// 蛋白质
	private String protein;

	private String visFat;

	private String skeletalMuscle;

	private String resistance;

	private String somaAge;

	private String muscle;

	private String visceraFat;
	private String kcal;

	private String createTime;
	private String serialNumber;

	/**
	 * The only numeric field; the WeightInfo constructor parses it from the device version string.
	 */
	private int deviceVer;

	private String timeStamp;

	public String getBmi() {
		return bmi;
	}

	public String getBmr() {
		return bmr;
	}

	public String getBone() {
		return bone;
	}

	public String getCreateTime() {
		return createTime;
	}

	public int getDeviceVer() {
		return deviceVer;
	}

	public String getFat() {
		return fat;
	}

	public String getKcal() {
		return kcal;
	}

	public String getMuscle() {
		return muscle;
	}

	public String getProtein() {
		return protein;
	}

	public String getResistance() {
		return resistance;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public String getSkeletalMuscle() {
		return skeletalMuscle;
	}

	public String getSomaAge() {
		return somaAge;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public String getVisFat() {
		return visFat;
	}

	public String getVisceraFat() {
		return visceraFat;
	}

	public String getWater() {
		return water;
	}

	public String getWeight() {
		return weight;
	}

	public void setBmi(String bmi) {
		this.bmi = bmi;
	}

	public void setBmr(String bmr) {
		this.bmr = bmr;
	}

	public void setBone(String bone) {
		this.bone = bone;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setDeviceVer(int deviceVer) {
		this.deviceVer = deviceVer;
	}

	public void setFat(String fat) {
		this.fat = fat;
	}

	public void setKcal(String kcal) {
		this.kcal = kcal;
	}

	public void setMuscle(String muscle) {
		this.muscle = muscle;
	}

	public void setProtein(String protein) {
		this.protein = protein;
	}

	public void setResistance(String resistance) {
		this.resistance = resistance;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public void setSkeletalMuscle(String skeletalMuscle) {
		this.skeletalMuscle = skeletalMuscle;
	}

	public void setSomaAge(String somaAge) {
		this.somaAge = somaAge;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public void setVisFat(String visFat) {
		this.visFat = visFat;
	}

	public void setVisceraFat(String visceraFat) {
		this.visceraFat = visceraFat;
	}

	public void setWater(String water) {
		this.water = water;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	/**
	 * Each getter result is turned into text with +"", so a weight of 60.5 becomes "60.5"; visFat
	 * and visceraFat are filled from separate getters.
	 */
	public WeightBatchVo(WeightInfo weightInfo) {
		super();
		 this.weight = weightInfo.getWeight()+"";
		this.bmi = weightInfo.getBmi()+"";
		this.bmr = weightInfo.getBmr()+"";
		this.fat = weightInfo.getFat()+"";
		this.bone = weightInfo.getBone()+"";
		this.resistance = weightInfo.getResistance()+"";
		this.somaAge = weightInfo.getSomaAge()+"";
		this.muscle = weightInfo.getMuscle()+"";
		this.visceraFat = weightInfo.getVisceraFat()+"";
		this.water = weightInfo.getWater()+"";
		this.kcal = weightInfo.getKcal()+"";
		// Integer.parseInt throws NumberFormatException for a null or non-numeric device version,
		// which aborts the whole construction.
		this.deviceVer = Integer.parseInt(weightInfo.getDeviceVersion());
		this.protein = weightInfo.getProtein()+"";
		this.visFat = weightInfo.getVisfat()+"";
		// Formatted with the DATE_TIME_STR formatter through DateUtils2, unlike timeStamp below,
		// which is copied as plain text.
		this.createTime = DateUtils2.formatDate(weightInfo.getCreateTime(), EnumDateFormatter.DATE_TIME_STR.getFormatter());
		this.timeStamp =  weightInfo.getTimeStamp()+"";
		this.skeletalMuscle = weightInfo.getSkeletalMuscle()+"";
		// Set to an empty string first so the field is not left null when the record has no MAC
		// number.
		this.serialNumber = "";
		if (weightInfo.getMacNo() != null) {
			// 由设备MAC地址换算序列号
			this.serialNumber = AppDataManager.getInstance().getAppPrefs()
					.getSerialNumber(weightInfo.getMacNo());
		}
	}

	/**
	 * Leaves every string field null and deviceVer at 0 until the setters run.
	 */
	public WeightBatchVo() {
		 
	}
}
