/*
 * Wraps GridLayoutManager's layout pass so that an IndexOutOfBoundsException raised in it is
 * logged as a warning instead of thrown; the span count goes straight to GridLayoutManager.
 */
package com.fenvatia.scaleen.ui.view;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvatia.utils.log.LogManager;

/**
 * The community lists' grid: a GridLayoutManager that survives a layout pass which finds the
 * adapter changed under it (RecyclerView's "inconsistency detected" IndexOutOfBoundsException, when
 * pages arrive while the list lays out); the next pass lays the list out again.
 */
public class BaseGridLayoutManager extends GridLayoutManager {

    public BaseGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LogManager.getInstance().warn("BaseGridLayoutManager", "layout skipped: " + e.getMessage());
        }
    }
}
