/*
 * Horizontal RecyclerView that turns scrolling into a column index and snaps each drag or fling to
 * the center of a column. bindAdapter has to come first: it reads the day count and item width
 * from the adapter and posts a scroll to the last column. onScrolled keeps a running scroll
 * offset, derives the column from it and reports changes. When the list goes idle after a drag or
 * settle, a short ValueAnimator scrolls the remaining distance to the column center. A
 * PositionAdjustmentListener receives drag start, position change, settle and snap-end events.
 */
package com.fenvatia.scaleen.ui.view.report;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvatia.scale.ui.ActivityStack;

import java.util.Date;

/**
 * 页面功能描述：加载报告布局的线性列表
 */
public class AdjustmentView extends RecyclerView {

    private AdjustmentAdapter adapter;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds the previous animated value, so each animation frame scrolls only the difference from
     * it.
     */
    private int lastAnimatedStart;
    private int animatedScroll;
    private int totalScroll;
    private int baseScroll;
    /**
     * Running sum of every dx seen by onScrolled, starting at half an item width. baseScroll is
     * only ever set to 0 here, so totalScroll equals this sum.
     */
    private int scrollAccumulated;
    private int itemWidth;
    private int itemCount = 0;
    /**
     * Set by a drag or settle so that the next idle state performs one snap.
     */
    private boolean pendingSnap = false;
    private ValueAnimator scrollAnimator;
    private int lastPosition;
    private int currentPosition;
    private AdjustmentView selfView;
    /**
     * selfView and scrollTarget both refer to this view. The posted runnables and the animator
     * scroll through them.
     */
    private RecyclerView scrollTarget =this;
    private PositionAdjustmentListener positionListener;
    private Context context;

    public void setOnPositionAdjustmentListener(PositionAdjustmentListener listener) {
        this.positionListener = listener;
    }

