package com.fenvatia.scaleen.ui.view.main.imagenumview;

import android.graphics.Bitmap;

/**
 * 图片数字提供者接口
 */
public interface ImageNumProvider {

    /**
     * 准备工作
     */
    void prepare();

    /**
     * 释放资源
     */
    void clear();

    /**
     * 根据数字返回Bitmap
     * 
     * @param num
     *            数字
     * @return Bitmap 
     *         数字bitmap或者null
     */
    Bitmap getIntBitmap(int num);


    /**
     * 根据index返回小数Bitmap
     * 
     * @param num
     *            index值
     * @return Bitmap 图片或者null
     */
    Bitmap getDecimalBitmap(int num);

    /**
     * 返回小数点
     * 
     * @return Bitmap
     */
    Bitmap getDotBitmap();

    /**
     * 获取drawable Res id
     * 
     * @param index
     *            数字索引
     * @return R.drawable的id
     */
    public int getDrawableRes(int index);

    /**
     * 返回小数图片的drawable Res id
     * 
     * @param index
     *            数字索引
     * @return 图片id
     */
    public int getPaddingWidth(int index);


}
