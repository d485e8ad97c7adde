/*
 * The heart-rate report: reads each server day field by field into a BandHeartRateDateBean and
 * stores it, then lists the stored days. Each row has the resting rate as headline and the
 * average, lowest and highest rates as details. The zone minutes are stored but do not appear in
 * the rows.
 */
package com.fenvatia.scaleen.ui.activity.wristbandreport.heartrate;

import com.alibaba.fastjson.JSONObject;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.logic.bean.band.BandHeartRateDateBean;
import com.fenvatia.scaleen.logic.httpmanager.band.BandHttpRequest;
import com.fenvatia.scaleen.logic.query.band.BandDataRequest;
import com.fenvatia.scaleen.ui.activity.wristbandreport.ReportPresenter;
import com.fenvatia.scaleen.ui.activity.wristbandreport.ReportView;

import java.util.ArrayList;
import java.util.List;

/**
 * The heart-rate report (type 203): each day's resting, average, lowest and highest rate, and the
 * minutes in each heart-rate zone.
 */
public class HeartRateReportPresenter extends ReportPresenter {

    public HeartRateReportPresenter(ReportView view) {
        super(view);
    }

    @Override
    protected String getTitle() {
        return view.getContext().getString(R.string.band_report_heart_rate);
    }

    @Override
    protected int getColor() {
        return view.getContext().getResources().getColor(R.color.band_report_heart_rate_color);
    }

    @Override
    protected int getDaysAction() {
        return BandHttpRequest.ACTION_HEART_RATE_DAYS;
    }

    /**
     * A day as the band's sync sends it: the rates in beats a minute, the zones' minutes.
     */
    @Override
    protected void storeDay(JSONObject json, int userId) {
        BandHeartRateDateBean day = new BandHeartRateDateBean();
        // fastjson's getLongValue and getIntValue return 0 for a missing key, so an absent field
        // is stored as 0 instead of failing; getString on the next line returns null.
        day.setDate(json.getLongValue("date"));
        day.setMacNumber(json.getString("macNo"));
        day.setSilentHeartRate(json.getIntValue("silentHeartRate"));
        day.setAverageHeartRate(json.getIntValue("averageHeartRate"));
        day.setMinHeartRate(json.getIntValue("minHeartRate"));
        day.setMaxHeartRate(json.getIntValue("maxHeartRate"));
        day.setWarmUpMinus(json.getIntValue("warmUpMinus"));
        day.setFatBurnMinus(json.getIntValue("fatBurnMinus"));
        day.setCardIoMinus(json.getIntValue("cardIoMinus"));
        day.setAnaerobicMinus(json.getIntValue("anaerobicMinus"));
        day.setPeakMinus(json.getIntValue("peakMinus"));
        // The user id always comes from the signed-in user, never from the JSON.
        day.setUserId(userId);
        day.setServerStatus(1);
        // The date read from the JSON keys the save; the callback copies the stored record's id
        // onto the new record.
        BandDataRequest.saveDay(day, userId, day.getDate(), BandHeartRateDateBean.class,
                (stored, record) -> record.setId(stored.getId()));
    }

    @Override
    protected List<DayRow> queryDays(int userId, long from, long to) {
        List<DayRow> rows = new ArrayList<>();
        for (BandHeartRateDateBean day : new BandDataRequest(BandDataRequest.TYPE_RANGE, new Object[]{userId, from, to},
                BandHeartRateDateBean.class).queryList(BandHeartRateDateBean.class)) {
            // The detail string takes three numbers in this order: average, lowest, highest.
            rows.add(new DayRow(day.getDate(),
                    view.getContext().getString(R.string.band_report_heart_rate_value, day.getSilentHeartRate()),
                    view.getContext().getString(R.string.band_report_heart_rate_detail, day.getAverageHeartRate(),
                            day.getMinHeartRate(), day.getMaxHeartRate())));
        }
        return rows;
    }
}
