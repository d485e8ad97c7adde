/*
 * Takes one snapshot of the phone's local time and hands out its fields, so all getters of one
 * instance describe the same instant.
 */
package com.melsavia.android_melsavia_ble.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The phone's local date and time at the moment it is made, in the parts the band's clock
 * command sends (month 1-12).
 */
public class DateUtil {

    /**
     * Taken when the object is built and never refreshed: a new time needs a new DateUtil, and
     * reading one instance keeps the fields from straddling a rollover.
     */
    private final Calendar calendar = Calendar.getInstance();

    public int getYear() {
        return calendar.get(Calendar.YEAR);
    }

    public int getMonth() {
        // Calendar counts months from 0, so January gives 1 here.
        return calendar.get(Calendar.MONTH) + 1;
    }

    public int getDay() {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public int getHour() {
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public int getMinute() {
        return calendar.get(Calendar.MINUTE);
    }

    public int getSecond() {
        return calendar.get(Calendar.SECOND);
    }

    public String getYyyyMMdd_HHmmssDate() {
        // Locale.US keeps the digits Western whatever the phone's language; HH is the 24-hour
        // hour.
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(calendar.getTime());
    }
}
