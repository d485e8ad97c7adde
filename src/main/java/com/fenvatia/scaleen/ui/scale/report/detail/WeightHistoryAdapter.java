/*
 * Adapts the weight history rows for a load-more list: record rows, date headers and a loading
 * footer, each drawn by a delegate picked by view type. The screen fills it with resetItems and
 * appendItems, toggles the footer with setLoading and removes rows by adapter index. Every mutator
 * edits the inherited dataList in place. addItemsSilently and clearItems send no notification, so
 * the caller must refresh the view itself.
 */
package com.fenvatia.scaleen.ui.scale.report.detail;

import androidx.annotation.NonNull;

import android.view.LayoutInflater;

import com.fenvatia.scaleen.common.adapterdelegate.AdapterDelegates;
import com.fenvatia.scaleen.common.adapterdelegate.loadmore.LoadMoreAdapter;
import com.fenvatia.scaleen.common.adapterdelegate.loadmore.LoadMoreDelegate;

import java.util.List;

public class WeightHistoryAdapter extends LoadMoreAdapter<WeightHistoryItem> {

    public static final int TYPE_ITEM   = 0;
    public static final int TYPE_HEADER = 1;

    public WeightHistoryAdapter() {
        setLoadMoreThreshold(10);
    }

    // 加载中footer的位置，没有时为-1
    private int          loadingPosition = -1;
    @Override
    public void setLoading(boolean loading) {
        // 注意先后顺序
        if (loading) {
            // The footer's index is kept so that hiding removes that exact row, even after items
            // were appended behind it, as the presenter's load-more flow does before hiding.
            dataList.add(new LoadingItem());
            loadingPosition = dataList.size() - 1;
            notifyItemInserted(loadingPosition);
        } else if (isLoading()) {
            if (loadingPosition != -1) {
                if (loadingPosition < dataList.size()) {
                    dataList.remove(loadingPosition);
                }
                notifyItemRemoved(loadingPosition);
                loadingPosition = -1;
            }
        }
        // Runs last, so the isLoading() test above is made before the parent records the new flag.
        super.setLoading(loading);
    }

    public void appendItems(List<WeightHistoryItem> items) {
        int originalSize = dataList.size();
        if (items != null) {
            dataList.addAll(items);
            // The range starts at the old size: 20 rows plus 5 new ones notifies positions 20 to
            // 24.
            notifyItemRangeInserted(originalSize, items.size());
        }
    }

    /**
     * 添加数据但不刷新视图
     */
    public void addItemsSilently(List<WeightHistoryItem> items) {
        dataList.addAll(items);
    }

    public void clearItems() {
        dataList.clear();
    }

    /**
     * 移除ViewHolder
     * @param adapterIndex 包括头部视图
     */
    public void removeItemAt(int adapterIndex) {
        // Index 0 and indices at or past the end are ignored, so the first row is never removed
        // here.
        if (adapterIndex - 1 < 0 || adapterIndex >= dataList.size()) {
            return;
        }
        dataList.remove(adapterIndex);
        notifyItemRemoved(adapterIndex);
    }

    /**
     * 移除一个ViewHolder，并移除它前面的一项
     * @param adapterIndex 包括头部视图
     */
    public void removeItemAndHeader(int adapterIndex) {
        // After this removal, the row at adapterIndex - 1 is taken as the header.
        removeItemAt(adapterIndex);
        // Example: rows header, record, header, record with adapterIndex 1. The record goes and
        // size is 3. Index 0 is in range, so its header goes too and only the second day remains.
        int size = dataList.size();
        int headerIndex = adapterIndex - 1;

        if (headerIndex < 0 || adapterIndex >= size) {
            // Past the end, the header is removed only when the removed row was the last one.
            if (headerIndex < 0 || adapterIndex != size) {
                return;
            }
            // 否则移除头
            dataList.remove(headerIndex);
            notifyItemRemoved(headerIndex);
            return;
        }
        // 需注意数据类型
        WeightHistoryItem nearby = dataList.get(headerIndex);
        if (nearby != null) {
            dataList.remove(headerIndex);
            notifyItemRemoved(headerIndex);
        }
    }

    public void resetItems(List<WeightHistoryItem> items, boolean isLoadedAll, LoadMoreListener listener) {
        // isLoadedAll is handed straight to setCanLoadMore. Old rows are kept, the new items are
        // appended and the whole list is redrawn.
        setCanLoadMore(isLoadedAll);
        setLoadMoreListener(listener);
        dataList.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void registerDelegates(AdapterDelegates<List<WeightHistoryItem>> outDelegates, LayoutInflater inflater) {
        outDelegates.addDelegate(TYPE_ITEM, new ContentDelegate(inflater));
        outDelegates.addDelegate(TYPE_HEADER, new HeaderDelegate(inflater));
        // 1000 is the loading footer's view type, matched by LoadingDelegate.
        outDelegates.addDelegate(1000, new LoadingDelegate(inflater));
    }

    private static final class LoadingDelegate extends LoadMoreDelegate<List<WeightHistoryItem>> {

        LoadingDelegate(LayoutInflater inflater) {
            super(inflater);
        }
        @Override
        public boolean isForViewType(@NonNull List<WeightHistoryItem> items, int position) {
            return items.get(position) instanceof WeightHistoryAdapter.LoadingItem;
        }
    }

    /**
     * 一个代表 正在加载/加载完的 视图类
     */
    public static final class LoadingItem implements WeightHistoryItem {

    }
}
