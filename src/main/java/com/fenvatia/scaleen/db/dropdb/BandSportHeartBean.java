package com.fenvatia.scaleen.db.dropdb;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 功能的简单概述 : 运动心率的历史数据
 * 
 */
@DatabaseTable(tableName = "band_sport_heart")
public class BandSportHeartBean implements Serializable {

	/**
	 * Column names of the band_sport_heart table, kept as constants so queries and the field
	 * mappings below use the same text.
	 */
	public static final String ID = "id";// 主键id
	public static final String YEAR = "year";// 年
	public static final String MONTH = "month";// 月
	public static final String DAY = "day";// 日
	public static final String HOURS = "hours"; // 小时
	/**
	 * DATE and DATE_HOURS are stored as int here, while the step tables store their date as long.
	 */
	public static final String DATE = "date";
	public static final String DETAIL = "detail";// 详细的心率
	public static final String USER_ID = "user_id";// 用户的id
	public static final String MAC_NUMBER = "mac_number";// 用户的手环序列号
	public static final String DATE_HOURS = "date_hours";

	/**
	 * The database assigns this id on insert; the starting 0 stands for an object not yet stored.
	 */
	@DatabaseField(columnName = ID, generatedId = true)
	private int mId = 0;// 手机数据库使用的id

	@DatabaseField(columnName = YEAR, defaultValue = "0")
	private int mYear = 0;// 年
	@DatabaseField(columnName = MONTH, defaultValue = "0")
	private int mMonth = 0;// 月
	@DatabaseField(columnName = DAY, defaultValue = "0")
	private int mDay = 0;// 日

	@DatabaseField(columnName = HOURS, defaultValue = "0")
	private int mHours = 0; // 小时
	@DatabaseField(columnName = DATE, defaultValue = "0")
	private int mDate = 0;
	/**
	 * The column default "0" belongs only to the table definition; the field itself starts as null
	 * until it is set.
	 */
	@DatabaseField(columnName = DETAIL, defaultValue = "0")
	private String mDetailArray = null; // 心率图变化

	@DatabaseField(columnName = USER_ID, defaultValue = "0")
	private long mUserId = 0;
	/**
	 * This mac_number column defaults to "0", while the step tables use an empty default for
	 * theirs.
	 */
	@DatabaseField(columnName = MAC_NUMBER, defaultValue = "0")
	private String mMacNumber = null;

	@DatabaseField(columnName = DATE_HOURS, defaultValue = "0")
	private int mDateHours = 0;

	/**
	 * 
	 * 获得 date
	 * 
	 * @return date date
	 */
	public int getDate() {
		return mDate;
	}

	/**
	 * 
	 * 获得 dateHours
	 * 
	 * @return dateHours dateHours
	 */
	public int getDateHours() {
		return mDateHours;
	}

	/**
	 * 
	 * 获得 day
	 * 
	 * @return day day
	 */
	public int getDay() {
		return mDay;
	}

	/**
	 * 
	 * 获得 detailArray
	 * 
	 * @return detailArray detailArray
	 */
	public String getDetailArray() {
		return mDetailArray;
	}

	/**
	 * 
	 * 获得 hours
	 * 
	 * @return hours hours
	 */
	public int getHours() {
		return mHours;
	}

	/**
	 * 
	 * 获得 id
	 * 
	 * @return id id
	 */
	public int getId() {
		return mId;
	}

	/**
	 * 
	 * 获得 macNumber
	 * 
	 * @return macNumber macNumber
	 */
	public String getMacNumber() {
		return mMacNumber;
	}

	/**
	 * 
	 * 获得 month
	 * 
	 * @return month month
	 */
	public int getMonth() {
		return mMonth;
	}

	/**
	 * 
	 * 获得 userId
	 * 
	 * @return userId userId
	 */
	public long getUserId() {
		return mUserId;
	}

	/**
	 * 
	 * 获得 year
	 * 
	 * @return year year
	 */
	public int getYear() {
		return mYear;
	}

	/**
	 * 
	 * 设置date
	 * 
	 * @param date
	 *            date
	 */
	public void setDate(int date) {
		this.mDate = date;
	}

	/**
	 * 
	 * 设置dateHours
	 * 
	 * @param dateHours
	 *            dateHours
	 */
	public void setDateHours(int dateHours) {
		this.mDateHours = dateHours;
	}

	/**
	 * 
	 * 设置day
	 * 
	 * @param day
	 *            day
	 */
	public void setDay(int day) {
		this.mDay = day;
	}

	/**
	 * 
	 * 设置detailArray
	 * 
	 * @param detailArray
	 *            detailArray
	 */
	public void setDetailArray(String detailArray) {
		this.mDetailArray = detailArray;
	}

	/**
	 * 
	 * 设置hours
	 * 
	 * @param hours
	 *            hours
	 */
	public void setHours(int hours) {
		this.mHours = hours;
	}

	/**
	 * 
	 * 设置id
	 * 
	 * @param id
	 *            id
	 */
	public void setId(int id) {
		this.mId = id;
	}

	/**
	 * 
	 * 设置macNumber
	 * 
	 * @param macNumber
	 *            macNumber
	 */
	public void setMacNumber(String macNumber) {
		this.mMacNumber = macNumber;
	}

	/**
	 * 
	 * 设置month
	 * 
	 * @param month
	 *            month
	 */
	public void setMonth(int month) {
		this.mMonth = month;
	}

	/**
	 * 
	 * 设置userId
	 * 
	 * @param userId
	 *            userId
	 */
	public void setUserId(long userId) {
		this.mUserId = userId;
	}

	/**
	 * 
	 * 设置year
	 * 
	 * @param year
	 *            year
	 */
	public void setYear(int year) {
		this.mYear = year;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// The user id and mac number are printed along with the heart-rate detail, so any log of
		// this text carries them.
		return "BandSportHeartBean{mId=" + mId + ", mYear=" + mYear + ", mMonth=" + mMonth + ", mDay=" + mDay + ", mHours=" + mHours + ", mDate=" + mDate + ", mDetailArray='" + mDetailArray + "', mUserId=" + mUserId
				+ ", mMacNumber='" + mMacNumber + "', mDateHours=" + mDateHours + "}";
	}
}
