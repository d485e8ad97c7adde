/*
 * Plain data holder for an alarm entry: id, user id, a short type id, a start time string and an
 * on/off flag. Unlike the other beans, it is not Serializable.
 */
package com.fenvatia.scaleen.logic.bean;

/**
 * 闹铃info
 * 
 */
public class AlertInfo {

	private int id; // id

	private int userId; // userid

	private short typeId;

	private String startTime; // startTime

	private boolean isOpen; // isopen

	public AlertInfo() {
		super();
	}

	public int getId() {
		return id;
	}

	public boolean getIsOpen() {
		return isOpen;
	}

	public String getStartTime() {
		return startTime;
	}

	public int getUserId() {
		return userId;
	}

	/**
	 * The accessors for typeId are named getmTypeId and setmTypeId, and toString labels the field
	 * mTypeId.
	 */
	public short getmTypeId() {
		return typeId;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setmTypeId(short typeId) {
		this.typeId = typeId;
	}

	@Override
	public String toString() {
		return "AlertInfo [id=" + id + ", userId=" + userId + ", mTypeId=" + typeId + ", startTime=" + startTime + ", isOpen=" + isOpen + "]";
	}

	/**
	 * Leaves id at its default 0; the five-argument constructor sets it as well.
	 */
	public AlertInfo(int userId, short typeId, String startTime, boolean isOpen) {
		super();
		this.userId = userId;
		this.typeId = typeId;
		this.startTime = startTime;
		this.isOpen = isOpen;
	}

	public AlertInfo(int id, int userId, short typeId, String startTime, boolean isOpen) {
		super();
		this.id = id;
		this.userId = userId;
		this.typeId = typeId;
		this.startTime = startTime;
		this.isOpen = isOpen;
	}

	

}
