/*
 * Draws the base circle's progress as a centred percentage: the whole-number value in bold at the
 * top text size, followed by a "%" at half that size with a 2 dp gap. Nothing is drawn when
 * getIsShowText is false.
 */
package com.fenvatia.scaleen.ui.view.customcircleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.fenvatia.scaleen.common.TextMeasureUtils;
import com.fenvatia.scaleen.common.AppDeviceUtils;

public class SportProgressCircle extends BaseCircleView {

    private Paint textPaint, percentPaint;

    public SportProgressCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Both paints start with the top text colour and size; drawProgress sets the sizes again on
     * every draw.
     */
    private void initView() {
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setColor(getTopTextColor());
        textPaint.setTextSize(getTopTextSize());
        textPaint.setTypeface(getDefaultTypeface());

        percentPaint = new Paint();
        percentPaint.setAntiAlias(true);
        percentPaint.setDither(true);
        percentPaint.setColor(getTopTextColor());
        percentPaint.setTextSize(getTopTextSize());
        percentPaint.setTypeface(getDefaultTypeface());
    }

    private void drawProgress(Canvas canvas) {
        // Progress is truncated to an integer and capped at 100.
        int progress = (int) getMProgress();
        if (progress > 100) {
            progress = 100;
        }
        int width = getWidth();
        int height = getHeight();
        int cx = width / 2;
        int cy = height / 2;
        float dim = AppDeviceUtils.dpToPxWithContext(getContext(), 2f);
        String progressText = String.valueOf(progress); 
        textPaint.setTextSize(getTopTextSize());
        float textHeight = TextMeasureUtils.getFontHeight(textPaint);
        float progressTextWidth = TextMeasureUtils.measureTextWidth(progressText, textPaint);

        percentPaint.setTextSize(textPaint.getTextSize() / 2f);
        float percentTextWidth = TextMeasureUtils.measureTextWidth("%", percentPaint);

        // Half the combined width of number, gap and "%". The number starts at cx minus this
        // value, and the "%" ends at cx plus it, so the group is centred.
        float textLength = (progressTextWidth + percentTextWidth + dim) / 2;
        // Bold applies only to the number, and the paint is set back afterwards so the next draw
        // starts from a plain typeface.
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        // Lowering the baseline by a quarter of the font height brings the text roughly to the
        // vertical centre.
        canvas.drawText(progressText, cx - textLength, cy + textHeight / 4, textPaint);
        textPaint.setTypeface(Typeface.DEFAULT);
        canvas.drawText("%", cx + (textLength - percentTextWidth),
                cy + textHeight / 4, percentPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!getIsShowText()) return;
        drawProgress(canvas);
    }

}
