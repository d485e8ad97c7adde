/*
 * Draws a small trend chart. Values are scaled between a given max and min into a fixed-height
 * band and joined by a smooth curve, with a translucent fill under it, a dot on every point,
 * fading vertical lines under the inner points and text over the max and min points. Data arrives
 * as one ValueBean through setValueBeanList. onDraw draws nothing without a bean, and otherwise
 * always draws the bottom labels and then either a no-data message with an icon or the curve. The
 * drawing code uses only the view's width and height; the band and fill depths are fixed dp
 * offsets from the top.
 */
package com.fenvatia.scaleen.ui.scale.view;

import androidx.annotation.Nullable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.fenvatia.scale.lib.util.TypefaceLoader;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;

import java.util.Arrays;

public class ScaleHomeReportCurve extends View {

    private Paint curvePaint;
    private Paint fillPaint;
    private Paint dotCenterPaint;
    private Paint dotPaint;
    private Paint labelPaint;
    private Paint gradientPaint;
    private Paint bottomLabelPaint;
    private Paint emptyPaint;
    private Path fillPath = null;
    private Path curvePath;
    /**
     * The same colour runs from a low alpha down to fully transparent, used by the lines under the
     * points so they fade toward fillBottom.
     */
    private final int startColor = Color.parseColor("#1AF84417");
    private final int endColor = Color.parseColor("#00F84417");
    private final int[] gradientColors = new int[2];
    /**
     * The curve band runs from topPadding (22dp) down to baseline (112dp). The fill and gradient
     * lines reach fillBottom, 140dp from the top of the view whatever its height, and points keep
     * 32dp from each side.
     */
    private final float curveHeight = AppDeviceUtils.dpToPxFromApp(90.0F);
    private final float topPadding = AppDeviceUtils.dpToPxFromApp(22.0F);
    private final float baseline = topPadding + curveHeight;
    private final float fillBottom = AppDeviceUtils.dpToPxFromApp(140.0F);
    private final float leftMargin = AppDeviceUtils.dpToPxFromApp(32.0F);
    private final float rightMargin = AppDeviceUtils.dpToPxFromApp(32.0F);
    private ValueBean valueBean;

    public ScaleHomeReportCurve(Context context) {
        this(context, null);
    }

    public ScaleHomeReportCurve(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleHomeReportCurve(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        initPaints();
    }

    private void initPaints() {
        curvePaint = new Paint();
        curvePaint.setAntiAlias(true);
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setStrokeCap(Paint.Cap.ROUND);
        curvePaint.setColor(getResources().getColor(R.color.scale_report_line_color));
        curvePaint.setStrokeWidth(AppDeviceUtils.dpToPxFromApp(2.0F));

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.parseColor("#0AFF4F23"));
        fillPaint.setMaskFilter(null);

        dotCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotCenterPaint.setAntiAlias(true);
        dotCenterPaint.setColor(Color.WHITE);

        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setAntiAlias(true);
        dotPaint.setColor(getResources().getColor(R.color.scale_report_line_color));

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(getResources().getColor(R.color.app_text_black_40));
        labelPaint.setTextSize(AppDeviceUtils.spToPx(12.0F));
        labelPaint.setTypeface(TypefaceLoader.getDefaultTypeface(getContext()));

        gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gradientPaint.setAntiAlias(true);
        gradientPaint.setStyle(Paint.Style.STROKE);
        gradientPaint.setColor(getResources().getColor(R.color.app_text_black_40));
        gradientPaint.setStrokeWidth(AppDeviceUtils.spToPx(1.0F));

        bottomLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bottomLabelPaint.setAntiAlias(true);
        bottomLabelPaint.setColor(getResources().getColor(R.color.app_text_black_40));
        bottomLabelPaint.setTextSize(AppDeviceUtils.spToPx(11.0F));

        emptyPaint = new Paint();
        emptyPaint.setColor(getResources().getColor(R.color.app_text_black_40));
        emptyPaint.setTextSize(AppDeviceUtils.spToPx(13.0F));
        emptyPaint.setTypeface(TypefaceLoader.getDefaultTypeface(getContext()));
        emptyPaint.setAntiAlias(true);

        curvePath = new Path();
        fillPath = new Path();

        gradientColors[0] = startColor;
        gradientColors[1] = endColor;
    }

    /**
     * Does not check valueBean for null; it relies on onDraw having returned early when the bean
     * is null. Labels use the same x positions as the points, so they line up under the points
     * when the counts match.
     */
    private void drawBottomLabels(Canvas canvas) {
        if (valueBean.getShowBottom() == null) {
            return;
        }
        String[] bottomText = valueBean.getShowBottom();
        float y = getMeasuredHeight() - AppDeviceUtils.dpToPxFromApp(2.0F);
        for (int i = 0; i < bottomText.length; i++) {
            float pointX = getPointX(bottomText.length, i);
            String text = bottomText[i];
            Rect rect = new Rect();
            bottomLabelPaint.getTextBounds(text, 0, text.length(), rect);
            canvas.drawText(text, pointX - rect.width() / 2, y, bottomLabelPaint);
        }
    }

