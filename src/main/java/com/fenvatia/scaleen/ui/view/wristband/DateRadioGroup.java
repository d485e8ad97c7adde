/*
 * Three-way selector for a week, month or year range, built from an inflated layout of three text
 * views inside a RelativeLayout. A tap on a tab records the new type and repaints every tab so
 * only the selected one gets the highlighted background and text color. It then posts a
 * DateTypeChangedEvent carrying the stored data type and the new type to the default EventBus.
 * setCurType changes the selection and repaints without posting any event, so subscribers only
 * hear about taps.
 */
package com.fenvatia.scaleen.ui.view.wristband;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import org.greenrobot.eventbus.EventBus;

public class DateRadioGroup extends RelativeLayout implements View.OnClickListener {

    //周
    public static final int TYPE_WEEK = 103;
    //月
    public static final int TYPE_MONTH = 102;
    //年
    public static final int TYPE_YEAR = 101;
    /**
     * Starts on week, so the week tab is already highlighted when the constructor calls
     * updateStyle.
     */
    private int curType = TYPE_WEEK;
    /**
     * Passed unchanged in every event and -1 until setDataType is called; setting it does not
     * repaint anything.
     */
    private int dataType = -1;
    private TextView weekTv;
    private TextView monthTv;
    private TextView yearTv;
    /**
     * Holds a color resource id, not a color value: it is resolved through getResources().getColor
     * on every repaint.
     */
    private int selectTextColor = R.color.wristband_report_date_radio_select_bg;

    /**
     * This is the only constructor, so the view is created from XML; bindViews must run before
     * updateStyle because updateStyle dereferences the three text views.
     */
    public DateRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindViews();
        updateStyle();
    }

    private void bindViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_date_radiogroup, this, true);
        weekTv = (TextView) findViewById(R.id.week_tv);
        monthTv = (TextView) findViewById(R.id.month_tv);
        yearTv = (TextView) findViewById(R.id.year_tv);
        weekTv.setOnClickListener(this);
        monthTv.setOnClickListener(this);
        yearTv.setOnClickListener(this);
    }

    /**
     * Resets all three tabs to a transparent background and the normal text color first, then
     * styles only the current one; a curType matching no constant leaves every tab unselected.
     * Week takes the left-hand background shape, month and year the right-hand one.
     */
    private void updateStyle() {
        weekTv.setBackgroundColor(Color.TRANSPARENT);
        monthTv.setBackgroundColor(Color.TRANSPARENT);
        yearTv.setBackgroundColor(Color.TRANSPARENT);
        weekTv.setTextColor(getResources().getColor(R.color.wristband_report_date_radio_bg));
        monthTv.setTextColor(getResources().getColor(R.color.wristband_report_date_radio_bg));
        yearTv.setTextColor(getResources().getColor(R.color.wristband_report_date_radio_bg));

        if (curType == TYPE_WEEK) {
            weekTv.setBackgroundResource(R.drawable.shape_wristband_report_date_leftradio_bg);
            weekTv.setTextColor(getResources().getColor(selectTextColor));
        } else if (curType == TYPE_MONTH) {
            monthTv.setBackgroundResource(R.drawable.shape_wristband_report_date_rightradio_bg);
            monthTv.setTextColor(getResources().getColor(selectTextColor));
        } else if (curType == TYPE_YEAR) {
            yearTv.setBackgroundResource(R.drawable.shape_wristband_report_date_rightradio_bg);
            yearTv.setTextColor(getResources().getColor(selectTextColor));
        }
    }

    public int getCurType() {
        return curType;
    }

    public int getDataType() {
        return dataType;
    }

    @Override
    public void onClick(View v) {
        int type = 0;
        switch (v.getId()) {
            case R.id.week_tv:
                type = TYPE_WEEK;
                break;
            case R.id.month_tv:
                type = TYPE_MONTH;
                break;
            case R.id.year_tv:
                type = TYPE_YEAR;
                break;
        }
        // Tapping the tab that is already selected does nothing: no repaint and no event.
        if (type == curType) {
            return;
        }
        curType = type;
        updateStyle();
        EventBus.getDefault().post(new EventBusMessages.DateTypeChangedEvent(dataType, curType));
    }

    public void setCurType(int curType) {
        this.curType = curType;
        updateStyle();
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setSelectTextColor(int selectTextColor) {
        this.selectTextColor = selectTextColor;
        updateStyle();
    }
}
