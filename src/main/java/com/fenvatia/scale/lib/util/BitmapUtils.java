/*
 * Helps with image work. It shrinks a JPEG file in place under a size limit, builds timestamped
 * PNG paths in the app image directory, writes bitmaps out as PNG, and renders views or the window
 * into bitmaps. Rendering a view needs a measured size: measureViewToBitmap measures and lays the
 * view out first, then hands it to viewToBitmap. Several methods recycle the bitmap they are given
 * or create, so callers must not reuse it afterwards.
 */
package com.fenvatia.scale.lib.util;

import com.fenvatia.utils.log.LogManager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import com.fenvatia.scale.common.lib.AppConstants;
import com.fenvatia.scale.common.lib.ScalingUtilities;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {


    /**
     * Decodes the file through ScalingUtilities with 800 as the size argument, then overwrites the
     * same path with a JPEG. last is a limit in whole KB. If decoding returns null, nothing is
     * written.
     */
    public static void compressImage(Context context, String oldImagePath, int last) {
        Bitmap bitmap = null;
        bitmap = ScalingUtilities.decodeFileScaled(oldImagePath, 800);
        if (bitmap != null) {
            File oldFile = new File(oldImagePath);
            ScalingUtilities.deleteDirectoryContents(oldFile, context);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，把压缩后的数据存放到baos中 (100表示不压缩，0表示压缩到最小)
            int quality = 90;
            // 大小超过 last KB 时逐步降低质量，质量不低于80
            while (baos.toByteArray().length / 1024 > last) {
                if (quality <= 75) {
                    break;
                }
                baos.reset();// 重置baos即让下一次的写入覆盖之前的内容
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);// 这里压缩quality%，把压缩后的数据存放到baos中
                quality -= 5;// 每次都减少5
            }
            LogManager.getInstance().debug("dev", "压缩后大小 " + baos.toByteArray().length / 1024);
            try {
                // The compressed bytes replace the file at the original path. The bitmap is
                // recycled in finally whether or not the write succeeded.
                FileOutputStream fileStream = new FileOutputStream(new File(oldImagePath));// 将压缩后的图片保存的本地上指定路径中
                fileStream.write(baos.toByteArray());
                fileStream.flush();
                fileStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }

            }
        }
    }


    public static String buildBodyScalePicPath(Context context) {

        // Paths are the image directory string followed directly by a prefix, the current
        // milliseconds and ".png". Two calls in the same millisecond return the same path.
        String name = AppConstants.getImageDirectory(context) + "scaleBodyScarePic" + System.currentTimeMillis() + ".png";
        return name;
    }

    public static String buildExerciseSharePicPath(Context context) {

        String name = AppConstants.getImageDirectory(context) + "ropeShareExercisePic" + System.currentTimeMillis() + ".png";
        return name;
    }
    public static String buildReportPicPath(Context context) {

        String name = AppConstants.getImageDirectory(context) + "ropeshareReportPic" + System.currentTimeMillis() + ".png";
        return name;
    }


    /**
     * 获取图片保存目录下的文件，目录不存在时创建
     */
    public static File getPicFile(Context context, String picName) {

        // Returns null when no directory is configured or it cannot be created. Otherwise it
        // returns a File object for the name; the file itself is not created.
        String fileDir = AppConstants.getImageDirectory(context);
        if (null == fileDir) {
            return null;
        }

        File pathFile = new File(fileDir);
        if (!pathFile.exists()) {
            Log.i("Log", "fileDir is no exists!");
            boolean ret = pathFile.mkdirs();
            if (!ret) {
                return null;
            }
        }
        File file = new File(fileDir, picName);
        return file;
    }


    /**
     * PNG is lossless, so the quality value 100 has no effect. The bitmap is recycled in finally
     * only if the stream was opened, so after a successful call the caller's bitmap is no longer
     * usable.
     */
    private static void saveAsPng(Bitmap bitmap, String strFileName) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(strFileName);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Returns the path it was given even when saving failed; the failure is only printed.
     */
    public static String saveBitmapPng(Bitmap bitmap, String path) {
        saveAsPng(bitmap, path);
        return path;
    }



    /**
     * 截屏
     */
    private static Bitmap captureWindow(Activity activity) {
        // Copies the window from the decor view's drawing cache. It drops the area above the
        // visible display frame and keeps the full screen width.
        Bitmap bitmap;
        View decorView = activity.getWindow().getDecorView();
        decorView.setDrawingCacheEnabled(true);
        decorView.buildDrawingCache();
        bitmap = decorView.getDrawingCache();
        decorView.setVisibility(View.VISIBLE);
        Rect outRect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);

        // For example, a frame top of 60 on a 1080x2340 screen gives a 1080x2280 bitmap starting
        // at y=60.
        bitmap = Bitmap.createBitmap(bitmap, 0, outRect.top, ScreenHelper.getScreenWidth(activity),
                ScreenHelper.getScreenHeight(activity) - outRect.top);

        decorView.destroyDrawingCache();
        return bitmap;
    }

    /**
     * 把一个view转换成图片
     */
    public static Bitmap viewToBitmap(View view) {
        Bitmap bitmap = null;
        Log.e("viewToBitmap", view.getMeasuredWidth() + "  " + view.getMeasuredHeight());
        // A view that has not been measured reports zero width or height, and then null is
        // returned instead of an empty bitmap.
        if (view.getMeasuredWidth() != 0 && view.getMeasuredHeight() != 0) {
            bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
            return bitmap;
        }
        return null;
    }

    public static Bitmap viewToBitmapExact(View v, int width, int height) {
        return measureViewToBitmap(v, width, height, View.MeasureSpec.EXACTLY);
    }

    /**
     * Applies the same MeasureSpec mode to both dimensions, then lays the view out at the origin
     * so draw uses the measured size. Any measure or layout exception yields null.
     */
    public static Bitmap measureViewToBitmap(View v, int width, int height, int width_height_Spec) {
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, width_height_Spec);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, width_height_Spec);
        try {
            v.measure(widthMeasureSpec, heightMeasureSpec);
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        } catch (Exception e) {
            Log.e("viewToBitmap", e.getLocalizedMessage());
            return null;
        }
        return BitmapUtils.viewToBitmap(v);
    }
}
