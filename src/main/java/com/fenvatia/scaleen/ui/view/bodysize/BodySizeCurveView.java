/*
 * Draws one column of a body-size chart, holding a single measurement point between its
 * neighbours. Each onDraw passes the view height to the BodySizeDataHelper, which maps values to
 * pixel Y. It then draws the connecting segments, the value bubble, the dot and the date label, in
 * that order. The adapter-facing setters (highlight, tips, weight text) only change flags and
 * request a redraw. startHighlightAnimation drives animScale so that the dot pulses while the item
 * is highlighted.
 */
package com.fenvatia.scaleen.ui.view.bodysize;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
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
import android.util.SparseArray;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.TextMeasureUtils;
import com.fenvatia.scaleen.logic.bean.bodysize.BaseReportPoint;
import com.fenvatia.scaleen.logic.helper.BodySizeDataHelper;
import com.fenvatia.scaleen.ui.view.main.AbstractCurveView;

/**
 * 体脂秤体型数据显示
 */
public class BodySizeCurveView extends AbstractCurveView {
    private final String tag = "BodySizeCurveView";
    private Paint             dateTextPaint          = null;
    /**
     * Multiplier shared by setMaxY and valueToY when turning a value into a fraction of maxValue.
     */
    private float scale = 2.0F;
    private float         maxValue               = 300f;
    private String            dateString;
    private Paint             highlightPaint;
    private Paint             lineBgPaint;
    private Paint             curvePaint;
    private int               strokeWidth;
    private Paint             dotPaint;
    private Paint             tipsTextPaint;
    private int               dotRadius;
    private float             whiteDotRadius;
    private int               highlightRadius;
    private int               outerDotRadius;
    private Paint             gridPaint;
    private Paint             tipsPaint;
    private float             maxY                   = 0;
    private int               gridLineWidth          = AppDeviceUtils.dpToPx(0.5f);
    private boolean           highlighted            = false;
    private float             tipsPadding            = AppDeviceUtils.dpToPxWithContext(getContext(), 4);
    private float             textGap                = AppDeviceUtils.dpToPxWithContext(getContext(), 10);
    /**
     * 76 out of 255, roughly 30 % opacity, applied to highlightPaint.
     */
    private int        baseAlpha          = 76;
    private int            highlightAlpha     = 76;
    private Paint             dashPaint;
    private Path              curvePath;
    private Path              dashPath;
    private Path              gridPath;
    private BodySizeDataHelper dataHelper;
    private Paint             fillPaint;
    /**
     * Window of points: index 1 is this column's point, and indices 0 and 2 are the neighbours its
     * segments run to. BaseReportPoint is used as a PointF, with x already in pixels and y as a
     * raw value.
     */
    private BaseReportPoint[] reportPoints;
    private String            valueText;
    private ValueAnimator     animator;
    private float             tipsGap                = AppDeviceUtils.dpToPx(3);
    private float             tipsWidth              = AppDeviceUtils.dpToPx(46);
    private float             tipsHeight             = AppDeviceUtils.dpToPx(30);
    private float             cornerRadius           = AppDeviceUtils.dpToPx(3);
    private float             arrowHeight            = AppDeviceUtils.dpToPx(8);
    private RectF             tipsRect;
    private boolean           showTips               = false;
    private boolean           weightTextVisible      = true;
    /**
     * Current radius multiplier of the highlighted dot, set by the animator (1 to 1.5 and back to
     * 1).
     */
    private float             animScale              = 1f;
    /**
     * At 1 this gives alpha 255, so the dash, curve and dot paints start fully opaque.
     */
    private float             alphaFactor            = 1f;
    private SparseArray<PointF> pointCache;
    private final int         tipsTextSize           = AppDeviceUtils.spToPx(12);
    private Context appContext;


