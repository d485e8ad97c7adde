/*
 * Mutable holder for one scanned BLE device and what the GATT client reports about its link. It is
 * built from scan data, and the rest is filled by setters as results arrive. The same bean travels
 * inside a BleResponse, whose code tells which field the result is about.
 */
package com.fenvatia.ble.bean;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.util.List;

/**
 * A device found by the scanner, and the state of its link that the GATT client fills in: the
 * characteristic or descriptor of the last result, the services, MTU, PHY and the status of the
 * last disconnect.
 */
public class BleDeviceBean {
    private String bleName;
    private String bleAddr;
    private int rssi;
    /**
     * The raw advertisement bytes. The array is stored and returned as is, so everyone holding it
     * sees the same contents.
     */
    private byte[] scanRecord;
    /**
     * Holds only the last result's characteristic; each new result replaces it.
     */
    private BluetoothGattCharacteristic characteristic;
    /**
     * Holds only the last result's descriptor; each new result replaces it.
     */
    private BluetoothGattDescriptor descriptor;
    private List<BluetoothGattService> services;
    /**
     * 0 until an MTU result sets it.
     */
    private int mtu;
    /**
     * 0 until a PHY result sets it; rxPhy is the same.
     */
    private int txPhy;
    private int rxPhy;
    /**
     * 0 until a disconnect sets it.
     */
    private int dissType;

    /**
     * Leaves every field null or 0.
     */
    public BleDeviceBean() {
    }

    public BleDeviceBean(String bleName, String bleAddr, int rssi, byte[] scanRecord) {
        this.bleName = bleName;
        this.bleAddr = bleAddr;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    public String getBleName() {
        return bleName;
    }

    public void setBleName(String bleName) {
        this.bleName = bleName;
    }

    public String getBleAddr() {
        return bleAddr;
    }

    public void setBleAddr(String bleAddr) {
        this.bleAddr = bleAddr;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }

    public void setScanRecord(byte[] scanRecord) {
        this.scanRecord = scanRecord;
    }

    public BluetoothGattCharacteristic getCharacteristic() {
        return characteristic;
    }

    public void setCharacteristic(BluetoothGattCharacteristic characteristic) {
        this.characteristic = characteristic;
    }

    public BluetoothGattDescriptor getDescriptor() {
        return descriptor;
    }

    public void setDescriptor(BluetoothGattDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    public List<BluetoothGattService> getServices() {
        return services;
    }

    public void setServices(List<BluetoothGattService> services) {
        this.services = services;
    }

    public int getMtu() {
        return mtu;
    }

    public void setMtu(int mtu) {
        this.mtu = mtu;
    }

    public int getTxPhy() {
        return txPhy;
    }

    public void setTxPhy(int txPhy) {
        this.txPhy = txPhy;
    }

    public int getRxPhy() {
        return rxPhy;
    }

    public void setRxPhy(int rxPhy) {
        this.rxPhy = rxPhy;
    }

    public int getDissType() {
        return dissType;
    }

    public void setDissType(int dissType) {
        this.dissType = dissType;
    }

    /**
     * Prints only the name, address and rssi; the scan record and link state are left out.
     */
    @Override
    public String toString() {
        return "BleDeviceBean{bleName='" + bleName + "', bleAddr='" + bleAddr + "', rssi=" + rssi + '}';
    }
}
