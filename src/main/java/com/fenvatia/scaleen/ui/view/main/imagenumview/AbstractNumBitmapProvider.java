/*
 * Supplies digit bitmaps to image-based number views by decoding one drawable resource per
 * request. A subclass maps a number to a resource id through getDrawableRes or getPaddingWidth,
 * and getIntBitmap or getDecimalBitmap decodes that id with the shared Resources. Two flags, both
 * on by default, gate the two kinds of request. A subclass turns one off in its constructor so
 * that request throws. Every request decodes a new bitmap, and the latest int and decimal results
 * are kept so that clear() can recycle them along with anything a subclass put in the two sparse
 * arrays.
 */
package com.fenvatia.scaleen.ui.view.main.imagenumview;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;

/**
 * 体重图片提供者抽象
 */
public abstract class AbstractNumBitmapProvider implements ImageNumProvider {

    private boolean intSupported = true;
    private boolean decimalSupported = true;
    private Resources resources;
    /**
     * Bitmaps a subclass may cache by key. clear() recycles every value, so no stored entry may be
     * null, and then drops the array.
     */
    protected SparseArray<Bitmap> intBitmaps;
    protected SparseArray<Bitmap> decimalBitmaps;

    //-----------------LastBitmap------------
    protected Bitmap lastIntBitmap = null; // 上一次获取的整数图片
    protected Bitmap lastDecimalBitmap = null; // 上一次获取的小数图片

    public AbstractNumBitmapProvider(Resources resources) {
        this.resources = resources;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void prepare() {

    }

    /**
     * Releases every bitmap this provider cached and the last ones it returned, so callers must
     * stop drawing those after this call. Later get calls still work, because they decode afresh
     * rather than reading the arrays.
     */
    @Override
    public void clear() {
        if (intBitmaps != null) {
            int length = intBitmaps.size();
            for (int index = 0; index < length; index++) {
                intBitmaps.valueAt(index).recycle();
            }
            intBitmaps.clear();
            intBitmaps = null;
        }

        if (decimalBitmaps != null) {
            int length = decimalBitmaps.size();
            for (int index = 0; index < length; index++) {
                decimalBitmaps.valueAt(index).recycle();
            }
            decimalBitmaps.clear();
            decimalBitmaps = null;
        }

        if (lastIntBitmap != null) {
            lastIntBitmap.recycle();
            lastIntBitmap = null;
        }

        if (lastDecimalBitmap != null) {
            lastDecimalBitmap.recycle();
            lastDecimalBitmap = null;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Bitmap getIntBitmap(int num) {
        // A disabled provider throws here instead of returning null.
        if (!isIntSupported()) {
            throw new UnsupportedOperationException(
                    "Current provider not support the integer num. Please ensure the isSupportInt() return true.");
        }
        int resId = getDrawableRes(num);
        Bitmap bitmap = BitmapFactory.decodeResource(resources, resId);
        // Remembered so clear() can recycle it; a failed decode stores null here.
        lastIntBitmap = bitmap;
        if (bitmap == null) {
            return null;
        }
        return bitmap;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Bitmap getDecimalBitmap(int num) {
        if (!isDecimalSupported()) {
            throw new UnsupportedOperationException(
                    "Current provider not support the decimal num. Please ensure the isSupportDecimal() return true.");
        }
        // The resource id for a decimal image comes from getPaddingWidth, not from getDrawableRes.
        int paddingResId = getPaddingWidth(num);
        Bitmap paddingBitmap = BitmapFactory.decodeResource(resources, paddingResId);
        lastDecimalBitmap = paddingBitmap;

        if (paddingBitmap == null) {
            return null;
        }

        return paddingBitmap;
    }

    /**
     * 当前是否支持获取decimal
     */
    protected boolean isDecimalSupported() {
        return decimalSupported;
    }

    /**
     * 当前是否支持获取Integer
     */
    protected boolean isIntSupported() {
        return intSupported;
    }

    /**
     * 设置是否支持小数
     */
    protected void setDecimalSupported(boolean decimalSupported) {
        this.decimalSupported = decimalSupported;
    }

    /**
     * 设置是否支持整数
     */
    protected void setIntSupported(boolean intSupported) {
        this.intSupported = intSupported;
    }

}
