/*
 * Shows one day's report for one metric, chosen by an integer type: 0 calories, 1 steps, 2
 * distance, 3 active time. initData reads the date and type extras, loads the user's unit settings
 * synchronously and sets the title and header colour. It then starts two asynchronous jobs: a goal
 * query and a report load through the presenter. When the report arrives, the list is built and
 * the values are summed, and the total is compared with the goal. If the report returns before the
 * goal query, getGoalValue returns 0 and the icon stays hidden. The presenter is released in
 * onDestroy.
 */
package com.fenvatia.scaleen.ui.activity.wristbandreport.step;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scale.lib.util.DataConvertUtils;
import com.fenvatia.scale.lib.util.ScreenHelper;
import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scaleen.framework.callback.BandGoalCallback;
import com.fenvatia.scaleen.logic.bean.UnitBean;
import com.fenvatia.scaleen.logic.bean.band.BandGoalDataBean;
import com.fenvatia.scaleen.logic.bean.wristbandreport.WristbandReportDrawBean;
import com.fenvatia.scaleen.logic.query.UnitDataRequest;
import com.fenvatia.scaleen.logic.query.band.BandGoalDao;
import com.fenvatia.scaleen.logic.report.WristbandReportPresenter;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;
import com.fenvatia.scaleen.ui.view.wristband.StepReportView;

import java.math.BigDecimal;
import java.util.List;

public class StepDayReportActivity extends FenvatiaBaseActivity {
    /**
     * Both keys are written by toActivity and read by initData.
     */
    private static final String dateKey = "date";
    private static final String typeKey = "type";

    private StepReportView stepReportView;
    private StepReportAdapter adapter;
    private RecyclerView recyclerView;

    private long date;
    private int type;
    private BandGoalDataBean goalData;

    protected ImageView iconView;
    protected TextView valueView;
    protected TextView unitView;

    private TextView titleView;

    private WristbandReportPresenter reportPresenter = new WristbandReportPresenter(201);
    private UnitBean unit;

    /**
     * The largest single value seen by sumValues. It only grows, because it is never reset.
     */
    private float maxValue;

    private void initViews() {
        titleView = (TextView)findViewById(R.id.titleview_tv);
        iconView = (ImageView)findViewById(R.id.icon_iv);
        valueView = (TextView)findViewById(R.id.value_tv);
        unitView = (TextView)findViewById(R.id.unit_tv);
        stepReportView = (StepReportView)findViewById(R.id.step_day_step_reportview);
        recyclerView = (RecyclerView)findViewById(R.id.step_day_recyclerview);
    }


    /**
     * Returns the goal in the unit the screen displays. Active time is stored in seconds and
     * becomes whole minutes, so 1800 gives 30. It returns 0 when there is no goal yet or the type
     * is unknown.
     */
    private int getGoalValue(){
        if(null == goalData){
            return 0;
        }
        switch (type){
            case 0: // calories
                return goalData.getStepCalories();
            case 1: // steps
                return goalData.getStepCount();
            case 2: // distance
                return goalData.getStepDistances();
            case 3: // active time
                return goalData.getStepActiveTime() / 60;
            default:
                return 0;
        }
    }


    /**
     * Called once per loaded report. A new adapter is made with the current unit and type, and a
     * spacing decoration is added to the list.
     */
    private void setupRecyclerView(List<WristbandReportDrawBean> beans) {
        adapter = new StepReportAdapter(StepDayReportActivity.this, unit, type);
        adapter.setData(beans);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.addItemDecoration(new StepReportAdapter.SpaceItemDecoration());
        recyclerView.setAdapter(adapter);
    }

