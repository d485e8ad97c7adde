/*
 * Two enums grouped in one holder class: X picks the horizontal alignment from seven choices, and
 * Y picks one of two vertical sides.
 */
package com.fenvatia.scale.ui.view.guide;

/**
 * Where a guide item goes against the view it points at (or the screen): X which of its edges
 * meets which edge of the target, Y above or below it.
 */
public class EnumOffsetGravity {

    public enum X {
        LEFT_TO_LEFT, LEFT_TO_RIGHT, LEFT_TO_CENTER, RIGHT_TO_LEFT, RIGHT_TO_RIGHT, RIGHT_TO_CENTER, CENTER
    }

    public enum Y {
        TOP, BOTTOM
    }
}
