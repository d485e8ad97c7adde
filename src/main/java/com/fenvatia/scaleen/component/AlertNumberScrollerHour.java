/*
 * Passes both constructors straight to AlertNumberScroller, so it formats values like its parent;
 * no hour range is set in this class.
 */
package com.fenvatia.scaleen.component;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The alarm's hour picker (0-23, two-digit).
 */
public class AlertNumberScrollerHour extends AlertNumberScroller {

    public AlertNumberScrollerHour(Context context) {
        super(context);
    }

    public AlertNumberScrollerHour(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
