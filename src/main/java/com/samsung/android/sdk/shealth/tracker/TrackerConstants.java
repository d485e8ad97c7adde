/*
 * Package-private int constants: two type values and two code values.
 */
package com.samsung.android.sdk.shealth.tracker;

class TrackerConstants {
    static final int TYPE_START = 1;
    static final int TYPE_STOP = 2;
    static final int CODE_FIRST = 1001;
    static final int CODE_SECOND = 1002;
}
