/*
 * Holds a record whose seventeen fields are all strings, each with a plain getter and setter that
 * do no checking, parsing or conversion. Numeric-looking values such as distance, steps, duration
 * or calorie therefore stay as text, and a caller must parse them and handle null or non-numeric
 * content itself. Every field starts as null and stays null until its setter is called.
 */
package com.fenvatia.scaleen.logic.bean.pedometer;

/**
 * equals and hashCode are not overridden, so two instances holding identical values are equal only
 * when they are the same object. Such instances are not merged in hash-based collections.
 */
public class RunStepJsonBean {

	private String id;
	private String userId;
	private String type;
	private String distance;
	private String steps;
	private String duration;
	private String calorie;
	private String speed;
	private String achieve;
	private String route;
	private String target;
	private String pm25;
	private String deleted;
	private String dateNum;
	private String createTime;
	private String timeStamp;
	private String syncTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getSteps() {
		return steps;
	}

	public void setSteps(String steps) {
		this.steps = steps;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getCalorie() {
		return calorie;
	}

	public void setCalorie(String calorie) {
		this.calorie = calorie;
	}

	public String getSpeed() {
		return speed;
	}

	public void setSpeed(String speed) {
		this.speed = speed;
	}

	public String getAchieve() {
		return achieve;
	}

	public void setAchieve(String achieve) {
		this.achieve = achieve;
	}

	public String getRoute() {
		return route;
	}

	public void setRoute(String route) {
		this.route = route;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String getPm25() {
		return pm25;
	}

	public void setPm25(String pm25) {
		this.pm25 = pm25;
	}

	public String getDeleted() {
		return deleted;
	}

	public void setDeleted(String deleted) {
		this.deleted = deleted;
	}

	public String getDateNum() {
		return dateNum;
	}

	public void setDateNum(String dateNum) {
		this.dateNum = dateNum;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getSyncTime() {
		return syncTime;
	}

	public void setSyncTime(String syncTime) {
		this.syncTime = syncTime;
	}

	@Override
	public String toString() {
		// String concatenation prints a null field as the word null, so this output cannot tell a
		// missing value from the text "null". Fields appear in declaration order.
		return "RunStepJsonBean [id=" + id + ", userId=" + userId + ", type=" + type + ", distance=" + distance
				+ ", steps=" + steps + ", duration=" + duration + ", calorie=" + calorie + ", speed=" + speed
				+ ", achieve=" + achieve + ", route=" + route + ", target=" + target + ", pm25=" + pm25 + ", deleted="
				+ deleted + ", dateNum=" + dateNum + ", createTime=" + createTime + ", timeStamp=" + timeStamp
				+ ", syncTime=" + syncTime + "]";
	}

}
