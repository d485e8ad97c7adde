/*
 * Finishes the save chain that ChartSyncListener starts. It receives the existing daily chart for
 * the measurement's day and user, or null, then writes the new chart, posts the weight event and
 * may upload. All its state comes from the shared ChartSyncListener fields.
 */
package com.fenvatia.scaleen.logic.weight;

import com.fenvatia.scale.logic.db.ResultCallback;
import com.fenvatia.utils.common.DateUtils2;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.logic.bean.WeightChart;
import com.fenvatia.scaleen.logic.db.MeasureRecordDbManager;

import org.greenrobot.eventbus.EventBus;

class ChartQueryListener implements ResultCallback {

    final ChartSyncListener syncListener;

    ChartQueryListener(ChartSyncListener syncListener) {
        this.syncListener = syncListener;
    }

    @Override
    public void onResult(Object obj) {

        if (!syncListener.synced) {
            syncListener.weightInfo.setSyncCloudTime(DateUtils2.getNow());
        }
        boolean isExistChart = false;
        // A found chart gives its id and sync type, so the write targets that row. The new chart
        // is saved only when its create time is later, so an older reading never replaces a newer
        // one.
        if (obj != null) {
            isExistChart = true;
            WeightChart weightChartOld = (WeightChart) obj;
            syncListener.weightChart.setId(weightChartOld.getId());
            syncListener.weightChart.setSyncType(weightChartOld.getSyncType());
            // Date.toString includes the year, so an old chart whose create time falls in 1970
            // makes the new chart's create time now.
            if (String.valueOf(weightChartOld.getCreateTime()).contains("1970")) {
                syncListener.weightChart.setCreateTime(DateUtils2.getNow());
            }
            if (syncListener.weightChart.getCreateTime().getTime() > weightChartOld.getCreateTime().getTime()) {
                new MeasureRecordDbManager(syncListener.model.context).save(syncListener.weightChart);
            }
        } else {
            new MeasureRecordDbManager(syncListener.model.context).insert(syncListener.weightChart);
        }

        EventBusMessages.WeightInfoEvent weightInfoEvent = new EventBusMessages.WeightInfoEvent(syncListener.weightInfo);
        EventBus.getDefault().post(weightInfoEvent);
        // The upload comes after the local write and the event. isExistChart tells syncToServer
        // whether to reset the chart's create time.
        if (syncListener.synced) {
            syncListener.model.syncToServer(syncListener.weightInfo, syncListener.weightChart, isExistChart);
        }
    }
}
