package com.fenvatia.scale.lib.util;

import android.content.Context;
import android.content.res.Resources;

import com.facebook.common.internal.Preconditions;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Every Calendar here comes from Calendar.getInstance(), so fields are read in the default time
 * zone and locale, and each call returns a new instance.
 */
public class DateUtils2 {
	/**
	 * 判断时间大小。只比较年、月、日，不比较时分秒（忽略）。
	 * @param day1
	 * @param day2
	 * @return int 0 等于，1 大于，-1 小于
	 */
	public static int compareDay(Date day1, Date day2) {
		// Null arguments fail fast with a NullPointerException instead of deep inside Calendar.
		Preconditions.checkNotNull(day1);
		Preconditions.checkNotNull(day2);
		
		int result;
		
		Calendar c1 = toCalendar(day1);
		Calendar c2 = toCalendar(day2);
		
		// Fields are compared from the top down, so only the first differing field decides the
		// result.
		if (c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)) {
			if (c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH)) {
				if (c1.get(Calendar.DAY_OF_MONTH) == c2.get(Calendar.DAY_OF_MONTH)) {
					result = 0;
				} else if (c1.get(Calendar.DAY_OF_MONTH) < c2.get(Calendar.DAY_OF_MONTH)) {
					result = -1;
				} else {
					result = 1;
				}
			} else if (c1.get(Calendar.MONTH) < c2.get(Calendar.MONTH)) {
				result = -1;
			} else {
				result = 1;
			}
		} else {
			if (c1.get(Calendar.YEAR) < c2.get(Calendar.YEAR)) {
				result = -1;
			} else {
				result = 1;
			}
		}
		
		return result;
	}
	
	/**
	 * 创建一个月份的日历
	 * @param year 4位数年份
	 * @param month 月份  0 ~ 11, 范围 1-12月
	 * @return Calendar
	 */
	public static Calendar createMonthCalendar(int year, int month) {
		Calendar c = getCurrentCalendar();
		c.set(Calendar.YEAR, year);
		c.set(Calendar.MONTH, month);
		// The day is set to 1 before any field is read. If today were the 31st and month were 1,
		// reading first would roll the date into March.
		resetToFirstDayOfMonth(c);
		return c;
	}
	
	/**
	 * 创建一个日历；时间为当天零点。
	 * @param year 4位数年份
	 * @param month 月份  0 ~ 11, 范围 1-12月
	 * @param day 1~31
	 * @return Calendar
	 */
	public static Calendar createDayCalendar(int year, int month, int day) {
		Calendar c = createMonthCalendar(year, month);
		// Calendar is lenient here, so day 32 of January becomes February 1.
		c.set(Calendar.DAY_OF_MONTH, day);
		return c;
	}

	public static Calendar toCalendar(Date date) {
		Calendar c = getCurrentCalendar();
		c.setTime(date);
		return c;
	}
	/**
	 * 返回指定周起始日的日历；date 为 null 时返回当前时间的默认日历。
	 * @param date 待计算时间
	 * @param firstDayOfWeek 周的第一天，取值如： Calendar.MONDAY
	 * @return Calendar
	 */
	public static Calendar getCalendarWithFirstDay(Date date, int firstDayOfWeek) {
		// When date is null the current time is returned and firstDayOfWeek is not applied.
		Calendar entity = Calendar.getInstance();
		if (date == null) {
			return entity;
		}
		entity.setFirstDayOfWeek(firstDayOfWeek);
		entity.setTime(date);
		return entity;
	}

	/**
	 * 从 整数日期创建calendar
	 * @param dateInt 例如， 20150101
	 * @return Calendar
	 */
	public static Calendar calendarFromDateInt(int dateInt) {
		Calendar calendar = Calendar.getInstance();
		// Only the first eight digits are read: 20150101 gives 2015, month 0, day 1. Shorter
		// values leave today's date. The time of day always stays at the current time.
		String dateStr = dateInt + "";
		if (dateStr.length() >= 8) {
			calendar.set(Calendar.YEAR, Integer.valueOf(dateStr.substring(0, 4))); // year
			calendar.set(Calendar.MONTH, Integer.valueOf(dateStr.substring(4, 6)) - 1); // month (0-11)
			calendar.set(Calendar.DAY_OF_MONTH, Integer.valueOf(dateStr.substring(6, 8))); // day of month
		}
		return calendar;
	}
	
	/**
	 * 创建当前的calendar的copy。
	 * @param calendar Calendar
	 * @return Calendar
	 */
	public static Calendar copyCalendar(Calendar calendar) {
		Calendar c = getCurrentCalendar();
		// Only the instant is copied; the source's time zone and firstDayOfWeek are not carried
		// over.
		c.setTimeInMillis(calendar.getTimeInMillis());
		return c;
	}
	
	/**
	 * 格式化日期，格式示例：2015年1月2日，格式取决于{@link R.string#year}, {@link R.string#month},
	 * {@link R.string#day_of_month} 三个字符串的定义。
	 * @param context 上下文
	 * @param calendar 日历
	 * @param isShowYear 是否显示年份
	 * @return String
	 */
	public static String formatDate(Context context, Calendar calendar, boolean isShowYear) {
		StringBuilder sb = new StringBuilder();
		if (isShowYear) {
			sb.append(calendar.get(Calendar.YEAR)).append(context.getString(R.string.year));
		}
		// MONTH is zero-based, so January is shown as 1.
		sb.append(calendar.get(Calendar.MONTH) + 1).append(context.getString(R.string.month))
		.append(calendar.get(Calendar.DAY_OF_MONTH))
		.append(context.getString(R.string.day_of_month));
		return sb.toString();
	}
	
	/**
	 * 返回时间中所处的一天中的时间段（例如，早晨、中午、下午、晚上等），可选附带 12 小时制的时间。
	 * @param context 上下文
	 * @param calendar 日历
	 * @param isShowTime 是否显示时间
	 * @return String
	 */
	public static String formatTimeOfDay(Context context, Calendar calendar, boolean isShowTime) {
		StringBuilder sb = new StringBuilder();
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		// Bands: 0–4, 5–7, 8–11, 12–13, 14–18 with 18 included, then 19–23.
		if (hour < 5) {
			sb.append(context.getString(R.string.one_day_time_dawn));
		} else if (hour >= 5 && hour < 8) {
			sb.append(context.getString(R.string.one_day_time_morning));
		} else if (hour >= 8 && hour < 12) {
			sb.append(context.getString(R.string.one_day_time_am));
		} else if (hour >= 12 && hour < 14) {
			sb.append(context.getString(R.string.one_day_time_noon));
		} else if (hour >= 14 && hour <= 18) {
			sb.append(context.getString(R.string.one_day_time_pm));
		} else if (hour > 18) {
			sb.append(context.getString(R.string.one_day_time_evening));
		}
		if (isShowTime) {
			// Only hours above 12 are shifted: 13 shows as 1, while 12 and 0 show unchanged.
			sb.append(hour > 12 ? hour - 12 : hour);
			sb.append(":");
			
			int min = calendar.get(Calendar.MINUTE);
			if (min < 10) {
				sb.append(0);
			}
			sb.append(min);
		}
		return sb.toString();
	}
	
	/**
	 * 获取某一天的名称，如：星期一
	 * @param context 上下文
	 * @param dayOfWeek 取值 {@link Calendar#DAY_OF_WEEK}
	 * @return String
	 */
	public static String getWeekdayName(Context context, int dayOfWeek) {
		String name = "";
		Resources res = context.getResources();
		// A value outside SUNDAY..SATURDAY returns an empty string.
		switch (dayOfWeek) {
		case Calendar.MONDAY:
			name = res.getString(R.string.mon1);
			break;
		case Calendar.TUESDAY:
			name = res.getString(R.string.tue1);
			break;
		case Calendar.WEDNESDAY:
			name = res.getString(R.string.wed1);
			break;
		case Calendar.THURSDAY:
			name = res.getString(R.string.thu1);
			break;
		case Calendar.FRIDAY:
			name = res.getString(R.string.fri1);
			break;
		case Calendar.SATURDAY:
			name = res.getString(R.string.sat1);
			break;
		case Calendar.SUNDAY:
			name = res.getString(R.string.sun1);
			break;
		}
		return name;
	}
	
	/**
	 * 获取当前月份，一号的日期。时间为当天零点。
	 * @return Calendar
	 */
	public static Calendar getMonthStart() {
		Calendar c = getCurrentCalendar();
		resetToFirstDayOfMonth(c);
		return c;
	}

	/**
	 * 获取当前月份 最后一天 的日期
	 * @return Calendar
	 */
	public static Calendar getMonthEnd() {
		Calendar c = getCurrentCalendar();
		// Gives midnight at the start of the last day, not the end of it. For February 2016 that
		// is the 29th at 00:00.
		clearTimeOfDay(c);
		c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
		return c;
	}

	/**
	 * 获取指定时间，在一周中的哪一天的索引，可用于根据这个索引获取日期名称
	 * @param date 待计算的时间
	 * @param firstDayOfWeek 周的第一天，可选值如 Calendar.MONDAY
	 * @return int
	 */
	public static int getDayOfWeek(Date date, int firstDayOfWeek) {
		Calendar c = getCalendarWithFirstDay(date, firstDayOfWeek);
		c.setTime(date);
		// DAY_OF_WEEK is the fixed Calendar constant (SUNDAY 1 … SATURDAY 7); firstDayOfWeek only
		// affects week-number fields.
		return c.get(Calendar.DAY_OF_WEEK);
	}
	
	/**
	 * 获取指定年月的实际天数
	 * @param aYear 四位年份
	 * @param aMonth 月份， 0-11
	 * @return int 范围从1~31
	 */
	public static int getDaysInMonth(int aYear, int aMonth) {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.set(Calendar.YEAR, aYear);
		cal.set(Calendar.MONTH, aMonth);
		return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 获取calendar指定月份的实际天数，当calendar=null时，返回 0.
	 * @param c Calendar
	 * @return the actual maximum number of days in the specified Calendar's month.
	 */
	public static int getDaysInMonthOf(Calendar c) {
		if (c == null) {
			return 0;
		}
		return c.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 获取当前月份的实际天数
	 * @return int
	 * @see DateUtils2#getDaysInMonth(int, int)
	 */
	public static int getDaysInCurrentMonth() {
		return getCurrentCalendar().getActualMaximum(Calendar.DAY_OF_MONTH);
	}
	
	/**
	 * 格式化时间，时间格式为 14:08 , 24小时格式，小时不补0（比如 0:00，4:04 等）
	 * @param calendar Calendar
	 * @param isShowTime 是否显示时间
	 * @return time string
	 */
	public static String formatTime(Calendar calendar, boolean isShowTime) {
		StringBuilder sb = new StringBuilder();
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		if (isShowTime) {
			sb.append(hour);
			sb.append(":");

			int min = calendar.get(Calendar.MINUTE);
			if (min < 10) {
				sb.append(0);
			}
			sb.append(min);
		}

		return sb.toString();
	}
	
	/**
	 * 获取当前日历
	 * @return Calendar
	 */
	public static Calendar getCurrentCalendar() {
		return Calendar.getInstance();
	}
	
	/**
	 * 获取一个日期在其所在月份中的周索引
	 * @param c Calendar
	 * @return 日期在其所在月份中第几周
	 */
	public static int getWeekOfMonth(Calendar c) {
		// The result depends on the locale's first day of week and minimal days in the first week.
		return c.get(Calendar.WEEK_OF_MONTH);
	}
	
	/**
	 * 获取该日期是该年第几周
	 * @param c Calendar
	 * @return 日期在其所在年份中第几周
	 */
	public static int getWeekOfYear(Calendar c) {
		// As with WEEK_OF_MONTH, the result follows the locale's week rules.
		return c.get(Calendar.WEEK_OF_YEAR);
	}

	/**
	 * 获取某时间所在的周中，周一和周日的Calendar对象。主要用来实现按周日期筛选。
	 * 其中，第一个元素是周一（开始时间），第二个元素是周日（结束时间）。
	 * @param now 待计算的时间
	 * @return 时间范围，[周一, 周日]
	 */
	public static Calendar[] getWeekRange(Date now) {
		Calendar[] rangeOfWeek = new Calendar[2];

		// 周一
		Calendar weekStart = getCalendarWithFirstDay(now, Calendar.MONDAY);
		// 周日
		Calendar weekEnd = getCalendarWithFirstDay(now, Calendar.MONDAY);
		
		// Both ends keep the time of day of now; nothing is cleared to midnight. A null now gives
		// the current week.
		int dayOfWeek = weekStart.get(Calendar.DAY_OF_WEEK);
		// 距本周周一的偏移天数，周日视为一周的最后一天
		int day = -((dayOfWeek != Calendar.SUNDAY ? dayOfWeek : 8) - Calendar.MONDAY);

		// Wednesday (4) gives -(4 - 2) = -2. Sunday counts as 8, giving -6, so Sunday ends its
		// week instead of starting one.
		weekStart.add(Calendar.DAY_OF_YEAR, day);
		weekEnd.add(Calendar.DAY_OF_YEAR, day);

		// weekEnd is a separate instance, so adding 6 days makes it Sunday without moving
		// weekStart.
		weekEnd.add(Calendar.DAY_OF_YEAR, 6);

		rangeOfWeek[0] = weekStart;
		rangeOfWeek[1] = weekEnd;

		return rangeOfWeek;
	}
	
	/**
	 * 判断两个Calendar时间，是否是同一天.<br>
	 * 只获取年、月、日，进行比较。
	 * @param c1 Calendar
	 * @param c2 Calendar
	 * @return 是否是同一天
	 */
	public static boolean isSameDay(Calendar c1, Calendar c2) {
		// Each calendar's fields are read in its own time zone.
		return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH)
				&& c1.get(Calendar.DAY_OF_MONTH) == c2.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 判断日期是否是昨天
	 * @param date Date
	 * @return 是否是昨天
	 */
	public static boolean isYesterday(Date date) {
		Preconditions.checkNotNull(date);
		Calendar c = toCalendar(date);
		Calendar yesterday = getCurrentCalendar();
		// Adding -1 to DAY_OF_MONTH also crosses month and year boundaries, e.g. March 1 becomes
		// February 28 or 29.
		yesterday.add(Calendar.DAY_OF_MONTH, -1);
		return isSameDay(c, yesterday);
	}
	
	/**
	 * 返回两个日期之间的天数。
	 * @param olderDate 开始时间
	 * @param newerDate 结束时间
	 * @return 两个日期之间的天数
	 */
	public static int getDaysBetween(Date olderDate, Date newerDate) {
		Calendar fromDate = toCalendar(olderDate);
		Calendar toDate = toCalendar(newerDate);
		
		// Only the order of the instants is checked; the same day at different times returns 0.
		if (fromDate.getTimeInMillis() > toDate.getTimeInMillis()) {
			throw new IllegalArgumentException(String.format(Locale.getDefault(),
					"newerDate must newer than olderDate : olderDate(%d), newerDate(%d)", 
					fromDate.getTimeInMillis(), toDate.getTimeInMillis()));
		}
		
		int days = 0;
		int fromDayOfYear = fromDate.get(Calendar.DAY_OF_YEAR);
		int toDayOfYear = toDate.get(Calendar.DAY_OF_YEAR);
		
		int fromYear = fromDate.get(Calendar.YEAR);
		int toYear = toDate.get(Calendar.YEAR);
		if (fromYear != toYear) {
			for (int i = fromYear; i < toYear; i++) {
				if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) {
					days += 366;
				} else {
					days += 365;
				}
			}
			// Whole years are added, then the day-of-year difference. 2015-12-31 to 2016-01-01
			// gives 365 + (1 - 365) = 1.
			days += (toDayOfYear - fromDayOfYear);
		} else {
			days += (toDayOfYear - fromDayOfYear);
		}
		return days;
	}
	
	/**
	 * 清除时间中的“时分秒”（设置成0），时间设置成0点0分0秒。
	 * @param c Calendar
	 */
	public static void clearTimeOfDay(Calendar c) {
		c.set(Calendar.MILLISECOND, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MINUTE, 0);
		// HOUR_OF_DAY is used, so afternoon times are cleared too.
		c.set(Calendar.HOUR_OF_DAY, 0);
	}

	/**
	 * 设置时间为这个月的第一天的零点时间。
	 * @param c Calendar
	 */
	public static void resetToFirstDayOfMonth(Calendar c) {
		clearTimeOfDay(c);
		c.set(Calendar.DAY_OF_MONTH, 1);
	}
}
