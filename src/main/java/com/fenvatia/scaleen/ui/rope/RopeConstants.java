/*
 * Constants for the rope feature. They include a default type, a maximum count and four mode
 * values from 0 to 3. There are also relative request paths, which RopeHttpService uses as
 * endpoint paths, and three absolute page URLs that expect a value appended to them.
 */
package com.fenvatia.scaleen.ui.rope;

public class RopeConstants {
    public static final int DEFAULT_TYPE = 2;
    public static final int MAX_COUNT = 10;
    public static final int MODE_NONE = 0;
    public static final int MODE_FIRST = 1;
    public static final int MODE_SECOND = 2;
    public static final int MODE_THIRD = 3;

    /**
     * The list, save, delete and upgrade paths are relative and are paired with a Domain-Name
     * header on each RopeHttpService method that uses them.
     */
    public static final String LIST_PATH = "rope/android/data/list.json";
    public static final String SAVE_PATH = "rope/android/data/save.d";
    public static final String DELETE_PATH = "rope/android/data/del.d";
    public static final String CHECK_UPDATE_PATH = "rope/android/device/update/check.json";
    public static final String UPDATE_SAVE_PATH = "rope/android/device/update/save.d";

    public static final String ROPE_STATUS_PATH = "home-page-module/getRopeStatus.json";

    public static final String WATCH_UPGRADE_CHECK_PATH = "upgrade/check.json";
    public static final String WATCH_UPGRADE_RECORD_PATH = "upgrade/saveRecord.d";
    /**
     * Each URL ends in an open query parameter (d= or language=), so callers append the value
     * directly to the string.
     */
    public final static String SHARE_URL = "https://share.vendor.example/share/skip_v2/?d=";
    public final static String HELP_URL = "https://www.vendor.example/others/skip-international/help/?language=";
    public final static String RANK_URL = "https://www.vendor.example/others/skip-international/rank/?language=";


}
