/*
 * Draws a line chart of report points: x labels in a strip at the bottom, dashed horizontal grid
 * lines, a curve through the points, and a marker at each valid point with a value tooltip over
 * flagged ones. setDates stores the list and finds the minimum and maximum positive y. Each onDraw
 * lays the points out one per equal-width column; drawCurve writes their x into the shared point
 * objects before drawPoints and drawTooltip read it. getDrawY maps a value into a band between one
 * and three grid steps above the chart bottom.
 */
package com.fenvatia.scaleen.ui.view.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.EnumWeightUnit;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.TextMeasureUtils;
import com.fenvatia.scale.lib.util.DataConvertUtils;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.logic.bean.MsgFlowReportPoint;
import com.fenvatia.scaleen.logic.report.bean.UserReportPoint;
import com.fenvatia.scaleen.logic.report.chart.ReportChartManager;

import java.util.ArrayList;

public class MsgFlowReportView extends AbstractCurveView {

    /**
     * 画笔
     */
    private Paint labelPaint = null;
    private Paint curvePaint;

    /*
     * 提示注释层
     */
    private Paint tooltipPaint;
    private Paint tooltipTextPaint;
    private float tooltipHeight;
    private float tooltipRadius;
    private float tooltipArrowSize;
    private float columnWidth;
    private RectF tooltipRect;


    private float gridStep;
    private Paint gridPaint = null;
    private Paint axisPaint = null;

    // 画点
    private Paint pointPaint;
    private float curveWidth;

    /**
     * Space kept between a point and the tooltip above it; field initialisers run after the super
     * constructor, so getContext is already set here.
     */
    private float tooltipGap = AppDeviceUtils.dpToPxWithContext(getContext(), 7.0f);

    // Alpha透明度
    private float alphaFactor = 1f;

    private int lineColor = Color.parseColor("#00c5b9");

    // 当前标记点的值
    private ArrayList<MsgFlowReportPoint> points;

    // 网格背景线的数量
    int gridLineCount = 4;

    private int pointRadius;
    private int pointInnerRadius;

    // 最大值和最小值
    private float maxValue = -1f;
    /**
     * computeValueRange resets these values for each data set, then widens them over its positive
     * values.
     */
    private float minValue = 1000f;

    private float valueRange;
    private float valueOffset;

    public MsgFlowReportView(Context context, AttributeSet attrs) {
        super(context, attrs);

        tooltipRect = new RectF();
        // Height of the strip under the chart reserved for x labels; onDraw subtracts it from the
        // view height to get chartHeight.
        labelAreaHeight = AppDeviceUtils.dpToPxWithContext(getContext(), 30);
    }

    /**
     * Draws a flat lead-in from the left edge at x = 0 to the first point, using a copy with the
     * same y so both ends share one value.
     */
    private void drawLeadingSegment(Canvas canvas, UserReportPoint point2) {
        UserReportPoint point1 = new UserReportPoint();
        point1.set(0, point2.y);
        Path path = getCurvePath(point1, point2, (int) (point2.x - point1.x), 0);
        canvas.drawPath(path, curvePaint);
    }

    private void drawTooltip(Canvas canvas, UserReportPoint point) {
        if(points == null || points.size() == 0){
            return;
        }

        // Integer division: a 1080px view with 7 points gives 154px columns, and the tooltip box
        // is one column wide, centred on the point.
        columnWidth = getWidth() / points.size();

        tooltipRect.left = point.x - columnWidth / 2;
        // The box bottom sits tooltipGap plus tooltipArrowSize above the point's drawn y, and its
        // top a further tooltipHeight higher; at 3x density that is 21px + 21px, then 75px.
        tooltipRect.top = getDrawY(point, 0) - tooltipGap - tooltipHeight - tooltipArrowSize;
        tooltipRect.right = tooltipRect.left + columnWidth;
        tooltipRect.bottom = getDrawY(point, 0) - tooltipGap - tooltipArrowSize;
        canvas.drawRoundRect(tooltipRect, tooltipRadius, tooltipRadius, tooltipPaint);

        // draw the arrow.
        reusablePath.reset();
        // The triangle's base starts 1dp inside the box so it overlaps the box edge, and its tip
        // ends tooltipArrowSize / 2 above the gap, pointing down at the point.
        reusablePath.moveTo(point.x - tooltipArrowSize / 2, tooltipRect.bottom - AppDeviceUtils.dpToPxWithContext(getContext(), 1));
        reusablePath.lineTo(point.x, getDrawY(point, 0) - tooltipGap - tooltipArrowSize / 2);
        reusablePath.lineTo(point.x + tooltipArrowSize / 2, tooltipRect.bottom - AppDeviceUtils.dpToPxWithContext(getContext(), 1));

        canvas.drawPath(reusablePath, tooltipPaint);

        String weightText;
        String weightUnit = CommonUtils.getWeightUnitName(getContext());
        if(weightUnit.equals("lb")){
            weightUnit = "lbs";
        }
        // The point's y is passed with the user's chosen weight unit to normalizeKgToUnit, and the
        // unit name is appended to the result.
        weightText = String.valueOf(DataConvertUtils.normalizeKgToUnit(EnumWeightUnit.get(UserInfoManager.getInstance().getWeightUnit().getVal())
                , point.y, 1)) + weightUnit;

        tooltipTextPaint.setColor(Color.WHITE);
        // The text is centred on the point's x; its baseline is half a box height above the box
        // bottom plus a third of labelPaint's font height.
        canvas.drawText(weightText, point.x - TextMeasureUtils.measureTextWidth(weightText, tooltipTextPaint) / 2
                , (tooltipRect.bottom - tooltipHeight / 2 + TextMeasureUtils.getFontHeight(labelPaint) / 3)
                , tooltipTextPaint);
    }

