/*
 * WheelView calls each registered listener in turn from its picker's scroll hooks.
 */
package com.fenvatia.scaleen.component.WheelViewTool;

/** Told when the user starts dragging a {@link WheelView} and when it comes to rest. */
public interface OnWheelScrollListener {
    void onScrollStarted(WheelView wheel);

    void onScrollFinished(WheelView wheel);
}
