/*
 * Base view for a two-sided bar chart. Each bean gives one bar rising above a shared middle
 * baseline and one hanging below it. setData takes the list and the view size, finds the largest
 * top and bottom values, and picks bar width, gap and page density. calculateScale then rounds
 * both maxima up to axis ranges and turns them into pixels per unit. Subclasses create the paints
 * and colour arrays and call the protected draw methods from onDraw. The grid, the Y labels and
 * the bars all place themselves on the same six equal bands of the area above the bottom label
 * strip.
 */
package com.fenvatia.scaleen.ui.rope.view.reportBar;

import androidx.annotation.Nullable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.fenvatia.scale.lib.util.DateHelper;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;

import java.util.List;

public class AbstractReoprtView extends View {

    protected Context context;
    /**
     * Gradient end points for the top and bottom bars; ReportBarView copies them into topColors
     * and bottomColors, which the bar shaders read.
     */
    protected int topGradientEnd;
    protected int topGradientStart;
    protected int bottomGradientEnd;
    protected int bottomGradientStart;
    protected int gridColor;
    protected int textColor;
    /**
     * Stroke width of the main grid lines; the four intermediate lines use half of it.
     */
    protected float lineWidth;
    /**
     * Defaults only; setData replaces barWidth and barGap according to the list size.
     */
    protected float barWidth;
    protected float barGap;
    protected float cornerRadius;
    protected List<ReportBarBean>    barBeans;

    /**
     * Two-colour gradients for the top and bottom bars; they stay null until a subclass fills
     * them, and drawTopBar and drawBottomBar need them set.
     */
    protected int[]    topColors;
    protected int[]    gradientColors;
    protected int[]    bottomColors;
    /**
     * Most layout arithmetic uses these stored sizes rather than getWidth and getHeight; setData,
     * setViewSize or a subclass writes them.
     */
    public float viewWidth, viewHeight;



    /**
     * Subclasses create the paints: ReportBarView creates barPaint and textPaint, and
     * ReportCooerView creates linePaint and textPaint. Each draw method needs the paint it uses to
     * exist.
     */
    protected Paint  linePaint, barPaint, textPaint;
    /**
     * Value sitting on the middle baseline; with both at zero, a bar's length is its value times
     * the scale.
     */
    protected float topBaseValue = 0;
    protected float bottomBaseValue = 0;
    /**
     * Height of the bottom strip holding the X labels, and width of the left column holding the Y
     * labels.
     */
    protected float bottomAxisHeight = AppDeviceUtils.dpToPxFromApp(40);
    protected float leftAxisWidth = AppDeviceUtils.dpToPxFromApp(36);

    public final static int TODAY_TYPE = 0;
    public final static int WEEK_TYPE = 1;
    public final static int MONTH_TYPE = 2;

    /**
     * Step sizes set the granularity of each axis range; the axis maxima here are defaults that
     * calculateScale overwrites.
     */
    protected int topStepValue = 100;
    protected int topAxisMax = 200;
    protected int bottomStepValue = 60;
    protected int bottomAxisMax = 60;
    /**
     * setData stores the largest data values here, and calculateScale rewrites them as the value
     * that fills half the chart height.
     */
    protected float topMaxValue;
    protected float bottomMaxValue;

    /**
     * 每屏显示的柱子数量，7 或 30
     */
    protected int barsPerPage = 7;


