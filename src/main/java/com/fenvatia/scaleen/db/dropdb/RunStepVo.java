/*
 * Maps one run record to ORMLite table table_06. Each row holds a step count, distance, calories,
 * target, sync and finish flags, duration, first record time, an extra integer and a Date.
 * Compared with StepVo, the date here is a java.util.Date, and the row adds a duration and a
 * finish flag. No constructor is declared, so the implicit no-argument constructor serves both
 * ORMLite and callers, which fill the fields through the setters.
 */
package com.fenvatia.scaleen.db.dropdb;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "table_06")
public class RunStepVo {

	/**
	 * Column codes do not follow field order: ROW_COLUMN c_05 comes before IS_SYNC_CLOUD_COLUMN
	 * c_06, and DATE_COLUMN jumps to c_16. Each field is bound by name through these constants, so
	 * declaration order does not matter.
	 */
	public static final String ID_COLUMN = "id";
	public static final String COUNT_COLUMN = "c_01";
	public static final String DISTANCE_COLUMN = "c_02";
	public static final String CALORIE_COLUMN = "c_03";
	public static final String TARGET_COLUMN = "c_04";
	public static final String ROW_COLUMN = "c_05";
	public static final String IS_SYNC_CLOUD_COLUMN = "c_06";
	public static final String IS_FINISH_COLUMN = "c_07";
	public static final String DURATION_COLUMN = "c_08";
	public static final String FIRST_RECORD_TIME_COLUMN = "c_09";
	public static final String EXTRA_COLUMN = "c_10";
	public static final String DATE_COLUMN = "c_16";

	/**
	 * The database assigns this on insert and ORMLite copies it back into the object, so a new
	 * record should leave it at 0.
	 */
	@DatabaseField(columnName = ID_COLUMN, generatedId = true)
	private int id;

	/** 步数 **/
	@DatabaseField(columnName = COUNT_COLUMN)
	private int count;
	/** 距离 **/
	@DatabaseField(columnName = DISTANCE_COLUMN)
	private float distance;
	/** 卡路里 **/
	@DatabaseField(columnName = CALORIE_COLUMN)
	private double calorie = 0;
	@DatabaseField(columnName = TARGET_COLUMN)
	private int target;
	@DatabaseField(columnName = IS_SYNC_CLOUD_COLUMN)
	private boolean isSyncCloud;
	@DatabaseField(columnName = ROW_COLUMN)
	private String row;
	/**
	 * isFinish is explicitly false and calorie is explicitly 0, the same as the Java defaults, so
	 * a fresh object stores false and 0 unless a setter changes them.
	 */
	@DatabaseField(columnName = IS_FINISH_COLUMN)
	private boolean isFinish = false;
	@DatabaseField(columnName = DURATION_COLUMN)
	private long duration;
	@DatabaseField(columnName = FIRST_RECORD_TIME_COLUMN)
	private long firstRecordTime;
	/** 扩展字段 */
	@DatabaseField(columnName = EXTRA_COLUMN)
	private int extra;
	@DatabaseField(columnName = DATE_COLUMN,format = "yyyy-MM-dd HH:mm:ss")
	private Date date;


	public double getCalorie() {
		return calorie;
	}

	public int getCount() {
		return count;
	}

	public Date getDate() {
		return date;
	}

	public float getDistance() {
		return distance;
	}

	public long getDuration() {
		return duration;
	}

	public long getFirstRecordTime() {
		return firstRecordTime;
	}

	public int getId() {
		return id;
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

	public boolean isFinish() {
		return isFinish;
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

	public void setDate(Date date) {
		this.date = date;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	/**
	 * The field keeps its is prefix while the bean-style accessors drop it, as setSyncCloud and
	 * isSyncCloud also do.
	 */
	public void setFinish(boolean isFinish) {
		this.isFinish = isFinish;
	}

	public void setFirstRecordTime(long firstRecordTime) {
		this.firstRecordTime = firstRecordTime;
	}

	public void setId(int id) {
		this.id = id;
	}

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
		return "RunStepVo [id=" + id + ", count=" + count + ", distance="
				+ distance + ", calorie=" + calorie + ", target=" + target
				+ ", isSyncCloud=" + isSyncCloud + ", row=" + row
				+ ", isFinish=" + isFinish + ", duration=" + duration
				+ ", firstRecordTime=" + firstRecordTime + "]";
	}

}
