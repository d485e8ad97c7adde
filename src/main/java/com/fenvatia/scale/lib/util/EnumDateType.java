/*
 * Pairs each single date or time field with a numeric code and its pattern letter; the year uses
 * "yy", a two-digit year.
 */
package com.fenvatia.scale.lib.util;

public enum EnumDateType {
  DATE_YEAR(1, "yy"), //年
  DATE_MONTH(2, "MM"), //月
  DATE_DAY(3, "dd"), //日
  DATE_HOUR(4, "HH"), //时
  DATE_MINUTE(5, "mm"), //分
  DATE_SECOND(6, "ss"), //秒
  ;

  private int val;
  private String formatter;

  private EnumDateType(int val, String formatter) {
    this.val = val;
    this.formatter = formatter;
  }

  public String getFormatter() {
    return formatter;
  }

  public int getVal() {
    return val;
  }

}
