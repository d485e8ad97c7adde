package com.fenvatia.scaleen.ui.rope.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.core.widget.NestedScrollView;

/**
 * Stretches the first child by a third of the finger drag when scrolled to the top or bottom, then
 * springs it back on release.
 */
public class MainScrollView extends NestedScrollView {

    private View contentView;

    private Rect originalRect = new Rect();

    private boolean pullTriggered;

    private float lastTouchY;

    /**
     * For example, a 30 px finger move shifts the content by 10 px.
     */
    private static final int DRAG_DIVISOR = 3;

    private ScrollListener scrollListener;

    public interface ScrollListener {
        void onPullTrigger();
    }

    public MainScrollView(@NonNull Context context) {
        this(context, null);
    }

    private Context context;

    public MainScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (getChildCount() > 0) {
            // Only the first child is moved. With no child, contentView stays null and touches go
            // straight to super.
            contentView = getChildAt(0);
        }

    }

    //回弹动画
    private void resetContentPosition() {
        Animation anim = new TranslateAnimation(
            0,
            0,
            contentView.getTop(),
            originalRect.top
        );
        anim.setDuration(200);
        contentView.startAnimation(anim);
        // Bounds are restored at once. The animation only affects how the view is drawn during the
        // 200 ms.
        contentView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);

        // An empty rect means "not moved", so the next edge drag captures fresh bounds.
        originalRect.setEmpty();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (contentView == null) {
            return super.onTouchEvent(ev);
        }
        handleTouch(ev);

        // super still gets every event, so normal scrolling keeps working alongside the stretch.
        return super.onTouchEvent(ev);
    }

    private void handleTouch(MotionEvent event) {

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                float currentY = event.getY();
                float deltaY = lastTouchY - currentY;
                // The cast applies to deltaY before the integer division. For example, 7.8 becomes
                // 7, then 7 / 3 = 2.
                int dragAmount = (int) deltaY / DRAG_DIVISOR;
                lastTouchY = currentY;

                if (isScrollAtEdge()) {
                    // The first move at an edge only records the resting bounds and does not shift
                    // anything.
                    if (originalRect.isEmpty()) {
                        originalRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
                        return;
                    }
                    // Content moves opposite to deltaY, so dragging down (negative deltaY) pushes
                    // it down.
                    int top = contentView.getTop() - dragAmount;
                    contentView.layout(contentView.getLeft(), top, contentView.getRight(), contentView.getBottom() - dragAmount);
                }
                break;

            case MotionEvent.ACTION_UP:
                if (scrollListener != null) {
                    // The content top must be at least 200 px. The listener fires before the
                    // spring-back resets it.
                    if (contentView.getTop() >= 200 && !pullTriggered) {
                        scrollListener.onPullTrigger();
                    }
                }
                if (hasMoved()) {
                    resetContentPosition();
                }
                break;
        }
    }

    public boolean hasMoved() {
        return !originalRect.isEmpty();
    }

    public boolean isScrollAtEdge() {
        int contentHeight = contentView.getMeasuredHeight();
        int scrollHeight = getHeight();
        // If the content is shorter than the view this goes negative, and only the zero check can
        // match.
        int maxScrollY = contentHeight - scrollHeight;
        int currentScrollY = getScrollY();
        return currentScrollY == 0 || currentScrollY == maxScrollY;
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}
