/*
 * Holds the fixed UUIDs the SDK uses to find the band's main service and its characteristics, and
 * a compile-time switch for frame logging.
 */
package com.melsavia.android_melsavia_ble.common;

import java.util.UUID;

/**
 * The band's GATT layout: the main service, the characteristics the phone writes its commands to
 * and those the band answers on, and the client configuration descriptor that turns the answers
 * on.
 */
public class Constants {

    /**
     * Each band UUID here is a 16-bit value set into the Bluetooth base UUID, so the six differ
     * only in the first group (fff0 to fff5).
     */
    public static final UUID BAND_SERVICE_MAIN_NEW = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID BAND_CHARACTERISTIC_NEW_NOTIFY = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static final UUID BAND_CHARACTERISTIC_NEW_WRITE = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    public static final UUID BAND_CHARACTERISTIC_NEW_INDICATE = UUID.fromString("0000fff3-0000-1000-8000-00805f9b34fb");
    public static final UUID BAND_CHARACTERISTIC_NFC_INDICATE = UUID.fromString("0000fff4-0000-1000-8000-00805f9b34fb");
    public static final UUID BAND_CHARACTERISTIC_NFC_WRITE = UUID.fromString("0000fff5-0000-1000-8000-00805f9b34fb");
    /**
     * The standard Bluetooth descriptor UUID, the same on every device, unlike the band-specific
     * UUIDs above.
     */
    public static final UUID BAND_DES_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * DEBUG copies every frame to the SDK's log files as well.
     */
    public static class Debug {
        /**
         * A compile-time constant, so with false the compiler can drop the code that tests it.
         */
        public static final boolean DEBUG = false;
    }
}
