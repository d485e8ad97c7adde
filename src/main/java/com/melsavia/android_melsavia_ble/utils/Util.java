/*
 * Turns a zero-terminated byte field into a Java string.
 */
package com.melsavia.android_melsavia_ble.utils;

/**
 * Text helpers of the band protocol.
 */
public class Util {

    /**
     * The ASCII text the bytes hold, up to the first zero byte.
     */
    public static String ascii2String(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            if (b == 0) {
                break;
            }
            // Masking with 0x7F keeps the low 7 bits, so a byte such as 0xC1 comes out as 'A'
            // rather than a negative char.
            text.append((char) (b & 0x7F));
        }
        return text.toString();
    }
}
