/*
 * Draws a number as digit images from the input-screen provider, uses a dot image for the decimal
 * point, and can add a text unit after the digits. The base class lays out and draws the
 * characters. This class supplies each character's bitmap, an 8dp dot width, extra spacing after
 * the dot and a width measure that includes the unit. onDraw then draws the unit text on top.
 */
package com.fenvatia.scaleen.ui.view.main.imagenumview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.TextMeasureUtils;

/**
 * 输入小图字体显示类
 */
public class InputImageNumView extends DefaultImageNumView {


    /** 底部留给单位的空间 */
    private final int unitBottomMargin = AppDeviceUtils.dpToPxFromApp(10.0F);
    /** 小数点和单位的距离 */
    private final int unitGap = AppDeviceUtils.dpToPxFromApp(4.0F);
    /** 点的宽度固定8dp */
    private final int dotWidth = AppDeviceUtils.dpToPxFromApp(8.0F);

    /** 单位标示 */
    private String unitString;
    private Paint textPaint;
    private ImageNumProvider imageProvider;

    /**
     * 构造方法
     */
    public InputImageNumView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected int getImageNumDotBitmapWidth() {
        return dotWidth;
    }

    /**
     * Small digits take the same height and width as the regular digits.
     */
    @Override
    protected int getImageNumSmallBitmapHeight() {
        return super.getImageNumBitmapHeight();
    }

    @Override
    protected int getImageNumSmallBitmapWidth() {
        return super.getImageNumBitmapWidth();
    }

    @Override
    public void initBounds() {
        super.initBounds();
        // Taken once. If WeightImageNumCache.init() has not run yet, this stays null and
        // getNumBitmap returns null for every position.
        imageProvider = WeightImageNumCache.getInstance().getProvider(WeightImageNumCache.TYPE_DECIMAL);
    }

    @Override
    public void initPaint() {
        super.initPaint();
        // 创建绘制文字的画笔
        textPaint = getBasePaint();
        textPaint.setTextSize(AppDeviceUtils.spToPxWithContext(getContext(), 20.0F));
        textPaint.setColor(resolveColor(R.color.gray_text));
    }

    /**
     * 获取需要显示的图片
     * 
     * @param position
     *            数字在字符串中的位置索引
     */
    @Override
    Bitmap getNumBitmap(int position) {
        if (imageProvider == null || CommonUtils.isNullOrEmpty(getNumString())) {
            return null;
        }

        Bitmap result = null;
        // Only the first '.' counts, and with no dot indexOf gives -1, so every position is a
        // digit. For "65.3", position 2 gives the dot image and position 0 gives the image for its
        // digit.
        if (position == getNumString().indexOf(".")) {
            result = imageProvider.getDotBitmap();
        } else {
            // Each call decodes a new bitmap through the provider.
            result = imageProvider.getIntBitmap(getDigitValue(position));
        }

        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (CommonUtils.isValid(unitString)) {
            // The baseline sits unitBottomMargin (10dp) above the bottom of the digit images, and
            // the text starts unitGap (4dp) to the right of cursorX.
            canvas.drawText(unitString, cursorX + unitGap, getStartTop() + getImageNumBitmapHeight()
                    - unitBottomMargin, textPaint);
        }
    }

    @Override
    protected int measureWidth(String text) {
        // Adds the unit's text width to the digits' width so the unit fits inside the measured
        // view.
        if (CommonUtils.isValid(unitString)) {
            return (int) (super.measureWidth(text) + TextMeasureUtils.measureTextWidth(unitString, textPaint));
        }
        return super.measureWidth(text);
    }

    /**
     * 设置单位标示
     */
    public void setUnit(String unit) {
        // Requests no new layout or draw, so the unit appears at the next measure and draw.
        this.unitString = unit;
    }

    @Override
    protected int getCharExtraSpacing(int position) {
        int spacing = 0;
        // Only the dot position gets unitGap of extra spacing; with no dot in the string, no
        // position matches.
        if (position == getNumString().indexOf(".")) {
            spacing = unitGap;
        }
        return spacing;
    }
}
