/*
 * Computes day, week, month and year boundaries as epoch seconds or Calendar objects. It also
 * converts between Date, milliseconds and yyyyMMdd integers, compares days, and builds localized
 * date, weekday and time-of-day text from string resources. The boundary methods that return
 * seconds set fields on the Calendar they are given, so a caller that still needs the original
 * value should pass the result of copyCalendar. Every Calendar created here comes from
 * Calendar.getInstance, so it uses the default time zone and locale. getCalendarOfMonth and
 * getCalendarOfDay build on resetToMonthStart and clearTime. getDateIntFromDate writes a day as a
 * yyyyMMdd int, which getCalendarByDateInt and getCalendarFromIntDate read back.
 */
package com.fenvatia.utils.common;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateUtils;

import com.facebook.common.internal.Preconditions;
import com.fenvatia.maiutils.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CalendarUtil {

	/**
	 * 返回日期中的月份最后一天的时间戳(时间设置为一天的最后一刻:时分秒为23:59:59)
	 */
	public static int getMonthEndSeconds(Calendar cal) {
		// 获取当前月的最大日期
		cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
		// Sets fields on the caller's calendar, so after the call it points at the last
		// millisecond of its month. getActualMaximum reads the calendar's current month, e.g.
		// February gives 28 or 29 depending on the year.
		cal.set(Calendar.HOUR_OF_DAY, 23);
		cal.set(Calendar.MINUTE, 59);
		cal.set(Calendar.SECOND, 59);
		cal.set(Calendar.MILLISECOND, 999);
		// Dividing milliseconds by 1000 drops the sub-second part, and the int cast holds seconds
		// only up to Integer.MAX_VALUE.
		return (int) (cal.getTimeInMillis() / 1000);
	}

	/**
	 * 返回日期中的月份最后一天的时间戳(时间设置为一天的开始时刻:时分秒为00:00:00)
	 */
	public static int getMonthEndStartSeconds(Calendar cal) {
		// 获取当前月的最大日期
		cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
		// This is the same last day as getMonthEndSeconds but at midnight, so on a day without a
		// clock change the two results differ by 86399 seconds.
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return (int) (cal.getTimeInMillis() / 1000);
	}

	/**
	 * 返回日期中的月份第一天的时间戳(时间设置为一天的开始时刻:时分秒为00:00:00)
	 */
	public static int getMonthStartSeconds(Calendar cal) {
		// Moves to day 1 and clears the time, changing the argument in place like the other
		// boundary methods.
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return (int) (cal.getTimeInMillis() / 1000);
	}

	/**
	 * 格式化时间成字符串形式
	 */
	public static String formatTime(Calendar cal, boolean needYear) {
		// Only the needYear branch writes anything, so with false the result is an empty string.
		// The hour is in 24-hour form without padding and the minute is padded, e.g. 9:05 and
		// 21:30.
		StringBuilder sb = new StringBuilder();
		int h = cal.get(Calendar.HOUR_OF_DAY);
		if (needYear) {
			sb.append(h);
			sb.append(":");
			int m = cal.get(Calendar.MINUTE);
			if (m < 10)
				sb.append(0);
			sb.append(m);
		}

		return sb.toString();

	}

	/**
	 * 获取当前时间的日历
	 */
	public static Calendar getCalendarNow() {
		// Each call returns a new instance at the current instant, so callers may change it
		// freely.
		Calendar cal = Calendar.getInstance();
		return cal;
	}
	/**
	 * 返回本周日(以周一为首日)结束时刻23:59:59的时间戳
	 */
	public static int getWeekEndSeconds(Calendar calendar) {
		// Maps Calendar's Sunday=1..Saturday=7 onto Monday=1..Sunday=7 so the week ends on Sunday.
		// For example Wednesday (4) gives day 3 and the add moves 4 days forward, while Sunday
		// gives 7 and moves 0.
		int day = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		if (day == 0)
			day = 7;

		// add carries across month and year ends, e.g. a Friday on the 30th of a 30-day month
		// moves 2 days to the 2nd of the next month.
		calendar.add(Calendar.DATE, -(day) + 7);
		calendar.set(Calendar.HOUR_OF_DAY, 23);
		calendar.set(Calendar.MINUTE, 59);
		calendar.set(Calendar.SECOND, 59);
		calendar.set(Calendar.MILLISECOND, 999);

		return (int) (calendar.getTimeInMillis() / 1000);
	}

	/**
	 * The result depends on the calendar's firstDayOfWeek, so a calendar from
	 * getCalendarWithFirstDay with MONDAY can report a different week than a default one.
	 */
	public static int getWeekOfMonth(Calendar calendar) {
		return calendar.get(Calendar.WEEK_OF_MONTH);

	}

	/*
	 * 返回年份中的某一周
	 */
	public static int getWeekOfYear(Calendar calendar) {
		// The week settings of the calendar decide the number, and days near the turn of the year
		// can count as week 1 of the adjacent year.
		return calendar.get(Calendar.WEEK_OF_YEAR);
	}

	/**
	 * 获得本周一到周日 结束时间为本周日 set为本周一
	 */
	public static Calendar[] getWeekRange(Date date) {
		// Two instances are needed because each is moved separately. Both keep the time of day of
		// date, and a null date yields the current time.
		Calendar monday = getCalendarWithFirstDay(date, Calendar.MONDAY);
		Calendar sunday = getCalendarWithFirstDay(date, Calendar.MONDAY);

		int dayOfMondayWeek = 0;
		int dayOfWeek = monday.get(Calendar.DAY_OF_WEEK);
		// Sunday (1) counts as 8, so it falls in the week of the preceding Monday.
		if (dayOfWeek == 1) {
			dayOfMondayWeek = 8;
		} else {
			dayOfMondayWeek = dayOfWeek;
		}

		// Offset back to Monday, from 0 to -6, e.g. Friday (6) gives -4 and Sunday gives -6.
		int mondayPlus = -(dayOfMondayWeek-2);
		
		monday.add(Calendar.DAY_OF_YEAR, mondayPlus);
		// Sunday is reached by first moving back to Monday and then 6 days forward, e.g. a Friday
		// goes back 4 days and then ends 2 days after the start.
		sunday.add(Calendar.DAY_OF_YEAR, mondayPlus);
		sunday.add(Calendar.DAY_OF_YEAR, 6);

		return new Calendar[] { monday, sunday };
	}

	/**
	 * 返回本周一(以周一为首日)开始时刻00:00:00的时间戳
	 */

	public static int getWeekStartSeconds(Calendar calendar) {
		// Uses the same Monday-based numbering as getWeekEndSeconds, and adding 1 minus day lands
		// on Monday. For example Wednesday (day 3) moves back 2 days and Sunday (day 7) moves back
		// 6.
		int day = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		if (day == 0)
			day = 7;

		calendar.add(Calendar.DATE, -(day) + 1);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);

		return (int) (calendar.getTimeInMillis() / 1000);

	}
	/**
	 * 返回日期中的年最后一个月的时间戳(月份最后一天的时间戳)
	 */
	public static int getYearEndSeconds(Calendar calendar) {
		// Month 11 is December because Calendar months start at 0. The maximum day is read after
		// the month is set, so the last day used is 31.
		calendar.set(Calendar.MONTH, 11);
		//获取当前月的最大日期
		calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		calendar.set(Calendar.HOUR_OF_DAY, 23);
		calendar.set(Calendar.MINUTE, 59);
		calendar.set(Calendar.SECOND, 59);
		calendar.set(Calendar.MILLISECOND, 999);
		return (int) (calendar.getTimeInMillis() / 1000);
	}

	/**
	 * 返回日期中的年第一个月的时间戳(月份第一天的时间戳)
	 */
	public static int getYearStartSeconds(Calendar calendar) {
		// Month 0, day 1 and a cleared time give the first instant of the calendar's year; the
		// argument is changed in place.
		calendar.set(Calendar.MONTH, 0);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return (int) (calendar.getTimeInMillis() / 1000);
	}

	/**
	 * 检查是否是在同一天
	 */
	public static boolean isSameDay(Calendar day1, Calendar day2) {
		// Only calendar fields are compared, so different times on the same date match. Each
		// calendar reads its fields in its own time zone, so the same instant held in two zones
		// may compare unequal.
		return day1.get(Calendar.YEAR) == day2.get(Calendar.YEAR) && day1.get(Calendar.MONTH) == day2.get(Calendar.MONTH)
				&& day1.get(Calendar.DAY_OF_MONTH) == day2.get(Calendar.DAY_OF_MONTH);
	}
	/**
	 * 是否是昨天
	 */
	public static boolean isYesterday(Date date) {
		// A null date throws NullPointerException before any calendar is built.
		Preconditions.checkNotNull(date);

		Calendar calendarYesterday = getCalendarNow();
		// add also moves the month and year back, so on the 1st the comparison is against the
		// previous month's last day.
		calendarYesterday.add(Calendar.DAY_OF_MONTH, -1);
		Calendar calendarDate = getCalendarFromDate(date);

		return isSameDay(calendarDate, calendarYesterday);
	}
	/**
	 * 获取两个时间相隔的天数
	 */
	public static int getDaysBetween(Date olderDate, Date newerDate) {
		// The result counts changes of calendar date, not elapsed 24-hour spans, e.g. 23:00 and
		// 01:00 the next day give 1.
		Calendar cOlder = getCalendarFromDate(olderDate);
		Calendar cNewer = getCalendarFromDate(newerDate);

		long t1 = cOlder.getTimeInMillis();
		long t2 = cNewer.getTimeInMillis();
		// Equal instants pass this check and give 0; only an older date later than the newer one
		// throws.
		if (t1 > t2) {
			throw new IllegalArgumentException(String.format(Locale.getDefault(), "newerDate must newer than olderDate : olderDate(%d), newerDate(%d)",
					cOlder.getTimeInMillis(), cNewer.getTimeInMillis()));
		}

		int days = 0;
		int d1 = cOlder.get(Calendar.DAY_OF_YEAR);
		int d2 = cNewer.get(Calendar.DAY_OF_YEAR);
		int y1 = cOlder.get(Calendar.YEAR);
		int y2 = cNewer.get(Calendar.YEAR);
		// Across years, the full lengths of years y1 to y2-1 are summed and the day-of-year
		// difference corrects for the partial years. For example, day 360 of a 365-day year to day
		// 5 of the next gives 365 + (5 - 360) = 10.
		if (y1 != y2) {
			for (int y = y1; y < y2; y++) {
				if (y % 4 == 0 && y % 100 != 0 || y % 400 == 0)
					days += 366;
				else
					days += 365;
			}
			days += (d2 - d1);
		} else {
			days = d2 - d1;
		}
		return days;
	}

	/**
	 * 将时分秒,毫秒域清零
	 */
	public static void clearTime(Calendar c) {
		// Only the time fields change; the date, zone and week settings stay as they were.
		c.set(Calendar.MILLISECOND, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.HOUR_OF_DAY, 0);
	}
	/**
	 * 重置到月份起始(1号)
	 */
	public static void resetToMonthStart(Calendar c) {
		// Month and year are left as they are, so the result is midnight on day 1 of the
		// calendar's current month.
		clearTime(c);
		c.set(Calendar.DAY_OF_MONTH, 1);
	}
	/**
	 * 判断是某天在另一天之前或之后
	 */
	public static int compareDay(Date date1, Date date2) {
		// Both arguments must be non-null; a null throws NullPointerException here.
		Preconditions.checkNotNull(date1);
		Preconditions.checkNotNull(date2);

		Calendar day1 = getCalendarFromDate(date1);
		Calendar day2 = getCalendarFromDate(date2);

		// Compares the year, then the month, then the day, so the time of day never affects the
		// result.
		if (day1.get(Calendar.YEAR) == day2.get(Calendar.YEAR)) {
			if (day1.get(Calendar.MONTH) == day2.get(Calendar.MONTH)) {
				if (day1.get(Calendar.DAY_OF_MONTH) == day2.get(Calendar.DAY_OF_MONTH)) {
					// 同一天
					return 0;
				} else if (day1.get(Calendar.DAY_OF_MONTH) < day2.get(Calendar.DAY_OF_MONTH)) {
					// day1在day2之前
					return -1;
				} else {
					// day1在day2之后
					return 1;
				}
			} else if (day1.get(Calendar.MONTH) < day2.get(Calendar.MONTH)) {
				return -1;
			} else
				return 1;
		} else if (day1.get(Calendar.YEAR) < day2.get(Calendar.YEAR))
			return -1;
		else
			return 1;
	}

	/**
	 * 将dataInt还原为CalendarInt
	 */
	public static Calendar getCalendarByDateInt(int dataInt) {
		// Reads the int as decimal text yyyyMMdd, e.g. month digits 03 become Calendar.MONTH 2.
		// Fewer than 8 digits make substring throw StringIndexOutOfBoundsException. The result has
		// its time cleared, unlike getCalendarFromIntDate.
		String str = String.valueOf(dataInt);
		String yearStr = str.substring(0, 4);
		String monthStr = str.substring(4, 6);
		int month = Integer.valueOf(monthStr) - 1;
		String dateStr = str.substring(6, 8);

		Calendar cal = CalendarUtil.getCalendarOfDay(Integer.valueOf(yearStr), month, Integer.valueOf(dateStr));

		return cal;
	}
	/**
	 * 获取某月的第1天
	 */
	public static Calendar getCalendarOfMonth(int year, int month) {
		// month is zero-based as in Calendar.MONTH. Starting from now, only the year, the month
		// and day 1 are replaced, and the time is cleared.
		Calendar cal_monthStart = getCalendarNow();
		cal_monthStart.set(Calendar.YEAR, year);
		cal_monthStart.set(Calendar.MONTH, month);
		resetToMonthStart(cal_monthStart);
		return cal_monthStart;
	}

	/**
	 * 获取某年某月的某天
	 */
	public static Calendar getCalendarOfDay(int year, int month, int day) {
		Calendar cal_monthStart = getCalendarOfMonth(year, month);
		// Days outside the month are not rejected but carried over by the lenient default
		// calendar, e.g. day 31 in a 30-day month becomes the 1st of the next month.
		cal_monthStart.set(Calendar.DAY_OF_MONTH, day);
		return cal_monthStart;
	}

	/**
	 * 获取毫秒时间戳的TimeZone日历
	 */
	public static Calendar getCalendarFromMillis(long millis) {
		// Uses the default time zone, so the fields give local time for the given epoch
		// milliseconds.
		Calendar calendar = getCalendarNow();
		calendar.setTimeInMillis(millis);
		return calendar;
	}
	/**
	 * 获取当前时区的日历
	 */
	public static Calendar getCalendarFromDate(Date date) {
		Calendar calendar = getCalendarNow();

		calendar.setTime(date);
		return calendar;
	}

	/**
	 * 获取日期的Calendar，设置当前日期星期第一天是Monday或其他
	 */
	public static Calendar getCalendarWithFirstDay(Date date, int calendarFirstDay) {
		// A null date returns the current time and skips the first-day setting. The first day of
		// the week changes WEEK_OF_MONTH and WEEK_OF_YEAR but not the DAY_OF_WEEK values.
		Calendar calendar = Calendar.getInstance();
		if (date == null) {
			return calendar;
		}

		calendar.setFirstDayOfWeek(calendarFirstDay);
		calendar.setTime(date);
		return calendar;
	}


	/**
	 * 获取整型代表的日期Calendar
	 */
	public static Calendar getCalendarFromIntDate(int dataInt) {
		// With fewer than 8 digits the current instant is returned unchanged. Otherwise only the
		// year, month and day are replaced, so the current time of day stays and digits after the
		// eighth are ignored.
		Calendar cal = Calendar.getInstance();
		String str = dataInt + "";
		if (str.length() >= 8) {
			String yearStr = str.substring(0, 4);
			String monthStr = str.substring(4, 6);
			String dateStr = str.substring(6, 8);

			cal.set(Calendar.YEAR, Integer.valueOf(yearStr));
			int month = Integer.valueOf(monthStr);
			cal.set(Calendar.MONTH, month - 1);
			cal.set(Calendar.DAY_OF_MONTH, Integer.valueOf(dateStr));
		}
		return cal;
	}

	/**
	 * 复制日期, 复制后的精度毫秒级
	 */
	public static Calendar copyCalendar(Calendar calendar) {
		// Only the instant is copied; the copy takes the default time zone, locale and first day
		// of week, not those of the source.
		Calendar copy = Calendar.getInstance();
		copy.setTimeInMillis(calendar.getTimeInMillis());

		return copy;
	}


	/**
	 * 获取可读日期文本
	 */
	public static String formatDate(Context context, Calendar cal, boolean needYear) {
		StringBuilder sb = new StringBuilder();

		// Each number is followed by its resource suffix: the optional year, then the 1-based
		// month, then the day, none of them zero-padded.
		if (needYear) {
			sb.append(cal.get(Calendar.YEAR));
			sb.append(context.getString(R.string.year));
		}
		int month = cal.get(Calendar.MONTH) + 1;
		sb.append(month);
		sb.append(context.getString(R.string.month));

		sb.append(cal.get(Calendar.DAY_OF_MONTH));
		sb.append(context.getString(R.string.day_of_month));

		return sb.toString();
	}
	/**
	 * 获取可读时段文本
	 */
	public static String formatTimeOfDay(Context context, Calendar cal, boolean needYear) {
		StringBuilder sb = new StringBuilder();

		// The hour falls into one of six ranges, 0-4, 5-7, 8-11, 12-13, 14-18 and 19-23, and each
		// range picks one string resource.
		int one_day_hour = cal.get(Calendar.HOUR_OF_DAY);

		if (one_day_hour < 5) {
			sb.append(context.getString(R.string.one_day_time_dawn));
		} else if (one_day_hour >= 5 && one_day_hour < 8) {
			sb.append(context.getString(R.string.one_day_time_morning));
		} else if (one_day_hour >= 8 && one_day_hour < 12) {
			sb.append(context.getString(R.string.one_day_time_am));
		} else if (one_day_hour >= 12 && one_day_hour < 14) {
			sb.append(context.getString(R.string.one_day_time_noon));
		} else if (one_day_hour >= 14 && one_day_hour <= 18) {
			sb.append(context.getString(R.string.one_day_time_pm));
		} else if (one_day_hour > 18) {
			sb.append(context.getString(R.string.one_day_time_evening));
		}

		if (needYear) {
			// Hours above 12 are shown minus 12, so 13 gives 1 while 12 and 0 stay as they are.
			// The minute is padded to two digits.
			sb.append(one_day_hour > 12 ? one_day_hour - 12 : one_day_hour);
			sb.append(":");
			int m = cal.get(Calendar.MINUTE);
			if (m < 10)
				sb.append(0);
			sb.append(m);
		}

		return sb.toString();
	}

	public static String getWeekdayShortName(Context context, int weekDay) {
		String dayName = "";
		Resources resources = context.getResources();
		// The Calendar constants 1 (Sunday) to 7 (Saturday) select a resource; any other value
		// returns the empty string.
		switch (weekDay) {
		case Calendar.SUNDAY:
			dayName = resources.getString(R.string.sun1);
			break;
		case Calendar.MONDAY:
			dayName = resources.getString(R.string.mon1);
			break;
		case Calendar.TUESDAY:
			dayName = resources.getString(R.string.tue1);
			break;
		case Calendar.WEDNESDAY:
			dayName = resources.getString(R.string.wed1);
			break;
		case Calendar.THURSDAY:
			dayName = resources.getString(R.string.thu1);
			break;
		case Calendar.FRIDAY:
			dayName = resources.getString(R.string.fri1);
			break;
		case Calendar.SATURDAY:
			dayName = resources.getString(R.string.sat1);
			break;
		}
		return dayName;
	}

	public static String getWeekdayText(Context context, int weekDay) {
		String dayName = "";
		Resources resources = context.getResources();
		// Maps the seven Calendar weekday constants to other resources in the same way as
		// getWeekdayShortName; values outside 1 to 7 return an empty string.
		switch (weekDay) {
		case Calendar.SUNDAY:
			dayName = resources.getString(R.string.day_of_month);
			break;
		case Calendar.MONDAY:
			dayName = resources.getString(R.string.one);
			break;
		case Calendar.TUESDAY:
			dayName = resources.getString(R.string.two);
			break;
		case Calendar.WEDNESDAY:
			dayName = resources.getString(R.string.three);
			break;
		case Calendar.THURSDAY:
			dayName = resources.getString(R.string.four);
			break;
		case Calendar.FRIDAY:
			dayName = resources.getString(R.string.five);
			break;
		case Calendar.SATURDAY:
			dayName = resources.getString(R.string.six);
			break;
		}
		return dayName;
	}

	public static Calendar getMonthStartCalendar() {
		// Gives midnight on day 1 of the current month in the default time zone.
		Calendar cal = getCalendarNow();
		resetToMonthStart(cal);

		return cal;
	}


	public static Calendar getMonthEndCalendar() {
		Calendar calendar = getCalendarNow();
		// The time is cleared before moving to the last day of the month, so the result is the
		// start of that day, not its end.
		clearTime(calendar);
		calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		return calendar;
	}


	/**
	 * 以“年月日”拼接为int型整数，按传入的Calendar类型时区取值
	 */
	public static int getDateInt(Calendar calendar) {
		// Goes through Date, so the fields are read in the default time zone even when the given
		// calendar uses another one.
		return getDateIntFromDate(calendar.getTime());
	}

	/**
	 * 以“年月日”拼接为int型整数，按传入的Date类型时区取值
	 */
	public static int getDateIntFromDate(Date date) {
		// A month of 3 and a day of 5 are padded to 03 and 05 and appended after the year, giving
		// an 8-digit yyyyMMdd int. A null date gives today's value.
		Calendar cal = getCalendarWithFirstDay(date, Calendar.MONDAY);
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DAY_OF_MONTH);
		StringBuilder weightSB = new StringBuilder();
		weightSB.append(year);
		if (month < 10) {
			weightSB.append(0);
		}
		weightSB.append(month);
		if (day < 10) {
			weightSB.append(0);
		}
		weightSB.append(day);
		return Integer.valueOf(weightSB.toString());
	}

	/**
	 * 将时间调整到一天的结束时刻:23:59:59
	 */
	public static int getDayEndSeconds(Calendar calendar) {
		// Changes the argument in place and returns the last whole second of that day.
		calendar.set(Calendar.HOUR_OF_DAY, 23);
		calendar.set(Calendar.MINUTE, 59);
		calendar.set(Calendar.SECOND, 59);
		calendar.set(Calendar.MILLISECOND, 999);
		return (int) (calendar.getTimeInMillis() / 1000);
	}

	/**
	 * 获取某个日期是星期几，firstDay表示各国定义每周第一天为周日还是周一，1为周日，2为周一
	 */
	public static int getDayOfWeek(Date date, int firstDay) {
		// DAY_OF_WEEK stays Sunday=1..Saturday=7 whatever firstDay is, because firstDay only
		// changes week numbering.
		Calendar currentDate = getCalendarWithFirstDay(date, firstDay);
		currentDate.setTime(date);
		return currentDate.get(Calendar.DAY_OF_WEEK);
	}

	/**
	 * 调整到某日某天的结束时刻:23:59:59
	 */
	public static Calendar getEndOfDayAfterDays(Calendar cal, int deviationDay) {
		// Works on a new calendar, so cal is not changed. The lenient calendar carries a
		// DAY_OF_YEAR past the year's end, e.g. day 364 + 3 in a 365-day year lands on day 2 of
		// the next year, and negative offsets move back.
		Calendar calendarLastDay = Calendar.getInstance();
		calendarLastDay.setTime(cal.getTime());
		calendarLastDay.set(Calendar.DAY_OF_YEAR, calendarLastDay.get(Calendar.DAY_OF_YEAR) + deviationDay);
		calendarLastDay.set(Calendar.HOUR_OF_DAY, 23);
		calendarLastDay.set(Calendar.MINUTE, 59);
		calendarLastDay.set(Calendar.SECOND, 59);
		calendarLastDay.set(Calendar.MILLISECOND, 999);
		return calendarLastDay;
	}

	/**
	 * 调整到某日某天的开始时刻:00:00:00
	 */
	public static Calendar getStartOfDayAfterDays(Calendar cal, int deviationDay) {
		// Shifts the day the same way as getEndOfDayAfterDays and then sets midnight, so
		// deviationDay 1 gives the start of the next day.
		Calendar calendarNextDay = Calendar.getInstance();
		calendarNextDay.setTime(cal.getTime());
		calendarNextDay.set(Calendar.DAY_OF_YEAR, calendarNextDay.get(Calendar.DAY_OF_YEAR) + deviationDay);
		calendarNextDay.set(Calendar.HOUR_OF_DAY, 0);
		calendarNextDay.set(Calendar.MINUTE, 0);
		calendarNextDay.set(Calendar.SECOND, 0);
		calendarNextDay.set(Calendar.MILLISECOND, 0);
		return calendarNextDay;
	}

	/**
	 * 调整时间到一天的开始时刻:00:00:00
	 */
	public static int getDayStartSeconds(Calendar cal) {
		// Changes the argument in place and returns the first second of that day.
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return (int) (cal.getTimeInMillis() / 1000);
	}

	/**
	 * 获取一个月的最大天数（如二月份可能是28天）
	 */
	public static int getMaxDayOfMonth(int year, int month) {
		// Day 1 is set so that the current day of the month cannot push the date into the next
		// month. month is zero-based, e.g. month 1 in a leap year gives 29.
		Calendar rightNow = Calendar.getInstance();
		rightNow.set(Calendar.DAY_OF_MONTH, 1);
		rightNow.set(Calendar.YEAR, year);
		rightNow.set(Calendar.MONTH, month);
		return rightNow.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 当前时间月最大天数
	 */
	public static int getMaxDayOfCalendarMonth(Calendar c) {
		// A null calendar returns 0 instead of throwing.
		if (c == null) {
			return 0;
		}
		return c.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	
	
	public static int getCurrentMonthMaxDay() {
		Calendar calendarNow = getCalendarNow();
		return calendarNow.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	
	/**
	 * 按是否显示年、月、日格式化日期文本
	 */
	public static String formatDateText(Context context, Calendar cal, boolean showDayMonth, boolean showMonth, boolean showYear) {
		// Only five flag combinations produce text; every other combination, including all false,
		// returns an empty string.
		int flags = 0;

		if (showDayMonth && !showMonth && !showYear) {
			// 显示年
			flags = DateUtils.FORMAT_SHOW_YEAR;
			return DateUtils.formatDateTime(context, cal.getTimeInMillis(), flags);
		}
		if (showDayMonth && showMonth && !showYear) {
			// 显示年月
			flags = DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_SHOW_YEAR;
			return DateUtils.formatDateTime(context, cal.getTimeInMillis(), flags);
		}
		if (showDayMonth && showMonth && showYear) {
			// 显示年月日
			flags = DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_YEAR;
			return DateUtils.formatDateTime(context, cal.getTimeInMillis(), flags);
		}

		if (!showDayMonth && showMonth && !showYear) {
			// 显示月
			SimpleDateFormat formatMonth = new SimpleDateFormat("MMM", Locale.getDefault());
			String monthStr = formatMonth.format(cal.getTime());
			return monthStr;
		}


		if (!showDayMonth && showMonth && showYear) {
			// 显示月日
			flags = DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_DATE;
			return DateUtils.formatDateTime(context, cal.getTimeInMillis(), flags);
		}

		return "";
	}

}
