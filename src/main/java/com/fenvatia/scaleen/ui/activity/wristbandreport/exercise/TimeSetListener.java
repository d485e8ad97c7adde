/*
 * Finishes the start-time pick that DateSetListener began. It holds the chosen year, 0-based month
 * and day, and when the time picker reports an hour and minute it appends H:mm to the shared text.
 * It then stores a matching Calendar in the activity's startTime and shows the full text in the
 * start-date field.
 */
package com.fenvatia.scaleen.ui.activity.wristbandreport.exercise;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.text.NumberFormat;
import java.util.Calendar;

class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    boolean called;
    final int year;
    final int month;
    final int day;

    final DateSetListener dateSetListener;

    TimeSetListener(DateSetListener dateSetListener, int year, int month, int day) {
        this.dateSetListener = dateSetListener;
        this.year = year;
        this.month = month;
        this.day = day;
        called = false;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // the dialog may deliver the callback twice; handle it only once
        if (called) {
            return;
        }
        called = true;

        NumberFormat format = NumberFormat.getInstance();
        format.setMinimumIntegerDigits(2);
        dateSetListener.builder.append(hourOfDay + ":" + format.format(minute));
        // The Calendar is built from now, so seconds and milliseconds keep their current values.
        // Only the date, hour and minute are replaced, and the month is used unshifted, as
        // Calendar expects.
        dateSetListener.activity.startTime = Calendar.getInstance();

        dateSetListener.activity.startTime.set(Calendar.YEAR, year);
        dateSetListener.activity.startTime.set(Calendar.MONTH, month);
        dateSetListener.activity.startTime.set(Calendar.DATE, day);
        dateSetListener.activity.startTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
        dateSetListener.activity.startTime.set(Calendar.MINUTE, minute);
        dateSetListener.activity.startDateValueView.setText(dateSetListener.builder);
    }
}
