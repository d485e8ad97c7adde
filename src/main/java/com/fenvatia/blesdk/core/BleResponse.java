/*
 * Immutable event: the code and data are fixed at construction and have no setters, so one
 * instance can be handed to several listeners. This is a different class from
 * com.fenvatia.ble.bean.BleResponse.
 */
package com.fenvatia.blesdk.core;

/**
 * One event of a Bluetooth device for the listeners: its code and its data.
 */
public class BleResponse {

    public enum BleResponseCode {
        /** A frame from the device. */
        SUCCESS,
        /** A device found by a scan. */
        FOUNDDEVICES,
        /** The link came up or went down. */
        CONNECTSTATECHANGED
    }

    private final BleResponseCode code;
    /**
     * The constructor accepts any value, including null; what the data holds depends on the code.
     */
    private final BleResponseData data;

    public BleResponse(BleResponseCode code, BleResponseData data) {
        this.code = code;
        this.data = data;
    }

    public BleResponseCode getCode() {
        return code;
    }

    public BleResponseData getData() {
        return data;
    }
}
