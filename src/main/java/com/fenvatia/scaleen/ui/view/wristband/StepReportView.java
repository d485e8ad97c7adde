/*
 * Draws a step bar chart on top of WristbandReportView, adding guide marks before the base class
 * draws its bars, and only when the configure asks for guide lines. A max line is drawn when
 * CommonUtils.isValid accepts maxText, and a dashed goal line when goalValue is above zero and the
 * style is not 104. Style 101 adds a baseline; style 104 adds a row of dots along the bottom and
 * the formatted date centred at the top. Labels come from preset strings, not from formatting
 * values. The text setters do not invalidate, so they show up on the next redraw, for example the
 * one posted by setGoalValue.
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
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.logic.report.util.ReportDateUtil;

public class StepReportView extends WristbandReportView {
	
	/**
	 * Label for the max line; the line itself sits at a fixed height.
	 */
	private String maxText;
	
	private int goalValue;
	/**
	 * Label for the goal line; it must be non-null whenever goalValue is above zero and the style
	 * is not 104, since its length is read while drawing.
	 */
	private String goalText;

	public StepReportView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}
	
	public StepReportView(Context context) {
		super(context);
	}


	// 画底部圆点
	private void drawSteps(Canvas canvas) {
		getPaint().setStyle(Paint.Style.FILL);
		getPaint().setColor(Integer.MAX_VALUE);
		// Dots rest on the bottom padding edge: each centre is one radius above it.
		float y = getViewHeight() - BaseReportConfig.PADDING_BOTTOM;
		float radius = BaseReportConfig.STEP_DOT_DIAMETER / 2f;
		float margin = BaseReportConfig.STEP_DOT_MARGIN;
		for (int i = 0; i < 96; i++) {
			// Centres step by one diameter plus margin from getMarginLeftX: e.g. diameter 4 and
			// margin 2 put dot 0 at left+2 and dot 1 at left+8; the cast truncates to whole
			// pixels.
			int cx = (int) (getMarginLeftX()  + radius * 2f * i + i * margin + radius);
			canvas.drawCircle(cx, y - radius, (int) radius, getPaint());
		}
	}
	
	// 画目标线
	private void drawGoalLine(Canvas canvas) {
		// Text size is not set here, so the label uses the paint's current size, such as the 11sp
		// drawMaxLine set if it ran earlier in the same frame.
		getPaint().setStrokeWidth(2f);
		getPaint().setPathEffect(new DashPathEffect(new float[] {AppDeviceUtils.dpToPx(4f), 
				AppDeviceUtils.dpToPx(2f) }, 0));
		getPaint().setColor(Color.WHITE);
		getPaint().setStyle(Paint.Style.STROKE);

		//坐标
		float y = valueToY(goalValue);
		// 画直线
		getPaint().setAntiAlias(false);
		drawLine(canvas, getLineMargin(), y, getViewWidth() - getLineMargin(), y);
		getPaint().setPathEffect(null);
		getPaint().setAntiAlias(true);
		// 画文字
		getPaint().setStyle(Paint.Style.FILL);
		Rect rect = new Rect();
		getPaint().getTextBounds(goalText, 0, goalText.length(), rect);
		// Right-aligns the label 4dp left of the line start and centres it vertically on the line.
		drawLabel(canvas, getLineMargin() -rect.width() - AppDeviceUtils.dpToPx(4f), 
				y + rect.height() / 2, goalText);
	}
	
	private void drawMaxLine(Canvas canvas) {
		getPaint().setStyle(Paint.Style.STROKE);
		getPaint().setStrokeWidth(1f);
		getPaint().setColor(Integer.MAX_VALUE);
		getPaint().setTextSize(AppDeviceUtils.spToPx(11f));

		// Fixed height, LINE_EXCEED above the bottom padding.
		float y = getViewHeight() - BaseReportConfig.PADDING_BOTTOM - BaseReportConfig.LINE_EXCEED;
		getPaint().setAntiAlias(false);
		drawLine(canvas, getLineMargin(), y, getViewWidth() - getLineMargin(), y);
		getPaint().setAntiAlias(true);
		// 画文字
		getPaint().setStyle(Paint.Style.FILL);
		Rect rect = new Rect();
		getPaint().getTextBounds(maxText, 0, maxText.length(), rect);
		drawLabel(canvas, getLineMargin() -rect.width() - AppDeviceUtils.dpToPx(4f), 
				y + rect.height() / 2, maxText);
	}
	
	private void drawBaseline(Canvas canvas) {
		getPaint().setStyle(Paint.Style.STROKE);
		getPaint().setStrokeWidth(0.5f);
		getPaint().setColor(Integer.MAX_VALUE);
		float y = getViewHeight() - BaseReportConfig.PADDING_BOTTOM;
		drawLine(canvas, getLineMargin(), y, getViewWidth() - getLineMargin(), y);
	}
	
	protected void drawCenterText(Canvas canvas) {
		getPaint().setStyle(Paint.Style.FILL);
		getPaint().setColor(Color.parseColor("#ccffffff"));
		String text = ReportDateUtil.formatDate(reportViewConfigure.getDate());
		// Centres the date horizontally; y is the text's own height, so the baseline sits one text
		// height below the top.
		float x = getViewWidth() / 2 - measureTextWidth(text) / 2f;
		float y = measureTextHeight(text);
		drawLabel(canvas, x, y, text);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if (getReportViewConfigure() != null 
				&& getReportViewConfigure().isShowGuideLine()) {
			if (CommonUtils.isValid(maxText)) {
				// 画最大值
				drawMaxLine(canvas);
			}
			// Style 104 shows the dots and date instead of the goal line.
			if (goalValue > 0 && getReportViewConfigure().getStyle() != 104) {
				// 画目标
				drawGoalLine(canvas);
			}
			if (getReportViewConfigure().getStyle() == 101) {
				// 画baseline
				drawBaseline(canvas);
			} else if (getReportViewConfigure().getStyle() == 104) {
				// 圆点
				drawSteps(canvas);
				// 中间文本
				drawCenterText(canvas);
			}
		}
		// Guide marks come first so the bars drawn by the base class paint over them.
		super.onDraw(canvas);
	}
	
	public void setGoalText(String goalText) {
		this.goalText = goalText;
	}
	
	public void setGoalValue(int value) {
		this.goalValue = value;
		postInvalidate();
	}
	
	public void setMaxText(String maxText) {
		this.maxText = maxText;
	}
	
}
