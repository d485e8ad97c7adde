/*
 * Lets the user drag one child, the id_clear_lock_layout row, sideways inside a frame using
 * ViewDragHelper. All touches go to the helper. The row is pinned to the top edge and has no
 * horizontal bound. On release, onSwipeDismiss fires if the row's left edge is past 250 px, and
 * the row then animates back to the position layout gave it, advanced frame by frame in
 * computeScroll.
 */
package com.fenvatia.scaleen.ui.activity.main.band.widget;

import android.content.Context;
import android.graphics.Point;
import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.customview.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fenvatia.scaleen.R;

/**
 * 滑动解锁
 */

public class DragLinearLayout extends FrameLayout {
    private ViewDragHelper dragHelper = null;
    private LinearLayout clearLockLayout = null;
    /**
     * Laid-out position of the row, refreshed after every layout; the release animation returns
     * the row here.
     */
    private Point originPosition = new Point();
    /**
     * Left edge of the row from the last drag move, in parent pixels. It is compared with 250 on
     * release and then reset to 0.
     */
    private int draggedX = 0;

    private OnMoveListener moveListener = null;

    public DragLinearLayout(@NonNull Context context) {
        this(context, null);
    }

    public DragLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Advances the settle animation started in onViewReleased by one step per frame;
        // invalidate requests the next frame until settling ends.
        if (dragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViews();
        initDragHelper();
    }

    private void initDragHelper() {
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Always consumes the event, so the helper keeps receiving the move and up events of a
        // drag.
        return true;
    }

    private void findViews() {
        clearLockLayout = (LinearLayout) findViewById(R.id.id_clear_lock_layout);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        originPosition.x = clearLockLayout.getLeft();
        originPosition.y = clearLockLayout.getTop();
    }

    public void setOnMoveListener(OnMoveListener moveListener) {
        this.moveListener = moveListener;
    }

    private class DragCallback extends ViewDragHelper.Callback {


        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == clearLockLayout;
        }


        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // left is an absolute position, not a distance. For example, with the row laid out at
            // x 40, a drag of 211 px gives 251 and dismisses on release.
            draggedX = left;
            return left;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Returning 0 keeps the row at the top edge of the frame.
            return 0;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            super.onViewPositionChanged(changedView, left, top, dx, dy);
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            super.onViewReleased(releasedChild, xvel, yvel);
            if (releasedChild == clearLockLayout) {
                if (draggedX > 250 && null != moveListener) {
                    moveListener.onSwipeDismiss();
                }
                // draggedX is reset even when no listener is set, so each drag is judged on its
                // own.
                draggedX = 0;
                dragHelper.settleCapturedViewAt(originPosition.x, originPosition.y);
                invalidate();
            }

        }

    }

    public interface OnMoveListener {
        void onSwipeDismiss();
    }
}
