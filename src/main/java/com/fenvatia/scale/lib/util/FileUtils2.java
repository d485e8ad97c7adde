/*
 * Static helpers for file copying, file and directory creation, stream-to-file writing and MD5
 * checks, plus Android helpers for media store deletion, photo file naming and sharing file Uris.
 * A path copy turns strings into Files, then copyFileInternal validates the pair, asks
 * OverwriteCheck only when the target exists, makes the parent directory and hands a
 * FileInputStream to writeStreamToFile. writeStreamToFile creates the file through
 * createFileIfNeeded, copies in 8 KB chunks and closes both streams with closeQuietly.
 * saveStreamVerifyMd5 instead writes directly and compares against Md5Utils.getFileMd5. The class
 * holds no state and cannot be instantiated.
 */
package com.fenvatia.scale.lib.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

import com.fenvatia.utils.log.LogManager;

@SuppressWarnings({"ResultOfMethodCallIgnored"})
public final class FileUtils2 {

    // Throwing here, not just keeping the constructor private, also stops instantiation through
    // reflection.
    private FileUtils2() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    // Consulted only when the destination already exists; returning false keeps the old file and
    // the copy still reports true.
    public interface OverwriteCheck {
        boolean shouldOverwrite();
    }

    /**
     * 使用closeable接口
     */
    public static void closeQuietly(final Closeable... closeables) {

        if (closeables == null) return;

        // One try surrounds the whole loop, so after a close throws, later entries in the array
        // are not closed; order arguments with that in mind.
        try {
            for (Closeable closeable : closeables) {
                if (closeable != null) {
                    closeable.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public static boolean copyFile(File src,
                                   File dst,
                                   OverwriteCheck overwriteCheck) {
        return copyFileInternal(src, dst, overwriteCheck);
    }

    // A null, empty or whitespace-only path becomes null in stringToFile, which makes the copy
    // return false.
    public static boolean copyFileByPath(String srcPath,
                                         String dstPath,
                                         OverwriteCheck overwriteCheck) {
        return copyFile(stringToFile(srcPath), stringToFile(dstPath), overwriteCheck);
    }

    private static boolean copyFileInternal(File src,
                                            File dst,
                                            OverwriteCheck overwriteCheck) {
        if (src == null || dst == null) {
            return false;
        }
        // File.equals compares abstract paths; refusing this case matters because the overwrite
        // branch would otherwise delete the source itself.
        if (src.equals(dst)) {
            return false;
        }
        if (!src.exists() || !src.isFile()) {
            return false;
        }
        if (dst.exists()) {
            // overwriteCheck must be non-null whenever dst exists; it is never touched otherwise.
            if (!overwriteCheck
                    .shouldOverwrite()) {
                return true;
            } else if (!dst.delete()) {
                return false;
            }
        }

        // A bare relative name such as new File("a.txt") has a null parent, so ensureDirectory
        // returns false and the copy fails.
        if (!ensureDirectory(dst.getParentFile())) {
            return false;
        }

        try {
            // The new FileInputStream is closed inside writeStreamToFile, on both success and
            // failure.
            return writeStreamToFile(dst, new FileInputStream(src));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean ensureDirectory(File path) {
        // True for an existing directory or a successful mkdirs; false for null or for a path that
        // exists as a regular file.
        return path != null && (path.exists() ? path.isDirectory() : path.mkdirs());
    }

    /**
     * 创建文件
     */
    public static boolean createFileIfNeeded(File pathFile) {
        if (pathFile == null) {
            return false;
        }
        // An existing directory at this path yields false rather than being replaced.
        if (pathFile.exists()) {
            return pathFile.isFile();
        }
        if (!ensureDirectory(pathFile.getParentFile())) {
            return false;
        }
        try {
            return pathFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void deleteImageFromMediaStore(Context context, String filePath) {
        // Deletes media store rows whose DATA column equals the exact path; null or empty paths
        // skip the query entirely.
        if (StringHelper.isNotNullOrEmpty(filePath)) {
            context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Images.ImageColumns.DATA + "=?", new String[]{filePath});
        }
    }

    public static File stringToFile(String path) {
        // Null, "" and whitespace-only strings such as "  " all map to null.
        return isBlank(path) ? null : new File(path);
    }

    public static String formatMegabytes(int bytes) {
        // Divides by 1048576 (2^20), so 1572864 bytes gives 1.5 before roundHalfUp keeps one
        // decimal place and "M" is appended.
        float megabytes = (float) bytes / 1048576.0F;
        return DataConvertUtils.roundHalfUp(megabytes, 1) + "M";
    }

    public static File createPhotoFile(Context context) {
        // Sits under the app-specific external files directory; the mkdirs result is ignored, so
        // the directory may still be missing.
        File cacheDir = new File(context.getExternalFilesDir(null), "DCIM/fenvatia");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        // Names come from the millisecond clock, so two calls within the same millisecond return
        // the same File.
        String tmpfile = String.valueOf(System.currentTimeMillis()) + ".jpg";
        return new File(cacheDir, tmpfile);
    }

    public static Uri getFileUri(Activity activity, File file) {
        Uri fileUri;
        // From API 24 a content Uri is built with authority packageName + ".fileprovider";
        // FileProvider throws IllegalArgumentException if that provider's configured paths do not
        // cover the file.
        if (Build.VERSION.SDK_INT >= 24) {
            fileUri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".fileprovider", file);
        } else {
            fileUri = Uri.parse("file://" + file.toString());
        }
        return fileUri;
    }

    /**
     * Md5校验
     *
     */
    public static boolean verifyMd5(File file, String expectedMd5) {
        // file must be non-null; this check sits outside the try, so a null would not be turned
        // into false.
        if (!file.exists())
            return false;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[1024];
            int len;
            FileInputStream in = new FileInputStream(file);
            while ((len = in.read(buffer)) > 0) {
                digest.update(buffer, 0, len);
            }
            // %032x gives lowercase hex, and equals is case-sensitive, so expectedMd5 must be
            // lowercase to match.
            String md5 = String.format("%032x", new BigInteger(1, digest.digest()));//md5字符串
            LogManager.getInstance().debug("文件 mSha1 ", "vvvv：mSha1：" + expectedMd5 + " sha:" + md5);
            // A null expectedMd5 throws NullPointerException here, which the catch below turns
            // into false.
            if (!expectedMd5.equals(md5)) {
                LogManager.getInstance().debug("", "vvvv：mSha1：" + expectedMd5 + " sha:" + md5);
                return false;
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    // True for null, for "" (the loop never runs) and for strings made only of whitespace.
    private static boolean isBlank(String s) {
        if (s == null) {
            return true;
        }
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 流存放文件md5校验
     */
    public static boolean saveStreamVerifyMd5(
            InputStream in,
            String filePath,
            String md5) {
        File file = new File(filePath);
        // The old file is removed first; the delete result is ignored, and the FileOutputStream
        // truncates it anyway.
        if (file.exists()) {
            file.delete();
        }
        boolean ret = true;
        try {
            FileOutputStream os = new FileOutputStream(file);
            int count = 0;
            byte[] buffer = new byte[10240];
            while ((count = in.read(buffer)) != -1) {
                os.write(buffer, 0, count);
            }
            in.close();
            os.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ret = false;
        } catch (IOException e) {
            e.printStackTrace();
            ret = false;
        } finally {
            // Runs on every path, so the hash reflects whatever bytes reached disk; returning from
            // finally also discards any unchecked exception from the try.
            String s = Md5Utils.getFileMd5(filePath);
            LogManager.getInstance().debug("owen", " md5:" + md5 + " lcaomd5:" + s);
            // Both sides are lowercase hex, so expected md5 may use either case; md5 must be
            // non-null, or this throws.
            return md5.toLowerCase().equals(s) && ret;
        }
    }

    public static boolean writeStreamToFile(File out, InputStream inputStream) {
        boolean success = false;
        // On this early return the stream stays open and remains the caller's to close; past this
        // point the method owns it.
        if (!createFileIfNeeded(out) || inputStream == null) {
            return false;
        }
        BufferedOutputStream outputStream = null;
        byte[] buffer = null;
        try {
            // Passing false truncates any existing content rather than appending.
            outputStream = new BufferedOutputStream(new FileOutputStream(out, false));
            buffer = new byte[8192];
            int count = 0;
            while ((count = inputStream.read(buffer, 0, buffer.length)) != -1) {
                outputStream.write(buffer, 0, count);
            }
            success = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The input stream is closed too, so callers must not read from it afterwards.
            closeQuietly(inputStream, outputStream);
        }
        return success;
    }
}
