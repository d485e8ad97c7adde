/*
 * Lets the user pick a report date with a DatePicker and sends the choice over EventBus, so the
 * dialog holds no reference to the report; any subscriber to DateChosenEvent, ReportPresenter
 * here, receives it. Open it with the show overload that takes a date, because the date travels in
 * the fragment's arguments.
 */
package com.fenvatia.scaleen.ui.activity.wristbandreport.calendar;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.fenvatia.scaleen.R;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;
import java.util.Date;

/**
 * The band report's calendar: opens at the report's date and, when the user picks a day (no
 * later than today), tells the report by a {@link DateChosenEvent}.
 */
public class CalenderDialog extends DialogFragment {

    private static final String KEY_DATE = "date";

    /** The day the user picked. */
    public static class DateChosenEvent {
        private final Date date;

        public DateChosenEvent(Date date) {
            this.date = date;
        }

        public Date getDate() {
            return date;
        }
    }

    public void show(FragmentManager manager, String tag, Date date) {
        Bundle args = new Bundle();
        // Arguments survive when the fragment is recreated, unlike fields; a null date opens the
        // picker at the current time.
        args.putLong(KEY_DATE, date == null ? System.currentTimeMillis() : date.getTime());
        setArguments(args);
        show(manager, tag);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final DatePicker picker = new DatePicker(requireContext());
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getArguments() == null ? System.currentTimeMillis() : getArguments().getLong(KEY_DATE));
        // Days after the current moment cannot be picked.
        picker.setMaxDate(System.currentTimeMillis());
        picker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        return new AlertDialog.Builder(requireContext())
                .setView(picker)
                .setNegativeButton(R.string.btnCancel, null)
                .setPositiveButton(R.string.band_ok, (dialog, which) -> {
                    Calendar chosen = Calendar.getInstance();
                    // This set call does not touch the milliseconds, hence the next line; together
                    // they give midnight of the chosen day in the local time zone.
                    chosen.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth(), 0, 0, 0);
                    chosen.set(Calendar.MILLISECOND, 0);
                    EventBus.getDefault().post(new DateChosenEvent(chosen.getTime()));
                })
                .create();
    }
}
