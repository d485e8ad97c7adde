/*
 * Serializable holder for one weight record: record id, `dataNum`, weight, fat and a time string.
 * Fields are filled by the five-argument constructor or by setters; the empty constructor leaves
 * numbers at 0 and time null.
 */
package com.fenvatia.scaleen.logic.bean;

import java.io.Serializable;

public class HistoryWeightInfo implements Serializable {
	
	public HistoryWeightInfo(){
		
	}
	
	private long recordId;
	private int dataNum;
	private float weight;
	private float fat;
	public HistoryWeightInfo(long id, int dataNum, float weight, float fat, String time) {
		super();
		this.recordId = id;
		this.dataNum = dataNum;
		this.weight = weight;
		this.fat = fat;
		this.time = time;
	}
	/**
	 * `setId` and `getId` read and write the `recordId` field.
	 */
	public void setId(long id){
		this.recordId = id;
	}
	
	public void setWeight(float weight){
		this.weight = weight;
	}
	
	public float getFat() {
		return fat;
	}
	
	public String getTime() {
		return time;
	}
	
	public float getWeight() {
		return weight;
	}
	public long getId() {
		return recordId;
	}
	
	public int getDataNum() {
		return dataNum;
	}
	public void setDataNum(int dataNum) {
		this.dataNum = dataNum;
	}
	public void setFat(float fat) {
		this.fat = fat;
	}
	public void setTime(String time) {
		this.time = time;
	}
	@Override
	public String toString() {
		return "HistoryWeightInfo [id=" + recordId + ", dataNum=" + dataNum + ", weight=" + weight + ", fat=" + fat
				+ ", time=" + time + "]";
	}
	/**
	 * Declared after the methods but set by the constructor and printed by `toString` like the
	 * other fields.
	 */
	private String time;
	
}
