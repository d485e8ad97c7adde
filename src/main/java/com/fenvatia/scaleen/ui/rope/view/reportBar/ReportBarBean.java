/*
 * Serializable value holder for one chart slot. topValue is drawn as a bar above the baseline,
 * bottomValue as a bar below it, and showTime as the label under the bar. type picks the X axis
 * caption, using the same constant values as AbstractReoprtView.
 */
package com.fenvatia.scaleen.ui.rope.view.reportBar;

import java.io.Serializable;

public class ReportBarBean implements Serializable {

    private int bottomValue;
    private int topValue;

    private String showTime;
    private int startTime;
    private int type;
    /**
     * These values match the view's constants, which are compared against getType.
     */
    public final static int TODAY_TYPE = 0;

    public final static int WEEK_TYPE = 1;
    public final static int MONTH_TYPE = 2;

    public ReportBarBean() {}

    public int getBottomValue() {
        return bottomValue;
    }

    public String getShowTime() {
        return showTime;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getTopValue() {
        return topValue;
    }

    public int getType() {
        return type;
    }

    public void setBottomValue(int bottomValue) {
        this.bottomValue = bottomValue;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setTopValue(int topValue) {
        this.topValue = topValue;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * This constructor leaves type at 0, which is TODAY_TYPE.
     */
    public ReportBarBean(int bottomValue, int topValue, String showTime, int startTime) {
        this.bottomValue = bottomValue;
        this.topValue = topValue;
        this.showTime = showTime;
        this.startTime = startTime;
    }
}
