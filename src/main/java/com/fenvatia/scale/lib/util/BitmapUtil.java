/*
 * Encodes Android bitmaps as PNG bytes and shrinks them toward a size limit. compressToTargetKb
 * measures the PNG size, then alternately rescales with scaleBitmap and re-encodes with
 * compressToPng until the size is at or below the target; compressToPng and scaleBitmap return
 * null for a null or recycled bitmap.
 */
package com.fenvatia.scale.lib.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {

    public static byte[] compressToPng(Bitmap bitmap, boolean isRecycle) {
        if (bitmap == null) {
            return null;
        }
        if(bitmap.isRecycled()) {
            return null;
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        // Recycling happens after compress, so the PNG bytes are already in the stream.
        if (isRecycle) bitmap.recycle();
        final byte[] bytes = outputStream.toByteArray();
        try {
            outputStream.close();
        } catch (Exception e) {

        }
        return bytes;

    }

    public static double getSizeKb(Bitmap bitmap) {
        int size = compressToPng(bitmap, false).length;
        return size / 1024.0d;
    }

    public static Bitmap compressToTargetKb(Bitmap bitmap, double targetKb) {
        if (bitmap == null) {
            return null;
        }
        if(bitmap.isRecycled()) {
            return null;
        }
        double size = getSizeKb(bitmap);
        // Each pass divides both sides by the square root of size / target, so the pixel area
        // shrinks by that ratio: 400 KB against a 100 KB target halves width and height.
        while (size > targetKb) {
            double scaleRatio = size / targetKb;
            bitmap = scaleBitmap(bitmap, bitmap.getWidth() / Math.sqrt(scaleRatio), bitmap.getHeight() / Math.sqrt(scaleRatio));
            // Integer division truncates to whole kilobytes here, so 1500 bytes counts as 1.
            size = compressToPng(bitmap, false).length / 1024;
        }
        return bitmap;
    }

    public static Bitmap scaleBitmap(Bitmap origin, double destWidth, double destHeight) {
        if (origin == null) {
            return null;
        }
        if(origin.isRecycled()) {
            return null;
        }
        if((destWidth <= 0) || (destHeight <= 0)) {
            return null;
        }

        float width = origin.getWidth();
        float height = origin.getHeight();

        Matrix matrix = new Matrix();
        matrix.postScale((float) destWidth / width, (float) destHeight / height);

        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, (int) width, (int) height, matrix, true);

        return newBM;
    }
}
