package com.fenvatia.scaleen.ui.activity.wristbandreport.exercise;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * First step of the start-time picker: writes the date into the shared builder, then opens a
 * 24-hour time picker preset to now.
 */
class DateSetListener implements DatePickerDialog.OnDateSetListener {
    boolean called;
    final AddExerciseActivity activity;
    final StringBuilder builder;

    DateSetListener(AddExerciseActivity activity, StringBuilder builder) {
        this.activity = activity;
        this.builder = builder;
        called = false;
    }

    @Override
    public void onDateSet(DatePicker datepicker, int year, int month, int dayOfMonth) {
        // the dialog may deliver the callback twice; handle it only once
        if (called) {
            return;
        }
        called = true;

        // month is 0-based, so +1 is added for display; TimeSetListener receives it unshifted.
        builder.append(year + "/" + (month + 1) + "/" + dayOfMonth + " ");
        Calendar calendar = Calendar.getInstance();
        (new TimePickerDialog(activity, new TimeSetListener(this, year, month, dayOfMonth), calendar
                .get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
                true)).show();
    }
}
