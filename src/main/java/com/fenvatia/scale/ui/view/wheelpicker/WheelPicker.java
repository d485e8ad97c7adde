/*
 * Draws a column of equal-height text rows and moves them with a single pixel offset,
 * scrollOffset, from which every position is derived. While dragging, touch changes that offset
 * directly. A fling, a tap-to-item move or a snap goes through a Scroller instead, and
 * computeScroll copies the Scroller's value back on each frame. Every path ends in
 * onScrollFinished, which aligns the offset to a whole row, records the middle item as selected
 * and reports it if it changed. setData and setSelectedItemPosition jump without animation and
 * without a report.
 */
package com.fenvatia.scale.ui.view.wheelpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.fenvatia.scaleen.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items. The item in the middle row is the current one; dragging or
 * flinging scrolls the list, and when it comes to rest it snaps to the nearest item, which becomes
 * the selected item and is reported to the {@link OnItemSelectedListener}. Items are shown with
 * their toString().
 */
public class WheelPicker extends View {

    public interface OnItemSelectedListener {
        /**
         * data is the item itself and position its index; called only when the resting item
         * differs from the previous selection.
         */
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private final List<Object> data = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Drives flings and short animations; its current y is the value scrollOffset takes, not a
     * real view scroll.
     */
    private final Scroller scroller;
    /**
     * Distance in pixels the finger must move from the down point before a touch counts as a drag.
     */
    private final int touchSlop;
    private final int minFlingVelocity;
    /**
     * Cap for the velocity measured on lift, in pixels per second.
     */
    private final int maxFlingVelocity;

    private int visibleItemCount;
    private int itemTextColor;
    private int selectedItemTextColor;
    private float itemTextSize;
    private int itemSpace;

    /**
     * Text height plus itemSpace; it is computed only in the constructor, so it stays fixed
     * afterwards.
     */
    private int itemHeight;
    /** Scroll offset in pixels: item i sits in the middle row when scrollOffset == i * itemHeight. */
    private int scrollOffset;
    /**
     * Last item reported as selected; the middle item can differ while the wheel moves.
     */
    private int selectedItemPosition;

    private VelocityTracker velocityTracker;
    private float lastTouchY;
    /**
     * Y of the down event, used for the slop test; lastTouchY tracks the last position applied to
     * the scroll.
     */
    private float downY;
    /**
     * Set once the finger has passed touchSlop in the current gesture; reset on each down.
     */
    private boolean dragging;

