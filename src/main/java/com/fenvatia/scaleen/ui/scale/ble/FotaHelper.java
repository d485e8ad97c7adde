/*
 * Hooks a link listener onto the scale data dispatcher. Whenever a scale's GATT link reports
 * success, the listener asks that scale for its firmware information and its serial number. start
 * registers the listener and replays a success for a scale that is already connected and ready.
 * release takes the listener off the dispatcher again and is the counterpart of start.
 */
package com.fenvatia.scaleen.ui.scale.ble;

import androidx.annotation.NonNull;

import com.fenvatia.ble.bean.BleResponse;
import com.fenvatia.scaleen.ui.scale.ble.base.factory.ScaleDataInterceptor;
import com.fenvatia.scaleen.ui.scale.ble.instance.ScaleBleInstance;
import com.fenvatia.utils.log.LogManager;

import weightscale.ble.callback.DefaultCallback;

/**
 * Asks each scale the home connects to for its firmware information and serial number, so that
 * the home can store them and check for a firmware upgrade (the answers come back through
 * ScaleDataInterceptor as device info and serial number).
 */
public class FotaHelper {
    private static final String TAG = "FotaHelper";

    private final DefaultCallback linkListener = new DefaultCallback() {
        @Override
        public void handleResponseCode(@NonNull String mac, @NonNull String name, @NonNull BleResponse.BleResponseCode code) {
            // Every other code is ignored, and so is a success with an empty address. Both
            // requests go to the address that came with the success.
            if (code == BleResponse.BleResponseCode.BLEGATTSUCCESS && mac.length() > 0) {
                LogManager.getInstance().debug(TAG, "ask firmware info of " + mac);
                ScaleBleInstance.ScaleCommands.requestFirmwareInfo(mac);
                ScaleBleInstance.ScaleCommands.writeSerialNumber(mac, null);
            }
        }
    };

    public void start() {
        ScaleDataInterceptor.Companion.getDispatcher().addListener(linkListener);
        // A scale connected before the helper started is asked at once.
        if (ScaleLocalBluetoothInstance.Companion.isReady()
                && ScaleLocalBluetoothInstance.Companion.getInstance().getConnectedDevice() != null) {
            String mac = ScaleLocalBluetoothInstance.Companion.getInstance().getConnectedDevice().getBleAddr();
            // The name is left empty because the listener reads only mac.
            linkListener.handleResponseCode(mac, "", BleResponse.BleResponseCode.BLEGATTSUCCESS);
        }
    }

    public void release() {
        ScaleDataInterceptor.Companion.getDispatcher().removeListener(linkListener);
    }
}
