/*
 * Base for sources of wheel items: subclasses give a count and the text for each index, and the
 * base keeps the horizontal padding that WheelView reads when the adapter is attached.
 */
package com.fenvatia.scaleen.component.WheelViewTool.adapters;

import android.content.Context;

/** The items of a {@link com.fenvatia.scaleen.component.WheelViewTool.WheelView}, as text. */
public abstract class AbstractWheelAdapter {

    protected final Context context;
    private int itemPaddingLeft;
    private int itemPaddingRight;

    protected AbstractWheelAdapter(Context context) {
        this.context = context;
    }

    public abstract int getItemsCount();

    public abstract CharSequence getItemText(int index);

    /** Space in pixels left and right of each item's text. */
    public void setItemPadding(int left, int right) {
        // Read only inside WheelView.setViewAdapter, so set it before attaching; both sides
        // default to 0.
        this.itemPaddingLeft = left;
        this.itemPaddingRight = right;
    }

    public int getItemPaddingLeft() {
        return itemPaddingLeft;
    }

    public int getItemPaddingRight() {
        return itemPaddingRight;
    }
}
