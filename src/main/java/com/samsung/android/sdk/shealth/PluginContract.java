/*
 * Gathers the fixed strings and URIs that plugin code and S Health must agree on: intent extra
 * keys, intent action names, plain keys for tile sizes and dashboard state, and a base content URI
 * with a nested tile-controller URI built from it. It holds only constants. Being package-private,
 * only code in this package can refer to it.
 */
package com.samsung.android.sdk.shealth;

import android.net.Uri;

/**
 * Plugin contract class. This class defines the URI, intent extra and intent action constants shared with S Health.
 */
final class PluginContract {
    /**
     * Fixed authority, unlike the version provider's authority, which is built from the host app's
     * package name.
     */
    public static final String AUTHORITY = "com.samsung.android.sdk.shealth";
    /**
     * A class named by its full name as a string, so moving or renaming that class means editing
     * this value by hand.
     */
    public static final String PLUGIN_SERVICE_CLASS = "com.samsung.android.sdk.shealth.PluginService";
    /**
     * Each extra key below is a literal with the prefix AUTHORITY + ".intent.extra.", not built
     * from AUTHORITY, so changing AUTHORITY leaves these keys unchanged.
     */
    public static final String EXTRA_PACKAGE_NAME =
            "com.samsung.android.sdk.shealth.intent.extra.PACKAGE_NAME";

    public static final String EXTRA_TILE_PROVIDER_ID =
            "com.samsung.android.sdk.shealth.intent.extra.TILE_PROVIDER_ID";

    public static final String EXTRA_TILE_PROVIDER_TYPE =
            "com.samsung.android.sdk.shealth.intent.extra.TILE_PROVIDER_TYPE";

    public static final String EXTRA_TILE_ID =
            "com.samsung.android.sdk.shealth.intent.extra.TILE_ID";

    public static final String EXTRA_SCHEDULE_ID =
            "com.samsung.android.sdk.shealth.intent.extra.SCHEDULE_ID";

    public static final String EXTRA_SCHEDULE_STATE =
            "com.samsung.android.sdk.shealth.intent.extra.SCHEDULE_STATE";

    public static final String EXTRA_TILE_PROVIDER_EVENT_LISTENER =
            "com.samsung.android.sdk.shealth.intent.extra.TILE_PROVIDER_EVENT_LISTENER";

    public static final String EXTRA_SMALL_TILE_WIDTH =
            "com.samsung.android.sdk.shealth.intent.extra.SMALL_TILE_WIDTH";

    public static final String EXTRA_WIDE_TILE_WIDTH =
            "com.samsung.android.sdk.shealth.intent.extra.WIDE_TILE_WIDTH";

    public static final String EXTRA_TILE_HEIGHT =
            "com.samsung.android.sdk.shealth.intent.extra.TILE_HEIGHT";

    public static final String EXTRA_GOAL_TILE_WIDTH =
            "com.samsung.android.sdk.shealth.intent.extra.GOAL_TILE_WIDTH";

    public static final String EXTRA_GOAL_TILE_HEIGHT =
            "com.samsung.android.sdk.shealth.intent.extra.GOAL_TILE_HEIGHT";

    public static final String EXTRA_TILE_DATE =
            "com.samsung.android.sdk.shealth.intent.extra.TILE_DATE";

    // Intent actions

    public static final String ACTION_SUBSCRIBED =
            "com.samsung.android.sdk.shealth.intent.action.SUBSCRIBED";

    /**
     * Action strings use the prefix AUTHORITY + ".intent.action.", also written out in full.
     */
    public static final String ACTION_SCHEDULE_STATE_CHANGE =
            "com.samsung.android.sdk.shealth.intent.action.SCHEDULE_STATE_CHANGE";

    public static final String ACTION_DATA_RESET =
            "com.samsung.android.sdk.shealth.intent.action.DATA_RESET";

    public static final String ACTION_UNSUBSCRIBED =
            "com.samsung.android.sdk.shealth.intent.action.UNSUBSCRIBED";

    public static final String ACTION_TILE_REQUESTED =
            "com.samsung.android.sdk.shealth.intent.action.TILE_REQUESTED";

    public static final String ACTION_TILE_REMOVED =
            "com.samsung.android.sdk.shealth.intent.action.TILE_REMOVED";

    public static final String ACTION_DASHBOARD_PAUSED =
            "com.samsung.android.sdk.shealth.intent.action.DASHBOARD_PAUSED";

    // Tile size and dashboard keys

    public static final String SMALL_TRACKER_TILE_WIDTH = "small_tracker_tile_width";
    /**
     * Short keys with no package prefix, unlike the intent extras above.
     */
    public static final String WIDE_TRACKER_TILE_WIDTH = "wide_tracker_tile_width";
    public static final String TRACKER_TILE_HEIGHT = "tracker_tile_height";
    public static final String GOAL_TILE_WIDTH = "goal_tile_width";
    public static final String GOAL_TILE_HEIGHT = "goal_tile_height";
    public static final String DASHBOARD_ENABLED = "dashboard_enabled";

    // Other constants

    public static final String SDK_SHEALTH_NAME = "sdk_shealth";

    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);

    /**
     * Contract class for the tile controller URI and its keys.
     */
    public static final class TileControllerContract {
        public static final String TILE_CONTROLLER_PATH = "tile_controller";
        public static final String PLUGIN_COMMAND_KEY = "plugin_command";
        /**
         * Key for a tile controller's id.
         */
        public static final String TILE_CONTROLLER_ID_KEY = "tile_controller_id";
        public static final String PACKAGE_NAME_KEY = "package_name";

        public static final Uri CONTENT_URI = Uri.withAppendedPath(PluginContract.CONTENT_URI, TILE_CONTROLLER_PATH);
    }
}
