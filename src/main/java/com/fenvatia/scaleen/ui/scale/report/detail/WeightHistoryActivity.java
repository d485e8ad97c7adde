/*
 * Shows a weight history list as the view side of a presenter pair. onCreate reads the date number
 * and detail type from the intent and passes them to presenter.init. It then installs a one-column
 * list whose adapter also supplies the scroll listener, starts the presenter, and sets the title
 * it provides. The presenter drives the list through the view callbacks, which fill, append,
 * change or remove items, toggle loading, or swap in the empty-state layout. Delete requests
 * arrive as DeleteRecordEvent on EventBus, are confirmed in a dialog, and are passed to the
 * presenter. The subscription lasts from onCreate to onDestroy.
 */
package com.fenvatia.scaleen.ui.scale.report.detail;

import androidx.annotation.Nullable;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scale.ui.base.BaseMVPActivity;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.adapterdelegate.loadmore.LoadMoreAdapter;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.component.ConfirmDialog;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WeightHistoryActivity extends BaseMVPActivity<WeightHistoryContract.Presenter> implements WeightHistoryContract.View {
    @BindView(R.id.weight_report_detail_list)
    RecyclerView mRecv;

    @BindView(R.id.title_view)
    CustomTitleView titleView;

    @BindView(R.id.ll_no_data)
    ConstraintLayout mNoDatdLayout;

    private WeightHistoryAdapter mAdapter;

    public static final String DATE = "date";
    public static final String DATE_NUM = "date_num";
    public static final String SHOW_DETAIL_TYPE = "show_detail_type";

    private ConfirmDialog mDialog;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_weight_report_detail;
    }

    /**
     * Calls the constructor directly, so the result has no Intent and no lifecycle; toActivity is
     * the path that launches the screen through the system.
     */
    public static WeightHistoryActivity newInstance() {
        return new WeightHistoryActivity();
    }


    /**
     * Only the date number and detail type go into the extras; onCreate reads both keys back.
     */
    public static void toActivity(Context context, int dataNum, int showDetailType) {
        Intent intent = new Intent(context, WeightHistoryActivity.class);
        Bundle bundle  = new Bundle();
        bundle.putInt(DATE_NUM, dataNum);
        bundle.putInt(SHOW_DETAIL_TYPE, showDetailType);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SystemBarUtils.setTranslucentStatus(this);
        SystemBarUtils.setSystemUiFlags(this, true);

        EventBus.getDefault().register(this);

        // Missing extras fall back to 0.
        int showDataType = getIntent().getIntExtra(SHOW_DETAIL_TYPE, 0);
        int dataNum = getIntent().getIntExtra(DATE_NUM, 0);
        presenter.init(dataNum, showDataType);

        // A staggered grid with one vertical span lays items out as a plain vertical list.
        mRecv.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));

        // mAdapter is assigned before presenter.start, because the view callbacks the presenter
        // may invoke all dereference it.
        mAdapter = new WeightHistoryAdapter();
        mRecv.setAdapter(mAdapter);
        mRecv.addOnScrollListener(mAdapter.getScrollListener());
        presenter.start();

        titleView.setTitleResource(presenter.getTitle());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);

        if (mAdapter != null) {
            mAdapter.clearItems();
        }
    }

    @Override
    public WeightHistoryPresenter createPresenter() {

        return new WeightHistoryPresenter(this);
    }

    @Override
    public void addDataToAdapter(List<WeightHistoryItem> weightList) {
        mAdapter.appendItems(weightList);
    }

    @Override
    public void firstFillAdapter(List<WeightHistoryItem> weightList, boolean loadMore, LoadMoreAdapter.LoadMoreListener listener) {
        // Reverses showNoData by showing the list again and hiding the empty-state layout.
        mRecv.setVisibility(View.VISIBLE);
        mNoDatdLayout.setVisibility(View.GONE);
        mAdapter.resetItems(weightList, loadMore, listener);
    }

    @Override
    public void addWithoutNotify(List<WeightHistoryItem> weightList) {
        mAdapter.addItemsSilently(weightList);
    }

    @Override
    public void notifyAdapterItemChange(int pos) {
        mAdapter.notifyItemChanged(pos);
    }

    @Override
    public void setAdapterLoading(boolean loading) {
        mAdapter.setLoading(loading);
    }

    @Override
    public void setAdapterCanLoadMore(boolean loadMore) {
        mAdapter.setCanLoadMore(loadMore);
    }

    @Override
    public void deleteItemAndHeaderIfNeedFromAdapter(int deletePosition) {
        mAdapter.removeItemAndHeader(deletePosition);
    }

    @Override
    public void deleteItemFromAdapter(int deletePosition) {
        mAdapter.removeItemAt(deletePosition);
    }

    @Override
    public void showDeleteItemFailTips(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * With greenrobot's default thread mode, the handler runs on the thread that posted the event.
     */
    @Subscribe
    public void onEvent(EventBusMessages.DeleteRecordEvent event) {
        if (event == null) {
            return;
        }

        // The dialog is built once, on the top activity, and reused. The buttons are rebound on
        // every event, so the positive button always acts on the latest event's record and
        // position.
        if (mDialog == null) {
            mDialog = new ConfirmDialog(ActivityStack.getInstance().getTopActivity(),
                    CommonUtils.getString(R.string.menberDeltitle), CommonUtils.getString(R.string.delete_record));
            mDialog.setCanceledOnTouchOutside(true);
        }
        mDialog.setNegativeButton(CommonUtils.getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
        mDialog.setPositiveButton(CommonUtils.getString(R.string.sure),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        // The record is cast to WeightRecordItem, so an event carrying any other
                        // record type throws ClassCastException here.
                        presenter.deleteItem((WeightRecordItem) event.getRecord(), event.getPosition());

                    }
                });
        mDialog.show();
    }

    @Override
    public void showNoData() {
        mRecv.setVisibility(View.GONE);
        mNoDatdLayout.setVisibility(View.VISIBLE);

    }

}
