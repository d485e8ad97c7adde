/*
 * Static date and time helpers built on Calendar, SimpleDateFormat and the device's default time
 * zone and locale. They convert between int epoch seconds, epoch milliseconds and Date. They find
 * day, week and month boundaries and use them for range checks such as isInCurrentWeek and for day
 * or month differences. They also build relative labels, either from Chinese literals or from
 * Android string resources, format durations, and parse strings. Every call builds its own
 * Calendar or SimpleDateFormat and the class holds only constants, so calls share no mutable
 * state. Most formats come from EnumDateFormatter patterns.
 */
package com.fenvatia.utils.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.fenvatia.maiutils.R;
import com.fenvatia.scale.lib.util.EnumDateFormatter;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * SimpleDateFormat instances here are created without an explicit Locale, so they use the default
 * locale; the annotation only silences the lint warning about that.
 */
@SuppressLint("SimpleDateFormat")
public final class DateUtils2 {
    /**
     * Divisor used by getDaysDiffSeconds and getDaysBetween to turn a difference between two
     * midnights into whole days.
     */
    public static final int secondsPerDay = 86400;
    /**
     * formatDurationCn and formatDurationHms declare a local with the same name, which shadows
     * this constant inside those methods.
     */
    public static final int secondsPerHour = 3600;

