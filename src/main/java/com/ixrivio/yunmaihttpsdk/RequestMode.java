/*
 * Two request modes: 0 for normal and 1 for debug.
 */
package com.ixrivio.yunmaihttpsdk;

public class RequestMode {

    public static final int MODE_NORMAL = 0;
    public static final int MODE_DEBUG = 1;
}
