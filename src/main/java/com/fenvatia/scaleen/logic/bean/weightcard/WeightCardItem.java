/*
 * Parses one listed user from a server JSON object; its fields are set only in the constructor and
 * read through getters.
 */
package com.fenvatia.scaleen.logic.bean.weightcard;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One user in a card's list of people (those who liked it): who (id, name, avatar, sex) and when.
 */
public class WeightCardItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private int userId;
	private String userName;
	private String avatarUrl;
	private int sex;
	private String createTime;

	public WeightCardItem(JSONObject json) {
		// A null object leaves userId and sex at 0 and the strings null; a missing key gives 0 or
		// an empty string instead.
		if (json != null) {
			userId = json.optInt("userId");
			userName = json.optString("userName");
			avatarUrl = json.optString("avatarUrl");
			sex = json.optInt("sex");
			createTime = json.optString("createTime");
		}
	}

	public int getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public int getSex() {
		return sex;
	}

	public String getCreateTime() {
		return createTime;
	}
}
