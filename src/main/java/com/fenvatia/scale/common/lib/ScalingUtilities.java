/*
 * Scales, crops and rotates bitmaps, chooses decode sample sizes, deletes files and folders, reads
 * image orientation, and copies or downloads images into new photo files that are then handed to
 * the media scanner. getSourceRect and getDestRect together describe one draw: the source rect is
 * the part of the image to read (a centered crop for CROP, the whole image otherwise), and the
 * dest rect is the output area (fitted to the source aspect for FIT, the full target otherwise).
 * scaleBitmapWithRotation rotates first, then draws one rect into the other. The decode helpers
 * lower memory use with a sample size before decoding pixels. All methods are static and share no
 * state besides two download constants.
 */
package com.fenvatia.scale.common.lib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.fenvatia.scale.lib.util.FileUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ScalingUtilities {

    /**
     * CROP keeps the destination size and cuts the source down to its aspect ratio; FIT keeps the
     * whole source and shrinks one side of the destination to the source aspect ratio.
     */
    public static enum ScalingLogic {
        CROP, FIT
    }

    /**
     * Chooses how copyFileAndScan reports the new file: RECEIVER sends a scan broadcast, MEDIA
     * calls MediaScannerConnection.
     */
    public static enum ScannerType {
        RECEIVER, MEDIA
    }

    /**
     * Scans the given path with MediaScannerConnection.
     * 
     * @param path
     *            absolute path on the local file system
     */
    private static void scanMediaFile(Context context, String path) {
        // scanFile only queues the scan and returns at once; with no callback passed, nothing here
        // learns when it finishes.
        MediaScannerConnection.scanFile(context, new String[] {
                path
        }, null, null);
        Log.v("TAG", "media scanner completed");
    }

    /**
     * Sends a broadcast asking the media scanner to scan the given path.
     * 
     * @param path
     *            absolute path on the local file system
     */
    private static void broadcastScanFile(Context context, String path) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
        Log.v("TAG", "receiver scanner completed");
    }

    /**
     * Computes the destination rectangle for drawing a source of the given size
     * into the destination area with the given scaling logic.
     * 
     * @param srcWidth
     *            : Width of source
     * @param srcHeight
     *            : Height of source
     * @param dstWidth
     *            : Width of destination area
     * @param dstHeight
     *            : Height of destination area
     * @param scalingLogic
     *            : Logic to use to avoid image stretching
     * @return Destination rectangle
     */
    public static Rect getDestRect(int srcWidth, int srcHeight, int dstWidth, int dstHeight, ScalingLogic scalingLogic) {
        Rect destRect;
        // Any logic other than FIT, including null, falls to the else branch and fills the whole
        // destination.
        if (scalingLogic == ScalingLogic.FIT) {
            final float srcAspect = (float) srcWidth / (float) srcHeight;
            final float dstAspect = (float) dstWidth / (float) dstHeight;

            // Example: a 400x200 source (aspect 2.0) into 300x300 (aspect 1.0) is wider, so height
            // = (int)(300 / 2.0) = 150 and the rect is 0,0,300,150; a 200x400 source gives width =
            // (int)(300 * 0.5) = 150 and 0,0,150,300.
            if (srcAspect > dstAspect) {
                final int srcRectHeight = (int) (dstWidth / srcAspect);
                destRect = new Rect(0, 0, dstWidth, srcRectHeight);
            } else {
                final int srcRectWidth = (int) (dstHeight * srcAspect);
                destRect = new Rect(0, 0, srcRectWidth, dstHeight);
            }

        } else {
            destRect = new Rect(0, 0, dstWidth, dstHeight);
        }
        // The rect always starts at 0,0, so scaleBitmapWithRotation can use its width and height
        // directly as the output bitmap size.
        return destRect;
    }

    /**
     * Returns the integer ratio of source to destination along one side, rounded down: for FIT the
     * side that limits the fit, otherwise the other side, so a CROP result still covers the
     * target. Example: 4000x2000 into 500x500 gives 4000 / 500 = 8 for FIT and 2000 / 500 = 4 for
     * CROP. A source smaller than the target gives 0, which BitmapFactory treats like 1; other
     * non-powers of two are rounded down by the decoder.
     */
    public static int calculateSampleSize(int srcWidth, int srcHeight, int dstWidth, int dstHeight,
            ScalingLogic scalingLogic) {
        int inSampleSize = 1;
        if (scalingLogic == ScalingLogic.FIT) {
            float srcAspect = (float) srcWidth / (float) srcHeight;
            float dstAspect = (float) dstWidth / (float) dstHeight;
            if (srcAspect > dstAspect) {
                inSampleSize = srcWidth / dstWidth;
            } else {
                inSampleSize = srcHeight / dstHeight;
            }
        } else {
            float srcAspect = (float) srcWidth / (float) srcHeight;
            float dstAspect = (float) dstWidth / (float) dstHeight;
            if (srcAspect > dstAspect) {
                inSampleSize = srcHeight / dstHeight;
            } else {
                inSampleSize = srcWidth / dstWidth;
            }
        }
        return inSampleSize;
    }

    /**
     * Computes the part of the source to draw; with CROP the centered part
     * matching the destination aspect ratio, otherwise the whole source.
     * 
     * @param srcWidth
     *            Width of source
     * @param srcHeight
     *            Height of source
     * @param dstWidth
     *            Wanted width of destination
     * @param dstHeight
     *            Wanted height of destination
     * @return Source rectangle
     */

    public static Rect getSourceRect(int srcWidth, int srcHeight, int dstWidth, int dstHeight, ScalingLogic scalingLogic) {
        Rect srcRect;
        if (scalingLogic == ScalingLogic.CROP) {
            final float srcAspect = (float) srcWidth / (float) srcHeight;
            final float dstAspect = (float) dstWidth / (float) dstHeight;

            // Example: a 400x200 source into 100x100 gives width = (int)(200 * 1.0) = 200 and left
            // = (400 - 200) / 2 = 100, so the rect 100,0,300,200 is the centered square. A taller
            // source instead keeps its full width and takes a centered band srcWidth / dstAspect
            // high.
            if (srcAspect > dstAspect) {
                final int srcRectWidth = (int) (srcHeight * dstAspect);
                final int srcRectLeft = (srcWidth - srcRectWidth) / 2;
                srcRect = new Rect(srcRectLeft, 0, srcRectLeft + srcRectWidth, srcHeight);
            } else {
                final int srcRectHeight = (int) (srcWidth / dstAspect);
                final int scrRectTop = (srcHeight - srcRectHeight) / 2;
                srcRect = new Rect(0, scrRectTop, srcWidth, scrRectTop + srcRectHeight);
            }
        } else {
            // FIT, or any value other than CROP, reads the whole source.
            srcRect = new Rect(0, 0, srcWidth, srcHeight);
        }
        return srcRect;
    }

    public static Bitmap scaleBitmapWithRotation(Bitmap srcBitmap, int dstWidth, int dstHeight, ScalingLogic logic,
            int degrees) {
        Matrix matrix = new Matrix();
        matrix.preRotate(degrees);
        // Both rects below are computed from this rotated bitmap, so for 90 or 270 degrees width
        // and height are swapped before the aspect ratios are compared.
        srcBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), matrix, true);

        Rect srcRect = getSourceRect(srcBitmap.getWidth(), srcBitmap.getHeight(), dstWidth, dstHeight, logic);
        Log.i("srcRect", srcRect.toString());

        Rect dstRect = getDestRect(srcBitmap.getWidth(), srcBitmap.getHeight(), dstWidth, dstHeight, logic);
        Log.i("dstRect", dstRect.toString());

        int width = dstRect.width();
        int height = dstRect.height();

        // Sized from the dest rect, so with FIT one side may be shorter than requested; with CROP
        // it is exactly dstWidth by dstHeight.
        Bitmap dstBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dstBitmap);

        // FILTER_BITMAP_FLAG smooths the scaling when the source rect is drawn into a dest rect of
        // a different size.
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(srcBitmap, srcRect, dstRect, paint);

        return dstBitmap;
    }

    /**
     * Decodes the data, halving the sample size while either dimension stays at
     * least twice the required size.
     * 
     * @param data
     *            : Array of byte
     * @param requiredSize
     *            : Smallest wanted size
     * @param outHeight
     *            : Height of the encoded image
     * @param outWidth
     *            : Width of the encoded image
     */

    public static Bitmap decodeByteArrayScaled(byte[] data, int requiredSize, int outHeight, int outWidth) {
        int inSampleSize = 1;
        try {
            // The sizes passed in only drive this loop; the data is not measured, so the caller
            // must give the real encoded size. Example: 4000x3000 with requiredSize 500 halves to
            // 2000x1500, 1000x750, then 500x375 (1000 / 2 = 500 still passes), then stops, so
            // inSampleSize is 8.
            while ((outWidth / 2 >= requiredSize) || (outHeight / 2 >= requiredSize)) {
                outWidth /= 2;
                outHeight /= 2;
                inSampleSize *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = inSampleSize;
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (Exception e) {
        }
        // Reached only after a caught exception, for example when data is null; bytes that cannot
        // be decoded instead make decodeByteArray return null above.
        return null;
    }

    /**
     * Decodes the file, halving the sample size while either dimension stays at
     * least twice the required size.
     * 
     * @param pathName
     *            : Complete Path of the image file
     * @param requiredSize
     *            : Smallest wanted size
     */

    public static Bitmap decodeFileScaled(String pathName, int requiredSize) {
        int inSampleSize = 1;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass only fills outWidth and outHeight without allocating pixels; for a
            // missing or unreadable file they are -1, so with a positive requiredSize the loop is
            // skipped and the second decode returns null.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(pathName, options);
            int outWidth = options.outWidth;
            int outHeight = options.outHeight;
            while ((outWidth / 2 >= requiredSize) || (outHeight / 2 >= requiredSize)) {
                outWidth /= 2;
                outHeight /= 2;
                inSampleSize *= 2;
            }
            // A fresh Options object, so inJustDecodeBounds is false and the real decode returns
            // pixels.
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inSampleSize = inSampleSize;
            return BitmapFactory.decodeFile(pathName, decodeOptions);
        } catch (Exception e) {
        }
        return null;
    }

    public static Bitmap decodeResourceScaled(Resources res, int resId, int dstWidth, int dstHeight,
            ScalingLogic scalingLogic) {

        // Get the dimensions of the bitmap
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        // The same Options object is reused, so this flag must be reset; otherwise the second
        // decode would again return no bitmap.
        options.inJustDecodeBounds = false;
        options.inSampleSize = calculateSampleSize(options.outWidth, options.outHeight, dstWidth, dstHeight, scalingLogic);
        // Only subsampled by an integer factor, not resized, so the bitmap can be larger than
        // dstWidth by dstHeight.
        Bitmap unscaledBitmap = BitmapFactory.decodeResource(res, resId, options);

        return unscaledBitmap;
    }

    /**
     * Deletes children depth first and the folder last, because File.delete fails on a non-empty
     * folder. Results of delete are ignored, so a file that cannot be removed leaves its parent in
     * place with no error. A path that does not exist is neither file nor folder and is left
     * alone.
     */
    public static void deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory.isFile()) {
            fileOrDirectory.delete();
            return;
        }
        if (fileOrDirectory.isDirectory()) {
            File[] files = fileOrDirectory.listFiles();
            // listFiles gives null on an I/O error; in that case, or when the folder is empty, a
            // single delete of the folder is tried.
            if (files == null || files.length == 0) {
                fileOrDirectory.delete();
                return;
            }
            for (int i = 0; i < files.length; i++) {
                deleteRecursively(files[i]);
            }
            fileOrDirectory.delete();
        }
    }

    /**
     * Unlike deleteRecursively, this goes one level deep: each direct child gets one delete, so a
     * subfolder that still has content stays, and the final delete of the folder then fails.
     */
    public static void deleteDirectoryContents(File fileOrDirectory, Context context) {
        if (fileOrDirectory.exists()) {
            if (fileOrDirectory.isFile()) {
                fileOrDirectory.delete();
            } else if (fileOrDirectory.isDirectory()) {
                File[] files = fileOrDirectory.listFiles();
                for (int i = 0; i < files.length; i++) {
                    files[i].delete();
                }
            }
            fileOrDirectory.delete();
        }
    }

    /**
     * Reads the rotation in degrees from the EXIF orientation of the file.
     * 
     * @param filePath
     * @return 0, 90, 180 or 270
     */
    @SuppressLint("NewApi")
    public static int getExifRotation(String filePath) {
        // Any other orientation value, including the mirrored ones or a missing tag, gives 0; so
        // does any failure to read the file, because the exception is swallowed.
        int rotation = 0;
        try {
            ExifInterface exif = new ExifInterface(filePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                rotation = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                rotation = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                rotation = 270;
            }
        } catch (Exception e) {
        }
        return rotation;
    }

    /**
     * Reads the media store ORIENTATION column for the Uri. Returns -1 when the query gives no
     * cursor or not exactly one row, otherwise the stored value; the cursor is closed on each of
     * these return paths.
     */
    public static int getImageOrientation(Context ctx, Uri imageUri) {
        String[] orientColumn = {
            MediaStore.Images.Media.ORIENTATION
        };
        Cursor cur = ctx.getContentResolver().query(imageUri, orientColumn, null, null, null);
        int orientation = -1;
        if (cur == null) {
            return orientation;
        }
        if (cur.getCount() != 1) {
            cur.close();
            return orientation;
        }
        cur.moveToFirst();
        orientation = cur.getInt(0);
        cur.close();
        return orientation;
    }

    /**
     * 6 * 1000 milliseconds, applied as the connect timeout only.
     */
    private static final int CONNECT_TIMEOUT = 6 * 1000;// 6 SECONDS
    /**
     * 1024 * 1000 * 2 = 2,048,000 bytes, allocated once per download.
     */
    private static final int BUFFER_SIZE = 1024 * 1000 * 2;// 2MB

    /**
     * Downloads the url into a new photo file and asks the media scanner to
     * scan it.
     * 
     * @param context
     * @param url
     * @return true if the download completed
     */
    public static boolean downloadFile(Context context, String url) {
        boolean status = false;
        File file = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            // The target file is created before the request, so it exists even when the response
            // is not 200 or the copy fails, and the finally block still passes it to the scanner.
            file = FileUtils2.createPhotoFile(context);

            URL link = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) link.openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            int responseCode = connection.getResponseCode();
            // Any response other than 200 leaves status false and the body unread.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                inputStream = connection.getInputStream();
                byte[] buffer = new byte[BUFFER_SIZE];
                outputStream = new FileOutputStream(file);
                int bufferLength = 0;
                // read returns -1 at end of stream; each chunk is written with the length actually
                // read.
                while ((bufferLength = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bufferLength);
                }
                status = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on success and failure alike, so a scan is requested whenever the file was
            // created.
            if (file != null) {
                broadcastScanFile(context, file.getAbsolutePath());
            }
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return status;
    }

    /**
     * Copies the file at path into a new photo file, always overwriting, and returns the copy
     * result; a null path returns false before any file is created.
     */
    public static boolean copyFileAndScan(final Context context, String path, ScannerType type) {
        boolean status = false;
        if (path == null) {
            return false;
        }
        // Called outside the try, so an exception from creating the photo file reaches the caller.
        File file = FileUtils2.createPhotoFile(context);
        try {
            status = FileUtils2.copyFileByPath(path, file.getPath(), new FileUtils2.OverwriteCheck() {

                @Override
                public boolean shouldOverwrite() {
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // In finally, so the new file is scanned even when the copy throws; a null type skips
            // scanning.
            if (type == ScannerType.RECEIVER) {
                broadcastScanFile(context, file.getAbsolutePath());
            } else if (type == ScannerType.MEDIA) {
                scanMediaFile(context, file.getAbsolutePath());
            }
        }
        return status;
    }

}
