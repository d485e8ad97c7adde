/*
 * The step report: stores the server's step days as BandStepDateBean records and lists the stored
 * days. Each row has the step total as headline and the calories, distance and active time as
 * details.
 */
package com.fenvatia.scaleen.ui.activity.wristbandreport.step;

import com.alibaba.fastjson.JSONObject;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.logic.bean.band.BandStepDateBean;
import com.fenvatia.scaleen.logic.httpmanager.band.BandHttpRequest;
import com.fenvatia.scaleen.logic.query.band.BandDataRequest;
import com.fenvatia.scaleen.ui.activity.wristbandreport.ReportPresenter;
import com.fenvatia.scaleen.ui.activity.wristbandreport.ReportView;

import java.util.ArrayList;
import java.util.List;

/**
 * The step report (type 201): steps of each day, with calories, distance and active minutes.
 */
public class StepReportPresenter extends ReportPresenter {

    public StepReportPresenter(ReportView view) {
        super(view);
    }

    @Override
    protected String getTitle() {
        return view.getContext().getString(R.string.band_report_steps);
    }

    @Override
    protected int getColor() {
        return view.getContext().getResources().getColor(R.color.band_report_steps_color);
    }

    @Override
    protected int getDaysAction() {
        return BandHttpRequest.ACTION_STEP_DAYS;
    }

    @Override
    protected void storeDay(JSONObject json, int userId) {
        BandStepDateBean day = new BandStepDateBean();
        day.analysisJson(json, day);
        // analysisJson keys the row by the day (its id) and leaves the date itself unset.
        day.setDate(json.getLongValue("date"));
        // Set after analysisJson and setDate, so the signed-in user owns the record whatever the
        // JSON held.
        day.setUserId(userId);
        day.setServerStatus(1);
        // The key passed here is getDate(), read after setDate above, so the order of these lines
        // matters.
        BandDataRequest.saveDay(day, userId, day.getDate(), BandStepDateBean.class,
                (stored, record) -> record.setId(stored.getId()));
    }

    @Override
    protected List<DayRow> queryDays(int userId, long from, long to) {
        List<DayRow> rows = new ArrayList<>();
        for (BandStepDateBean day : new BandDataRequest(BandDataRequest.TYPE_RANGE, new Object[]{userId, from, to},
                BandStepDateBean.class).queryList(BandStepDateBean.class)) {
            // Distance is divided by 1000 as a float, so 4250 shows as 4.25; active time uses
            // integer division by 60, so 5430 shows as 90.
            rows.add(new DayRow(day.getDate(),
                    view.getContext().getString(R.string.band_report_steps_value, day.getTotalStep()),
                    view.getContext().getString(R.string.band_report_steps_detail, day.getTotalCal(),
                            day.getTotalDistances() / 1000f, day.getTotalActiveTime() / 60)));
        }
        return rows;
    }
}
