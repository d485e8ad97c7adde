/*
 * Displays the step report layout and nothing more: onCreate runs the base activity's setup, then
 * inflates activity_step_report.
 */
package com.fenvatia.scaleen.ui.activity.wristbandreport;

import android.os.Bundle;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;

/**
 * 计步数据简单展示界面
 */
public class StepReportActivity extends FenvatiaBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step_report);
    }
}