    private void initPaints() {
        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setDither(true);
        labelPaint.setTextSize(AppDeviceUtils.spToPxWithContext(getContext(), 11.00f));
        labelPaint.setColor(getResources().getColor(R.color.gray_text));

        axisPaint = new Paint();
        axisPaint.setDither(true);
        axisPaint.setAntiAlias(true);
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setStrokeWidth(AppDeviceUtils.dpToPxWithContext(getContext(), 0.5f));
        axisPaint.setColor(Color.parseColor("#e5e5e5"));

        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setDither(true);
        gridPaint.setColor(Color.parseColor("#cccccc"));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setPathEffect(new DashPathEffect(new float[]{AppDeviceUtils.dpToPxWithContext(getContext(), 2f), AppDeviceUtils.dpToPxWithContext(getContext(), 3f)}, 0));
        gridPaint.setStrokeWidth(AppDeviceUtils.dpToPxWithContext(getContext(), 0.8f));

        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setDither(true);
        pointPaint.setColor(lineColor);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setAlpha((int) (255 * alphaFactor));

        curvePaint = new Paint();
        curvePaint.setDither(true);
        curvePaint.setAntiAlias(true);
        // curveWidth is set by initDimensions, so onDraw must call that before initPaints or this
        // stroke width would still be 0.
        curvePaint.setStrokeWidth(curveWidth);
        curvePaint.setColor(lineColor);
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setStrokeCap(Paint.Cap.ROUND);
        curvePaint.setPathEffect(new PathEffect());
        curvePaint.setAlpha((int) (255 * alphaFactor));

        tooltipPaint = new Paint();
        tooltipPaint.setDither(true);
        tooltipPaint.setAntiAlias(true);
        tooltipPaint.setColor(lineColor);
        tooltipPaint.setStyle(Paint.Style.FILL);

        tooltipTextPaint = new Paint();
        tooltipTextPaint.setAntiAlias(true);
        tooltipTextPaint.setDither(true);
        tooltipTextPaint.setTextSize(AppDeviceUtils.spToPxWithContext(getContext(), 9f));

    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        // A zero gridStep marks the dimensions and paints as not yet built. initDimensions reads
        // chartHeight before the assignment below updates it for this draw, and if gridStep comes
        // out 0 both run again on the next draw.
        if (gridStep == 0f) {
            initDimensions();
            initPaints();
        }

        int boundWidth = getWidth();
        chartHeight = getHeight() - labelAreaHeight;

        ReportChartManager.getInstance(getContext()).setChartHeight(chartHeight);

        drawXLabels(canvas, boundWidth);
        drawGridLines(canvas);
        // drawCurve must run before drawPoints, because it assigns each point's x, which
        // drawPoints and drawTooltip then use.
        drawCurve(canvas);
        drawPoints(canvas);

    }

    public void setDates(ArrayList<MsgFlowReportPoint> reportPoints) {

        // The caller's list is kept rather than copied, and drawCurve later overwrites the x of
        // its points.
        points = reportPoints;
        computeValueRange();
    }


    /**
     * Draws grid lines.
     *
     * @param canvas
     */
    private void drawGridLines(Canvas canvas) {
        Path path = new Path();
        // gridLineCount + 1 lines are drawn, from 0 to gridLineCount * gridStep; half the stroke
        // width is added so the top line is not cut off by the view edge.
        for (int i = 0; i <= gridLineCount; i++) {
            path.moveTo(0, i * gridStep + gridPaint.getStrokeWidth() / 2);
            path.lineTo(getWidth(), i * gridStep + gridPaint.getStrokeWidth() / 2);
        }
        canvas.drawPath(path, gridPaint);

        canvas.drawLine(0, 0, 0, gridStep * gridLineCount, axisPaint);

        canvas.drawLine(getWidth(), 0, getWidth(), gridStep * gridLineCount, axisPaint);
    }

