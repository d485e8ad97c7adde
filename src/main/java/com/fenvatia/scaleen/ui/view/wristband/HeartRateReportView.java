/*
 * Heart-rate report chart whose drawing depends on the configure type. For type 104, drawData
 * places each sample by its local time of day, splits the line where samples are more than 20
 * minutes apart, draws lone samples as dots, and fills the path with a gradient banded by the five
 * limits given to setZoneLimits. For type 103, points that onPointDrawn records during the base
 * drawing are redrawn as dots afterwards and then cleared. When the configure asks for a scale,
 * onDraw draws max, mid and min guide lines last, with a resting-rate label except for type 104.
 */
package com.fenvatia.scaleen.ui.view.wristband;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import androidx.annotation.Nullable;
import android.util.AttributeSet;

import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scale.lib.util.DataConvertUtils;
import com.fenvatia.scaleen.logic.bean.wristbandreport.WristbandReportDrawBean;
import com.fenvatia.scaleen.logic.report.util.ReportDateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.time.DateUtils;

public class HeartRateReportView extends WristbandReportView {
    
    /**
     * Zone thresholds in the same units as sample values; the zone gradient is used only while
     * fatBurnLimit is above 0.
     */
    private float fatBurnLimit;
    private float cardioLimit; 
    private float peakLimit; 
    private float warmUpLimit; 
    private float anaerobicLimit;
    /**
     * Positions gathered by onPointDrawn for type 103; onDraw draws them after the base drawing
     * and clears the list, so each pass starts empty.
     */
    private List<PointF> dataPoints = new ArrayList<>();

    private Bitmap restingIcon;
    /**
     * Recomputed at the start of every onDraw that has a configure, then read in the same pass by
     * drawHeartRateScale.
     */
    private boolean showResting;
    private int dimColor = 0xccffffff;

    /**
     * Colors are resolved from the application context when the view is constructed.
     */
    private int warmUpColor = MainApplication.mContext.getResources().getColor(R.color.wristband_report_heart_rate_warm_up);
    private int fatBurnColor = MainApplication.mContext.getResources().getColor(R.color.wristband_report_heart_rate_fat_burn);
    private int cardioColor = MainApplication.mContext.getResources().getColor(R.color.wristband_report_heart_rate_cardio);
    private int anaerobicColor = MainApplication.mContext.getResources().getColor(R.color.wristband_report_heart_rate_anaerobic);
    private int peakColor = MainApplication.mContext.getResources().getColor(R.color.wristband_report_heart_rate_peak);

    /**
     * Runs from the highest zone down to the dim band below warm-up and must stay in the same
     * order as zoneCoords in drawData. Field initializers run top to bottom, so the color fields
     * must stay declared above this line or the array would hold zeros.
     */
    private int[] zoneColors = new int[] { peakColor, anaerobicColor, cardioColor, fatBurnColor, warmUpColor, dimColor };
    /**
     * Cached Y positions of the zone boundaries; null means drawData recomputes them on its next
     * type 104 pass.
     */
    private float[] zoneCoords;

    public HeartRateReportView(Context context) {
        super(context);
    }

