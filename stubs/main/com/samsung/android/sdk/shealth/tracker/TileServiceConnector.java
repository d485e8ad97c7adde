package com.samsung.android.sdk.shealth.tracker;

import android.content.Context;
import android.os.Bundle;

import com.samsung.android.sdk.SamsungHealthApp;

import java.util.ArrayList;

/**
 * Stand-in for the Samsung Health tracker SDK's link to Samsung Health's tile service
 * (SamsungHealthApp): posts this app's tiles there and asks about them. It can only be made when
 * Samsung Health is installed.
 */
final class TileServiceConnector {
    private final String packageName;

    TileServiceConnector(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null.");
        }
        if (!SamsungHealthApp.isInstalled(context)) {
            throw new IllegalArgumentException("Samsung Health is not installed.");
        }
        packageName = context.getPackageName();
    }

    ArrayList<String> getTileIds(String trackerId) {
        if (trackerId == null) {
            throw new IllegalArgumentException("tracker id is null.");
        }
        return SamsungHealthApp.getTileIds(packageName, trackerId);
    }

    /** How many of this app's posted tiles use the given template. */
    int getTileCount(int template) {
        int count = 0;
        for (Bundle tile : SamsungHealthApp.getTiles(packageName)) {
            if (tile.getInt("template") == template) {
                count++;
            }
        }
        return count;
    }

    /** TileManager.STATUS_ACTIVE when a tile of this template is on the dashboard, else inactive. */
    int getTileStatus(int template) {
        return getTileCount(template) > 0 ? TileManager.STATUS_ACTIVE : TileManager.STATUS_INACTIVE;
    }

    boolean addTile(TileBuilderDelegate delegate) {
        Bundle tile = delegate.toBundle();
        if (!packageName.equals(tile.getString("package_name"))) {
            throw new IllegalArgumentException("tile of another package.");
        }
        SamsungHealthApp.postTile(tile);
        return true;
    }

    boolean isTrackerInTile(String trackerId, String tileId) {
        Bundle tile = SamsungHealthApp.getTile(trackerId, tileId);
        return tile != null && packageName.equals(tile.getString("package_name"));
    }

    boolean updateTileLabel(String trackerId, String label) {
        if (trackerId == null || label == null) {
            throw new IllegalArgumentException("tracker id or label is null.");
        }
        return SamsungHealthApp.setTileLabel(packageName, trackerId, label);
    }
}
