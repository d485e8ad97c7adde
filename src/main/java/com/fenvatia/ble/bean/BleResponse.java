/*
 * Pairs a result code with the device bean it concerns, so listeners switch on the code to know
 * which bean field is filled. BleScannerCode lists scan-window states and is not stored in a
 * BleResponse.
 */
package com.fenvatia.ble.bean;

/**
 * One result of the BLE stack: what happened (the code) and the device it happened to (the bean,
 * which carries the characteristic, descriptor, MTU or PHY the result is about).
 */
public class BleResponse {

    /**
     * What a client, the adapter receiver or the scanner reports.
     */
    public enum BleResponseCode {
        /** A notification arrived; the bean carries the characteristic and its value. */
        SUCCESS,
        FAIL,
        /** connectGatt was called. */
        STARTCONN,
        CONNECTED,
        DISCONNECT,
        /** Services were discovered; the bean carries them. */
        BLEDISCOVERED,
        BLECHARREAD,
        BLECHARWRITE,
        BLEDESCREAD,
        BLEDESCWRITE,
        MTU,
        PHYUPDATE,
        /** The adapter was switched on or off. */
        BLEON,
        BLEOFF,
        /** The link is ready for commands: notifications are on. */
        BLEGATTSUCCESS,
        FOUNDDEVICES
    }

    /**
     * States of a scan window.
     */
    public enum BleScannerCode {
        STARTSCAN,
        SCANING,
        STOPSCAN,
        TIMEOUTSTOPSCAN,
        SCANTOOFREQUENTLY
    }

    /**
     * Both fields are null after the no-arg constructor.
     */
    private BleResponseCode code;
    private BleDeviceBean bean;

    public BleResponse() {
    }

    public BleResponse(BleResponseCode code, BleDeviceBean bean) {
        this.code = code;
        this.bean = bean;
    }

    public BleResponseCode getCode() {
        return code;
    }

    public void setCode(BleResponseCode code) {
        this.code = code;
    }

    public BleDeviceBean getBean() {
        return bean;
    }

    public void setBean(BleDeviceBean bean) {
        this.bean = bean;
    }

    /**
     * The bean part comes from BleDeviceBean.toString, so it shows the name, address and rssi.
     */
    @Override
    public String toString() {
        return "BleResponse{code=" + code + ", bean=" + bean + '}';
    }
}
