/*
 * Checks and unpacks frames that a scale notifies. checkFrame turns hex text into bytes and
 * rejects any frame whose lead byte, length byte or trailing XOR does not match. decodeWeight and
 * decode then read fields from those bytes with readInt, a big-endian reader, scaling them to kg,
 * percent and a Date.
 */
package com.fenvatia.scaleen.ui.scale.ble.base;

import com.fenvatia.ble.util.HexStringUtils;
import com.fenvatia.scaleen.logic.bean.WeightBle;

import java.util.Date;

import app.devicematch.DeviceModelMatcher;

/**
 * Reads the frames the scale notifies. Every frame is: 0x0D, the scale's version, the total length
 * in bytes, the type, the payload, and the XOR of every byte between the 0x0D and the last byte
 * (HexStringUtils.getXor of the frame less its last byte).
 *
 * Weighing result (type 0x02, 20 bytes): time in seconds since 1970 (bytes 4-7), weight in
 * 0.01 kg (8-9), resistance in ohm (10-11), the scale's user id (12-15), 1 for a stored record
 * or 0 for a live one (16), fat in 0.1 % (17-18, 0 when the scale does not compute it).
 * A live reading (type 0x01, 11 bytes) carries the time and weight at the same places.
 */
public final class BleDataDecoder {
    public static final int TYPE_LIVE_WEIGHT = 0x01;
    public static final int TYPE_WEIGHT_RESULT = 0x02;
    private static final int LEAD = 0x0D;
    private static final int RESULT_LENGTH = 20;

    private BleDataDecoder() {
    }

    /**
     * The frame's bytes when it is whole: lead byte 0x0D, a length byte equal to its size and a
     * matching XOR. Anything else (odd or non-hex text included) gives null.
     */
    public static byte[] checkFrame(String hex) {
        // Fewer than 10 hex characters means fewer than 5 bytes, which is too short for the lead,
        // version, length, type and XOR bytes. An odd count cannot make whole bytes.
        if (hex == null || hex.length() < 10 || hex.length() % 2 != 0) {
            return null;
        }
        byte[] data;
        try {
            data = HexStringUtils.hex2Bytes(hex);
        } catch (NumberFormatException e) {
            return null;
        }
        // The length byte counts the whole frame; for example, a 20-byte result frame carries 0x14
        // at index 2.
        if ((data[0] & 0xFF) != LEAD || (data[2] & 0xFF) != data.length) {
            return null;
        }
        byte xor = HexStringUtils.getXor(java.util.Arrays.copyOfRange(data, 0, data.length - 1));
        if (xor != data[data.length - 1]) {
            return null;
        }
        return data;
    }

    static int readInt(byte[] data, int from, int count) {
        int value = 0;
        // Bytes are read most significant first, each masked to 0-255: 0x01, 0x2C gives (1 << 8) |
        // 44 = 300.
        for (int i = from; i < from + count; i++) {
            value = (value << 8) | (data[i] & 0xFF);
        }
        return value;
    }

    /**
     * The weight of a whole live-reading or result frame, in kg; -1 for anything else.
     */
    public static float decodeWeight(String hex) {
        byte[] data = checkFrame(hex);
        // Eleven bytes are needed so that bytes 8-9 exist. For example, 0x1B, 0x58 there reads
        // 7000, which is 70.0 kg.
        if (data == null || data.length < 11) {
            return -1;
        }
        int type = data[3] & 0xFF;
        if (type != TYPE_LIVE_WEIGHT && type != TYPE_WEIGHT_RESULT) {
            return -1;
        }
        return readInt(data, 8, 2) / 100f;
    }

    /**
     * The weighing result in a frame from the scale named name at mac. A frame that is not whole
     * (see checkFrame), not a result or not 20 bytes long gives null.
     */
    public static WeightBle decode(String hex, String name, String mac) {
        byte[] data = checkFrame(hex);
        // checkFrame guarantees at least five bytes, so data[3] can be read before the length is
        // checked.
        if (data == null || (data[3] & 0xFF) != TYPE_WEIGHT_RESULT || data.length != RESULT_LENGTH) {
            return null;
        }
        WeightBle weightBle = new WeightBle();
        weightBle.setScaleDevicesVer(data[1] & 0xFF);
        weightBle.setWeightCmd(TYPE_WEIGHT_RESULT);
        // The seconds from the frame are widened to long before they are multiplied by 1000.
        weightBle.setCreateTime(new Date(readInt(data, 4, 4) * 1000L));
        weightBle.setWeight(readInt(data, 8, 2) / 100f);
        weightBle.setResistance(readInt(data, 10, 2));
        weightBle.setUserId(readInt(data, 12, 4));
        weightBle.setHistorydata(data[16]);
        // For example, fat bytes 0x02, 0x0F read 527, which is stored as 52.7.
        weightBle.setFat(readInt(data, 17, 2) / 10f);
        weightBle.setDeviceName(name);
        weightBle.setMacNo(mac);
        weightBle.setDeviceUUID(mac);
        // The device number is the matched model index as text, and "-1" for a name that matches
        // no model.
        weightBle.setDeviceNo(String.valueOf(DeviceModelMatcher.matchDeviceModel(name)));
        return weightBle;
    }
}
