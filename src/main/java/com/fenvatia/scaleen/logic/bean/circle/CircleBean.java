/*
 * Holds one post in the circle feed: author fields, title, content and date as strings, plus three
 * lists for pictures, comments and likes. It is Serializable, and every list field starts as an
 * empty ArrayList, so code that reads a fresh bean can loop or add without a null check.
 */
package com.fenvatia.scaleen.logic.bean.circle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CircleBean implements Serializable {
	private String id;
	private String userId;
	private String userHead;// 用户头像
	private String userName;// 用户名
	private String sex;// 用户性别
	
	private String title;// 标题
	private String content;// 内容
	/**
	 * Each list getter returns the stored list itself, so adding to it changes this bean. Each
	 * list setter keeps the reference it is given, so passing null makes the matching getter
	 * return null.
	 */
	private List<PicBean> picBeans = new ArrayList<PicBean>();// 图片
	/**
	 * The date is kept as a String, so this class does no parsing or format check on it.
	 */
	private String date;// 日期
	private List<CircleCommentBean> commentBeans = new ArrayList<CircleCommentBean>();// 评论
	/**
	 * goodBeans holds GoodBean entries, which carry only user id, name, head and sex, with no
	 * timestamp.
	 */
	private List<GoodBean> goodBeans = new ArrayList<GoodBean>();// 赞
	public List<CircleCommentBean> getCommentBeans() {
		return commentBeans;
	}
	public String getContent() {
		return content;
	}
	public String getDate() {
		return date;
	}
	public List<GoodBean> getGoodBeans() {
		return goodBeans;
	}
	public String getId() {
		return id;
	}
	public List<PicBean> getPicBeans() {
		return picBeans;
	}
	public String getSex() {
		return sex;
	}
	public String getTitle() {
		return title;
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
	public void setCommentBeans(List<CircleCommentBean> commentBeans) {
		this.commentBeans = commentBeans;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setGoodBeans(List<GoodBean> goodBeans) {
		this.goodBeans = goodBeans;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setPicBeans(List<PicBean> picBeans) {
		this.picBeans = picBeans;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public void setTitle(String title) {
		this.title = title;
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
