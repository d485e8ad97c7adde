/*
 * Base RecyclerView adapter that adds a single footer row while hasMore is true and gets the data
 * rows from subclasses through four abstract hooks. The footer uses view type -1. Binding the
 * footer calls the listener's onLoadMore unless loading is disabled, so the footer position never
 * reaches bindDataViewHolder.
 */
package com.fenvatia.scaleen.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.activity.main.msgflow.ViewHolder.BaseItemViewHolder;

public abstract class LoadMoreAdapter<A extends BaseItemViewHolder> extends RecyclerView.Adapter<A> {

    /**
     * Reserved footer type; a data view type of -1 would be built as the footer whenever hasMore
     * is true.
     */
    private final static int VIEW_TYPE_LOAD_MORE = -1;

    private boolean hasMore;

    private boolean loadDisabled;

    private LoadMoreListener loadMoreListener;

    @Override
    public int getItemCount() {
        // The footer adds exactly one row, so 20 data rows give 21 items.
        if (isHasMore()) {
            return getDataCount() + 1;
        } else {
            return getDataCount();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == getItemCount() - 1 && isHasMore()) {
            return VIEW_TYPE_LOAD_MORE;
        } else {
            return getDataViewType(position);
        }
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public boolean isLoadDisabled() {
        return loadDisabled;
    }

    @Override
    public void onBindViewHolder(A holder, int position) {
        if (position == getItemCount() - 1 && isHasMore()) {
            // Fires on every bind of the footer, so it can fire again when the footer scrolls back
            // into view; setLoadDisabled(true) suppresses it.
            if (loadMoreListener != null && !isLoadDisabled()) {
                loadMoreListener.onLoadMore();
            }

        } else {
            bindDataViewHolder(holder, position);
        }
    }

    @Override
    public A onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_LOAD_MORE && isHasMore()) {
            LoadMoreViewHolder loadMoreViewHolder = new LoadMoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_load_more, null));
            // Unchecked cast: the footer holder is a BaseItemViewHolder but not necessarily an A,
            // and it is only bound at the footer position, where it is never passed to subclass
            // code.
            return (A) loadMoreViewHolder;
        } else {
            return createDataViewHolder(parent, viewType);
        }
    }

    /**
     * Changes getItemCount without any notify call, so the RecyclerView sees the footer appear or
     * go only once the adapter is notified.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setLoadDisabled(boolean loadDisabled) {
        this.loadDisabled = loadDisabled;
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    protected abstract int getDataCount();

    protected abstract int getDataViewType(int position);

    protected abstract void bindDataViewHolder(A holder, int position);

    protected abstract A createDataViewHolder(ViewGroup parent, int viewType);

    public interface LoadMoreListener {

        void onLoadMore();
    }

    /**
     * initViews is empty because the footer only shows its layout and binds no data.
     */
    private static class LoadMoreViewHolder extends BaseItemViewHolder {
        LoadMoreViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViews() {

        }
    }
}
