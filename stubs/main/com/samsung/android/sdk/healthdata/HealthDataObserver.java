package com.samsung.android.sdk.healthdata;

import android.os.Handler;

/**
 * Stand-in for the Samsung Health Data SDK's HealthDataObserver: told when data of a type it
 * watches changes, on the given handler's thread.
 */
public abstract class HealthDataObserver {
    /**
     * This stub only keeps the handler; the SDK runs onChange on it.
     */
    private final Handler handler;

    public HealthDataObserver(Handler handler) {
        this.handler = handler;
    }

    public abstract void onChange(String dataTypeName);
}
