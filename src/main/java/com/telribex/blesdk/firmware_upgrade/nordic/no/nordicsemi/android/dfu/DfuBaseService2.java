package com.telribex.blesdk.firmware_upgrade.nordic.no.nordicsemi.android.dfu;

import android.app.Activity;
import android.bluetooth.BluetoothGatt;

import no.nordicsemi.android.dfu.DfuBaseService;

/**
 * The band's DFU service: its progress notification opens no activity, and it keeps the GATT
 * link it opened, so the update screen can close a link a failed update left open.
 */
public class DfuBaseService2 extends DfuBaseService {

    private static volatile BluetoothGatt gatt;

    public static BluetoothGatt getGatt() {
        return gatt;
    }

    @Override
    protected BluetoothGatt connect(String address) {
        gatt = super.connect(address);
        return gatt;
    }

    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        // No activity class is supplied here.
        return null;
    }
}
