/*
 * A single check of the Bluetooth connection guards queuing the band's unbind command. The command
 * bytes come from the WristBandDevice instance, and a one-shot write task on the shared background
 * queue sends them. execute therefore returns before the band has received anything.
 */
package com.fenvatia.scaleen.logic.http.device.band;

import android.content.Context;

import com.fenvatia.scaleen.logic.ble.BleManager;
import com.melsavia.android_melsavia_ble.bluetooth.WristBandDevice;
import com.melsavia.android_melsavia_ble.bluetooth.task.NewAgreementBackgroundThreadManager;
import com.melsavia.android_melsavia_ble.bluetooth.task.WriteOneDataTask;

/**
 * Unbinds the band on the band's side, once the server has dropped the binding: while the band
 * is connected it gets the unbind command, so it forgets the phone and clears its data.
 */
public class BandUnbindTask {

    /**
     * False when the band was not connected and heard nothing.
     */
    public boolean execute(Context context) {
        // With no connection nothing is queued, and this method does not retry later.
        if (!BleManager.getInstance().isConnected()) {
            return false;
        }
        WristBandDevice band = WristBandDevice.getInstance(context.getApplicationContext());
        // The application context keeps the singletons and the queued task from holding the
        // caller's context. Returning true means only that the write was queued, not that the band
        // answered.
        NewAgreementBackgroundThreadManager.getInstance().addTask(
                new WriteOneDataTask(context.getApplicationContext(), band.unbindWristband()));
        return true;
    }
}
