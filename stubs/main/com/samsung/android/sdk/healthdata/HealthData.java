package com.samsung.android.sdk.healthdata;

import android.content.ContentValues;

/**
 * Stand-in for the Samsung Health Data SDK's HealthData: one record's values by property name,
 * with the device that measured it.
 */
public class HealthData {
    private final ContentValues values = new ContentValues();
    private String sourceDevice;

    public void setSourceDevice(String deviceUuid) {
        this.sourceDevice = deviceUuid;
    }

    public String getSourceDevice() {
        return sourceDevice;
    }

    public void putFloat(String key, float value) {
        values.put(key, value);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putLong(String key, long value) {
        values.put(key, value);
    }

    ContentValues getValues() {
        return values;
    }
}
