/*
 * Turns a horizontal RecyclerView into a snapping picker by tracking scroll position itself.
 * updateMetrics seeds an offset and item width from the adapter, and onScrolled adds each dx and
 * derives the item index from contentWidth plus that offset. When scrolling stops after a drag or
 * fling, a 200 ms linear animation scrolls the remaining distance to the centre of that item. A
 * PositionListener hears scroll start, settle, index changes and the end of each snap.
 */
package com.fenvatia.scaleen.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvatia.scaleen.common.AppDeviceUtils;

/**
 * 自动矫正动画类，用于内部view需要自动矫正位置的场景, 主要为RecyclerView 与 Animator的联通
 */

public class AutoPositionAdjustmentView<T extends View> extends RecyclerView {

    /**
     * Typed adapter used for item width, count and getViewAt. setPositionAdapter sets it, and
     * updateMetrics and invalidateVisibleItems need it non-null.
     */
    protected AutoPositionAdapter<T> adapter;

    /**
     * Alias of this, used from inside the anonymous listeners.
     */
    private RecyclerView recyclerView;

    /**
     * Set by a drag, a fling or an idle notice that arrives while it is clear; the next IDLE with
     * it set triggers a snap and clears it.
     */
    private boolean userDragging = false;
    private int currentPosition;
    /**
     * Last index reported to onPositionChanged; a callback fires only when the computed index
     * differs from it.
     */
    private int prePosition;

    /**
     * 位置监听
     */
    private PositionListener positionListener;

    // 自动滚到位置的动画
    private ValueAnimator scrollAnimator;
    // 淡入效果，操作透明度
    private ObjectAnimator fadeAnimator;

    protected Context context;
    // 一共多少item---list的item数量
    protected int itemCount = 0;
    // 滚动的像素
    private int scrollOffset;
    /**
     * animatedScroll and lastScrollValue hold the current and previous animator values, so each
     * frame scrolls only by their difference.
     */
    private int animatedScroll = 0;
    private int lastScrollValue = 0;
    // 水平RecyclerView一个item宽度
    private int itemWidth;
    private int contentWidth;
    /**
     * contentWidth plus the accumulated offset; dividing by itemWidth gives currentPosition.
     */
    private int scrolledDistance;

