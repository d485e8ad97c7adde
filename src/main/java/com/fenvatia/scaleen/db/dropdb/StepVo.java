/*
 * Maps one step record to ORMLite table table_05. The two-argument constructor builds a fresh
 * record from a step count: it stamps the current date number and update time, derives distance
 * from the count, and asks StepUtils for calories using user info read through the application
 * context. The no-argument constructor leaves every field at its Java default, and ORMLite uses it
 * for rows it reads back, so stored distance and calories are never recomputed on load.
 */
package com.fenvatia.scaleen.db.dropdb;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.utils.common.DateUtils2;

import step.StepUtils;

@DatabaseTable(tableName = "table_05")
public class StepVo {

	public static final String ID_COLUMN = "id";
	public static final String DATE_COLUMN = "c_01";
	public static final String COUNT_COLUMN = "c_02";
	public static final String DISTANCE_COLUMN = "c_03";
	public static final String CALORIE_COLUMN = "c_04";
	public static final String TARGET_COLUMN = "c_05";
	public static final String ROW_COLUMN = "c_06";
	public static final String IS_SYNC_CLOUD_COLUMN = "c_07";
	public static final String FIRST_RECORD_TIME_COLUMN = "c_09";
	public static final String UPDATE_TIME_COLUMN = "c_10";
	public static final String EXTRA_COLUMN = "c_11";


	/**
	 * The database generates this on insert, and both constructors leave it at 0.
	 */
	@DatabaseField(columnName = ID_COLUMN, generatedId = true)
	private int id;

	/** 日期 **/
	@DatabaseField(columnName = DATE_COLUMN)
	private long date;
	/**
	 * 步数
	 */
	@DatabaseField(columnName = COUNT_COLUMN)
	private int count;
	/** 距离 **/
	@DatabaseField(columnName = DISTANCE_COLUMN)
	private float distance;
	/** 卡路里 **/
	@DatabaseField(columnName = CALORIE_COLUMN)
	private double calorie;
	/** 计划步数 **/
	@DatabaseField(columnName = TARGET_COLUMN)
	private int target;
	@DatabaseField(columnName = IS_SYNC_CLOUD_COLUMN)
	private boolean isSyncCloud;
	@DatabaseField(columnName = ROW_COLUMN)
	private String row;
	@DatabaseField(columnName = FIRST_RECORD_TIME_COLUMN)
	private long firstRecordTime;
	@DatabaseField(columnName = UPDATE_TIME_COLUMN)
	private long updateTime;
	/** 扩展字段 */
	@DatabaseField(columnName = EXTRA_COLUMN)
	private int extra;

	/**
	 * @param count 步数
	 * @param extra 扩展字段
	 */
	public StepVo(int count, int extra){
		this.count = count;
		this.extra = extra;
		// A new record starts unsynced, while target, row and firstRecordTime stay at 0 or null.
		this.isSyncCloud = false;
		// date holds whatever number DateUtils2.getCurrentDateNum returns, whereas updateTime
		// below is epoch milliseconds from System.currentTimeMillis.
		this.date = DateUtils2.getCurrentDateNum();

		// 由步数估算距离与卡路里
		this.distance = this.count * 0.8f;
		// Worked example: a count of 1000 gives distance 800.0f, and 800.0f / 83 is about 9.64,
		// which the int cast truncates to 9. That 9 goes to StepUtils.getCalories along with 5.0F
		// and the user info, and any distance below 83 passes 0. The context is read from the
		// static MainApplication.mContext at the moment the constructor runs.
		double length = StepUtils.getCalories((int) (this.distance / 83), 5.0F, StepUtils.getUserInfo(MainApplication.mContext));
		// The value returned by StepUtils.getCalories is stored as calorie.
		this.calorie = length;
		this.updateTime = System.currentTimeMillis();
	}

	public double getCalorie() {
		return calorie;
	}

	public int getCount() {
		return count;
	}

	public long getDate() {
		return date;
	}

	public float getDistance() {
		return distance;
	}

	public long getFirstRecordTime() {
		return firstRecordTime;
	}

	public int getId() {
		return id;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public String getRow() {
		return row;
	}

	public int getTarget() {
		return target;
	}

	public int getExtra() {
		return extra;
	}

	public boolean isSyncCloud() {
		return isSyncCloud;
	}

	public void setCalorie(double calorie) {
		this.calorie = calorie;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	public void setFirstRecordTime(long firstRecordTime) {
		this.firstRecordTime = firstRecordTime;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setUpdateTime(long updateTime) {this.updateTime = updateTime;}

	public void setRow(String row) {
		this.row = row;
	}

	public void setSyncCloud(boolean isSyncCloud) {
		this.isSyncCloud = isSyncCloud;
	}

	public void setTarget(int target) {
		this.target = target;
	}

	public void setExtra(int extra) {
		this.extra = extra;
	}

	@Override
	public String toString() {
		return "StepVo [id=" + id + ", date=" + date + ", count=" + count
				+ ", distance=" + distance + ", calorie=" + calorie
				+ ", target=" + target + ", isSyncCloud=" + isSyncCloud
				+ ", row=" + row + "]";
	}

	public StepVo() {
		super();
	}

}
