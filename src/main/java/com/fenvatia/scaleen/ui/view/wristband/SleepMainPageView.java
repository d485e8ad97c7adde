/*
 * Compact sleep bar strip, 120dp wide and 10dp tall, with no labels. setSleepItemBean stores the
 * record and samples, fixes the width in initPaint, and requests layout and a redraw.
 * drawSleepBars adds each sample's getEndTime as a duration to a running total and maps it to x
 * with xForTime. Each bar's top comes from its stage, and all bars share a bottom edge at baseY.
 */
package com.fenvatia.scaleen.ui.view.wristband;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import androidx.annotation.Nullable;
import android.util.AttributeSet;

import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.logic.bean.wristbandreport.SleepItemBean;
import com.fenvatia.scaleen.logic.bean.wristbandreport.WristbandSleepDrawBean;

import java.util.List;

/**
 * 睡眠柱状图
 * 
 */
public class SleepMainPageView extends BaseDrawView {

    protected SleepItemBean sleepItem;
    protected List<WristbandSleepDrawBean> sleepSamples;
    protected int awakeColor = MainApplication.mContext.getResources().getColor(R.color.wristband_report_sleep_awake);
    protected int lightSleepColor = MainApplication.mContext.getResources().getColor(R.color.wristband_report_sleep_light);
    protected int deepSleepColor = MainApplication.mContext.getResources().getColor(R.color.wristband_report_sleep_deep);

    protected int awakeOffset = AppDeviceUtils.dpToPx(5f);
    protected int baseY = AppDeviceUtils.dpToPx(10);
    protected int deepOffset = AppDeviceUtils.dpToPx(5f);
    protected int heightPx = AppDeviceUtils.dpToPx(10f); // 高度
    protected float totalWidth = 0; // 宽度
    /**
     * Nothing in this class assigns it, so the first bar starts at 0.
     */
    protected float leftEdge; // 左边距
    protected float barOffset;

    public SleepMainPageView(Context context) {
        super(context);
    }

    public SleepMainPageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fixed width, unlike SleepItemView, where it depends on duration.
     */
    protected void initPaint() {
        totalWidth = AppDeviceUtils.dpToPx(120f);
    }

    /**
     * Needs a non-null item; requestLayout is needed because onMeasure reports totalWidth.
     */
    public void setSleepItemBean(SleepItemBean sleepItem) {
        this.sleepItem = sleepItem;
        sleepSamples = sleepItem.getDrawBeanList();
        initPaint();
        requestLayout();
        postInvalidate();
    }

    /**
     * Bars abut: each after the first starts at the x of the previous running total. Example: end
     * time 8h, samples 2h then 6h: bars span 0–30dp and 30–120dp.
     */
    private void drawSleepBars(Canvas canvas) {
        if (sleepItem == null || sleepSamples == null) {
            return;
        }

        int count = sleepSamples.size();
        long totalTime = 0;
        Paint paint = getPaint();
        // Anti-aliasing is off only while the bars are filled.
        paint.setAntiAlias(false);
        for (int i = 0; i < count; i++) {
            WristbandSleepDrawBean bean = sleepSamples.get(i);
            this.paint.setColor(getColorForStage(bean.getType()));

            float startPixel = leftEdge;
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
        drawSleepBars(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Reports 120dp by 10dp whatever the specs ask.
        setMeasuredDimension((int) totalWidth, heightPx);
    }

    /**
     * Awake and light tops fall at 5dp, deep at 0 for the full 10dp height; unknown stages return
     * deepOffset.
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
     * Scales elapsed time to totalWidth: 2h of 8h gives 120 − 120 × 6 / 8 = 30dp. Times at or past
     * the end clamp to totalWidth.
     */
    protected float xForTime(long endTime) {
        long passTime = sleepItem.getEndTime() - endTime;
        if (passTime <= 0) {
            return totalWidth;
        }
        return totalWidth - (totalWidth * passTime / Float.valueOf("" + sleepItem.getEndTime()));
    }
}
