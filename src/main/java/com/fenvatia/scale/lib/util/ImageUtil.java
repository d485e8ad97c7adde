package com.fenvatia.scale.lib.util;

import android.content.Context;

import com.fenvatia.scale.common.lib.AppConstants;
import com.fenvatia.utils.log.LogManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Local avatar images, kept in the app's image directory as &lt;userId&gt;.jpg.
 */
public class ImageUtil {

    private ImageUtil() {
    }

    /**
     * Gives a new member the default avatar: copies the image at defaultAvatarPath to the member's
     * avatar file. Nothing happens when there is no default image or the member has an avatar.
     */
    public static boolean saveAvatar(Context context, String userId, String defaultAvatarPath) {
        File source = new File(defaultAvatarPath);
        File target = new File(AppConstants.getImageDirectory(context), userId + ".jpg");
        if (!source.isFile() || target.exists()) {
            return false;
        }
        File dir = target.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            LogManager.getInstance().error("ImageUtil", "avatar not saved: " + e.getMessage());
            return false;
        }
    }
}
