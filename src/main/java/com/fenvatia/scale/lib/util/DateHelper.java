/*
 * Static helpers that convert between Date, Calendar, int epoch seconds and formatted strings,
 * mostly by building a new SimpleDateFormat from an EnumDateFormatter pattern on each call. All
 * calendar work goes through Calendar.getInstance(), so day starts, weekdays and week boundaries
 * follow the device's default time zone and locale. The parse helpers print failures and return
 * null, while helpers that turn a parse result or formatted text into a number use it directly and
 * throw on bad input. Several methods build on one another through int seconds, e.g. daysBetween
 * combines dayStartSecondsOf and daysBetweenSeconds.
 */
package com.fenvatia.scale.lib.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

@SuppressLint("SimpleDateFormat")
public final class DateHelper {
    /**
     * Hour and day lengths in seconds, shared by the day-difference and duration helpers below.
     */
    public static final int SECONDS_PER_HOUR = 3600;
    public static final int SECONDS_PER_DAY  = 86400;

    /**
     * A null pattern falls back to DATE_TIME_STR; any exception, such as a null string or an
     * invalid pattern, is printed and the method returns null.
     */
    public static Date parseDateWithPattern(final String dateString, String pattern) {
        Date res = null;
        try {
            if (pattern == null) {
                pattern = EnumDateFormatter.DATE_TIME_STR.getFormatter();
            }

            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            res = sdf.parse(dateString);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Labels date relative to now: up to 24 hours ago (a future date gives a negative difference
     * and also lands there) is the today string; up to 24 hours plus the time since today's
     * midnight is the yesterday string; older dates in the current year give month and day;
     * anything else gives year, month and day with resource unit strings. Any exception, such as a
     * null date or ctx, is logged and returns an empty string.
     */
    public static String formatSinceDate(Date date, Context ctx) {
        try {
            String yesterday = ctx.getResources().getString(R.string.today);

            Calendar c = Calendar.getInstance();
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            // Seconds elapsed since local midnight, e.g. 36000 at 10:00, so at that time a date 30
            // hours old (108000 s) is under 86400 + 36000 = 122400 and is labelled yesterday.
            long today = Calendar.getInstance().getTimeInMillis() / 1000 - c.getTimeInMillis() / 1000;

            Calendar time1 = Calendar.getInstance();
            time1.setTimeInMillis(date.getTime());

            long todatimeDates = (Calendar.getInstance().getTimeInMillis() - time1.getTimeInMillis()) / 1000;

            if (todatimeDates <=  (1L * 24 * 60 * 60)) {
                yesterday = ctx.getResources().getString(R.string.today);
            } else if (todatimeDates > (1L * 24 * 60 * 60) && todatimeDates < (1L * 24 * 60 * 60 + today)) {
                yesterday = ctx.getResources().getString(R.string.yesterday);
            } else if (todatimeDates > 1L * 24 * 60 * 60 + today && time1.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
                // Unlike the last branch, this one uses fixed unit characters rather than resource
                // strings.
                yesterday = (time1.get(Calendar.MONTH) + 1) + "月" + time1.get(Calendar.DAY_OF_MONTH) + "日";
            } else {
                yesterday = time1.get(Calendar.YEAR) + ctx.getString(R.string.year) + (time1.get(Calendar.MONTH) + 1)
                        + ctx.getString(R.string.month) + time1.get(Calendar.DAY_OF_MONTH) + ctx.getString(R.string.day_of_month);
            }
            return yesterday;
        } catch (Exception e) {
            Log.e("DateHelper", "getSinceDateStr  > " + e.toString());
            return "";
        }
    }

    public static String formatDateNum(Date date) {
        return new SimpleDateFormat(EnumDateFormatter.DATE_NUM.getFormatter()).format(date);
    }

    /**
     * Mutates the caller's calendar. It steps back one day and then sets Monday within that
     * calendar week, so with Sunday-first week fields a Sunday resolves to the Monday before it
     * while a Monday keeps its own date; the time is then cleared to 00:00:00.000.
     */
    public static String formatWeekRange(Calendar mCalendar) {
        Calendar oldCal = Calendar.getInstance();
        mCalendar.add(Calendar.DAY_OF_MONTH, -1);
        mCalendar.set(Calendar.DAY_OF_WEEK, 2);
        mCalendar.set(Calendar.HOUR_OF_DAY, 0);
        mCalendar.set(Calendar.MINUTE, 0);
        mCalendar.set(Calendar.SECOND, 0);
        mCalendar.set(Calendar.MILLISECOND, 0);
        // The limit is 60 * 1000 * 60 * 24 * 7 = 604,800,000 ms, which still fits in int; a Monday
        // less than seven days before now returns the fixed this-week label instead of a range.
        if (oldCal.getTimeInMillis() - mCalendar.getTimeInMillis() < 60 * 1000 * 60 * 24 * 7) {
            return "本周";
        }
        int startDate = mCalendar.get(Calendar.DATE);
        int startMonth = mCalendar.get(Calendar.MONTH) + 1;

        // Moves one week ahead and sets Sunday in that week, so with Sunday-first weeks the end is
        // the Sunday six days after the start Monday.
        mCalendar.add(Calendar.WEEK_OF_MONTH, 1);
        mCalendar.set(Calendar.DAY_OF_WEEK, 1);
        int endDate = mCalendar.get(Calendar.DATE);
        int endMonth = mCalendar.get(Calendar.MONTH) + 1;

        if (startMonth == endMonth && startDate == endDate) {
            return startMonth + "月" + startDate + "日";
        } else {
            return startMonth + "月" + startDate + "日" + "-" + endMonth + "月" + endDate + "日";
        }
    }

    /**
     * A null pattern defaults to a full date-time pattern; any failure, such as a null date, is
     * printed and returns null.
     */
    public static String formatDateTimePattern(Date date, String pattern) {
        String returnValue = null;
        try {
            if (pattern == null) {
                pattern = "yyyy-MM-dd HH:mm:ss";
            }
            SimpleDateFormat df = new SimpleDateFormat(pattern);
            returnValue = df.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (returnValue);
    }

    /**
     * Same as formatDateTimePattern except that a null pattern defaults to a date-only pattern.
     */
    public static String formatDateWithPattern(Date date, String pattern) {
        String returnValue = null;
        try {
            if (pattern == null) {
                pattern = "yyyy-MM-dd";
            }
            SimpleDateFormat df = new SimpleDateFormat(pattern);
            returnValue = df.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (returnValue);
    }

    /**
     * Adds a fixed 86,400,000 ms per day to the current instant, unlike addDays, which adds
     * calendar days in the default zone; negative days go back in time.
     */
    public static Date dateAfterDays(int days) {
        Date date = new Date();
        date.setTime(System.currentTimeMillis() + 86400000L * days);
        return date;
    }

    /**
     * The DATE_NUM output must be all digits within int range, otherwise Integer.valueOf throws
     * NumberFormatException.
     */
    public static int dateNumAsInt(Date date) {
        return Integer.valueOf(new SimpleDateFormat(EnumDateFormatter.DATE_NUM.getFormatter()).format(date));
    }

    public static String nowDateTimeLongNum() {
        return new SimpleDateFormat(EnumDateFormatter.DATE_TIME_LONG_NUM.getFormatter()).format(new Date());
    }

    public static Date secondsToDate(Integer seconds) {
       // The Integer is unboxed and widened to long before the multiply, so large values don't
       // overflow; a null argument throws NullPointerException.
       Long d = Long.valueOf(seconds) * 1000;
       return new Date(d);
    }

    public static int dateToSeconds(Date date) {
        // Rounds to the nearest second, e.g. 1500 ms gives 2, then narrows to int, which holds
        // seconds up to 2,147,483,647.
        return (int) Math.round(date.getTime() / 1000.0);
    }

    public static int startOfTodaySeconds() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return (int) (cal.getTimeInMillis() / 1000);
    }

    /**
     * Treats seconds as an offset from a fixed base instant in milliseconds, widening to long
     * before multiplying by 1000; formatSecondsHourTime below does exactly the same.
     */
    public static String formatSecondsHour(int seconds) {
        long start = 946656000000L;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(start + ((long) seconds) * 1000);
        return new SimpleDateFormat(EnumDateFormatter.DATE_TIME_HOUR_STR.getFormatter()).format(c.getTime());
    }

    public static String formatSecondsHourTime(int seconds) {
        long start = 946656000000L;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(start + ((long) seconds) * 1000);
        return new SimpleDateFormat(EnumDateFormatter.DATE_TIME_HOUR_STR.getFormatter()).format(c.getTime());
    }

    public static int daysToSecondsAdd(int days, int seconds) {
        // days * 86400 is computed in int, so more than about 24,855 days overflows.
        return days * 24 * 60 * 60 + seconds;
    }

    public static int daysToSecondsSubtract(int days, int seconds) {
        return seconds - days * 24 * 60 * 60;
    }

    /**
     * 天数到秒数
     * @param days
     * @param seconds
     * @return
     */
    public static int daysToSeconds(int days, int seconds) {
        // Same arithmetic as daysToSecondsAdd; formatWeekRange(int) calls it with 6 to reach the
        // week's last day.
        return days * 24 * 60 * 60 + seconds;
    }

    /**
     * 时间毫秒转分钟
     * @param mil
     * @return
     */
    public static String millisToMinutes(long mil) {
        String dateString = "";
        try {
            // Truncates toward zero, e.g. 119999 ms gives 1 minute.
            int date = (int) (mil / 1000 / 60);
            dateString = date + "";
        } catch (Exception e) {
            Log.e("DateHelper", e.toString());
            return "";
        }
        return dateString;
    }

    /**
     * The six-argument set clears hour, minute and second but leaves MILLISECOND as it was;
     * dividing by 1000 drops that leftover part.
     */
    public static long startOfDaySeconds(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        Date min = cal.getTime();
        return min.getTime() / 1000;
    }

    public static int timeZoneOffsetSeconds() {
        TimeZone tz = TimeZone.getDefault();
        // Uses the raw offset only, so daylight-saving time is not included; a UTC+8 zone gives
        // 28800.
        return tz.getRawOffset() / 1000;
    }

    public static int addTimezoneOffset(int seconds) {
        return seconds + timeZoneOffsetSeconds();
    }

    /**
     * Date 转 String
     * @param date
     * @return
     */
    public static String formatDateOnly(Date date) {
        return new SimpleDateFormat(EnumDateFormatter.DATE_STR.getFormatter()).format(date);
    }

    /**
     * String 转 Date
     * @param dateString
     * @see Date
     * @return
     */
    public static Date parseDate(String dateString) {
        // Null input returns null without parsing; unparseable input is printed and also returns
        // null.
        Date oldDate = null;
        if (dateString != null && dateString != "") {
            SimpleDateFormat sdf = new SimpleDateFormat(EnumDateFormatter.DATE_STR.getFormatter());
            try {
                oldDate = sdf.parse(dateString);
            } catch (ParseException e) {
                oldDate = null;
                e.printStackTrace();
            }
        }
        return oldDate;
    }
    
    public static int todayNumInt() {
        return Integer.valueOf(new SimpleDateFormat(EnumDateFormatter.DATE_NUM.getFormatter()).format(new Date()));
    }

    public static Long nowTimeMillis() {
        return now().getTime();
    }

    public static Date defaultDate() {
        // Goes through parseDate and its DATE_STR pattern; DateFormat.parse ignores any text after
        // the part the pattern consumes.
        return parseDate("2001-01-01 00:00:01");
    }

    /**
     * Only ParseException is caught here, so a null string throws instead of returning null.
     */
    public static Date parseDateQuietly(String dateString) {
        Date date = null;
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                EnumDateFormatter.DATE_TIME_STR.getFormatter());
        try {
            date = dateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Local midnight of the day holding epochMilli, in seconds; dayStartSecondsOf and
     * daysBetweenDates rely on it.
     */
    public static int startOfDaySecondsOf(long epochMilli) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(epochMilli));
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return (int) (cal.getTimeInMillis() / 1000);
    }

    public static int dayStartSeconds(Date d) {
        // Null returns 0. The YEAR, MONTH and DAY_OF_MONTH lines set those fields to their current
        // values; milliseconds are not cleared, but the division by 1000 drops them.
        if (d == null) {
            return 0;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        cal.set(Calendar.YEAR, cal.get(Calendar.YEAR));
        cal.set(Calendar.MONTH, cal.get(Calendar.MONTH));
        cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH));
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        return (int) (cal.getTime().getTime() / 1000);
    }

    public static int dayStartSecondsOf(Date d) {
        return startOfDaySecondsOf(d.getTime());
    }

    public static int daysBetweenDates(Date from, Date to) {
        int fromSec = startOfDaySecondsOf(from.getTime());
        int toSec = startOfDaySecondsOf(to.getTime());
        // Rounds the absolute midnight-to-midnight difference, so a 23- or 25-hour day across a
        // daylight-saving change still counts as one day, e.g. 90000 / 86400 ≈ 1.04 gives 1.
        return (int) Math.round(Math.abs(fromSec - toSec) / (double) SECONDS_PER_DAY);
    }

    public static int dayStartFromSeconds(int seconds) {
        Calendar cal = Calendar.getInstance();
        // Multiplying by 1000L widens to long before the product can overflow int.
        cal.setTime(new Date(seconds * 1000L));
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return (int) (cal.getTimeInMillis() / 1000);
    }

    /**
     * Compares local year, month and day of month, so two instants one second apart across local
     * midnight give false.
     */
    public static boolean isSameDay(int seconds1, int seconds2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(new Date(seconds1 * 1000L));
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(new Date(seconds2 * 1000L));
        boolean sameYear = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
        boolean sameMonth = sameYear && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH);
        boolean sameDay = sameMonth && cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);
        return sameDay;
    }

    /**
     * Truncates instead of rounding, e.g. 169200 s (47 hours) gives 1; the absolute value makes
     * argument order irrelevant.
     */
    public static int daysBetweenSeconds(int from, int to) {
        int diff = to - from;
        int days = diff / SECONDS_PER_DAY;
        return Math.abs(days);
    }

    /**
     * Formats the absolute value as HH:mm with seconds dropped; hours don't wrap at 24, e.g. 90061
     * gives 25:01.
     */
    public static String formatDurationClock(int seconds) {
        seconds = Math.abs(seconds);
        int h = seconds / SECONDS_PER_HOUR;
        int m = (seconds % SECONDS_PER_HOUR) / 60;
        String texth;
        String textm;
        String thetime;
        if (h < 10) {
            texth = "0" + h + ":";
        } else {
            texth = h + ":";
        }
        if (m < 10) {
            textm = "0" + m;
        } else {
            textm = m + "";
        }
        thetime = texth + textm;
        return thetime;
    }

    /**
     * Hours appear only when nonzero and minutes only when nonzero, while seconds are always two
     * digits, e.g. 3725 gives 1h 2'05''. Unlike the clock formatters it takes no absolute value,
     * so negative input gives negative parts.
     */
    public static String formatDurationHm(int duration) {
        int hour = duration / 3600;
        int min = (duration % 3600) / 60;
        int second = ((duration % 3600) % 60) % 60;

        String time = "";
        if (hour != 0) {
            time += hour + "h" + " ";
        }
        if (min != 0) {
            time += min + "'";
        }
        if (second < 10) {
            time += "0" + second + "''";
        } else {
            time += "" + second + "''";
        }
        return time;
    }

    /**
     * Zero-pads each part to at least two digits, e.g. 3725 gives 01:02:05 and 90061 gives
     * 25:01:01.
     */
    public static String formatDurationHms(int seconds) {
        seconds = Math.abs(seconds);
        int h = seconds / SECONDS_PER_HOUR;
        int m = (seconds % SECONDS_PER_HOUR) / 60;
        int s = (seconds % SECONDS_PER_HOUR) % 60 % 60;
        String texth;
        String textm;
        String thetime;
        String texts;
        if (h < 10) {
            texth = "0" + h + ":";
        } else {
            texth = h + ":";
        }
        if (m < 10) {
            textm = "0" + m + ":";
        } else {
            textm = m + ":";
        }
        if (s < 10) {
            texts = "0" + s;
        } else {
            texts = s + "";
        }
        thetime = texth + textm + texts;
        return thetime;
    }

    public static int parseTimestampSeconds(String timestamp) {
        // The input must match DATE_TIME_STR; a failed parse yields null and the getTime call then
        // throws NullPointerException.
        Date date = parseDateWithFormat(timestamp,
                EnumDateFormatter.DATE_TIME_STR);
        return (int) Math.round(date.getTime() / 1000.0);
    }

    public static String formatDateTimeStr(Date date) {
        return new SimpleDateFormat(EnumDateFormatter.DATE_TIME_STR.getFormatter()).format(date);
    }

    @SuppressLint("SimpleDateFormat")
    public static Date parseDateWithFormat(String dateString,
                                           EnumDateFormatter formatter) {
        // 根据传入的派出格式化 重新构建 日期类  返回具体的时间日期
        Date date = null;
        DateFormat formatOfString = new SimpleDateFormat(formatter.getFormatter());
        try {
            date = formatOfString.parse(dateString);
        } catch (ParseException e) {
            date = null;
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Maps Calendar's Sunday = 1 … Saturday = 7 to Monday = 1 … Sunday = 7; null gives 0.
     */
    public static int weekdayIndex(Date date) {
        if (date == null) {
            return 0;
        }
        int d = dayOfWeek(date);
        return d == Calendar.SUNDAY ? 7 : d - 1;
    }

    /**
     * Because daysBetweenSeconds truncates, a 23-hour day across a daylight-saving change gives 0
     * here, while daysBetweenDates rounds it to 1.
     */
    public static int daysBetween(Date date1, Date date2) {
        return daysBetweenSeconds(dayStartSecondsOf(date1),
                dayStartSecondsOf(date2));
    }

    /**
     * Returns the first and last day of the month addMonth months from now, both keeping the
     * current time of day; any exception leaves the array slots null.
     */
    public static Date[] monthRange(int addMonth) {
        Date[] range = new Date[2];
        try {
            Calendar cal = Calendar.getInstance();

            // add months
            cal.add(Calendar.MONTH, addMonth);

            // set to first day
            cal.set(Calendar.DATE, 1);
            Date dateStart = cal.getTime();

            cal.add(Calendar.MONTH, 1);// add 1 months

            // set to last day
            cal.set(Calendar.DATE, 0);
            Date dateEnd = cal.getTime();
            range[0] = dateStart;
            range[1] = dateEnd;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return range;
    }

    public static String formatMonthNum(Date date) {
        // 若为空取当前时间
        if (date == null) {
            date = new Date();
        }
        SimpleDateFormat dateFormatter = new SimpleDateFormat(EnumDateFormatter.DATE_MONTH_NUM.getFormatter());
        return dateFormatter.format(date);
    }

    public static String formatDateTimeHourShort(Date date) {
        // 若为空取当前时间
        if (date == null) {
            date = new Date();
        }
        return new SimpleDateFormat(EnumDateFormatter.DATE_TIME_HOUR_SHORT_STR.getFormatter()).format(date);
    }

    /**
     * Returns Calendar's 1 (Sunday) to 7 (Saturday); null gives 0.
     */
    public static int dayOfWeek(Date date) {
        if (date == null) {
            return 0;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.DAY_OF_WEEK);
    }

    public static int daysInMonth(int year, int month) {
        // month is 1-based; monthCalendar leaves the calendar on that month's last day, so its
        // DATE is the month length, e.g. 29 for a leap-year February.
        int days = monthCalendar(year, month).get(Calendar.DATE);
        return days;
    }

    public static String nowDateNum() {
        return new SimpleDateFormat(EnumDateFormatter.DATE_NUM.getFormatter()).format(new Date());
    }

    public static String nowDateNum2() {
        return new SimpleDateFormat(EnumDateFormatter.DATE_NUM_2.getFormatter()).format(new Date());
    }

    public static String nowDateStr() {
        return new SimpleDateFormat(EnumDateFormatter.DATE_STR.getFormatter()).format(new Date());
    }

    public static String nowDateTimeStr() {
        return new SimpleDateFormat(EnumDateFormatter.DATE_TIME_STR.getFormatter()).format(new Date());
    }

    public static String nowDateTimeNum() {
        return new SimpleDateFormat(EnumDateFormatter.DATE_TIME_NUM.getFormatter()).format(new Date());
    }

    public static String nowDateTimeHour() {
        return new SimpleDateFormat(EnumDateFormatter.DATE_TIME_HOUR_STR.getFormatter()).format(new Date());
    }

    public static String nowDateTimeLongStr() {
        return new SimpleDateFormat(EnumDateFormatter.DATE_TIME_LONG_STR.getFormatter()).format(new Date());
    }

    public static String nowMonthDayHour() {
        return new SimpleDateFormat("MMddHH").format(new Date());
    }

    public static Date parseDateTime(String dateTimeString) {
        return parseDateWithPattern(dateTimeString, EnumDateFormatter.DATE_TIME_STR.getFormatter());
    }

    public static int nowSeconds() {
        return DataConvertUtils.roundToInt(now().getTime() / 1000L);
    }

    public static Date parseDateStr(String dateStr) {
        return parseDateWithPattern(dateStr, EnumDateFormatter.DATE_STR.getFormatter());
    }

    public static String nowDateTimeHourNum() {
        return new SimpleDateFormat(EnumDateFormatter.DATE_TIME_HOUR_NUM.getFormatter()).format(new Date());
    }

    /**
     * With Sunday as first day the week runs Sunday to Saturday, so a Sunday maps forward to the
     * next day's Monday; the time of day is kept.
     */
    public static Date weekMondayDate(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);// 初始化日期
        cal.setFirstDayOfWeek(Calendar.SUNDAY);// 设置周日为一周的第一天
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        return cal.getTime();
    }

    /**
     * The Sunday on or before date within the same Sunday-first week, keeping the time of day.
     */
    public static Date weekSundayDate(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);// 初始化日期
        cal.setFirstDayOfWeek(Calendar.SUNDAY);// 设置周日为一周的第一天
        cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        return cal.getTime();
    }

    /**
     * The Saturday on or after date within the same Sunday-first week.
     */
    public static Date weekSaturdayDate(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);// 初始化日期
        cal.setFirstDayOfWeek(Calendar.SUNDAY);// 设置周日为一周的第一天
        cal.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        return cal.getTime();
    }

    /**
     * Adds calendar days, so the local time of day is kept across daylight-saving changes;
     * negative values go back.
     */
    public static Date addDays(Date date, int addDays) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);// 初始化日期
        cal.add(Calendar.DATE, addDays);
        return cal.getTime();
    }

    /**
     * Seven days after weekMondayDate, so a Sunday input yields the Monday eight days later.
     */
    public static Date nextWeekMonday(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(weekMondayDate(date));// 初始化日期
        cal.add(Calendar.DATE, 7);//后一周
        return cal.getTime();
    }

    public static Date lastDayOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);// 初始化日期
        // Keeps the time of day; getActualMaximum gives 28 to 31 depending on month and year.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return calendar.getTime();
    }

    public static short dayNumShort(Date date) {
        // Narrows the int from formatDateAsInt to short by way of its string form; a value outside
        // short range throws NumberFormatException.
        return Short.valueOf(String.valueOf(formatDateAsInt(date, EnumDateFormatter.DATE_DAY_NUM)));
    }

    public static byte parseByteFromType(EnumDateType typeEnum) {
        String dateValue;
        // The current date formatted with the type's pattern must be digits within -128..127 or
        // Byte.valueOf throws NumberFormatException.
        dateValue = new SimpleDateFormat(typeEnum.getFormatter()).format(new Date());
        return Byte.valueOf(dateValue);
    }

    public static short monthNumShort(Date date) {
        return Short.valueOf(String.valueOf(formatDateAsInt(date, EnumDateFormatter.DATE_MOTH_NUM)));
    }


    public static int formatDateAsInt(Date date, EnumDateFormatter formatPattern) {
        String pattern = formatPattern.getFormatter();
        // Strips '-', ':' and spaces so the output is digits only, e.g. a pattern yyyy-MM-dd
        // becomes yyyyMMdd; output above int range or with other characters still throws
        // NumberFormatException.
        pattern = pattern.replace("-", "").replace(":", "").replace(" ", "");
        SimpleDateFormat df = new SimpleDateFormat(pattern);
        return Integer.valueOf(df.format(date));
    }

    /**
     * Monday = 1 … Sunday = 7 like weekdayIndex, but without its null check.
     */
    public static short isoWeekdayShort(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int day = cal.get(Calendar.DAY_OF_WEEK) - 1;
        return Short.valueOf(String.valueOf(day == 0 ? 7 : day));
    }


    public static Calendar monthCalendar(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() resets every field, time included, so the result is local midnight; month is
        // 1-based and converted to Calendar's 0-based value before getActualMaximum is evaluated
        // for that year and month.
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return calendar;
    }

    public static short quarterOfYear(Date date) {
        short quarterOfYear = 0;
        // Values 1 to 12 map to quarters 1 to 4 in groups of three; any other value returns 0.
        switch (formatDateAsInt(date, EnumDateFormatter.DATE_MOTH_NUM)) {
            case 1:
            case 2:
            case 3:
                quarterOfYear = 1;
                break;
            case 4:
            case 5:
            case 6:
                quarterOfYear = 2;
                break;
            case 7:
            case 8:
            case 9:
                quarterOfYear = 3;
                break;
            case 10:
            case 11:
            case 12:
                quarterOfYear = 4;
                break;
            default:
                break;
        }
        return quarterOfYear;
    }

    public static short zeroBasedWeekday(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Sunday = 0 … Saturday = 6.
        return Short.valueOf(String.valueOf(cal.get(Calendar.DAY_OF_WEEK) - 1));
    }

    /**
     * Mutates cal the same way as formatWeekRange: back one day, then Monday of that week at
     * 00:00:00.000.
     */
    public static int weekStartTimestamp(Calendar cal) {
        cal.add(Calendar.DATE, -1);
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);

        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        String dateString = cal.getTimeInMillis() + "";
        // Dropping the last three characters divides by 1000 for values of at least 10 digits;
        // shorter values are returned unchanged, still in milliseconds.
        if (dateString.length() >= 10) {
            dateString = dateString.substring(0, dateString.length() - 3);
        }
        return Integer.valueOf(dateString);
    }


    public static int weekOfYear(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Calendar's WEEK_OF_YEAR minus one, so the first week is 0; numbering follows the default
        // locale.
        return cal.get(Calendar.WEEK_OF_YEAR) - 1;
    }

    public static int weekStartSecondsOf(Date date) {
        // Null returns 0; otherwise a copy-free calendar is built here, so the caller's date is
        // not touched.
        if (date == null) {
            return 0;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return weekStartTimestamp(cal);
    }

    public static int yearNum(Date date) {
        return formatDateAsInt(date, EnumDateFormatter.DATE_YEAR_NUM);
    }

    public static String formatWeekRange(int startSeconds) {
        String weekRange = "";
        Date startDate = new Date(startSeconds * 1000L);
        String startDateStr = formatDateWith(startDate,
                EnumDateFormatter.DATE_MONTH_NUM);
        // End is six days after startSeconds; both ends are formatted with DATE_MONTH_NUM and
        // joined by '-'.
        int endSeconds = daysToSeconds(6, startSeconds);
        Date endDate = new Date(endSeconds * 1000L);
        String endDateStr = formatDateWith(endDate,
                EnumDateFormatter.DATE_MONTH_NUM);
        weekRange = startDateStr + "-" + endDateStr;
        return weekRange;
    }

    public static String formatDateWith(Date date, EnumDateFormatter type) {
        return new SimpleDateFormat(type.getFormatter()).format(date);
    }

    public static Date now() {
        return new Date();
    }

    public static String formatDay(Date date) {
        return formatDateWithPattern(date, null);
    }

    public static String formatTimeDifference(long startSeconds, Date endDate) {
        long endSeconds = endDate.getTime() / 1000l;
        // startSeconds minus endDate's seconds; formatDurationHms takes the absolute value, so
        // either order gives the same text, e.g. start 100 with an end at 3825 s gives -3725 and
        // prints 01:02:05.
        int interval = (int) (startSeconds - endSeconds);
        return formatDurationHms(interval);
    }

    public static String formatDateHour(Date date) {
        return new SimpleDateFormat(EnumDateFormatter.DATE_HOUR_STR.getFormatter()).format(date);
    }

    public static int todayDayStart() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        // Adds the raw offset to local midnight: in UTC+8, local midnight is 16:00 UTC of the
        // previous day, and adding 28800 gives 00:00 UTC of the local date.
        return addTimezoneOffset((int) (cal.getTimeInMillis() / 1000));
    }

    public static int dayStartYearNum() {
        return Integer.valueOf(new SimpleDateFormat(EnumDateFormatter.DATE_YEAR_NUM.getFormatter()).format(new Date()));
    }

    public static String formatDateStr(Date date) {
        return new SimpleDateFormat(EnumDateFormatter.DATE_STR.getFormatter()).format(date);
    }

    // 小于 10 时补前导零
    public static String padTwoDigits(int value) {
        if (value >= 10) {
            return String.valueOf(value);
        }
        return "0" + String.valueOf(value);
    }

    public static boolean isLeapYear(int year) {
        // && binds tighter than ||, so this reads (divisible by 4 and not by 100) or divisible by
        // 400; 100 gives false and 400 gives true.
        return year % 4 == 0 && year % 100 != 0 || year % 400 == 0;
    }
}
