/*
 * Builds a Dialog anchored at the bottom of the screen from a layout with two wheels and their
 * unit labels; the caller sets adapters, units and starting items. It deals in item indexes only:
 * on OK the listener is called with no arguments and must read getHour and getMinute, then map
 * those indexes to values through its own adapters. The dialog is dismissed after the listener
 * returns.
 */
package com.fenvatia.scaleen.ui.picker;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.component.WheelViewTool.WheelView;
import com.fenvatia.scaleen.component.WheelViewTool.adapters.AbstractWheelAdapter;

/**
 * A dialog at the bottom of the screen with one or two wheels (an hour and a minute wheel, each
 * with its unit), opened at the given items; OK tells the listener, which reads the chosen items.
 */
public class WheelPickerDialog {

    public interface OnConfirmListener {
        void onConfirm();
    }

    private final Dialog dialog;
    private final WheelView hourWheel;
    private final WheelView minuteWheel;
    private final TextView hourUnit;
    private final TextView minuteUnit;
    private OnConfirmListener listener;

    public WheelPickerDialog(Activity activity, int wheelCount) {
        View content = LayoutInflater.from(activity).inflate(R.layout.band_wheel_picker, null);
        hourWheel = content.findViewById(R.id.band_wheel_picker_hour);
        minuteWheel = content.findViewById(R.id.band_wheel_picker_minute);
        hourUnit = content.findViewById(R.id.band_wheel_picker_hour_unit);
        minuteUnit = content.findViewById(R.id.band_wheel_picker_minute_unit);
        // Any count below 2, zero included, gives a single hour wheel; the hidden minute wheel
        // still exists and keeps its index.
        if (wheelCount < 2) {
            minuteWheel.setVisibility(View.GONE);
            minuteUnit.setVisibility(View.GONE);
        }
        dialog = new Dialog(activity);
        // Must come before setContentView, because Android rejects window features once content
        // has been set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        // getWindow can return null, so the bottom gravity is set only when a window exists.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        content.findViewById(R.id.band_wheel_picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        content.findViewById(R.id.band_wheel_picker_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener runs before dismiss, so it reads the wheels while the dialog is
                    // still showing.
                    listener.onConfirm();
                }
                dialog.dismiss();
            }
        });
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public void setHourAdapter(AbstractWheelAdapter adapter) {
        hourWheel.setViewAdapter(adapter);
    }

    public void setMinuteAdapter(AbstractWheelAdapter adapter) {
        minuteWheel.setViewAdapter(adapter);
    }

    public void setHourUnit(String unit) {
        hourUnit.setText(unit);
    }

    public void setMinuteUnit(String unit) {
        minuteUnit.setText(unit);
    }

    /** Opens the hour wheel at item index. */
    public void setHourIndex(int index) {
        hourWheel.setCurrentItem(index);
    }

    public void setMinuteIndex(int index) {
        minuteWheel.setCurrentItem(index);
    }

    public WheelView getHourWheel() {
        return hourWheel;
    }

    public WheelView getMinuteWheel() {
        return minuteWheel;
    }

    /** The item chosen on the hour wheel. */
    public int getHour() {
        // The current item index, not mapped through the adapter; with an adapter that does not
        // start at 0, the caller must convert it.
        return hourWheel.getCurrentItem();
    }

    public int getMinute() {
        // Also an index; when the minute wheel is hidden, this returns whatever item that wheel
        // was left at.
        return minuteWheel.getCurrentItem();
    }
}
