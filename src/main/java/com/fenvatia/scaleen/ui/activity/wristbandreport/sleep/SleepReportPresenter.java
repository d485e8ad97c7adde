/*
 * The sleep report: stores the server's nights as BandSleepDateBean records and lists the stored
 * ones. Each row has the total sleep as headline and the deep, light and awake minutes as details.
 */
package com.fenvatia.scaleen.ui.activity.wristbandreport.sleep;

import com.alibaba.fastjson.JSONObject;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.logic.bean.band.BandSleepDateBean;
import com.fenvatia.scaleen.logic.httpmanager.band.BandHttpRequest;
import com.fenvatia.scaleen.logic.query.band.BandDataRequest;
import com.fenvatia.scaleen.ui.activity.wristbandreport.ReportPresenter;
import com.fenvatia.scaleen.ui.activity.wristbandreport.ReportView;

import java.util.ArrayList;
import java.util.List;

/**
 * The sleep report (type 202): each night's sleep, with its deep, light and awake minutes.
 */
public class SleepReportPresenter extends ReportPresenter {

    public SleepReportPresenter(ReportView view) {
        super(view);
    }

    @Override
    protected String getTitle() {
        return view.getContext().getString(R.string.band_report_sleep);
    }

    @Override
    protected int getColor() {
        return view.getContext().getResources().getColor(R.color.band_report_sleep_color);
    }

    @Override
    protected int getDaysAction() {
        return BandHttpRequest.ACTION_SLEEP_DAYS;
    }

    @Override
    protected void storeDay(JSONObject json, int userId) {
        BandSleepDateBean night = new BandSleepDateBean();
        // analysisJson parses the night; user id and server status are set after it, so the
        // signed-in user always owns the record.
        night.analysisJson(json, night);
        night.setUserId(userId);
        night.setServerStatus(1);
        // The night's parsed date keys the save; the callback copies the stored record's id onto
        // the new record.
        BandDataRequest.saveDay(night, userId, night.getDate(), BandSleepDateBean.class,
                (stored, record) -> record.setId(stored.getId()));
    }

    @Override
    protected List<DayRow> queryDays(int userId, long from, long to) {
        List<DayRow> rows = new ArrayList<>();
        for (BandSleepDateBean night : new BandDataRequest(BandDataRequest.TYPE_RANGE, new Object[]{userId, from, to},
                BandSleepDateBean.class).queryList(BandSleepDateBean.class)) {
            // Total minutes are split into hours and minutes, so 455 gives 7 and 35; the detail
            // takes deep, light and wake minutes in that order.
            rows.add(new DayRow(night.getDate(),
                    view.getContext().getString(R.string.band_report_sleep_value, night.getTotalMinute() / 60,
                            night.getTotalMinute() % 60),
                    view.getContext().getString(R.string.band_report_sleep_detail, night.getDeepSleepMinute(),
                            night.getLigthSleepMinute(), night.getWakeMinute())));
        }
        return rows;
    }
}
