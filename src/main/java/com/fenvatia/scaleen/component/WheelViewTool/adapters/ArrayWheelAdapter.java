/*
 * Wraps an array without copying it, so later writes to the array show up whenever items are read
 * again.
 */
package com.fenvatia.scaleen.component.WheelViewTool.adapters;

import android.content.Context;

/** Items from an array, shown with toString(). */
public class ArrayWheelAdapter<T> extends AbstractWheelAdapter {

    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public CharSequence getItemText(int index) {
        // An index outside the array gives null instead of throwing.
        if (index < 0 || index >= items.length) {
            return null;
        }
        T item = items[index];
        // CharSequence items keep their styling; other items, null elements included, go through
        // String.valueOf, so a null element shows "null".
        return item instanceof CharSequence ? (CharSequence) item : String.valueOf(item);
    }
}
