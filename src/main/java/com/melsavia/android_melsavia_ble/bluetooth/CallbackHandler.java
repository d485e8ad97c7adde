/*
 * A Handler bound to the looper the caller gives; it only names the message codes and handles
 * nothing itself, so a subclass overrides handleMessage and switches on msg.what. No constant here
 * uses 5.
 */
package com.melsavia.android_melsavia_ble.bluetooth;

import android.os.Handler;
import android.os.Looper;

/**
 * Where WristBandDevice reports to the app, one message each: what 1 a band found by the scan
 * (obj {WristBand}), 2 the write characteristic found, 3 the link up or down (obj {Boolean}),
 * 4 a frame from the band (obj {header byte, frame}), 6 the services discovered (obj {status}).
 * The app subclasses it and handles the messages on the looper it gives.
 */
public class CallbackHandler extends Handler {

    public static final int WHAT_FOUND = 1;
    public static final int WHAT_WRITE_READY = 2;
    public static final int WHAT_CONNECTION = 3;
    public static final int WHAT_DATA = 4;
    public static final int WHAT_SERVICES = 6;

    public CallbackHandler(Looper looper) {
        super(looper);
    }
}
