/*
 * The same guard as the grid version, for linear lists: the layout pass runs inside a catch, and
 * orientation and reverse order go straight to LinearLayoutManager.
 */
package com.fenvatia.scaleen.ui.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvatia.utils.log.LogManager;

/**
 * A LinearLayoutManager for lists whose data may change while a layout pass runs: an
 * inconsistency between the adapter and the views it already laid out is logged and the pass
 * dropped, instead of crashing (the next notify lays the list out again).
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LogManager.getInstance().error("WrapContentLinearLayoutManager", "layout dropped: " + e.getMessage());
        }
    }
}
