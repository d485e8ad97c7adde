/*
 * Holds one scan result's name, address and RSSI in final fields; Serializable lets it go into an
 * Intent or Bundle.
 */
package com.melsavia.android_melsavia_ble.model;

import java.io.Serializable;

/**
 * A band seen in a scan: its advertised name, its address and the signal strength it was seen
 * with.
 */
public class WristBand implements Serializable {

    private final String name;
    private final String address;
    /**
     * Signal strength in dBm as the scan reported it: the nearer to zero, the stronger.
     */
    private final int rssi;

    public WristBand(String name, String address, int rssi) {
        this.name = name;
        this.address = address;
        this.rssi = rssi;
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
}
