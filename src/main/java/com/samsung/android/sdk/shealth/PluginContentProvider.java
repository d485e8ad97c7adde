/*
 * Answers a single query URI, whose authority is the host app's package name plus ".pluginservice"
 * and whose path is "version", with a one-row cursor holding the SDK version from
 * SdkVersionChecker. onCreate must register that URI in the static matcher before query can match
 * anything. Insert, update, delete and getType change nothing and return 0 or null.
 */
package com.samsung.android.sdk.shealth;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/**
 * Content provider used to determine SDK version of application.
 */
public class PluginContentProvider extends ContentProvider {
    private static final String VERSION_PATH = "version";
    private static final String PLUGIN_SERVICE_SUFFIX = ".pluginservice";
    private static final int VERSION_MATCH_CODE = 1;
    /**
     * Static, so one matcher is shared by every instance of this provider, and each onCreate adds
     * the same entry to it.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    public PluginContentProvider() {
    }

    @Override
    public int delete(Uri uri, String s, String[] strings) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public boolean onCreate() {
        uriMatcher.addURI(getContext().getPackageName() + PLUGIN_SERVICE_SUFFIX,
                VERSION_PATH,
                VERSION_MATCH_CODE);

        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String s, String[] strings, String s1) {
        MatrixCursor result = null;
        if (VERSION_MATCH_CODE == uriMatcher.match(uri)) {
            // Columns come from the caller's projection, and the row below has one value, so
            // MatrixCursor.addRow throws IllegalArgumentException unless the projection names
            // exactly one column.
            result = new MatrixCursor(projection);
            SdkVersionChecker sdkVersionChecker = new SdkVersionChecker();
            result.addRow(new Integer[] {sdkVersionChecker.getSdkVersion()});
        }

        // Null when the URI did not match.
        return result;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String s, String[] strings) {
        return 0;
    }
}
