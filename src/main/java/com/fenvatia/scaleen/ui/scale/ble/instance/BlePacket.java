/*
 * Holds one BLE packet as a mutable value: a raw byte payload, an integer type and a long time,
 * set through the three-argument constructor or the setters. The payload array is stored and
 * returned by reference.
 */
package com.fenvatia.scaleen.ui.scale.ble.instance;

public class BlePacket {
    private byte[] payload;
    private long time;
    private int type;

    public BlePacket() {
    }

    public BlePacket(byte[] payload, int type, long time) {
        this.payload = payload;
        this.type = type;
        this.time = time;
    }

    public byte[] getPayload() {
        return this.payload;
    }

    public long getTime() {
        return this.time;
    }

    public int getType() {
        return this.type;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }
}
