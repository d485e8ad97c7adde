/*
 * Draws a dashed horizontal target-weight line with a label across the background of the curve
 * chart. At construction it loads the logged-in user's target from TargetDbManager and builds the
 * label in the user's weight unit. On each draw it publishes the plot height (view height minus 30
 * dp) to ReportDataManager and asks that manager for the y coordinate of the target weight. The
 * line is drawn only when showTargetLine and targetAvailable are true and a target record was
 * found.
 */
package com.fenvatia.scaleen.ui.view.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.fenvatia.scale.lib.util.DataConvertUtils;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.EnumWeightUnit;
import com.fenvatia.scaleen.common.TextMeasureUtils;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.logic.bean.ScalesSetTarget;
import com.fenvatia.scaleen.logic.db.TargetDbManager;
import com.fenvatia.scaleen.logic.report.util.ReportDataManager;

/**
 * curveView的背景类
 *
 */
public class CurveViewBackground extends View {

	private float weightDivisionPixels; // 每 两线条 跨的Y轴 距离
	private int plotHeight; // 绘制的实际高度
	private float weightRange = 300.0f; // 额定范围
	private float scaleFactor = 2.0f;

	private Paint dashLinePaint;

	private Path linePath = new Path();

	private Paint textPaint; // 目标文字画笔

	private boolean targetAvailable = false;
	private boolean showTargetLine = true;
	private float targetWeight = 0;
	/**
	 * Field initialisers run after the View constructor, so getResources() is already usable here.
	 */
	private String targetTitle = getResources().getString(R.string.main_title_target);
	private String targetLabel;

	private ScalesSetTarget targetBean;

	/**
	 *
	 * @return 曲线区域的绘制实际高度
	 */
	private float scaleToPixels(float scale) {
		// Maps a value to pixels over the rated range; 150 with factor 2, range 300 and plotHeight
		// 400 gives 400.
		return scale * scaleFactor / weightRange * plotHeight;
	}

	public CurveViewBackground(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	private void initPaints() {

		//用于画文字的画笔
		textPaint = new Paint();
		textPaint.setDither(true);
		textPaint.setAntiAlias(true);
		textPaint.setColor(getResources().getColor(R.color.app_text_black));
		textPaint.setTextSize(AppDeviceUtils.spToPxWithContext(getContext(), 12));

		//用于画虚线的画笔
		dashLinePaint = new Paint();
		dashLinePaint.setAntiAlias(true);
		dashLinePaint.setDither(true);
		dashLinePaint.setColor(getResources().getColor(R.color.home_tab_dot_red_10));
		dashLinePaint.setStyle(Paint.Style.STROKE);
		dashLinePaint.setPathEffect(new DashPathEffect(new float[]{
				AppDeviceUtils.dpToPxWithContext(getContext(), 2),
				AppDeviceUtils.dpToPxWithContext(getContext(), 3)}, 0));
		dashLinePaint.setStrokeWidth(AppDeviceUtils.dpToPxWithContext(getContext(), 1));

		// Loads the logged-in user's stored target; with no record the weight stays 0, and
		// setTargetWeight still builds a label from it.
		targetBean = new TargetDbManager(getContext(), 0,
				new Object[]{Integer.valueOf(UserInfoManager.getInstance().getLoginUserId())})
				.findOne(ScalesSetTarget.class);
		if (targetBean != null){
			targetWeight = targetBean.getTargetWeight();
		}
		setTargetWeight(targetWeight);
	}


	public boolean isShowTargetLine() {
		return showTargetLine;
	}

	public boolean isTargetAvailable() {
		return targetAvailable;
	}

	public float getTargetWeight() {
		return targetWeight;
	}


	public float getWeightDivisionPixels() {
		return weightDivisionPixels;
	}


	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Published to the shared manager on every draw, before getYForWeight is called below, so
		// the line position follows this view's current height.
		plotHeight = getHeight() - AppDeviceUtils.dpToPxWithContext(getContext(), 30);

		//把可绘制区域的高度存储到 reportDataManager中
		ReportDataManager.getInstance(getContext()).setChartHeight(plotHeight);

		// Integer arithmetic splits the plot into four bands and truncates: a height of 430 with
		// 30 dp as 60 px gives 370 / 4 = 92.
		weightDivisionPixels = (getHeight() - AppDeviceUtils.dpToPxWithContext(getContext(), 30)) / 4; // Y轴 两线条 实际跨 的距离


		int w = getWidth();
		// The sizes above are stored before this return, so they stay current even while the line
		// is hidden.
		if (!showTargetLine) {
			return;
		}
		linePath.reset();

		if (targetBean != null && isTargetAvailable()) {
			//画目标虚线
			float dy = ReportDataManager.getInstance(getContext()).getYForWeight(targetWeight);
			linePath.moveTo(0, dy);
			linePath.lineTo(w, dy);
			canvas.drawPath(linePath, dashLinePaint);

			// The label starts 16 dp from the left, with its baseline a third of the font height
			// above the dashed line.
			float x = AppDeviceUtils.dpToPx(16);
			float y = dy - TextMeasureUtils.getFontHeight(textPaint) / 3f;
			canvas.drawText(targetLabel, x , y, textPaint);

		}
	}

	/**
	 * Neither flag invalidates, so callers must redraw for the change to show.
	 */
	public void setIsShowTargetLine(boolean showTargetLine) {
		this.showTargetLine = showTargetLine;
	}

	public void setTargetAvailable(boolean targetAvailable) {
		this.targetAvailable = targetAvailable;
	}

	public void setTargetWeight(float targetWeight) {
		this.targetWeight = targetWeight;
		// The label reads "<title>: <value> <unit>", with the value passed through
		// normalizeKgToUnit for the user's weight unit at one decimal.
		targetLabel = targetTitle + ": " +
				DataConvertUtils.normalizeKgToUnit(
						EnumWeightUnit.get(UserInfoManager.getInstance().getWeightUnit().getVal()),
						this.targetWeight , 1)
				+" " +
				CommonUtils.getWeightUnitName(getContext());
	}

	/**
	 * The next onDraw overwrites this value.
	 */
	public void setWeightDivisionPixels(float weightDivisionPixels) {
		this.weightDivisionPixels = weightDivisionPixels;
	}


}
