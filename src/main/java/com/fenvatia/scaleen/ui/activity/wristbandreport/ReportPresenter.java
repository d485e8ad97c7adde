/*
 * Shared logic of the band reports; a subclass supplies the title, colour, server action, and how
 * days are stored and read back. initView sets up the screen and hands over the adapter. Each
 * loadData fills the list from local storage, then asks the server, stores each returned day
 * through storeDay and queries again, so the list is filled twice per load. currentDate is the one
 * piece of shared state: calendar events and row taps replace it, and every load derives its
 * window from it. onCreate and onDestroy must come in pairs.
 */
package com.fenvatia.scaleen.ui.activity.wristbandreport;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenvatia.scale.ui.pulltorefresh.PullToRefreshBase;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.logic.httpmanager.OkHttpManager;
import com.fenvatia.scaleen.ui.activity.wristbandreport.calendar.CalenderDialog;
import com.ixrivio.yunmaihttpsdk.HttpResponse2;
import com.ixrivio.yunmaihttpsdk.ResultCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Drives a band report: the 30 days up to the report's date, newest first, from the band records
 * the phone keeps; each load also asks the server for the days the band synced there, stores
 * them and shows the list again. The calendar moves the report's date; pulling the list reloads.
 */
public abstract class ReportPresenter {

    /** How many days a report shows. */
    public static final int DAYS = 30;

    protected final ReportView view;
    private final DayAdapter adapter = new DayAdapter();
    /**
     * Always midnight in local time, because every assignment goes through dayStart, so the window
     * in loadData starts and ends on day boundaries.
     */
    private Date currentDate = dayStart(new Date());

    /** One day of the list: its start (seconds), the headline value and the details. */
    public static class DayRow {
        /**
         * Seconds, not milliseconds: the adapter and onItemClick multiply by 1000 before making a
         * Date, and setRows sorts on this value.
         */
        final long date;
        final String value;
        final String detail;

        public DayRow(long date, String value, String detail) {
            this.date = date;
            this.value = value;
            this.detail = detail;
        }
    }

    protected ReportPresenter(ReportView view) {
        this.view = view;
    }

    /** The report's title. */
    protected abstract String getTitle();

    /** The report's colour. */
    protected abstract int getColor();

    /** The server call that lists the band's synced days. */
    protected abstract int getDaysAction();

    /** Stores one day the server sent, for the signed-in user. */
    protected abstract void storeDay(JSONObject day, int userId);

    /** The stored days of the user from..to (day starts, seconds), as rows. */
    protected abstract List<DayRow> queryDays(int userId, long from, long to);

    public void onCreate() {
        // Needed before a calendar choice can reach onEvent; registering the same presenter twice
        // makes EventBus throw, so each call needs a matching onDestroy.
        EventBus.getDefault().register(this);
    }

