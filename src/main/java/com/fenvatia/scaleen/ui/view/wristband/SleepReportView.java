/*
 * Draws a sleep bar chart on top of WristbandReportView, adding optional guide marks before the
 * base class paints its bars. When the configure asks for guide lines, it draws a baseline (style
 * 101 only), a max line and a dashed goal line, each with a label to its left. Each bar is filled
 * with a two-colour gradient that has a hard edge, split where the bean's first float value falls
 * within its total. Values are read as minutes and labelled as hours with one decimal. The goal
 * and max setters store a value and post an invalidate, so the next draw picks it up.
 */
package com.fenvatia.scaleen.ui.view.wristband;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import androidx.annotation.Nullable;
import android.util.AttributeSet;

import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scale.lib.util.DataConvertUtils;
import com.fenvatia.scaleen.logic.bean.wristbandreport.WristbandReportDrawBean;

public class SleepReportView extends WristbandReportView {
	
	/**
	 * Upper value shown as a guide; the max line is drawn only while this is above zero, and only
	 * its label depends on it.
	 */
	private int maxValue;
	/**
	 * Goal in the same minute units as the bars; it is placed through valueToY and drawn only
	 * while above zero.
	 */
	private int goalValue;

	public SleepReportView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public SleepReportView(Context context) {
		super(context);
	}

	private void init() {
	}
	
	// 画目标线
	private void drawGoalLine(Canvas canvas) {
		// Dash pattern is 4dp on and 2dp off, converted to pixels so the dashes look the same on
		// any screen density.
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2f);
		// 设置画笔效果
		paint.setPathEffect(new DashPathEffect(new float[] {AppDeviceUtils.dpToPx(4f), 
				AppDeviceUtils.dpToPx(2f) }, 0));
		// Text size is set before getTextBounds runs below, so the label width used for right
		// alignment is measured at 11sp.
		paint.setTextSize(AppDeviceUtils.spToPx(11f));

