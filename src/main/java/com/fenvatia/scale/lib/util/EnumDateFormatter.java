/*
 * Holds date pattern strings for formatting code, each paired with a numeric code. The codes are
 * not unique: 1 is shared by DATE_STR and DATE_MONTH_NUM, and 2 by DATE_NUM and DATE_NUM_YEAR. A
 * lookup by getVal can therefore match more than one constant, and the first in declaration order
 * would win when scanning values(). DATE_NUM_YEAR and DATE_NUM_2 carry the same pattern.
 */
package com.fenvatia.scale.lib.util;

public enum EnumDateFormatter {
    DATE_STR(1, "yyyy-MM-dd"), //年月日
    DATE_NUM(2, "yyyyMMdd"), //年月日
    /**
     * Shares code 2 with DATE_NUM but gives only a two-digit year.
     */
    DATE_NUM_YEAR(2, "yy"), //年 短
    DATE_TIME_STR(3, "yyyy-MM-dd HH:mm:ss"), // 年月日时分秒
    DATE_TIME_NUM(4, "yyyyMMddHHmmss"), // 年月日时分秒
    DATE_HOUR_STR(5, "yyyy-MM-dd-HH"), // 年月日时
    DATE_HOUR_NUM(6, "yyyyMMddHH"), // 年月日时
    DATE_TIME_HOUR_STR(7, "HH:mm:ss"), // 时分秒
    DATE_TIME_HOUR_NUM(8, "HHmmss"), // 时分秒
    DATE_TIME_LONG_STR(9, "yyyy-MM-dd HH:mm:ss:SS"), // 带有秒的
    DATE_TIME_LONG_NUM(10, "yyyyMMddHHmmssSS"), // 带有秒的
    DATE_NUM_2(11, "yy"),
    DATE_YEAR_NUM(20, "yyyy"),
    DATE_MOTH_NUM(21, "MM"),
    DATE_DAY_NUM(22, "dd"),
    DATE_WEEK_NUM(23, "E"), // 返回当前是星期几
    DATE_TIME_HOUR_SHORT_STR(24, "HH:mm"), // 时分
    /**
     * Shares code 1 with DATE_STR, even though the pattern differs.
     */
    DATE_MONTH_NUM(1, "MM月dd日"),
    DATE_MINUTE_NUM(25, "yyyyMMddHHmm"), // 年月日时分
    DATE_MONTH_NUM_KR(26, "MM월dd일"),
    DATE_DOT_YEAR(27, "yyyy.MM.dd"),//yyyy.MM.dd
    DATE_MONTH_NUM_1(28, "MM/dd"),//MM/dd
    DATE_DOT_MONTH(29, "MM.dd"),//MM.dd
    DATE_YEAR_MONTH(30, "yyyy年MM月"), // 年月
    DATE_TIME_STR_1(31, "yyyy/MM/dd"),//yyyy/MM/dd
    DATE_MONTH_NUM_2(32, "MM-dd"),
    DATE_YEAR_MONTH_2(33, "yyyMM"), // 年月
    DATE_YEAR_MONTH_DAY(34, "yyyy年MM月dd日"), //年月日
    DATE_TIME_MM_STR(35, "yyyy-MM-dd HH:mm"), // 年月日时分
    DATE_MONTH_AND_TIME(36, "MM/dd HH:mm"); // 月日时分

    private int val;
    private String formatter;

    private EnumDateFormatter(int val, String formatter) {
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
