/*
 * Holds the reminder time as two strings, so callers parse hour and minute themselves and must
 * handle the empty case before converting them to numbers.
 */
package com.fenvatia.scaleen.logic.bean;

/**
 * A weigh-in reminder's time as AlertFlagStore keeps it: hour and minute, as the strings stored
 * (empty when none is stored).
 */
public class AlertFlagBean {

    private String hour;
    private String minute;

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getMinute() {
        return minute;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }
}
