/*
 * A mutable two-field holder filled through setters; nothing ties zanUserId to zanUserName, so
 * callers must keep the two consistent.
 */
package com.fenvatia.scaleen.logic.bean.weightcard;

import java.io.Serializable;

/** One like ("zan") on a card: who gave it. */
public class ZanBean implements Serializable {

	private int zanUserId;
	private String zanUserName;

	public int getZanUserId() {
		return zanUserId;
	}

	public void setZanUserId(int zanUserId) {
		this.zanUserId = zanUserId;
	}

	public String getZanUserName() {
		return zanUserName;
	}

	public void setZanUserName(String zanUserName) {
		this.zanUserName = zanUserName;
	}
}
