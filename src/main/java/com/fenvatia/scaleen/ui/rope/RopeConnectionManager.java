/*
 * Keeps the state of the current rope connection in one shared instance: a connected flag, the BLE
 * device bean and its address. onConnectStatusChanged is where status changes come in, and every
 * other method reads or sets that state. On a disconnect it deletes the stored power value for the
 * old address. It then clears the device and address and resets both low-power dialog flags. On a
 * connect it takes the device and address from the response.
 */
package com.fenvatia.scaleen.ui.rope;

import android.bluetooth.BluetoothAdapter;

import com.fenvatia.ble.bean.BleDeviceBean;
import com.fenvatia.ble.bean.BleResponse;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.ui.rope.data.RopeConfigPrefs;

public class RopeConnectionManager {

    private boolean connected = false;
    private static final RopeConnectionManager instance = new RopeConnectionManager();
    private BleDeviceBean bleDevice;
    private String macAddress;

    public static RopeConnectionManager getInstance() {
        return instance;
    }

    /**
     * If BluetoothAdapter.getDefaultAdapter() returns null, as it does when the device has no
     * Bluetooth, the NullPointerException is caught and false is returned.
     */
    public static boolean isBluetoothEnabled() {
        try {
            return BluetoothAdapter.getDefaultAdapter().isEnabled();
        } catch (Exception e) {
            return false;
        }
    }

    public BleDeviceBean getBleDevice() {
        return bleDevice;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public boolean isConnected() {
        return connected;
    }

    public void onConnectStatusChanged(boolean ropeConnectStatus, BleResponse response) {
        timber.log.Timber.d(" ropeConnectStatus " + ropeConnectStatus);
        setConnected(ropeConnectStatus);
        if (!ropeConnectStatus) {
            // The power entry is removed while macAddress still holds the key, because the next
            // steps set it to null.
            if (CommonUtils.isValid(macAddress)) {
                RopeConfigPrefs.removeRopePower(macAddress);
            }
            bleDevice = null;
            macAddress = null;
            RopeConfigPrefs.setLowPowerDialog20Shown(false);
            RopeConfigPrefs.setLowPowerDialog10Shown(false);
        } else {
            // On a connect with a null response, only the flag changes, and the device and address
            // keep whatever they held before.
            if (response != null) {
                bleDevice = response.getBean();
                setMacAddress(response.getBean().getBleAddr());
            }
        }
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }
}
