/*
 * Splits the weight history screen from its presenter. The presenter drives View to fill, append
 * to and page the list adapter, to remove rows by adapter position and to show errors or the empty
 * state. The screen calls Presenter.init first, then getTitle and start, and forwards delete
 * requests with the row's position.
 */
package com.fenvatia.scaleen.ui.scale.report.detail;

import com.fenvatia.scale.ui.base.PresenterHost;
import com.fenvatia.scaleen.common.adapterdelegate.loadmore.LoadMoreAdapter;

import java.util.List;

public interface WeightHistoryContract {
    interface View extends PresenterHost {

        void firstFillAdapter(List<WeightHistoryItem> mData, boolean canLoadMore, LoadMoreAdapter.LoadMoreListener loadMoreListener);

        void addDataToAdapter(List<WeightHistoryItem> mData);

        void addWithoutNotify(List<WeightHistoryItem> mData);

        void setAdapterCanLoadMore(boolean able);

        void setAdapterLoading(boolean isLoading);

        void deleteItemAndHeaderIfNeedFromAdapter(int index);

        void notifyAdapterItemChange(int index);

        void deleteItemFromAdapter(int index);

        void showDeleteItemFailTips(String message);

        void showNoData();
    }

    interface Presenter extends com.fenvatia.scale.ui.base.Presenter {
        void init(int anchorIndex, int diffType);

        String getTitle();

        void deleteItem(WeightRecordItem item, int position);

        void start();
    }
}
