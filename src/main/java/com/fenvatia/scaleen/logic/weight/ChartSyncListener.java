/*
 * First callback of saveWeightInfo. When the record query returns, it inserts the new weight
 * record whatever that query found. It then queries the chart for the same day (DATE_NUM int) and
 * user and hands off to ChartQueryListener, which reads these four fields.
 */
package com.fenvatia.scaleen.logic.weight;

import com.fenvatia.scale.lib.util.EnumDateFormatter;
import com.fenvatia.scale.logic.db.ResultCallback;
import com.fenvatia.utils.common.DateUtils2;
import com.fenvatia.scaleen.logic.bean.WeightChart;
import com.fenvatia.scaleen.logic.bean.WeightInfo;
import com.fenvatia.scaleen.logic.db.MeasureRecordDbManager;
import com.fenvatia.scaleen.logic.db.WeightRecordQuery;

class ChartSyncListener implements ResultCallback {

    final OfflineWeightModel model;
    /**
     * Holds the caller's syncCloud flag. When false, the record gets a cloud sync time here and no
     * upload follows.
     */
    final boolean synced;
    final WeightInfo weightInfo;
    final WeightChart weightChart;

    ChartSyncListener(OfflineWeightModel model, boolean synced, WeightInfo weightInfo, WeightChart weightChart) {
        this.model = model;
        this.synced = synced;
        this.weightInfo = weightInfo;
        this.weightChart = weightChart;
    }

    @Override
    public void onResult(Object obj) {
        if (!synced) {
            weightInfo.setSyncCloudTime(DateUtils2.getNow());
        }
        new WeightRecordQuery(model.context).insert(weightInfo);

        new MeasureRecordDbManager(model.context,
                2,
                new Object[]{DateUtils2.formatToInt(weightInfo.getCreateTime(), EnumDateFormatter.DATE_NUM),
                weightInfo.getUserId()}).queryFirst(WeightChart.class, new ChartQueryListener(this));
    }
}
