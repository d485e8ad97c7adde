package com.samsung.android.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the Samsung Health app itself (package com.sec.android.app.shealth), which can't be
 * had here. The SDK stand-ins (healthdata and the tracker tiles) talk to it in-process: it keeps the
 * data that apps insert, the permissions they were granted and the tiles they post, and answers
 * permission requests as its user would (granting, unless a test has the user refuse). It is
 * "installed" when the package manager knows its package, as on a phone.
 */
public final class SamsungHealthApp {

    public static final String PACKAGE_NAME = "com.sec.android.app.shealth";

    private static boolean userGrants = true;
    private static final String LOCAL_DEVICE_UUID = UUID.randomUUID().toString();
    /** "package|dataType|READ or WRITE" for each permission the user granted. */
    private static final Set<String> granted = new HashSet<>();
    /** Rows inserted, by data type. */
    private static final Map<String, List<ContentValues>> records = new LinkedHashMap<>();
    /** Tiles posted, by "trackerId|tileId". */
    private static final Map<String, Bundle> tiles = new LinkedHashMap<>();

    private SamsungHealthApp() {
    }

    /** Installed and enabled on this device. */
    public static boolean isInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(PACKAGE_NAME, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isEnabled(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(PACKAGE_NAME, 0);
            return info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** What the user answers when an app asks for permissions (tests set false to refuse). */
    public static synchronized void setUserGrants(boolean grants) {
        userGrants = grants;
    }

    /** Shows the permission screen: the user grants all the keys asked for, or none of them. */
    public static synchronized Map<String, Boolean> askUser(String packageName, List<String> keys) {
        Map<String, Boolean> answer = new LinkedHashMap<>();
        for (String key : keys) {
            if (userGrants) {
                granted.add(packageName + "|" + key);
            } else {
                granted.remove(packageName + "|" + key);
            }
            answer.put(key, userGrants);
        }
        return answer;
    }

    /** key is "dataType|READ" or "dataType|WRITE". */
    public static synchronized boolean isGranted(String packageName, String key) {
        return granted.contains(packageName + "|" + key);
    }

    public static String localDeviceUuid() {
        return LOCAL_DEVICE_UUID;
    }

    public static synchronized void insert(String dataType, List<ContentValues> rows) {
        List<ContentValues> list = records.get(dataType);
        if (list == null) {
            list = new ArrayList<>();
            records.put(dataType, list);
        }
        for (ContentValues row : rows) {
            list.add(new ContentValues(row));
        }
    }

    /** Copies of the rows kept for a data type, oldest first. */
    public static synchronized List<ContentValues> read(String dataType) {
        List<ContentValues> out = new ArrayList<>();
        List<ContentValues> list = records.get(dataType);
        if (list != null) {
            for (ContentValues row : list) {
                out.add(new ContentValues(row));
            }
        }
        return out;
    }

    /** Keeps a posted tile, replacing the one with the same tracker and tile id. */
    public static synchronized void postTile(Bundle tile) {
        tiles.put(tile.getString("tracker_id") + "|" + tile.getString("tile_id"), new Bundle(tile));
    }

    public static synchronized Bundle getTile(String trackerId, String tileId) {
        Bundle tile = tiles.get(trackerId + "|" + tileId);
        return tile == null ? null : new Bundle(tile);
    }

    public static synchronized ArrayList<Bundle> getTiles(String packageName) {
        ArrayList<Bundle> list = new ArrayList<>();
        for (Bundle tile : tiles.values()) {
            if (packageName.equals(tile.getString("package_name"))) {
                list.add(new Bundle(tile));
            }
        }
        return list;
    }

    public static synchronized ArrayList<String> getTileIds(String packageName, String trackerId) {
        ArrayList<String> ids = new ArrayList<>();
        for (Bundle tile : tiles.values()) {
            if (packageName.equals(tile.getString("package_name"))
                    && (trackerId == null || trackerId.equals(tile.getString("tracker_id")))) {
                ids.add(tile.getString("tile_id"));
            }
        }
        return ids;
    }

    public static synchronized boolean setTileLabel(String packageName, String trackerId, String label) {
        boolean found = false;
        for (Bundle tile : tiles.values()) {
            if (packageName.equals(tile.getString("package_name")) && trackerId.equals(tile.getString("tracker_id"))) {
                tile.putString("label", label);
                found = true;
            }
        }
        return found;
    }

    /**
     * The user taps a posted tile: its content (button < 0) or one of its buttons. Samsung Health
     * adds the tracker and tile ids to the intent and starts it as an activity (type 0) or a service
     * (type 1).
     */
    public static void tapTile(Context context, String trackerId, String tileId, int button) {
        Bundle tile = getTile(trackerId, tileId);
        if (tile == null) {
            throw new IllegalStateException("no tile " + trackerId + "/" + tileId);
        }
        Bundle action = button < 0 ? tile.getBundle("content_intent")
                : tile.<Bundle>getParcelableArrayList("buttons").get(button);
        Intent intent = new Intent((Intent) action.getParcelable("intent"));
        intent.putExtra("com.samsung.android.sdk.shealth.intent.extra.TRACKER_ID", trackerId);
        intent.putExtra("com.samsung.android.sdk.shealth.intent.extra.TILE_ID", tileId);
        if (action.getInt("type") == 1) {
            context.startService(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Samsung Health tells an app's tracker provider of an event ("SUBSCRIBED", "TILE_REQUESTED",
     * "TILE_REMOVED", "DASHBOARD_PAUSED", "UNSUBSCRIBED") through the app's PluginService; returns
     * the intent it started.
     */
    public static Intent sendTrackerEvent(Context appContext, String event, String trackerId, String tileId) {
        Intent intent = new Intent("com.samsung.android.sdk.shealth.intent.action." + event);
        intent.setClassName(appContext.getPackageName(), "com.samsung.android.sdk.shealth.PluginService");
        intent.putExtra("com.samsung.android.sdk.shealth.intent.extra.PACKAGE_NAME", PACKAGE_NAME);
        intent.putExtra("com.samsung.android.sdk.shealth.intent.extra.TILE_PROVIDER_ID", trackerId);
        if (tileId != null) {
            intent.putExtra("com.samsung.android.sdk.shealth.intent.extra.TILE_ID", tileId);
        }
        appContext.startService(intent);
        return intent;
    }

    /** Forgets all data, permissions and tiles (a fresh install, for tests). */
    public static synchronized void reset() {
        userGrants = true;
        granted.clear();
        records.clear();
        tiles.clear();
    }
}
