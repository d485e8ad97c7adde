/*
 * Holds one hour of band heart-rate data for a user and device, mapped to the band_sport_heart
 * table. The date is split into year, month, day and hours, alongside a date stamp and an hourly
 * dateHours stamp. The class has no JSON annotations and no parsing code; rows are built either by
 * ORMLite through the empty constructor or through the full constructor. The full constructor
 * fills in the owner itself, taking the user id and mac number from whatever UserInfoManager and
 * DeviceUtils return at that moment.
 */
package com.fenvatia.scaleen.logic.bean.band;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.device.DeviceUtils;

import java.io.Serializable;

/**
 * 手环 心率数据表
 */
@DatabaseTable(tableName = "band_sport_heart")
public class BandSportHeartBean implements Serializable {
	
	/**
	 * Column names used by the annotations below and available for queries against this table.
	 */
	public static final String ID = "id";
	public static final String USER_ID = "user_id";
	public static final String DATE = "date";
	public static final String MAC_NUMBER = "mac_number";
	public static final String YEAR = "year";
	public static final String MONTH = "month";
	public static final String DAY = "day";
	public static final String HOURS = "hours";
	public static final String DETAIL = "detail";
	public static final String DATE_HOURS = "date_hours";
	
	/**主健ID**/
	@DatabaseField(columnName = ID, generatedId = true)
	private int id = 0;
	
	/**年**/
	@DatabaseField(columnName = YEAR, defaultValue = "0")
	private int year = 0;
	
	/**月**/
	@DatabaseField(columnName = MONTH, defaultValue = "0")
	private int month = 0;
	
	/**日**/
	@DatabaseField(columnName = DAY, defaultValue = "0")
	private int day = 0;
	
	/**小时**/
	@DatabaseField(columnName = HOURS, defaultValue = "0")
	private int hours = 0;
	
	/**时间戳**/
	@DatabaseField(columnName = DATE, defaultValue = "0")
	private int date = 0;
	
	/**心率数据**/
	@DatabaseField(columnName = DETAIL, defaultValue = "0")
	private String detail = null;
	
	/**用户ID**/
	@DatabaseField(columnName = USER_ID, defaultValue = "0")
	private long userId = 0;
	
	/**设备macNumber**/
	@DatabaseField(columnName = MAC_NUMBER, defaultValue = "0")
	private String macNumber = null;
	
	/**小时的时间戳**/
	@DatabaseField(columnName = DATE_HOURS, defaultValue = "0")
	private int dateHours = 0;
	
	/**
	 * ORMLite builds rows read from the database through this no-argument constructor, and the
	 * fields keep their declared defaults until it fills them.
	 */
	public BandSportHeartBean() {
		super();
	}

	public int getDate() {
		return date;
	}

	public void setMacNumber(String macNumber) {
		this.macNumber = macNumber;
	}

	public int getDateHours() {
		return dateHours;
	}

	public int getDay() {
		return day;
	}

	public void setHours(int hours) {
		this.hours = hours;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getId() {
		return id;
	}

	public long getUserId() {
		return userId;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public int getYear() {
		return year;
	}

	@Override
	public String toString() {
		return "BandSportHeartBean{mId=" + id + ", mYear=" + year
				+ ", mMonth=" + month + ", mDay=" + day + ", mHours=" + hours
				+ ", mDate=" + date + ", mDetailArray='" + detail
				+ "', mUserId=" + userId + ", mMacNumber='" + macNumber
				+ "', mDateHours=" + dateHours + "}";
	}

	public void setDate(int date) {
		this.date = date;
	}

	public void setDateHours(int dateHours) {
		this.dateHours = dateHours;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public String getDetail() {
		return detail;
	}

	public int getHours() {
		return hours;
	}

	public String getMacNumber() {
		return macNumber;
	}

	public int getMonth() {
		return month;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	/**
	 * Callers supply the time parts, the detail string and both stamps. Owner fields are not
	 * parameters.
	 */
	public BandSportHeartBean(int year, int month, int day, int hours,
			String detail, int date , int dateHours ) {
		super();
		this.year = year;
		this.month = month;
		this.day = day;
		this.hours = hours;
		this.detail = detail;
		// The user id comes from the logged-in user at construction time. A bean built before
		// login, or for another user, takes whatever id the manager returns then.
		this.userId = UserInfoManager.getInstance().getLoginUserId();
		// The mac is likewise the current device's, not one passed in.
		this.macNumber = DeviceUtils.getMacNumber();
		this.date = date;
		this.dateHours = dateHours;
	}
	
	
}
