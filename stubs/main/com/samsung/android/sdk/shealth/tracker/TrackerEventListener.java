/*
 * Callbacks name the tracker; tile callbacks also name the tile.
 */
package com.samsung.android.sdk.shealth.tracker;

import android.content.Context;

/**
 * Stand-in for the Samsung Health tracker SDK's TrackerEventListener (the SDK is not served by any
 * registry): what an app's tracker provider hears from Samsung Health, through PluginService.
 */
public interface TrackerEventListener {
    void onCreate(Context context, String trackerId);

    void onSubscribed(Context context, String trackerId);

    void onUnsubscribed(Context context, String trackerId);

    void onTileRequested(Context context, String trackerId, String tileId);

    void onTileRemoved(Context context, String trackerId, String tileId);

    void onPaused(Context context, String trackerId);
}
