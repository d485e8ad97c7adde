/*
 * Exposes static native methods from the "config" library, which the static block loads on first
 * class use; each takes an Android Context, and the TreeMap parameters reach native code in sorted
 * key order.
 */
package com.fenvatia.scale.logic.config;

import android.content.Context;

import java.util.TreeMap;

public class ClientConfigJNI {
    public static native String getSignValue(Context context, TreeMap params, String signkey);

    public static native String getSignValueV1(Context context, TreeMap<String, String> params, int signV);

    public static native String getWebEncryptKey(Context context);

    public static native String getServiceEncryptKey(Context context);
    public static native String getShareKey(Context context);
    public static native void init(Context context);

    static {
        System.loadLibrary("config");
    }
}
