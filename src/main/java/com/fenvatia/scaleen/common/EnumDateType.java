/*
 * Pairs each date/time field, from year to second, with a code 1 to 6 and a pattern fragment such
 * as "yy" or "HH".
 */
package com.fenvatia.scaleen.common;

/**
 * 时间枚举类
 */
public enum EnumDateType {

	DATE_YEAR(1, "yy"),
	DATE_MONTH(2, "MM"),
	DATE_DAY(3, "dd"),
	DATE_HOUR(4, "HH"),
	DATE_MINUTE(5, "mm"),
	DATE_SECOND(6, "ss");

	private int val;
	private String formatter;
	
	private EnumDateType(int val, String formatter) {
		this.val = val;
		this.formatter = formatter;
	}

	public int getVal() {
		return val;
	}
	
	public String getFormatter() {
		return formatter;
	}
}
