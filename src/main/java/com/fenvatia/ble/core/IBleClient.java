/*
 * Declares the operations a BLE client offers. Reads and writes of characteristics and descriptors
 * return a boolean, while connect, disconnect, MTU and PHY requests return Observables that carry
 * their outcome, and enabling a characteristic notification returns nothing.
 */
package com.fenvatia.ble.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import com.fenvatia.ble.bean.BleDeviceBean;
import com.fenvatia.ble.bean.BleResponse;

import io.reactivex.Observable;

public interface IBleClient {


    boolean readDescriptor(BluetoothGattDescriptor descriptor);

    boolean writeCharacteristic(BluetoothGattCharacteristic characteristic);

    boolean writeDescriptor(BluetoothGattDescriptor descriptor);

    Observable<Integer> requestMtu(BleDeviceBean deviceBean, int mtu);

    boolean readCharacteristic(BluetoothGattCharacteristic gattCharacteristic);

    void enableCharacteristicNotification(BluetoothGattCharacteristic gattCharacteristic, boolean enable);

    Observable<BleResponse> setPreferredPhy(BleDeviceBean deviceBean, int txPhy, int rxPhy, int phyOptions);

    Observable<Boolean> disconnect(BleDeviceBean deviceBean);

    Observable<Boolean> connect(BleDeviceBean deviceBean, BluetoothAdapter bluetoothAdapter);
}
