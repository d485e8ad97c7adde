/*
 * Single callback of the blesdk stack. It takes the blesdk core BleResponse, not the ble.bean
 * class of the same name.
 */
package com.fenvatia.blesdk.bluetooh;

import com.fenvatia.blesdk.core.BleResponse;

/**
 * Hears what a Bluetooth device does: the link coming up or going down, devices found by a scan,
 * frames the device sends.
 */
public interface BleResponseListener {

    void onResponse(BleResponse response);
}
