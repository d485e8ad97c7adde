/*
 * Turns a picked image's URI into a file path the picker can read, preferring the real file and
 * falling back to a cached copy of the content.
 */
package com.dormetia.photopicker.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Image file helpers of the photo picker.
 */
public class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * A file path holding the image at uri: the file itself for a file:// URI, else the path the
     * content resolves to, else a copy of the content in the picker's cache folder. Null when the
     * content can't be read.
     */
    public static String getFilePath(Uri uri, Context context) {
        if (uri == null) {
            return null;
        }
        // A path resolved by UriUtils is used only if a file exists there.
        String path = UriUtils.getRealPath(context, uri);
        if (path != null && new File(path).exists()) {
            return path;
        }
        // Only content URIs can be copied here, so any other scheme returns the unresolved path,
        // which may be null or name a missing file.
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return path;
        }
        // The copy is named by the current millisecond and always ends in .jpg, whatever the
        // content type.
        File copy = new File(CameraHelper.getPickerDir(context), "image_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            // The loop stops at the end of the stream (-1) and also on a read of 0.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (IOException e) {
            // A partly written copy is removed, and null tells the caller there is no file.
            copy.delete();
            return null;
        }
    }
}
