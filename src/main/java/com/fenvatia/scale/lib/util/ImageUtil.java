/*
 * Copies a chosen image into the image directory under the user's id, so each user has at most one
 * avatar file, whose name follows from the id alone.
 */
package com.fenvatia.scale.lib.util;

import android.content.Context;

import com.fenvatia.scale.common.lib.AppConstants;

import java.io.File;

/**
 * Avatar images kept in the app's image directory.
 */
public final class ImageUtil {

    private ImageUtil() {
    }

    /**
     * Keeps the avatar image at {@code srcPath} as the avatar of user {@code userId}
     * ({@code <image directory>/<userId>.jpg}, replacing an older one). Returns false when there
     * is no such image or it cannot be copied.
     */
    public static boolean saveAvatar(Context context, String userId, String srcPath) {
        // isFile is false both for a missing path and for a directory, and either case returns
        // before any copy.
        if (srcPath == null || !new File(srcPath).isFile()) {
            return false;
        }
        String avatarPath = AppConstants.getImageDirectory(context) + userId + ".jpg";
        return FileUtils2.copyFileByPath(srcPath, avatarPath, () -> true);
    }
}
