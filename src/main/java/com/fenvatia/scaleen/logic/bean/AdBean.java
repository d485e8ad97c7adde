/*
 * Serializable data holder for an advertisement: an image address, a link address, the start and
 * end of its showing window kept as plain strings, and an int type. Each is read and written
 * through plain accessors.
 */
package com.fenvatia.scaleen.logic.bean;

import java.io.Serializable;

public class AdBean implements Serializable {

	private String imgUrl;
    private String url;
    
    private String showStartTime;
    private String showEndTime;
    
    private int type;// 广告类型

	public String getImgUrl() {
		return imgUrl;
	}

	
	public String getShowEndTime() {
		return showEndTime;
	}

	public String getShowStartTime() {
		return showStartTime;
	}

	

	public int getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setShowEndTime(String showEndTime) {
		this.showEndTime = showEndTime;
	}

	public void setShowStartTime(String showStartTime) {
		this.showStartTime = showStartTime;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		// Prints every field, with nulls shown as the word null.
		return "AdBean{imgUrl='" + imgUrl + "', url='" + url + "', showStartTime='" + showStartTime + "', showEndTime='" + showEndTime + "', type=" + type + "}";
	}

    
	
}