    public AutoPositionAdjustmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        recyclerView = this;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // onScrolled tracks only dx, so the position model relies on this horizontal orientation.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        setLayoutManager(layoutManager);
        setupScrollListener();
    }

    /**
     * 取消滑动动画
     */
    private void cancelScrollAnimation() {
        if (scrollAnimator != null) {
            // Dropping the update listeners stops further scrollBy calls. End listeners stay, and
            // cancel delivers onAnimationEnd, so onPositionSnapped still fires with the position
            // reached so far.
            scrollAnimator.removeAllUpdateListeners();
            scrollAnimator.cancel();
        }
    }

    /*
     * 进入动画
     */
    private void playEnterAnimation() {
        // Ends any earlier fade so its final state applies, then fades in from transparent while
        // sliding up from 5 dp below to rest, over 100 ms.
        if (fadeAnimator != null) {
            fadeAnimator.end();
        }
        fadeAnimator = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat("alpha", 0f, 1f),
                PropertyValuesHolder.ofFloat("translationY", AppDeviceUtils.dpToPxWithContext(context, 5f), 0));
        fadeAnimator.setDuration(100);
        fadeAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        fadeAnimator.start();
    }

    private void setupScrollListener() {
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    // 完全停止，只有这种状态我们才进行吸附
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (userDragging) {
                            if (itemWidth == 0) {
                                // Guards the division before metrics exist; userDragging stays
                                // set, so a later IDLE can still snap.
                                return;
                            }
                            // 定位到应该移动到的x位置
                            scrolledDistance = contentWidth + scrollOffset;
                            // Integer division picks the item whose span holds scrolledDistance,
                            // and x aims at that span's centre. Example, itemWidth 100: 830 gives
                            // position 8 and x = 100×9 − 50 − 830 = 20, moving to 850, the middle
                            // of 800–900.
                            currentPosition = scrolledDistance / itemWidth;

                            // 设置移动到应该在的位置
                            int x = itemWidth * (currentPosition + 1) - (itemWidth / 2) - scrolledDistance;

                            animateScrollTo(x);

                            // onScrollSettled is sent as the snap starts; onPositionSnapped
                            // follows when the animation ends.
                            userDragging = false;
                            if (positionListener != null) {
                                positionListener.onScrollSettled();
                            }
                        } else {
                            // 结束滑动
                            cancelScrollAnimation();
                            // An IDLE while userDragging is clear counts as a new scroll start: it
                            // cancels any snap, reports onScrollStart and re-arms userDragging so
                            // the next IDLE snaps.
                            if (positionListener != null) {
                                positionListener.onScrollStart();
                            }
                            userDragging = true;
                        }
                        break;
                    // A new drag cancels a running snap so the two scrolls do not fight.
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        // 拖动中
                        cancelScrollAnimation();
                        if (positionListener != null) {
                            positionListener.onScrollStart();
                        }
                        userDragging = true;
                        break;
                    // A fling only re-arms the snap; no callback is sent.
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        // 惯性滑动
                        userDragging = true;
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every scroll passes through here, including the snap animation's scrollBy steps.
                // Example: itemWidth 100 with 10 items, offset −50 gives 950 and position 9; a dx
                // of −120 gives 830 and position 8.
                scrollOffset += dx;
                scrolledDistance = contentWidth + scrollOffset;

                // A zero or negative width pins the position to 0 instead of dividing by it.
                if (itemWidth <= 0) {
                    currentPosition = 0;
                } else {
                    currentPosition = scrolledDistance / itemWidth;
                }
                if (dx < 0) {
                    for (int i = currentPosition - 2; i < currentPosition + 2; i++) {
                    }
                } else {
                    for (int i = currentPosition; i < currentPosition + 4 && i < itemCount; i++) {
                    }
                }
                // 滚到某个位置后的回调
                if (prePosition != currentPosition) {
                    if (positionListener != null) {
                        positionListener.onPositionChanged(currentPosition, prePosition);
                    }
                    prePosition = currentPosition;
                }
            }
        });
    }

    private void animateScrollTo(final int distance) {
        int start = 0;
        int end = 0;
        // The animator always runs from the lower value up to the higher one; the frame delta is
        // negated for a leftward snap.
        if (distance >= 0) {
            start = 0;
            end = distance;
        } else {
            start = distance;
            end = 0;
        }
        lastScrollValue = start;
        scrollAnimator = ValueAnimator.ofInt(start, end);
        scrollAnimator.setDuration(200);
        scrollAnimator.setInterpolator(new LinearInterpolator());
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animatedScroll = (int) animation.getAnimatedValue();
                // Example, distance −20: values run from −20 to 0, and a step from −20 to −15
                // gives −20 − (−15) = −5, so the list moves left, adding up to −20 in all.
                int realValue = distance >= 0 ? (animatedScroll - lastScrollValue) : (lastScrollValue - animatedScroll);
                try {
                    // 纠正滚动的距离
                    recyclerView.scrollBy(realValue, 0);
                } catch (Exception e) {

                }
                // Stored after each frame so the next frame scrolls only by the new part.
                lastScrollValue = animatedScroll;
            }
        });
        scrollAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                if (positionListener != null) {
                    positionListener.onPositionSnapped(currentPosition);
                }
            }
        });
        scrollAnimator.start();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public int getPrePosition() {
        return prePosition;
    }

    public void setOnPositionAdjustmentListener(PositionListener positionListener) {
        this.positionListener = positionListener;
    }


    public void setPositionAdapter(AutoPositionAdapter<T> adapter) {
        this.adapter = adapter;
        setAdapter(adapter);
        // Metrics are read from the adapter only here and in explicit updateMetrics calls, so
        // later changes to count or width need another updateMetrics.
        updateMetrics();
    }

    public void invalidateVisibleItems() {
        int currentMiddle = getCurrentPosition();
        // Seven indexes centred on the current one, some possibly outside the list. Null views are
        // skipped, and postInvalidate lets this run from any thread.
        for (int i = currentMiddle - 3; i <= currentMiddle + 3; i++) {
            View child = (View) adapter.getViewAt(i);
            if (child != null) {
                child.postInvalidate();
            }
        }
    }

    /**
     * Resets tracking to its starting state without reading the list's actual scroll, with the
     * reference at the middle of the last item. Example: 10 items of 100 px give contentWidth 1000
     * and offset −50, so 950 and index 9.
     */
    public void updateMetrics() {
        // item的数量
        itemCount = adapter.getItemCount();
        // 获取item宽度
        itemWidth = adapter.getItemWidth();
        // 开始计算偏移量
        contentWidth = itemWidth * itemCount;
        // 初始偏移为负的半个item宽度
        scrollOffset = -itemWidth / 2;
        // 当前位置
        prePosition = currentPosition = itemCount - 1;
    }

    /**
     * 监听View位置的及变化
     */
    public interface PositionListener {
        // 开始滚动
        void onScrollStart();

        // 滚动完毕
        void onScrollSettled();

        // 滚到某个位置后的回调
        void onPositionSnapped(int currentPosition);

        // 滚到某个位置的中间后的的回调
        void onPositionChanged(int currentPosition, int prePosition);
    }
}
