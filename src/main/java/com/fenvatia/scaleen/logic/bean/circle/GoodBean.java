package com.fenvatia.scaleen.logic.bean.circle;

/**
 * Serializable holder for one user who liked a post: user id, name, head and sex, all Strings with
 * plain getters and setters, each null until set; CircleBean keeps a list of these.
 */
public class GoodBean implements java.io.Serializable {
	private String userId;
	private String userName;
	private String userHead;
	private String sex;
	public String getSex() {
		return sex;
	}
	public String getUserHead() {
		return userHead;
	}
	public String getUserId() {
		return userId;
	}
	public String getUserName() {
		return userName;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public void setUserHead(String userHead) {
		this.userHead = userHead;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	
}
