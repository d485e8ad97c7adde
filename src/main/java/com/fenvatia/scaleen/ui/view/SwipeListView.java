/*
 * ACTION_DOWN picks touchedRow. A mostly horizontal move past the touch slop sets swiping; this is
 * caught while intercepting when a child took the down, and in onTouchEvent otherwise. The row is
 * then moved with scrollTo, where a positive x shifts its content left. openRow keeps the single
 * open row, so a later touch or closeOpenedItems shuts it.
 */
package com.fenvatia.scaleen.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * A list whose rows slide left under a horizontal swipe to uncover the row's last child (a delete
 * button, as in the user list). A row stays open when it was dragged past half of that child's
 * width, and closes again when another row is touched or it is swiped back.
 */
public class SwipeListView extends ListView {

    private final int touchSlop;
    private float downX;
    private float downY;
    private View touchedRow;
    private View openRow;
    private boolean swiping;

    public SwipeListView(Context context) {
        this(context, null);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Width that a row can slide: that of its last child, when the row is a ViewGroup. */
    private static int revealWidth(View row) {
        // A row that is not a ViewGroup, or has no children, gets 0 and so can never stay open.
        if (row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 0) {
            ViewGroup group = (ViewGroup) row;
            return group.getChildAt(group.getChildCount() - 1).getWidth();
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                int position = pointToPosition((int) downX, (int) downY);
                // getChildAt counts only attached children, so the adapter position is made
                // relative: position 12 with 10 first visible is child 2.
                touchedRow = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
                if (openRow != null && openRow != touchedRow) {
                    openRow.scrollTo(0, 0);
                    openRow = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // With a slop of 8 px, a move of 20 px across and 5 down starts a swipe and steals
                // the rest of the gesture from the child; 20 across and 30 down is left to the
                // list's scrolling.
                if (touchedRow != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    swiping = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The same test as in onInterceptTouchEvent, for gestures the list handles itself; a
        // copied ACTION_CANCEL ends ListView's own handling of the gesture before the row starts
        // moving.
        if (!swiping && touchedRow != null && ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getX() - downX) > touchSlop
                && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
            swiping = true;
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        if (!swiping || touchedRow == null) {
            return super.onTouchEvent(ev);
        }
        int max = revealWidth(touchedRow);
        int start = touchedRow == openRow ? max : 0;
        // Offsets are clamped to 0 through max: with max 120, a shut row dragged 50 px left sits
        // at 50, and an open row dragged 30 px right sits at 90.
        int offset = (int) Math.max(0, Math.min(max, start + (downX - ev.getX())));
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                touchedRow.scrollTo(offset, 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // More than half opens the row: with max 120, an offset of 61 opens it and 60
                // shuts it.
                if (max > 0 && offset > max / 2) {
                    touchedRow.scrollTo(max, 0);
                    openRow = touchedRow;
                } else {
                    touchedRow.scrollTo(0, 0);
                    if (openRow == touchedRow) {
                        openRow = null;
                    }
                }
                swiping = false;
                return true;
            default:
                return true;
        }
    }

    /** Slides the open row, if any, back shut. */
    public void closeOpenedItems() {
        if (openRow != null) {
            openRow.scrollTo(0, 0);
            openRow = null;
        }
    }
}
