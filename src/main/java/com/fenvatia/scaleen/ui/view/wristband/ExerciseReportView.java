/*
 * Exercise report chart that layers guide lines and a bottom axis around the chart drawn by its
 * WristbandReportView parent. Each draw first adds a max-value line and a goal line when their
 * values are positive and the report configuration asks for guide lines. It then lets the parent
 * draw, and finally adds a solid or dashed bottom line depending on the report type. Every helper
 * reconfigures the single shared paint from getPaint, so style, stroke, color, effect and text
 * size carry over from one helper to the next in draw order.
 */
package com.fenvatia.scaleen.ui.view.wristband;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import androidx.annotation.Nullable;
import android.util.AttributeSet;

import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.logic.report.util.ReportDateUtil;

/**
 * <p>
 * Description 运动报告
 */
public class ExerciseReportView extends WristbandReportView {
    /**
     * 目标值
     */
    private int goalValue;
    /**
     * 最大值
     */
    private int maxValue;

    public ExerciseReportView(Context context) {
        super(context);
    }

    public ExerciseReportView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Dashed with 2dp dashes and 1dp gaps, running from getMarginLeftX to the same distance from
     * the right edge; the dash effect is left on the shared paint afterwards.
     */
    private void drawBottomDashedLine(Canvas canvas) {
        getPaint().setStyle(Paint.Style.STROKE);
        getPaint().setStrokeWidth(0.5f);
        getPaint().setColor(0x7fffffff);

        getPaint().setPathEffect(new DashPathEffect(new float[]{AppDeviceUtils.dpToPx(2), AppDeviceUtils.dpToPx(1)}, 0));
        float lineY = getViewHeight() - HeartRateReportConfig.BOTTOM_LINE_OFFSET;
        drawLine(canvas, getMarginLeftX(), lineY, getViewWidth() - getMarginLeftX(), lineY);
    }


    /**
     * The goal line's y comes from the parent's valueToY, so it moves with the goal value. Its
     * label is right-aligned to end 4dp left of the line start, with the baseline half the text
     * height below the line to roughly center it: a 12px-tall label on a line at y=100 gets
     * baseline 106.
     */
    private void drawGoalLine(Canvas canvas) {
        getPaint().setStyle(Paint.Style.STROKE);
        getPaint().setStrokeWidth(2f);
        getPaint().setPathEffect(new DashPathEffect(new float[]{AppDeviceUtils.dpToPx(4), AppDeviceUtils.dpToPx(2)}, 0));
        getPaint().setColor(Color.WHITE);
        float lineY = valueToY(goalValue);
        // Anti-aliasing is off only while the line is drawn and is restored before the label, so
        // the text still renders smoothed.
        getPaint().setAntiAlias(false);
        drawLine(canvas, getLineMargin(), lineY, getViewWidth() - getLineMargin(),
                lineY);
        getPaint().setPathEffect(null);
        getPaint().setAntiAlias(true);

        // No text size is set here; the label uses whatever the shared paint holds, which is 11sp
        // when drawMaxValueLine ran just before in onDraw.
        String label = formatValue(goalValue);
        getPaint().setStyle(Paint.Style.FILL);
        Rect rect = new Rect();
        getPaint().getTextBounds(label, 0, label.length(), rect);
        drawLabel(canvas, getLineMargin() - rect.width() - AppDeviceUtils.dpToPx(4),
                lineY + (rect
                        .height() / 2), label);
    }

    /**
     * Drawn at a fixed height, the label offset above the bottom line, not through valueToY; only
     * the label text reflects maxValue.
     */
    private void drawMaxValueLine(Canvas canvas) {
        getPaint().setStyle(Paint.Style.STROKE);
        getPaint().setStrokeWidth(1f);
        getPaint().setColor(0x7fffffff);
        getPaint().setTextSize(AppDeviceUtils.spToPx(11));
        float lineY = getViewHeight() - HeartRateReportConfig.BOTTOM_LINE_OFFSET -
                HeartRateReportConfig.LABEL_OFFSET;
        getPaint().setAntiAlias(false);
        drawLine(canvas, getLineMargin(), lineY,
                getViewWidth() - getLineMargin(),
                lineY);
        getPaint().setAntiAlias(true);

        String label = formatValue(maxValue);
        getPaint().setStyle(Paint.Style.FILL);
        Rect rect = new Rect();
        getPaint().getTextBounds(label, 0, label.length(), rect);
        drawLabel(canvas, getLineMargin() - rect.width() - AppDeviceUtils.dpToPx(4), lineY + (rect
                .height() / 2), label);
    }

    private void drawBottomSolidLine(Canvas canvas) {
        getPaint().setStyle(Paint.Style.STROKE);
        getPaint().setStrokeWidth(0.5f);
        getPaint().setColor(0x7fffffff);
        float lineY = getViewHeight() - HeartRateReportConfig.BOTTOM_LINE_OFFSET;
        drawLine(canvas, getLineMargin(), lineY, getViewWidth() - getLineMargin(), lineY);
    }

    /**
     * 在顶部居中绘制日期标签
     */
    protected void drawDateLabel(Canvas canvas) {
        // The label's baseline is its own bounds height, which puts the top of the text near the
        // top edge of the view, centered horizontally.
        getPaint().setStyle(Paint.Style.FILL);
        getPaint().setColor(Color.parseColor("#ccffffff"));
        String currMonthDateLabel = ReportDateUtil.formatDateLabel(reportInfo.getDate());
        float labelWidth = measureTextWidth(currMonthDateLabel);
        drawLabel(canvas, getViewWidth() / 2 - labelWidth / 2, measureTextHeight(currMonthDateLabel),
                currMonthDateLabel);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        //draw max value line and goal line
        if (maxValue > 0 && getReportViewConfigure() != null && getReportViewConfigure()
                .isShowGuideLine()) {
            drawMaxValueLine(canvas);
        }

        if (goalValue > 0 && getReportViewConfigure() != null && getReportViewConfigure()
                .isShowGuideLine()) {
            drawGoalLine(canvas);
        }
        //draw view value
        super.onDraw(canvas);
        // Report type 101 gets a solid bottom line, 104 gets a dashed one plus the date label, and
        // any other type gets no bottom line.
        if (getReportViewConfigure() != null) {
            if (getReportViewConfigure().getReportType() == 101) {
                drawBottomSolidLine(canvas);
            } else if (getReportViewConfigure().getReportType() == 104) {
                drawBottomDashedLine(canvas);
                drawDateLabel(canvas);
            }
        }
    }

    /**
     * set goal value, then invoke the postinvalidate
     *
     * @param goalValue goal value
     */
    public void setGoalValue(int goalValue) {
        // postInvalidate can be called from any thread; the redraw happens on a later frame.
        this.goalValue = goalValue;
        postInvalidate();
    }

    /**
     * 最大值
     *
     * @param maxValue max value
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        postInvalidate();
    }
}
