/*
 * Holds one history entry as a label, a float value and a Date, with plain getters and setters. It
 * is Serializable, and value reads 0 until setValue is called.
 */
package com.fenvatia.scaleen.logic.bean.bodysize;

import java.io.Serializable;
import java.util.Date;

public class BodySizeHistoryBean implements Serializable{
	
	private String label;
    private float value;
    private Date date;
	public void setValue(float value) {
		this.value = value;
	}
	public String getLabel() {
		return label;
	}
	public float getValue() {
		return value;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public Date getDate() {
		return date;
	}
	public void setDate(Date date) {
		this.date = date;
	}

}
