/*
 * Routes each start intent by its action to the TrackerEventListener that this service's manifest
 * meta-data names for the intent's tracker id. That listener is built once through its no-argument
 * constructor, gets onCreate, and is cached for this service instance. A missing tracker id or
 * listener, or an unknown action, is only logged, and each start then calls stopSelf with its
 * start id.
 */
package com.samsung.android.sdk.shealth;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.samsung.android.sdk.shealth.tracker.TrackerEventListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Samsung Health SDK's PluginService (PluginContract.PLUGIN_SERVICE_CLASS): the
 * service through which Samsung Health tells an app's tracker provider what happened (subscribed,
 * tile requested or removed, dashboard paused, unsubscribed). The provider of each tracker is named
 * in the manifest by a meta-data entry of this service: name = tracker id, value = the class of its
 * TrackerEventListener. Each provider is made once per service and gets onCreate first.
 */
public class PluginService extends Service {
    private static final String TAG = "PluginService";

    private final Map<String, TrackerEventListener> listeners = new HashMap<>();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            dispatch(intent);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private void dispatch(Intent intent) {
        String trackerId = intent.getStringExtra(PluginContract.EXTRA_TILE_PROVIDER_ID);
        String tileId = intent.getStringExtra(PluginContract.EXTRA_TILE_ID);
        TrackerEventListener listener = listenerOf(trackerId);
        if (listener == null) {
            Log.d(TAG, "no tracker provider for " + trackerId);
            return;
        }
        String action = intent.getAction();
        if (PluginContract.ACTION_SUBSCRIBED.equals(action)) {
            listener.onSubscribed(this, trackerId);
        } else if (PluginContract.ACTION_UNSUBSCRIBED.equals(action)) {
            listener.onUnsubscribed(this, trackerId);
        } else if (PluginContract.ACTION_TILE_REQUESTED.equals(action)) {
            listener.onTileRequested(this, trackerId, tileId);
        } else if (PluginContract.ACTION_TILE_REMOVED.equals(action)) {
            listener.onTileRemoved(this, trackerId, tileId);
        } else if (PluginContract.ACTION_DASHBOARD_PAUSED.equals(action)) {
            listener.onPaused(this, trackerId);
        } else {
            Log.d(TAG, "unknown action " + action);
        }
    }

    private TrackerEventListener listenerOf(String trackerId) {
        if (trackerId == null) {
            return null;
        }
        TrackerEventListener listener = listeners.get(trackerId);
        if (listener != null) {
            return listener;
        }
        try {
            ServiceInfo info = getPackageManager().getServiceInfo(
                    new ComponentName(this, PluginService.class), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            String className = meta == null ? null : meta.getString(trackerId);
            if (className == null) {
                return null;
            }
            listener = (TrackerEventListener) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (PackageManager.NameNotFoundException | ReflectiveOperationException | ClassCastException e) {
            Log.d(TAG, "tracker provider of " + trackerId + " can't be made: " + e);
            return null;
        }
        listener.onCreate(this, trackerId);
        listeners.put(trackerId, listener);
        return listener;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
