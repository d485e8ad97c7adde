/*
 * Holds one report summary as plain values: averages for fat, muscle, water and weight,
 * differences of the weight and fat averages, three more difference values and an untyped detail
 * object. It has no logic beyond accessors and toString, and it is Serializable, so a whole
 * summary can be written with Java serialization.
 */
package com.fenvatia.scaleen.logic.report.bean;

import java.io.Serializable;

public class UserReportItem implements Serializable {

	private float averageFat;
	private float averageFatDiff;
	private float averageMuscle;
	private float averageWater;
	private float averageWeight;
	private float averageWeightDiff;
	/**
	 * Java serialization of this object fails with NotSerializableException if mDetail refers to
	 * an object that is not Serializable.
	 */
	private Object mDetail;
	/**
	 * Until their setters run, dataDifference and fatDifference read as -1 and muscleDifference as
	 * 0, while the averages start at 0.
	 */
	private float dataDifference = -1;
	private float fatDifference = -1;
	private float muscleDifference = 0;

	public float getAverageFat() {
		return averageFat;
	}

	public float getAverageFatDiff() {
		return averageFatDiff;
	}

	public float getAverageMuscle() {
		return averageMuscle;
	}

	public float getAverageWater() {
		return averageWater;
	}

	public float getAverageWeight() {
		return averageWeight;
	}

	public float getAverageWeightDiff() {
		return averageWeightDiff;
	}

	public float getDataDifference() {
		return dataDifference;
	}

	/**
	 * getDetail and getmDetail return the same field, and setDetail and setmDetail both write it.
	 */
	public Object getDetail() {
		return mDetail;
	}

	@Deprecated
	public float getFatDifference() {
		return fatDifference;
	}

	public float getMuscleDifference() {
		return muscleDifference;
	}

	public Object getmDetail() {
		return mDetail;
	}
	
	public void setAverageFat(float averageFat) {
		this.averageFat = averageFat;
	}

	public void setAverageFatDiff(float averageFatDiff) {
		this.averageFatDiff = averageFatDiff;
	}

	public void setAverageMuscle(float averageMuscle) {
		this.averageMuscle = averageMuscle;
	}

	public void setAverageWater(float averageWater) {
		this.averageWater = averageWater;
	}

	public void setAverageWeight(float averageWeight) {
		this.averageWeight = averageWeight;
	}

	public void setAverageWeightDiff(float averageWeightDiff) {
		this.averageWeightDiff = averageWeightDiff;
	}

	public void setDataDifference(float dataDifference) {
		this.dataDifference = dataDifference;
	}

	public void setDetail(Object mDetail) {
		this.mDetail = mDetail;
	}

	public void setFatDifference(float fatDifference) {
		this.fatDifference = fatDifference;
	}

	public void setMuscleDifference(float muscleDifference) {
		this.muscleDifference = muscleDifference;
	}

	public void setmDetail(Object mDetail) {
		this.mDetail = mDetail;
	}
	
	@Override
	public String toString() {
		// Prints mDetail, the two differences and the weight and fat figures; averageMuscle,
		// averageWater and muscleDifference are left out.
		return "UserReportItem [mDetail=" + mDetail + ", dataDifference="
				+ dataDifference + ", fatDifference=" + fatDifference
				+ ", averageWeightDiff=" + averageWeightDiff
				+ ", averageFatDiff=" + averageFatDiff + ", averageWeight="
				+ averageWeight + ", averageFat=" + averageFat + "]";
	}

}
