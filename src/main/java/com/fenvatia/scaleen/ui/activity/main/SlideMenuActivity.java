/*
 * Watches every touch before the views get it, in order to detect an edge swipe, and sends both
 * that swipe and the back key through onBackPressed. The edge and distance tests use the screen's
 * density and width at the time of each event. downX holds -1 whenever no swipe from the edge is
 * in progress.
 */
package com.fenvatia.scaleen.ui.activity.main;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;

/**
 * Base of the screens that can be slid away: with {@link #needSlideLayout}, a swipe from the left
 * edge to the right closes the screen, as the back key does. {@link #isMain} marks the app's main
 * screen, which the back key sends to the background instead of closing. Subclasses set both before
 * {@code super.onCreate}.
 */
public class SlideMenuActivity extends FenvatiaBaseActivity {

    protected boolean isMain = false;
    protected boolean needSlideLayout = true;

    private float downX = -1;
    private float downY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (needSlideLayout && !isMain) {
            // 24 dp in pixels: at density 3 the edge strip is 72 px wide.
            float edge = getResources().getDisplayMetrics().density * 24;
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // A touch that starts right of the strip sets -1, so its release can never
                    // close the screen.
                    downX = ev.getX() <= edge ? ev.getX() : -1;
                    downY = ev.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    if (downX >= 0) {
                        float dx = ev.getX() - downX;
                        float dy = Math.abs(ev.getY() - downY);
                        downX = -1;
                        // A mostly horizontal swipe over a third of the screen closes it.
                        if (dx > getResources().getDisplayMetrics().widthPixels / 3f
                                && dx > dy * 2 && dx > ViewConfiguration.get(this).getScaledTouchSlop()) {
                            // For example, at a width of 1080 px, a touch down at x 30 and up at x
                            // 500 with 100 px of vertical drift gives dx 470, which is over 360
                            // and over 200, so the screen closes.
                            onBackPressed();
                            // Returning without calling super keeps the release from reaching the
                            // views, so a button under the finger is not clicked.
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    downX = -1;
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        if (isMain) {
            // true lets the task move back even when this activity is not the task's root.
            moveTaskToBack(true);
            return;
        }
        super.onBackPressed();
    }
}
