/*
 * Update types, each with an integer code that getVal returns: NORMAL 1, FORCE 2, NOUPDATE 0.
 */
package com.fenvatia.scaleen.logic.httpmanager.appupdate;

/**
 * 描述：更新类型
 */
public enum EnumUpdateType {

	NORMAL(1),
    FORCE(2),
    NOUPDATE(0)
    ;
	private int val;

	EnumUpdateType(int val) {
		this.val = val;
	}

	public int getVal() {
		return val;
	}
}
