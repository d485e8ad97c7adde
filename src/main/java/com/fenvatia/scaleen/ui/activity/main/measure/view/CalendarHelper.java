/*
 * Builds the month grids for a clock calendar view, one per month from a fixed start month through
 * the current month, each a grid of six rows of seven days. Each month gets three SparseIntArrays
 * keyed by day of month and valued by day of week: the trailing days of the previous month, the
 * month's own days, and the leading days of the next month. It also gets seven upper-cased weekday
 * titles. buildMonth copies its input before moving it, so the caller's calendar stays where it
 * was. Only the month containing today also gets today's day and the dates of today's week.
 */
package com.fenvatia.scaleen.ui.activity.main.measure.view;

import android.util.SparseArray;
import android.util.SparseIntArray;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class CalendarHelper {

  public static final int DAYS_IN_WEEK = 7;
  /**
   * Six rows of seven give 42 cells per month, enough for any month: at most 6 leading blanks plus
   * 31 days is 37.
   */
  public static final int WEEK_ROWS = 6;

  /**
   * Abbreviated weekday names in the device locale as it was when the class loaded.
   */
  private static final DateFormat weekdayFormat =
      new SimpleDateFormat("EEE", Locale.getDefault());

  /**
   * Keys run from 0 for the start month up to the current month inclusive, so there is one more
   * entry than the month difference; e.g. a difference of 3 yields keys 0 to 3. currentMonth is
   * advanced in place after each build, which is why buildMonth works on copies.
   */
  public static SparseArray<CustomClockCalendarView.ClockCalendarModel> buildMonths() {
    Calendar currentMonth = createStartCalendar();
    Calendar endMonth = Calendar.getInstance();

    int additionalMonths = countMonthsBetween(currentMonth, endMonth);
    SparseArray<CustomClockCalendarView.ClockCalendarModel> monthList = new SparseArray<>(additionalMonths);

    for (int i = 0; i <= additionalMonths; i++) {
      monthList.put(i, buildMonth(currentMonth));
      currentMonth.add(Calendar.MONTH, 1);
    }
    return monthList;
  }

  private static CustomClockCalendarView.ClockCalendarModel buildMonth(Calendar month) {
    CustomClockCalendarView.ClockCalendarModel cell = new CustomClockCalendarView.ClockCalendarModel();

    ArrayList<String> weekDays = new ArrayList<>(DAYS_IN_WEEK);

    Calendar monthBegin = copyCalendar(month);
    setToMonthStart(monthBegin);

    Calendar prevStartDate = copyCalendar(monthBegin);
    Calendar nextStartDate = copyCalendar(monthBegin);

    // prevStartDate steps back from the last day of the previous month; nextStartDate is the first
    // day of the following month.
    prevStartDate.add(Calendar.DATE, -1);
    nextStartDate.add(Calendar.MONTH, 1);

    // Get number of blank days
    SparseIntArray blankDays = null;
    int blankDaysCount = 0;
    // Number of week titles collected so far, shared by both loops below
    int count = 0;
    int startOffset = monthBegin.get(Calendar.DAY_OF_WEEK);
    int firstDayOfWeek = monthBegin.getFirstDayOfWeek();

    // The blank count is how many weekdays lie between the locale's first day of week and the 1st.
    // With Sunday first (1) and the month starting on Wednesday (4) it is 3; with Monday first (2)
    // and the month starting on Sunday (1) it is 7 - (2 - 1) = 6.
    if (startOffset != firstDayOfWeek) {
      blankDaysCount = startOffset > firstDayOfWeek
          ? startOffset - firstDayOfWeek
          : (DAYS_IN_WEEK - (firstDayOfWeek - startOffset));
      blankDays = new SparseIntArray(blankDaysCount);
      // Walks backward from the previous month's last day; the extra add below then moves one day
      // forward again to the earliest blank, so the titles are read in calendar order.
      for (int i = blankDaysCount - 1; i >= 0; i--) {
        blankDays.put(prevStartDate.get(Calendar.DAY_OF_MONTH), prevStartDate.get(Calendar.DAY_OF_WEEK));
        prevStartDate.add(Calendar.DAY_OF_MONTH, -1);
      }
      prevStartDate.add(Calendar.DAY_OF_MONTH, 1);

      // Build week title
      for (int i = 0; i < blankDaysCount; i++) {
        if (count < DAYS_IN_WEEK) {
          weekDays.add(formatWeekday(prevStartDate));
          count++;
          prevStartDate.add(Calendar.DAY_OF_MONTH, 1);
        }
      }
    }
    if (blankDays == null) {
      blankDays = new SparseIntArray();
    }

    // Build current month days
    int daysCount = monthBegin.getActualMaximum(Calendar.DAY_OF_MONTH);
    // Titles not filled by blank days come from the month's first days, so the seven titles start
    // on the locale's first weekday in both branches.
    SparseIntArray currentMonth = new SparseIntArray(daysCount);
    for (int i = 0; i < daysCount; i++) {
      currentMonth.put(monthBegin.get(Calendar.DAY_OF_MONTH), monthBegin.get(Calendar.DAY_OF_WEEK));
      if (count < DAYS_IN_WEEK) {
        weekDays.add(formatWeekday(monthBegin));
        count++;
      }
      monthBegin.add(Calendar.DAY_OF_MONTH, 1);
    }

    // Fill the remaining cells with days of the next month
    int fillCount = DAYS_IN_WEEK * WEEK_ROWS - blankDays.size() - currentMonth.size();
    // Whatever the first two parts leave of the 42 cells goes to the next month; e.g. 3 blanks and
    // 30 days leave 9. The count is at most 14, so the day-of-month keys never repeat.
    SparseIntArray nextDays = new SparseIntArray(fillCount);

    for (int i = 0; i < fillCount; i++) {
      nextDays.put(nextStartDate.get(Calendar.DAY_OF_MONTH), nextStartDate.get(Calendar.DAY_OF_WEEK));
      nextStartDate.add(Calendar.DAY_OF_MONTH, 1);
    }

    Calendar selectedCal = Calendar.getInstance();
    // Only the month that holds today gets a selected day and a week map. The map goes from day of
    // week to day of month for the seven days of today's week, starting on the locale's first
    // weekday, found with the same offset rule as the blanks. Other months get -1.
    if (selectedCal.get(Calendar.YEAR) == month.get(Calendar.YEAR)
        && selectedCal.get(Calendar.MONTH) == month.get(Calendar.MONTH)) {
      cell.setSelectedIndex(selectedCal.get(Calendar.DAY_OF_MONTH));
      Calendar cal = copyCalendar(selectedCal);
      SparseIntArray week = new SparseIntArray(DAYS_IN_WEEK);
      int oldOffset = cal.get(Calendar.DAY_OF_WEEK);
      int newOffset = cal.getFirstDayOfWeek();
      if (oldOffset != newOffset) {
        int offset = oldOffset > newOffset
            ? oldOffset - newOffset
            : (DAYS_IN_WEEK - (newOffset - oldOffset));
        cal.add(Calendar.DAY_OF_MONTH, -offset);
      }
      for (int i = 0; i < 7; i++) {
        week.put(cal.get(Calendar.DAY_OF_WEEK), cal.get(Calendar.DAY_OF_MONTH));
        cal.add(Calendar.DAY_OF_MONTH, 1);
      }
      cell.setWeekDays(week);
    } else {
      cell.setSelectedIndex(-1);
    }
    cell.setSelectedRow(WEEK_ROWS);
    cell.setPreviousMonthDays(blankDays);
    cell.setCurrentMonthDays(currentMonth);
    cell.setNextMonthDays(nextDays);
    cell.setFirstDayOffset(month.get(Calendar.MONTH) + 1);
    cell.setMonthDayCount(month.get(Calendar.YEAR));
    cell.setWeekTitles(weekDays);
    return cell;
  }

  public static Calendar getCalendar(long time) {
    Calendar cal = Calendar.getInstance();
    cal.setTimeInMillis(time);
    return cal;
  }

  private static Calendar copyCalendar(Calendar date) {
    Calendar cal = Calendar.getInstance();
    cal.setTimeInMillis(date.getTimeInMillis());
    return cal;
  }

  private static String formatWeekday(Calendar date) {
    return weekdayFormat.format(date.getTime()).toUpperCase();
  }

  public static Calendar createStartCalendar() {
    Calendar currentMonth = Calendar.getInstance();
    currentMonth.set(Calendar.YEAR, 2015);
    currentMonth.set(Calendar.MONTH, Calendar.JUNE);
    setToMonthStart(currentMonth);
    return currentMonth;
  }

  /**
   * Counts years apart times 12 plus the month difference; the +1 terms cancel. E.g. month 5 of
   * one year to month 2 of the next gives 12 - 6 + 3 = 9. Same-year input returns a signed
   * difference, different years the absolute one.
   */
  private static int countMonthsBetween(Calendar calendar1, Calendar calendar2) {
    if (calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)) {
      return calendar2.get(Calendar.MONTH) - calendar1.get(Calendar.MONTH);
    }
    if (calendar1.get(Calendar.YEAR) < calendar2.get(Calendar.YEAR)) {
      return (calendar2.get(Calendar.YEAR) - calendar1.get(Calendar.YEAR)) * 12
          - (calendar1.get(Calendar.MONTH) + 1)
          + (calendar2.get(Calendar.MONTH) + 1);
    } else {
      return (calendar1.get(Calendar.YEAR) - calendar2.get(Calendar.YEAR)) * 12
          - (calendar2.get(Calendar.MONTH) + 1)
          + (calendar1.get(Calendar.MONTH) + 1);
    }
  }

  /**
   * Ignores time of day; each calendar's fields are read in its own time zone.
   */
  public static boolean isSameDay(Calendar date1, Calendar date2) {
    return date1.get(Calendar.YEAR) == date2.get(Calendar.YEAR)
        && date1.get(Calendar.MONTH) == date2.get(Calendar.MONTH)
        && date1.get(Calendar.DAY_OF_MONTH) == date2.get(Calendar.DAY_OF_MONTH);
  }

  private static void clearTime(Calendar cal) {
    cal.set(Calendar.MILLISECOND, 0);
    cal.set(Calendar.SECOND, 0);
    cal.set(Calendar.MINUTE, 0);
    cal.set(Calendar.HOUR, 0);
  }

  /**
   * Zeroes the time fields before moving to day 1.
   */
  private static void setToMonthStart(Calendar cal) {
    clearTime(cal);
    cal.set(Calendar.DAY_OF_MONTH, 1);
  }
}
