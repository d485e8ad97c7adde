/*
 * Holds the details of one selected tag as plain strings: its id, start and end marks, three index
 * values, language and update time, with only getters, setters and toString.
 */
package com.fenvatia.scaleen.logic.bean;

/**  
 * 标签选择详情
 * @ClassName: WeightMarkDetailsVo 
 * @Package: com.fenvatia.scaleen.logic.bean
 */
public class WeightMarkDetailsVo {
	/**
	 * 标签ID 	
	 */
	private String id;
	/**
	 * Like every field here, stays null until its setter runs; nothing parses or checks the
	 * values, so the marks and index1 to index3 are kept exactly as given.
	 */
	private String startMark;
	private String endMark;
	private String index1;
	private String index2;
	private String index3;
	/**
	 * 语言
	 */
	private String language;
	/**
	 * 更新时间
	 */
	private String updateTime;
	
	
	public String getEndMark() {
		return endMark;
	}
	public String getId() {
		return id;
	}
	public String getIndex1() {
		return index1;
	}
	public String getIndex2() {
		return index2;
	}
	public String getIndex3() {
		return index3;
	}
	public String getLanguage() {
		return language;
	}

	public String getStartMark() {
		return startMark;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setEndMark(String endMark) {
		this.endMark = endMark;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIndex1(String index1) {
		this.index1 = index1;
	}

	public void setIndex2(String index2) {
		this.index2 = index2;
	}

	public void setIndex3(String index3) {
		this.index3 = index3;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setStartMark(String startMark) {
		this.startMark = startMark;
	}
	
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * Prints every field, with unset ones shown as null.
	 */
	@Override
	public String toString() {
		return "WeightMarkDetailsVo [id=" + id + ", startMark=" + startMark + ", endMark=" + endMark + ", index1="
				+ index1 + ", index2=" + index2 + ", index3=" + index3 + ", language=" + language + ", updateTime="
				+ updateTime + "]";
	}

	
	
	
}
