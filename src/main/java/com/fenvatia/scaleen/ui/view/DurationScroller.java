/*
 * A Scroller whose startScroll overloads both ignore any requested duration and use the one given
 * to setScrollDuration.
 */
package com.fenvatia.scaleen.ui.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**可以控制滑动时间
 */
public class DurationScroller extends Scroller {

    /**
     * Stays 0 until setScrollDuration is called.
     */
    private int scrollDuration;

    public DurationScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy)
    {
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setScrollDuration(int scrollDuration)
    {
        this.scrollDuration = scrollDuration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration)
    {
        // The caller's duration argument is discarded in favour of the stored value.
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }
}
