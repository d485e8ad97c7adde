/*
 * Draws one horizontal report chart. For each pair of neighbouring points it strokes a
 * cosine-eased weight curve and fills a cosine-eased fat band down to a baseline, then draws
 * marker circles and a row of date labels below. A caller hands in the data through the setters.
 * On each draw, onDraw sets baselineY, shifts the canvas to the first date key, and runs the
 * curve, circle and label passes in that order. SparseArray keys act as column indexes: labels and
 * synthetic points sit at column centers computed from a column width read from ReportDataManager
 * at construction. Screen y values come from ReportDataManager, and this view hands it its chart
 * height on every draw.
 */
package com.fenvatia.scaleen.ui.view.report;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.TextMeasureUtils;
import com.fenvatia.scaleen.logic.report.bean.UserReportPoint;
import com.fenvatia.scaleen.logic.report.util.ReportDataManager;

import com.fenvatia.utils.log.LogManager;

/**
 * 页面功能描述：报告页面上报告布局的折线曲线展示控件
 */
public class AdjustmentChildView extends View {

    // curve built from the point's y value
    private static final int CURVE_TYPE_WEIGHT = 0;
    // curve built from the point's fat value
    private static final int CURVE_TYPE_FAT = 1;

    private final int baseOffset = 0;
    private int innerRadius;
    private int selectedRadius;
    /**
     * One curve sample per x unit: buildCurvePath divides the horizontal span by this to get its
     * step count, so a 100 px segment becomes 100 short lines.
     */
    private final int stepSize = 1;
    private int itemWidth;
    private Paint bgLinePaint;
    private Paint curvePaint;
    private Paint fillCirclePaint;
    private Paint dashPaint;
    private Paint textPaint = null;
    private Paint circlePaint;
    private SparseArray<String> dateStrings;
    private SparseArray<String> drawPoints;
    /**
     * firstKey and startX are written by translateToFirstKey at the start of each onDraw and read
     * by the later passes, so they hold current values only after that call.
     */
    private int firstKey = 0;
    private int startX = 0;
    /**
     * Gives alpha (int)(0.5 * 255) = 127 for the unselected white circles and for the plain and
     * dashed curve paints.
     */
    private float alphaFactor = 0.5f;
    /**
     * Multiplier on selectedRadius for the selected marker. At 1 the selected white circle is 5
     * dp, larger than the 4 dp theme disc under it.
     */
    private float selectedScale = 1;
    private SparseArray<UserReportPoint> fatPoints;
    private Context context;
    /**
     * Top of the date label strip. onDraw sets it to the view height minus labelHeight, and both
     * the fills and the labels are placed relative to it.
     */
    private int baselineY;
    private SparseArray<UserReportPoint> points;
    private Path linePath;
    private Path scratchPath;
    /**
     * Shared path returned by buildCurvePath. Each call resets it, so a caller has to draw or
     * extend it before the next call.
     */
    private Path curvePath;
    private int lineStrokeWidth;
    private int outerRadius;
    private int labelHeight;
    /**
     * Reused cursors for the draw loops. prevPoint and nextPoint are replaced with new objects on
     * every buildCurvePath call.
     */
    private UserReportPoint previousPoint;
    private UserReportPoint currentPoint;
    private UserReportPoint midPointLeft;
    private UserReportPoint midPointRight;
    private UserReportPoint prevPoint;
    private UserReportPoint nextPoint;

    /**
     * Number of columns. onMeasure makes the view dataSize columns wide, and drawCurve treats key
     * dataSize - 1 as the last column.
     */
    private int dataSize = 0;
    private int visibleCount = 7;
    /**
     * Key of the highlighted column. It is compared against point and label keys, and
     * translateToFirstKey uses it to place startX.
     */
    private int selectedPosition = 0;


