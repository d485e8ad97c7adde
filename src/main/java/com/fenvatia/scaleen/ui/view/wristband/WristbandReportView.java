/*
 * Draws a wristband heart-rate report chart on a canvas from a HeartRateReportConfig. onDraw calls
 * drawData, which places each bean by a slot index (countDays) and a height (valueToY). Depending
 * on draw mode and period, each bean becomes a bar, a dot or a point on a path, and in draw mode
 * 302 the path is then stroked. After that, onDraw draws either axis labels or a centred no-data
 * image with a tip. All drawing shares the inherited paint, so the order matters: initPaint runs
 * before the item loop, and the shadow and text size are reset before the labels are drawn.
 * setReportViewConfigure swaps the configuration and schedules a redraw.
 */
package com.fenvatia.scaleen.ui.view.wristband;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import androidx.annotation.Nullable;
import android.util.AttributeSet;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scale.lib.util.DataConvertUtils;
import com.fenvatia.scaleen.logic.bean.wristbandreport.WristbandReportDrawBean;
import com.fenvatia.scaleen.logic.report.util.ReportDateUtil;

import java.util.Calendar;
import java.util.Date;

public class WristbandReportView extends BaseDrawView {

    /**
     * Supplies beans, start and end dates, period, sub type, draw mode and the min/max value
     * range; while it is null, onDraw draws nothing beyond the base class.
     */
    protected HeartRateReportConfig reportViewConfigure;
    /**
     * Translucent black used by initPaint as the shadow for periods 102 and 103.
     */
    protected int shadowColor = Color.parseColor("#19000000");

    /**
     * Decoded again on every drawNoData call and kept here.
     */
    private Bitmap noDataBitmap;

    public WristbandReportView(Context context) {
        super(context);
    }

    public WristbandReportView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WristbandReportView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Bars are used for draw mode 301, spread points for period 101, and slot-positioned points
     * otherwise. When only one item exists it is also drawn as a dot, since one point cannot form
     * a line.
     */
    protected void drawData(Canvas canvas) {
        if (reportViewConfigure != null && reportViewConfigure.getDrawBeans() != null) {
            int itemLenth = reportViewConfigure.getDrawBeans().size();
            int dayWeek = 0;
            Date startDate = reportViewConfigure.getStartDate();
            if (startDate != null && reportViewConfigure.getEndDate() != null) {
                // The +1 makes the count inclusive: a start and end six days apart give dayWeek 7.
                // It stays 0 if either date is null.
                dayWeek = ReportDateUtil.daysBetween(startDate, reportViewConfigure.getEndDate()) + 1;
            }
            // Runs before the loop because drawBar, drawPoint and addPathPoint all draw with the
            // paint state it sets.
            initPaint();
            for (int i = 0; i < itemLenth; i++) {
                if (reportViewConfigure.getDrawMode() == 301) {
                    drawBar(canvas, countDays(startDate, reportViewConfigure.getDrawBeans().get(i).getDate()), i);
                } else if (reportViewConfigure.getPeriod() == 101) {
                    drawPoint(canvas, countDays(startDate, reportViewConfigure.getDrawBeans().get(i).getDate()), i, dayWeek);
                } else {
                    WristbandReportDrawBean bean = reportViewConfigure.getDrawBeans().get(i);
                    float x = getItemX(countDays(startDate, bean.getDate()));
                    float y = valueToY(bean.getValue());
                    boolean isLine = (i == 0);
                    if (itemLenth == 1) {//如果就一个item画点，不画线
                        paint.setStyle(Paint.Style.FILL);
                        drawPoint(canvas, x, y, i);
                    }
                    addPathPoint(x, y, isLine, i);
                }
            }
            // Points were added to the path for every non-bar item, but only draw mode 302 strokes
            // that path here.
            if (reportViewConfigure.getDrawMode() == 302) {
                getPaint().setStyle(Paint.Style.STROKE);
                drawPathWithGradient(canvas, null, null);
            }
            // A zero radius clears the shadow set by initPaint, so labels drawn afterwards come
            // out without it.
            getPaint().setShadowLayer(0, 0, 10, Color.TRANSPARENT);
        }
    }


