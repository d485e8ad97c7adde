/*
 * Draws one sleep record as a row of adjacent bars, one per sample, each colored and raised by its
 * stage. setSleepItemBean stores the record and its samples, sizes the width through initPaint,
 * and asks for layout and a redraw; onMeasure then reports that width. Each sample's getEndTime is
 * added as a duration to a running total, and xForTime maps that total to x against the record's
 * getEndTime. Optional start and end time labels are drawn before the bars.
 */
package com.fenvatia.scaleen.ui.view.wristband;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import androidx.annotation.Nullable;
import android.util.AttributeSet;

import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.logic.bean.wristbandreport.SleepItemBean;
import com.fenvatia.scaleen.logic.bean.wristbandreport.WristbandSleepDrawBean;
import com.fenvatia.scaleen.logic.report.util.ReportDateUtil;

import java.util.Calendar;
import java.util.List;

/**
 * 睡眠 子item view 显示  一天的睡眠质量
 * 
 */
public class SleepItemView extends BaseDrawView {

    protected SleepItemBean sleepItem;
    /**
     * Set from sleepItem in setSleepItemBean.
     */
    protected List<WristbandSleepDrawBean> sleepSamples;
    protected int awakeColor = MainApplication.mContext.getResources().getColor(R.color.wristband_report_sleep_awake);
    protected int lightSleepColor = MainApplication.mContext.getResources().getColor(R.color.wristband_report_sleep_light);
    protected int deepSleepColor = MainApplication.mContext.getResources().getColor(R.color.wristband_report_sleep_deep);

    /**
     * Bar tops are baseY minus these offsets; baseY is also every bar's bottom.
     */
    protected int awakeOffset = AppDeviceUtils.dpToPx(8f);
    protected int baseY = AppDeviceUtils.dpToPx(16);
    protected int deepOffset = AppDeviceUtils.dpToPx(8f);
    protected int viewHeight = AppDeviceUtils.dpToPx(30f);
    /**
     * Measured width, set by initPaint.
     */
    protected float barWidth = 0;
    protected float leftPadding; // 单个睡眠view，左与右 左边距
    protected float innerOffset; // 单个睡眠view，里面
    protected float endYOffset; // 显示时长偏移
    private boolean showDateText = true; // 是否显示日期text

    public SleepItemView(Context context) {
        super(context);
    }

    public SleepItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Width grows with the record's getEndTime relative to its getStartTime: a third or less gives
     * 72dp of 216dp, more than the whole gives 216dp, and in between it scales linearly. Example:
     * total 9h and 6h give 72 + 144 × (6 − 3) / (9 − 3) = 144dp. Needs sleepItem set.
     */
    protected void initPaint() {
        // 依照 总时间 计算宽度
        long totalTime = sleepItem.getStartTime();
        float totalThreeTime = totalTime / 3f;
        float totalWidth = AppDeviceUtils.dpToPx(216f);
        float totalThree = totalWidth / 3f;
        if (sleepItem.getEndTime() < (long) totalThreeTime) {
            barWidth = totalThree;
        } else if (sleepItem.getEndTime() > totalTime) {
            barWidth = totalWidth;
        } else {
            barWidth = totalThree + (totalWidth - totalThree) * ((float) sleepItem.getEndTime() - totalThreeTime)
                    / ((float) totalTime - totalThreeTime);
        }

    }

    public void setNeedDateText(boolean needDate) {
        showDateText = needDate;
        postInvalidate();
    }

    /**
     * Needs a non-null item, since it reads the samples and sizes the view at once; requestLayout
     * is needed because onMeasure reports barWidth.
     */
    public void setSleepItemBean(SleepItemBean sleepItem) {
        this.sleepItem = sleepItem;
        sleepSamples = sleepItem.getDrawBeanList();
        initPaint();
        requestLayout();
        postInvalidate();
    }