    private OnItemSelectedListener onItemSelectedListener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // attrs may be null when the view is made in code; then every attribute takes the default
        // given below.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WheelPicker);
        visibleItemCount = a.getInt(R.styleable.WheelPicker_wheel_visible_item_count, 5);
        itemTextColor = a.getColor(R.styleable.WheelPicker_wheel_item_text_color, 0xFF999999);
        selectedItemTextColor = a.getColor(R.styleable.WheelPicker_wheel_selected_item_text_color, 0xFF222222);
        itemTextSize = a.getDimension(R.styleable.WheelPicker_wheel_item_text_size,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics()));
        itemSpace = a.getDimensionPixelSize(R.styleable.WheelPicker_wheel_item_space, (int) (16 * density));
        a.recycle();
        // Guards against a zero or negative count, e.g. 0 becomes 1, while 4 becomes 5 below.
        if (visibleItemCount < 1) {
            visibleItemCount = 1;
        }
        // An even count has no middle row: show one more item.
        if (visibleItemCount % 2 == 0) {
            visibleItemCount++;
        }
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(itemTextSize);
        scroller = new Scroller(context);
        ViewConfiguration conf = ViewConfiguration.get(context);
        touchSlop = conf.getScaledTouchSlop();
        minFlingVelocity = conf.getScaledMinimumFlingVelocity();
        maxFlingVelocity = conf.getScaledMaximumFlingVelocity();
        // Must follow setTextSize, since the row height comes from the paint's font metrics.
        computeItemHeight();
    }

    private void computeItemHeight() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Example: ascent -18.6 and descent 4.9 give ceil(23.5) = 24, plus a 16 px space makes 40
        // px rows; the floor of 1 keeps later divisions by itemHeight from dividing by zero.
        itemHeight = Math.max(1, (int) Math.ceil(fm.descent - fm.ascent) + itemSpace);
    }

    /** Replaces the items; the selection is kept where possible, else moved to the last item. */
    public void setData(List<?> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        // Stops any running fling so it cannot later overwrite the offset with a position from the
        // old list.
        scroller.forceFinished(true);
        // Keeps the old index if it still exists, e.g. 7 with a new list of 5 becomes 4, and an
        // empty list gives 0; this change is not reported.
        selectedItemPosition = clamp(selectedItemPosition);
        scrollOffset = selectedItemPosition * itemHeight;
        // The measured width depends on the widest item text, so a new list needs a new layout.
        requestLayout();
        invalidate();
    }

    /** Moves to the item at position at once (clamped to the list); the listener is not called. */
    public void setSelectedItemPosition(int position) {
        scroller.forceFinished(true);
        // Setting the selection here means the next onScrollFinished sees no change and does not
        // call the listener.
        selectedItemPosition = clamp(position);
        scrollOffset = selectedItemPosition * itemHeight;
        invalidate();
    }

    public int getSelectedItemPosition() {
        return selectedItemPosition;
    }

    /** The item in the middle row now, also while the wheel is still moving. */
    public int getCurrentItemPosition() {
        if (data.isEmpty()) {
            return 0;
        }
        // Nearest row to the offset, e.g. 130 px with 40 px rows gives round(3.25) = 3; overscroll
        // to -15 px rounds to 0, and clamping keeps the result inside the list.
        return clamp(Math.round(scrollOffset / (float) itemHeight));
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public void setVisibleItemCount(int count) {
        // Even counts go up by one and anything below 1 becomes 1, e.g. 4 gives 5 and -2 gives 1;
        // the count changes the wanted height, so a new layout is requested.
        visibleItemCount = Math.max(1, count % 2 == 0 ? count + 1 : count);
        requestLayout();
    }

    public int getVisibleItemCount() {
        return visibleItemCount;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    private int clamp(int position) {
        if (data.isEmpty()) {
            return 0;
        }
        // Empty data yields 0, so an empty wheel reports position 0.
        return Math.max(0, Math.min(position, data.size() - 1));
    }

    private int maxOffset() {
        // Offset that centres the last item; 0 for an empty or one-item list.
        return Math.max(0, (data.size() - 1) * itemHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (Object item : data) {
            // String.valueOf shows a null item as the text null instead of throwing; onDraw uses
            // the same call.
            widest = Math.max(widest, paint.measureText(String.valueOf(item)));
        }
        int wantedWidth = (int) Math.ceil(widest) + getPaddingLeft() + getPaddingRight();
        // Exactly visibleItemCount rows high; resolveSize below lets the parent's spec override
        // both sizes.
        int wantedHeight = itemHeight * visibleItemCount + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(wantedWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(wantedHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data.isEmpty()) {
            return;
        }
        int contentTop = getPaddingTop();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float centerY = contentTop + contentHeight / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative, so this shift moves the baseline down by half the text height and
        // centres the glyphs on y.
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        int current = getCurrentItemPosition();
        // One row more than half the visible count on each side, so rows only partly scrolled into
        // view at the edges are drawn too; 5 visible rows give half = 3 and up to 7 rows drawn.
        int half = visibleItemCount / 2 + 1;
        for (int i = current - half; i <= current + half; i++) {
            if (i < 0 || i >= data.size()) {
                continue;
            }
            // Row i sits i rows below row 0, and the whole column moves up by scrollOffset.
            float y = centerY + i * itemHeight - scrollOffset;
            float distance = Math.abs(y - centerY) / itemHeight;
            // The highlight follows the item now in the middle, not selectedItemPosition, so it
            // moves with the wheel during a scroll.
            paint.setColor(i == current ? selectedItemTextColor : itemTextColor);
            // Items fade out towards the edges.
            int alpha = (int) (255 * Math.max(0.2f, 1f - distance / half));
            // setColor also resets alpha, so the alpha is set after it. With half = 3, one row
            // from the centre gives 255 * (1 - 1/3) = 170; three rows away would give 0, and the
            // 0.2 floor holds it at 51.
            paint.setAlpha(alpha);
            canvas.drawText(String.valueOf(data.get(i)), centerX, y + baselineShift, paint);
        }
        // Lines above and below the middle row.
        paint.setColor(itemTextColor);
        // Set after setColor again, which would otherwise leave the lines at the color's own
        // alpha.
        paint.setAlpha(120);
        // Half a row above and below the centre, framing the middle row.
        canvas.drawLine(getPaddingLeft(), centerY - itemHeight / 2f, getWidth() - getPaddingRight(),
                centerY - itemHeight / 2f, paint);
        canvas.drawLine(getPaddingLeft(), centerY + itemHeight / 2f, getWidth() - getPaddingRight(),
                centerY + itemHeight / 2f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With nothing to scroll, or a disabled view, touches get the default View handling.
        if (!isEnabled() || data.isEmpty()) {
            return super.onTouchEvent(event);
        }
        // Obtained on the first event of a gesture and released on up or cancel, so each gesture
        // measures its own velocity.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over vertical moves once this wheel has
                    // the gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // A finger on a moving wheel stops it; the scroller is then finished, so
                // computeScroll no longer snaps or reports until this gesture ends.
                scroller.forceFinished(true);
                lastTouchY = downY = event.getY();
                dragging = false;
                // Returning true on down is what makes the moves and the up of this gesture reach
                // this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastTouchY;
                // Slop is measured from the down point, not from the last move, so small slow
                // moves add up until they pass it.
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                    onWheelScrollStarted();
                }
                if (dragging) {
                    // Until dragging starts, lastTouchY stays at the down point, so the first step
                    // includes the distance moved within the slop. The sign flips because a finger
                    // moving down brings earlier items, i.e. a smaller offset.
                    scrollBy(-dy);
                    lastTouchY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Units of 1000 give pixels per second, capped at maxFlingVelocity in either
                // direction.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                if (dragging && Math.abs(velocity) > minFlingVelocity) {
                    // The fling runs on the scroller's y, with velocity negated as in the drag,
                    // and its end is bounded by 0 and maxOffset.
                    scroller.fling(0, scrollOffset, 0, -velocity, 0, 0, 0, maxOffset());
                    // The fling ends on an item boundary.
                    scroller.setFinalY(snap(scroller.getFinalY()));
                    postInvalidateOnAnimation();
                } else if (!dragging) {
                    // A tap above or below the middle row moves to the item tapped.
                    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    // Rows from the centre to the tap, e.g. 85 px below centre with 40 px rows
                    // gives round(2.125) = 2, two items on; a tap on the middle row gives 0 and
                    // just settles the wheel.
                    int steps = Math.round((event.getY() - centerY) / itemHeight);
                    smoothScrollTo(clamp(getCurrentItemPosition() + steps) * itemHeight);
                } else {
                    // A slow drag settles on the nearest item.
                    smoothScrollTo(snap(scrollOffset));
                }
                recycleTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture settles like a slow drag, so the wheel never rests between
                // items.
                smoothScrollTo(snap(scrollOffset));
                recycleTracker();
                return true;
            default:
                return true;
        }
    }

    private void recycleTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void scrollBy(float dy) {
        // A little overscroll past either end, pulled back when the finger lifts.
        int limit = itemHeight / 2;
        // With 40 px rows the offset stays between -20 and maxOffset + 20.
        scrollOffset = (int) Math.max(-limit, Math.min(maxOffset() + limit, scrollOffset + dy));
        invalidate();
    }

    private int snap(int offset) {
        // Example with 40 px rows: 130 gives 120, -15 gives 0, and an offset past the end gives
        // the last item's offset.
        return clamp(Math.round(offset / (float) itemHeight)) * itemHeight;
    }

    private void smoothScrollTo(int target) {
        // With nothing to animate, computeScroll would never run the finish step, so the wheel is
        // settled and reported here directly.
        if (target == scrollOffset) {
            scroller.forceFinished(true);
            onScrollFinished();
            return;
        }
        // A 250 ms move; computeScroll reads its progress on each frame that the invalidate below
        // starts.
        scroller.startScroll(0, scrollOffset, 0, target - scrollOffset, 250);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // Keeps an idle wheel from running the finish step again on every draw.
        if (scroller.isFinished()) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            scrollOffset = scroller.getCurrY();
            postInvalidateOnAnimation();
        }
        // The last computeScrollOffset call is what marks the scroller finished, so the finish
        // step runs in the same frame as the final position.
        if (scroller.isFinished()) {
            // Aligns the final value to a row before the selection is taken from it.
            scrollOffset = snap(scrollOffset);
            onScrollFinished();
        }
    }

    /** Moves to the item at position with an animation; the listener is called when it stops. */
    public void smoothScrollToPosition(int position) {
        scroller.forceFinished(true);
        // The target is an offset, so the position is clamped first and then multiplied by the row
        // height.
        smoothScrollTo(clamp(position) * itemHeight);
    }

    /** Called when a drag starts. */
    protected void onWheelScrollStarted() {
    }

    /** Called when the wheel has come to rest, after the selection was reported. */
    protected void onWheelScrollFinished() {
    }

    /** The wheel has come to rest: the middle item becomes the selected one. */
    private void onScrollFinished() {
        int position = getCurrentItemPosition();
        // Also realigns a leftover offset when the index is unchanged, without a report.
        if (position != selectedItemPosition || scrollOffset != position * itemHeight) {
            scrollOffset = position * itemHeight;
            invalidate();
        }
        if (position != selectedItemPosition) {
            selectedItemPosition = position;
            // The empty check keeps data.get from failing; with no items nothing is reported.
            if (onItemSelectedListener != null && !data.isEmpty()) {
                onItemSelectedListener.onItemSelected(this, data.get(position), position);
            }
        }
        // Runs on every settle, whether or not the selection changed.
        onWheelScrollFinished();
    }
}