    /**
     * Returns the slot index of a date relative to startDate. For period 104 it counts minutes and
     * divides by 5 (sub type 203) or 15, truncating: 460 minutes gives slot 92 or 30. All other
     * periods count whole days. A date before startDate gives a negative index, which drawBar and
     * drawPoint skip.
     */
    protected int countDays(Date startDate, Date date) {
        if (reportViewConfigure.getPeriod() == 104) {

            if (reportViewConfigure.getSubType() == 203) {
                return ReportDateUtil.minutesBetween(startDate, date) / 5;
            } else {
                return ReportDateUtil.minutesBetween(startDate, date) / 15;
            }
        }
        return ReportDateUtil.daysBetween(startDate, date);
    }


    /**
     * Any period code other than 101 to 104 leaves the paint as it was.
     */
    protected void initPaint() {
        Paint tmpPaint = getPaint();
        switch (reportViewConfigure.getPeriod()) {
            case 101:
                tmpPaint.setStyle(Paint.Style.STROKE);
                tmpPaint.setColor(Color.WHITE);
                tmpPaint.setStrokeWidth(AppDeviceUtils.dpToPx(2));
                break;
            case 102:
                tmpPaint.setStyle(Paint.Style.FILL);
                tmpPaint.setShadowLayer(8, 0, 4, shadowColor);
                break;
            case 103:
                tmpPaint.setStyle(Paint.Style.FILL);
                tmpPaint.setShadowLayer(8, 0, 4, shadowColor);
                break;
            case 104:
                tmpPaint.setStyle(Paint.Style.FILL);
                break;
        }
    }

    /**
     * Returns the centre of slot pos: left margin + pos × (spacing + width) + width / 2. For
     * example, margin 20, width 10, spacing 4 and pos 3 give 20 + 42 + 5 = 67. Period 101 uses no
     * spacing. Period 104 with sub type 203 instead splits HEART_RATE_PLOT_WIDTH into 288 equal
     * steps with no half-width offset. A negative pos maps to the left margin, and an unknown
     * period maps to 0.
     */
    protected float getItemX(int pos) {
        int mode = reportViewConfigure.getDrawMode();
        if (pos < 0) {
            return getMarginLeftX();
        }

        switch (reportViewConfigure.getPeriod()) {
            case 101:
                return getMarginLeftX() + pos * (0 + getItemWidth()) + getItemWidth() / 2;
            case 102:
                return getMarginLeftX() + (pos * (HeartRateReportConfig.MONTH_ITEM_SPACING + getItemWidth())) + getItemWidth() / 2;
            case 103:
                return getMarginLeftX() + (pos * (HeartRateReportConfig.WEEK_ITEM_SPACING + getItemWidth())) + getItemWidth() / 2;
            case 104:
                if (reportViewConfigure.getSubType() == 203) {
                    return getMarginLeftX() + pos * (HeartRateReportConfig.HEART_RATE_PLOT_WIDTH / 288.0F);
                }
                return getMarginLeftX() + (pos * (HeartRateReportConfig.HEART_RATE_ITEM_SPACING + getItemWidth())) + getItemWidth() / 2;
        }

        return 0;
    }

    /**
     * Returns 0 for an unknown period, which collapses bars to zero width.
     */
    protected float getItemWidth() {
        switch (reportViewConfigure.getPeriod()) {
            case 101:
                return HeartRateReportConfig.DAY_ITEM_WIDTH;
            case 102:
                return HeartRateReportConfig.MONTH_ITEM_WIDTH;
            case 103:
                return HeartRateReportConfig.WEEK_ITEM_WIDTH;
            case 104:
                return HeartRateReportConfig.HEART_RATE_ITEM_WIDTH;
        }

        return 0;
    }

    /**
     * Centres the plot horizontally by taking half the leftover width: a 360 px view with a 300 px
     * plot gives 30.
     */
    protected float getMarginLeftX() {
        if (reportViewConfigure == null) {
            return 0;
        }

        switch (reportViewConfigure.getPeriod()) {
            case 101:
                return (getViewWidth() - HeartRateReportConfig.DAY_PLOT_WIDTH) / 2.0F;
            case 102:
                return (getViewWidth() - HeartRateReportConfig.MONTH_PLOT_WIDTH) / 2.0F;
            case 103:
                return (getViewWidth() - HeartRateReportConfig.WEEK_PLOT_WIDTH) / 2.0F;
            case 104:
                return (getViewWidth() - HeartRateReportConfig.HEART_RATE_PLOT_WIDTH) / 2.0F;
        }
        return 0;
    }

