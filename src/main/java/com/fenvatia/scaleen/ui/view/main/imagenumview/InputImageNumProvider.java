/*
 * Maps digit values to the input-screen digit drawables and takes its dot image from
 * WeightImageNumCache. Only integer images are available, because the decimal path is switched off
 * at construction.
 */
package com.fenvatia.scaleen.ui.view.main.imagenumview;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.fenvatia.scaleen.R;

/**
 * 输入界面小级 图片提供者
 */
public class InputImageNumProvider extends AbstractNumBitmapProvider {

    public InputImageNumProvider(Resources resources) {
        super(resources);
        // With this off, getDecimalBitmap throws UnsupportedOperationException, so the 0 from
        // getPaddingWidth is never decoded through it.
        setDecimalSupported(false);
    }


    @Override
    public int getPaddingWidth(int index) {
        return 0;
    }

    @Override
    public int getDrawableRes(int num) {
        // Values 0 to 8 map to their own image. Any other value, such as 9, 10 or -1, falls to the
        // 9 image.
        int res = 0;
        switch (num) {
            case 0 :
                res = R.drawable.input_image_num_0;
                break;
            case 1 :
                res = R.drawable.input_image_num_1;
                break;
            case 2 :
                res = R.drawable.input_image_num_2;
                break;
            case 3 :
                res = R.drawable.input_image_num_3;
                break;
            case 4 :
                res = R.drawable.input_image_num_4;
                break;
            case 5 :
                res = R.drawable.input_image_num_5;
                break;
            case 6 :
                res = R.drawable.input_image_num_6;
                break;
            case 7 :
                res = R.drawable.input_image_num_7;
                break;
            case 8 :
                res = R.drawable.input_image_num_8;
                break;
            default :
                res = R.drawable.input_image_num_9;
                break;
        }
        return res;
    }

    @Override
    public Bitmap getDotBitmap() {
        // Null until WeightImageNumCache.init() has run, and null again after release().
        return WeightImageNumCache.getInstance().getInputDotBitmap();
    }
}
