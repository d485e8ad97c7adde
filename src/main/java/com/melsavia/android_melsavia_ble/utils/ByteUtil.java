/*
 * Reads a byte array as one unsigned big-endian integer.
 */
package com.melsavia.android_melsavia_ble.utils;

/**
 * Byte helpers of the band protocol.
 */
public class ByteUtil {

    /**
     * The unsigned big-endian number the bytes hold, e.g. {0x01, 0x02} is 258.
     */
    public static int bytesToInt(byte[] bytes) {
        int value = 0;
        for (byte b : bytes) {
            // Masking with 0xFF stops a negative byte from sign-extending; beyond four bytes the
            // oldest ones are shifted out of the int.
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }
}