    /**
     * showValues needs an entry for every value. With more than one point, maxAndMinIndexes must
     * hold the max index then the min index into values, because the code uses them as given and
     * does not search for them.
     */
    private void drawCurve(Canvas canvas) {
        if (valueBean == null||valueBean.getValues() == null||valueBean.getShowValues() == null) {
            return;
        }
        curvePath.reset();
        fillPath.reset();
        float[] points = valueBean.getValues();
        String[] showValues = valueBean.getShowValues();
        int pointCount = points.length;
        float curveWidth = getCurveWidth();
        float maxValue;
        float minValue;
        if (pointCount > 1) {
            int[] indexes = valueBean.getMaxAndMinIndexes();
            int maxIndex = indexes[0];
            int minIndex = indexes[1];
            maxValue = points[maxIndex];
            minValue = points[minIndex];
            float firstValue = points[0];
            float oldX = leftMargin;
            float oldY = getPointY(firstValue, maxValue, minValue);
            float firstX = 0;
            // Points are spread evenly across the width inside the margins. For example, a curve
            // width of 240px with 5 points puts them 60px apart.
            float pointSpacing = curveWidth / (pointCount - 1);
            for (int i = 0; i < pointCount; i++) {
                float value = points[i];
                float x = leftMargin + pointSpacing * i;
                float y = getPointY(value, maxValue, minValue);
                String showText = showValues[i];
                if (i == 0) {
                    curvePath.moveTo(x, y);
                    fillPath.moveTo(x, y);
                    firstX = x;
                } else {
                    // Both control points sit at the horizontal midpoint, the first at the
                    // previous y and the second at the new y. This gives each span an S shape that
                    // is flat at both points, and the curve never goes above or below the two
                    // points it joins.
                    float controlX = oldX + (x - oldX) / 2;
                    float controlY1 = oldY;
                    float controlX2 = controlX;
                    float controlY2 = y;
                    curvePath.cubicTo(controlX, controlY1, controlX2, controlY2, x, y);
                    fillPath.cubicTo(controlX, controlY1, controlX2, controlY2, x, y);
                }
                // Only after the last point does the fill path drop to fillBottom and run back
                // under the first point, so the fill always ends up closed below the curve.
                if (i == pointCount - 1) {
                    // close the fill area down to the bottom edge
                    fillPath.lineTo(x, fillBottom);
                    fillPath.lineTo(firstX, fillBottom);
                    fillPath.close();
                }
                // Labels are painted during this first pass, before the paths, so the curve and
                // fill are drawn over them. If the max and min indexes are equal, only one label
                // appears.
                if (i == maxIndex || i == minIndex) {
                    drawLabel(canvas, showText, x, y);
                }
                oldX = x;
                oldY = y;
            }
            canvas.drawPath(curvePath, curvePaint);

            // The fill is drawn after the stroke but is translucent, so the curve still shows
            // through it.
            canvas.drawPath(fillPath, fillPaint);

            // This second pass recomputes the same coordinates so the dots land on top of the
            // curve and fill. Only inner points get a gradient line; the two end points get only a
            // dot.
            for (int i = 0; i < pointCount; i++) {
                float value = points[i];
                float x = leftMargin + pointSpacing * i;
                float y = getPointY(value, maxValue, minValue);
                if (i > 0 && i < pointCount - 1) {
                    drawGradientLine(canvas, x, y);
                }
                drawDot(canvas, x, y);
            }

        } else if (pointCount == 1) {
            // A single point has no range to scale against, so it is centred both across the width
            // and within the band.
            float x = getPointX(1, 0);
            float y = topPadding + curveHeight / 2;
            drawLabel(canvas, showValues[0], x, y);
            drawGradientLine(canvas, x, y);
            drawDot(canvas, x, y);
        }
    }

    private void drawLabel(Canvas canvas, String showText, float x, float y) {
        Rect rect = new Rect();
        labelPaint.getTextBounds(showText, 0, showText.length(), rect);
        // The text is centred on the point, with its baseline 8dp above it.
        canvas.drawText(showText, x - rect.width() / 2, y - AppDeviceUtils.dpToPxFromApp(8.0F), labelPaint);
    }

    /**
     * A 4dp dot in the line colour with a 2dp white centre, which makes it look like a ring.
     */
    private void drawDot(Canvas canvas, float x, float y) {
        canvas.drawCircle(x, y, AppDeviceUtils.dpToPxFromApp(4.0F), dotPaint);
        canvas.drawCircle(x, y, AppDeviceUtils.dpToPxFromApp(2.0F), dotCenterPaint);
    }

