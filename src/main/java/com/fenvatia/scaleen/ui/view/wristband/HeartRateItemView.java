/*
 * Draws one day of heart-rate readings as a line across the view, with time of day on x and value
 * on y between the configured minimum and maximum. Readings less than 20 minutes apart are joined
 * into segments through the path helpers of BaseDrawView, while readings cut off on both sides are
 * drawn as lone dots. When zone boundaries are set, the finished path is recolored in horizontal
 * bands, one per zone. The band y positions are cached and cleared whenever the range, the
 * boundaries or the size change.
 */
package com.fenvatia.scaleen.ui.view.wristband;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import androidx.annotation.Nullable;
import android.util.AttributeSet;

import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.logic.bean.wristbandreport.WristbandReportDrawBean;
import com.fenvatia.scaleen.logic.report.util.ReportDateUtil;

import java.util.Date;
import java.util.List;

/**
 * <p>
 * Description 心率 view
 */
public class HeartRateItemView extends BaseDrawView {


    //draw data
    private List<WristbandReportDrawBean> datas;
    private long date;
    private float warmUpBoundary, fatBurnBoundary, cardioBoundary, anaerobicBoundary, peakBoundary,
            minValue,
            maxValue;
    boolean hasExtraLine = false;

    private int lineColor = 0xff4a90e2;
    private int warmUpColor =
            MainApplication.mContext.getResources().getColor(R.color.wristband_report_heart_rate_warm_up);
    private int fatBurnColor =
            MainApplication.mContext.getResources().getColor(R.color.wristband_report_heart_rate_fat_burn);
    private int cardioColor =
            MainApplication.mContext.getResources().getColor(R.color.wristband_report_heart_rate_cardio);
    private int anaerobicColor =
            MainApplication.mContext.getResources().getColor(R.color.wristband_report_heart_rate_anaerobic);
    private int peakColor =
            MainApplication.mContext.getResources().getColor(R.color.wristband_report_heart_rate_peak);
    private float[] zonePositions;
    /**
     * Colors run from the highest band to the lowest to match zonePositions entry by entry; the
     * last band, below the warm-up boundary, keeps the plain line color. The array can use the
     * colors above because field initializers run in order.
     */
    private int zoneColors[] = {peakColor, anaerobicColor,
            cardioColor, fatBurnColor,
            warmUpColor, lineColor};

    public HeartRateItemView(Context context) {
        super(context);
    }

    public HeartRateItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    public void setZoneBoundaries(float warmUpBoundary, float fatBurnBoundary, float cardioBoundary,
                                  float anaerobicBoundary,
                                  float peakBoundary) {
        this.fatBurnBoundary = fatBurnBoundary;
        this.cardioBoundary = cardioBoundary;
        this.peakBoundary = peakBoundary;
        this.warmUpBoundary = warmUpBoundary;
        this.anaerobicBoundary = anaerobicBoundary;
        // Clearing the cache makes the next draw recompute the band positions from the new
        // boundaries.
        zonePositions = null;
        postInvalidate();
    }


    /**
     * 一天按288个5分钟间隔划分宽度
     */
    private float indexToX(int index) {
        // Maps one of 288 five-minute slots to x, so slot 144 lands at half the width. Width times
        // index is computed in int before the float division.
        if (index <= 0) {
            return 0;
        }
        return getViewWidth() * index / Float.valueOf(288.0F);
    }


    private float valueToY(float value) {
        // Maps minValue to the bottom edge and maxValue to the top: with min 40, max 200 and
        // height 320, a value of 120 lands at y=160. maxValue must differ from minValue.
        return getViewHeight() * (1 - ((value - minValue) / Float.valueOf(maxValue - minValue)));
    }


    /**
     * 按当天本地时间在一天中的位置计算x坐标
     */
    protected float dateToX(Date date) {
        // getTimezoneOffset is in minutes, and subtracting it turns UTC milliseconds into local
        // ones. The remainder by a day's milliseconds is the time since local midnight, so local
        // noon gives 43,200,000 ms and maps to half the width.
        long offSet = date.getTimezoneOffset();
        return ((date.getTime() - offSet * 60000L) % 86400000L) /
                8.64E07F * getViewWidth();
    }


