/*
 * Maps the three alert slots (morning, midday, afternoon) to codes 1 to 3 and string names, and
 * get turns a code back into its constant.
 */
package com.fenvatia.scaleen.common;

public enum EnumAlertBooleanType {
	
	ALERT_MONING_BOOLEAN(1, "booleanMoning"),
	ALERT_MIDDAY_BOOLEAN(2, "booleanMidday"),
	ALERT_AFTERNOON_BOOLEAN(3, "booleanAfternoon");
	
	private int val;
	private String name;
	
	private EnumAlertBooleanType(int val, String name) {
		this.val = val;
		this.name = name;
	}
	
	public int getVal() {
		return val;
	}
	
	public String getName() {
		return name;
	}
	
	/**
	 * Any code outside 1 to 3, such as 0, falls back to ALERT_MONING_BOOLEAN.
	 */
	public static EnumAlertBooleanType get(int val) {
		switch (val) {
		case 1:
			return ALERT_MONING_BOOLEAN;
		case 2:
			return ALERT_MIDDAY_BOOLEAN;
		case 3:
			return ALERT_AFTERNOON_BOOLEAN;
		default:
			return ALERT_MONING_BOOLEAN;
		}
	}

}
