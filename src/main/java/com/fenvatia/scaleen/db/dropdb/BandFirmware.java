/*
 * ORMLite entity for the "band_firmware_detail" table, which holds, per user and band MAC, the
 * firmware now on the device and an available upgrade. Each version is kept twice, as a display
 * string and as a long. The upgrade also carries a description, an MD5 and a file path. Columns
 * have the short names c_00 to c_13, with c_05 unused.
 */
package com.fenvatia.scaleen.db.dropdb;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "band_firmware_detail")
public class BandFirmware {

	public static final String ID = "c_00";
	public static final String USER_ID = "c_01";

	public static final String MAC_NUMBER = "c_02";
	/**
	 * These, together with MODEL and DEVICES_ID, are private, so queries written in other classes
	 * cannot name these columns through the constants.
	 */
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

	/**
	 * Declared first and protected, unlike the other fields; a new object starts at 1, which
	 * matches the column default.
	 */
	@DatabaseField(columnName = UPGRADE_TYPE, defaultValue = "1")
	protected int upgrade_type = 1;

	/**
	 * Filled in by ORMLite on insert because generatedId is true.
	 */
	@DatabaseField(columnName = ID, generatedId = true)
	private int id = 0;
	@DatabaseField(columnName = USER_ID, defaultValue = "0")
	private long userId = 0;

	/**
	 * The column defaults here are "" while these four string fields start as null, so their
	 * getters return null for an object that was never loaded or set.
	 */
	@DatabaseField(columnName = MAC_NUMBER, defaultValue = "")
	private String macNumber = null;
	@DatabaseField(columnName = MODEL, defaultValue = "")
	private String model = null;
	@DatabaseField(columnName = CURRENT_VER, defaultValue = "")
	private String currentVer = null;
	@DatabaseField(columnName = CURRENT_VERINT, defaultValue = "0")
	private long curentVerInt = 0;
	@DatabaseField(columnName = UPGRADE_DESC_TEXT, defaultValue = "")
	private String upgradeText = null;
	/**
	 * From here on, the string fields start as "", the same as their column defaults.
	 */
	@DatabaseField(columnName = UPGRADE_MD5, defaultValue = "")
	private String upgradeFileMd5 = "";
	@DatabaseField(columnName = UPGRADE_FILE_PATH, defaultValue = "")
	private String upgradeFilePath = "";
	@DatabaseField(columnName = UPGRADE_VER, defaultValue = "")
	private String upgradeVer = "";
	@DatabaseField(columnName = UPGRADE_VERINT, defaultValue = "0")
	private long upgradeVerInt = 0;
	@DatabaseField(columnName = DEVICES_ID, defaultValue = "0")
	private long deviceid = 0;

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

	/**
	 * Named setDeviceId while the getter is getDeviceid; both use the field mapped to column c_13.
	 */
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
	 * Leaves out deviceid.
	 */
	@Override
	public String toString() {
		return "BandFirmware{" + "upgrade_type=" + upgrade_type + ", id=" + id
				+ ", userId=" + userId + ", macNumber='" + macNumber + '\''
				+ ", model='" + model + '\'' + ", currentVer='" + currentVer
				+ '\'' + ", curentVerInt=" + curentVerInt + ", upgradeText='"
				+ upgradeText + '\'' + ", upgradeFileMd5='" + upgradeFileMd5
				+ '\'' + ", upgradeFilePath='" + upgradeFilePath + '\''
				+ ", upgradeVer='" + upgradeVer + '\'' + ", upgradeVerInt="
				+ upgradeVerInt + '}';
	}
}