    /**
     * Draws x labels
     *
     * @param canvas
     * @param boundWidth
     */
    private void drawXLabels(Canvas canvas, int boundWidth) {
        if(points == null || points.size() == 0){
            return;
        }
        int count = points.size();
        // Each point gets an equal column with its label centred in it; the baseline is the middle
        // of the label strip plus a third of the font height.
        float width = boundWidth / count;
        float y = chartHeight + labelAreaHeight / 2 + TextMeasureUtils.getFontHeight(labelPaint) / 3;
        for (int i = 0; i < count; i++) {

            String label = "" + points.get(i).getReportText();
            canvas.drawText(label, i * width + width / 2 - TextMeasureUtils.measureTextWidth(label, labelPaint) / 2, y, labelPaint);
        }
    }

    private void computeValueRange() {
        maxValue = -1f;
        minValue = 1000f;
        if(points == null || points.size() < 1){
            return;
        }
        int count = points.size();
        for (int i = 0; i < count; i++) {
            // Only positive y values count, so zero entries never pull the minimum down: for 60,
            // 0, 62 the range is 60 to 62. If none is positive, max stays -1 and min stays 1000.
            if(points.get(i).y > 0){
                if (points.get(i).y < minValue) {
                    minValue = points.get(i).y;
                }
                if (points.get(i).y > maxValue) {
                    maxValue = points.get(i).y;
                }
            }
        }
    }

    private void drawCurve(Canvas canvas) {
        if(points == null || points.size() == 0){
            return;
        }

        int count = points.size();
        float width = getWidth() / count;

        // Column i has its centre at i * width + width / 2. A segment from point i-1 to point i is
        // drawn only when point i is valid, so a single point draws no curve at all.
        for (int i = 0; i < count; i++) {
            UserReportPoint p1 = points.get(i);

            p1.set(i * width + width / 2, p1.y);
            if (i > 0) {
                UserReportPoint p0 = points.get(i - 1);
                p0.set((i - 1) * width + width / 2, p0.y);
                // 画从左边缘到第一个点的线
                if (i == 1) {
                    drawLeadingSegment(canvas, p0);
                }
                if (p1.isValid()) {
                    Path path = getCurvePath(p0, p1, (int) (p1.x - p0.x), 0);
                    canvas.drawPath(path, curvePaint);
                }
            }

        }
    }

    @Override
    public float getDrawY(PointF p, int i) {
        // With chartHeight 200 (gridStep 50, offset 50, range 100), min 60 and max 62, y = 61
        // gives 50 + 0.5 * 100 = 100, drawn at 200 - 100 = 100.
        float value = valueOffset + (p.y - minValue) / (maxValue - minValue) * valueRange;
        // When max does not exceed min (one distinct value, or no positive values) the division
        // above cannot be used, so the value is placed mid-band at offset + range / 2.
        if(maxValue - minValue <= 0){
            value = valueOffset + valueRange * 0.5f;
        }

        if(value > chartHeight){
            return 0;
        }else if(value < 0){
            return chartHeight;
        }else {
            return chartHeight - value;
        }
    }


    private void initDimensions() {
        // gridStep splits the chart into gridLineCount equal rows; the offset and range below make
        // the value band span the second and third rows from the top.
        gridStep = chartHeight / gridLineCount;
        curveWidth = AppDeviceUtils.dpToPxWithContext(getContext(), 1.5f);
        pointRadius = AppDeviceUtils.dpToPxWithContext(getContext(), 3f);
        pointInnerRadius = pointRadius / 2;


        valueRange = gridStep * 2;
        valueOffset = gridStep;

        tooltipHeight = AppDeviceUtils.dpToPxWithContext(getContext(), 25);
        tooltipRadius = AppDeviceUtils.dpToPxWithContext(getContext(), 3);
        tooltipArrowSize = AppDeviceUtils.dpToPxWithContext(getContext(), 7);
    }

    /**
     * 画点
     *
     * @param canvas the canvas
     */
    private void drawPoints(Canvas canvas) {
        if(points == null){
            return;
        }

        int count = points.size();
        for (int i = 0; i < count; i++) {
            MsgFlowReportPoint point = points.get(i);
            if(point.isValid()){
                // 白色底圆
                pointPaint.setColor(Color.WHITE);
                // The white base is fully opaque, so a translucent coloured circle drawn on it
                // does not let the grid or curve show through.
                pointPaint.setAlpha(255);
                canvas.drawCircle(point.x, getDrawY(point, 0), pointRadius, pointPaint);

                // 线条颜色的圆
                pointPaint.setColor(lineColor);
                int radius = pointRadius;
                pointPaint.setAlpha((int) (255 * alphaFactor));
                canvas.drawCircle(point.x, getDrawY(point, 0), radius, pointPaint);

                // 未标记的点画白色内圆,标记点画提示框
                if (!point.isFlagged()) {
                    pointPaint.setColor(Color.WHITE);
                    canvas.drawCircle(point.x, getDrawY(point, 0), pointInnerRadius, pointPaint);
                } else {
                    drawTooltip(canvas, point);
                }
            }
        }
    }
}
