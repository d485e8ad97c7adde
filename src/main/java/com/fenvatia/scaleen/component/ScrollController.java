/*
 * Turns raw touch events into a stream of horizontal pixel deltas for a ScrollListener. Drags
 * report their deltas directly, while a fling or smoothScrollBy() runs a Scroller whose progress
 * is polled by a Handler that re-posts itself until the Scroller finishes. When a fling ends, or
 * the finger lifts without one, onFlingEnd fires and a stop message follows that calls
 * onScrollEnd. The scrolling flag pairs each onScrollStart with one onScrollEnd, and polling runs
 * on the thread whose Looper the Handler was created on.
 */
package com.fenvatia.scaleen.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Drives horizontal scrolling and flinging with a {@link Scroller} and reports it to a {@link ScrollListener}.
 */
public class ScrollController {

    private Context context;
    private Handler handler;
    private Scroller scroller;
    private ScrollListener listener;
    private float lastTouchX;
    /**
     * Scroller X read at the previous tick. Each tick reports lastX minus the new X, then stores
     * the new X here.
     */
    private int lastX;
    private boolean scrolling;
    private GestureDetector gestureDetector;

    public final static int DEFAULT_DURATION = 400;
    public final static int MIN_SCROLL_DELTA = 1;

    public static interface ScrollListener {
        void onScrolled(int dx);
        void onFlingEnd();
        void onScrollStart();
        void onScrollEnd();
    }

    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

        // Velocity is negated so the Scroller runs opposite to the finger, and with the lastX -
        // currX delta a rightward fling gives positive values like ACTION_MOVE does. Example:
        // velocityX 1000 drives currX negative, say to -30, giving a first delta of 30.
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            lastX = 0;
            scroller.fling(0, lastX, (int) -velocityX, 0,
                    -Integer.MAX_VALUE, Integer.MAX_VALUE, 0, 0);
            scheduleMessage(MSG_FLING);
            return true;

        }

        // The drag itself is reported in onTouchEvent, so this only marks moves as handled.
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            return true;
        }
    };
    private final int MSG_FLING = 0;
    private final int MSG_STOP = 1;

    public ScrollController(final Context context, ScrollListener listener) {
        handler = new Handler(new Handler.Callback() {

            public boolean handleMessage(Message msg) {
                scroller.computeScrollOffset();
                int currX = scroller.getCurrX();
                // Example: lastX 0 and currX -30 give deltaX 30. Zero deltas are not reported.
                int deltaX = lastX - currX;
                lastX = currX;
                if (deltaX != 0) {
                    ScrollController.this.listener.onScrolled(deltaX);
                }
                // snap to the final position once it is reached
                if (Math.abs(currX - scroller.getFinalX()) < 1) {
                    lastX = scroller.getFinalX();
                    scroller.forceFinished(true);
                }
                // if scroller hasn't finished we request a new onscrolled msg
                if (!scroller.isFinished()) {
                    // Re-posts the same message type, so a fling loop stays a fling loop and a
                    // stop loop stays a stop loop.
                    handler.sendEmptyMessage(msg.what);
                } else {
                    // A finished fling goes to finishScroll, which posts MSG_STOP. The next tick
                    // then takes the else branch and calls endScroll.
                    if (msg.what == MSG_FLING) {
                        finishScroll();
                    } else {
                        endScroll();
                    }
                }
                return true;
            }
        });

        gestureDetector = new GestureDetector(context, gestureListener);
        gestureDetector.setIsLongpressEnabled(false);
        scroller = new Scroller(context);

        // Low friction so flings travel far. setInterpolator applies the same value to its
        // replacement Scroller.
        scroller.setFriction(0.05f);
        this.listener = listener;
        this.context = context;
    }

    private void cancelMessages() {
        handler.removeMessages(MSG_FLING);
        handler.removeMessages(MSG_STOP);
    }

    private void finishScroll() {
        listener.onFlingEnd();
        scheduleMessage(MSG_STOP);
    }

    /**
     * Removing pending messages first keeps only one polling loop running.
     */
    private void scheduleMessage(int message) {
        cancelMessages();
        handler.sendEmptyMessage(message);
    }

    private void beginScroll() {
        // The guard makes repeated drag moves fire onScrollStart once per scroll; endScroll clears
        // the flag.
        if (!scrolling) {
            scrolling = true;
            listener.onScrollStart();
        }
    }

    void endScroll() {
        if (scrolling) {
            listener.onScrollEnd();
            scrolling = false;
        }

    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            // A touch down stops any running fling and its polling, so the finger takes over.
            case MotionEvent.ACTION_DOWN: {
                lastTouchX = motionEvent.getX();
                scroller.forceFinished(true);
                cancelMessages();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // The cast truncates toward zero, and lastTouchX advances only by the whole pixels
                // reported, so the fraction carries into the next move. Example: a move from 10.0
                // to 12.7 reports 2 and keeps 12.0.
                int histDistanceX = (int) (motionEvent.getX() - lastTouchX);
                if (histDistanceX != 0) {
                    beginScroll();
                    listener.onScrolled(histDistanceX);
                    lastTouchX += histDistanceX;
                }
                break;
            }
        }
        // On UP the detector returns true when it handled a fling, and that fling's loop finishes
        // the scroll; otherwise finishScroll runs here.
        if (!gestureDetector.onTouchEvent(motionEvent)) {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                finishScroll();
            }
        }
        return true;
    }

    public void smoothScrollBy(int dx, int duration) {
        scroller.forceFinished(true);
        lastX = 0;
        // A duration of 0 selects DEFAULT_DURATION. The Scroller runs from 0 to dx, so the
        // listener gets deltas summing to -dx; smoothScrollBy(100, 0) reports -100 in total over
        // 400 ms.
        scroller.startScroll(0, 0, dx, 0, (duration != 0) ? duration : DEFAULT_DURATION);
        scheduleMessage(MSG_FLING);
        beginScroll();
    }

    public void setInterpolator(Interpolator interpolator) {
        scroller.forceFinished(true);
        // A fresh Scroller starts with default friction, so the constructor's friction is set on
        // it again.
        scroller = new Scroller(context, interpolator);
        scroller.setFriction(0.05f);
    }

    // stops the scroller immediately
    public void stop() {
        // Only the Scroller is halted and queued messages remain. The next tick sees it finished
        // and ends the loop through finishScroll or endScroll.
        scroller.forceFinished(true);
    }
}
