/*
 * Holds a medal tally: an id, a name, an icon URL and an owned count. These are plain Serializable
 * fields with getters and setters and no checks, so a zero or negative count is kept as given.
 */
package com.fenvatia.scaleen.logic.bean.weightcard;

import java.io.Serializable;

/**
 * 获取勋章时 返回这个统计数据
 */
public class MedalOwenedBean implements Serializable {

	private int id;
	/** 拥有数量 */
	private int count;
	private String name;
	/** 图标 */
	private String iconUrl;

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getCount() {
		return count;
	}

	public int getId() {
		return id;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getName() {
		return name;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

}