    /**
     * Uses the same centring as getMarginLeftX, but with LINE_WIDTH in place of a plot width.
     */
    protected float getLineMargin() {
        return (getViewWidth() - HeartRateReportConfig.LINE_WIDTH) / 2.0F;
    }


    /**
     * Baseline of the plot, BOTTOM_MARGIN above the bottom edge; bars grow upward from here.
     */
    protected float getContentY() {
        return getViewHeight() - HeartRateReportConfig.BOTTOM_MARGIN;
    }

    /**
     * Date labels sit 18 dp below the plot baseline.
     */
    protected float getDateY() {
        return getViewHeight() - HeartRateReportConfig.BOTTOM_MARGIN + AppDeviceUtils.dpToPx(18);
    }

    /**
     * Maps min to the baseline and max to PLOT_HEIGHT above it, linearly. With min 40, max 200,
     * value 120 and PLOT_HEIGHT 100, the fraction is 0.5, so y is the baseline minus 50. Values
     * above max are clamped to the top; values below min are not clamped and land under the
     * baseline.
     */
    protected float valueToY(float value) {
        if (value > reportViewConfigure.getMaxValue()) {
            return getContentY() - HeartRateReportConfig.PLOT_HEIGHT;
        }
        return getContentY() - HeartRateReportConfig.PLOT_HEIGHT *
                (value - reportViewConfigure.getMinValue()) / (reportViewConfigure.getMaxValue() - reportViewConfigure.getMinValue());
    }


    /**
     * Fills a rounded rect one item wide, centred on the slot, from the value's y down to the
     * baseline. A nonzero bean type is used as the fill colour; type 0 keeps the current paint
     * colour.
     */
    protected void drawBar(Canvas canvas, int pos, int index) {
        if (pos < 0) {
            return;
        }
        WristbandReportDrawBean drawBean = reportViewConfigure.getDrawBeans().get(index);
        float centerX = getItemX(pos);
        float centerY = getContentY();
        float valueY = valueToY(drawBean.getValue());

        RectF dstRect = new RectF(centerX - getItemWidth() / 2, valueY,
                centerX + getItemWidth() / 2, centerY);
        Paint tmpPaint = getPaint();
        tmpPaint.setStyle(Paint.Style.FILL);
        // A type of 0 means no colour override, so the colour from initPaint or the previous bar
        // carries over.
        if (drawBean.getType() != 0) {
            tmpPaint.setColor(drawBean.getType());
        }
        drawRoundRectItem(canvas, dstRect, index);
    }


    /**
     * Used for period 101, where x comes from getOffsetX so the points span the whole plot width.
     * A one-day range (dayWeek 1) also gets a dot.
     */
    protected void drawPoint(Canvas canvas, int pos, int index, int dayWeek) {
        if (pos < 0) {
            return;
        }
        WristbandReportDrawBean bean = reportViewConfigure.getDrawBeans().get(index);
        float x = getOffsetX(pos, dayWeek);
        float y = valueToY(bean.getValue());
        boolean isLine = (index == 0);
        if (dayWeek == 1) {//如果就一个item画点，不画线
            paint.setStyle(Paint.Style.FILL);
            drawPoint(canvas, x, y, index);
        }
        addPathPoint(x, y, isLine, index);
    }

    /**
     * 得到日线中第pos个点的X坐标
     */
    protected float getOffsetX(int pos, int dayWeek) {
        // Spreads dayWeek points evenly: the first sits at the margin, the last at margin +
        // DAY_PLOT_WIDTH, and the rest at pos × DAY_PLOT_WIDTH / (dayWeek − 1). With dayWeek 5 and
        // a plot width of 200, pos 2 lands at margin + 100. The last-point test comes first, so
        // when dayWeek is 1, pos 0 is placed at the right end.
        if (pos == dayWeek - 1) {
            return getMarginLeftX() + HeartRateReportConfig.DAY_PLOT_WIDTH;
        } else if (pos == 0) {
            return getMarginLeftX();
        }
        float pre = HeartRateReportConfig.DAY_PLOT_WIDTH / ((float) dayWeek - 1);
        return getMarginLeftX() + (pos - 1) * pre + pre;
    }

