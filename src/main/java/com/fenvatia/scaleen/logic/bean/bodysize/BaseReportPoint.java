/*
 * Adds an integer index to an Android PointF, so one object carries both a float x/y position and
 * a number; the no-argument constructor leaves x, y and index at zero.
 */
package com.fenvatia.scaleen.logic.bean.bodysize;

import android.graphics.PointF;

public class BaseReportPoint extends PointF {
	private int index;

	public BaseReportPoint() {
		super();
	}

	public BaseReportPoint(float x, float y , int index) {
		super(x, y);
		this.index = index;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
	
}