    public BodySizeCurveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        appContext = context;
        // Must run here because onDraw and every draw helper use the paints and paths it creates.
        initPaints();
    }

    private float valueToY(float value) {
        return chartHeight - value * scale / maxValue * chartHeight;
    }

    private void drawFocusDot(Canvas canvas) {
        if (reportPoints == null || reportPoints.length <= 1) {
            return;
        }
        drawPointDots(reportPoints[1], canvas);
    }

    private void drawTipsForPoint(Canvas canvas) {
        if (reportPoints == null || reportPoints.length <= 1 || reportPoints[1] == null) {
            return;
        }
        drawTipBubble(canvas, reportPoints[1]);
    }

    private void initPaints() {
        strokeWidth = AppDeviceUtils.dpToPxWithContext(getContext(), 1);
        // Height of the strip under the chart where drawDateText centres the date.
        dateAreaHeight = AppDeviceUtils.dpToPxWithContext(getContext(), 20);

        highlightPaint = new Paint();
        highlightPaint.setDither(true);
        highlightPaint.setAntiAlias(true);
        highlightPaint.setStrokeWidth(strokeWidth);
        highlightPaint.setColor(getResources().getColor(R.color.report_curve_report_high_light));
        highlightPaint.setStyle(Paint.Style.FILL);
        highlightPaint.setStrokeCap(Paint.Cap.ROUND);
        highlightPaint.setAlpha(highlightAlpha);

        lineBgPaint = new Paint();
        lineBgPaint.setDither(true);
        lineBgPaint.setAntiAlias(true);
        lineBgPaint.setStrokeWidth(0);
        lineBgPaint.setColor(getContext().getResources().getColor(R.color.report_curve_line_bg));
        lineBgPaint.setStyle(Paint.Style.FILL);
        lineBgPaint.setStrokeCap(Paint.Cap.ROUND);

        dashPaint = new Paint();
        dashPaint.setDither(true);
        dashPaint.setAntiAlias(true);
        dashPaint.setStrokeWidth(strokeWidth);
        dashPaint.setColor(Color.WHITE);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeCap(Paint.Cap.ROUND);
        // Dash pattern of 1 dp drawn followed by 3 dp of gap.
        dashPaint.setPathEffect(new DashPathEffect(new float[]{AppDeviceUtils.dpToPxWithContext(getContext(), 1), AppDeviceUtils.dpToPxWithContext(getContext(), 3)}, 0));
        dashPaint.setAlpha((int) (alphaFactor * 255));

        curvePaint = new Paint();
        curvePaint.setDither(true);
        curvePaint.setAntiAlias(true);
        curvePaint.setStrokeWidth(strokeWidth);
        // Uses the same colour as the bubble background, so segments, dot and bubble match.
        curvePaint.setColor(getResources().getColor(R.color.body_size_cure_tips_bg));
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setStrokeCap(Paint.Cap.ROUND);
        curvePaint.setPathEffect(new PathEffect());
        curvePaint.setAlpha((int) (alphaFactor * 255));

        gridPaint = new Paint();
        gridPaint.setDither(true);
        gridPaint.setAntiAlias(true);
        gridPaint.setStrokeWidth(gridLineWidth);
        gridPaint.setColor(getResources().getColor(R.color.gray_text_80));

        dateTextPaint = new Paint();
        dateTextPaint.setAntiAlias(true);
        dateTextPaint.setDither(true);
        dateTextPaint.setTextSize(AppDeviceUtils.spToPxWithContext(getContext(), 12));

        tipsTextPaint = new Paint();
        tipsTextPaint.setAntiAlias(true);
        tipsTextPaint.setDither(true);
        tipsTextPaint.setTextSize(AppDeviceUtils.spToPxWithContext(getContext(), 12));

        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setDither(true);
        dotPaint.setColor(Color.WHITE);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setAlpha((int) (alphaFactor * 255));

        tipsPaint = new Paint();
        tipsPaint.setDither(true);
        tipsPaint.setAntiAlias(true);
        tipsPaint.setColor(getResources().getColor(R.color.body_size_cure_tips_bg));
        tipsPaint.setStyle(Paint.Style.FILL);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);
        fillPaint.setStyle(Paint.Style.FILL);

        curvePath = new Path();
        dashPath = new Path();
        gridPath = new Path();

        dotRadius = AppDeviceUtils.dpToPx(2);
        whiteDotRadius = AppDeviceUtils.dpToPx(1.8f);
        highlightRadius = AppDeviceUtils.dpToPx(3);
        outerDotRadius = AppDeviceUtils.dpToPx(4);

        tipsRect = new RectF();
    }

    public String getDateString() {
        return dateString;
    }

    public boolean getIsHighLight() {
        return highlighted;
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();

        if (dataHelper != null) {
            // Refreshed on every draw so that toPixelY maps values against the current height.
            dataHelper.setViewHeight(getHeight());
        }

        dashPath.reset();
        gridPath.reset();
        curvePath.reset();

        // Order matters: segments first, then bubble, then the dot, so the dot sits on top of the
        // lines meeting at it.
        drawTipLines(canvas);
        drawTipsForPoint(canvas);
        drawFocusDot(canvas);

        drawDateText(canvas, width);
    }

    public void setBodySizeDataHelper(BodySizeDataHelper dataHelper) {
        this.dataHelper = dataHelper;
        if (this.dataHelper != null) {
            // Passes the vertical room the bubble takes above a point (3 + 30 + 8 = 41 dp) to the
            // helper as its top offset.
            this.dataHelper.setTopOffset(tipsGap + tipsHeight + arrowHeight);
        }
    }

    public void setBrokenLinePoints(BaseReportPoint[] points) {
        this.reportPoints = points;
    }

    public void setDateString(String dateString) {
        this.dateString = dateString;
    }

    public void setIsHighLight(boolean isHighLight) {
        highlighted = isHighLight;
        // ValueAnimator.end jumps to the final value 1, so the update listener resets animScale
        // and the dot returns to normal size.
        if (!isHighLight && animator != null) {
            animator.end();
        }
        postInvalidate();
    }

    public void setMaxY(float per) {
        // Example: chartHeight 300, per 60, scale 2, maxValue 300 gives 60 × 2 / 300 = 0.4 of the
        // height, so maxY = 300 − 120 = 180.
        maxY = chartHeight - per * scale / maxValue * chartHeight;
    }

    public void setShowTips(boolean isShowTips) {
        showTips = isShowTips;
    }

    public void setShowWeightText(boolean showWeightText) {
        weightTextVisible = showWeightText;
    }

    private void drawTipLines(Canvas canvas) {
        if (reportPoints == null || reportPoints.length <= 1) {
            return;
        }
        // Draws the half-segments toward the previous and next columns. Together, adjacent views
        // join into one continuous curve through their shared neighbour points.
        BaseReportPoint startPoint = reportPoints[0];
        BaseReportPoint middlePoint = reportPoints[1];
        BaseReportPoint endPoint = reportPoints[2];

        // A null neighbour, as at the first or last column, simply leaves that side without a
        // line.
        if (startPoint != null && middlePoint != null) {
            canvas.drawPath(createLinePath(startPoint, middlePoint), curvePaint);
        }

        if (middlePoint != null && endPoint != null) {
            canvas.drawPath(createLinePath(middlePoint, endPoint), curvePaint);
        }
    }

    /**
     * 数值转换成Y轴坐标.
     */
    @Override
    protected float toPixelY(float value) {
        // Without a helper every value maps to Y 0, the top edge of the view.
        if (dataHelper != null) {
            return dataHelper.getPixelY(value);
        }
        return 0;
    }

    private float percentToY(float per, float height) {
        return chartHeight - (float) (per * 0.01 * height);
    }

    /**
     * 获取体重文字是否可视.
     */
    public boolean isWeightTextVisible() {
        return weightTextVisible;
    }

    public void invalidateTips() {
        if (reportPoints == null || reportPoints.length <= 1 || tipsRect == null) {
            return;
        }
        // Repaints only the bubble rectangle plus half the arrow below it, using the rectangle
        // computed in the last drawTipBubble.
        postInvalidate((int)tipsRect.left, (int)tipsRect.top, (int)tipsRect.right, (int)(tipsRect.bottom + arrowHeight/2));
    }

    /**
     * 绘制数据点的点.
     *
     * @param point 数据点.
     * @param canvas 画布.
     */
    private void drawPointDots(BaseReportPoint point, Canvas canvas) {
        if (point == null) {
            return;
        }
        float y = toPixelY(point.y);
        // Colour is set again on each call because the white centre drawn below leaves dotPaint
        // white.
        dotPaint.setColor(getContext().getResources().getColor(R.color.body_size_cure_tips_bg));
        dotPaint.setAlpha(255);
        // Outer ring: a fully opaque 4 dp disc in the bubble colour.
        canvas.drawCircle(point.x, y, outerDotRadius, dotPaint);
        float radius = dotRadius;
        dotPaint.setAlpha((int) (alphaFactor * 255));

        // When highlighted, the inner disc grows to 3 dp × animScale (up to 4.5 dp) at full
        // opacity and covers the outer ring. Otherwise it is a 2 dp disc topped by a 1.8 dp white
        // centre.
        if (highlighted) {
            radius = highlightRadius * animScale;
            dotPaint.setAlpha(255);
        }

        canvas.drawCircle(point.x, y, radius, dotPaint);

        if (!highlighted) {
            dotPaint.setColor(getContext().getResources().getColor(R.color.white));
            canvas.drawCircle(point.x, y, whiteDotRadius, dotPaint);
        }
    }

    public boolean isShowTips() {
        return showTips;
    }

    private void drawDateText(Canvas canvas, int width) {
        // Centres the date horizontally: width 100 and text width 40 give x = 30. Vertically it
        // sits in the middle of the date strip below chartHeight.
        float dateX = width / 2 - TextMeasureUtils.measureTextWidth(dateString, dateTextPaint) / 2.0F;
        float dateY = chartHeight + dateAreaHeight / 2 + TextMeasureUtils.getFontHeight(dateTextPaint) / 2.0F;

        // Highlighted columns show the date in dark text and the others in gray, so the selected
        // column stands out.
        if (highlighted) {
            dateTextPaint.setColor(getResources().getColor(R.color.black_dark));
        } else {
            dateTextPaint.setColor(getContext().getResources().getColor(R.color.gray_text));
        }

        if (dateString != null) {
            canvas.drawText(dateString, dateX, dateY, dateTextPaint);
        }
    }

    private void drawBaseline(Canvas canvas) {
        canvas.drawRect(0, chartHeight - gridLineWidth, getWidth(), chartHeight, gridPaint);
    }

    /**
     * 绘制提示气泡的方法.
     *
     * @param canvas
     *            画布
     * @param point
     *            数据点
     */
    private void drawTipBubble(Canvas canvas, BaseReportPoint point) {
            // The bubble is centred horizontally and stacked above the point. With point Y 200 px
            // at 1 px per dp: top = 200 − 3 − 30 − 6 = 161 and bottom = 200 − 3 − 8 = 189. That
            // gives a 28 px tall box.
            tipsRect.left = (getWidth() - tipsWidth) / 2;
            tipsRect.top = toPixelY(point.y) - tipsGap - tipsHeight - AppDeviceUtils.dpToPx(6);
            tipsRect.right = tipsRect.left + tipsWidth;
            tipsRect.bottom = toPixelY(point.y) - tipsGap - arrowHeight;
            String unit = "";
		
        	// The box and arrow are drawn only when tips are shown. Otherwise just the value
        	// appears, in dark gray with no unit, where the bubble would be.
        	if (showTips) {
        		canvas.drawRoundRect(tipsRect, cornerRadius, cornerRadius, tipsPaint);
        		arrowPath.reset();
        		// The arrow base starts 1 dp inside the box bottom so the triangle overlaps it
        		// with no gap. Its tip is at Y − tipsGap − arrowHeight/2 (193 in the example
        		// above).
        		arrowPath.moveTo(getWidth() / 2 - arrowHeight / 2, tipsRect.bottom - AppDeviceUtils.dpToPxWithContext(appContext, 1));
                arrowPath.lineTo(getWidth() / 2, toPixelY(point.y) - tipsGap - arrowHeight / 2);
                arrowPath.lineTo(getWidth() / 2 + arrowHeight / 2, tipsRect.bottom - AppDeviceUtils.dpToPxWithContext(appContext, 1));
                canvas.drawPath(arrowPath, tipsPaint);
                tipsTextPaint.setColor(Color.WHITE);
                tipsTextPaint.setAlpha(255);
                tipsTextPaint.setAntiAlias(true);
                tipsTextPaint.setTextSize(tipsTextSize);
                unit = "cm";
			} else {
				tipsTextPaint.setColor(getResources().getColor(R.color.black_dark_60));
				tipsTextPaint.setTextSize(tipsTextSize);
			}
        	
            if (isWeightTextVisible()) {
            	// For example y 72.5 gives "72.5cm" in the bubble, or "72.5" without it.
            	valueText = String.valueOf(point.y) + unit;
                float textX = getWidth() / 2 - TextMeasureUtils.measureTextWidth(valueText, tipsTextPaint) / 2.0F;
                // Vertically centres the text in the box using dateTextPaint's font height, which
                // matches the tips paint at 12 sp.
                float textY = tipsRect.bottom - tipsHeight / 2 + TextMeasureUtils.getFontHeight(dateTextPaint) / 3.0F;
                canvas.drawText(valueText, textX, textY, tipsTextPaint);
            }
    }

    public void startHighlightAnimation() {
        // Any running pulse is ended first so two animators never drive animScale at once.
        if (animator != null) {
            animator.end();
        }
        if (!highlighted) {
            return;
        }
        if (reportPoints == null || reportPoints.length <= 1 || reportPoints[1] == null) {
            return;
        }
        PointF point = reportPoints[1];
        // The invalidation square matches the largest radius the pulse reaches (3 dp × 1.5), so
        // each frame repaints only the dot's area.
        final float maxRadius = highlightRadius * 1.5f;
        final int left = (int) (point.x - maxRadius);
        final int top = (int) (toPixelY(point.y) - maxRadius);
        final int right = (int) (left + maxRadius * 2);
        final int bottom = (int) (top + maxRadius * 2);
        // Goes from 1 to 1.5 and back to 1 over 300 ms, one grow-and-shrink pulse, finishing at
        // normal size.
        animator = ValueAnimator.ofFloat(1f, 1.5f, 1f);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animScale = (Float) animation.getAnimatedValue();
                postInvalidate(left, top, right, bottom);
            }
        });
        animator.start();
    }

}
