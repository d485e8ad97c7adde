/*
 * Keeps a list of items, hands view types, row creation and binding to a set of delegates built
 * once, and asks a listener for more rows from a scroll listener. The subclass fills the delegates
 * in registerDelegates, which runs when the adapter is attached or first creates a row. The caller
 * adds getScrollListener() to the RecyclerView and calls setCanLoadMore(true), and must call
 * setLoading(false) once a page arrives, because the scroll listener sets the flag itself and
 * stays silent while it is set.
 */
package com.fenvatia.scaleen.common.adapterdelegate.loadmore;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.fenvatia.scaleen.common.adapterdelegate.AdapterDelegates;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter built of row delegates that asks its listener for the next page when the list
 * is scrolled to within the threshold of its end, while more can be loaded and no load runs.
 *
 * @param <E> the item type
 */
public abstract class LoadMoreAdapter<E> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface LoadMoreListener {
        void onLoadMore();
    }

    protected final List<E> dataList = new ArrayList<>();
    private AdapterDelegates<List<E>> delegates;
    private LoadMoreListener loadMoreListener;
    private int loadMoreThreshold = 1;
    private boolean canLoadMore;
    private boolean loading;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // Only downward scrolls (positive dy) count, and nothing fires while a load runs,
            // while no more can be loaded, or while no listener is set.
            if (dy <= 0 || !canLoadMore || loading || loadMoreListener == null) {
                return;
            }
            int last = lastVisiblePosition(recyclerView.getLayoutManager());
            // With 10 items and the default threshold 1 this is 10 - 1 - 1 = 8, so the load starts
            // once the second-to-last row is visible; a threshold of 0 waits for the last row.
            if (last >= getItemCount() - 1 - loadMoreThreshold) {
                // The flag is set before the callback, so another scroll event during the
                // listener's work cannot request the same page twice.
                setLoading(true);
                loadMoreListener.onLoadMore();
            }
        }
    };

    private static int lastVisiblePosition(RecyclerView.LayoutManager manager) {
        // GridLayoutManager extends LinearLayoutManager, so grids take this branch too.
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            int last = RecyclerView.NO_POSITION;
            // A staggered grid reports one last position per span, so the largest is taken: spans
            // showing 7 and 9 give 9.
            for (int position : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
            return last;
        }
        return RecyclerView.NO_POSITION;
    }

    /** Registers the row kinds. */
    public abstract void registerDelegates(AdapterDelegates<List<E>> outDelegates, LayoutInflater inflater);

    private AdapterDelegates<List<E>> delegates(LayoutInflater inflater) {
        // Built once; later calls return the same delegates whatever inflater they pass.
        if (delegates == null) {
            delegates = new AdapterDelegates<>();
            registerDelegates(delegates, inflater);
        }
        return delegates;
    }

    public RecyclerView.OnScrollListener getScrollListener() {
        return scrollListener;
    }

    public void setLoadMoreThreshold(int threshold) {
        this.loadMoreThreshold = threshold;
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (delegates == null) {
            // The delegates exist only after onAttachedToRecyclerView or onCreateViewHolder has
            // run, so asking for a view type before either of them fails here.
            throw new IllegalStateException("No row kinds yet");
        }
        return delegates.getItemViewType(dataList, position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        delegates(LayoutInflater.from(recyclerView.getContext()));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return delegates(LayoutInflater.from(parent.getContext())).onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // No null check: binding follows onCreateViewHolder, which has already built the
        // delegates.
        delegates.onBindViewHolder(dataList, position, holder);
    }
}
