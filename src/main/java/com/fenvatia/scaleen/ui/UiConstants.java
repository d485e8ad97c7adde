/*
 * Holds shared integer constants: the alpha bounds 0 to 255 and two size values.
 */
package com.fenvatia.scaleen.ui;

public class UiConstants {

    /**
     * android 中alpha 范围
     */
    public static final int ALPHA_MIN = 0;
    public static final int ALPHA_MAX = 255;

    public static final int SIZE_SMALL = 312;
    public static final int SIZE_LARGE = 411;
}
