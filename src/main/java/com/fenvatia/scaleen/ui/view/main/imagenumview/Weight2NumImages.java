/*
 * Maps a single digit to a drawable resource id in one of two image sets, a small set and a
 * regular set, and hands out the dot bitmap held by the WeightImageNumCache singleton. The base
 * provider gets the Resources at construction. Each lookup here is a plain switch that keeps no
 * state of its own.
 */
package com.fenvatia.scaleen.ui.view.main.imagenumview;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.fenvatia.scaleen.R;

public class Weight2NumImages extends AbstractNumBitmapProvider {

    public Weight2NumImages(Resources resources) {
        super(resources);
    }

    /**
     * Despite its name, this returns a drawable resource id from the small image set, not a width.
     * For example, 0 gives weight_image_num_small_2_0 and 3 gives weight_image_num_small_2_3.
     */
    @Override
    public int getPaddingWidth(int num) {
        int params;
        switch (num) {
            case 0:
                params = R.drawable.weight_image_num_small_2_0;
                break;
            case 1:
                params = R.drawable.weight_image_num_small_2_1;
                break;
            case 2:
                params = R.drawable.weight_image_num_small_2_2;
                break;
            case 3:
                params = R.drawable.weight_image_num_small_2_3;
                break;
            case 4:
                params = R.drawable.weight_image_num_small_2_4;
                break;
            case 5:
                params = R.drawable.weight_image_num_small_2_5;
                break;
            case 6:
                params = R.drawable.weight_image_num_small_2_6;
                break;
            case 7:
                params = R.drawable.weight_image_num_small_2_7;
                break;
            case 8:
                params = R.drawable.weight_image_num_small_2_8;
                break;

            // Every value outside 0 to 8 ends up here, so -1, 10 or 42 all get the same image as
            // 9. Pass a single digit to get a matching image.
            default:
                params = R.drawable.weight_image_num_small_2_9;
                break;
        }
        return params;
    }

    /**
     * Same digit-to-resource mapping as getPaddingWidth, but over the regular-size image set. Its
     * default branch also covers 9 and any out-of-range value.
     */
    @Override
    public int getDrawableRes(int num) {
        int params;
        switch (num) {
            case 0:
                params = R.drawable.weight_image_num_2_0;
                break;
            case 1:
                params = R.drawable.weight_image_num_2_1;
                break;
            case 2:
                params = R.drawable.weight_image_num_2_2;
                break;
            case 3:
                params = R.drawable.weight_image_num_2_3;
                break;
            case 4:
                params = R.drawable.weight_image_num_2_4;
                break;
            case 5:
                params = R.drawable.weight_image_num_2_5;
                break;
            case 6:
                params = R.drawable.weight_image_num_2_6;
                break;
            case 7:
                params = R.drawable.weight_image_num_2_7;
                break;
            case 8:
                params = R.drawable.weight_image_num_2_8;
                break;

            default:
                params = R.drawable.weight_image_num_2_9;
                break;
        }
        return params;
    }

    /**
     * The dot is taken from the WeightImageNumCache instance rather than looked up in the resource
     * tables above.
     */
    @Override
    public Bitmap getDotBitmap() {
        return WeightImageNumCache.getInstance().getDotBitmap();
    }

}
