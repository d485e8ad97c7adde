/*
 * Gathers the string keys, column names, MIME types and URIs of the tracker's content-provider
 * contract. Every URI starts from one base content URI built on the authority package, and the two
 * nested groups extend it by path segments, one group for tile controllers and one for tiles.
 */
package com.samsung.android.sdk.shealth.tracker;

import android.content.ContentResolver;
import android.net.Uri;

final class TrackerContract {
    public static final String AUTHORITY_PACKAGE = "com.samsung.android.sdk.shealth";
    public static final String SDK_SHEALTH_NAME = "sdk_shealth";

    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY_PACKAGE);

    /**
     * Only key names for tile dimensions live here; no width or height values are stored in this
     * class.
     */
    public static final String WIDE_TILE_WIDTH_KEY = "wide_tracker_tile_width";
    public static final String SMALL_TILE_WIDTH_KEY = "small_tracker_tile_width";
    public static final String TILE_HEIGHT_KEY = "tracker_tile_height";

    public static final String IS_INITIALIZED_KEY = "is_initialized";
    public static final String DASHBOARD_ENABLED_KEY = "dashboard_enabled";

    public static final class TileControllerContract {
        public static final String TILE_CONTROLLER_PATH = "tile_controller";
        public static final String QUERY_PATH = "query";

        public static final String TILE_CONTROLLER_ID_COLUMN = "tile_controller_id";
        public static final String PACKAGE_NAME_COLUMN = "package_name";
        public static final String TYPE_COLUMN = "type";
        public static final String AVAILABILITY_COLUMN = "availability";
        public static final String SHOW_ON_LIBRARY_COLUMN = "show_on_library";
        public static final String ICON_RESOURCE_COLUMN = "icon_resource";
        public static final String DISPLAY_NAME_RESOURCE_COLUMN = "display_name_resource";
        public static final String INTRODUCTION_ACTIVITY_NAME_COLUMN = "introduction_activity_name";
        public static final String SUBSCRIPTION_ACTIVITY_NAME_COLUMN = "subscription_activity_name";
        public static final String SUBSCRIPTION_STATE_COLUMN = "subscription_state";
        public static final Uri TILE_CONTROLLER_URI = Uri.withAppendedPath(CONTENT_URI, TILE_CONTROLLER_PATH);
        /**
         * Builds on TILE_CONTROLLER_URI, giving .../tile_controller/query.
         */
        public static final Uri QUERY_URI = Uri.withAppendedPath(TILE_CONTROLLER_URI, QUERY_PATH);
    }

    public static final class TileContract {
        public static final String TILE_PATH = "tile";
        public static final String POST_PATH = "post";
        public static final String REMOVE_PATH = "remove";
        public static final String QUERY_PATH = "query";
        /**
         * Uses the cursor directory base type plus the vendor suffix, while CONTENT_ITEM_TYPE
         * pairs the same suffix with the item base type to tell many-row results from single-row
         * ones.
         */
        public static final String CONTENT_DIR_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.com.samsung.android.sdk.shealth.tracker.tile";
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.com.samsung.android.sdk.shealth.tracker.tile";

        public static final String TILE_ID_COLUMN = "tile_id";
        /**
         * Holds the same string as TileControllerContract.TILE_CONTROLLER_ID_COLUMN, just as
         * PACKAGE_NAME_COLUMN matches its counterpart there.
         */
        public static final String TILE_CONTROLLER_ID_COLUMN = "tile_controller_id";
        public static final String PACKAGE_NAME_COLUMN = "package_name";
        public static final String TRACKER_ID_COLUMN = "tracker_id";
        public static final String TILE_DATA_COLUMN = "tile_data";
        public static final String TILE_CONTENT_IMAGE_PATH_COLUMN = "tile_content_image_path";
        public static final String TILE_BACKGROUND_IMAGE_PATH_COLUMN = "tile_background_image_path";
        public static final Uri TILE_URI = Uri.withAppendedPath(CONTENT_URI, TILE_PATH);
        /**
         * Each of these appends one segment to TILE_URI, e.g. .../tile/post, and this QUERY_URI
         * shares its segment with TileControllerContract.QUERY_URI but under a different parent.
         */
        public static final Uri POST_URI = Uri.withAppendedPath(TILE_URI, POST_PATH);
        public static final Uri REMOVE_URI = Uri.withAppendedPath(TILE_URI, REMOVE_PATH);
        public static final Uri QUERY_URI = Uri.withAppendedPath(TILE_URI, QUERY_PATH);
    }
}