    /**
     * Each bar runs from the x of the previous running total to the x of the new one. Example: end
     * time 8h, barWidth 200, samples 2h and 6h: the first bar spans 0 to 50 (from leftPadding plus
     * innerOffset), the second 50 to 200.
     */
    private void drawSleepBars(Canvas canvas) {
        if (sleepItem == null || sleepSamples == null) {
            return;
        }
        getPaint().setStyle(Paint.Style.FILL); 

        int count = sleepSamples.size();
        long totalTime = 0;
        Paint paint = getPaint();
        // Anti-aliasing is off while bars are filled and turned back on afterwards for later
        // drawing on the shared paint.
        paint.setAntiAlias(false);
        for (int i = 0; i < count; i++) {
            WristbandSleepDrawBean bean = sleepSamples.get(i);
            this.paint.setColor(getColorForStage(bean.getType()));

            float startPixel = leftPadding + innerOffset;
            if (i > 0) {
                startPixel = xForTime(totalTime);
            }
            totalTime += sleepSamples.get(i).getEndTime();
            RectF rect = new RectF(startPixel, getYForStage(bean.getType()), xForTime(totalTime), getEndY());
            drawRectItem(canvas, rect, i);
        }
        getPaint().setAntiAlias(true);
    }

    protected float getEndY() {
        return baseY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawDateLabels(canvas);
        drawSleepBars(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the measure specs.
        setMeasuredDimension((int) barWidth, viewHeight);
    }

    /**
     * Skipped when setNeedDateText(false) was called. Labels sit 1dp above the bottom of the view:
     * the start at x 0, the end right-aligned 4dp before the end of the bars.
     */
    protected void drawDateLabels(Canvas canvas) {
        if (!showDateText) {
            return;
        }
        if (sleepItem == null || sleepSamples == null) {
            return;
        }
        getPaint().setStyle(Paint.Style.FILL); 
        paint.setColor(Color.GRAY);
        paint.setTextSize(AppDeviceUtils.spToPx(9f));
        Calendar calendar = Calendar.getInstance();
        // Start time is the wake time minus the sleep duration.
        calendar.setTimeInMillis(sleepItem.getWakeTime() - sleepItem.getEndTime());
        String startDate = ReportDateUtil.formatTime(getContext(), calendar.getTime());
        calendar.setTimeInMillis(sleepItem.getWakeTime());
        String endDate = ReportDateUtil.formatTime(getContext(), calendar.getTime());

        drawLabel(canvas, 0, viewHeight - AppDeviceUtils.dpToPx(1), startDate);

        float startTimePx = xForTime(sleepItem.getEndTime());
        drawLabel(canvas, startTimePx - measureTextWidth(endDate) - AppDeviceUtils.dpToPx(4), viewHeight
                - AppDeviceUtils.dpToPx(1), endDate);
    }

    /**
     * With the default offsets, awake and light tops are both 8dp and deep bars start at 0, the
     * full height; unknown stages return deepOffset.
     */
    protected float getYForStage(int stage) {
        switch (stage) {
        case 1: {
            return baseY - awakeOffset;
        }
        case 2: {
            return baseY - deepOffset;
        }
        case 3: {
            return baseY - baseY;
        }
        default:
            break;
        }
        return deepOffset;
    }

    /**
     * Stage 1 uses awakeColor and 3 deepSleepColor; 2 and any unknown stage use lightSleepColor.
     */
    protected int getColorForStage(int stage) {
        switch (stage) {
        case 1: {
            return awakeColor;
        }
        case 3: {
            return deepSleepColor;
        }
        case 2: {
            return lightSleepColor;
        }
        default:
            break;
        }
        return lightSleepColor;
    }

    /**
     * Returns barWidth × t / total, written as barWidth minus the share of the remaining time,
     * e.g. 2h of 8h at 200 gives 50. Times at or past the total clamp to barWidth, so a zero total
     * with t ≥ 0 never divides.
     */
    protected float xForTime(long endTime) {
        long passTime = sleepItem.getEndTime() - endTime;
        if (passTime <= 0) {
            return barWidth;
        }
        return barWidth - (barWidth * passTime / Float.valueOf("" + sleepItem.getEndTime()));
    }
}
