/*
 * Lists an arithmetic sequence of integers as text, replacing its parent's plain range counting
 * with a step and an optional format.
 */
package com.fenvatia.scaleen.component.WheelViewTool.adapters;

import android.content.Context;

/**
 * The numbers from minValue to maxValue in steps of step (1 unless given), shown through a format
 * such as "%02d" (7 shows "07") or "%02d:00" for whole hours.
 */
public class NumericWheelAdapter extends WheelViewAdapter {

    private final int minValue;
    private final int maxValue;
    private final int step;
    private final String format;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, 1, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, int step, String format) {
        super(context, minValue, maxValue);
        this.minValue = minValue;
        this.maxValue = maxValue;
        // A zero or negative step becomes 1, so the division below never divides by zero.
        this.step = step <= 0 ? 1 : step;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        // For example, with min 0, max 59 and step 5, 59 / 5 = 11, and adding 1 gives 12 items, 0
        // to 55.
        return Math.max(0, (maxValue - minValue) / step + 1);
    }

    /**
     * The number of item index.
     */
    public int getValue(int index) {
        // There is no range check, so with min 0 and step 5 index 12 gives 60.
        return minValue + index * step;
    }

    /**
     * The index of the item nearest to value.
     */
    public int indexOf(int value) {
        int index = Math.round((value - minValue) / (float) step);
        // For example, value 13 with min 0 and step 5 gives 2.6, which rounds to 3, the item for
        // 15; the result is clamped into the item range, and an empty list gives 0.
        return Math.max(0, Math.min(getItemsCount() - 1, index));
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = getValue(index);
        return format != null ? String.format(format, value) : String.valueOf(value);
    }
}
