/*
 * Holds the rope report's loaded data and reloads it through RopeDataRepository and EventBus.
 * Sync, refresh, row-removed and positive data-change events all call postDailyEvents; the
 * DailySplitHolder event that follows sets today's bean and the daily and period lists, then tells
 * the view to show the current type. The lists and bean stay null until that first event arrives,
 * and EventBus runs each handler on the main thread.
 */
package com.fenvatia.scaleen.ui.rope.report;

import android.content.Context;

import com.fenvatia.scaleen.ui.rope.RopeDataHolders;
import com.fenvatia.scaleen.ui.rope.bean.RopeDailyBean;
import com.fenvatia.scaleen.ui.rope.bean.RopeRowDetailBean;
import com.fenvatia.scaleen.ui.rope.data.RopeDataRepository;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RopeReportPresenter
        implements RopeReportContract.Presenter {
    RopeReportContract.View         view;
    private List<RopeDailyBean> dailyModels;
    private List<RopeDailyBean> periodModels;
    private Context             context;
    private RopeDailyBean       dailyBean;
    /**
     * Starts at 0; only setType changes it, and each load passes it to view.change.
     */
    private int      type = 0;
    public RopeReportPresenter(RopeReportContract.View view) {
        this.view = view;
        // Context taken once from the view and reused for every repository call.
        context = view.getContext();
        EventBus.getDefault()
                .register(this);
    }

    @Override
    public List<RopeDailyBean> getDailyModels() {
        return dailyModels;
    }

    @Override
    public List<RopeDailyBean> getPeriodModels() {
        return periodModels;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncEvent(RopeDataHolders.FlagHolder holder) {
        RopeDataRepository.getInstance(context)
                .postDailyEvents();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataLoaded(RopeDataHolders.DailySplitHolder holder) {
        // All three fields are replaced before the view is told, so the getters it calls during
        // change see the new data.
        dailyBean = holder.getToday();
        dailyModels = holder.getRecords();
        periodModels = holder.getHistory();
        view.change(type);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataChanged(RopeDataHolders.MutableIntHolder holder) {
        int savedCount = holder.getValue();
        // For example a value of 0 or below leads to no reload, while 3 reloads the daily data.
        if (savedCount > 0) {
            RopeDataRepository.getInstance(context)
                    .postDailyEvents();
        }
    }

    @Override
    public void refresh() {
        RopeDataRepository.getInstance(context)
                .postDailyEvents();
    }
    @Override
    public void clear() {
        EventBus.getDefault()
                .unregister(this);
    }


    @Override
    public int getType() {
        return type;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRowRemoved(RopeDataHolders.CountFlagHolder holder) {
        RopeDataRepository.getInstance(context)
                .postDailyEvents();
    }

    @Override
    public void deleteRow(RopeRowDetailBean row) {
        RopeDataRepository.getInstance(context)
                .deleteRow(row);
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public RopeDailyBean getDailyBean() {
        return dailyBean;
    }
}
