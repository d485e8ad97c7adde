/*
 * Builds the bottom time picker from a layout with two WheelViews and wraps it in a PopupWindow.
 * The starting hour and minute are kept from the constructor and applied only in setAdapters, so
 * call setAdapters before display. indexOf and valueOf convert between wheel items and times: a
 * NumericWheelAdapter maps them, and any other adapter uses the item index as the value.
 */
package com.fenvatia.scaleen.ui.picker;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.component.WheelViewTool.WheelView;
import com.fenvatia.scaleen.component.WheelViewTool.adapters.AbstractWheelAdapter;
import com.fenvatia.scaleen.component.WheelViewTool.adapters.NumericWheelAdapter;

/**
 * A time picker that slides up from the bottom: an hour wheel and a minute wheel, opened at the
 * given time; OK hands the chosen hour and minute to the listener. For whole hours only, the
 * minute wheel is hidden and the minute is 0.
 */
public class TimePickerDialog2 {

    public interface OnTimeSelectedListener {
        void onTimeSelected(int selectedHour, int selectedMin);
    }

    private final Activity activity;
    /**
     * The starting time, used only by setAdapters; in whole-hour mode the minute wheel is still
     * positioned, but it is hidden and never read.
     */
    private final int hour;
    private final int minute;
    private final boolean wholeHours;
    private final Popup popup;
    private final WheelView hourWheel;
    private final WheelView minuteWheel;
    private OnTimeSelectedListener listener;

    public TimePickerDialog2(Activity activity, int hour, int minute) {
        this(activity, hour, minute, false);
    }

    public TimePickerDialog2(Activity activity, int hour, int minute, boolean wholeHours) {
        this.activity = activity;
        this.hour = hour;
        this.minute = minute;
        this.wholeHours = wholeHours;
        // Inflated without a parent, because the PopupWindow becomes its container.
        View content = LayoutInflater.from(activity).inflate(R.layout.band_time_picker, null);
        hourWheel = content.findViewById(R.id.band_time_picker_hour);
        minuteWheel = content.findViewById(R.id.band_time_picker_minute);
        minuteWheel.setVisibility(wholeHours ? View.GONE : View.VISIBLE);
        popup = new Popup(content);
        content.findViewById(R.id.band_time_picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        content.findViewById(R.id.band_time_picker_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTimeSelected(valueOf(hourWheel), wholeHours ? 0 : valueOf(minuteWheel));
                }
                popup.dismiss();
            }
        });
    }

    public Popup getPopup() {
        return popup;
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * The wheels' items; each opens at the time the picker was made with.
     */
    public void setAdapters(AbstractWheelAdapter hours, AbstractWheelAdapter minutes) {
        hourWheel.setViewAdapter(hours);
        minuteWheel.setViewAdapter(minutes);
        // Calling setAdapters again moves both wheels back to the starting time and drops what the
        // user had scrolled to.
        hourWheel.setCurrentItem(indexOf(hours, hour));
        minuteWheel.setCurrentItem(indexOf(minutes, minute));
    }

    private static int indexOf(AbstractWheelAdapter adapter, int value) {
        // With any adapter other than NumericWheelAdapter, item i must stand for value i; for
        // example, hour items must start at 0.
        return adapter instanceof NumericWheelAdapter ? ((NumericWheelAdapter) adapter).indexOf(value) : value;
    }

    private static int valueOf(WheelView wheel) {
        AbstractWheelAdapter adapter = wheel.getViewAdapter();
        int index = wheel.getCurrentItem();
        // The reverse of indexOf; a wheel with no adapter also falls to the plain branch and
        // returns its index.
        return adapter instanceof NumericWheelAdapter ? ((NumericWheelAdapter) adapter).getValue(index) : index;
    }

    /**
     * The window the picker shows in.
     */
    public class Popup extends PopupWindow {

        Popup(View content) {
            // The last argument makes the window focusable, so it takes key input and the back key
            // closes it.
            super(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            // With a background drawable set and outside touches allowed, a tap outside the window
            // closes it.
            setOutsideTouchable(true);
        }

        /**
         * Shows the picker at the bottom of the screen.
         */
        public void display() {
            showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }
}
