/*
 * Holds one process-wide set of decoded weight digit images, two dot images and two
 * ImageNumProvider instances shared by the weight number views. init() decodes or creates each
 * piece only when it is missing, so repeated calls cost nothing. release() recycles every bitmap,
 * clears both providers and nulls every field, so a later init() rebuilds everything. Getters
 * return null before init() and after release(). Callers must stop drawing any bitmap obtained
 * here once release() runs.
 */
package com.fenvatia.scaleen.ui.view.main.imagenumview;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;

import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 主页体重大小号图片缓存管理
 */
public class WeightImageNumCache {

    /**
     * Source-only marker for int parameters that take TYPE_INT or TYPE_DECIMAL.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ProviderType {
    }

    /**
     * 整数字体提供者
     */
    public static final int TYPE_INT = 0;

    /**
     * 小数字体提供者
     */
    public static final int TYPE_DECIMAL = 1;

    /**
     * Created eagerly when the class loads; the bitmaps and providers are filled in later by
     * init().
     */
    private static WeightImageNumCache INSTANCE = new WeightImageNumCache();

    /**
     * Read once when the class loads, so MainApplication.mContext must be set before the class is
     * first used.
     */
    private final Resources resources = MainApplication.mContext.getResources();

    // 主页图片
    private SparseArray<Bitmap> smallBitmaps;
    // 主页图片
    private SparseArray<Bitmap> bigBitmaps;
    private Bitmap dotBitmap;


    private Bitmap inputDotBitmap;
    //-----------------主页数字提供者------------

    private ImageNumProvider intProvider;
    private ImageNumProvider decimalProvider;


    private WeightImageNumCache() {

    }

    public static WeightImageNumCache getInstance() {
        return INSTANCE;
    }

    /**
     * 0 to 8 map to their own drawable, and any other number falls to the 9 drawable; for example,
     * 12 gives weight_image_num_small_9.
     */
    private int getSmallNumDrawable(int num) {
        int res = 0;
        switch (num) {
            case 0 :
                res = R.drawable.weight_image_num_small_0;
                break;
            case 1 :
                res = R.drawable.weight_image_num_small_1;
                break;
            case 2 :
                res = R.drawable.weight_image_num_small_2;
                break;
            case 3 :
                res = R.drawable.weight_image_num_small_3;
                break;
            case 4 :
                res = R.drawable.weight_image_num_small_4;
                break;
            case 5 :
                res = R.drawable.weight_image_num_small_5;
                break;
            case 6 :
                res = R.drawable.weight_image_num_small_6;
                break;
            case 7 :
                res = R.drawable.weight_image_num_small_7;
                break;
            case 8 :
                res = R.drawable.weight_image_num_small_8;
                break;
            default :
                res = R.drawable.weight_image_num_small_9;
                break;
        }
        return res;
    }

    /**
     * Same mapping over the weight_image_num drawables: 0 to 8 map to their own image, and
     * anything else gives the 9 image.
     */
    private int getNumDrawable(int num) {
        int res = 0;
        switch (num) {
            case 0 :
                res = R.drawable.weight_image_num_0;
                break;
            case 1 :
                res = R.drawable.weight_image_num_1;
                break;
            case 2 :
                res = R.drawable.weight_image_num_2;
                break;
            case 3 :
                res = R.drawable.weight_image_num_3;
                break;
            case 4 :
                res = R.drawable.weight_image_num_4;
                break;
            case 5 :
                res = R.drawable.weight_image_num_5;
                break;
            case 6 :
                res = R.drawable.weight_image_num_6;
                break;
            case 7 :
                res = R.drawable.weight_image_num_7;
                break;
            case 8 :
                res = R.drawable.weight_image_num_8;
                break;
            default :
                res = R.drawable.weight_image_num_9;
                break;
        }
        return res;
    }

    /**
     * 返回体重小数点图片
     */
    public Bitmap getDotBitmap() {
        return dotBitmap;
    }

    public Bitmap getBitmap(int num, boolean isBig) {
        if (isBig) {
            // SparseArray.get returns null for a missing key, so a num outside 0 to 9 gives null.
            // A call before init() also gives null.
            return bigBitmaps == null ? null : bigBitmaps.get(num);
        } else {
            return smallBitmaps == null ? null : smallBitmaps.get(num);
        }
    }


    public Bitmap getInputDotBitmap() {
        return inputDotBitmap;
    }

    /**
     * TYPE_INT gives the Weight2NumImages provider and TYPE_DECIMAL gives the
     * InputImageNumProvider; any other value throws UnsupportedOperationException.
     */
    public ImageNumProvider getProvider(@ProviderType int type) {
        switch (type) {
            case TYPE_DECIMAL :
                return decimalProvider;
            case TYPE_INT :
                return intProvider;
            default :
                throw new UnsupportedOperationException();
        }
    }

    public void init() {
        if (smallBitmaps == null) {
            // Ten entries keyed 0 to 9, one for each digit.
            int length = 10;
            smallBitmaps = new SparseArray<>(length);
            for (int index = 0; index < length; index++) {
                smallBitmaps.put(index, BitmapFactory.decodeResource(resources, getNumDrawable(index)));
            }
        }

        if (bigBitmaps == null) {
            int length = 10;
            bigBitmaps = new SparseArray<>(length);
            for (int index = 0; index < length; index++) {
                bigBitmaps.put(index, BitmapFactory.decodeResource(resources, getSmallNumDrawable(index)));
            }
        }


        if (dotBitmap == null) {
            dotBitmap = BitmapFactory.decodeResource(resources, R.drawable.weight_image_num_dot);
        }


        if (inputDotBitmap == null) {
            inputDotBitmap = BitmapFactory.decodeResource(resources, R.drawable.input_image_num_dot);
        }


        // prepare() runs once for each provider, right after it is constructed.
        if (intProvider == null) {
            intProvider = new Weight2NumImages(resources);
            intProvider.prepare();
        }

        if (decimalProvider == null) {
            decimalProvider = new InputImageNumProvider(resources);
            decimalProvider.prepare();
        }
    }

    /**
     * Every bitmap is recycled here, so views must stop drawing anything taken from this cache
     * first; init() may be called again afterwards.
     */
    public void release() {
        if (smallBitmaps != null) {
            int length = smallBitmaps.size();
            for (int index = 0; index < length; index++) {
                // Walks the entries by position, which covers every key that init() put.
                smallBitmaps.valueAt(index).recycle();
            }
            smallBitmaps.clear();
            smallBitmaps = null;
        }

        if (bigBitmaps != null) {
            int length = bigBitmaps.size();
            for (int index = 0; index < length; index++) {
                bigBitmaps.valueAt(index).recycle();
            }
            bigBitmaps.clear();
            bigBitmaps = null;
        }

        if (dotBitmap != null) {
            dotBitmap.recycle();
            dotBitmap = null;
        }


        if (inputDotBitmap != null) {
            inputDotBitmap.recycle();
            inputDotBitmap = null;
        }

        if (intProvider != null) {
            intProvider.clear();
            intProvider = null;
        }

        // For InputImageNumProvider, clear() also recycles the last bitmaps it returned to
        // callers.
        if (decimalProvider != null) {
            decimalProvider.clear();
            decimalProvider = null;
        }
    }
}
