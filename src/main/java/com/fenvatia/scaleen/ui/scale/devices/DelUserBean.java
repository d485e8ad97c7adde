/*
 * Plain holder for a user returned by the delete lookup. Every field, including the id and sex, is
 * a string, so DelUserActivity parses the id and the adapter compares sex as text. DelUserActivity
 * builds lists of it from server responses and from JSON.
 */
package com.fenvatia.scaleen.ui.scale.devices;

public class DelUserBean {

	private String puId;

	private String sex;
	private String realName;
	private String relevanceName;
	private String relevanceNameStr;
	private String userId;
	private String avatarUrl;

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public String getPuId() {
		return puId;
	}

	public String getRealName() {
		return realName;
	}

	public String getRelevanceName() {
		return relevanceName;
	}

	public String getRelevanceNameStr() {
		return relevanceNameStr;
	}

	public String getSex() {
		return sex;
	}

	public String getUserId() {
		return userId;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public void setPuId(String puId) {
		this.puId = puId;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setRelevanceName(String relevanceName) {
		this.relevanceName = relevanceName;
	}

	public void setRelevanceNameStr(String relevanceNameStr) {
		this.relevanceNameStr = relevanceNameStr;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
