/*
 * Draws one page of bars and their X labels, with no grid or axis labels. It always measures
 * itself at a fixed 304 x 286 dp. setBarBeans passes that size to setData, so bar spacing and
 * scale are worked out for it before a redraw is posted.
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

public class ReportBarView extends AbstractReoprtView {

    protected List<ReportBarBean> barBeans2;

    public ReportBarView(Context context) {
        this(context, null);
    }

    public ReportBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReportBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // initPaint reads the gradient colours that the superclass constructor has already loaded.
        initPaint();
    }

    private void initPaint() {
        // Fixed chart size; onMeasure reports it whatever the parent's constraints.
        viewWidth = AppDeviceUtils.dpToPxFromApp(304);
        viewHeight = AppDeviceUtils.dpToPxFromApp(286);
        topColors = new int[2];
        topColors[0] = topGradientStart;
        topColors[1] = topGradientEnd;
        bottomColors = new int[2];
        bottomColors[0] = bottomGradientStart;
        bottomColors[1] = bottomGradientEnd;

        barPaint = new Paint();
        barPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(AppDeviceUtils.spToPx(14));
        textPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * EXACTLY takes the spec size, AT_MOST caps the default at it, and UNSPECIFIED keeps the
     * default.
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
        // Bars are drawn before labels; drawBarLabels needs barBeans non-null, which setBarBeans
        // provides when given a list.
        drawBars(canvas);
        drawBarLabels(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The size super.onMeasure computed is replaced with the fixed size.
        setMeasuredDimension((int) viewWidth, (int) viewHeight);
    }

    public void setBarBeans(List<ReportBarBean> barBeans) {
        this.barBeans2 = barBeans;
        // The scale is computed from the fixed size; postInvalidate may be called from any thread.
        setData(barBeans, viewHeight, viewWidth);
        postInvalidate();
    }
}