    public AbstractReoprtView(Context context) {
        this(context, null);
    }
    public AbstractReoprtView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractReoprtView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        topGradientEnd = getResources().getColor(R.color.rope_bar_color);
        topGradientStart = getResources().getColor(R.color.rope_bar_color);
        bottomGradientEnd = getResources().getColor(R.color.rope_bar_bottom_color);
        bottomGradientStart = getResources().getColor(R.color.rope_bar_bottom_color);
        gridColor = getResources().getColor(R.color.rope_bar_line_color);
        textColor = getResources().getColor(R.color.rope_bar_text_color);
        lineWidth = AppDeviceUtils.dpToPxFromApp(1f);
        barWidth = AppDeviceUtils.dpToPxFromApp(24);
        barGap = AppDeviceUtils.dpToPxFromApp(20);
        cornerRadius = AppDeviceUtils.dpToPxFromApp(2);
        // Dense or wide layout is chosen again in setData once the list length is known.
        barsPerPage = 7;

    }

    /** 上下的 padding */
    private float paddingTop = 0;
    /**
     * Vertical padding enters only the scale computation in calculateScale.
     */
    private float paddingBottom = 0;

    /** 两边的 padding */
    private float rightPadding = AppDeviceUtils.dpToPxFromApp(20);
    /**
     * leftPadding is the x of the first bar; rightPadding only reduces the width shared out among
     * the gaps.
     */
    private float leftPadding = AppDeviceUtils.dpToPxFromApp(20);
    /**
     * 所有数据源
     */
    public void setData(List<ReportBarBean> list, float viewHeight, float viewWidth) {

		// Size and list are stored before the empty check, so a null or empty list clears the bars
		// while the scale, bar width and axis ranges keep their previous values.
		this.viewHeight = viewHeight;
	    this.viewWidth = viewWidth;
	    this.barBeans = list;
	    if (list == null || list.size() == 0) {
	        return;
	    }

	    // Maxima start at zero, so negative values never raise them.
	    int top = 0;
        int bottom = 0;
	    for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getTopValue() > top) {
                top = list.get(i).getTopValue();
            }
            if (list.get(i).getBottomValue() > bottom) {
                bottom = list.get(i).getBottomValue();
            }
        }

	    // More than seven beans switch to the dense 30-per-page layout with thin bars; otherwise
	    // seven wide bars are used.
	    if (list.size() > 7) {
	        barsPerPage = 30;
            barWidth = AppDeviceUtils.dpToPxFromApp(6);
            cornerRadius = AppDeviceUtils.dpToPxFromApp(1f) / 2;
        } else {
	        barsPerPage = 7;
            barWidth = AppDeviceUtils.dpToPxFromApp(30);
            cornerRadius = AppDeviceUtils.dpToPxFromApp(2);
        }

        // The gap is the width left after padding and barsPerPage - 1 bar widths, spread over
        // barsPerPage slots. In dp for a 304 wide view, seven bars give (304 - 40 - 30*6) / 7 =
        // 12, and thirty give (304 - 40 - 6*29) / 30 = 3.
        barGap = (viewWidth - leftPadding - rightPadding - (barWidth * (barsPerPage - 1))) / barsPerPage;


	    // calculateScale needs the raw maxima and viewHeight already in place.
	    topMaxValue = top;
        bottomMaxValue = bottom;

	    calculateScale();
    }

    /**
     * Stores the size only; the scales are recomputed on the next setData call.
     */
    public void setViewSize(float viewHeight, float viewWidth) {
        this.viewHeight = viewHeight;
        this.viewWidth = viewWidth;
    }

    /** 每单位数值对应的像素 = （高度 - 上下间隙 - 底部坐标轴高度）/2 / （最大值 - 基准值） */
    protected float topScale, bottomScale;

    /**
     * 根据业务逻辑调整 上坐标轴刻度和下坐标轴刻度的显示
     */
    private void calculateScale() {
        // Dividing by 0.9 leaves at least 10% headroom above the tallest bar.
        topMaxValue = topMaxValue / 0.9f;
        bottomMaxValue = bottomMaxValue / 0.9f;


        // Number of whole steps, rounded up, needed to hold the padded maximum.
        int topNum = topMaxValue % topStepValue == 0 ? (int)(topMaxValue / topStepValue) : (int)(topMaxValue / topStepValue) + 1;
        int bottomNum = bottomMaxValue % bottomStepValue == 0 ? (int)(bottomMaxValue / bottomStepValue) : (int)(bottomMaxValue / bottomStepValue) + 1;

        // Steps are grouped in threes because each half of the chart has three bands. At least one
        // step per band keeps the range above zero even when every value is zero.
        int tempTopNum = Math.max(1, topNum % 3 == 0 ? topNum / 3 : topNum / 3 + 1);
        int tempBottomNum = Math.max(1, bottomNum % 3 == 0 ? bottomNum / 3 : bottomNum / 3 + 1);

        // Example: a top maximum of 250 becomes 277.8 and needs 3 steps of 100, which is 1 step
        // per band, so topAxisMax is 100 and the half range is 300.
        topAxisMax = tempTopNum * topStepValue;

        bottomAxisMax = tempBottomNum * bottomStepValue;

        topMaxValue = topAxisMax * 3;
        bottomMaxValue =  bottomAxisMax * 3;

        // Pixels per unit are half the area above the bottom strip divided by the half range; the
        // divisor is at least three steps, so never zero.
        float top = (viewHeight - paddingTop - paddingBottom - bottomAxisHeight) / 2f   / (topMaxValue - topBaseValue);
        float bottom = (viewHeight - paddingTop - paddingBottom - bottomAxisHeight) / 2f / (bottomMaxValue - bottomBaseValue);
        topScale = top;
        bottomScale = bottom;
    }

    /**
     * 绘制下方柱子，高度按给定值映射。
     */
    private void drawBottomBar(Canvas canvas, int index, int bottomValue) {
        // The bar hangs down from the middle baseline by its value times bottomScale.
        float left = leftPadding + index * (barWidth + barGap);
        float top = (viewHeight - bottomAxisHeight) / 2f;
        float bottom = (viewHeight - bottomAxisHeight) / 2  + (bottomValue - bottomBaseValue) * bottomScale ;

        RectF  rect = new RectF(left, top, left +  barGap, bottom);
        Path path = new Path();
        // A new gradient is built for each bar so it runs over that bar's own height; it stays on
        // barPaint until the next bar replaces it.
        Shader shader = new LinearGradient(0, top, 0, bottom, bottomColors, null, Shader.TileMode.CLAMP);
        barPaint.setShader(shader);
        // Only the lower corners are rounded, the end away from the baseline.
        path.addRoundRect(rect, new float[]{
                0f, 0f,     // top-left radius x,y
                0f, 0f,     // top-right
                cornerRadius, cornerRadius,     // bottom-right
                cornerRadius, cornerRadius      // bottom-left
        }, Path.Direction.CW);
        canvas.drawPath(path, barPaint);

    }

    private void drawTopBar(Canvas canvas, int index, int topValue) {
        float left = leftPadding + index * (barWidth + barGap);
        // The bar rises from the baseline; for example, a value of 100 with topScale 0.5 ends 50
        // px above it.
        float top = (viewHeight - bottomAxisHeight) / 2f - (topValue - topBaseValue) * topScale;
        float bottom = (viewHeight - bottomAxisHeight) / 2f;

        RectF  rect = new RectF(left, top, left +  barGap, bottom);
        Path path = new Path();
        Shader shader = new LinearGradient(0, top, 0, bottom, topColors, null, Shader.TileMode.CLAMP);
        barPaint.setShader(shader);
        // 绘制圆角矩形路径
         path.addRoundRect(rect, new float[]{
            cornerRadius, cornerRadius,     // top-left radius x,y
            cornerRadius, cornerRadius,     // top-right
            0f,0f,
            0f,0f
        }, Path.Direction.CW);
        canvas.drawPath(path, barPaint);

    }

    /**
     * 绘制 Y 轴标签：
     * - 若标签包含 "h"，则先绘制到 "h" 为止的部分（含 h），下一行绘制 "h" 后的部分；
     * - 否则整段文字居中显示。
     */
    private void drawYLabel(Canvas canvas, String text, float top) {
        Rect bounds = new Rect();
        // Text up to and including the first "h" sits 2dp above the grid line and the rest 2dp
        // below it. Text without "h" is centred vertically on the line. Both cases centre
        // horizontally in the left label column.
        int hSplitIndex = text.indexOf("h");
        if (hSplitIndex < 0) {
            // 不包含 h，整段居中显示
            textPaint.getTextBounds(text, 0, text.length(), bounds);
            canvas.drawText(text, leftAxisWidth / 2f - bounds.width() / 2, top + bounds.height() / 2, textPaint);
        } else {
            // 1) 绘制 h 前字符（含 h）
            String line1 = text.substring(0, hSplitIndex + 1);
            textPaint.getTextBounds(line1, 0, line1.length(), bounds);
            canvas.drawText(line1, leftAxisWidth / 2f - bounds.width() / 2, top - AppDeviceUtils.dpToPxFromApp(2) , textPaint);

            // 2) 绘制 h 后字符
            String line2 = text.substring(hSplitIndex + 1, text.length());
            textPaint.getTextBounds(line2, 0, line2.length(), bounds);
            canvas.drawText(line2, leftAxisWidth / 2f - bounds.width() / 2, top + bounds.height() + AppDeviceUtils.dpToPxFromApp(2), textPaint);
        }
    }
    /**
     * Height of the plotting area above the bottom label strip; the Y label positions divide it
     * into sixths.
     */
    private float getCharHeight() {
        return viewHeight - bottomAxisHeight;
    }

    /**
     * 在图表底部区域绘制 X 轴的刻度或标签（日期、名称等）：
     * - 使用固定的 bottomAxisHeight 作为区域高度；
     * - 以文字宽度计算起始绘制位置，使其居中对齐到对应柱条；
     * - 文字垂直居中于固定高度区域。
     */
    private void drawXLabel(Canvas canvas, String text, int index) {
        Rect bounds = new Rect();
        // 使用 bounds 的 width/height 分别表示文本在本地坐标系中的宽、高
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        // This local barWidth holds the left edge of the bar at index, by the same formula the bar
        // methods use; the label is centred half a gap to the right of it.
        float barWidth = leftPadding + index * (this.barWidth + barGap);

        float textWidth = barWidth +  barGap / 2f - bounds.width() / 2;
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        // A baseline at the middle of the bottom strip plus half the text height centres the text
        // vertically.
        canvas.drawText(text, textWidth, viewHeight - bottomAxisHeight / 2 + bounds.height() / 2, textPaint);
    }

    protected void drawGrid(Canvas canvas) {
        // 设置画笔宽度
        linePaint.setStrokeWidth(lineWidth);
        // Full-width lines mark the top, the middle baseline at 3/6, the top of the label strip
        // and the bottom of the view. They start at leftAxisWidth so the label column stays clear.
        canvas.drawLine(leftAxisWidth, 0f, getWidth(), lineWidth, linePaint);
        canvas.drawLine(leftAxisWidth, (viewHeight - bottomAxisHeight) / 6f * 3, getWidth(), (viewHeight - bottomAxisHeight) / 6f * 3, linePaint);
        canvas.drawLine(leftAxisWidth, viewHeight - bottomAxisHeight, getWidth(), viewHeight - bottomAxisHeight, linePaint);
        canvas.drawLine(leftAxisWidth, getHeight(), getWidth(), getHeight(), linePaint);

        // The four intermediate band lines use half the stroke, at the same sixths where
        // drawAxisLabels places its values.
        linePaint.setStrokeWidth(lineWidth / 2);
        canvas.drawLine(leftAxisWidth, (viewHeight - bottomAxisHeight) / 6f, getWidth(), (viewHeight - bottomAxisHeight) / 6f + lineWidth / 2, linePaint);
        canvas.drawLine(leftAxisWidth, (viewHeight - bottomAxisHeight) / 6f * 2, getWidth(), (viewHeight - bottomAxisHeight) / 6f * 2, linePaint);

        canvas.drawLine(leftAxisWidth, (viewHeight - bottomAxisHeight) / 6f * 4, getWidth(), (viewHeight - bottomAxisHeight) / 6f * 4, linePaint);

        canvas.drawLine(leftAxisWidth, (viewHeight - bottomAxisHeight) / 6f * 5, getWidth(), (viewHeight - bottomAxisHeight) / 6f * 5, linePaint);

        //画y轴竖线
        canvas.drawLine(leftAxisWidth, 0f, leftAxisWidth + lineWidth / 2, viewHeight, linePaint);
    }

    protected void drawBarLabels(Canvas canvas) {
        textPaint.setColor(textColor);
        textPaint.setTextSize(AppDeviceUtils.spToPx(10));
        // Exactly 30 beans get labels at the first, middle and last bar. Other lists over seven
        // get the first and last only, and up to seven get one under each bar. barBeans must be
        // non-null here.
        if (barBeans.size() == 30) {
            drawXLabel(canvas, barBeans.get(0).getShowTime(), 0);
            drawXLabel(canvas, barBeans.get(15).getShowTime(), 15);
            drawXLabel(canvas, barBeans.get(barBeans.size() - 1).getShowTime(), barBeans.size() - 1);
        } else {
            if (barBeans.size() > 7) {
                drawXLabel(canvas, barBeans.get(0).getShowTime(), 0);
                drawXLabel(canvas, barBeans.get(barBeans.size() - 1).getShowTime(), barBeans.size() - 1);
            } else {
                for (int index = 0; index < barBeans.size(); index++) {
                    drawXLabel(canvas, barBeans.get(index).getShowTime(), index);
                }
            }
        }
    }

    protected void drawAxisLabels(Canvas canvas) {
        // Upper labels are plain numbers one and two bands above the baseline; lower labels show
        // the bottom axis band values formatted as durations, growing downward.
        String topTop = "" + topAxisMax * 2;
        String topBottom = "" + topAxisMax;

        String bottomBottom = DateHelper.formatDurationHm(bottomAxisMax);
        String bottomTop = DateHelper.formatDurationHm(bottomAxisMax * 2);
        Rect textRect = new Rect();
        textPaint.setColor(textColor);
        textPaint.setTextSize(AppDeviceUtils.spToPx(10));

        drawYLabel(canvas, topTop, getCharHeight() / 6f);
        drawYLabel(canvas, topBottom, (getCharHeight()) / 6f * 2);
        // From the top: two top bands, one top band, zero at the baseline, one bottom band, two
        // bottom bands.
        drawYLabel(canvas,"0",(getCharHeight()) / 6f * 3);
        drawYLabel(canvas,  bottomBottom, (getCharHeight()) / 6f * 4);
        drawYLabel(canvas,bottomTop, (getCharHeight()) / 6f * 5);

        String xAxes = "Date";
        // Only the first bean decides the caption; TODAY_TYPE data is captioned as time, anything
        // else as date.
        if (barBeans != null && barBeans.size() > 0 && barBeans.get(0).getType() == TODAY_TYPE) {
            xAxes = "Time";
        }


        textPaint.getTextBounds(xAxes, 0, xAxes.length(), textRect);
        canvas.drawText(xAxes, leftAxisWidth / 2f - textRect.width() / 2, viewHeight - bottomAxisHeight / 2 + textRect.height() / 2, textPaint);
    }


    protected void drawNoData(Canvas canvas) {
        String noDataStr = getResources().getString(R.string.rope_report_no_data);
        // The icon is decoded on every call; if decoding fails nothing is drawn, not even the
        // text.
        Bitmap noDataBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tw_report_nodata);
        if (noDataBitmap == null || noDataBitmap.isRecycled()) {
            return;
        }
        Rect textRect = new Rect();
        // 以view中心为无数据的中心
        textPaint.setColor(getResources().getColor(R.color.app_text_black_40));
        textPaint.setTextSize(AppDeviceUtils.spToPx(15));
        textPaint.getTextBounds(noDataStr, 0, noDataStr.length(), textRect);
        float centerX = viewWidth / 2f;
        float centerY = viewHeight / 2f;

        // The text is centred on the view, and the icon sits to its left with a 5dp gap, its top
        // level with the text's top.
        canvas.drawText(noDataStr, centerX - textRect.width() / 2, centerY + textRect.height() / 2, textPaint);
        canvas.drawBitmap(noDataBitmap, centerX - textRect.width() / 2 - noDataBitmap.getWidth() - AppDeviceUtils.dpToPxFromApp(5), centerY - textRect.height() / 2, textPaint);
    }


    protected void drawBars(Canvas canvas) {
        // Each bean draws its top bar, then its bottom bar, at the same index.
        if (barBeans != null && barBeans.size() != 0) {
            for (int index = 0; index < barBeans.size(); index++) {
                drawTopBar(canvas, index, barBeans.get(index).getTopValue());
                drawBottomBar(canvas, index, barBeans.get(index).getBottomValue());
            }
        }
    }
}
