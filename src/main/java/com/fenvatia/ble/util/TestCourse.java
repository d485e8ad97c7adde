/*
 * Sample bean with a 16-character String at index 0 and an int at 1.
 */
package com.fenvatia.ble.util;

import com.fenvatia.ble.field.HexProvider;

public class TestCourse {
    @HexProvider(index = 0 , length = 16)
    private String courseNo="2134123412341234";
    @HexProvider(index = 1 , length = 1)
    private int cmd=100;
}
