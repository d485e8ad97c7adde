/*
 * Draws a percentage and a fixed caption inside the circle drawn by BaseCircleView. After the base
 * draw, and only when text display is on, the progress value is centred with the caption below it.
 * Both paints are built once in the constructor from the base class's colours, sizes and typeface,
 * and the top paint's size is refreshed from getTopTextSize on each draw.
 */
package com.fenvatia.scaleen.ui.view.customcircleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.TextMeasureUtils;

public class MsgFlowStepCircleView extends BaseCircleView{

    // top文字的画笔
    private Paint topTextPaint;
    // bottom文字的画笔
    private Paint bottomTextPaint;

    // bottom的文字内容
    private String bottomText;

    public MsgFlowStepCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The caption is fixed at construction and read through MainApplication.mContext rather
        // than this view's own context.
        bottomText = MainApplication.mContext.getResources().getString(R.string.has_completed_new);

        initPaints();
    }

    /**
     * 画中间文字和底部文字
     *
     * @param canvas
     */
    private void drawCenterAndBottomText(Canvas canvas) {
        // Progress is truncated to an int and capped at 100, so 137.6 shows as "100%"; values
        // below zero are not raised.
        int progress = (int) getMProgress();
        if(progress > 100){
            progress = 100;
        }
        int w = getWidth() / 2;
        int h = getHeight() / 2;
        // The padding is negative, so subtracting it below moves the caption a further 5dp down
        // beneath the percentage baseline.
        float padding = AppDeviceUtils.dpToPxWithContext(getContext(),-5f);

        String text = progress + "%";
        topTextPaint.setTextSize(getTopTextSize());

        TextMeasureUtils.getFontHeight(topTextPaint);
        float h1 = TextMeasureUtils.getFontHeight(bottomTextPaint);

        float len0 = TextMeasureUtils.measureTextWidth(text, topTextPaint);
        float len1 = TextMeasureUtils.measureTextWidth(bottomText, bottomTextPaint);

        canvas.drawText(text, w - len0 / 2, h, topTextPaint);
        topTextPaint.setTypeface(Typeface.DEFAULT);
        canvas.drawText(bottomText, w - len1 / 2, h + h1 - padding, bottomTextPaint);
    }

    private void initPaints() {
        topTextPaint = new Paint();
        topTextPaint.setAntiAlias(true);
        topTextPaint.setDither(true);
        topTextPaint.setColor(getTopTextColor());
        topTextPaint.setTextSize(getTopTextSize());
        topTextPaint.setTypeface(getDefaultTypeface());

        bottomTextPaint = new Paint();
        bottomTextPaint.setAntiAlias(true);
        bottomTextPaint.setDither(true);
        bottomTextPaint.setTextSize(getBottomTextSize());
        bottomTextPaint.setColor(getMBottomTextColor());
        bottomTextPaint.setTypeface(getDefaultTypeface());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getIsShowText()) {
            drawCenterAndBottomText(canvas);
        }
    }
}
