/*
 * Stores the bound band's MAC, bound flag and serial number in a private SharedPreferences file.
 * Every method reads or writes that file directly, and the MAC getters are interchangeable names
 * for the same stored value.
 */
package com.fenvatia.scaleen.device;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvatia.scaleen.MainApplication;

/**
 * The bound wristband as the band code knows it: its MAC address, whether it is bound, and the
 * serial number it reported. Kept in the app's preferences, so it survives restarts; binding
 * writes it, unbinding clears it. The band's records (steps, sleep, alarms...) carry this MAC.
 */
public class DeviceUtils {

    private static final String PREFS = "band_device";
    private static final String KEY_MAC = "bound_mac";
    private static final String KEY_BOUND = "bound";
    private static final String KEY_SERIAL = "serial_number";

    private static SharedPreferences prefs() {
        // Reads MainApplication.mContext on every call, so it must be set before any method here
        // runs.
        return MainApplication.mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The MAC of the bound band, "" when none was ever bound.
     */
    public static String getMacNumber() {
        return prefs().getString(KEY_MAC, "");
    }

    /**
     * The MAC records fall back to when they come without one: the bound band's.
     */
    public static String getDefaultMacNumber() {
        return getMacNumber();
    }

    public static String getMac() {
        return getMacNumber();
    }

    /**
     * The band's MAC, as binding stored it.
     */
    public static String getBandMac() {
        return getMacNumber();
    }

    public static void setBoundMac(String mac) {
        // null is stored as "", the same value returned when nothing was stored. apply() updates
        // memory at once and writes to disk in the background.
        prefs().edit().putString(KEY_MAC, mac == null ? "" : mac).apply();
    }

    public static void setBound(boolean bound) {
        // The flag is kept apart from the MAC, so callers set both; clearing one leaves the other
        // unchanged.
        prefs().edit().putBoolean(KEY_BOUND, bound).apply();
    }

    public static void setBandBound(boolean bound) {
        setBound(bound);
    }

    public static boolean isBandBound() {
        return prefs().getBoolean(KEY_BOUND, false);
    }

    public static void setBandSerialNumber(String serialNumber) {
        prefs().edit().putString(KEY_SERIAL, serialNumber == null ? "" : serialNumber).apply();
    }

    public static String getBandSerialNumber() {
        return prefs().getString(KEY_SERIAL, "");
    }
}
