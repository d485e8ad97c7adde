/*
 * The exercise report: stores the server's exercise days as BandSportDateBean records and turns
 * the stored ones into rows of calories and active time. The 30-day window and the order of
 * loading come from ReportPresenter.
 */
package com.fenvatia.scaleen.ui.activity.wristbandreport.exercise;

import com.alibaba.fastjson.JSONObject;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.logic.bean.band.BandSportDateBean;
import com.fenvatia.scaleen.logic.httpmanager.band.BandHttpRequest;
import com.fenvatia.scaleen.logic.query.band.BandDataRequest;
import com.fenvatia.scaleen.ui.activity.wristbandreport.ReportPresenter;
import com.fenvatia.scaleen.ui.activity.wristbandreport.ReportView;

import java.util.ArrayList;
import java.util.List;

/**
 * The exercise report (type 204): each day's exercise, its calories and active minutes.
 */
public class ExerciseReportPresenter extends ReportPresenter {

    public ExerciseReportPresenter(ReportView view) {
        super(view);
    }

    @Override
    protected String getTitle() {
        return view.getContext().getString(R.string.band_report_exercise);
    }

    @Override
    protected int getColor() {
        return view.getContext().getResources().getColor(R.color.band_report_exercise_color);
    }

    @Override
    protected int getDaysAction() {
        return BandHttpRequest.ACTION_SPORT_DAYS;
    }

    @Override
    protected void storeDay(JSONObject json, int userId) {
        BandSportDateBean day = new BandSportDateBean();
        // analysisJson fills the bean from the JSON; user id and server status are set after it,
        // so these values win over anything it parsed.
        day.analysisJson(json, day);
        day.setUserId(userId);
        day.setServerStatus(1);
        // The callback copies the id of the stored record onto the new record.
        BandDataRequest.saveDay(day, userId, day.getDate(), BandSportDateBean.class,
                (stored, record) -> record.setId(stored.getId()));
    }

    @Override
    protected List<DayRow> queryDays(int userId, long from, long to) {
        List<DayRow> rows = new ArrayList<>();
        // A range query for this user between the two bounds, which are day starts in seconds.
        for (BandSportDateBean day : new BandDataRequest(BandDataRequest.TYPE_RANGE, new Object[]{userId, from, to},
                BandSportDateBean.class).queryList(BandSportDateBean.class)) {
            // Active time is divided by 60 in integer arithmetic, so 5430 shows as 90 and the
            // remainder is dropped.
            rows.add(new DayRow(day.getDate(),
                    view.getContext().getString(R.string.band_report_exercise_value, day.getTotalCal()),
                    view.getContext().getString(R.string.band_report_exercise_detail, day.getTotalActiveTime() / 60)));
        }
        return rows;
    }
}
