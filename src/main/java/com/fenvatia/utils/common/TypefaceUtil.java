/*
 * Loads a Typeface from a path inside the app's assets. Both methods make the same createFromAsset
 * call, and an asset path that does not exist makes it throw.
 */
package com.fenvatia.utils.common;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

public class TypefaceUtil {
    public static Typeface createTypeface(Context context, String typefacePath){
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), typefacePath);
        return typeface;

    }

    public static Typeface createAssetTypeface(Context context,String typefacePath){
        AssetManager assets = context.getAssets();
        Typeface myFont = Typeface.createFromAsset(assets, typefacePath);
        return myFont ;
    }

}
