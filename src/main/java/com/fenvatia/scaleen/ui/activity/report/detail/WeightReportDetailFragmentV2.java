/*
 * Shows the weight report detail list in a single-column RecyclerView and acts as the view side of
 * the report detail contract. The presenter it builds from the fragment arguments loads pages of
 * records and pushes them back through showPageData, showItems and the update callbacks, all of
 * which forward to WeightReportDetailAdapter. Delete requests arrive as DeleteRecordEvent over
 * EventBus and are confirmed in a dialog. They are then handed to the presenter, which reports the
 * result through onItemRemoved, updateItem or showError.
 */
package com.fenvatia.scaleen.ui.activity.report.detail;

import android.content.DialogInterface;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.base.BaseMVPFragment;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.executor.TaskExecutor;
import com.fenvatia.scaleen.common.view.loadmore.LoadMoreHelper;
import com.fenvatia.scaleen.component.ConfirmDialog;
import com.fenvatia.scaleen.ui.activity.report.data.ReportDataManager;
import com.fenvatia.scale.ui.ActivityStack;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WeightReportDetailFragmentV2 extends BaseMVPFragment<WeightReportDetailFragmentV2Presenter> implements WeightReportDetailContract.View {
    private WeightReportDetailAdapter adapter;
    /**
     * Confirmation dialog for deleting a record; built lazily on the first delete event and reused
     * afterwards.
     */
    private ConfirmDialog exportDialog;
    @BindView(R.id.weight_report_detail_list)
    RecyclerView mRecv;

    public static WeightReportDetailFragmentV2 newInstance() {
        return new WeightReportDetailFragmentV2();
    }

    @Override
    public void showItems(List<ReportDetailItem> data) {
        this.adapter.addItems(data);
    }

    @Override
    public void onItemRemoved(int position) {
        this.adapter.removeItem(position);
    }

    @Override
    public void showError(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onItemChanged(int position) {
        this.adapter.notifyItemChanged(position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The guard avoids registering the same instance twice when the view is recreated, which
        // greenrobot EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        this.rootView = inflater.inflate(R.layout.fragment_weight_report_detail, container, false);
        bindView(this.rootView);
        // One span and vertical orientation (1 is StaggeredGridLayoutManager.VERTICAL), so the
        // list behaves as a single column.
        RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(1, 1);
        this.mRecv.setLayoutManager(layoutManager);
        this.adapter = new WeightReportDetailAdapter();
        this.mRecv.setAdapter(this.adapter);
        // Scroll events go to the adapter, which can then call the load-more listener handed over
        // in showPageData.
        this.mRecv.addOnScrollListener(this.adapter.getOnScrollListener());
        // Loads the first page synchronously, because the presenter blocks while it resolves the
        // date range and queries records, so the adapter must already be attached above.
        this.presenter.loadData();
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        WeightReportDetailAdapter detailAdapter = this.adapter;
        // The adapter is null when onCreateView never ran for this instance.
        if (detailAdapter != null) {
            detailAdapter.release();
        }
    }

    @Subscribe
    public void onEvent(final EventBusMessages.DeleteRecordEvent data) {
        if (data == null) {
            return;
        }
        if (this.exportDialog == null) {
            this.exportDialog = new ConfirmDialog(ActivityStack.getInstance().getTopActivity(), CommonUtils.getString(R.string.menberDeltitle), CommonUtils.getString(R.string.delete_record));
            this.exportDialog.setCanceledOnTouchOutside(true);
        }
        // Buttons are set again on every event so the positive handler captures this event's
        // record and position rather than those of an earlier one.
        this.exportDialog.setNegativeButton(CommonUtils.getString(R.string.btnCancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        this.exportDialog.setPositiveButton(CommonUtils.getString(R.string.btnYes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Requires the event's record to be a WeightRecordItem; any other type throws
                // ClassCastException here.
                WeightReportDetailFragmentV2.this.presenter.deleteRecord((WeightRecordItem) data.getRecord(), data.getPosition());
            }
        });
        this.exportDialog.show();
    }

    @Override
    public WeightReportDetailFragmentV2Presenter createPresenter() {
        Bundle args = getArguments();
        // With no arguments both values stay 0, and the presenter then resolves no date range and
        // loads nothing.
        int mode = 0;
        int dateNum = 0;
        if (args != null) {
            mode = args.getInt("show_detail_type", 0);
            dateNum = args.getInt("date_num", 0);
        }
        return new WeightReportDetailFragmentV2Presenter(this, ReportDataManager.getInstance(), TaskExecutor.getInstance(), dateNum, mode);
    }

    @Override
    public void showPageData(List<ReportDetailItem> data, boolean hasNext, LoadMoreHelper.OnLoadMoreListener listener) {
        this.adapter.setData(data, hasNext, listener);
    }

    @Override
    public void setLoading(boolean isLoading) {
        this.adapter.setLoading(isLoading);
    }

    @Override
    public void updateItem(int position) {
        this.adapter.updateItem(position);
    }

    @Override
    public void appendItems(List<ReportDetailItem> items) {
        this.adapter.setItems(items);
    }

    @Override
    public void setEmptyVisible(boolean visible) {
        // The presenter passes its hasMore() result here, so the adapter's flag tracks whether
        // further pages remain.
        this.adapter.setHasMore(visible);
    }
}
