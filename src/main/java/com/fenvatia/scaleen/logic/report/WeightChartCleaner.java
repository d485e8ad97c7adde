/*
 * Asks a MeasureRecordDbManager, opened with the current user id or its default, to delete all
 * WeightChart records.
 */
package com.fenvatia.scaleen.logic.report;

import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.logic.bean.WeightChart;
import com.fenvatia.scaleen.logic.db.MeasureRecordDbManager;

import java.util.Date;

public class WeightChartCleaner
{

    public void clearChartData(Date date)
    {
        MeasureRecordDbManager manager = new MeasureRecordDbManager(MainApplication.mContext, 14, new String[]{"" + UserInfoManager.getInstance().getUserIdOrDefault(), "123"});
        manager.deleteAllOf(WeightChart.class);
    }

}
