/*
 * Plain in-memory holder for a state code, a text, an index and a name, with getters and setters;
 * it has no ORMLite annotations, so this class maps to no table.
 */
package com.fenvatia.scaleen.logic.bean;

public class SyncRecordInfo {
	private int state;
	private String text;
	private int index;
	private String name;

	public int getState() {
		return state;
	}

	public String getText() {
		return text;
	}

	public int getIndex() {
		return index;
	}
	
	public String getName() {
		return name;
	}
	
	public void setState(int state) {
		this.state = state;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setIndex(int index) {
		this.index = index;
	}
	public void setName(String name) {
		this.name = name;
	}
}
