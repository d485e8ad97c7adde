/*
 * Sends the band the command that switches it into firmware-update mode. An optional response
 * listener is registered with BleManager in the constructor and stays registered until clear is
 * called. Callers should therefore call clear when done, or the listener keeps receiving band
 * responses.
 */
package com.fenvatia.scaleen.logic.smartband.core.impl.handler;

import com.fenvatia.blesdk.bluetooh.BleResponseListener;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.logic.ble.BleManager;
import com.melsavia.android_melsavia_ble.bluetooth.WristBandDevice;
import com.melsavia.android_melsavia_ble.bluetooth.task.NewAgreementBackgroundThreadManager;
import com.melsavia.android_melsavia_ble.bluetooth.task.WriteOneDataTask;

/**
 * Puts the band into its firmware-update (DFU) mode: the band gets the update command, then
 * restarts as a DFU device (its address one higher) that the DFU service flashes. The listener,
 * when given, hears the band while this handler is in use.
 */
public class BandDfuHandler {

    private BleResponseListener listener;

    public BandDfuHandler(BleResponseListener listener) {
        this.listener = listener;
        if (listener != null) {
            BleManager.getInstance().addListener(listener);
        }
    }

    /**
     * False when the band is not connected and got nothing.
     */
    public boolean enterDfuMode() {
        if (!BleManager.getInstance().isConnected()) {
            return false;
        }
        // The update command is queued on the background write thread, so true means queued, not
        // delivered.
        WristBandDevice band = WristBandDevice.getInstance(MainApplication.mContext);
        NewAgreementBackgroundThreadManager.getInstance().addTask(
                new WriteOneDataTask(MainApplication.mContext, band.updateDevice()));
        return true;
    }

    public void clear() {
        if (listener != null) {
            BleManager.getInstance().removeListener(listener);
            // Set to null so a second clear does nothing.
            listener = null;
        }
    }
}
