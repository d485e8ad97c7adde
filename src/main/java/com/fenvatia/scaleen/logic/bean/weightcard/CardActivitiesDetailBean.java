package com.fenvatia.scaleen.logic.bean.weightcard;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 * 微卡活动的bean
 *
 */
public class CardActivitiesDetailBean implements Serializable {

	/**
	 * 活动图片的url
	 */
	private String indexImgUrl;
	/**
	 * 活动内容的文本
	 */
	private String content;

	/**
	 * 简介
	 */
	private String briefDesc;

	/**
	 * 活动id
	 */
	private int id;
	
	private int type;
	
	/**
	 * 活动名字
	 */
	private String name;
	/**
	 * 活动的url
	 */
	private String url;
	/**
	 * 活动的起作用的状态
	 */
	private int status;
	
	private String createTime;

	/**
	 * Holds Card objects. Because this bean is Serializable, Card must stay Serializable too.
	 */
	private ArrayList<Card> recommendList;

	private ArrayList<Card> newList;
	
	/**
	 * Set independently of recommendList and newList, so it need not match their sizes.
	 */
	private int itemCount;

	public CardActivitiesDetailBean() {
		super();
	}

	/**
	 * @param url
	 *            the indexImgUrl to set
	 */
	public void setIndexImgUrl(String url) {
		this.indexImgUrl = url;
	}

	/**
	 * @return the indexImgUrl
	 */
	public String getIndexImgUrl() {
		return indexImgUrl;
	}

	/**
	 * @param url
	 *            the url to set
	 */
	public void setUrl(String url) {
		this.url = url;
	}
	public int getItemCount() {
		return itemCount;
	}

	public ArrayList<Card> getRecommendList() {
		// Returns the stored list itself. Changes made by the caller change this bean.
		return recommendList;
	}

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * 获取活动名字
	 * 
	 * @return
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the status
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * @return the type
	 */
	public int getType() {
		return type;
	}

	/**
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}

	@Override
	public String toString() {
		// itemCount is not included. The lists print through Card.toString.
		return "CardActivitiesDetailBean{" +
				"indexImgUrl='" + indexImgUrl + '\'' +
				", conent='" + content + '\'' +
				", briefDesc='" + briefDesc + '\'' +
				", id=" + id +
				", type=" + type +
				", name='" + name + '\'' +
				", url='" + url + '\'' +
				", status=" + status +
				", createTime='" + createTime + '\'' +
				", recommendList=" + recommendList +
				", newList=" + newList +
				'}';
	}

	/**
	 * @param newList
	 *            the newList to set
	 */
	public void setNewList(ArrayList<Card> newList) {
		this.newList = newList;
	}

	/**
	 * @param recommendList
	 *            the recommendList to set
	 */
	public void setRecommendList(ArrayList<Card> recommendList) {
		this.recommendList = recommendList;
	}

	/**
	 * @return the content
	 */
	public String getContent() {
		return content;
	}

	/**
	 * @param status
	 *            the status to set
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * @return the newList
	 */
	public ArrayList<Card> getNewList() {
		return newList;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getBriefDesc() {
		return briefDesc;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setBriefDesc(String briefDesc) {
		this.briefDesc = briefDesc;
	}

	public void setItemCount(int itemCount) {
		this.itemCount = itemCount;
	}

}
