package com.samsung.android.sdk.healthdata;

import com.samsung.android.sdk.SamsungHealthApp;

/**
 * Stand-in for the Samsung Health Data SDK's HealthDeviceManager: gives the device that Samsung
 * Health registered for this phone.
 */
public class HealthDeviceManager {
    private final HealthDataStore store;

    public HealthDeviceManager(HealthDataStore store) {
        this.store = store;
    }

    public HealthDevice getLocalDevice() {
        store.checkConnected();
        return new HealthDevice(SamsungHealthApp.localDeviceUuid());
    }
}
