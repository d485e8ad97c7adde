/*
 * Turns touches on a RecyclerView into row taps and long presses. A GestureDetector watches every
 * event that reaches onInterceptTouchEvent, finds the child under the touch and passes its
 * ViewHolder to the subclass's onItemClick or onItemLongClick. The listener never claims the touch
 * stream, so scrolling and the rows' own views keep working.
 */
package com.fenvatia.scaleen.ui.activity.wristbandreport;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Hears taps and long presses on the rows of a list, and hands on the row's holder.
 */
public abstract class RecyclerItemListener implements RecyclerView.OnItemTouchListener {

    /**
     * Created on the first touch and rebuilt when a different RecyclerView calls in; holderAt
     * reads recyclerView, so the two must change together.
     */
    private GestureDetector detector;
    private RecyclerView recyclerView;

    public abstract void onItemClick(RecyclerView.ViewHolder vh);

    public abstract void onItemLongClick(RecyclerView.ViewHolder vh);

    private RecyclerView.ViewHolder holderAt(MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        return child == null ? null : recyclerView.getChildViewHolder(child);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (detector == null || recyclerView != rv) {
            recyclerView = rv;
            detector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    RecyclerView.ViewHolder vh = holderAt(e);
                    if (vh != null) {
                        onItemClick(vh);
                    }
                    // A touch between rows or below the last row finds no child and counts as not
                    // handled.
                    return vh != null;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    RecyclerView.ViewHolder vh = holderAt(e);
                    if (vh != null) {
                        onItemLongClick(vh);
                    }
                }
            });
        }
        detector.onTouchEvent(e);
        // Returning false leaves every event with the RecyclerView; the detector only watches, and
        // that is why onTouchEvent below is never called with anything to do.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
