/*
 * Wraps one TileServiceConnector, built from the given Context, and passes each tile query or
 * change straight to it, returning its result unchanged. addTile is the only method that checks
 * its argument: it rejects null before handing the tile's TileBuilderDelegate to the connector.
 */
package com.samsung.android.sdk.shealth.tracker;

import android.content.Context;

import java.util.ArrayList;

public final class TileManager {

    public static final String TRACKER_ID_EXTRA = "com.samsung.android.sdk.shealth.intent.extra.TRACKER_ID";

    public static final String TILE_ID_EXTRA = "com.samsung.android.sdk.shealth.intent.extra.TILE_ID";

    public static final int STATUS_ACTIVE = 0;
    public static final int STATUS_INACTIVE = 1;

    private TileServiceConnector store;

    public TileManager(Context context) throws IllegalArgumentException {
        store =  new TileServiceConnector(context);
    }

    public ArrayList<String> getTileIds(String trackerid) throws IllegalArgumentException {
        return store.getTileIds(trackerid);
    }

    public int getTileCount(int arguent) throws IllegalArgumentException {
        return store.getTileCount(arguent);
    }

    public int getTileStatus(int argument) throws IllegalArgumentException {
        return store.getTileStatus(argument);
    }

    public boolean addTile(TrackerTile tracker) throws IllegalArgumentException {
        if(tracker == null) {
            throw new IllegalArgumentException("tracker tile is null.");
        }
        // getData returns the tile's delegate itself, so the connector receives the accumulated
        // setter values rather than the TrackerTile wrapper.
        return store.addTile(tracker.getData());
    }

    public boolean updateTileLabel(String trackerId, String label) throws IllegalArgumentException {
        return store.updateTileLabel(trackerId, label);
    }
}
