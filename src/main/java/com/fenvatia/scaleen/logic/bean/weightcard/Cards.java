/*
 * Holds one card section's settings: title, id, type, list URL, category id and order type. It
 * also carries an untyped child list used for display. It is a Serializable holder with plain
 * getters, setters and a toString, and it has no logic of its own.
 */
package com.fenvatia.scaleen.logic.bean.weightcard;

import java.io.Serializable;
import java.util.ArrayList;

public class Cards implements Serializable {
	private String title;// 标题
	private int id;// ID
	private int type;// 类型
	private String listUrl;// 列表链接
	private int categoryId;// 分类id
	private int orderType;// 排序参数
	/**
	 * The wildcard type accepts any element class, so callers must know and cast the element type
	 * themselves. Serializing the object fails if those elements are not serializable.
	 */
	private ArrayList<?> childList;// 子list 用作列表展示

	@Override
	public String toString() {
		// Labels in the output use cards-prefixed names such as cardsTitle, not the field names.
		return "Cards{" + "cardsTitle='" + title + '\'' + ", Id=" + id
				+ ", cardsType=" + type + ", cardsListUrl='" + listUrl + '\''
				+ ", categoryId=" + categoryId + ", orderType=" + orderType + ", cardsChildList="
				+ childList + '}';
	}

	public String getListUrl() {
		return listUrl;
	}

	public void setListUrl(String cardsListUrl) {
		this.listUrl = cardsListUrl;
	}

	public int getId() {
		return id;
	}

	public void setId(int cardsId) {
		this.id = cardsId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String cardsTitle) {
		this.title = cardsTitle;
	}

	public int getType() {
		return type;
	}

	public void setType(int cardsType) {
		this.type = cardsType;
	}

	public ArrayList<?> getChildList() {
		return childList;
	}

	public void setChildList(ArrayList<?> cardsChildrenList) {
		this.childList = cardsChildrenList;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public int getOrderType() {
		return orderType;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}
}
