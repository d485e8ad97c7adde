/*
 * Maps a band's firmware record to the band_firmware_detail table through ORMLite. Each record
 * holds the device's current version and an available upgrade: the version both as text and as a
 * long, a description, a file path, an MD5 string and an upgrade type. Columns carry short coded
 * names that are defined at the bottom of the class. The class has only getters, setters and
 * toString, and unlike the other beans here it does not implement Serializable.
 */
package com.fenvatia.scaleen.logic.bean.band;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "band_firmware_detail")
public class BandFirmware {

	/**
	 * This field is protected rather than private, so subclasses and classes in the same package
	 * can reach it directly. Both the Java field and the column default to 1.
	 */
	@DatabaseField(columnName = UPGRADE_TYPE, defaultValue = "1")
	protected int upgrade_type = 1;
	
	@DatabaseField(columnName = ID, generatedId = true)
	private int id = 0; // 自增id

	@DatabaseField(columnName = USER_ID, defaultValue = "0")
	private long userId = 0L; // 用户id

	@DatabaseField(columnName = MAC_NUMBER, defaultValue = "")
	private String macNumber = null; // 设备id

	@DatabaseField(columnName = MODEL, defaultValue = "")
	private String model = null; // 设备model

	/**
	 * The text version and the numeric version in curentVerInt are separate fields. No setter
	 * keeps the two in step, so callers must set both.
	 */
	@DatabaseField(columnName = CURRENT_VER, defaultValue = "")
	private String currentVer = null; // 当前版本号     
	
	@DatabaseField(columnName = CURRENT_VERINT, defaultValue = "0")
	private long curentVerInt = 0L; // 当前版本号     
	
	@DatabaseField(columnName = UPGRADE_DESC_TEXT, defaultValue = "")
	private String upgradeText = null; // 升级描述

	/**
	 * This stores the MD5 string exactly as given; the class does no checking against the file at
	 * upgradeFilePath.
	 */
	@DatabaseField(columnName = UPGRADE_MD5, defaultValue = "")
	private String upgradeFileMd5 = ""; // 升级MD5

	@DatabaseField(columnName = UPGRADE_FILE_PATH, defaultValue = "")
	private String upgradeFilePath = ""; // 升级文件地址

	/**
	 * As with the current version, the upgrade version is kept twice, here as text and in
	 * upgradeVerInt as a number, and each is set independently.
	 */
	@DatabaseField(columnName = UPGRADE_VER, defaultValue = "")
	private String upgradeVer  = ""; // 升级版本号
	
	@DatabaseField(columnName = UPGRADE_VERINT, defaultValue = "0")
	private long upgradeVerInt  = 0L; // 升级版本号
	
	/**
	 * The setter for this field is named setDeviceId, with a capital I, while the getter is
	 * getDeviceid.
	 */
	@DatabaseField(columnName = DEVICES_ID, defaultValue = "0")
	private long deviceid = 0L;

	public long getCurentVerInt() {
		return curentVerInt;
	}

	public String getCurrentVer() {
		return currentVer;
	}

	public long getDeviceid() {
		return deviceid;
	}

	public int getId() {
		return id;
	}

	public String getMacNumber() {
		return macNumber;
	}

	public String getModel() {
		return model;
	}

	public String getUpgradeFileMd5() {
		return upgradeFileMd5;
	}

	public String getUpgradeFilePath() {
		return upgradeFilePath;
	}

	public String getUpgradeText() {
		return upgradeText;
	}

	public String getUpgradeVer() {
		return upgradeVer;
	}

	public long getUpgradeVerInt() {
		return upgradeVerInt;
	}

	public int getUpgrade_type() {
		return upgrade_type;
	}

	public long getUserId() {
		return userId;
	}

	public void setCurentVerInt(long curentVerInt) {
		this.curentVerInt = curentVerInt;
	}

	public void setCurrentVer(String currentVer) {
		this.currentVer = currentVer;
	}

	public void setDeviceId(long deviceid) {
		this.deviceid = deviceid;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMacNumber(String macNumber) {
		this.macNumber = macNumber;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setUpgradeFileMd5(String upgradeFileMd5) {
		this.upgradeFileMd5 = upgradeFileMd5;
	}

	public void setUpgradeFilePath(String upgradeFilePath) {
		this.upgradeFilePath = upgradeFilePath;
	}

	public void setUpgradeText(String upgradeText) {
		this.upgradeText = upgradeText;
	}

	public void setUpgradeVer(String upgradeVer) {
		this.upgradeVer = upgradeVer;
	}

	public void setUpgradeVerInt(long upgradeVerInt) {
		this.upgradeVerInt = upgradeVerInt;
	}

	public void setUpgrade_type(int upgrade_type) {
		this.upgrade_type = upgrade_type;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	/**
	 * The output includes every field except deviceid.
	 */
	@Override
	public String toString() {
		return "BandFirmware{upgrade_type=" + upgrade_type + ", id=" + id
				+ ", userId=" + userId + ", macNumber='" + macNumber
				+ "', model='" + model + "', currentVer='" + currentVer
				+ "', curentVerInt=" + curentVerInt + ", upgradeText='"
				+ upgradeText + "', upgradeFileMd5='" + upgradeFileMd5
				+ "', upgradeFilePath='" + upgradeFilePath + "', upgradeVer='"
				+ upgradeVer + "', upgradeVerInt=" + upgradeVerInt + "}";
	}

	/**
	 * The public constants can be used by other code to build queries. CURRENT_VER,
	 * CURRENT_VERINT, MODEL and DEVICES_ID are private, so only this class's annotations use them.
	 * Renaming any code changes the column it maps to.
	 */
	public static final String ID = "c_00";
	public static final String USER_ID = "c_01";
	public static final String MAC_NUMBER = "c_02";
	private static final String CURRENT_VER = "c_03";
	private static final String CURRENT_VERINT = "c_04";
	private static final String MODEL = "c_06";
	public static final String UPGRADE_TYPE = "c_07";
	public static final String UPGRADE_DESC_TEXT = "c_08";
	public static final String UPGRADE_MD5 = "c_09";
	public static final String UPGRADE_FILE_PATH = "c_10";
	public static final String UPGRADE_VER = "c_11";
	public static final String UPGRADE_VERINT = "c_12";
	private static final String DEVICES_ID = "c_13";
}
