/*
 * Describes one medal: id, name, description, type, the number of days needed to earn it, and four
 * icon URLs. The icons form a big and small pair for the normal state and another pair for the
 * disabled state. It is a plain Serializable holder with getters, setters and a toString. No
 * method checks or derives anything, so choosing between normal and disabled icons is left to
 * callers.
 */
package com.fenvatia.scaleen.logic.bean.weightcard;

import java.io.Serializable;

/**
 * 勋章
 */
public class MedalBean implements Serializable {

	
	/** 勋章id */
	private int medalId;
	/** 勋章名字 */
	private String medalName;
	/** 大图标 */
	private String bigIconUrl;
	/** 小图标 */
	private String smallIconUrl;
	/** 禁用状态大图标 */
	private String disableBigIconUrl;
	/** 禁用状态小图标 */
	private String disableSmallIconUrl;
	/** 勋章描述 */
	private String medalDesc;
	/** 达成天数 */
	private int conditionDays;
	/** 勋章类型 */
	private int type;
	
	
	public String getBigIconUrl() {
		return bigIconUrl;
	}
	/**
	 * @param disableBigIconUrl the disableBigIconUrl to set
	 */
	public void setDisableBigIconUrl(String disableBigIconUrl) {
		this.disableBigIconUrl = disableBigIconUrl;
	}

	public void setMedalId(int medalId) {
		this.medalId = medalId;
	}

	public String getDisableBigIconUrl() {
		return disableBigIconUrl;
	}

	public void setMedalName(String medalName) {
		this.medalName = medalName;
	}

	public void setSmallIconUrl(String smallIconUrl) {
		this.smallIconUrl = smallIconUrl;
	}
	
	public int getMedalId(){
		return medalId;
	}
	public int getType() {
		return type;
	}

	public String getMedalName() {
		return medalName;
	}

	public String getSmallIconUrl() {
		return smallIconUrl;
	}
	/**
	 * Prints every field. Strings are wrapped in single quotes and numbers are not, so a null URL
	 * appears as 'null' inside quotes.
	 */
	@Override
	public String toString() {
		return "MedalBean{medalId=" + medalId + ", medalName='" + medalName
				+ "', bigIconUrl='" + bigIconUrl + "', smallIconUrl='"
				+ smallIconUrl + "', disableBigIconUrl='" + disableBigIconUrl
				+ "', disableSmallIconUrl='" + disableSmallIconUrl
				+ "', medalDesc='" + medalDesc + "', conditionDays="
				+ conditionDays + ", type=" + type + "}";
	}
	public void setBigIconUrl(String bigIconUrl) {
		this.bigIconUrl = bigIconUrl;
	}

	public void setDisableSmallIconUrl(String disableSmallIconUrl) {
		this.disableSmallIconUrl = disableSmallIconUrl;
	}


	public void setMedalDesc(String medalDesc) {
		this.medalDesc = medalDesc;
	}

	public String getDisableSmallIconUrl() {
		return disableSmallIconUrl;
	}


	public String getMedalDesc() {
		return medalDesc;
	}

	public void setConditionDays(int conditionDays) {
		this.conditionDays = conditionDays;
	}
	public int getConditionDays(){
		return this.conditionDays;
	}
	public void setType(int type) {
		this.type = type;
	}
	
	
	
}
