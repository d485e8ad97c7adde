package com.fenvatia.scaleen.ui.rope.ble;

import com.fenvatia.scale.lib.util.StringHelper;
import com.fenvatia.scaleen.ui.rope.bean.RopeDecodeBean;

import com.fenvatia.utils.log.LogManager;

/**
 * Decoders for hex-string frames. Offsets count hex characters, two per byte.
 */
public class RopeDecodeUtils {
    private static final String TAG = "DecodeUtils";

    /**
     * Returns -1 for a null string or one shorter than 6 characters. Chars 4–5 give the frame
     * length in bytes, which must equal str.length()/2. For example, "0A" needs 20 characters.
     * Returns 999 on a length mismatch, on a frame of 8 characters or fewer, or on an unknown
     * type. The type is matched as text: "8B" returns 139 (0x8B), while "88" returns 88.
     */
    public static int parseDataType(String str) {
        if (StringHelper.isNullOrEmpty(str) || str.length() < 6) {
            return -1;
        }
        int frameLength = Integer.valueOf(str.substring(4, 6), 16).intValue();
        int dataType = 999;
        if (str.length() == frameLength * 2) {
            if (str.length() > 8) {
                String typeHex = str.substring(6, 8);
                if ("88".equals(typeHex)) {
                    dataType = 88;
                } else if ("89".equals(typeHex)) {
                    dataType = 89;
                } else if ("87".equals(typeHex)) {
                    dataType = 87;
                } else if ("8B".equals(typeHex)) {
                    dataType = 139;
                }
            }
        } else {
            LogManager.getInstance().debug(TAG, "positionToInt error data:" + str + " str length:" + str.length() + " datalength:" + frameLength);
        }
        return dataType;
    }

    /**
     * Three 4-byte big-endian fields at chars 8, 16 and 24: count, duration, mode. A string of 16
     * characters or fewer, one shorter than 32, or a field above 0x7FFFFFFF gives a default bean
     * with nothing set.
     */
    public static RopeDecodeBean parseDeviceInfo(String str) {
        RopeDecodeBean ropeDecodeBean = new RopeDecodeBean();
        if (str.length() <= 16) {
            return new RopeDecodeBean();
        }
        try {
            int count = Integer.parseInt(str.substring(8, 16), 16);
            int duration = Integer.parseInt(str.substring(16, 24), 16);
            int mode = Integer.parseInt(str.substring(24, 32), 16);
            ropeDecodeBean.setCount(count);
            // Device info is the running session, so it is no stored record; the bean keeps no
            // mode.
            ropeDecodeBean.setIsHistory(false);
            ropeDecodeBean.setUserTime(duration);
            return ropeDecodeBean;
        } catch (Exception e) {
            e.printStackTrace();
            return ropeDecodeBean;
        }
    }

    /**
     * Needs at least 24 characters. Shorter or non-hex input throws out of this method.
     */
    public static RopeDecodeBean parseSimpleData(String str) {
        RopeDecodeBean ropeDecodeBean = new RopeDecodeBean();
        int count = Integer.parseInt(str.substring(8, 16), 16);
        int actionTime = Integer.parseInt(str.substring(16, 24), 16);
        ropeDecodeBean.setIsHistory(true);
        ropeDecodeBean.setCount(count);
        ropeDecodeBean.setActionTime(actionTime);
        return ropeDecodeBean;
    }

    public static void main(String[] strArr) {
    }

    /**
     * Byte 0 is least significant. For example, {0x01, 0x02} gives 0x0201 = 513. Java masks int
     * shift distances to 5 bits, so a fifth byte is added into the low byte again.
     */
    public static int bytesToLittleEndianInt(byte[] bArr) {
        int value = 0;
        for (int index = 0; index < bArr.length; index++) {
            value += (bArr[index] & 255) << (index * 8);
        }
        return value;
    }
}