    /**
     * Only this constructor loads the resting icon; with the context-only constructor restingIcon
     * stays null and the scale skips the resting label and icon.
     */
    public HeartRateReportView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadIcon();
    }

    private void loadIcon() {
        // Clears the will-not-draw flag so onDraw is called for this view.
        setWillNotDraw(false); 
        restingIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_resting_heart_rate);
    }

    /**
     * Resets the shared paint to translucent white and sets a stroke width by type: 2dp for 101
     * and 102, 3dp for 103, 1dp for 104; other types keep the current style and width.
     */
    @Override
    protected void initPaint() {
        Paint paint = getPaint();
        paint.setColor(0xccffffff);
        switch (reportViewConfigure.getType()) {
        case 101: 
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(AppDeviceUtils.dpToPx(2));
            break;
        case 102:
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(AppDeviceUtils.dpToPx(2));
            break;
        case 103: 
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(AppDeviceUtils.dpToPx(3));
            break;
        case 104: 
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(AppDeviceUtils.dpToPx(1));
            break;
        }
    }

    /**
     * Draws three guide lines with labels: the maximum labelOffset above the bottom line, the
     * minimum on the bottom line, and their midpoint halfway. Each label is right-aligned 3dp left
     * of the line margin and lowered by half its text height to center it on its line.
     */
    private void drawHeartRateScale(Canvas canvas) {
        if (reportViewConfigure == null) {
            return;
        }
 
        paint.setStrokeWidth(0.5f);
        paint.setColor(0x7fffffff);
        float maxNumY = getViewHeight() - ReportViewConfigure.bottomMargin - ReportViewConfigure.labelOffset;
        float lowestNumY = getViewHeight() - ReportViewConfigure.bottomMargin;

        String num = "" + (int) reportViewConfigure.getMaxValue(); 
        paint.setStyle(Paint.Style.FILL);
        Rect bounds = new Rect();
        paint.getTextBounds(num, 0, num.length(), bounds);
        float maxNumX = getLineMargin() - bounds.width() - AppDeviceUtils.dpToPx(3);

        drawLabel(canvas, maxNumX, maxNumY + bounds.height()/2, num);

        float lineRight = getViewWidth() - getLineMargin();
        // The resting label is right-aligned to the right margin, the icon sits 3dp to its left
        // centered on the top line, and that line then stops 10dp short of the icon.
        if (showResting) {
            if (restingIcon != null && !restingIcon.isRecycled()) {
                paint.setColor(0xffffffff);
                String restString = "" + getResources().getString(R.string.resting_bpm); 
                paint.getTextBounds(restString, 0, restString.length(), bounds);
                drawLabel(canvas, getViewWidth() - getMarginLeftX() - bounds.width(), maxNumY + bounds.height() - AppDeviceUtils.dpToPx(8), restString);
                float startX = getViewWidth() - getMarginLeftX() - bounds.width() - restingIcon.getWidth() - AppDeviceUtils.dpToPx(3);
                canvas.drawBitmap(restingIcon, startX, maxNumY - restingIcon.getHeight()/2, paint);
                lineRight = startX - AppDeviceUtils.dpToPx(10);
            } 
        }
        // Restores the guide color after the white used for the resting label.
        paint.setColor(0x7fffffff);
        drawLine(canvas, getLineMargin(), maxNumY, lineRight, maxNumY);

        num = "" + (int) reportViewConfigure.getMinValue();
         
        getPaint().setStyle(Paint.Style.FILL);
        bounds = new Rect();
        paint.getTextBounds(num, 0, num.length(), bounds);
        maxNumX = getLineMargin() - bounds.width() - AppDeviceUtils.dpToPx(3);

        drawLabel(canvas, maxNumX, lowestNumY + bounds.height()/2, num);
        drawLine(canvas, getLineMargin(), lowestNumY, getViewWidth() - getLineMargin(), lowestNumY);

        // Midpoint value: for min 40 and max 180 this is 40 + 140 / 2 = 110, then formatted by
        // formatDecimal.
        num = ""
                + DataConvertUtils.formatDecimal(reportViewConfigure.getMinValue()
                        + (reportViewConfigure.getMaxValue() - reportViewConfigure.getMinValue()) / 2.0F);
        getPaint().setStyle(Paint.Style.FILL);
        bounds = new Rect();
        paint.getTextBounds(num, 0, num.length(), bounds);
        maxNumX = getLineMargin() - bounds.width() - AppDeviceUtils.dpToPx(3);

        drawLabel(canvas, maxNumX, maxNumY + (lowestNumY - maxNumY) / 2 + bounds.height()/2, num);
        drawLine(canvas, getLineMargin(), maxNumY + (lowestNumY - maxNumY) / 2, getViewWidth() - getLineMargin(), maxNumY
                + (lowestNumY - maxNumY) / 2);
 
    }

    /**
     * Drops the cached zone positions so the next drawData recomputes them for the new limits;
     * postInvalidate may be called off the UI thread.
     */
    public void setZoneLimits(float warmUp, float fatBurn, float cardio, float anaerobic, float peak) {
        this.fatBurnLimit = fatBurn;
        this.cardioLimit = cardio;
        this.peakLimit = peak;
        this.warmUpLimit = warmUp;
        this.anaerobicLimit = anaerobic;
        zoneCoords = null;
        postInvalidate();
    }
    
    /**
     * Draws four period labels on the date baseline: the first left-aligned at the left margin,
     * the rest centered on getItemX of 71, 147 and 215.
     */
    @Override
    protected void drawDayPeriodLabels(Canvas canvas) {
        String dawn = getResources().getString(R.string.heart_rate_dawn); 
        getPaint().setColor(Color.parseColor("#7fffffff"));
        drawLabel(canvas, getMarginLeftX(), getDateY(), dawn);
         
        dawn = getResources().getString(R.string.heart_rate_morning); 
        drawLabel(canvas, getItemX(71) - measureTextWidth(dawn) / 2.0F, getDateY(), dawn);

        dawn = getResources().getString(R.string.heart_rate_moon); 
        drawLabel(canvas, getItemX(147) - measureTextWidth(dawn) / 2.0F, getDateY(), dawn);

        dawn = getResources().getString(R.string.heart_rate_afternoon); 
        drawLabel(canvas, getItemX(215) - measureTextWidth(dawn) / 2.0F, getDateY(), dawn);
    }

    /**
     * Baseline 18dp below the chart's bottom line.
     */
    @Override
    protected float getDateY() {
        return getViewHeight() - ReportViewConfigure.bottomMargin + AppDeviceUtils.dpToPx(18);
    }

    /**
     * Centers the formatted configure date horizontally, with its baseline at the text height so
     * it sits at the top of the view.
     */
    protected void drawDateLabel(Canvas canvas) {
        getPaint().setStyle(Paint.Style.FILL);
        getPaint().setColor(Color.parseColor("#ccffffff"));
        String dateString = ReportDateUtil.formatDate(reportViewConfigure.getDate());
        drawLabel(canvas, getViewWidth() / 2 - measureTextWidth(dateString) / 2.0F, measureTextHeight(dateString), dateString);
    }
    
    /**
     * Base drawing runs first, so type 103 points collected through onPointDrawn exist when
     * drawDataPoints runs; the scale is drawn last, over the data.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getReportViewConfigure() != null) {
            // Type 104 turns the resting label off and shows the date title instead.
            showResting = true;
            if (getReportViewConfigure().getType() == 104) {
                drawDateLabel(canvas);
                showResting = false;
            }

            if (getReportViewConfigure().getType() == 103) {
                if (reportViewConfigure.getDataList() != null && reportViewConfigure.getDataList().size() > 0) {
                    // When the first sample falls on today's date, drawDataPoints gives the first
                    // point a halo.
                    boolean isToday = DateUtils.isSameDay(Calendar.getInstance().getTime(),
                            ((WristbandReportDrawBean) reportViewConfigure.getDataList().get(0)).getDate());
                    drawDataPoints(canvas, isToday);
                    dataPoints.clear();
                }
            }
        }

        if (getReportViewConfigure() != null && getReportViewConfigure().isShowScale()) {
            drawHeartRateScale(canvas);
        }
    }

    /**
     * Shifts each time by its own time zone offset so both count in local time, then returns end
     * minus start in whole minutes, e.g. 10:00 to 10:25 gives 25. A null argument gives
     * Integer.MAX_VALUE.
     */
    protected int minutesBetween(Date start, Date end) {
        if (start == null || end == null) {
            return Integer.MAX_VALUE;
        }
        int startTime = (int) ((start.getTime() - start.getTimezoneOffset() * 60 * 1000) / (60 * 1000));
        int endTime = (int) ((end.getTime() - end.getTimezoneOffset() * 60 * 1000) / (60 * 1000));
        return endTime - startTime;
    }

    @Override
    protected void drawData(Canvas canvas) {
        if (reportViewConfigure == null || reportViewConfigure.getDataList() == null) {
            return;
        }
        // Only type 104 uses the time-positioned drawing below.
        if (reportViewConfigure.getType() != 104) {
            super.drawData(canvas);
            return;
        }
         
        int count = reportViewConfigure.getDataList().size();
        initPaint(); // Initialize paint mode

        // Null on the first sample, so minutesBetween returns Integer.MAX_VALUE and that sample
        // always counts as a gap.
        Date lastTime = null;

        boolean prevWasGap = false;
        for (int i = 0; i < count; i++) {
            WristbandReportDrawBean bean = (WristbandReportDrawBean) this.reportViewConfigure.getDataList().get(i);
            Date endTime = bean.getDate();
            float endX = xForTime(endTime);
            float endY = valueToY(bean.getValue());
            
            int interval = Math.abs(minutesBetween(lastTime, endTime));
            
            // a gap of more than 20 minutes breaks the line; isolated points are drawn as dots
            boolean isGap = interval > 20;
            if (i > 0) {
                 // prevWasGap means the previous sample also started after a gap. If this one is a gap
                 // too, the previous sample has no neighbour on either side and is drawn as a lone
                 // dot.
                 if (prevWasGap && isGap) {
                     WristbandReportDrawBean lastBean = (WristbandReportDrawBean) this.reportViewConfigure.getDataList().get(i - 1);
                     float startX = xForTime(lastBean.getDate());
                     float startY = valueToY(lastBean.getValue());
                     paint.setStyle(Paint.Style.FILL);
                     drawPoint(canvas, startX, startY, i - 1);
                 }
            }

            // A single sample, or a final sample that follows a gap, is also drawn as a dot. Trace
            // for 10:00, 10:30, 10:35: sample 1 is a gap after gap sample 0, so sample 0 is
            // dotted; sample 2 is 5 minutes later, so 1 and 2 stay joined.
            if (count == 1 || (isGap && (count - 1==i))) {
                paint.setStyle(Paint.Style.FILL);
                drawPoint(canvas, endX, endY, i); 
            } 
            
            // Every sample goes to the path with its gap flag, including those also drawn as dots.
            addPathPoint(endX, endY, isGap, i);

            prevWasGap = isGap;
            lastTime = endTime;
        }
        // Back to stroke after the dot fills, before the path is drawn.
        getPaint().setStyle(Paint.Style.STROKE); 

        if (fatBurnLimit > 0) {
            // Computed once and reused until setZoneLimits clears it; the final value-0 entry
            // bounds the dim band, and each entry pairs with the zoneColors color at the same
            // index.
            if (zoneCoords == null) {
                zoneCoords = new float[] { 
                        valueToY(peakLimit), 
                        valueToY(anaerobicLimit), 
                        valueToY(cardioLimit), 
                        valueToY(fatBurnLimit), 
                        valueToY(warmUpLimit), 
                        valueToY(0) };
            }
            drawPathWithGradient(canvas, zoneCoords, zoneColors); 
        } else {
            // Without zone limits the path gets no zone colors.
            drawPathWithGradient(canvas, null, null);
        }
    }
    
    /**
     * Records drawn positions for type 103 only.
     */
    @Override
    protected void onPointDrawn(int i, float endX, float endY) {
        super.onPointDrawn(i, endX, endY);
        if (getReportViewConfigure().getType() == 103) {
            dataPoints.add(new PointF(endX, endY));
        }
    }

    /**
     * Each point becomes a 2.5dp white circle; when isToday, the first point first gets a
     * translucent 7dp circle beneath it.
     */
    private void drawDataPoints(Canvas canvas, boolean isToday) {
        int count = dataPoints.size();
        for (int i = 0; i < count; i++) {
            PointF point = dataPoints.get(i);
            if (i == 0 && isToday) {
                paint.setColor(0x33ffffff);
                canvas.drawCircle(point.x, point.y, AppDeviceUtils.dpToPx(7), paint);
            }
            paint.setColor(0xffffffff);
            canvas.drawCircle(point.x, point.y, AppDeviceUtils.dpToPx(2.5f), paint);
        }
    }
    
    /**
     * Only type 104 with subtype 203 is mapped: the local time of day as a fraction of a day,
     * times chartWidth, after the left margin. 06:00 gives 21,600,000 / 86,400,000 = 0.25 of
     * chartWidth. Other combinations return 0.
     */
    protected float xForTime(Date date) {
        if (reportViewConfigure.getType() == 104 &&
                reportViewConfigure.getSubType() == 203) {
            long time = date.getTime() - date.getTimezoneOffset() * 60 * 1000;
            time = time % DateUtils.MILLIS_PER_DAY;
            float interval = DateUtils.MILLIS_PER_DAY;
            float percent = time / interval; 
            return getMarginLeftX() + percent * ReportViewConfigure.chartWidth;
        } else {
            return 0;
        }
    }

}
