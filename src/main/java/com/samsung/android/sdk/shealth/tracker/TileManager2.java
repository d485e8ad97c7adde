/*
 * Thin front over one TileServiceConnector built from the caller's Context: each public method
 * forwards to that connector, and addTile first unwraps a TileBuilder into its delegate.
 */
package com.samsung.android.sdk.shealth.tracker;

import android.content.Context;

import java.util.ArrayList;

public final class TileManager2 {

    public static final String TRACKER_ID_EXTRA = "com.samsung.android.sdk.shealth.intent.extra.TRACKER_ID";
    public static final String TILE_ID_EXTRA = "com.samsung.android.sdk.shealth.intent.extra.TILE_ID";
    private TileServiceConnector service;

    public TileManager2(Context paramContext) throws IllegalArgumentException {
        service = new TileServiceConnector(paramContext);
    }

    public ArrayList<String> getTileIds(String paramString) throws IllegalArgumentException {
        return service.getTileIds(paramString);
    }

    public boolean addTile(TileBuilder paramTileBuilder) throws IllegalArgumentException {
        // Checked here because calling getDelegate on a null builder would throw
        // NullPointerException instead of the declared IllegalArgumentException.
        if (paramTileBuilder == null) {
            throw new IllegalArgumentException("tracker tile is null.");
        } else {
            return service.addTile(paramTileBuilder.getDelegate());
        }
    }

    public boolean isTrackerInTile(String paramString1, String paramString2) throws IllegalArgumentException {
        return service.isTrackerInTile(paramString1, paramString2);
    }
}
