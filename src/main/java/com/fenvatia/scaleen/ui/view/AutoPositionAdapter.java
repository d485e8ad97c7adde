/*
 * Base for the adapters of that view; subclasses supply one fixed item width and return the view
 * bound at a position, of whatever type T they keep.
 */
package com.fenvatia.scaleen.ui.view;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter of an {@link AutoPositionAdjustmentView}: items of one fixed width, whose views the
 * adjustment view reaches by position to redraw the ones near the middle.
 */
public abstract class AutoPositionAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;

    public AutoPositionAdapter(Context context) {
        this.context = context;
    }

    /** Width in pixels of every item. */
    public abstract int getItemWidth();

    /** The view shown at position, or null when none is bound there. */
    public abstract T getCurveView(int position);

    /**
     * Only forwards to getCurveView, so subclasses implement that one.
     */
    public T getViewAt(int position) {
        return getCurveView(position);
    }
}
