package com.dormetia.photopicker.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

/**
 * Permission checks of the photo picker.
 */
public class PermissionUtils {

    private PermissionUtils() {
    }

    public static boolean hasCameraPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** Read access to the device's images: READ_MEDIA_IMAGES from Android 13, else external storage. */
    public static String storagePermission() {
        return Build.VERSION.SDK_INT >= 33
                ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    public static boolean hasStoragePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, storagePermission())
                == PackageManager.PERMISSION_GRANTED;
    }

    /** An activity can start the picker only while it is neither finishing nor destroyed. */
    public static boolean isActivityAvailable(Activity activity) {
        return ActivityUtils.isAlive(activity);
    }
}
