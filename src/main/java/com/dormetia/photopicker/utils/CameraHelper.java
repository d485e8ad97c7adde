/*
 * Tracks the three files of one capture-and-crop flow for one activity. createCaptureIntent
 * creates and records the camera file. setSourcePath picks the crop input and clears the output,
 * and getDestinationUri names the output lazily. saveState and restoreState write and read the
 * three absolute paths under fixed keys, so an activity recreated while the camera or cropper was
 * open finds the same files. getPickerDir is shared with Compressor and BitmapUtils.
 */
package com.dormetia.photopicker.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The files of one pick: the photo the camera takes, the image chosen for cropping (source) and
 * the crop's output (destination).
 */
public class CameraHelper {

    /**
     * Bundle keys read back by restoreState; renaming one makes already saved state restore as
     * null.
     */
    private static final String KEY_CAMERA = "photopicker.camera_path";
    private static final String KEY_SOURCE = "photopicker.source_path";
    private static final String KEY_DESTINATION = "photopicker.destination_path";

    private final Activity activity;
    private File cameraFile;
    private File sourceFile;
    private File destinationFile;

    public CameraHelper(Activity activity) {
        this.activity = activity;
    }

    /** The picker's working folder in the app's cache (crop outputs, compressed copies). */
    public static File getPickerDir(Context context) {
        // The folder is created on demand. Callers that need it to exist check it themselves, as
        // getDestinationUri does.
        File dir = new File(context.getCacheDir(), "photopicker");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * An intent for the camera app that writes the photo to a new file in the app's pictures
     * folder, handed over through the app's FileProvider.
     */
    public Intent createCaptureIntent() throws IOException {
        // getExternalFilesDir returns null when shared storage is unavailable; the cache folder is
        // used instead.
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = getPickerDir(activity);
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // The name has one-second resolution. Two captures in the same second get the same name,
        // and the existing file is reused because createNewFile is skipped.
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
        File file = new File(dir, name);
        if (!file.exists() && !file.createNewFile()) {
            throw new IOException("cannot create " + file);
        }
        // Recorded before the intent is returned, so getCameraUri and saveState see it even if the
        // activity is recreated while the camera runs.
        cameraFile = file;
        // The authority must match the FileProvider declared for this package. getUriForFile
        // throws IllegalArgumentException for a file outside that provider's configured paths.
        Uri output = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // These grants let the camera app write to, and read, the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /** The file the last capture intent asked the camera to write, as a file:// URI; null before one. */
    public Uri getCameraUri() {
        return cameraFile == null ? null : Uri.fromFile(cameraFile);
    }

    /** The image to crop next; a new source gets a new crop output. */
    public void setSourcePath(String path) {
        sourceFile = path == null ? null : new File(path);
        // Clearing the output makes the next getDestinationUri pick a new name, so an earlier crop
        // is not overwritten.
        destinationFile = null;
    }

    public Uri getSourceUri() {
        return sourceFile == null ? null : Uri.fromFile(sourceFile);
    }

    /** Where the crop of the current source is written: a new file in the picker's cache folder. */
    public Uri getDestinationUri() throws IOException {
        // The name is chosen once per source, and repeated calls return the same URI. Only the
        // name is made; the file itself is not created here.
        if (destinationFile == null) {
            File dir = getPickerDir(activity);
            if (!dir.isDirectory()) {
                throw new IOException("cannot create " + dir);
            }
            destinationFile = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        }
        return Uri.fromFile(destinationFile);
    }

    /**
     * Only non-null files are saved, and an absent key restores as null.
     */
    public void saveState(Bundle outState) {
        if (cameraFile != null) {
            outState.putString(KEY_CAMERA, cameraFile.getAbsolutePath());
        }
        if (sourceFile != null) {
            outState.putString(KEY_SOURCE, sourceFile.getAbsolutePath());
        }
        if (destinationFile != null) {
            outState.putString(KEY_DESTINATION, destinationFile.getAbsolutePath());
        }
    }

    /**
     * All three fields are overwritten, including set to null when their key is absent; savedState
     * must not be null.
     */
    public void restoreState(Bundle savedState) {
        String camera = savedState.getString(KEY_CAMERA);
        String source = savedState.getString(KEY_SOURCE);
        String destination = savedState.getString(KEY_DESTINATION);
        cameraFile = camera == null ? null : new File(camera);
        sourceFile = source == null ? null : new File(source);
        destinationFile = destination == null ? null : new File(destination);
    }
}
