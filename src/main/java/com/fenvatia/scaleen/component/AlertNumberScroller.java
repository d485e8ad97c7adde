/*
 * Extends NumberPicker only to zero-pad the shown value to two digits; min, max and wrapping are
 * left to the caller or the layout.
 */
package com.fenvatia.scaleen.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * A scrolling number picker for an alarm's minutes, shown two-digit ("05").
 */
public class AlertNumberScroller extends NumberPicker {

    public AlertNumberScroller(Context context) {
        this(context, null);
    }

    public AlertNumberScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFormatter(new Formatter() {
            @Override
            public String format(int value) {
                // Pads to width two only, so 7 shows "07" while 123 stays "123".
                return String.format("%02d", value);
            }
        });
    }

    /**
     * Scrolls to value.
     */
    public void setCurrentPosition(int value) {
        setValue(value);
    }
}