    /**
     * Sets the 11 sp fill text style shared by every label set, then picks the set by period.
     */
    protected void drawLabels(Canvas canvas) {
        getPaint().setTextSize(AppDeviceUtils.spToPx(11));
        getPaint().setStyle(Paint.Style.FILL);
        switch (reportViewConfigure.getPeriod()) {
            case 101:
                drawRangeDates(canvas);
                break;
            case 102:
                drawMonthLabels(canvas);
                break;
            case 103:
                drawWeekLabels(canvas);
                break;
            case 104:
                drawDayPeriodLabels(canvas);
                break;
        }
    }

    /**
     * Stacks the image, a 10 dp gap and the tip text as one block centred on the plot's vertical
     * middle (baseline − PLOT_HEIGHT / 2), with both centred horizontally. The text baseline sits
     * below the image and the gap. If decoding yields no bitmap, nothing is drawn. Text size is
     * restored to 11 sp afterwards.
     */
    protected void drawNoData(Canvas canvas) {
        String tip = getNotDateString();
        noDataBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wristband_report_nodata);
        if (noDataBitmap != null && !noDataBitmap.isRecycled()) {
            paint.setColor(Color.WHITE);
            getPaint().setTextSize(AppDeviceUtils.spToPx(16));
            getPaint().setStyle(Paint.Style.FILL);
            Rect rect = new Rect();
            paint.getTextBounds(tip, 0, tip.length(), rect);
            float height = AppDeviceUtils.dpToPx(10);
            float left = getViewWidth() / 2;
            float top = getViewHeight() - HeartRateReportConfig.BOTTOM_MARGIN
                    - HeartRateReportConfig.PLOT_HEIGHT / 2 - noDataBitmap.getHeight() / 2 - rect.height() / 2 - height / 2.0f;
            drawLabel(canvas, left - rect.width() / 2, top + rect.height() + noDataBitmap.getHeight() + height, tip);
            canvas.drawBitmap(noDataBitmap, getViewWidth() / 2 - noDataBitmap.getWidth() / 2,
                    top, paint);
            getPaint().setTextSize(AppDeviceUtils.spToPx(11));
        }
    }

    /**
     * Falls back to the week string for a null configuration and for every period except 102,
     * which gets the month string.
     */
    protected String getNotDateString() {
        String rangeText = getResources().getString(R.string.no_data_week);
        if (reportViewConfigure == null) {
            return rangeText;
        }
        switch (reportViewConfigure.getPeriod()) {
            case 103:
                rangeText = getResources().getString(R.string.no_data_week);
                break;
            case 102:
                rangeText = getResources().getString(R.string.no_data_month);
                break;
        }
        return rangeText;
    }


    /**
     * Draws four labels: the first left-aligned at the plot margin, and the others centred on
     * slots 23, 47 and 71 via getItemX.
     */
    protected void drawDayPeriodLabels(Canvas canvas) {
        String dawnBegin = getResources().getString(R.string.heart_rate_dawn);
        getPaint().setColor(Color.parseColor("#7fffffff"));
        drawLabel(canvas, getMarginLeftX(), getDateY(), dawnBegin);

        String morning = getResources().getString(R.string.heart_rate_morning);
        drawLabel(canvas, getItemX(23) - measureTextWidth(morning) / 2.0f, getDateY(), morning);

        String noon = getResources().getString(R.string.heart_rate_moon);
        drawLabel(canvas, getItemX(47) - measureTextWidth(noon) / 2.0f, getDateY(), noon);

        String afternoon = getResources().getString(R.string.heart_rate_afternoon);
        drawLabel(canvas, getItemX(71) - measureTextWidth(afternoon) / 2.0f, getDateY(), afternoon);
    }

    /**
     * Draws seven labels, one day apart from the start date, each centred under its slot. The
     * first uses formatDateLabel with index 0 and the rest show the day of the month. Only the
     * seventh is fully opaque; the others are half-transparent white.
     */
    protected void drawWeekLabels(Canvas canvas) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(reportViewConfigure.getStartDate());
        for (int i = 0; i < 7; i++) {
            String weekString;
            if (i == 0) {
                weekString = ReportDateUtil.formatDateLabel(calendar.getTime(), 0);
            } else {
                weekString = (calendar.get(Calendar.DAY_OF_MONTH)) + "";
            }
            if (i == 6) {
                getPaint().setColor(Color.parseColor("#ffffffff"));
            } else {
                getPaint().setColor(Color.parseColor("#7fffffff"));
            }
            drawLabel(canvas, getItemX(i) - measureTextWidth(weekString) / 2.0f, getDateY(), weekString);
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
    }

    /**
     * Draws five labels starting one day after the start date and stepping 7 days, at slots 1, 8,
     * 15, 22 and 29. Subtracting the text width and adding half an item width right-aligns each
     * label with its slot's right edge. The last label is highlighted.
     */
    protected void drawMonthLabels(Canvas canvas) {
        Date startDate = reportViewConfigure.getStartDate();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 5; i++) {
            String weekString;
            if (i == 4) {
                getPaint().setColor(Color.parseColor("#ffffffff"));
            } else {
                getPaint().setColor(Color.parseColor("#7fffffff"));
            }
            weekString = ReportDateUtil.formatDateLabel(calendar.getTime(), i);
            drawLabel(canvas, getItemX(i * 7 + 1) - measureTextWidth(weekString) + HeartRateReportConfig.MONTH_ITEM_WIDTH / 2.0f, getDateY(), weekString);
            calendar.add(Calendar.DAY_OF_MONTH, 7);
        }

    }

    /**
     * The start date is left-aligned at the plot margin and the end date right-aligned at the
     * mirrored margin, with the end date highlighted.
     */
    protected void drawRangeDates(Canvas canvas) {
        Date startDate = reportViewConfigure.getStartDate();
        getPaint().setStyle(Paint.Style.FILL);
        String beginDate = ReportDateUtil.formatShortDate(startDate);
        getPaint().setColor(Color.parseColor("#7fffffff"));
        drawLabel(canvas, getMarginLeftX(), getDateY(), beginDate);

        String endDate = ReportDateUtil.formatShortDate(reportViewConfigure.getEndDate());
        getPaint().setColor(Color.parseColor("#ffffffff"));
        drawLabel(canvas, getViewWidth() - getMarginLeftX() - measureTextWidth(endDate), getDateY(), endDate);
    }

    /**
     * The data is drawn first, so labels or the no-data image paint over it. The text style is set
     * before the null check, so it applies even when nothing else is drawn.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        getPaint().setTextSize(AppDeviceUtils.spToPx(11));
        getPaint().setStyle(Paint.Style.FILL);
        if (reportViewConfigure == null) {
            return;
        }
        drawData(canvas);

        if (reportViewConfigure.hasData()) {
            drawLabels(canvas);
        } else {
            drawNoData(canvas);
        }
    }


    /**
     * Counts under 1000 are printed as they are. Exact thousands are shown as thousands plus "k".
     * Other values are scaled to one decimal place and get a "k" suffix. Any ".0" in the result is
     * removed, so a string such as "2.0k" becomes "2k".
     */
    public String formatValue(int num) {
        if (num < 1000) {
            return num + "";
        } else {
            if (num % 1000 == 0) {
                return DataConvertUtils.formatDecimal(num / 1000f) + "k";
            } else {
                String formatNum = DataConvertUtils.formatFloatScaled(num / 1000f, 1) + "k";
                if (formatNum.contains(".0")) {
                    return formatNum.replace(".0", "");
                }
                return formatNum;
            }

        }
    }

    public HeartRateReportConfig getReportViewConfigure() {
        return reportViewConfigure;
    }

    /**
     * postInvalidate can be called off the UI thread to schedule onDraw with the new
     * configuration, and requestLayout asks for the view to be measured again.
     */
    public void setReportViewConfigure(HeartRateReportConfig reportViewConfigure) {
        this.reportViewConfigure = reportViewConfigure;
        postInvalidate();
        requestLayout();
    }

}
