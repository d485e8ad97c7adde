/*
 * Tries a measured render first and a screen-sized one second, writes the PNG, checks the file on
 * disk, and only then starts a share chooser. Any failure before the chooser returns false with
 * nothing started.
 */
package com.fenvatia.scale.lib.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import java.io.File;

/**
 * Shares a view as a picture: the view is laid out at the screen's width, drawn into a PNG at
 * the given path, and offered to the apps that take an image.
 */
public class ShareManager {

    /**
     * Returns false when the view could not be drawn or saved.
     */
    public static boolean share(Activity activity, View view, String path) {
        int width = ScreenHelper.getScreenWidth(activity);
        // A height of 0 with UNSPECIFIED lets the view choose its own height; the screen-sized
        // render below is the fallback when this gives no bitmap.
        Bitmap bitmap = BitmapUtils.measureViewToBitmap(view, width, 0, View.MeasureSpec.UNSPECIFIED);
        if (bitmap == null) {
            bitmap = BitmapUtils.viewToBitmapExact(view, width, ScreenHelper.getScreenHeight(activity));
        }
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        FileUtils2.createFileIfNeeded(file);
        BitmapUtils.saveBitmapPng(bitmap, path);
        // The save is judged by the file: a missing or zero-length file means nothing usable was
        // written.
        if (!file.exists() || file.length() == 0) {
            return false;
        }
        Uri uri = FileUtils2.getFileUri(activity, file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the URI for this share.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
        return true;
    }
}
