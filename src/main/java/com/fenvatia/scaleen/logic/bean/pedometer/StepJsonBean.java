/*
 * Holds a record of seventeen string fields with plain getters and setters and no validation,
 * parsing or defaults beyond null. Compared with RunStepJsonBean it has no type or speed field and
 * adds routeList and lastUpdateTime. Code that copies values between the two classes must
 * therefore drop or fill those fields.
 */
package com.fenvatia.scaleen.logic.bean.pedometer;

/**
 * equals and hashCode are not overridden, so two instances with the same values compare equal only
 * by identity.
 */
public class StepJsonBean {

	private String id;
	private String userId;
	private String distance;
	private String steps;
	private String duration;
	private String calorie;
	private String achieve;
	private String route;
	/**
	 * Nothing ties routeList to route, so setting one leaves the other unchanged and both must be
	 * kept in step by the caller.
	 */
	private String routeList;
	private String target;
	private String pm25;
	private String deleted;
	private String dateNum;
	private String createTime;
	private String timeStamp;
	private String lastUpdateTime;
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

	public String getRouteList() {
		return routeList;
	}

	public void setRouteList(String routeList) {
		this.routeList = routeList;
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

	public String getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public String getSyncTime() {
		return syncTime;
	}

	public void setSyncTime(String syncTime) {
		this.syncTime = syncTime;
	}

	@Override
	public String toString() {
		// Prints all seventeen fields in declaration order, and a null field shows as the word
		// null.
		return "StepJsonBean [id=" + id + ", userId=" + userId + ", distance=" + distance + ", steps=" + steps
				+ ", duration=" + duration + ", calorie=" + calorie + ", achieve=" + achieve + ", route=" + route
				+ ", routeList=" + routeList + ", target=" + target + ", pm25=" + pm25 + ", deleted=" + deleted
				+ ", dateNum=" + dateNum + ", createTime=" + createTime + ", timeStamp=" + timeStamp
				+ ", lastUpdateTime=" + lastUpdateTime + ", syncTime=" + syncTime + "]";
	}

}
