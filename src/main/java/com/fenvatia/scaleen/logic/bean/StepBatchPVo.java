/*
 * Holds one step record for a user: step count, distance, calories and a formatted date. The
 * constructor takes the date as a number in yyyyMMdd digit form, parses it, and stores
 * `DateUtils2`'s default formatting of it. The setters do no conversion, so `setCreateDate` must
 * be given an already formatted string.
 */
package com.fenvatia.scaleen.logic.bean;

import com.fenvatia.utils.common.DateUtils2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StepBatchPVo {
	private int userId;
	private String createDate;
	private int count;
	private float distance;
	private double calory;

	/**
	 * 步数的实体
	 * 
	 * @param userId
	 *            用户id
	 * @param createDateLong
	 *            时间
	 * @param count
	 *            步数
	 * @param distance
	 *            距离
	 * @param calory
	 *            卡路里
	 */
	public StepBatchPVo(int userId, long createDateLong, int count, float distance, double calory) {
		super();
		this.userId = userId;
		// The long is turned into its plain decimal string before parsing, so it must read as
		// exactly the yyyyMMdd digits.
		String createDateStr = String.valueOf(createDateLong);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		try {
			Date createDate = sdf.parse(createDateStr);
			this.createDate = DateUtils2.formatDefaultDate(createDate);
		}
		catch (ParseException e) {
			// On a parse failure `createDate` stays null, and the count, distance and calories are
			// still set.
			e.printStackTrace();
		}
		this.count = count;
		this.distance = distance;
		this.calory = calory;
	}

	public double getCalory() {
		return calory;
	}

	public int getCount() {
		return count;
	}

	public String getCreateDate() {
		return createDate;
	}

	public float getDistance() {
		return distance;
	}

	public int getUserId() {
		return userId;
	}

	public void setCalory(double calory) {
		this.calory = calory;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
