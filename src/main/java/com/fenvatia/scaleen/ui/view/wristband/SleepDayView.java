/*
 * Full-size sleep detail built on SleepItemView's bar drawing. initPaint replaces the base metrics
 * with fixed dp values and a bar width taken from the screen width. Stage tops and x positions are
 * shifted so the bars sit below a centered date title. Time labels go under the bars, and a
 * divider runs along their bottom.
 */
package com.fenvatia.scaleen.ui.view.wristband;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import androidx.annotation.Nullable;
import android.util.AttributeSet;

import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.logic.report.util.ReportDateUtil;

import java.util.Calendar;

public class SleepDayView extends SleepItemView {

    public SleepDayView(Context context) {
        super(context);
    }

    public SleepDayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Thin white line across the bars' bottom edge, inset by leftPadding on both sides.
     */
    private void drawDivider(Canvas canvas) {
        getPaint().setStyle(Paint.Style.STROKE);
        getPaint().setStrokeWidth(0.5f);
        getPaint().setColor(0xFFffffff);
        drawLine(canvas, leftPadding, getEndY(), getViewWidth() - leftPadding, getEndY());
    }
    
    /**
     * Centers the sleep date at the top, with its baseline at the text height.
     */
    protected void drawDateTitle(Canvas canvas) {
        if (sleepItem == null) {
            return;
        }
        getPaint().setStyle(Paint.Style.FILL); 
        getPaint().setColor(Color.parseColor("#ccffffff"));
        String dateString = ReportDateUtil.formatDate(sleepItem.getDate());
        drawLabel(canvas, getViewWidth()/2 - measureTextWidth(dateString) / 2.0F, measureTextHeight(dateString), dateString);
    }

    /**
     * Takes its size from the measure specs, unlike the base class, which forces barWidth by
     * viewHeight.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void initPaint() {
        viewHeight = AppDeviceUtils.dpToPx(226);
        innerOffset = AppDeviceUtils.dpToPx(5);
        leftPadding = AppDeviceUtils.dpToPx(15);
        endYOffset = AppDeviceUtils.dpToPx(41);
        awakeOffset = AppDeviceUtils.dpToPx(120);
        baseY = AppDeviceUtils.dpToPx(136);
        deepOffset = AppDeviceUtils.dpToPx(120);
        barWidth = AppDeviceUtils.getScreenSize().x - innerOffset * 2 - leftPadding * 2;
    }
    
    @Override
    protected float getYForStage(int stage) {
        switch (stage) {
            case 1: {
                return baseY - awakeOffset + endYOffset;
            }
            case 2: {
                return baseY - deepOffset + endYOffset;
            }
            case 3: {
                return baseY - baseY + endYOffset;
            }
            default:
                break;
        }
        return deepOffset;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawDateTitle(canvas);
        drawDivider(canvas);
    }

    @Override
    protected void drawDateLabels(Canvas canvas) {
        if (sleepItem == null || sleepSamples == null) {
            return;
        }
        getPaint().setStyle(Paint.Style.FILL);
        paint.setColor(0x7fffffff);
        paint.setTextSize(AppDeviceUtils.spToPx(11f));
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(sleepItem.getWakeTime() - sleepItem.getEndTime());
        String startDate = ReportDateUtil.formatTime(getContext(), calendar.getTime());
        calendar.setTimeInMillis(sleepItem.getWakeTime());
        String endDate = ReportDateUtil.formatTime(getContext(), calendar.getTime());

        drawLabel(canvas, leftPadding, getEndY() + AppDeviceUtils.dpToPx(18), startDate);

        float startTimePx = xForTime(sleepItem.getEndTime());
        drawLabel(canvas, startTimePx - measureTextWidth(endDate)
                - AppDeviceUtils.dpToPx(1), getEndY() + AppDeviceUtils.dpToPx(18), endDate);
    }
     
    @Override
    protected float xForTime(long startTime) {
        long passTime = sleepItem.getEndTime() - startTime;
        if (passTime <= 0) {
            return barWidth + leftPadding + innerOffset;
        }
        return barWidth - (barWidth * passTime / Float.valueOf("" + sleepItem.getEndTime())) + leftPadding + innerOffset;
    }

    @Override
    protected float getEndY() {
        return baseY + endYOffset;
    }
}
