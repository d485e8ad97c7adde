/*
 * Creates its RecyclerView in code as the layout's one child, filling it, and turns scroll events
 * into onEndReached calls; callers set the adapter and layout manager through getRecyclerView.
 */
package com.fenvatia.scale.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that is pulled down to refresh; scrolled down to its end it asks for more.
 */
public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    private final RecyclerView recyclerView;

    public PullToRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // dy > 0 keeps only downward scrolls and skips the dy 0 call after a layout
                // change; canScrollVertically(1) false means the list can go no further down.
                if (dy > 0 && !view.canScrollVertically(1)) {
                    onEndReached();
                }
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public RecyclerView getRefreshableView() {
        return recyclerView;
    }
}