    private void drawGradientLine(Canvas canvas, float x, float y) {
        float x2 = x + 1;
        float endY = fillBottom;
        // A new shader is built for each line because the gradient must run from this point's y
        // down to fillBottom. The end x is 1px to the right of x, so the line is almost vertical.
        LinearGradient gradient = new LinearGradient(x, y, x2, endY, gradientColors, null, Shader.TileMode.CLAMP);
        gradientPaint.setShader(gradient);
        canvas.drawLine(x, y, x2, endY, gradientPaint);
    }

    public float getCurveWidth() {
        // Uses the measured width, so the result is only meaningful after layout; it turns
        // negative if the view is narrower than the two margins.
        return getMeasuredWidth() - leftMargin - rightMargin;
    }

    /**
     * Example: 5 points over a 240px curve width put index 2 at leftMargin + 120. A single point
     * is centred instead, which also avoids dividing by zero.
     */
    private float getPointX(int size, int index) {
        if (size == 1) {
            return leftMargin + getCurveWidth() / 2;
        }
        return leftMargin + getCurveWidth() / (size - 1) * index;
    }

    /**
     * The max value maps to topPadding and the min value to baseline, linearly. For example, min
     * 60 and max 70 put the value 65 at baseline - 0.5 * curveHeight, the middle of the band.
     * Equal max and min also go to the middle, which avoids dividing by zero.
     */
    private float getPointY(float value, float maxValue, float minValue) {
        if (maxValue == minValue) {
            return topPadding + curveHeight / 2;
        }
        return baseline - (value - minValue) / (maxValue - minValue) * curveHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (valueBean == null) {
            return;
        }
        drawBottomLabels(canvas);
        // A bean whose values are null or empty shows the no-data message, but its bottom labels
        // have already been drawn.
        if (valueBean==null || valueBean.getValues() == null || valueBean.getValues().length == 0) {
            drawNoData(canvas);
        }else {
            drawCurve(canvas);
        }
    }

    /**
     * The message is centred on the view, and the icon sits to its left with a 5dp gap, its top
     * level with the top of the text. The paint is set to 15sp each time, replacing the 13sp size
     * given in initPaints. Nothing is drawn if the bitmap cannot be decoded.
     */
    protected void drawNoData(Canvas canvas) {
        String tip = getResources().getString(R.string.rope_report_no_data);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tw_report_nodata);
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        Rect rect = new Rect();
        emptyPaint.setColor(getResources().getColor(R.color.app_text_black_40));
        emptyPaint.setTextSize(AppDeviceUtils.spToPx(15.0F));
        emptyPaint.getTextBounds(tip, 0, tip.length(), rect);
        int x = getWidth() / 2;
        int y = getHeight() / 2;
        // 垂直居中
        canvas.drawText(tip, x - rect.width() / 2, y + rect.height() / 2, emptyPaint);
        canvas.drawBitmap(bitmap, x - rect.width() / 2 - bitmap.getWidth() - AppDeviceUtils.dpToPxFromApp(5.0F), y - rect.height() / 2, emptyPaint);
    }

    public void setValueBeanList(ValueBean valueBean) {
        // The bean is stored by reference, and postInvalidate schedules the redraw even when it is
        // called off the UI thread.
        this.valueBean = valueBean;
        postInvalidate();
    }

    /**
     * Holds parallel arrays: numeric values, a display string for each value, axis labels for the
     * bottom row, and the positions of the max and min in values.
     */
    public static class ValueBean {

        private String[] showValues;
        private float[] values;
        private String[] showBottom;
        private int[] maxAndMinIndexes;

        public int[] getMaxAndMinIndexes() {
            return maxAndMinIndexes;
        }

        public String[] getShowBottom() {
            return showBottom;
        }

        public String[] getShowValues() {
            return showValues;
        }

        public float[] getValues() {
            return values;
        }

        public void setMaxAndMinIndexes(int[] maxAndMinIndexes) {
            this.maxAndMinIndexes = maxAndMinIndexes;
        }

        public void setShowBottom(String[] bottom) {
            showBottom = bottom;
        }

        public void setShowValues(String[] showValues) {
            this.showValues = showValues;
        }

        public void setValues(float[] values) {
            this.values = values;
        }

        @Override
        public String toString() {
            return "ValueBean{" +
                    "showValues=" + Arrays.toString(showValues) +
                    ", values=" + Arrays.toString(values) +
                    ", showBottom=" + Arrays.toString(showBottom) +
                    ", maxAndMinIndexes=" + Arrays.toString(maxAndMinIndexes) +
                    '}';
        }
    }
}
