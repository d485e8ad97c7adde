/*
 * Loads fonts bundled in the app's assets under the fonts directory as Typeface objects. Each
 * getter calls Typeface.createFromAsset with one of the path constants on every call, and this
 * class keeps no cache; getDefaultTypeface loads the same regular font as getAlibabaRegular, and
 * getBoldTypeface the same file as getAlibabaBold.
 */
package com.fenvatia.scale.lib.util;

import android.content.Context;
import android.graphics.Typeface;

import java.io.File;

/**
 * 通用字体加载
 */
public class TypefaceLoader {

    /**
     * Asset paths are relative to the assets root and File.separator is '/' on Android, so paths
     * read like "fonts/Roboto-Thin.ttf"; the file name case must match the asset exactly.
     */
    public static final String FONT_DIR = "fonts";

    public static final String ROBOTO_THIN_PATH = FONT_DIR + File.separator + "Roboto-Thin.ttf";

    //HQNUMBER 9
    public static final String HQ_NUMBER_9_PATH = FONT_DIR + File.separator + "HQNUMBER_9.OTF";

    //HQNUMBER bold 6
    public static final String HQ_NUMBER_BOLD_6_PATH = FONT_DIR + File.separator + "HQNUMBER_BOLD_6.OTF";

   // 阿里普惠体加重
    public static final String ALIBABA_BOLD_PATH = FONT_DIR + File.separator +"AlibabaSans-Bold.otf";

    public static final String ALIBABA_HEAVY_PATH = FONT_DIR + File.separator +"AlibabaSans-Heavy.otf";

    public static final String ALIBABA_REGULAR_PATH = FONT_DIR + File.separator +"AlibabaSans-Regular.otf";

    public static final String ALIBABA_MEDIUM_PATH = FONT_DIR + File.separator +"AlibabaSans-Medium.otf";
    /**
     * 获取阿里普惠体加重字体
     *
     * @param context
     * @return
     */
    public static Typeface getAlibabaBold(Context context) {
        // A missing asset makes createFromAsset throw a RuntimeException rather than return null.
        return Typeface.createFromAsset(context.getAssets(), ALIBABA_BOLD_PATH);
    }

    public static Typeface getAlibabaRegular(Context context) {
        return Typeface.createFromAsset(context.getAssets(), ALIBABA_REGULAR_PATH);
    }

    public static Typeface getAlibabaMedium(Context context) {
        return Typeface.createFromAsset(context.getAssets(), ALIBABA_MEDIUM_PATH);
    }


    public static Typeface getDefaultTypeface(Context context) {

        return Typeface.createFromAsset(context.getAssets(), ALIBABA_REGULAR_PATH);
    }

    public static Typeface getHqNumber9(Context context) {

        return Typeface.createFromAsset(context.getAssets(), HQ_NUMBER_9_PATH);
    }

    public static Typeface getBoldTypeface(Context context) {

        return Typeface.createFromAsset(context.getAssets(),  ALIBABA_BOLD_PATH);
    }

    /**
     * 获取 Roboto Thin 字体
     *
     * @param context
     * @return
     */
    public static Typeface getRobotoThin(Context context) {
        return Typeface.createFromAsset(context.getAssets(), ROBOTO_THIN_PATH);
    }

}
