/*
 * Turns an inclusive integer range into wheel texts; for example, 1 to 12 gives 12 items, "1" to
 * "12".
 */
package com.fenvatia.scaleen.component.WheelViewTool.adapters;

import android.content.Context;

/** The whole numbers from minValue to maxValue, both included; item i is minValue + i. */
public class WheelViewAdapter extends AbstractWheelAdapter {

    private final int minValue;
    private final int maxValue;

    public WheelViewAdapter(Context context, int minValue, int maxValue) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        // A max below min gives 0 items rather than a negative count.
        return Math.max(0, maxValue - minValue + 1);
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            // An index outside 0 to count-1 returns null.
            return null;
        }
        return String.valueOf(minValue + index);
    }
}
