/*
 * Turns a hex string, two characters per byte, into a numeric device type code, falling back to
 * 999 when nothing matches. It also assembles an int from bytes in little-endian order. The wifi
 * flag only affects short strings whose first byte is 0E or 0F.
 */
package com.fenvatia.scaleen.common;

import com.fenvatia.utils.log.LogManager;

public class HexByteUtils {
    private static final String tag = "ByteUtils";

    /**
     * Non-wifi variant: strings of six characters or fewer always return 999 here.
     */
    public static int parseDeviceType(String str) {
        return parseDeviceTypeCode(str, false);
    }

    public static int parseDeviceTypeCode(String str, boolean isWifi) {
        int result = 999;

        // Byte layout read here: chars 0-2 are a leading byte, chars 2-4 a version, chars 4-6 the
        // payload length in bytes, and chars 6-8 the type byte.
        if (str != null && str.length() > 6) {
            int count = Integer.valueOf(str.substring(4, 6), 16);//内容的字节长度

            String odNum = str.substring(0, 2);
            String valvalString = str.substring(6, 8);

            // The table applies only when the declared byte count matches the string length.
            // Example: "AA00050100" declares 5 bytes, has 10 chars and type "01", so it maps to
            // 1013. Matching is case-sensitive, so "f0" does not match "F0".
            if (str.length() == count * 2 && str.length() > 8) {
                if ("01".equals(valvalString)) {
                    result = 1013;
                } else if ("02".equals(valvalString))
                {
                    result = 1014;
                } else if ("03".equals(valvalString)) {
                    result = 1005;
                } else if ("04".equals(valvalString)) {
                    result = 1015;
                } else if ("05".equals(valvalString)) {
                    result = 1019;
                } else if ("06".equals(valvalString)) {

                    // For type 06 the version byte is read as hex. Values of 21 or more (hex "15"
                    // or higher) give 1017, and lower values give 999.
                    int versionNum = Integer.parseInt(str.substring(2, 4), 16);

                    if (versionNum >= 21) {
                        result = 1017;
                    } else {
                        result = 999;
                    }
                    LogManager.getInstance().debug(tag, "positionToInt:" + "data version:" + versionNum);
                } else if ("17".equals(valvalString)) {
                    result = 1016;
                } else if ("30".equals(valvalString)) {
                    result = 1030;
                } else if ("31".equals(valvalString)) {
                    result = 1031;
                } else if ("32".equals(valvalString)) {
                    result = 1032;
                } else if ("33".equals(valvalString) || "34".equals(valvalString)) {
                    result = 1033;
                } else if ("35".equals(valvalString)) {
                    result = 1035;
                } else if ("36".equals(valvalString)) {
                    result = 1036;
                } else if ("37".equals(valvalString)) {
                    result = 1037;
                } else if ("40".equals(valvalString)) {
                    result = 1040;
                } else if ("41".equals(valvalString)) {
                    result = 1041;
                } else if ("F0".equals(valvalString)) {
                    result = 1043;
                }
            } else {

                // When the length does not match, only a leading 0E or 0F, or a leading 0D with
                // type 30 or 31, is still recognized.
                if ("0E".equals(odNum) || "0F".equals(odNum) || (str.startsWith("0D") && "31".equals(valvalString))) {
                    LogManager.getInstance().debug(tag, "tttt:" + "positionToInt:" + "data wifiresultwifiresult123123123123:" + odNum + " str:" + str);
                    result = 1031;
                } else if (str.startsWith("0D") && "30".equals(valvalString)) {
                    LogManager.getInstance().debug(tag, "tttt:" + "positionToInt:" + "data 303030303003030 :" + odNum + " str:" + str);
                    result = 1030;

                } else {
                    result = 999;
                }
            }
        } else {
            if (isWifi && str != null && ( str.startsWith("0E") || str.startsWith("0F"))) {
                result = 1031;
            } else {
                result = 999;
            }
        }
        return result;

    }


    /**
     * Byte 0 is the least significant, so {0x34, 0x12} gives 0x1234, which is 4660. With four
     * bytes and the top bit set the result is negative. Java masks int shift counts to 5 bits, so
     * a fifth byte is added at shift 0 again.
     */
    public static int bytesToLittleEndianInt(byte[] b) {
        int result = 0;
        for (int i = 0; i < b.length; i++) {
            result += (b[i] & 0xff) << (i * 8);
        }
        return result;

    }

}
