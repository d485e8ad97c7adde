package com.samsung.android.sdk.healthdata;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.samsung.android.sdk.SamsungHealthApp;

/**
 * Stand-in for the Samsung Health Data SDK's HealthDataStore: the connection to Samsung Health
 * (SamsungHealthApp). Connecting succeeds when Samsung Health is installed and enabled, and
 * fails with the matching error otherwise; the listener hears of it on the main thread, once per
 * connection.
 */
public class HealthDataStore {

    public interface ConnectionListener {
        void onConnected();

        void onConnectionFailed(HealthConnectionErrorResult error);

        void onDisconnected();
    }

    private final Context context;
    private final ConnectionListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean connected;
    private boolean connecting;

    public HealthDataStore(Context context, ConnectionListener listener) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        this.context = context;
        this.listener = listener;
    }

    /** Connecting a store that is connected or connecting already does nothing. */
    public void connectService() {
        if (connected || connecting) {
            return;
        }
        connecting = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                connecting = false;
                if (!SamsungHealthApp.isInstalled(context)) {
                    connected = false;
                    listener.onConnectionFailed(
                            new HealthConnectionErrorResult(HealthConnectionErrorResult.PLATFORM_NOT_INSTALLED));
                } else if (!SamsungHealthApp.isEnabled(context)) {
                    connected = false;
                    listener.onConnectionFailed(
                            new HealthConnectionErrorResult(HealthConnectionErrorResult.PLATFORM_DISABLED));
                } else {
                    connected = true;
                    listener.onConnected();
                }
            }
        });
    }

    public void disconnectService() {
        if (connected) {
            connected = false;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onDisconnected();
                }
            });
        }
    }

    Context getContext() {
        return context;
    }

    /** Every request to Samsung Health needs a live connection. */
    void checkConnected() {
        if (!connected) {
            throw new IllegalStateException("The store is not connected to Samsung Health");
        }
    }
}
