package com.fenvatia.scaleen.logic.bean;

/**
 * A weigh-in reminder time as AlertFlagStore keeps it: hour and minute, each the text stored under
 * its own preference key ("" when none is stored).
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
