/*
 * Sends row deletions to RopeDataRepository and passes each row-removed event from EventBus back
 * to the view. It registers on the default bus in its constructor, and that registration lasts
 * until clear is called.
 */
package com.fenvatia.scaleen.ui.rope.report;

import com.fenvatia.scaleen.ui.rope.RopeDataHolders;
import com.fenvatia.scaleen.ui.rope.bean.RopeRowDetailBean;
import com.fenvatia.scaleen.ui.rope.data.RopeDataRepository;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RopeReportDailyPresenter
        implements RopeReportDailyContract.Presenter {


    private RopeReportDailyContract.View view;

    public RopeReportDailyPresenter(RopeReportDailyContract.View view) {
        this.view = view;
        EventBus.getDefault()
                .register(this);
    }

    @Override
    public void refresh() {

    }

    @Override
    public void clear() {
        EventBus.getDefault()
                .unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRowRemoved(RopeDataHolders.CountFlagHolder holder) {
        // The holder's count is passed on as the start time that removeData matches against each
        // session.
        int startTime = holder.getCount();
        view.removeData(startTime);
    }

    @Override
    public void deleteRow(RopeRowDetailBean row) {
        RopeDataRepository.getInstance(view.getContext())
                .deleteRow(row);
    }
}
