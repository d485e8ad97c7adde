/*
 * Loads the device's image library into folders for the picker grid. load reads the GIF flag, runs
 * query on a new thread with the application context, and posts the list back to the main looper.
 * It drops the list if the activity is finishing or destroyed by then. query asks the MediaStore
 * for JPEG and PNG, plus GIF when asked, newest first. It adds each row to the all-photos folder
 * and to its bucket folder, with buckets in order of first appearance.
 */
package com.dormetia.photopicker.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.dormetia.photopicker.PhotoPickerConfig;
import com.dormetia.photopicker.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import model.FolderInfo;

/**
 * Reads the device's images from the MediaStore, newest first, into folders: "all photos"
 * first, then one folder per bucket. The query runs off the main thread; the callback runs on it,
 * while the activity is still alive.
 */
public class PhotoLoader {

    /** Folder id of the folder that holds every image. */
    public static final String ALL_PHOTOS_ID = "ALL";

    /**
     * Called on the main thread, and only while the activity is alive. The list always starts with
     * the all-photos folder, which may be empty.
     */
    public interface LoadCallback {
        void onLoaded(List<FolderInfo> photoDirectories);
    }

    private PhotoLoader() {
    }

    /** args: PhotoPickerConfig.EXTRA_SHOW_GIF_KEY, whether GIF images are listed. */
    public static void load(final Activity activity, Bundle args, final LoadCallback callback) {
        // Null args means GIFs are left out.
        final boolean showGif = args != null && args.getBoolean(PhotoPickerConfig.EXTRA_SHOW_GIF_KEY, false);
        // The query uses the application context; the activity itself is used only for the alive
        // check on the main thread.
        final Context context = activity.getApplicationContext();
        // A handler on the main looper makes the callback run on the main thread, whichever thread
        // called load.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // Every call starts its own thread and nothing cancels it, so a result from an earlier
        // call can still arrive while the activity is alive.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<FolderInfo> folders = query(context, showGif);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ActivityUtils.isAlive(activity)) {
                            callback.onLoaded(folders);
                        }
                    }
                });
            }
        }, "photopicker-loader").start();
    }

    static List<FolderInfo> query(Context context, boolean showGif) {
        String[] projection = {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.MIME_TYPE,
        };
        // The number of placeholders must match selectionArgs: two without GIF, three with it.
        String selection = MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?"
                + (showGif ? " or " + MediaStore.Images.Media.MIME_TYPE + "=?" : "");
        String[] selectionArgs = showGif
                ? new String[]{"image/jpeg", "image/png", "image/gif"}
                : new String[]{"image/jpeg", "image/png"};

        // The all-photos folder is created even when the query finds nothing.
        FolderInfo all = new FolderInfo(ALL_PHOTOS_ID, context.getString(R.string.__picker_all_image));
        // LinkedHashMap keeps buckets in order of first appearance. Since rows come newest first,
        // the bucket holding the newest image comes first.
        Map<String, FolderInfo> buckets = new LinkedHashMap<>();
        ContentResolver resolver = context.getContentResolver();
        try (Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                selection, selectionArgs, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor != null) {
                // getColumnIndex returns -1 for a missing column, so every read below is guarded
                // and falls back to null or 0.
                int idColumn = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                int bucketIdColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
                int bucketNameColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                while (cursor.moveToNext()) {
                    String path = dataColumn < 0 ? null : cursor.getString(dataColumn);
                    // Rows without a path are skipped entirely, both in the all-photos folder and
                    // in their bucket.
                    if (path == null) {
                        continue;
                    }
                    // The same Photo object is shared by the all-photos folder and its bucket.
                    FolderInfo.Photo photo = new FolderInfo.Photo(idColumn < 0 ? 0 : cursor.getLong(idColumn), path);
                    all.addPhoto(photo);
                    String bucketId = bucketIdColumn < 0 ? null : cursor.getString(bucketIdColumn);
                    // A photo without a bucket id appears only in the all-photos folder.
                    if (bucketId == null) {
                        continue;
                    }
                    FolderInfo bucket = buckets.get(bucketId);
                    if (bucket == null) {
                        String name = bucketNameColumn < 0 ? null : cursor.getString(bucketNameColumn);
                        // A bucket without a display name is shown under its id.
                        bucket = new FolderInfo(bucketId, name == null ? bucketId : name);
                        buckets.put(bucketId, bucket);
                    }
                    bucket.addPhoto(photo);
                }
            }
        } catch (SecurityException e) {
            // No read access to the images: the picker shows an empty grid.
        }
        // All-photos comes first, then the buckets.
        List<FolderInfo> folders = new ArrayList<>();
        folders.add(all);
        folders.addAll(buckets.values());
        return folders;
    }
}