    private void initData(){
        // A missing date extra becomes 0, and a missing type extra becomes 0, which is calories.
        date = getIntent().getLongExtra(dateKey, 0);
        type = getIntent().getIntExtra(typeKey, 0);
        UnitDataRequest request = new UnitDataRequest(0, new Object[]{UserInfoManager.getInstance().getLoginUserId()});
        unit = request.queryFirst(UnitBean.class);
        // With no stored unit settings, a default UnitBean is used, so unit is never null
        // afterwards.
        if(null == unit){
            unit = new UnitBean();
        }

        String title = "";
        // Types outside 0 to 3 leave the title empty and the header background unchanged.
        switch (type){
            case 0: // calories
                title = getString(R.string.calories_burned_title);
                findViewById(R.id.head_rl).setBackgroundResource(R.color.wristband_report_calorie_head_start_color);
                break;
            case 1: // steps
                title = getString(R.string.steps);
                findViewById(R.id.head_rl).setBackgroundResource(R.color.wristband_report_step_head_start_color);
                break;
            case 2: // distance
                title = getString(R.string.distance);
                findViewById(R.id.head_rl).setBackgroundResource(R.color.wristband_report_distance_head_start_color);
                break;
            case 3: // active time
                title = getString(R.string.active_minutes);
                findViewById(R.id.head_rl).setBackgroundResource(R.color.wristband_report_time_head_start_color);
                break;
        }
        titleView.setText(title);

        // The goal loads asynchronously; goalData stays null until this callback delivers a
        // non-null result.
        BandGoalDao goalDao = new BandGoalDao(0, new Integer[]{UserInfoManager.getInstance().getLoginUserId()});
        goalDao.queryAsync(BandGoalDataBean.class, new BandGoalCallback() {
            @Override
            public void onResult(Object data) {
                if(null != data) {
                    goalData = (BandGoalDataBean)data;
                }
            }
        });

        reportPresenter.loadReport(date, type, new WristbandReportPresenter.ReportCallback() {
            @Override
            public void onDataLoaded(List<WristbandReportDrawBean> beans) {
                setupRecyclerView(beans);
                // The total and the goal are read when this callback runs. The goal reflects
                // whatever goalData holds at that moment.
                updateValueView(sumValues(beans), getGoalValue());
            }
        });



    }

    public static void toActivity(Context context, long date, int type){
        Intent intent = new Intent(context, StepDayReportActivity.class);
        intent.putExtra(dateKey, date);
        intent.putExtra(typeKey, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step_day_report);
        if(SystemBarUtils.setTranslucentStatus(this)){
            View rootView = findViewById(R.id.title);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rootView.getLayoutParams();
            layoutParams.topMargin = ScreenHelper.getStatusBarHeight(this);
            rootView.setLayoutParams(layoutParams);
        }
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        reportPresenter.release();
    }
    /**
     * The icon shows only when a goal is set and the total is strictly above it. With a goal of
     * 10000, a total of 10000 hides it and 10001 shows it.
     */
    private void updateValueView(int total, int goalValue) {
        if(goalValue == 0 || goalValue >= total){
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setVisibility(View.VISIBLE);
        }
        // For distance the total is in metres. Unit type 1 shows kilometres, so 5234 becomes 5.23;
        // any other type converts to miles, also with two decimals.
        if(type == 2){
            if(unit.getUnitType() != 1){
                valueView.setText(""+ DataConvertUtils.formatFloatScaled(DataConvertUtils.metersToMiles(total), 2));
            } else {
                valueView.setText(""+ DataConvertUtils.formatFloatScaled(total / 1000F, 2));
            }
        } else {
            valueView.setText("" + total);
        }
        unitView.setText(getUnitText());
    }

    /**
     * Follows the same type and unit choices as updateValueView so the number and its unit match.
     * Unknown types give an empty string.
     */
    private String getUnitText(){
        String unitStr = "";
        switch (type){
            case 0: // calories
                unitStr = getString(R.string.calories_burned_unit);
                break;
            case 1: // steps
                unitStr = getString(R.string.steps_unit);
                break;
            case 2: // distance
                if(unit.getUnitType() != 1) {
                    unitStr = getString(R.string.distance_unit_mi);
                } else {
                    unitStr = getString(R.string.distance_unit_km);
                }
                break;
            case 3: // active time
                unitStr = getString(R.string.active_minutes_unit);
                break;
        }
        return unitStr;
    }

    /**
     * Adds the values as floats and records the largest in maxValue. An empty list gives 0. The
     * rounding uses HALF_DOWN, so 12.5 gives 12 and 12.6 gives 13.
     */
    private int sumValues(List<WristbandReportDrawBean> beans){
        float total = 0F;
        int n = beans.size();
        for(int i = 0;i < n; i++){
            if(beans.get(i).getValue() > maxValue){
                maxValue = beans.get(i).getValue();
            }
            total += beans.get(i).getValue();
        }
        return new BigDecimal(total).setScale(0, BigDecimal.ROUND_HALF_DOWN).intValue();
    }

    /**
     * With a non-zero peak, the chart top is set so the peak sits at 70% of it: 700 gives 1000.
     * The cast truncates any fraction. With a zero peak, each type has a fixed top: 1000 for
     * calories, steps and distance, 60 for active time, and 0 for any other type.
     */
    private int computeChartMax(float maxValue){
        if(maxValue != 0){
            return (int)(maxValue / 0.7f);
        }
        switch (type){
            case 0: // calories
                return 1000;
            case 1: // steps
                return 1000;
            case 2: // distance
                return 1000;
            case 3: // active time
                return 60;
        }
        return 0;
    }
}
