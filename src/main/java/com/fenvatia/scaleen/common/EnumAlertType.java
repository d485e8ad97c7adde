/*
 * Numbers the three alert slots 1 to 3 with string names, and get maps a code back to its slot,
 * with ALERT_MONING for any other code.
 */
package com.fenvatia.scaleen.common;

public enum EnumAlertType {

	ALERT_MONING(1, "alertMoningType"),
	ALERT_MIDDAY(2, "alertMiddayType"),
	ALERT_AFTERNOON(3, "alertAfternoonType");
	
	private int val;
	private String name;
	
	private EnumAlertType(int val, String name) {
		this.val = val;
		this.name = name;
	}
	
	public int getVal() {
		return val;
	}
	
	public String getName() {
		return name;
	}
	
	public static EnumAlertType get(int val) {
		switch (val) {
		case 1:
			return ALERT_MONING;
		case 2:
			return ALERT_MIDDAY;
		case 3:
			return ALERT_AFTERNOON;
		default:
			return ALERT_MONING;
		}
	}
}
