/*
 * Carries one response of the BLE layer. The scan fields are fixed by the four-argument
 * constructor and have no setters, while the received frame and the link-change flag are set
 * afterwards. Arrays are stored and handed out as given, without copies, so a caller that changes
 * one changes the response itself.
 */
package com.fenvatia.blesdk.core;

/**
 * What a response carries: the device (name, address, signal, advertising record), the frame
 * it sent (as hex), and whether the response tells of a change of the link.
 */
public class BleResponseData {

    private String name;
    private String address;
    private int rssi;
    private byte[] scanRecord;
    private byte[] value;
    private boolean connectStateChanged;

    public BleResponseData() {
    }

    public BleResponseData(String name, String address, int rssi, byte[] scanRecord) {
        this.name = name;
        this.address = address;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public int getRssi() {
        return rssi;
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }

    public byte[] getValue() {
        return value;
    }

    public void setValue(byte[] value) {
        this.value = value;
    }

    /**
     * The frame as upper-case hex, "" when there is none.
     */
    public String getHexValue() {
        if (value == null) {
            return "";
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : value) {
            // Each byte is masked to 0..255 before formatting, so a negative byte prints as two
            // digits: {0x0A, (byte) 0xF3} gives "0AF3", not a sign-extended "FFFFFFF3". An empty
            // array also gives "".
            hex.append(String.format("%02X", b & 0xFF));
        }
        return hex.toString();
    }

    public boolean isConnectStateChanged() {
        return connectStateChanged;
    }

    public void setConnectStateChanged(boolean connectStateChanged) {
        this.connectStateChanged = connectStateChanged;
    }
}
