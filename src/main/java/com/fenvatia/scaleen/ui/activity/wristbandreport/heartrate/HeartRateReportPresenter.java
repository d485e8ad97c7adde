package com.fenvatia.scaleen.ui.activity.wristbandreport.heartrate;

import com.alibaba.fastjson.JSONObject;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.logic.bean.band.BandHeartRateDateBean;
import com.fenvatia.scaleen.logic.query.band.BandDataRequest;
import com.fenvatia.scaleen.ui.activity.wristbandreport.ReportPresenter;
import com.fenvatia.scaleen.ui.activity.wristbandreport.ReportView;

import java.util.ArrayList;
import java.util.List;

/**
 * The heart-rate report (type 203): each day's resting, average, lowest and highest rate, as
 * the band measured them (heart-rate days come from the band only).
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
        return 0;
    }

    @Override
    protected void storeDay(JSONObject json, int userId) {
        throw new IllegalStateException("heart-rate days come from the band, not the server");
    }

    @Override
    protected List<DayRow> queryDays(int userId, long from, long to) {
        List<DayRow> rows = new ArrayList<>();
        for (BandHeartRateDateBean day : new BandDataRequest(BandDataRequest.TYPE_RANGE, new Object[]{userId, from, to},
                BandHeartRateDateBean.class).queryList(BandHeartRateDateBean.class)) {
            rows.add(new DayRow(day.getDate(),
                    view.getContext().getString(R.string.band_report_heart_rate_value, day.getSilentHeartRate()),
                    view.getContext().getString(R.string.band_report_heart_rate_detail, day.getAverageHeartRate(),
                            day.getMinHeartRate(), day.getMaxHeartRate())));
        }
        return rows;
    }
}
