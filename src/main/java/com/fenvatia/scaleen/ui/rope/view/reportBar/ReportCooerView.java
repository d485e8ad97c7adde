/*
 * Draws the chart background: grid lines, the Y axis labels of both halves, the X axis caption,
 * and a no-data message when the list is null or empty. It never draws bars. Unlike ReportBarView,
 * it takes its size from the measure specs and stores it in viewWidth and viewHeight for the
 * drawing code.
 */
package com.fenvatia.scaleen.ui.rope.view.reportBar;

import androidx.annotation.Nullable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.fenvatia.scaleen.common.AppDeviceUtils;

import java.util.List;

public class ReportCooerView extends AbstractReoprtView {

    public ReportCooerView(Context context) {
        this(context, null);
    }

    public ReportCooerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReportCooerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        initPaint();
    }

    private void initPaint() {
        // Only linePaint and textPaint are created here, matching the grid, label and no-data
        // methods this view calls.
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(gridColor);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(AppDeviceUtils.spToPx(14));
        textPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * EXACTLY uses the spec size, AT_MOST keeps the smaller of default and spec, and UNSPECIFIED
     * keeps the default.
     */
    public int measureDimension(int defaultSize, int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            defaultSize = size;
        } else if (mode == MeasureSpec.AT_MOST) {
            defaultSize = Math.min(defaultSize, size);
        }
        return defaultSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 画背景
        drawGrid(canvas);
        // 画坐标轴
        drawAxisLabels(canvas);

        // The empty message is painted over the grid and labels already drawn.
        if (barBeans == null || barBeans.size() == 0) {
            drawNoData(canvas);
            return;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int desiredWidth = 100;
        int desiredHeight = 100;
        int width = measureDimension(desiredWidth, widthMeasureSpec);
        int height = measureDimension(desiredHeight, heightMeasureSpec);
        // Drawing reads these stored sizes, so the grid follows the last measured size.
        viewWidth = width;
        viewHeight = height;
        setMeasuredDimension((int) viewWidth, (int) viewHeight);
    }

    public void setBarBeans(List<ReportBarBean> barBeans) {
        // Axis label values depend only on the data maxima, not on the size passed here, which is
        // zero before the first measure.
        setData(barBeans, viewHeight, viewWidth);
        postInvalidate();
    }
}
