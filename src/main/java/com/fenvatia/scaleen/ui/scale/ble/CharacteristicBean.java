/*
 * Picks, from the services found on a scale, the characteristic that commands are written to and
 * the one its data is notified on, and holds that pair. find walks each service's characteristics
 * and tests their property bits. It returns a bean for the first service that offers both kinds.
 * ScaleLocalBluetoothInstance keeps the bean under the device address and turns on notifications
 * for its notify half.
 */
package com.fenvatia.scaleen.ui.scale.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.List;

/**
 * The two characteristics a scale is talked to through: the one commands are written to and the
 * one it notifies its data on.
 */
public class CharacteristicBean {
    private final BluetoothGattCharacteristic writeCharacteristic;
    private final BluetoothGattCharacteristic notifyCharacteristic;

    public CharacteristicBean(BluetoothGattCharacteristic writeCharacteristic, BluetoothGattCharacteristic notifyCharacteristic) {
        this.writeCharacteristic = writeCharacteristic;
        this.notifyCharacteristic = notifyCharacteristic;
    }

    public BluetoothGattCharacteristic getWriteCharacteristic() {
        return writeCharacteristic;
    }

    public BluetoothGattCharacteristic getNotifyCharacteristic() {
        return notifyCharacteristic;
    }

    /**
     * The first discovered service that has both a writable and a notifying (or indicating)
     * characteristic gives the pair; null when no service has both.
     */
    public static CharacteristicBean find(List<BluetoothGattService> services) {
        if (services == null) {
            return null;
        }
        // write and notify start again at null for every service, so a pair never mixes
        // characteristics from two different services.
        for (BluetoothGattService service : services) {
            BluetoothGattCharacteristic write = null;
            BluetoothGattCharacteristic notify = null;
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                int properties = characteristic.getProperties();
                // Only the first match of each kind in a service counts. One characteristic with
                // both bits fills both roles: properties WRITE|NOTIFY gives a bean whose two
                // fields are the same object.
                if (write == null && (properties & (BluetoothGattCharacteristic.PROPERTY_WRITE
                        | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                    write = characteristic;
                }
                if (notify == null && (properties & (BluetoothGattCharacteristic.PROPERTY_NOTIFY
                        | BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0) {
                    notify = characteristic;
                }
            }
            if (write != null && notify != null) {
                return new CharacteristicBean(write, notify);
            }
        }
        return null;
    }
}
