/*
 * A serializable summary of one day of jumping. It holds total and daily counts, duration, energy,
 * a day-start timestamp in seconds and that day's list of records. The display methods multiply
 * the second-based dayTimestamp by 1000L to build a Date and pass it to the formatting helpers.
 * compareTo orders entries by dayTimestamp with the newest day first, so sorting a list of days
 * puts today at the front.
 */
package com.fenvatia.scaleen.ui.rope.bean;

import com.fenvatia.scale.lib.util.DateHelper;
import com.fenvatia.scale.lib.util.EnumDateFormatter;
import com.fenvatia.scaleen.MainApplication;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import com.fenvatia.utils.common.CalendarUtil;

public class RopeDailyBean implements Serializable, Comparable<RopeDailyBean> {

    private String id;

    private String date;

    /** 跳绳次数(总) */
    private int ropeNum;

    /** 跳绳次数(天) */
    private int count;

    /** 总跳绳时间(秒) */
    private int duration;

    /** 能耗 */
    private int energy;

    /** 00:00:00 的时间戳 : 秒级 */
    private int dayTimestamp;

    /**
     * Null until setRowDetailModels is called; no default list is created.
     */
    private List<RopeRowDetailBean> rowDetailModels ;

    public int getCount() {
        return count;
    }

    public String getDate() {
        return date;
    }

    public int getDayTimestamp() {
        return dayTimestamp;
    }

    public int getDuration() {
        return duration;
    }

    public int getEnergy() {
        return energy;
    }

    public String getId() {
        return id;
    }

    public int getRopeNum() {
        return ropeNum;
    }

    public List<RopeRowDetailBean> getRowDetailModels() {
        return rowDetailModels;
    }

    /**
     * Multiplying by 1000L works in long, not int: 1,700,000,000 seconds times 1000 is far above
     * the int maximum of 2,147,483,647. The method uses the static MainApplication.mContext for
     * formatting.
     */
    public String getShowDate() {
        return CalendarUtil.formatDate(MainApplication.mContext, CalendarUtil.getCalendarFromDate(new Date(dayTimestamp * 1000L)), false);
    }

    public String getShowDateToReport() {
        return DateHelper.formatDateWith(new Date(dayTimestamp * 1000L), EnumDateFormatter.DATE_MONTH_NUM_1);
    }

    /**
     * Passes the raw duration in seconds to DateHelper.formatDurationHm without converting it
     * first.
     */
    public String getShowDuration() {
        return DateHelper.formatDurationHm(duration);
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDayTimestamp(int dayTimestamp) {
        this.dayTimestamp = dayTimestamp;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEnergy(int energy) {
        this.energy = energy;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRopeNum(int ropeNum) {
        this.ropeNum = ropeNum;
    }

    public void setRowDetailModels(List<RopeRowDetailBean> rowDetailModels) {
        this.rowDetailModels = rowDetailModels;
    }

    @Override
    public String toString() {
        return "RopeDailyBean{" +
                "id='" + id + '\'' +
                ", date='" + date + '\'' +
                ", ropeNum=" + ropeNum +
                ", count=" + count +
                ", duration=" + duration +
                ", energy=" + energy +
                ", dayTimestamp=" + dayTimestamp +
                ", rowDetailModels=" + rowDetailModels +
                '}';
    }


    //降序
    @Override
    public int compareTo(RopeDailyBean o) {
        // With this.dayTimestamp 100 and o.dayTimestamp 200, the result is 100, which is positive,
        // so this sorts after o and larger timestamps come first.
        return o.dayTimestamp - dayTimestamp;
    }
}
