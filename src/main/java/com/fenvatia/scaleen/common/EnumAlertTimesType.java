/*
 * Lists the hour and minute fields of the three alert slots as codes 1 to 6 with string names;
 * each odd code is an hour and the even code after it is that slot's minute.
 */
package com.fenvatia.scaleen.common;

public enum EnumAlertTimesType {
	
	ALERT_MONING_HOUR(1, "moninghour"),
	ALERT_MONING_MINUTE(2, "moningminute"),
	ALERT_MIDDAY_HOUR(3, "middayhour"),
	ALERT_MIDDAY_MINUTE(4, "middayminute"),
	ALERT_AFTERNOON_HOUR(5, "afternoonhour"),
	ALERT_AFTERNOON_MINUTE(6, "afternoonminute");
	
	private int val;
	private String name;
	
	private EnumAlertTimesType(int val, String name) {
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
	 * Unknown codes, such as 0 or 7, return ALERT_MONING_HOUR instead of failing.
	 */
	public static EnumAlertTimesType get(int val) {
		switch (val) {
		case 1:
			return ALERT_MONING_HOUR;
		case 2:
			return ALERT_MONING_MINUTE;
		case 3:
			return ALERT_MIDDAY_HOUR;
		case 4:
			return ALERT_MIDDAY_MINUTE;
		case 5:
			return ALERT_AFTERNOON_HOUR;
		case 6:
			return ALERT_AFTERNOON_MINUTE;
		default:
			return ALERT_MONING_HOUR;
		}
	}

}