    public AdjustmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        selfView = this;
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(mLinearLayoutManager);
        setupScrollListener();
    }

    /**
     * Runs after the adapter is set, because itemWidth from the adapter is the divisor in
     * onScrolled. The half-width start offset makes the index change as column midpoints pass.
     * With itemWidth 100, a 250 px scroll gives a total of 300 and position 3.
     */
    private void resetScrollState() {
        itemCount = adapter.getDayCount();
        itemWidth = adapter.getItemWidth();
        baseScroll = 0;
        scrollAccumulated = itemWidth / 2;
        lastPosition = 0;
        currentPosition = 0;
        scrollToInitialPosition();
    }

    private void scrollToInitialPosition() {
        // The scroll is handed to ActivityStack's post instead of running inside bindAdapter. It
        // moves (itemCount - 1) * itemWidth, for example 29 * 100 = 2900 px for 30 days.
        ActivityStack.getInstance().post(new Runnable() {
            @Override
            public void run() {
                selfView.scrollBy((itemCount - 1) * itemWidth, 0);
            }
        });
    }

    private void setupScrollListener() {
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int state) {
                super.onScrollStateChanged(recyclerView, state);
                switch (state) {
                    case SCROLL_STATE_IDLE:
                        if (pendingSnap) {
                            if (itemWidth == 0) {
                                return;
                            }
                            // The snap target is the center of the column containing totalScroll.
                            // With itemWidth 100 and totalScroll 330, the position is 3, the
                            // center is 350 and the delta is +20. At 380 the delta is -30.
                            totalScroll = baseScroll + scrollAccumulated;
                            currentPosition = totalScroll / itemWidth;

                            int itemEnd = (currentPosition + 1) * itemWidth;
                            int center = itemEnd - itemWidth / 2;
                            int deltaScroll = center - totalScroll;
                            animateSnapTo(deltaScroll);

                            // Cleared so that a later idle without a new drag or settle takes the
                            // fall-through path instead of snapping again.
                            pendingSnap = false;
                            if (positionListener != null) {
                                positionListener.onScrollSettled();
                            }
                            break;
                        }
                        // idle without a pending snap is handled like a drag start
                    case SCROLL_STATE_DRAGGING:
                        // Any running snap is stopped first, so its frames stop scrolling the view
                        // while the user drags.
                        cancelSnapAnimation();
                        if (positionListener != null) {
                            positionListener.onDragStart();
                        }
                        pendingSnap = true;
                        break;
                    case SCROLL_STATE_SETTLING:
                        pendingSnap = true;
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollAccumulated += dx;
                totalScroll = baseScroll + scrollAccumulated;
                // Integer division floors the offset to a column index. The listener hears only
                // about actual changes.
                currentPosition = totalScroll / itemWidth;
                if (lastPosition != currentPosition) {
                    if (positionListener != null) {
                        positionListener.onPositionChanged(currentPosition, lastPosition);
                    }
                    lastPosition = currentPosition;
                }
            }
        });
    }

    /**
     * Animates over [min(0, distance), max(0, distance)] for 200 ms and scrolls by the change
     * since the previous frame, so the frames add up to exactly distance. For distance -30, the
     * values rise from -30 to 0, each delta is last minus current, and the steps total -30 px.
     */
    private void animateSnapTo(final int distance) {
        int start = 0;
        int end = 0;
        if (distance >= 0) {
            end = distance;
        } else {
            start = distance;
        }
        lastAnimatedStart = start;
        scrollAnimator = ValueAnimator.ofInt(start, end);
        scrollAnimator.setDuration(200L);
        scrollAnimator.setInterpolator(new LinearInterpolator());
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animatedScroll = (int) animation.getAnimatedValue();
                int deltaScroll;
                if (distance >= 0) {
                    deltaScroll = animatedScroll - lastAnimatedStart;
                } else {
                    deltaScroll = lastAnimatedStart - animatedScroll;
                }
                scrollTarget.scrollBy(deltaScroll, 0);
                lastAnimatedStart = animatedScroll;
            }
        });
        scrollAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (positionListener != null) {
                    positionListener.onSnapFinished(currentPosition);
                }
            }
        });
        scrollAnimator.start();
    }

    private void cancelSnapAnimation() {
        if (scrollAnimator != null) {
            // Update listeners are removed before cancel, so no further frame scrolls the view.
            // The end listener stays attached.
            scrollAnimator.removeAllUpdateListeners();
            scrollAnimator.cancel();
        }
    }

    /**
     * -1 in onHighlightChanged's arguments stands for no column.
     */
    private void setHighlight(int position) {
        onHighlightChanged(position, -1);
    }

    private void setUnhighlight(int position) {
        onHighlightChanged(-1, position);
    }

    /**
     * solo refresh one chart item
     */
    public void highlightItem(int position) {
        // Does nothing until bindAdapter has supplied an adapter.
        if (adapter == null) {
            return;
        }
        adapter.refreshChild(position);
    }

    /**
     * After one second, scrolls left as if from the last column back to the given one, then passes
     * position to onHighlightChanged as the new value. For example, itemCount 30, position 25 and
     * itemWidth 100 give a scroll of -400 px.
     */
    public void highlightAfterDelay(final int position) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                selfView.scrollBy(-(itemCount - 1 - position) * itemWidth, 0);
                setHighlight(position);
            }
        }, 1000);
    }

    public void onHighlightChanged(int newPosition, int oldPosition) {

    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public interface PositionAdjustmentListener {
        void onSnapFinished(int position);
        void onPositionChanged(int newPosition, int oldPosition);
        void onDragStart();
        void onScrollSettled();
    }

    public void onItemSelected(int position) {

    }

    public void bindAdapter(AdjustmentAdapter adapter) {
        this.adapter = adapter;
        setAdapter(this.adapter);
        resetScrollState();
    }

    public void onDateSelected(Date selectedDate, float touchPercent) {

    }
}