    public void initView() {
        view.setTitle(getTitle());
        view.setTitleBackgroundColor(getColor());
        view.setTitleViewBg(getColor());
        view.setStatusBarColor(getColor());
        view.setRecyclerViewMode(PullToRefreshBase.Mode.PULL_FROM_START);
        view.setRightButton(R.drawable.band_report_calendar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.showCalenderDialog(currentDate);
            }
        });
        view.setAdapter(adapter);
    }

    public void loadData() {
        final int userId = UserInfoManager.getInstance().getLoginUserId();
        Calendar from = Calendar.getInstance();
        from.setTime(currentDate);
        // Going back 29 days gives 30 days, counting the report's own day: a report dated the 30th
        // of a month starts on the 1st.
        from.add(Calendar.DAY_OF_MONTH, -(DAYS - 1));
        final long fromSeconds = from.getTimeInMillis() / 1000;
        // Both bounds are day starts in seconds, the keys queryDays takes; the end is midnight at
        // the start of the report's day, not the end of it.
        final long toSeconds = currentDate.getTime() / 1000;
        SimpleDateFormat label = new SimpleDateFormat("MMM d, yyyy", Locale.getDefault());
        view.setDate(label.format(from.getTime()) + " - " + label.format(currentDate));
        adapter.setRows(queryDays(userId, fromSeconds, toSeconds));
        Map<String, String> params = new HashMap<>();
        params.put("startDate", String.valueOf(fromSeconds));
        params.put("endDate", String.valueOf(toSeconds));
        // The callback uses the userId and bounds captured here, not currentDate, so each answer
        // stores and queries again the window of the load that sent it.
        OkHttpManager.getInstance().request(getDaysAction(), new ResultCallback<JSONArray>() {
            @Override
            protected void onResponse(JSONArray days, HttpResponse2 response) {
                // A null body stores nothing and leaves the list as it is, but the refresh still
                // ends below.
                if (days != null) {
                    for (int i = 0; i < days.size(); i++) {
                        storeDay(days.getJSONObject(i), userId);
                    }
                    adapter.setRows(queryDays(userId, fromSeconds, toSeconds));
                }
                // Called on success and on failure, so the pull-to-refresh indicator never keeps
                // spinning.
                view.setRefreshComplete();
            }

            @Override
            protected void onFailure(IOException e) {
                view.setRefreshComplete();
            }
        }, getDaysAction(), params);
    }

    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * A tapped day becomes the report's date: the 30 days up to it show.
     */
    public void onItemClick(View itemView, int position, int viewType) {
        // An empty list shows its no-data row at position 0, and getRow returns null for it, so
        // tapping that row does nothing.
        DayRow row = adapter.getRow(position);
        if (row != null) {
            currentDate = dayStart(new Date(row.date * 1000));
            loadData();
        }
    }

    /**
     * A long press on a day shows its details in full.
     */
    public void onItemLongClick(View itemView, int position, int viewType) {
        DayRow row = adapter.getRow(position);
        if (row != null && itemView != null) {
            // Removes the line limit on this row's own detail view; nothing is reloaded.
            TextView detail = itemView.findViewById(R.id.band_report_day_detail);
            detail.setMaxLines(Integer.MAX_VALUE);
        }
    }

    public Date getCurrentDate() {
        return currentDate;
    }

    /**
     * CalenderDialog posts this from its OK button; with EventBus's default thread mode, the
     * handler runs on the thread that posted the event. The date goes through dayStart again, so a
     * time of day in the event cannot shift the window.
     */
    @Subscribe
    public void onEvent(CalenderDialog.DateChosenEvent event) {
        if (event != null && event.getDate() != null) {
            currentDate = dayStart(event.getDate());
            loadData();
        }
    }

    /**
     * Uses the default time zone: 14:35:12.250 becomes 00:00:00.000 of the same day. The
     * milliseconds must be cleared too, or two starts of the same day could differ.
     */
    protected static Date dayStart(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /**
     * The days of the report, newest first; an empty report says so in one row.
     */
    static class DayAdapter extends RecyclerView.Adapter<DayAdapter.Holder> {

        private final List<DayRow> rows = new ArrayList<>();

        /**
         * The adapter keeps its own copy, so later changes to the caller's list don't reach it;
         * null counts as no days.
         */
        void setRows(List<DayRow> days) {
            rows.clear();
            if (days != null) {
                rows.addAll(days);
            }
            // Sorted newest first whatever order queryDays returns; the sort is stable, so rows
            // with equal dates keep their order.
            java.util.Collections.sort(rows, (a, b) -> Long.compare(b.date, a.date));
            notifyDataSetChanged();
        }

        DayRow getRow(int position) {
            return position >= 0 && position < rows.size() ? rows.get(position) : null;
        }

        @Override
        public int getItemCount() {
            // Always at least one row, to hold the no-data message; real days must be found
            // through getRow, not through this count.
            return rows.isEmpty() ? 1 : rows.size();
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_band_report_day, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // Value and detail are cleared because a recycled holder may still show an earlier
            // day's text.
            if (rows.isEmpty()) {
                holder.date.setText(R.string.band_report_no_data);
                holder.value.setText("");
                holder.detail.setText("");
                return;
            }
            DayRow row = rows.get(position);
            holder.date.setText(new SimpleDateFormat("EEE, MMM d", Locale.getDefault()).format(new Date(row.date * 1000)));
            holder.value.setText(row.value);
            holder.detail.setText(row.detail);
        }

        static class Holder extends RecyclerView.ViewHolder {
            final TextView date;
            final TextView value;
            final TextView detail;

            Holder(View itemView) {
                super(itemView);
                date = itemView.findViewById(R.id.band_report_day_date);
                value = itemView.findViewById(R.id.band_report_day_value);
                detail = itemView.findViewById(R.id.band_report_day_detail);
            }
        }
    }
}
