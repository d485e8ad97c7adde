/*
 * Carries one chart point: the inherited PointF x and y place it, and it also holds a date, a
 * dashed-line flag, weight, fat and muscle values and one presence flag per measure. Flags start
 * false and values 0 until set. ReportDataManager reads hasWeight to decide whether a point holds
 * data and rewrites x when it lays points out.
 */
package com.fenvatia.scaleen.logic.report.bean;

import android.graphics.PointF;

import java.util.Date;

public class UserReportPoint extends PointF implements Cloneable {

	private Date date;
	private boolean isDashed;
	private boolean hasFat;
	private boolean hasWeight;
	private boolean hasMuscle;
	private boolean hasWater;

	private float muscle;

	/**
	 * 体重
	 */
	private float weight;

	/**
	 * 体内脂肪
	 */
	private float fat;

	public UserReportPoint() {
		super();
	}

	public UserReportPoint(float x, float y) {
		super(x, y);
	}

	/**
	 * super.clone() succeeds because the class implements Cloneable and gives a field-by-field
	 * copy, so the clone shares the same Date object with this point and changing that Date
	 * affects both.
	 */
	@Override
	public UserReportPoint clone() throws CloneNotSupportedException {
		return (UserReportPoint) super.clone();
	}

	public Date getDate() {
		return this.date;
	}

	/**
	 * 
	 * @return 体内脂肪
	 */
	public float getFat() {
		return this.fat;
	}

	/**
	 * @return the muscle
	 */
	public float getMuscle() {
		return muscle;
	}

	/**
	 * 体重
	 */
	public float getWeight() {
		return this.weight;
	}

	public boolean isDashed() {
		return this.isDashed;
	}

	public boolean hasFat() {
		return hasFat;
	}

	public boolean hasWeight() {
		return hasWeight;
	}

	/**
	 * @return the hasWater
	 */
	public boolean hasWater() {
		return hasWater;
	}

	/**
	 * @return the hasMuscle
	 */
	public boolean hasMuscle() {
		return hasMuscle;
	}

	public void setDashed(boolean dashed) {
		this.isDashed = dashed;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	/**
	 * 
	 * @param fat
	 *            体内脂肪
	 */
	public void setFat(float fat) {
		this.fat = fat;
	}

	public void setHasFat(boolean hasFat) {
		this.hasFat = hasFat;
	}

	public void setHasWeight(boolean hasWeight) {
		this.hasWeight = hasWeight;
	}

	/**
	 * @param hasWater
	 *            the hasWater to set
	 */
	public void setHasWater(boolean hasWater) {
		this.hasWater = hasWater;
	}

	/**
	 * @param muscle
	 *            the muscle to set
	 */
	public void setMuscle(float muscle) {
		this.muscle = muscle;
	}

	/**
	 * @param hasMuscle
	 *            the hasMuscle to set
	 */
	public void setHasMuscle(boolean hasMuscle) {
		this.hasMuscle = hasMuscle;
	}

	@Override
	public String toString() {
		// Prints the weight and fat flags, fat, the dashed flag, the date and the position;
		// weight, muscle, hasMuscle and hasWater are not printed.
		return "UserReportPoint [hasWeight=" + hasWeight + ", hasFat=" + hasFat
				+ ", fat=" + fat + ", isDashed=" + isDashed + ", date=" + date
				+ " ,x "+ x+ "  ,y "+y+"]";
	}

	/**
	 * 
	 * @param weight
	 *            体重
	 */
	public void setWeight(float weight) {
		this.weight = weight;
	}

}