		// Opaque white for the dashed goal line and its label.
		getPaint().setColor(Color.WHITE);
		//坐标
		float y = valueToY(goalValue);
		// 画直线
		getPaint().setAntiAlias(false);
		// The line spans the width between the two line margins; anti-aliasing is off only for
		// this stroke and is turned back on before the text is drawn.
		drawLine(canvas, getLineMargin(), y, getViewWidth() - getLineMargin(), y);
		// The dash effect is removed right after the line so it does not carry into the label or
		// into the bars drawn later by super.onDraw.
		getPaint().setPathEffect(null);
		getPaint().setAntiAlias(true);
		// 画文字
		String text = formatValue(goalValue);
		getPaint().setStyle(Paint.Style.FILL);
		Rect rect = new Rect();
		getPaint().getTextBounds(text, 0, text.length(), rect);
		// Right-aligns the label 6dp left of where the line starts; adding half the text height
		// puts the text's middle on the line, e.g. a 10px-high label gets its baseline 5px below
		// y.
		drawLabel(canvas, getLineMargin() -rect.width() - AppDeviceUtils.dpToPx(6f), 
				y + rect.height() / 2, text);
	}
	
	private void drawMaxLine(Canvas canvas) {
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1f);
		paint.setColor(Integer.MAX_VALUE);
		paint.setTextSize(AppDeviceUtils.spToPx(11f));

		// The line sits at a fixed height, LINE_EXCEED above the bottom padding, and not at
		// valueToY(maxValue).
		float y = getViewHeight() - BaseReportConfig.PADDING_BOTTOM - BaseReportConfig.LINE_EXCEED;
		getPaint().setAntiAlias(false);
		drawLine(canvas, getLineMargin(), y, getViewWidth() - getLineMargin(), y);
		getPaint().setAntiAlias(true);
		// 画文字
		String text = formatValue(maxValue);
		getPaint().setStyle(Paint.Style.FILL);
		Rect rect = new Rect();
		getPaint().getTextBounds(text, 0, text.length(), rect);
		drawLabel(canvas, getLineMargin() -rect.width() - AppDeviceUtils.dpToPx(6f), 
				y + rect.height() / 2, text);
	}
	
	private void drawBaseline(Canvas canvas) {
		getPaint().setStyle(Paint.Style.STROKE);
		getPaint().setStrokeWidth(0.5f);
		getPaint().setColor(Integer.MAX_VALUE);
		// The baseline lies on the bottom padding edge, the same y the max line is offset from; it
		// has no label.
		float y = getViewHeight() - BaseReportConfig.PADDING_BOTTOM;
		drawLine(canvas, getLineMargin(), y, getViewWidth() - getLineMargin(), y);
	}
	
	/**
	 * Sets the bar paint to white at 0xCC alpha (about 80%), then by style: 101 strokes at 2dp,
	 * 102 strokes at 3px with an 8px shadow offset 4px down, 104 strokes at 3px, and the default
	 * branch keeps the style and width unchanged.
	 */
	@Override
	protected void initPaint() {
		Paint paint = getPaint();
		paint.setColor(0xCCFFFFFF);
		switch (reportViewConfigure.getStyle()) {
		case 101:
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(AppDeviceUtils.dpToPx(2f));
			break;
		case 102:
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(3f);
			paint.setShadowLayer(8, 0f, 4f, shadowColor);
			break;
		case 103:
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(3f);
			paint.setShadowLayer(8, 0f, 4f, shadowColor);
		case 104:
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(3f);
			break;
		default:
			break;
		}
	}
	
	/**
	 * The guide marks are drawn before super.onDraw, so the bars paint over them; every branch
	 * also needs a non-null configure with isShowGuideLine true.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		if (getReportViewConfigure() != null 
				&& getReportViewConfigure().getStyle() == 101
				&& getReportViewConfigure() != null && getReportViewConfigure().isShowGuideLine()) {
			// 画baseline
			drawBaseline(canvas);
		}
		if (maxValue > 0 
				&& getReportViewConfigure() != null && getReportViewConfigure().isShowGuideLine()) {
			// 画最大值
			drawMaxLine(canvas);
		}
		if (goalValue > 0 
				&& getReportViewConfigure() != null && getReportViewConfigure().isShowGuideLine()) {
			// 画目标
			drawGoalLine(canvas);
		}
		super.onDraw(canvas);
	}
	
	@Override
	protected void drawBar(Canvas canvas, int i, int count) {
		// The bean is looked up by count, while i only sets the horizontal position through
		// getItemX.
		WristbandReportDrawBean bean = reportViewConfigure.getDrawBeans().get(count);
		// Beans without float values draw no bar; any other length than two is rejected before the
		// gradient is built.
		if (bean.getFloatValues() == null) {
			return;
		}
		if (bean.getFloatValues().length != 2) {
			throw new IllegalStateException("values.length only 2");
		}
		float x = getItemX(i);
		float shaderBottom = getContentY();
		float shaderTop = valueToY(bean.getValue());
		// Two colours each repeated at the same inner stop make a hard edge from bar top
		// (shaderTop) to content bottom: e.g. value 480 with floatValues[0] 120 gives stop 0.25,
		// so the top quarter uses intValues[0] and the rest intValues[1].
		LinearGradient gradient = new LinearGradient(x, shaderTop, x, shaderBottom,
				new int[] { bean.getIntValues()[0], bean.getIntValues()[0], bean.getIntValues()[1], bean.getIntValues()[1] },
		        new float[] {0, bean.getFloatValues()[0] / bean.getValue(), 
						bean.getFloatValues()[0] / bean.getValue(), 1}, Shader.TileMode.CLAMP);
		paint.setShader(gradient);
		// Opaque white keeps the paint's alpha from fading the shader while the base class fills
		// the bar.
		paint.setColor(Color.WHITE);
		super.drawBar(canvas, i, count);
		// Clears the shader so the guide lines and labels in later frames are not drawn with this
		// bar's gradient.
		paint.setShader(null);
	}
	
	/**
	 * Treats value as minutes and rounds the remainder to tenths of an hour: 95 gives 1 and 5.83
	 * tenths, rounded to "1.6h"; 57 gives 9.5, rounded to 10, which carries into "1h"; 0 gives
	 * "0.0h".
	 */
	@Override
	public String formatValue(int value) {
		float v_f = (value%60 * 10) / 60f;
		int v = (int) DataConvertUtils.roundHalfUp(v_f, 0);
		int h = value / 60;
		if (v == 10) {
			h++;
			v = 0;
		}
		if (h > 0 && v > 0) {
			return h + "." + v + "h";
		} else if (h > 0) {
			return h + "h";
		} else {
			return "0." + v + "h";
		}
	}
	
	public void setGoalValue(int value) {
		this.goalValue = value;
		// postInvalidate asks for a redraw from any thread; the new goal appears on the next
		// onDraw.
		postInvalidate();
	}
	
	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
		postInvalidate();
	}
}
