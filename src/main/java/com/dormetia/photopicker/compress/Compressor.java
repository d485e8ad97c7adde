/*
 * Shrinks one picked image to fit the limits of a CompressConfig. compress wraps the work in a
 * CompressRequest. compressImage handles one image: it reads only the image bounds and works out a
 * single scale from the width and height limits. If nothing needs to change it keeps the original
 * file. Otherwise it decodes with a power-of-two sample size, scales to the exact target, then
 * lowers JPEG quality in steps of 10, and shrinks by a quarter whenever quality 10 is still too
 * big. The result is written to the picker cache folder and recorded on the TImage.
 */
package com.dormetia.photopicker.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dormetia.photopicker.utils.CameraHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Compresses the picker's images to the limits of a CompressConfig: scaled down to fit the
 * largest width and height, then written as JPEG at the highest quality (90 down to 10) that
 * keeps the file within the largest size, scaled down further while even quality 10 is too big.
 */
public class Compressor {

    /**
     * Smallest short side at which the size loop stops shrinking and accepts whatever the encoder
     * produced, so a very small maxSize cannot make the loop shrink forever.
     */
    private static final int MIN_SIDE = 32;

    private Compressor() {
    }

    public static CompressRequest compress(Context context, CompressConfig config, ArrayList<TImage> images,
                                           CompressRequest.OnCompressListener listener) {
        return new CompressRequest(context, config, images, listener);
    }

    /**
     * Sets the image's compressed path: the original file when it is within every limit already,
     * else a new JPEG in the picker's cache folder. Without reserve raw the original is deleted
     * once its copy is written.
     */
    static void compressImage(Context context, CompressConfig config, TImage image) throws IOException {
        String path = image.getOriginalPath();
        File raw = path == null ? null : new File(path);
        if (raw == null || !raw.isFile()) {
            throw new IOException("no image file: " + path);
        }
        LubanOptions options = config.getLubanOptions();
        // Without LubanOptions every limit is 0, meaning off, so the scale stays 1 and the
        // original file is always kept.
        int maxWidth = options == null ? 0 : options.getMaxWidth();
        int maxHeight = options == null ? 0 : options.getMaxHeight();
        int maxSize = options == null ? 0 : options.getMaxSize();

        // This first decode reads only the header, so the sizes are known without allocating any
        // pixels.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(raw, bounds);
        int width = bounds.outWidth;
        int height = bounds.outHeight;
        // Sizes of zero or less mean the header could not be parsed as an image.
        if (width <= 0 || height <= 0) {
            throw new IOException("not an image: " + path);
        }
        // The smaller of the two ratios wins, so both limits hold and the aspect ratio is kept.
        // For example, 4000x3000 with a 1920x1920 limit gives min(0.48, 0.64) = 0.48.
        float scale = 1f;
        if (maxWidth > 0 && width > maxWidth) {
            scale = Math.min(scale, maxWidth / (float) width);
        }
        if (maxHeight > 0 && height > maxHeight) {
            scale = Math.min(scale, maxHeight / (float) height);
        }
        // No resize is needed and the file already fits the byte limit, so the original path is
        // used and no new file is written.
        if (scale >= 1f && (maxSize <= 0 || raw.length() <= maxSize)) {
            image.setCompressPath(path);
            image.setCompressed(true);
            return;
        }

        // Each side is rounded and kept at least 1 pixel: 4000*0.48 = 1920 and 3000*0.48 = 1440.
        int targetWidth = Math.max(1, Math.round(width * scale));
        int targetHeight = Math.max(1, Math.round(height * scale));
        BitmapFactory.Options decode = new BitmapFactory.Options();
        // The sample size doubles while the next halving would still be at least the target on
        // both sides. For 4000x3000 to 1920x1440: 2000 >= 1920 and 1500 >= 1440 give 2, then 1000
        // < 1920 stops, so the decode is about 2000x1500.
        decode.inSampleSize = 1;
        while (width / (decode.inSampleSize * 2) >= targetWidth && height / (decode.inSampleSize * 2) >= targetHeight) {
            decode.inSampleSize *= 2;
        }
        Bitmap bitmap = decode(raw, decode);
        if (bitmap == null) {
            throw new IOException("cannot decode: " + path);
        }
        // A sampled decode can overshoot the target by less than a factor of 2, so one filtered
        // scale gives the exact size, and replace frees the larger bitmap.
        if (bitmap.getWidth() > targetWidth || bitmap.getHeight() > targetHeight) {
            bitmap = replace(bitmap, Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true));
        }

        byte[] bytes;
        // Each pass re-encodes the same bitmap at 90, 80, down to 10. If quality 10 is still over
        // maxSize, both sides shrink to 3/4 and quality restarts at 90. The loop ends when the
        // result fits, when there is no size limit, or when the short side is at most MIN_SIDE.
        int quality = 90;
        while (true) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            if (maxSize <= 0 || stream.size() <= maxSize
                    || Math.min(bitmap.getWidth(), bitmap.getHeight()) <= MIN_SIDE) {
                bytes = stream.toByteArray();
                break;
            }
            if (quality > 10) {
                quality -= 10;
            } else {
                int w = Math.max(1, bitmap.getWidth() * 3 / 4);
                int h = Math.max(1, bitmap.getHeight() * 3 / 4);
                bitmap = replace(bitmap, Bitmap.createScaledBitmap(bitmap, w, h, true));
                quality = 90;
            }
        }
        // The encoded bytes are held in memory, so the bitmap can be freed before the file is
        // written.
        bitmap.recycle();

        // nanoTime in the name keeps apart files from images compressed one after another.
        File out = new File(CameraHelper.getPickerDir(context), "compress_" + System.nanoTime() + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            stream.write(bytes);
        }
        image.setCompressPath(out.getAbsolutePath());
        image.setCompressed(true);
        // The original is deleted only after the copy is written and its path is recorded. An
        // image that returned early keeps its original, which is never deleted.
        if (!config.isEnableReserveRaw()) {
            raw.delete();
        }
    }

    /**
     * Each call opens a fresh stream, because the bounds pass has already read the first one. In
     * bounds-only mode the result is null.
     */
    private static Bitmap decode(File file, BitmapFactory.Options options) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    /**
     * createScaledBitmap can return the same instance when the size already matches. Recycling
     * only a bitmap that differs from the result means the returned bitmap is never a recycled
     * one.
     */
    private static Bitmap replace(Bitmap old, Bitmap scaled) {
        if (scaled != old) {
            old.recycle();
        }
        return scaled;
    }
}
