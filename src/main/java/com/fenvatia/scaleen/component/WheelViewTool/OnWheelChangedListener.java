/*
 * newValue is the index of the selected item, not the text at that index.
 */
package com.fenvatia.scaleen.component.WheelViewTool;

/** Told which item a {@link WheelView} settled on. */
public interface OnWheelChangedListener {
    void onItemSelected(WheelView wheel, int newValue);
}
