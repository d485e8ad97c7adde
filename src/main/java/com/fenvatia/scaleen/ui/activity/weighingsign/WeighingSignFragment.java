/*
 * Builds the check-in calendar. It takes the last month model from CalendarHelper, marks the days
 * on which the current user has a weighing, and hands the model to the calendar view. signedDays
 * reads those days from the local measure records.
 */
package com.fenvatia.scaleen.ui.activity.weighingsign;

import android.os.Bundle;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.bean.WeightChart;
import com.fenvatia.scaleen.logic.db.MeasureRecordDbManager;
import com.fenvatia.scaleen.ui.activity.main.measure.view.CalendarHelper;
import com.fenvatia.scaleen.ui.activity.main.measure.view.CustomClockCalendarView;

import java.util.Calendar;
import java.util.List;

/**
 * The weigh-in check-in calendar: this month's days, the days the current user weighed marked.
 */
public class WeighingSignFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_weighing_sign, container, false);
        CustomClockCalendarView calendar = root.findViewById(R.id.weighingsign_calendar);
        SparseArray<CustomClockCalendarView.ClockCalendarModel> months = CalendarHelper.buildMonths();
        // SparseArray keeps its keys in ascending order, so this is the entry with the largest
        // key; buildMonths must return at least one month.
        CustomClockCalendarView.ClockCalendarModel month = months.valueAt(months.size() - 1);
        month.setHighlightDays(signedDays());
        calendar.setClockCalendarModel(month);
        return root;
    }

    /** Day of this month to 1 for each day with a weighing of the current user. */
    private SparseIntArray signedDays() {
        SparseIntArray days = new SparseIntArray();
        UserBase user = UserInfoManager.getInstance().getCurrentUser();
        // With no current user the map stays empty, so no day is marked.
        if (user == null) {
            return days;
        }
        List<WeightChart> charts = new MeasureRecordDbManager(getContext(), 5, new Object[]{user.getUserId()})
                .listAll(WeightChart.class);
        if (charts == null) {
            return days;
        }
        Calendar now = Calendar.getInstance();
        for (WeightChart chart : charts) {
            // A record without a creation time cannot be placed on a day.
            if (chart.getCreateTime() == null) {
                continue;
            }
            Calendar day = CalendarHelper.getCalendar(chart.getCreateTime().getTime());
            // Year and month are both compared, so a weighing in the same month of an earlier year
            // is skipped; several weighings on one day just set that day to 1 again.
            if (day.get(Calendar.YEAR) == now.get(Calendar.YEAR) && day.get(Calendar.MONTH) == now.get(Calendar.MONTH)) {
                days.put(day.get(Calendar.DAY_OF_MONTH), 1);
            }
        }
        return days;
    }
}
