package com.samsung.android.sdk.healthdata;

import android.content.Context;

/**
 * Stand-in for the Samsung Health Data SDK's HealthDataService: initialising the SDK checks the
 * context it is given; the connection itself is made by HealthDataStore.
 */
public class HealthDataService {
    private Context context;

    public void initialize(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        this.context = context.getApplicationContext();
    }
}