    /**
     * 相对时间描述：刚刚、x分钟前、x小时前、昨天或具体日期
     *
     * @param millis 毫秒时间戳
     * @return
     */
    public static String formatRelativeTime(long millis) {
        try {
            Calendar todayStart = Calendar.getInstance();
            todayStart.set(Calendar.HOUR_OF_DAY, 0);
            todayStart.set(Calendar.MINUTE, 0);
            todayStart.set(Calendar.SECOND, 0);
            todayStart.set(Calendar.MILLISECOND, 0);
            // Seconds elapsed since local midnight today. The "yesterday" band below ends
            // secondsSinceToday + 86400 seconds ago, which is yesterday's midnight. Example: at
            // 10:00 this is 36000, so targets between 86400 and 122400 seconds old count as
            // yesterday.
            long secondsSinceToday = Calendar.getInstance().getTimeInMillis() / 1000L - todayStart.getTimeInMillis() / 1000L;
            Calendar target = Calendar.getInstance();
            target.setTimeInMillis(millis);
            // Whole seconds between now and the target. A future timestamp gives a negative value
            // and lands in the first branch.
            long elapsed = (Calendar.getInstance().getTimeInMillis() - target.getTimeInMillis()) / 1000L;
            String value;
            // Anything up to one minute old, including future times, reads as "just now".
            if (elapsed <= 60L) {
                value = "刚刚";
            } else if (elapsed > 60L && elapsed <= 3600L) {
                int minutes = (int) (elapsed / 60L);
                // Minutes are rounded half up. Example: 150s gives 2 minutes with 30 left over, so
                // the result is "3分钟前"; 3599s gives "60分钟前".
                value = (elapsed % 60L >= 30L ? minutes + 1 : minutes) + "分钟前";
            } else if (elapsed <= 86400L) {
                // Hours are truncated. 7199s gives "1小时前", and exactly 86400s gives "24小时前". A
                // target from yesterday afternoon that is under 24 hours old still gets an hour
                // count, not "yesterday".
                value = (int) (elapsed / 3600L) + "小时前";
            } else if (elapsed > 86400L && elapsed < secondsSinceToday + 86400L) {
                value = "昨天";
            } else if (elapsed > secondsSinceToday + 86400L && target.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
                value = formatDate(target.getTime(), EnumDateFormatter.DATE_MONTH_NUM_1) + " "
                        + formatDate(target.getTime(), EnumDateFormatter.DATE_TIME_HOUR_SHORT_STR);
            } else {
                value = formatDate(target.getTime(), EnumDateFormatter.DATE_TIME_STR_1) + " "
                        + formatDate(target.getTime(), EnumDateFormatter.DATE_TIME_HOUR_SHORT_STR);
            }
            return value;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Plain int arithmetic, so day counts above about 24855 in either direction overflow and wrap.
     * Example: days = 6, seconds = 0 gives 518400.
     */
    public static int addDaysSeconds(int days, int seconds) {
        return seconds + days * 24 * 60 * 60;
    }

    /**
     * Same computation as addDaysSeconds. formatWeekRange and formatMonthRangeFromSeconds use it
     * to reach the sixth day after a start.
     */
    public static int addDaysSecondsOffset(int days, int seconds) {
        return seconds + days * 24 * 60 * 60;
    }

    /**
     * Negative days move forward. The same int overflow limit applies.
     */
    public static int subtractDaysSeconds(int days, int seconds) {
        return seconds - days * 24 * 60 * 60;
    }

    /**
     * Adds only the raw zone offset from getTimeZoneOffset, so daylight saving is not included.
     */
    public static int addTimeZoneOffset(int secondsUtc) {
        return secondsUtc + getTimeZoneOffset();
    }

    public static int getDaysDiffSeconds(int secondsUtc1, int secondsUtc2) {
        // Java integer division truncates toward zero before the absolute value, so the result
        // does not depend on argument order. Example: a gap of 90000 seconds gives 1 whether it is
        // +90000 or -90000.
        return Math.abs((secondsUtc2 - secondsUtc1) / secondsPerDay);
    }

    /**
     * Midnight of the given instant's day in the default zone. The int cast holds for epoch
     * seconds up to Integer.MAX_VALUE.
     */
    public static int getDayStartSeconds(long timeMillis) {
        Calendar cld = Calendar.getInstance();
        cld.setTime(new Date(timeMillis));
        cld.set(Calendar.HOUR_OF_DAY, 0);
        cld.set(Calendar.MINUTE, 0);
        cld.set(Calendar.SECOND, 0);
        cld.set(Calendar.MILLISECOND, 0);
        return (int) (cld.getTimeInMillis() / 1000);
    }

    /**
     * Same as getDayStartSeconds, but it keeps full milliseconds and returns a long.
     */
    public static long getDayStartMillis(long timeMillis) {
        Calendar cld = Calendar.getInstance();
        cld.setTime(new Date(timeMillis));
        cld.set(Calendar.HOUR_OF_DAY, 0);
        cld.set(Calendar.MINUTE, 0);
        cld.set(Calendar.SECOND, 0);
        cld.set(Calendar.MILLISECOND, 0);
        return cld.getTimeInMillis();
    }

    public static long getDayStartMillis(Date date) {
        return getDayStartMillis(date.getTime());
    }

    public static int getDayStartSeconds(Date date) {
        return getDayStartSeconds(date.getTime());
    }

    /**
     * 传入秒，返回当天零点的秒数
     *
     * @param seconds
     * @return
     */
    public static int getDayStartSecondsFromSeconds(int seconds) {
        // seconds * 1000L widens to long before multiplying, so large second counts do not
        // overflow int.
        Calendar cld = Calendar.getInstance();
        cld.setTime(new Date(seconds * 1000L));
        cld.set(Calendar.HOUR_OF_DAY, 0);
        cld.set(Calendar.MINUTE, 0);
        cld.set(Calendar.SECOND, 0);
        cld.set(Calendar.MILLISECOND, 0);
        return (int) (cld.getTimeInMillis() / 1000L);
    }

    /**
     * 两个日期相差的天数描述，同一天返回"今天"
     *
     * @param context
     * @param date
     * @param date1
     * @return
     */
    public static String formatDayDiff(Context context, Date date, Date date1) {
        Calendar c1 = Calendar.getInstance();
        c1.setTime(date);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(date1);
        // Same calendar day in the default zone gives the now_day resource. Otherwise the count of
        // midnights between the two dates comes first, then the day resource. Example: Mon 23:00
        // and Tue 01:00 give "1" plus that text. Argument order does not matter.
        if (c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH)
                && c1.get(Calendar.DAY_OF_MONTH) == c2.get(Calendar.DAY_OF_MONTH)) {
            return context.getResources().getString(R.string.now_day);
        }
        return getDaysDiff(date, date1) + context.getResources().getString(R.string.day);
    }

    public static boolean isSameDaySeconds(int secondsUtc1, int secondsUtc2) {
        // Interprets both ints as epoch seconds and compares calendar fields in the default zone,
        // not raw second ranges.
        return isSameDay(new Date(secondsUtc1 * 1000L), new Date(secondsUtc2 * 1000L));
    }

    public static boolean isSameMonthSeconds(int secondsUtc1, int secondsUtc2) {
        return isSameMonth(new Date(secondsUtc1 * 1000L), new Date(secondsUtc2 * 1000L));
    }

    public static boolean isSameYearSeconds(int secondsUtc1, int secondsUtc2) {
        return isSameYear(new Date(secondsUtc1 * 1000L), new Date(secondsUtc2 * 1000L));
    }

    public static int getWeekStartSecondsOf(Date startDay) {
        // A null date gives 0. The Calendar is created here because getWeekStartSeconds changes
        // the one it receives.
        if (startDay == null)
            return 0;
        Calendar weekStart = Calendar.getInstance();
        weekStart.setTime(startDay);
        return getWeekStartSeconds(weekStart);
    }

    public static boolean isInCurrentMonth(int secondsUtc) {
        Date target = toDate(secondsUtc);
        // Both bounds come from today's midnight and keep its 00:00 time. The range therefore runs
        // from the 1st at 00:00 inclusive to the 1st of the next month at 00:00 exclusive.
        Date monthStart = getMonthStart(toDate(getDayStartSeconds(getNow())));
        Date monthEnd = getDateAfterOfDay(getMonthEnd(toDate(getDayStartSeconds(getNow()))), 1);

        // Example: while it is March, a target of 1 April 00:00:00 equals monthEnd and returns
        // false, and 31 March 23:59:59 returns true.
        if ((monthStart.compareTo(target) <= 0) && (monthEnd.compareTo(target) > 0)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断时间是否在本周内
     *
     * @return
     */
    public static boolean isInCurrentWeek(int secondsUtc) {
        // Seconds are read as epoch seconds.
        Date target = toDate(secondsUtc);
        Date weekStartDay = getWeekStart(toDate(getDayStartSeconds(getNow())));
        Date weekEndDay = getWeekEnd(toDate(getDayStartSeconds(getNow())));
        // Half-open range from this week's Monday 00:00 up to, but not including, next Monday
        // 00:00. getWeekStart maps Sunday to day 7, so a Sunday belongs to the week that began the
        // previous Monday.
        if (weekStartDay.compareTo(target) <= 0 &&
                weekEndDay.compareTo(target) > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 格式化月日，如12月1日
     *
     * @param millis 毫秒时间戳
     * @return
     */
    public static String formatMonthDayCn(long millis) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(millis);
            // MONTH is zero-based. The + 1 runs as int addition before string concatenation, so
            // November (10) reads "11月".
            return calendar.get(Calendar.MONTH) + 1 + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 格式化月，如12月
     *
     * @param startDay
     * @return
     */
    public static String formatMonthCn(Integer startDay) {
        // Unboxing a null Integer throws NullPointerException. DateFormat.format(Object) accepts a
        // Number as epoch milliseconds, so the boxed Long is formatted directly.
        Long timestamp = startDay * 1000L;
        SimpleDateFormat format = new SimpleDateFormat("M月");
        return format.format(timestamp);
    }

    /**
     * 格式化月日，如12/01
     *
     * @param date
     * @return
     */
    public static String formatMonthDaySlash(Integer date) {
        Long timestamp = date * 1000L;
        SimpleDateFormat format = new SimpleDateFormat("M/dd");
        return format.format(timestamp);
    }

    /**
     * 所在月份的日期范围
     *
     * @param date
     * @return
     */
    public static String formatMonthDayRange(Integer date) {
        // Formats the first and last day of the month that contains the given epoch seconds.
        // Example: any February 2024 second gives "2月01日-2月29日".
        DateFormat f = new SimpleDateFormat("M月dd日");
        String month = f.format(getMonthStart(toDate(date)));
        String month2 = f.format(getMonthEnd(toDate(date)));
        return month + "-" + month2;
    }

    /**
     * 格式化月份和时间
     *
     * @param date
     * @return
     */
    public static String formatMonthAndTime(Integer date) {
        return formatDate(toDate(date), EnumDateFormatter.DATE_MONTH_AND_TIME);
    }

    // ************************************************************************//

    /**
     * 获取年份
     *
     * @param date
     * @return
     */
    public static int getYear(Date date) {
        // formatToInt strips '-', ':' and spaces from the pattern and parses the formatted text as
        // an int.
        return formatToInt(date, EnumDateFormatter.DATE_YEAR_NUM);
    }

    /**
     * 获取传入日期所在月份
     *
     * @param date
     * @return
     */
    public static short getMonthOfYear(Date date) {
        return Short.valueOf(String.valueOf(formatToInt(date, EnumDateFormatter.DATE_MOTH_NUM)));
    }

    /**
     * 获取传入日期所在季度，1-4
     *
     * @param date
     * @return
     */
    public static short getQuarter(Date date) {
        int quarter;
        // Values from 1 to 12 map to quarters three months at a time; any other value gives 0.
        switch (formatToInt(date, EnumDateFormatter.DATE_MOTH_NUM)) {
            case 1:
            case 2:
            case 3:
                quarter = 1;
                break;
            case 4:
            case 5:
            case 6:
                quarter = 2;
                break;
            case 7:
            case 8:
            case 9:
                quarter = 3;
                break;
            case 10:
            case 11:
            case 12:
                quarter = 4;
                break;
            default:
                quarter = 0;
                break;
        }
        return (short) quarter;
    }

    /**
     * 获取传入日期是当月的第几天
     *
     * @param date
     * @return
     */
    public static short getDayOfMonth(Date date) {
        return Short.valueOf(String.valueOf(formatToInt(date, EnumDateFormatter.DATE_DAY_NUM)));
    }

    /**
     * 获取星期
     * 1 周一
     * 传入时间日期,获取在星期几
     *
     * @param date
     * @return
     */
    public static int getWeekdayMondayBased(Date date) {
        // A null date gives 0. Calendar numbers SUNDAY as 1, so it becomes 7 and every other day
        // shifts down by one: MONDAY (2) becomes 1 and SATURDAY (7) becomes 6.
        if (date == null) {
            return 0;
        } else {
            int weekday = getCalendarWeekday(date);
            if (weekday == 1) {
                return 7;
            }
            return weekday - 1;
        }
    }

    /**
     * 获取星期几，1表示周一，7表示周日
     *
     * @param date
     * @return
     */
    public static short getWeekdayMondayBasedShort(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // DAY_OF_WEEK - 1 gives 0 for Sunday, which becomes 7. The result runs Monday = 1 through
        // Sunday = 7, the same as getWeekdayMondayBased.
        int weekday = c.get(Calendar.DAY_OF_WEEK) - 1;
        return Short.valueOf(String.valueOf(weekday != 0 ? weekday : 7));
    }

    /**
     * 调用Calendar类的get(Calendar.DAY_OF_WEEK)方法获得的值与实际中国星期排序的转换
     *
     * @param weekday
     */
    public static int toMondayBasedWeekday(int weekday) {
        // Input is a raw Calendar DAY_OF_WEEK value (1 to 7). Anything outside that range gives 0.
        switch (weekday) {
            case Calendar.SUNDAY:
                weekday = 7;
                break;
            case Calendar.MONDAY:
                weekday = 1;
                break;
            case Calendar.TUESDAY:
                weekday = 2;
                break;
            case Calendar.WEDNESDAY:
                weekday = 3;
                break;
            case Calendar.THURSDAY:
                weekday = 4;
                break;
            case Calendar.FRIDAY:
                weekday = 5;
                break;
            case Calendar.SATURDAY:
                weekday = 6;
                break;
            default:
                weekday = 0;
                break;
        }
        return weekday;
    }

    /**
     * 获取传入日期所在星期，用0表示周日，1表示周一以此类推
     *
     * @param date
     * @return
     */
    public static short getWeekdayIndex(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Sunday = 0 through Saturday = 6, straight from DAY_OF_WEEK - 1.
        return Short.valueOf(String.valueOf((c.get(Calendar.DAY_OF_WEEK) - 1)));
    }

    /**
     * 返回从当前时间起若干天后的日期
     *
     * @param addDays
     * @return
     */
    public static Date getDateAfterDays(int addDays) {
        Date nd = new Date();
        // Adds fixed 24-hour steps in milliseconds. Across a daylight-saving change the wall-clock
        // time can move by an hour, unlike getDateAfterOfDay. Negative values go into the past.
        nd.setTime(System.currentTimeMillis() + addDays * 86400000L);
        return nd;
    }

    // 所在周周一零点的秒数，周日算作上一周
    public static int getWeekStartSeconds(Calendar weekStart) {
        // Stepping back a day before setting MONDAY changes the result only for Sunday.
        // set(DAY_OF_WEEK, MONDAY) resolves within the week defined by the calendar's first day,
        // which comes from the default locale. With a Sunday-first week, Sunday the 8th steps back
        // to Saturday the 7th, and that week's Monday is the 2nd. The caller's Calendar is
        // changed.
        weekStart.add(Calendar.DAY_OF_MONTH, -1);
        weekStart.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        weekStart.set(Calendar.HOUR_OF_DAY, 0);
        weekStart.set(Calendar.MINUTE, 0);
        weekStart.set(Calendar.SECOND, 0);
        weekStart.set(Calendar.MILLISECOND, 0);

        String time = weekStart.getTimeInMillis() + "";
        // For positive millisecond values of ten or more digits, dropping the last three digits
        // equals dividing by 1000. Example: "1700000000000" becomes "1700000000".
        if (time.length() >= 10) {
            time = time.substring(0, time.length() - 3);
        }

        return Integer.valueOf(time);
    }

    /**
     * 格式化睡眠时间
     * xxh xx'xx″
     *
     * @param seconds 传入秒
     * @return
     */
    public static String formatDurationCn(int seconds) {
        String value = "";
        int secondPerSecond = 1;
        int secondsPerMinute = secondPerSecond * 60;
        int secondsPerHour = secondsPerMinute * 60;
        // Splits the seconds into hours, minutes and seconds. The repeated % on the seconds
        // changes nothing once the value is below 60.
        int hour = seconds / secondsPerHour;
        int hourFormat = seconds % secondsPerHour;
        int minute = hourFormat / secondsPerMinute;
        int minuteFormat = hourFormat % secondsPerMinute;
        int second = minuteFormat % secondsPerMinute % secondsPerMinute;

        // The hours part appears only when it is non-zero. Minutes are never padded, because both
        // branches below are the same. Seconds are padded to two digits. Example: 3725 gives "1h
        // 2'05″" and 125 gives "2'05″".
        if (hour != 0) {
            value += hour + "h ";
        }
        if (minute < 10) {
            value = value + minute + "\'";
        } else {
            value = value + minute + "\'";
        }
        if (second < 10) {
            value = value + "0" + second + "″";
        } else {
            value = value + second + "″";
        }
        return value;
    }

    /**
     * 毫秒转换成分钟数
     *
     * @param seconds 毫秒
     * @return
     */
    public static String formatMinutes(long seconds) {
        String value = "";
        try {
            int secondPerSecond = 1;
            int secondsPerMinute = secondPerSecond * 60;
            // The input is divided by 1000 and then by 60, so it is treated as milliseconds
            // despite the parameter name, and the result is truncated. Example: 150000 gives "2".
            int minute = (int) (seconds / 1000L / secondsPerMinute);
            value = minute + "";
        } catch (Exception e) {
            Log.e("DateHelper", e.toString());

        }
        return value;
    }

    /**
     * 格式化睡眠时间
     * xx:xx:xx，不足一小时为xx:xx
     *
     * @param seconds
     * @return
     */
    public static String formatDurationHms(int seconds) {
        // The sign is dropped first, so -125 and 125 format the same.
        seconds = Math.abs(seconds);
        String value = "";
        int secondPerSecond = 1;
        int secondsPerMinute = secondPerSecond * 60;
        int secondsPerHour = secondsPerMinute * 60;
        int hour = seconds / secondsPerHour;
        int hourFormat = seconds % secondsPerHour;
        int minute = hourFormat / secondsPerMinute;
        int minuteFormat = hourFormat % secondsPerMinute;
        int second = minuteFormat % secondsPerMinute % secondsPerMinute;

        // The hours part is left out entirely under one hour, and hours of 100 or more print in
        // full. Example: 3725 gives "01:02:05" and 125 gives "02:05".
        if (hour > 0) {
            if (hour < 10) {
                value = value + "0" + hour + ":";
            } else {
                value = value + hour + ":";
            }
        }
        if (minute < 10) {
            value = value + "0" + minute + ":";
        } else {
            value = value + minute + ":";
        }
        if (second < 10) {
            value = value + "0" + second;
        } else {
            value = value + second;
        }
        return value;
    }

    /**
     * 秒转换成时分
     * xx:xx
     *
     * @param seconds
     * @return
     */
    public static String formatHourMinute(int seconds) {
        seconds = Math.abs(seconds);
        String result = "";
        // Leftover seconds are dropped, not rounded. Example: 3725 gives "01:02" and 90061 gives
        // "25:01".
        int hour = seconds / 3600;
        int mintue = (seconds % 3600) / 60;
        if (hour < 10) {
            // result is a String, so + 0 appends the character "0" instead of adding zero.
            result = result + 0 + hour + ":";
        } else {
            result = result + hour + ":";
        }

        if (mintue < 10) {
            result = result + 0 + mintue;
        } else {
            result = result + mintue;
        }
        return result;
    }

    public static String formatHourMinuteBuilder(int seconds) {
        seconds = Math.abs(seconds);
        String result = "";
        int hour = seconds / 3600;
        int mintue = (seconds % 3600) / 60;

        // Produces the same output as formatHourMinute, written with conditional expressions.
        result += hour < 10 ? "0" + hour + ":" : hour + ":";
        // The conditional mixes a String and an int branch. Either way it is appended to result as
        // text.
        result += mintue < 10 ? "0" + mintue : mintue;

        return result;
    }

    /**
     * 格式化时间，秒数以2000-01-01为基准
     *
     * @param seconds
     * @return
     */
    public static String formatTimeOfDay(int seconds) {
        Calendar calendar = Calendar.getInstance();
        // Shifts the seconds by a fixed millisecond offset so they count from the base named in
        // the doc comment rather than from 1970. The Calendar only wraps the instant, and
        // formatting uses the default zone.
        calendar.setTimeInMillis(seconds * 1000L + 946656000000L);
        SimpleDateFormat sdf = new SimpleDateFormat(EnumDateFormatter.DATE_TIME_HOUR_STR.getFormatter());
        return sdf.format(calendar.getTime());
    }

    /**
     * 格式化分秒
     * xx'xx″
     *
     * @param seconds
     * @return
     */
    public static String formatMinuteSecond(int seconds) {
        String value = "";
        // Minutes are the full count, not capped at 59, and hours are never shown. Example: 3725
        // gives min 62 and second 5, so the result is "62'05″".
        int min = seconds / 60;
        int hourFormat = seconds % 3600;
        int minuteFormat = hourFormat % 60;
        int second = minuteFormat % 60 % 60;
        if (min < 10) {
            value = value + min + "'";
        } else {
            value = value + min + "'";
        }
        if (second < 10) {
            value = value + "0" + second + "″";
        } else {
            value = value + second + "″";
        }
        return value;
    }

    // ==============================================================================

    /**
     * Date类型转图表String标示时间，为空时取当前时间
     *
     * @param date
     * @return
     */
    public static String formatHourShort(Date date) {
        // A null argument formats the current time.
        Date mDate = (date == null) ? new Date() : date;
        return (new SimpleDateFormat(EnumDateFormatter.DATE_TIME_HOUR_SHORT_STR.getFormatter())).format(mDate);
    }

    /**
     * Date类型转图表String标示时间
     *
     * @param date
     * @return
     */
    public static String formatDateHour(Date date) {
        return (new SimpleDateFormat(EnumDateFormatter.DATE_HOUR_STR.getFormatter())).format(date);
    }

    // 获取当前年份
    public static int getCurrentYearNum() {
        // The year text is parsed with Integer.valueOf, which throws NumberFormatException if the
        // pattern produces non-digits.
        return Integer.valueOf(new SimpleDateFormat(EnumDateFormatter.DATE_YEAR_NUM.getFormatter()).format(new Date()));
    }

    public static int getCurrentDateNum() {
        return Integer.valueOf(new SimpleDateFormat(EnumDateFormatter.DATE_NUM.getFormatter()).format(new Date()));
    }

    public static int getDateNum(Date date) {
        return Integer.valueOf(new SimpleDateFormat(EnumDateFormatter.DATE_NUM.getFormatter()).format(date));
    }

    /**
     * Each getCurrent* helper formats the current instant with a new formatter in the default
     * zone; only the pattern differs.
     */
    public static String getCurrentDateDot() {
        return (new SimpleDateFormat(EnumDateFormatter.DATE_DOT_YEAR.getFormatter())).format(new Date());
    }

    public static String getCurrentDateStr() {
        return (new SimpleDateFormat(EnumDateFormatter.DATE_STR.getFormatter())).format(new Date());
    }

    public static String getCurrentDateNumStr() {
        return new SimpleDateFormat(EnumDateFormatter.DATE_NUM.getFormatter()).format(new Date());
    }

    public static String getCurrentDateNum2() {
        return new SimpleDateFormat(EnumDateFormatter.DATE_NUM_2.getFormatter()).format(new Date());
    }

    public static String getCurrentDateTimeNum() {
        return new SimpleDateFormat(EnumDateFormatter.DATE_TIME_NUM.getFormatter()).format(new Date());
    }

    // 获取当前模式的日期时间
    public static String getCurrentDateTimeStr() {
        return new SimpleDateFormat(EnumDateFormatter.DATE_TIME_STR.getFormatter()).format(new Date());
    }

    public static String getCurrentLongNum() {
        return new SimpleDateFormat(EnumDateFormatter.DATE_TIME_LONG_NUM.getFormatter()).format(new Date());
    }

    public static String getCurrentLongStr() {
        return new SimpleDateFormat(EnumDateFormatter.DATE_TIME_LONG_STR.getFormatter()).format(new Date());
    }

    public static String getCurrentHourNum() {
        return new SimpleDateFormat(EnumDateFormatter.DATE_TIME_HOUR_NUM.getFormatter()).format(new Date());
    }

    public static String getCurrentHourStr() {
        return new SimpleDateFormat(EnumDateFormatter.DATE_TIME_HOUR_STR.getFormatter()).format(new Date());
    }

    // 获取当前模式月日时
    public static String getCurrentMonthDayHour() {
        // Month, day and 24-hour hour, each two digits. Example: 5 March at 14:20 gives "030514".
        return new SimpleDateFormat("MMddHH").format(new Date());
    }

    // ==============================================================================

    /**
     * 获取当前时间对象
     *
     * @return
     */
    public static Date getNow() {
        return new Date();
    }

    /**
     * Returns a boxed Long, so callers that unbox it pay the boxing cost.
     */
    public static Long getNowMillis() {
        return getNow().getTime();
    }

    /**
     * 判断是否为闰年
     *
     * @return
     */
    public static boolean isLeapYear(int year) {
        // Gregorian rule: divisible by 4 and not by 100, or divisible by 400. Example: 1900 gives
        // false, 2000 gives true, 2024 gives true.
        if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 返回指定日期月份的天数
     *
     * @param year  年
     * @param month 月
     * @return
     */
    public static int getDaysInMonth(int year, int month) {
        // month is 1-based here. Example: (2024, 2) gives 29 and (2023, 2) gives 28.
        return getMonthLastDayCalendar(year, month).get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 返回指定日期的月份最后一天的Calendar对象
     *
     * @param year  年
     * @param month
     * @return
     */
    public static Calendar getMonthLastDayCalendar(int year, int month) {
        Calendar cal = Calendar.getInstance();
        // clear() resets every field, so the result is midnight on the last day, with no leftover
        // time from now.
        cal.clear();
        cal.set(Calendar.YEAR, year);
        // Calendar months are zero-based. getActualMaximum is read after YEAR and MONTH are set,
        // so it reflects that exact month, leap Februaries included.
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        return cal;
    }


    /**
     * 计算两个日期间隔天数，以各自当天零点计算
     *
     * @param date1
     * @param date2
     * @return
     */
    public static int getDaysDiff(Date date1, Date date2) {
        // Both dates are reduced to local midnight before subtracting, so the time of day does not
        // matter. Example: Mon 23:00 to Wed 01:00 gives 2.
        return getDaysDiffSeconds(getDayStartSeconds(date1), getDayStartSeconds(date2));
    }

    /**
     * 根据日期获得星期
     *
     * @param date
     * @return
     */
    public static int getCalendarWeekday(Date date) {
        // Raw Calendar value: 1 = Sunday through 7 = Saturday, or 0 for null.
        if (date == null) {
            return 0;
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return calendar.get(Calendar.DAY_OF_WEEK);
        }
    }


    /**
     * 返回两个日期相差的月份数
     *
     * @param date1
     * @param date2
     * @return
     */
    public static int getMonthsDiff(Date date1, Date date2) {
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();

        c1.setTime(date1);
        c2.setTime(date2);

        int y1 = c1.get(Calendar.YEAR);
        int y2 = c2.get(Calendar.YEAR);

        // Only year and month fields are compared, so the day of month is ignored. Example: 31 Jan
        // and 1 Feb of one year differ by 1.
        if (y1 == y2) {
            int m1 = c1.get(Calendar.MONTH);
            int m2 = c2.get(Calendar.MONTH);

            return Math.abs(m1 - m2);
        } else {
            // Counts the months left in date1's year plus the months into date2's year, then adds
            // 12 for each full year between them. Example: Nov 2022 to Feb 2024 gives (12-11)+2 +
            // 1*12 = 15. The formula counts forward from the earlier date, so reversed arguments
            // are swapped first.
            if (y1 > y2) {
                return getMonthsDiff(date2, date1);
            }
            int m1 = (12 - (c1.get(Calendar.MONTH) + 1)) + (c2.get(Calendar.MONTH) + 1);
            return (Math.abs(y2 - y1 - 1) * 12) + m1;
        }
    }

    /**
     * 获取月开始时间
     *
     * @param date
     * @return
     */
    public static Date getMonthStart(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Moves to day 1 and keeps the input's time of day.
        c.set(Calendar.DAY_OF_MONTH, c.getActualMinimum(Calendar.DAY_OF_MONTH));
        return c.getTime();
    }


    /**
     * 获取月结束时间
     *
     * @param date
     * @return
     */
    public static Date getMonthEnd(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Moves to the last day of the month and keeps the input's time of day, so this is not the
        // end of that day. isInCurrentMonth depends on passing a midnight here.
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return c.getTime();
    }

    /**
     * 相对当前月偏移若干月的月份第一天和最后一天
     *
     * @param monthOffset 偏移月数
     * @return
     */
    public static Date[] getMonthRange(int monthOffset) {
        Date[] dates = new Date[2];
        try {
            Calendar calendar = Calendar.getInstance();
            // Moves by whole months from the current instant. Setting day 1 afterwards cancels any
            // day clamping, such as 31 March plus one month becoming 30 April.
            calendar.add(Calendar.MONTH, monthOffset);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            dates[0] = calendar.getTime();
            calendar.add(Calendar.MONTH, 1);
            // On the default lenient Calendar, day 0 rolls back to the last day of the previous
            // month. After moving forward a month, that is the last day of the target month.
            // Example: offset 0 in April gives 1 April and 30 April, both at the current time of
            // day.
            calendar.set(Calendar.DAY_OF_MONTH, 0);
            dates[1] = calendar.getTime();
        } catch (Exception e) {
            // If anything throws, entries not yet assigned stay null in the returned two-element
            // array.
            e.printStackTrace();
        }
        return dates;
    }

    /**
     * 年份是否相等
     *
     * @param date1
     * @param date2
     * @return
     */
    public static boolean isSameYear(Date date1, Date date2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTime(date1);

        Calendar c2 = Calendar.getInstance();
        c2.setTime(date2);

        // Compared through Calendar fields in the default zone, so two instants can fall in
        // different years in one zone and the same year in another.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR);
    }

    /**
     * 月份和年份是否相等
     *
     * @param date1
     * @param date2
     * @return
     */
    public static boolean isSameMonth(Date date1, Date date2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTime(date1);

        Calendar c2 = Calendar.getInstance();
        c2.setTime(date2);

        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH);
    }

    /**
     * 判断两个日期是否为同1天
     *
     * @param date1
     * @param date2
     * @return
     */
    public static boolean isSameDay(java.util.Date date1, java.util.Date date2) {
        java.util.Calendar c1 = java.util.Calendar.getInstance();
        c1.setTime(date1);

        java.util.Calendar c2 = java.util.Calendar.getInstance();
        c2.setTime(date2);

        // Year, month and day must all match. Comparing day of month alone would match the same
        // date in different months.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH)
                && c1.get(java.util.Calendar.DAY_OF_MONTH) == c2.get(java.util.Calendar.DAY_OF_MONTH);
    }

    //计算日期天数
    public static int getDaysBetween(Date early, Date late) {
        // The absolute value comes before the division here, which gives the same whole-day count
        // as getDaysDiffSeconds for midnight inputs.
        return Math.abs(getDayStartSeconds(early.getTime()) - getDayStartSeconds(late.getTime())) / secondsPerDay;
    }

    public static String formatDateStr(Date Date) {
        return new SimpleDateFormat(EnumDateFormatter.DATE_STR.getFormatter()).format(Date);
    }

    public static String formatDateNum(Date Date) {
        return new SimpleDateFormat(EnumDateFormatter.DATE_NUM.getFormatter()).format(Date);
    }

    public static String formatDateTime(Date Date) {
        return new SimpleDateFormat(EnumDateFormatter.DATE_TIME_STR.getFormatter()).format(Date);
    }

    public static String formatDateDot(Integer dateStr) {
        // Integer seconds widened to long milliseconds and formatted as the Number overload of
        // DateFormat.format.
        Long timestamp = dateStr * 1000L;
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        return format.format(timestamp);
    }

    /**
     * 两位数补零
     *
     * @param value
     * @return
     */
    public static String padTwoDigits(int value) {
        // Example: 7 gives "07" and 123 gives "123".
        if (value >= 10) {
            return String.valueOf(value);
        }
        return "0" + String.valueOf(value);
    }

    public static String formatHms(int seconds) {
        // Unlike formatDurationHms, hours always appear. Example: 45 gives "00:00:45" and 360000
        // gives "100:00:00".
        int absSeconds = Math.abs(seconds);
        String value = "";
        int hour = absSeconds / 3600;
        int minute = (absSeconds % 3600) / 60;
        int second = ((absSeconds % 3600) % 60) % 60;
        if (hour < 10) {
            value = "0" + hour + ":";
        } else {
            value = hour + ":";
        }
        if (minute < 10) {
            value = value + "0" + minute + ":";
        } else {
            value = value + minute + ":";
        }
        if (second < 10) {
            value = value + "0" + second;
        } else {
            value = value + second;
        }

        return value;
    }

    public static String formatElapsed(long epochTime, Date dateTime) {
        // epochTime is in seconds and the Date is converted to seconds before subtracting.
        // formatHms drops the sign, so order does not matter. Example: 1000 seconds apart gives
        // "00:16:40".
        int dis = (int) (epochTime - (dateTime.getTime() / 1000));
        return formatHms(dis);
    }

    public static java.util.Date parseDateStr(String datestr) {
        return parseDate(datestr, EnumDateFormatter.DATE_STR.getFormatter());
    }

    /**
     * 构造Date对象
     *
     * @param date
     * @return
     */
    public static java.util.Date parseDate(String date, String pattern) {
        Date value = null;
        String defaultPattern = EnumDateFormatter.DATE_TIME_STR.getFormatter();
        // A null pattern falls back to the DATE_TIME_STR pattern.
        if (pattern == null)
            pattern = defaultPattern;

        SimpleDateFormat df = new SimpleDateFormat(pattern);
        try {
            // Parsing failures are logged and the method returns null, so callers must check for
            // null.
            value = df.parse(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    // 返回指定格式的字符串日期
    public static String formatDate(java.util.Date date, EnumDateFormatter format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format.getFormatter());
        return sdf.format(date);
    }

    // 返回指定格式的整数类型日期
    public static int formatToInt(java.util.Date date, EnumDateFormatter format) {
        // Removing separators turns a pattern like "yyyy-MM-dd" into "yyyyMMdd", giving an int
        // such as 20240305. Other characters stay in and make Integer.valueOf throw
        // NumberFormatException. So does a value longer than int's range, such as a full date-time
        // down to seconds.
        SimpleDateFormat sdf = new SimpleDateFormat(format.getFormatter().replace("-", "").replace(":", "").replace(" ", ""));
        return Integer.valueOf(sdf.format(date));
    }

    // 解析字符串日期
    public static Date parseDateTimeSafe(String datestr) {
        Date value = null;
        DateFormat format = new SimpleDateFormat(EnumDateFormatter.DATE_TIME_STR.getFormatter());
        try {
            // On ParseException the method returns null. A null input is not checked here.
            value = format.parse(datestr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return value;
    }

    // 解析字符串日期
    public static Date parseDateOrNull(String datestr) {
        Date value = null;
        // == compares references. An empty string that is a different instance still reaches
        // parse, which throws ParseException and also leaves the result null.
        if (!(datestr == null || datestr == "")) {
            DateFormat format = new SimpleDateFormat(EnumDateFormatter.DATE_STR.getFormatter());
            try {
                value = format.parse(datestr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return value;
    }

    // 解析字符串日期
    public static Date parseDateTime(String datestr) {
        return parseDate(datestr, EnumDateFormatter.DATE_TIME_STR.getFormatter());
    }

    // 指定格式字符串转Date对象
    public static java.util.Date parseDateWithFormat(String datestr, EnumDateFormatter format) {
        // Returns null when the string does not match the enum's pattern.
        java.util.Date value = null;
        DateFormat fm = new SimpleDateFormat(format.getFormatter());
        try {
            value = fm.parse(datestr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return value;
    }

    public static int toSeconds(Date date) {
        // Rounds to the nearest second instead of truncating. Example: 1500 ms gives 2 and 1499 ms
        // gives 1.
        return (int) Math.round(date.getTime() / 1000.0);
    }

    public static int parseToSeconds(String dateStr) {
        // The string must parse with DATE_TIME_STR. Otherwise the null from parseDateWithFormat
        // makes getTime throw NullPointerException.
        return (int) Math.round(parseDateWithFormat(dateStr, EnumDateFormatter.DATE_TIME_STR).getTime() / 1000.0);
    }

    public static int getCurrentTimeSeconds() {
        return DataUtil.roundToInt(getNow().getTime() / 1000L);
    }

    public static int toDaySeconds(Date date) {
        if (date == null)
            return 0;

        java.util.Calendar calender = java.util.Calendar.getInstance();
        calender.setTime(date);
        // Setting YEAR, MONTH and DAY_OF_MONTH to their own values changes nothing. Only the time
        // fields are zeroed.
        calender.set(Calendar.YEAR, calender.get(Calendar.YEAR));
        calender.set(Calendar.MONTH, calender.get(Calendar.MONTH));
        calender.set(Calendar.DAY_OF_MONTH, calender.get(Calendar.DAY_OF_MONTH));
        calender.set(Calendar.HOUR_OF_DAY, 0);
        calender.set(Calendar.MINUTE, 0);
        calender.set(Calendar.SECOND, 0);
        // MILLISECOND is not cleared, but dividing by 1000 drops it for dates after 1970, so the
        // result is still midnight in seconds.
        return (int) (calender.getTime().getTime() / 1000L);
    }

    public static long toDaySecondsLong(Date date) {
        java.util.Calendar calender = java.util.Calendar.getInstance();
        calender.setTime(date);
        // The six-argument set leaves MILLISECOND in place; the division by 1000 below removes it
        // for dates after 1970. A null date is not guarded.
        calender.set(calender.get(java.util.Calendar.YEAR), calender.get(Calendar.MONTH), calender.get(java.util.Calendar.DAY_OF_MONTH), 0, 0, 0);
        date = calender.getTime();

        return date.getTime() / 1000;
    }

    public static int getTodayStartSeconds() {
        Calendar todayStart = Calendar.getInstance();
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        todayStart.set(Calendar.MILLISECOND, 0);
        return (int) (todayStart.getTimeInMillis() / 1000);
    }

    public static int getTodayStartWithOffset() {
        Calendar todayStart = Calendar.getInstance();
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        todayStart.set(Calendar.MILLISECOND, 0);
        // Adds the raw zone offset to today's midnight. Example: in a UTC+8 zone that adds 28800
        // seconds.
        return addTimeZoneOffset((int) (todayStart.getTimeInMillis() / 1000));
    }

    public static Date getDefaultDate() {
        // Parsed with the DATE_STR pattern through parseDateOrNull, so the result is null if that
        // pattern cannot read this string.
        return parseDateOrNull("2001-01-01 00:00:01");
    }

    /**
     * 周的显示文字：一周内为"本周"，否则为该周的日期范围
     *
     * @param thisWeek
     * @return
     */
    public static String getWeekLabel(Calendar thisWeek) {
        Calendar today = Calendar.getInstance();
        // Same Monday calculation as getWeekStartSeconds, and the caller's Calendar is changed in
        // place.
        thisWeek.add(Calendar.DAY_OF_MONTH, -1);
        thisWeek.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        thisWeek.set(Calendar.HOUR_OF_DAY, 0);
        thisWeek.set(Calendar.MINUTE, 0);
        thisWeek.set(Calendar.SECOND, 0);
        thisWeek.set(Calendar.MILLISECOND, 0);

        // Less than seven days between that Monday 00:00 and now gives "this week". A Monday in
        // the future gives a negative difference and also passes.
        if (today.getTimeInMillis() - thisWeek.getTimeInMillis() < 604800000L) {
            return "本周";
        }
        int firstDay = thisWeek.get(Calendar.DAY_OF_MONTH);
        int firstMonth = thisWeek.get(Calendar.MONTH) + 1;

        // Moves one week ahead, then picks Sunday within that week as the calendar's locale
        // defines it. With a Sunday-first week, Monday the 2nd becomes Monday the 9th and then
        // Sunday the 8th, giving "M月2日-M月8日".
        thisWeek.add(Calendar.WEEK_OF_MONTH, 1);
        thisWeek.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);

        int lastDay = thisWeek.get(Calendar.DAY_OF_MONTH);
        int lastMonth = thisWeek.get(Calendar.MONTH) + 1;

        if (firstMonth == lastMonth && firstDay == lastDay) {
            return firstMonth + "月" + firstDay + "日";
        }
        return firstMonth + "月" + firstDay + "日-" + lastMonth + "月" + lastDay + "日";
    }

    /**
     * 判断是否是今天
     *
     * @param dt
     * @return
     */
    public static boolean isToday(int dt) {
        Date date = DateUtils2.toDate(dt);
        // Both dates are reduced to their DATE_NUM integers in the default zone, so any two times
        // on the same local date match.
        if (DateUtils2.formatToInt(date, EnumDateFormatter.DATE_NUM) == DateUtils2.formatToInt(DateUtils2.getNow(), EnumDateFormatter.DATE_NUM))
            return true;
        else
            return false;
    }

    /**
     * 秒数转Date
     *
     * @param integer 总秒数
     * @return
     */
    public static Date toDate(Integer integer) {
        // Unboxing a null Integer throws NullPointerException. Multiplying by 1000L keeps the
        // milliseconds in long range.
        Long timestamp = integer * 1000L;
        return new Date(timestamp);
    }

    /**
     * 格式化周范围，如12/01-12/07
     *
     * @param startDate
     * @return
     */
    public static String formatWeekRange(Integer startDate) {
        DateFormat f = new SimpleDateFormat("M/dd");
        // The start is the Monday of startDate's week, while the end is six days after startDate
        // itself. For a Monday start such as 12/01 this reads "12/01-12/07".
        String monday = f.format(getWeekStart(toDate(startDate)));
        String sunday = f.format(new Date(addDaysSecondsOffset(6, startDate) * 1000L));
        return monday + "-" + sunday;
    }

    /**
     * 格式化开始日期与6天后的日期范围
     *
     * @param startDate
     * @return
     */
    public static String formatMonthRangeFromSeconds(int startDate) {
        // Both ends are formatted with DATE_MONTH_NUM, the start and six days later.
        String month = formatDate(new Date(startDate * 1000L), EnumDateFormatter.DATE_MONTH_NUM);
        String month2 = formatDate(new Date(addDaysSecondsOffset(6, startDate) * 1000L), EnumDateFormatter.DATE_MONTH_NUM);
        return month + "-" + month2;
    }

    /**
     * 获得周的开始时间(周一零点)
     *
     * @param date date
     * @return date
     */
    public static Date getWeekStart(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);

        // Converts to Monday = 1 through Sunday = 7, then steps back dayOfWeek - 1 days. Example:
        // a Sunday (7) goes back 6 days to Monday. Because it uses add, the result does not depend
        // on the locale's first day of week.
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK) - 1;
        if (dayOfWeek == 0) {
            dayOfWeek = 7;
        }

        int num = dayOfWeek;
        c.add(Calendar.DATE, -num + 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);

        return c.getTime();
    }

    /**
     * 获得周的开始时间
     * 以周日为开始
     *
     * @param date date
     * @return date
     */
    public static Date getWeekStartSunday(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Setting the first day to SUNDAY before setting DAY_OF_WEEK picks the Sunday on or before
        // the date. The input's time of day is kept.
        c.setFirstDayOfWeek(Calendar.SUNDAY);
        c.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        return c.getTime();
    }

    /**
     * 获得周的结束时间(下周一零点)
     *
     * @param date date
     * @return date
     */
    public static Date getWeekEnd(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(getWeekStart(date));
        // This week's Monday 00:00 plus seven days is next Monday 00:00, which isInCurrentWeek
        // uses as an exclusive bound.
        c.add(Calendar.DATE, 7);
        return c.getTime();
    }

    /**
     * 以周日为起始，获取下周日
     *
     * @param date
     * @return
     */
    public static Date getNextSunday(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.setFirstDayOfWeek(Calendar.SUNDAY);
        c.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        // The Sunday on or before the date, moved forward seven days, keeping the input's time of
        // day.
        c.add(Calendar.DAY_OF_WEEK, 7);

        return c.getTime();
    }

    /**
     * 以周日为起始，获得周的最后一天(周六)
     *
     * @param date date
     * @return date
     */
    public static Date getSundayOfWeek(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);

        c.setFirstDayOfWeek(Calendar.SUNDAY);
        // Sets SATURDAY, so the result is the last day of the Sunday-first week that contains the
        // date, at the input's time of day.
        c.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        return c.getTime();
    }

    /**
     * 获取一年中的第几周，从0开始
     *
     * @param date
     * @return
     */
    public static int getWeekOfYearIndex(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // WEEK_OF_YEAR depends on the locale's first day of week and minimal days in the first
        // week. Subtracting one makes it zero-based.
        return c.get(Calendar.WEEK_OF_YEAR) - 1;
    }

    /**
     * 指定日期返回几天后的日期和时间
     *
     * @param start
     * @param day
     * @return
     */
    public static java.util.Date getDateAfterOfDay(java.util.Date start, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(start);
        // Calendar.add on DATE moves by calendar days and keeps the wall-clock time across
        // daylight-saving changes, unlike the fixed millisecond step in getDateAfterDays.
        calendar.add(Calendar.DATE, day);
        return calendar.getTime();
    }

    /**
     * 日期描述：今天、昨天、x月x日或完整年月日
     *
     * @param date
     * @param context
     * @return
     */
    public static String getSinceDateStr(Date date, Context context) {
        try {
            Resources resources = context.getResources();
            int today = R.string.today;
            resources.getString(today);
            Calendar todayStart = Calendar.getInstance();
            todayStart.set(Calendar.HOUR_OF_DAY, 0);
            todayStart.set(Calendar.MINUTE, 0);
            todayStart.set(Calendar.SECOND, 0);
            todayStart.set(Calendar.MILLISECOND, 0);
            // Same elapsed and since-midnight values as formatRelativeTime, but anything up to 24
            // hours old reads as today. Example: at 08:00, a time from 20:00 yesterday (12 hours)
            // gives the today string.
            long secondsSinceToday = Calendar.getInstance().getTimeInMillis() / 1000L - todayStart.getTimeInMillis() / 1000L;
            Calendar target = Calendar.getInstance();
            target.setTimeInMillis(date.getTime());
            long elapsed = (Calendar.getInstance().getTimeInMillis() - target.getTimeInMillis()) / 1000L;
            // Older dates in the current year give "M月D日"; other years use the year, month and
            // day-of-month resources. A null context or date throws and is caught below, giving an
            // empty string.
            return elapsed <= 86400L ? context.getResources().getString(today)
                    : elapsed > 86400L && elapsed < secondsSinceToday + 86400L ? context.getResources().getString(R.string.yesterday)
                    : elapsed > secondsSinceToday + 86400L && target.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)
                    ? target.get(Calendar.MONTH) + 1 + "月" + target.get(Calendar.DAY_OF_MONTH) + "日"
                    : target.get(Calendar.YEAR) + context.getString(R.string.year) + (target.get(Calendar.MONTH) + 1)
                    + context.getString(R.string.month) + target.get(Calendar.DAY_OF_MONTH) + context.getString(R.string.day_of_month);
        } catch (Exception e) {
            Log.e("DateHelper", "getSinceDateStr  > " + e.toString());
            return "";
        }
    }

    public static String formatDefault(Date date, String pattern) {
        String result = null;
        String defaultPattern = "yyyy-MM-dd HH:mm:ss";
        // A null pattern falls back to a full date-time pattern. An invalid pattern or a failed
        // format is caught and leaves the result null.
        if (pattern == null)
            pattern = defaultPattern;

        try {
            SimpleDateFormat df = new SimpleDateFormat(pattern);
            result = df.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;

    }

    // 格式化日期-yyyy-MM-dd
    public static String formatDefaultDate(Date date) {
        // The String cast is needed because a bare null would match both formatDate overloads.
        // With a null pattern the result uses "yyyy-MM-dd".
        return formatDate(date, (String) null);
    }

    public static String formatDate(java.util.Date date, String pattern) {
        String result = null;
        String defaultPattern = "yyyy-MM-dd";
        // A null pattern falls back to "yyyy-MM-dd". Any exception from an invalid pattern is
        // caught and the method returns null.
        if (pattern == null)
            pattern = defaultPattern;

        try {
            SimpleDateFormat df = new SimpleDateFormat(pattern);
            result = df.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 格式化时间，秒数以2000-01-01为基准
     *
     * @param seconds
     * @return
     */
    public static String formatHourStrFromSeconds(int seconds) {
        Calendar calendar = Calendar.getInstance();
        // Same computation as formatTimeOfDay: the fixed base offset is added, then the instant is
        // formatted with DATE_TIME_HOUR_STR in the default zone.
        calendar.setTimeInMillis(seconds * 1000L + 946656000000L);
        SimpleDateFormat sdf = new SimpleDateFormat(EnumDateFormatter.DATE_TIME_HOUR_STR.getFormatter());
        return sdf.format(calendar.getTime());
    }

    /**
     * 月份数字，为空时取当前时间
     *
     * @param date
     * @return
     */
    public static String formatMonthNum(Date date) {
        // A null date formats the current month.
        Date dateFormat = (date == null) ? new Date() : date;
        return (new SimpleDateFormat(EnumDateFormatter.DATE_MONTH_NUM.getFormatter())).format(dateFormat);
    }

    // 返回年月日,自定义格式
    public static String formatDateyyyyMMdd(java.util.Date date) {
        return formatDate(date, EnumDateFormatter.DATE_STR);
    }

    public static int getTimeZoneOffset() {
        TimeZone tz = TimeZone.getDefault();
        // getRawOffset excludes daylight saving and is in milliseconds, so dividing by 1000 gives
        // seconds. Example: a UTC+8 zone gives 28800 and a UTC-5 zone gives -18000.
        return tz.getRawOffset() / 1000;
    }
}