    public AdjustmentChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initDimensionsAndPaths();
    }

    /**
     * Builds a polyline between two points whose value follows half a cosine wave. At step i the
     * value is yOffset + amplitude * cos(i * PI / itemCount), so step 0 gives the start value and
     * the last step gives the end value, with a flat slope at both ends. For example, start.y = 60
     * and end.y = 40 give yOffset 50 and amplitude 10, so the middle step lands on 50. The type
     * chooses whether y or the fat value is eased and written into the sample points.
     */
    private Path buildCurvePath(UserReportPoint start,
                                UserReportPoint end,
                                int type) {
        curvePath.reset();
        int itemCount = (int) Math.floor((end.x - start.x) / stepSize);
        float columnWidth = (end.x - start.x) / itemCount;
        float angleScale = (float) (Math.PI / itemCount);

        float amplitude = 0;
        float yOffset = 0;
        switch (type) {
            case CURVE_TYPE_WEIGHT:
                yOffset = (start.y + end.y) / 2;
                amplitude = (start.y - end.y) / 2f;
                break;
            case CURVE_TYPE_FAT:
                yOffset = (start.getFat() + end.getFat()) / 2;
                amplitude = (start.getFat() - end.getFat()) / 2f;
                break;
            default:
                break;
        }

        prevPoint = new UserReportPoint();
        nextPoint = new UserReportPoint();
        int startBound = 0;
        int endBound = itemCount;
        // When the segment starts left of the view origin, the steps before x = itemWidth / 2 are
        // skipped. With start.x = -150, itemWidth 100 and columnWidth 1, startBound is (50 + 150)
        // / 1 = 200, so drawing begins at x = 50.
        if (start.x < 0) {
            startBound = (int) ((itemWidth / 2 - start.x) / columnWidth);
        }
        // When the end lies beyond startX, the loop stops one step past startX, not at itemCount.
        if (end.x > startX) {
            endBound = (int) ((startX - start.x) / columnWidth) + 1;
        }

        // The first sample is placed on the cosine at startBound rather than at start itself, so a
        // clipped segment begins on the curve instead of at the hidden end point.
        prevPoint.x = (start.x + startBound * columnWidth);
        float cosVal = (float) (yOffset + amplitude * Math.cos(startBound * angleScale));
        if (type == CURVE_TYPE_WEIGHT) {
            prevPoint.y = cosVal;
        } else if (type == CURVE_TYPE_FAT) {
            prevPoint.setFat((cosVal));
        }

        // toScreenY turns each eased value into a canvas y, so the path is built directly in
        // screen coordinates.
        curvePath.moveTo(prevPoint.x, toScreenY(prevPoint, type));

        for (int i = startBound + 1; i <= endBound; i++) {
            nextPoint.x = (start.x + i * columnWidth);
            cosVal = (float) (yOffset + amplitude * Math.cos(i * angleScale));
            if (type == CURVE_TYPE_WEIGHT) {
                nextPoint.y = cosVal;
            } else if (type == CURVE_TYPE_FAT) {
                nextPoint.setFat((cosVal));
            }
            if (prevPoint != null) {
                curvePath.lineTo(prevPoint.x, toScreenY(prevPoint, type));
            }
            if (nextPoint != null) {
                curvePath.lineTo(nextPoint.x, toScreenY(nextPoint, type));
            }
            // After this, prevPoint and nextPoint are one object, so in later iterations both
            // lineTo calls go to the newly computed sample.
            prevPoint = nextPoint;
        }

        return curvePath;
    }

    /**
     * Closes a segment's area. From wherever targetPath ends, it drops to baselineY at endPoint.x,
     * runs back along the baseline to startPoint.x, and climbs to startPoint's curve y, so a fill
     * paint covers the region between curve and baseline. targetPath should already hold the curve
     * for the same pair, as buildCurvePath leaves it.
     */
    private void fillBelowSegment(UserReportPoint startPoint, UserReportPoint endPoint, Path targetPath, int type) {
        targetPath.lineTo(endPoint.x, baselineY);
        targetPath.lineTo(startPoint.x, baselineY);
        targetPath.lineTo(startPoint.x, toScreenY(startPoint, type));
    }

    /**
     * Centers each label under its column using x = itemWidth / 2 + (index - firstKey) * itemWidth
     * - textWidth / 2, on a canvas already shifted by firstKey * itemWidth. With itemWidth 100,
     * firstKey 3, index 5 and a 40 px label, x is 230 and the label lands at 530 on the view,
     * centered on column 5 at 550.
     */
    private void drawDateLabels(Canvas canvas) {
        if (dateStrings != null && dateStrings.size() > 0) {
            for (int i = 0; i < dateStrings.size(); i++) {
                String label = dateStrings.valueAt(i);
                int index = dateStrings.keyAt(i);
                if (label != null) {
                    float x = itemWidth / 2 + (index - firstKey) * itemWidth - TextMeasureUtils.measureTextWidth(label, textPaint) / 2.0f;
                    // Places the text in the strip below baselineY: half the strip height down,
                    // plus a third of the font height to bring the text baseline near the strip's
                    // middle.
                    float y = baselineY + labelHeight / 2 + TextMeasureUtils.getFontHeight(textPaint) / 3.0f;
                    // label selected
                    if (index == selectedPosition) {
                        textPaint.setColor(getResources().getColor(R.color.report_curve_report_bg));
                    } else {
                        textPaint.setColor(getContext().getResources().getColor(R.color.gray_text));
                    }
                    canvas.drawText(label, x, y, textPaint);
                }
            }
        }
    }

    /**
     * Walks the points in ascending key order and handles each neighbouring pair: first the weight
     * stroke, then the fat fill. buildCurvePath and fillBelowSegment share curvePath, so each
     * drawPath call has to happen before the next buildCurvePath call.
     */
    private void drawCurve(Canvas canvas) {
        linePath.reset();
        if (points != null && points.size() > 0) {
            for (int i = 0; i < points.size(); i++) {
                currentPoint = points.valueAt(i);
                if (i > 0) {
                    previousPoint = points.valueAt(i - 1);
                    int curKey = points.keyAt(i);
                    int preKey = points.keyAt(i - 1);

                    // Only the segment into key dataSize - 1 can switch to dashPaint. Segments
                    // into earlier points without weight still use curvePaint.
                    if (curKey == dataSize - 1 && !currentPoint.hasWeight()) {
                        // last segment leading to a point without weight is dashed
                        canvas.drawPath(buildCurvePath(previousPoint, currentPoint, CURVE_TYPE_WEIGHT), dashPaint);
                    } else {
                        canvas.drawPath(buildCurvePath(previousPoint, currentPoint, CURVE_TYPE_WEIGHT), curvePaint);
                    }
                    // add bg view
                    if (curKey - preKey < 2) {
                        buildCurvePath(previousPoint, currentPoint, CURVE_TYPE_FAT);
                        fillBelowSegment(previousPoint, currentPoint, curvePath, CURVE_TYPE_FAT);
                        canvas.drawPath(curvePath, bgLinePaint);
                    } else if (curKey - preKey > 2) {
                        // must add two point
                        midPointLeft = new UserReportPoint((preKey + 1 - firstKey) * itemWidth + itemWidth / 2, 0);
                        buildCurvePath(previousPoint, midPointLeft, CURVE_TYPE_FAT);
                        fillBelowSegment(previousPoint, midPointLeft, curvePath, CURVE_TYPE_FAT);
                        canvas.drawPath(curvePath, bgLinePaint);

                        midPointRight = new UserReportPoint((curKey - 1 - firstKey) * itemWidth + itemWidth / 2, 0);
                        buildCurvePath(midPointLeft, midPointRight, CURVE_TYPE_FAT);
                        fillBelowSegment(midPointLeft, midPointRight, curvePath, CURVE_TYPE_FAT);
                        canvas.drawPath(curvePath, bgLinePaint);

                        buildCurvePath(midPointRight, currentPoint, CURVE_TYPE_FAT);
                        fillBelowSegment(midPointRight, currentPoint, curvePath, CURVE_TYPE_FAT);
                        canvas.drawPath(curvePath, bgLinePaint);

                        LogManager.getInstance().error("gg","preKey - "+ preKey +", pointleft key - "+ (preKey + 1)+", pointright key - "+(curKey - 1)
                                +", currentkey - "+ curKey);

                    } else {
                        // must add one point
                        midPointLeft = new UserReportPoint((preKey + 1 - firstKey) * itemWidth + itemWidth / 2, 0);
                        buildCurvePath(previousPoint, midPointLeft, CURVE_TYPE_FAT);
                        fillBelowSegment(previousPoint, midPointLeft, curvePath, CURVE_TYPE_FAT);
                        canvas.drawPath(curvePath, bgLinePaint);

                        buildCurvePath(midPointLeft, currentPoint, CURVE_TYPE_FAT);
                        fillBelowSegment(midPointLeft, currentPoint, curvePath, CURVE_TYPE_FAT);
                        canvas.drawPath(curvePath, bgLinePaint);
                    }
                }
            }
        }
    }

    /**
     * Draws markers only for points that have a weight. An unselected marker is a theme disc of
     * outerRadius, a half-transparent white disc of the same size on top, and a theme dot of
     * innerRadius in the middle. The selected marker instead gets an opaque white disc of
     * selectedRadius * selectedScale over the theme disc, and no center dot.
     */
    private void drawPointCircles(Canvas canvas) {
        if (points != null && points.size() > 0) {
            for (int i = 0; i < points.size(); i++) {
                currentPoint = points.valueAt(i);
                int currentKey = points.keyAt(i);
                float radius = outerRadius;
                if (currentPoint.hasWeight()) {
                    circlePaint.setColor(getContext().getResources().getColor(R.color.report_curve_report_bg));// theme color
                    circlePaint.setAlpha(255);
                    canvas.drawCircle(currentPoint.x, toScreenY(currentPoint, CURVE_TYPE_WEIGHT), radius, circlePaint);

                    circlePaint.setColor(Color.WHITE);
                    radius = outerRadius;
                    circlePaint.setAlpha((int) (alphaFactor * 255));
                    if (currentKey == selectedPosition) {
                        radius = (selectedRadius * selectedScale);
                        circlePaint.setAlpha(255);
                    }
                    canvas.drawCircle(currentPoint.x, toScreenY(currentPoint, CURVE_TYPE_WEIGHT), radius, circlePaint);

                    // theme color
                    if (currentKey != selectedPosition) {
                        // setColor also replaces the alpha with the color's own, so the half alpha
                        // set for the white disc does not carry over to this dot.
                        circlePaint.setColor(getContext().getResources().getColor(R.color.report_curve_report_bg));
                        canvas.drawCircle(currentPoint.x, toScreenY(currentPoint, CURVE_TYPE_WEIGHT), innerRadius, circlePaint);
                    }
                }
            }
        }
    }

    /**
     * Resolves a measure spec: AT_MOST caps the default by the offered size, EXACTLY takes the
     * offered size, and UNSPECIFIED takes the default. For example, AT_MOST 800 with a default of
     * 1000 gives 800.
     */
    private int resolveMeasuredSize(int spec, int defaultSize) {
        int specSize = MeasureSpec.getSize(spec);
        int result = specSize;
        switch (MeasureSpec.getMode(spec)) {
            case MeasureSpec.AT_MOST:
                result = Math.min(defaultSize, specSize);
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                result = defaultSize;
                break;
        }
        return result;
    }

    /**
     * Turns a model value into a canvas y through ReportDataManager. Fat curves pass the fat value
     * and hasMuscle to getWeightY, and weight curves pass y to getMuscleY.
     */
    private float toScreenY(UserReportPoint point, int type) {
        return type == CURVE_TYPE_FAT
                ? ReportDataManager.getInstance(getContext()).getWeightY(point.getFat(), point.hasMuscle())
                : ReportDataManager.getInstance(context).getMuscleY(point.y);
    }

    /**
     * Sizes are converted from dp once, at construction. lineStrokeWidth has to be set before
     * initPaints, which reads it for the stroke paints. innerRadius comes out as 2 dp against a 4
     * dp outerRadius.
     */
    private void initDimensionsAndPaths() {
        lineStrokeWidth = AppDeviceUtils.dpToPxWithContext(getContext(), 1.5f);
        outerRadius = AppDeviceUtils.dpToPxWithContext(getContext(), 4);
        innerRadius = outerRadius / 2;
        selectedRadius = AppDeviceUtils.dpToPxWithContext(getContext(), 5);
        labelHeight = AppDeviceUtils.dpToPxWithContext(getContext(), 30);
        initPaints();
        // The value from getColumnWidth() is used as the column width for every x position in this
        // view.
        itemWidth = ReportDataManager.getInstance(getContext()).getColumnWidth();
        linePath = new Path();
        scratchPath = new Path();
        curvePath = new Path();
    }

    private void initPaints() {
        curvePaint = new Paint();
        curvePaint.setDither(true);
        curvePaint.setAntiAlias(true);
        curvePaint.setStrokeWidth(lineStrokeWidth);
        curvePaint.setColor(Color.WHITE);
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setStrokeCap(Paint.Cap.ROUND);
        curvePaint.setPathEffect(new PathEffect());
        curvePaint.setAlpha((int) (alphaFactor * 255));

        fillCirclePaint = new Paint();
        fillCirclePaint.setAntiAlias(true);
        fillCirclePaint.setDither(true);
        fillCirclePaint.setStyle(Paint.Style.FILL);
        fillCirclePaint.setColor(Color.WHITE);

        dashPaint = new Paint();
        dashPaint.setDither(true);
        dashPaint.setAntiAlias(true);
        dashPaint.setStrokeWidth(lineStrokeWidth);
        dashPaint.setColor(Color.WHITE);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeCap(Paint.Cap.ROUND);
        // Dashes of 1 dp separated by gaps of 3 dp, starting at phase 0.
        dashPaint.setPathEffect(new DashPathEffect(new float[]{AppDeviceUtils.dpToPxWithContext(getContext(), 1), AppDeviceUtils.dpToPxWithContext(getContext(), 3)}, 0));
        dashPaint.setAlpha((int) (alphaFactor * 255));

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setTextSize(AppDeviceUtils.spToPxWithContext(getContext(), 11));

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setDither(true);
        circlePaint.setColor(Color.WHITE);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setAlpha((int) (alphaFactor * 255));

        bgLinePaint = new Paint();
        bgLinePaint.setDither(true);
        bgLinePaint.setAntiAlias(true);
        bgLinePaint.setStrokeWidth(0);
        bgLinePaint.setColor(getContext().getResources().getColor(R.color.report_curve_line_bg));
        bgLinePaint.setStyle(Paint.Style.FILL);
        bgLinePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    private int measureWidth(int measureSpec) {
        return resolveMeasuredSize(measureSpec, 1000);
    }

    private int measureHeight(int measureSpec) {
        return resolveMeasuredSize(measureSpec, 9000);
    }

    /**
     * Records the lowest label key as firstKey, sets startX, and shifts the canvas right by that
     * many columns. With itemWidth 100, a first key of 3 and selectedPosition 5, startX = 50 + (5
     * - 3) * 2 * 100 = 450 and the canvas moves 300 px. With no labels, firstKey and startX keep
     * their previous values and the canvas is not shifted.
     */
    private void translateToFirstKey(Canvas canvas) {

        if (dateStrings != null && dateStrings.size() > 0) {
            int firstIndex = dateStrings.keyAt(0);
            firstKey = firstIndex;
            startX = itemWidth / 2 + (selectedPosition - firstIndex) * 2 * itemWidth;
            canvas.translate(firstIndex * itemWidth, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The chart height handed to ReportDataManager is the height minus 30 dp, the same value
        // as baselineY, since labelHeight is also 30 dp. Both are recomputed on every draw.
        baselineY = getHeight() - labelHeight;
        ReportDataManager.getInstance(context).setChartHeight(getHeight() - AppDeviceUtils.dpToPxWithContext(getContext(), 30));
        linePath.reset();
        scratchPath.reset();
        // This has to run before the passes below, because it sets firstKey and startX, which
        // buildCurvePath and drawDateLabels read.
        translateToFirstKey(canvas);
        drawCurve(canvas);
        drawPointCircles(canvas);
        drawDateLabels(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is one column per data entry. For example, 30 entries at 100 px give 3000 px.
        setMeasuredDimension(dataSize * itemWidth, heightMeasureSpec);
    }

    /**
     * Each setter only stores the value or reference. None of them requests a new layout or a
     * redraw.
     */
    public void setDataSize(int size) {
        this.dataSize = size;
    }

    public void setDateStrings(SparseArray<String> dateStrings) {
        this.dateStrings = dateStrings;
    }

    public void setDrawPoints(SparseArray<String> mDrawPoints) {
        this.drawPoints = mDrawPoints;
    }

    public void setFatPoints(SparseArray<UserReportPoint> mFatPoints) {
        this.fatPoints = mFatPoints;
    }

    public void setPoints(SparseArray<UserReportPoint> mPoints) {
        this.points = mPoints;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
