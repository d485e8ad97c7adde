/*
 * Holds one notification's type, title, summary, text and source app name, changed through
 * setters; it is serializable, and clone gives a field-by-field copy through Object.clone.
 */
package com.fenvatia.scaleen.logic.smartband;

import java.io.Serializable;

public class SmsNotice implements Serializable, Cloneable {

	private static final long serialVersionUID = 6517623294595635400L;

	/**
	 * Stays 0 when the no-argument constructor is used.
	 */
	int type = 0;

	String title = null;
	String summary = null;
	String text = null;
	/**
	 * The four-argument constructor leaves this null; only setAppName assigns it.
	 */
	private String appName;

	public SmsNotice() {
	}

	public SmsNotice(int type, String title, String summary, String text) {
		super();
		this.type = type;
		this.title = title;
		this.summary = summary;
		this.text = text;
	}

	public void setType(int i) {
		type = i;
	}

	public void setText(String t) {
		text = t;
	}

	public String getText() {
		return this.text;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public String getSummary() {
		return summary;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAppName() {
		return appName;
	}
}
