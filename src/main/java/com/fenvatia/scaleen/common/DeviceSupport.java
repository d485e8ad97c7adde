/*
 * Two independent checks, one on the phone's feature list and one on the SDK level, each answered
 * afresh on every call.
 */
package com.fenvatia.scaleen.common;

import android.content.pm.PackageManager;
import android.os.Build;

import com.fenvatia.scaleen.MainApplication;

/**
 * Whether this phone can work with the app's Bluetooth LE devices. The welcome screen sends an
 * unsupported phone to NotAdaptedActivity and an unsupported Android version to
 * NotAdaptedOsActivity.
 */
public class DeviceSupport {

    /**
     * The phone has Bluetooth LE.
     */
    public static boolean isDeviceSupported() {
        // Uses the static MainApplication.mContext, which must already be set when this is called.
        return MainApplication.mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /**
     * Android offers the Bluetooth LE API from 4.3 (API 18).
     */
    public static boolean isOsSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }
}
