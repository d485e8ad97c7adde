package com.samsung.android.sdk.healthdata;

/**
 * Stand-in for the Samsung Health Data SDK's HealthDevice: a device known to Samsung Health, by
 * its id.
 */
public class HealthDevice {
    private final String uuid;

    HealthDevice(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }
}
