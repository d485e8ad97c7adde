/*
 * Maps the picker's image references to file paths. The String overload checks the scheme prefix
 * and passes URIs on to the Uri overload. That overload returns the path of file URIs and queries
 * the DATA column for content URIs.
 */
package com.dormetia.photopicker.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Turns the picker's image references (file paths, file:// and MediaStore content:// URIs) into
 * file paths.
 */
public class UriUtils {

    private UriUtils() {
    }

    /** A path or URI string: file:// and content:// are resolved, anything else is a path already. */
    public static String getRealPath(Context context, String pathOrUri) {
        if (pathOrUri == null) {
            return null;
        }
        // Only strings starting with file: or content: are parsed; a plain path such as
        // /storage/a.jpg is returned unchanged.
        if (pathOrUri.startsWith(ContentResolver.SCHEME_FILE + ":")
                || pathOrUri.startsWith(ContentResolver.SCHEME_CONTENT + ":")) {
            return getRealPath(context, Uri.parse(pathOrUri));
        }
        return pathOrUri;
    }

    /** The file path of a file:// URI, or the DATA column of a MediaStore content:// URI; null if none. */
    public static String getRealPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A null scheme means a bare path was parsed as a Uri, so its path part is returned.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        // Any other scheme, such as http, falls through to null.
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            String[] projection = {MediaStore.Images.Media.DATA};
            try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
                // Only the first row is read; a null or empty cursor falls through to null.
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    // The index is -1 when the provider leaves the column out.
                    if (index >= 0) {
                        return cursor.getString(index);
                    }
                }
            } catch (RuntimeException e) {
                // Providers without a DATA column (FileProvider) refuse the projection.
                return null;
            }
        }
        return null;
    }
}
