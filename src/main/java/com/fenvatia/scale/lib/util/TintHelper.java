package com.fenvatia.scale.lib.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public class TintHelper {

    public static Drawable tintDrawable(Drawable drawable, int color, int disabledColor) {
        return tintDrawableWithList(drawable, createTintStateList(color, disabledColor));
    }

    /**
     * ColorStateList takes the first matching state set. Pressed gets color, and the empty set
     * matches every other state, so it must stay last.
     */
    public static ColorStateList createTintStateList(int color, int disabledColor) {
        int[] colors = {color, disabledColor};
        int[][] states = new int[][]{
                {android.R.attr.state_pressed},
                {}
        };
        return new ColorStateList(states, colors);
    }

    /**
     * Return {@link Drawable} description
     * support previous API
     *
     * @param context
     * @param id
     * @return
     */
    public static Drawable getDrawable(Context context, @DrawableRes int id) {
        return ContextCompat.getDrawable(context, id);
    }

    public static Drawable getAppCompatDrawable(Context context, @DrawableRes int id) {
        return androidx.appcompat.widget.AppCompatDrawableManager.get().getDrawable(context, id);
    }


    /**
     * Set background to view layout
     *
     * @param view
     * @param background
     */
    public static void setViewBackground(View view, Drawable background) {
        view.setBackground(background);
    }

    /**
     * mutate() gives this view its own drawable state, so the tint does not spread to other users
     * of the same resource. Returns false when the drawable cannot be loaded.
     */
    public static boolean tintViewDrawable(View view, @DrawableRes int drawableResId, int color, int disabledColor) {
        Drawable drawable = getDrawable(view.getContext(), drawableResId);
        if (drawable != null) {
            if (view instanceof ImageView) {
                ((ImageView) view).setImageDrawable(tintDrawable(drawable.mutate(), color, disabledColor));
            } else {
                setViewBackground(view, tintDrawable(drawable.mutate(), color, disabledColor));
            }
            return true;
        }
        return false;

    }

    /**
     * Method for easily tint images by color state list.
     *
     * @param context Context to get resources
     * @param id      Drawable resource id
     * @param colors  Color resource id
     * @return
     */
    public static Drawable tintDrawableByRes(Context context, @DrawableRes int id, @ColorRes int colors) {
        return tintDrawableColor(getDrawable(context, id), ColorUtils.getColor(context, colors));
    }

    /**
     * Method for easily tint images by color.
     *
     * @param drawable Drawable to tint.
     * @param color    Color for filter.
     */
    public static Drawable tintDrawableColor(Drawable drawable, int color) {
        // valueOf applies the one color to every state.
        return tintDrawable(drawable, ColorStateList.valueOf(color), null);
    }

    public static Drawable tintDrawableWithList(Drawable drawable, ColorStateList colors) {
        return tintDrawable(drawable, colors, null);
    }

    /**
     * Method for override base tint method in {@link android.graphics.drawable.Drawable}
     * wrap mutate drawable and set color filter/tint
     *
     * @param drawable  Drawable to tint.
     * @param colors    ColorStateList for filter.
     * @param tintMode
     * @return
     */
    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors, PorterDuff.Mode tintMode) {
        // Callers must use the returned drawable, because the tint is set on the wrapper. A null
        // tintMode keeps the default mode.
        Drawable tmpDrawable = DrawableCompat.wrap(drawable);
        // Compat tint
        if (tintMode != null) {
            DrawableCompat.setTintMode(tmpDrawable, tintMode);
        }
        DrawableCompat.setTintList(tmpDrawable, colors);
        return tmpDrawable;
    }

}
