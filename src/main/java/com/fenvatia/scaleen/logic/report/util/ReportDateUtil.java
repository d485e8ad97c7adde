/*
 * Converts between Calendar/Date values and the integer keys and labels the reports use: yyyyMMdd
 * day keys, yyyyMMddHH hour keys, yyyyMM month keys, and epoch-second keys for the Monday that
 * opens a week. The elapsed-count methods other than monthsBetween return 1 when the end is not
 * after the start, and otherwise return the whole units elapsed plus 2. weekIndexSince,
 * getWeekStartKey, formatWeekTitle and daysBetween change fields of the Calendar passed in, so
 * callers that need it afterwards must pass a copy. Many Date-taking methods build a fresh
 * Calendar and return 0 or an empty string for null.
 */
package com.fenvatia.scaleen.logic.report.util;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.CommonUtils;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ReportDateUtil {

	/**
	 *计算时间差，获取第几周
	 */
	public static int weekIndexSince(Calendar startTime,Calendar endTime){
		 // This changes the caller's endTime. Stepping back one day before setting Monday matters
		 // where the calendar's week begins on Sunday: an end date on Sunday then resolves to the
		 // Monday six days earlier instead of the next day.
		 endTime.add(Calendar.DAY_OF_MONTH, -1);
		 endTime.set(Calendar.DAY_OF_WEEK, endTime.MONDAY);
         endTime.set(Calendar.HOUR_OF_DAY, 0);  
         endTime.set(Calendar.MINUTE, 0);  
         endTime.set(Calendar.SECOND, 0);          
         long diff =endTime.getTimeInMillis()- startTime.getTimeInMillis(); 
         // An end week that is not after the start counts as week 1.
         if(diff <= 0){
             return 1;
         }
         // Whole weeks plus 2: a start 10 days before that Monday gives 10/7 = 1, so the result is
         // 3.
         return (int) (diff/(7 * 24 * 60*60*1000)+2);
	}
	
	
	/**
	 *获取某一星期的时间值 
	 *@param time 以秒为单位  
	 */
	
	public static String formatWeekRange(int time){
		Calendar cal = Calendar.getInstance();
		// time is in seconds. Appending "000" to its decimal text multiplies it by 1000 without
		// int overflow, so 1709510400 becomes 1709510400000 ms.
		cal.setTimeInMillis(Long.valueOf(time + "000"));
		int dayWeek = cal.get(Calendar.DAY_OF_WEEK);
		// DAY_OF_WEEK 1 is Sunday; stepping back a week keeps a Sunday in the Monday-based week
		// that it closes.
		if (1 == dayWeek) {
			cal.add(Calendar.WEEK_OF_MONTH, -1);
		}
		// 设置一周的第一天，按中国的习惯一周的第一天是星期一   
		cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);  
		// The output reads M/D-M/D.
		int beginDay = cal.get(Calendar.DAY_OF_MONTH);
		int beginMonth = cal.get(Calendar.MONTH) + 1;
		cal.add(Calendar.WEEK_OF_MONTH, 1);
		// The end date is rebuilt from the input time plus seven days minus one second, which
		// replaces the calendar moved on the line before. For a time at Monday 00:00 this gives
		// the following Sunday 23:59:59.
		cal.setTimeInMillis(Long.valueOf(time+ (7*86400) - 1 + "000"));
		return beginMonth + "/" + beginDay + "-" + (cal.get(Calendar.MONTH) + 1)
				+ "/" + cal.get(Calendar.DAY_OF_MONTH);
	}
	
	/**
	 *获取某一星期的时间值 
	 */
	public static String formatWeekRangeOffset(int offset,Date date){
		int beginDay,beginMonth,endDay,endMonth;
		// A null date yields an empty label instead of an exception.
		if(null == date ){
			return "";
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// offset is in whole weeks, so -1 labels the week before the one that contains date.
		calendar.add(Calendar.WEEK_OF_MONTH,offset);
		
		int dayWeek = calendar.get(Calendar.DAY_OF_WEEK);
		// A Sunday is moved back a week so it stays in the Monday-start week it ends.
		if (1 == dayWeek) {
			calendar.add(Calendar.WEEK_OF_MONTH, -1);
		}
		// 设置一周的第一天，按中国的习惯一周的第一天是星期一   
		calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);  
		beginDay = calendar.get(Calendar.DAY_OF_MONTH);
		beginMonth = calendar.get(Calendar.MONTH) + 1;
		
		// Where weeks begin on Sunday, jumping a week ahead from Monday and then setting Sunday
		// lands on the day before the next Monday. For example, Monday 3/4 gives the label
		// 3/4-3/10.
		calendar.add(Calendar.WEEK_OF_MONTH, 1);
		calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);  
		endDay = calendar.get(Calendar.DAY_OF_MONTH);
		endMonth = calendar.get(Calendar.MONTH) + 1;
		
        return beginMonth + "/" + beginDay + "-" + endMonth+ "/" + endDay;
	}
	
	/**
	 * 获取某一天的领头星期
	 * */
	
	public static int getWeekStartKey(Calendar calendar) {
		// The caller's calendar is changed to Monday 00:00:00.000 of its week, and that instant is
		// returned as epoch seconds to serve as the week key.
		try {
			long milliTime = 0;
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
		    calendar.set(Calendar.MILLISECOND, 0);
			// Sunday (1) maps to 7 and Monday (2) maps to 1, so adding 1 - dayOffset days lands on
			// Monday: a Sunday moves back six days and a Monday stays put.
			int dayOffset = calendar.get(Calendar.DAY_OF_WEEK) - 1;
			if (0 == dayOffset) {
				dayOffset = 7;
			}
			calendar.add(Calendar.DATE, -dayOffset + 1);
			milliTime = calendar.getTimeInMillis();
			String timeStr = milliTime + "";
			// This drops the last three digits (the milliseconds) and keeps the ten digits before
			// them, so 1709510400000 gives "1709510400".
			if (timeStr.length() >= 13) {
				timeStr = timeStr.substring(timeStr.length() - 13,
						timeStr.length() - 3);
			}
			
			// If the seconds value is above Integer.MAX_VALUE, the leading digit is cut so that
			// Integer.valueOf can parse it.
			if ((milliTime / 1000) > Integer.MAX_VALUE) {
				timeStr = timeStr.substring(1, timeStr.length());
			}
			
			return Integer.valueOf(timeStr);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
	
	/**
	 * 获取某一天的领头星期
	 * */
	
	public static int getWeekKey(Date date){
		if(date == null){
			return 0;
		}
		Calendar dateCalendar = Calendar.getInstance();
		// A fresh Calendar is used because getWeekStartKey changes the one it receives.
		dateCalendar.setTime(date);
		return getWeekStartKey(dateCalendar);
	}
	
	/**
	 * 获取某一天的领头星期
	 * */
	
	public static int getWeekKeyOffset(int offset,Date date){
		if(null == date){
			return 0;
		}
		Calendar dateCalendar = Calendar.getInstance();
		dateCalendar.setTime(date);
		// offset is in weeks; the shifted day is then snapped to its Monday key.
		dateCalendar.add(Calendar.WEEK_OF_MONTH, offset);
		return getWeekStartKey(dateCalendar);
	}
	
	
	/**
	 * 获取某一周的标题
	 * */
	
	public static String formatWeekTitle(Calendar calendar,Context context) {
		long milliTime = 0;	
		// The caller's calendar is moved to Monday 00:00 of its week, stepping back a day first as
		// weekIndexSince does, before it is compared with now.
		Calendar curCalendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, -1);
		calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		
		milliTime = curCalendar.getTimeInMillis() - calendar.getTimeInMillis();
		long oneWeekOffset = 1000*60*60*24*7;
		// Under one week since that Monday is this week, which includes a future week whose
		// difference is negative; under two weeks is last week. Seven days in milliseconds is
		// 604800000, which fits in an int.
		if (milliTime < 1000*60*60*24*7) {
			return context.getString(R.string.this_week);
		} else if (milliTime < (oneWeekOffset + 1000*60*60*24*7)) {
			return context.getString(R.string.last_week);
		}

		// Older weeks get a month/day range from Monday to the Sunday reached by the same week
		// jump that formatWeekRangeOffset uses.
		int beginDay = calendar.get(Calendar.DAY_OF_MONTH);
		int beginMonth = calendar.get(Calendar.MONTH) + 1;
		
		calendar.add(Calendar.WEEK_OF_MONTH, 1);
		calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
		int endDay = calendar.get(Calendar.DAY_OF_MONTH);
		int endMonth = calendar.get(Calendar.MONTH) + 1;
		return beginMonth + "/" + beginDay + "-" + endMonth + "/" + endDay;
	}
	/**
	 * 获取日期的年
	 * */
	public static int getYear(Date date){
		if(null == date){
			return 0;
		}
		Calendar dateCalendar = Calendar.getInstance();
		dateCalendar.setTime(date);
		return dateCalendar.get(Calendar.YEAR);
	}
	
	/**
	 *  月份英文缩写
	 */
	public static String [] monthAbbreviations = {"Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec"};
	
	public static String formatMonthYear(Date month){
		// These are the deprecated Date getters: getYear counts from 1900, and getMonth is
		// 0-based, so it indexes monthAbbreviations directly.
		int year = month.getYear() + 1900;
		int mon = month.getMonth();
		if(mon < 0 || mon > 12){
			return year + "";
		}else{
			// When getLanguageIndex returns 2, the abbreviation is used, giving for example "Mar
			// 2024". Otherwise the 1-based month is followed by the tab2_month string and then the
			// year.
			if(CommonUtils.getLanguageIndex() == 2){
				return monthAbbreviations[mon] + " " + year;
		    }else{
			    return (mon + 1) + MainApplication.mContext.getResources().getString(R.string.tab2_month) + " " + year;
		   }
		}
	}
	
	public static int getMinuteDiff(Date date,Date date2){
		// Each instant is shifted to local wall-clock time by subtracting getTimezoneOffset (in
		// minutes), then floored to whole minutes before subtracting. So 10:00:59 to 10:01:00
		// counts as 1 minute. A null argument throws NullPointerException.
		long minite = ((date2.getTime()-date2.getTimezoneOffset()*60*1000)/(60*1000)) - 
				((date.getTime()-date.getTimezoneOffset()*60*1000)/(60*1000));
		return (int)minite;
	}
	
	private static String joinMonthDay(int mon,int day,String grid){
		// Month and day are padded to two digits around grid, so (3, 7, "/") gives "03/07".
		String monthDay = mon < 10? "0" + mon : mon + "";
		monthDay += grid;
		monthDay += day < 10 ? "0" + day : day + "";
		return monthDay;
	}
	
	/***
	 * 计算两个日期之间的天数，最小返回1
	 */
	public static int daysBetweenKeys(int lastestndKey, int outdateKey) {
		
		// parseDateKey keeps the current time of day, so both calendars carry it into daysBetween.
		Calendar lastestnd = parseDateKey(lastestndKey);
		Calendar outdate = parseDateKey(outdateKey);
		return daysBetween(lastestnd, outdate);
	}
	/***
	 * 计算两个日期之间的天数，最小返回1
	 */
	public static int daysBetween(Calendar startTime,Calendar endTime){
		// Only endTime is moved to midnight, and this changes the caller's calendar; startTime
		// keeps its time of day. Example: a start of 3/1 14:00 and an end of 3/3 00:00 give 34
		// hours, 34/24 = 1, so the result is 3.
		endTime.set(Calendar.HOUR_OF_DAY,0);
		endTime.set(Calendar.MINUTE,0);
		endTime.set(Calendar.SECOND,0);
		long diff = endTime.getTimeInMillis() - startTime.getTimeInMillis();
		long daySeconds = 24 * 60 * 60;
		 long dayMillis = daySeconds*1000;
		// Returns 1 when the end is not after the start.
		if(diff <= 0){
			return 1;
		}
		return (int)(diff/dayMillis+2);
	}
	
	public static int minutesIntervalBetween(Calendar startTime,Calendar endTime,int INTERVAL){
		// The second and minute are saved so that endTime can be restored after the computation.
		int second = endTime.get(Calendar.SECOND);
		int minute = endTime.get(Calendar.MINUTE);
		endTime.set(Calendar.SECOND,0);
		// The end minute is floored to a multiple of INTERVAL, and an INTERVAL of 0 throws
		// ArithmeticException here. With INTERVAL 15, an end of 10:37 becomes 10:30; a start at
		// 9:50 then gives 40 minutes, 40/15 = 2, so the result is 4.
		endTime.set(Calendar.MINUTE,(minute/INTERVAL)*INTERVAL);
		long diff = endTime.getTimeInMillis() - startTime.getTimeInMillis();
		long intervalSeconds = INTERVAL * 60;
		long intervalMillis = intervalSeconds*1000;
		// This restores the caller's minute and second; milliseconds were never touched.
		endTime.set(Calendar.SECOND,second);
		endTime.set(Calendar.MINUTE,minute);
		if(diff <= 0){
			return 1;
		}
		return (int)(diff/intervalMillis+2);
	}
	
	public static String formatDateKey(int occurTime){
		String strOccur = String.valueOf(occurTime);
		// Keys shorter than eight digits fall back to 20140101, so the label becomes "01/01".
		if(strOccur.length() < 8){
			strOccur = "20140101";
		}
		// Digits 4-5 are the month and digits 6-7 the day, so 20240307 gives "03/07".
		String mon = strOccur.substring(4,6);
		String day = strOccur.substring(6,8);
		return joinMonthDay(Integer.valueOf(mon),Integer.valueOf(day),"/");
	}
	
	public static int getDayDiff(Date date,Date date2){
		// The same local wall-clock shift as getMinuteDiff is applied, floored to whole days, so
		// 23:59 and 00:01 the next day differ by 1.
		int day = (int)((date2.getTime()-date2.getTimezoneOffset()*60*1000)/(24 * 60 * 60 * 1000)) - 
				(int)((date.getTime()-date.getTimezoneOffset()*60*1000)/(24 * 60 * 60 * 1000));
		return day;
	}
	
	public static Calendar parseDateKey(int timeKey){
		// At least eight digits (yyyyMMdd) are expected; a shorter value makes substring throw
		// StringIndexOutOfBoundsException.
		String y = String.valueOf(timeKey).substring(0,4);
		String m = String.valueOf(timeKey).substring(4,6);
		String d = String.valueOf(timeKey).substring(6,8);
		Calendar calendar = Calendar.getInstance();
		// set(y, m, d) leaves the hour, minute, second and millisecond of the current time in
		// place.
		calendar.set(Integer.valueOf(y), Integer.valueOf(m) - 1, Integer.valueOf(d));
		return calendar;
	}
	
	public static Calendar parseDateTimeKey(int timeKey){
		String y = String.valueOf(timeKey).substring(0,4);
		String m = String.valueOf(timeKey).substring(4,6);
		String d = String.valueOf(timeKey).substring(6,8);
		// Digits 8-9 are the hour of day; minutes and seconds stay at the current time.
		String hour = String.valueOf(timeKey).substring(8,10);
		Calendar calendar = Calendar.getInstance();
		calendar.set(Integer.valueOf(y), Integer.valueOf(m) - 1, Integer.valueOf(d));
		calendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(hour));
		return calendar;
	}
	
	public static int toDateKey(Calendar calendar){
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		// Builds yyyyMMdd with zero padding, so the year 2024, March, day 7 gives 20240307.
		String date = year + "";
		if(month < 10){
			date += "0" + month;
		}else{
			date += month;
		}
		if(day < 10){
			date += "0" + day ;
		}else{
			date += day ;
		}
		return Integer.valueOf(date);
	}
	
	public static int toDateKey(Date date){
		if(date == null){
			return 0;
		}
		Calendar dateCalendar = Calendar.getInstance();
		dateCalendar.setTime(date);
		return toDateKey(dateCalendar);
	}
	
	public static int dateKeyOffset(int offset,Date date){
		if(null == date){
			return 0;
		}
		Calendar dateCalendar = Calendar.getInstance();
		dateCalendar.setTime(date);
		// offset is in days and may cross month and year boundaries.
		dateCalendar.add(Calendar.DAY_OF_MONTH,offset);
		return toDateKey(dateCalendar);
	}
	
	public static int daysSinceDateKey(int dateKey){
		Calendar calendar = Calendar.getInstance();
		// Today at 00:00:00 (milliseconds kept) is compared with the key's date, which carries the
		// current time of day.
		calendar.set(Calendar.HOUR_OF_DAY,0);
		calendar.set(Calendar.MINUTE,0);
		calendar.set(Calendar.SECOND,0);
		
		Calendar calendar2 = parseDateKey(dateKey);
		
		long diff = calendar.getTimeInMillis() - calendar2.getTimeInMillis();
		long dayMillis = 24 * 60*60*1000;
		// A key for today gives a negative difference and returns 1. A key for yesterday gives
		// less than 24 hours, so 0 + 2 = 2.
		if(diff <= 0){
			return 1;
		}
		return (int) (diff/dayMillis + 2);
	}
	
	public static int hoursSince(Date date){
		if(null == date){
			return 0;
		}
		Calendar calendar = Calendar.getInstance();
		// Now is truncated to the start of the current hour. A date 90 minutes before that gives 1
		// + 2 = 3, and a date within the current hour returns 1.
		calendar.set(Calendar.MINUTE,0);
		calendar.set(Calendar.SECOND,0);
		
		Calendar calendar2 = Calendar.getInstance();
		calendar2.setTime(date);
		long diff =  calendar.getTimeInMillis() - calendar2.getTimeInMillis();
		long hourMillsecs = 60*60*1000;
		if(diff <= 0){
			return 1;
		}
		return (int) (diff/hourMillsecs + 2);
	}
	public static int toDateTimeKey(Calendar calendar){
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		
		// The result is yyyyMMddHH as ten digits. Integer.valueOf accepts it only while it stays
		// at or under Integer.MAX_VALUE, which holds through the year 2147.
		String date = year + "";
		if(month < 10){
			date += "0" + month;
		}else{
			date += month;
		}
		if(day < 10){
			date += "0" + day ;
		}else{
			date += day ;
		}
		if(hour < 10){
			date += "0" + hour;
		}else{
			date += hour;
		}
		return Integer.valueOf(date);
	}
	
	public static int toDateTimeKey(Date date){
		if(date == null){
			return 0;
		}
		Calendar dateCalendar = Calendar.getInstance();
		dateCalendar.setTime(date);
		return toDateTimeKey(dateCalendar);
	}
	
	public static int dateTimeKeyOffset(int offset,Date date){
		if(null == date){
			return 0;
		}
		Calendar dateCalendar = Calendar.getInstance();
		dateCalendar.setTime(date);
		// offset is in hours.
		dateCalendar.add(Calendar.HOUR_OF_DAY,offset);
		return toDateTimeKey(dateCalendar);
	}
	
	public static String formatHourLabel(int offset,Date date){
		if(null == date){
			return "";
		}
		Calendar dateCalendar = Calendar.getInstance();
		dateCalendar.setTime(date);
		dateCalendar.add(Calendar.HOUR_OF_DAY,offset);
		int hour = dateCalendar.get(Calendar.HOUR_OF_DAY);
		// Midnight is labelled with month/day to mark the change of day; every other hour shows
		// just its number, such as "13".
		if(hour == 0){
			int mon = dateCalendar.get(Calendar.MONTH) + 1;
			int day = dateCalendar.get(Calendar.DAY_OF_MONTH);
			return mon + "/" + day;
		}
		return (hour) + "";
	}
	
	public static String formatTime(Context context,Date date){
		// In 24-hour mode, hours and minutes are zero-padded by hand, so 9:05 gives "09:05".
		if(DateFormat.is24HourFormat(context)){
			 int m = date.getMinutes();
		     int h = date.getHours();
		     return (h > 9 ? h : "0" + h) + ":" + (m > 9 ? m : "0" + m);
		}else{
			 // 12-hour mode uses hh:mm with no AM/PM marker, in the default time zone.
			 SimpleDateFormat sdf = new SimpleDateFormat("hh:mm");
			 return sdf.format(date);
		}
	}
	
	
	public static String formatShortDate(Date date){
		int day = date.getDate();
    	int month = date.getMonth() + 1;
    	// For today, the today string is returned and the padding below is skipped.
    	if (DateUtils.isToday(date.getTime())) {
    		return MainApplication.mContext.getString(R.string.today);
    	}
    	java.text.NumberFormat numberFormat = java.text.NumberFormat.getNumberInstance();
    	// A minimum of two integer digits turns 3 into "03"; the digits follow the default locale.
    	numberFormat.setMinimumIntegerDigits(2); 
    	String str = numberFormat.format(month) + "/" + numberFormat.format(day);
    	// Language index 2 switches the order to day/month.
    	if(CommonUtils.getLanguageIndex() == 2){
    		str = numberFormat.format(day) + "/" + numberFormat.format(month);
    	}
    	return str;
	}
	
	public static int monthsBetween(Calendar startTime, Calendar endTime){
		int year = endTime.get(Calendar.YEAR) - startTime.get(Calendar.YEAR);
		int month = endTime.get(Calendar.MONTH) - startTime.get(Calendar.MONTH);
		// Both end months are counted: the same month gives 1, and January 2024 to March 2025
		// gives 12 + 2 + 1 = 15.
		return year * 12 + month + 1;
	}
	
	public static String formatMonthLabel(Context context,int time){
		String strTime = "" + time;
		// yyyyMM or longer is expected, with digits 4-5 as the month. Fewer than six digits give
		// an empty string, and a month outside 1-12 leaves the result null.
		if(strTime.length() < 6){
			return "";
		}
		int month = Integer.valueOf(strTime.substring(4,6));
		String str = null;
		if(month > 0 && month <= 12){
			if(CommonUtils.getLanguageIndex() == 2){
				str = monthAbbreviations[month-1];
			}else{
				str = month + context.getResources().getString(R.string.tab2_month);
			}
	    }
		return str;
	}
	
	public static String formatMonthOffset(int offset, Date date){
		if(date == null){
			return "";
		}
    	Calendar dateCalendar = Calendar.getInstance();
		dateCalendar.setTime(date);
		dateCalendar.add(Calendar.MONTH,offset);
    	// The 月 suffix is added whatever the language.
    	return (dateCalendar.get(Calendar.MONTH) + 1) + "月";
	}
	
	public static String formatDayLabel(Date date,int totoalKey){
		int day = date.getDate();
    	int month = date.getMonth() + 1;
    	// Days after the 7th show just the day number when totoalKey is non-zero. The first week
    	// of a month, or a totoalKey of 0, shows the padded month and day.
    	if (day > 7 && totoalKey != 0) {
    		return day + "";
    	} else {
    		java.text.NumberFormat numberFormat = java.text.NumberFormat.getNumberInstance();
        	numberFormat.setMinimumIntegerDigits(2); 
        	String str = numberFormat.format(month) + "/" + numberFormat.format(day);
        	if(CommonUtils.getLanguageIndex() == 2){
        		str =  numberFormat.format(day) + "/" + numberFormat.format(month);
        	}
        	return str;
    	}
	}
	
    
    /**
	 * 获取年月数值 yyyyMM
	 * */
	public static int toMonthKey(Calendar calendar){
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		// yyyyMM, so March 2024 gives 202403.
		String date = year + "";
		if(month < 10){
			date += "0" + month;
		}else{
			date += month;
		}
		return Integer.valueOf(date);
	}
	
	public static int toMonthKey(Date date){
		if(date == null){
			return 0;
		}
		Calendar dateCalendar = Calendar.getInstance();
		dateCalendar.setTime(date);
		return toMonthKey(dateCalendar);
	}
	
	public static int monthKeyOffset(int offset,Date date){
		if(null == date){
			return 0;
		}
		Calendar dateCalendar = Calendar.getInstance();
		dateCalendar.setTime(date);
		// offset is in months.
		dateCalendar.add(Calendar.MONTH,offset);
		return toMonthKey(dateCalendar);
	}
	
	public static String formatDayMonth(Date date){
		int day = date.getDate();
    	int month = date.getMonth();
    	// getMonth is 0-based here. It indexes monthAbbreviations directly and is printed as
    	// month+1 in the other branch.
    	if(month < 0 || month > 12){
    		return day + "";
    	}
    	if(CommonUtils.getLanguageIndex() == 2){
			return day + " " + monthAbbreviations[month];
		}
    	return (month+1) + MainApplication.mContext.getResources().getString(R.string.tab2_month) + 
    			day + MainApplication.mContext.getResources().getString(R.string.wristband_report_day);
	}

}