    /**
     * 两个时间差距多少分钟
     */
    protected int minutesBetween(Date startDate, Date endDate) {
        // A null date yields Integer.MAX_VALUE, which always counts as a gap, so the first reading
        // always starts a new segment.
        if (startDate == null || endDate == null) {
            return Integer.MAX_VALUE;
        }
        // Each date is first cut to whole local minutes, so seconds are dropped from each date
        // separately rather than from the difference.
        return (int) ((endDate.getTime() - endDate.getTimezoneOffset() * 60000L) /
                60000L -
                (startDate.getTime() - startDate.getTimezoneOffset() * 60000L) /
                        60000L);
    }

    /**
     * 计算两段时间差差值
     */
    protected int calcDateSpacing(Date date1, Date date2) {
        // Takes the absolute value of ReportDateUtil.dateDifference and divides it by 5 with
        // integer truncation.
        return Math.abs(ReportDateUtil.dateDifference(date1, date2)) / 5;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawHeartRateSeries(canvas);
    }


    /**
     * 画遍历数据，画心率点和心率线
     *
     * @param canvas canvas
     */
    private void drawHeartRateSeries(Canvas canvas) {
        if (datas == null || datas.size() <= 0) {
            return;
        }
        int count = datas.size();
        Paint paint = getPaint();
        paint.setColor(lineColor);
        paint.setStrokeWidth(AppDeviceUtils.dpToPx(1));
        paint.setAntiAlias(true);
        Date preDate = null;
        boolean preGap = false;//上一个点与它前一个点间隔大于 20分钟
        for (int i = 0; i < count; i++) {
            WristbandReportDrawBean item = datas.get(i);
            Date curDate = item.c();
            float curX = dateToX(curDate);
            float curY = valueToY(item.d());
            // Trace with readings at 8:00, 8:05, 9:00, 10:00 and 10:10: 8:00 is a gap and becomes
            // a pending start, and 8:05 joins it into a segment. 9:00 is pending; 10:00 is a gap
            // after a gap, so 9:00 is drawn as a dot. 10:10 then joins 10:00.
            boolean gapWithPre = Math.abs(minutesBetween(preDate, curDate)) > 20;//本次渲染与上次渲染间隔大于 20分钟
            /**
             * 如果这次间隔比较大，且上次也间隔比较大，上次的点低成孤立点，加点
             */
            if (i > 0 && preGap && gapWithPre) {
                WristbandReportDrawBean preItem = datas.get(i - 1);
                float preX = dateToX(preItem.c());
                float preY = valueToY(preItem.d());
                paint.setStyle(Paint.Style.FILL);
                this.drawPoint(canvas, preX, preY, i - 1);
            }

            /**
             * 如果只有一个点或这个点是最后，且与前一个间隔比较大，低层画一个孤立点.
             */
            if (count == 1 || (gapWithPre && count - 1 == i)) {
                paint.setStyle(Paint.Style.FILL);
                this.drawPoint(canvas, curX, curY, i);
            }
            //draw line
            addPathPoint(curX, curY, gapWithPre, i);
            preGap = gapWithPre;
            preDate = curDate;
        }

        // Dots were drawn straight to the canvas; the path is stroked only now, in one pass, and
        // drawPathWithGradient clears it afterwards.
        paint.setStyle(Paint.Style.STROKE);
        // A positive fat-burn boundary is taken to mean zones are set; without it the path keeps
        // the single line color.
        if (fatBurnBoundary > 0) {
            if (zonePositions == null) {
                // Band edges run top to bottom, from the peak boundary down to value 0. With min
                // 40, max 200 and height 320, value 0 lands at y=400, below the view, so the last
                // band reaches the bottom edge.
                zonePositions = new float[]{valueToY(peakBoundary),
                        valueToY(anaerobicBoundary),
                        valueToY(cardioBoundary),
                        valueToY(fatBurnBoundary),
                        valueToY(warmUpBoundary),
                        valueToY(0)
                };
            }
            this.drawPathWithGradient(canvas, zonePositions, zoneColors);
        } else {
            this.drawPathWithGradient(canvas, null, null);
        }
    }

    public void setDatas(List<WristbandReportDrawBean> datas) {
        this.datas = datas;
        postInvalidate();
    }

    public void setDate(long date) {
        this.date = date;
    }

    /**
     * The range setters only clear the band cache and do not redraw; the new range takes effect on
     * the next draw, for example after setDatas.
     */
    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        zonePositions = null;
    }

    public void setMinValue(float minValue) {
        this.minValue = minValue;
        zonePositions = null;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Band positions scale with the view height, so a resize must drop them.
        zonePositions = null;
    }


}
