/*
 * A lazily created, synchronized singleton that routes a disconnect by device kind. Only TYPE_BAND
 * reaches BleManager's disconnect, and any other kind returns without effect, so the kind alone
 * decides what happens.
 */
package com.fenvatia.blesdk.core.controller;

import com.fenvatia.scaleen.logic.ble.BleManager;

/**
 * Closes the link to a device of the app by its kind and address. Kind 2 is the wristband.
 */
public class BleDeviceController {

    public static final int TYPE_BAND = 2;

    private static BleDeviceController instance;

    public static synchronized BleDeviceController getInstance() {
        if (instance == null) {
            instance = new BleDeviceController();
        }
        return instance;
    }

    public void disconnect(int type, String mac) {
        if (type == TYPE_BAND) {
            BleManager.getInstance().disconnect();
        }
    }
}
