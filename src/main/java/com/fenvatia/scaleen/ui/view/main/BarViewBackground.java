/*
 * Draws the backdrop behind a bar chart: an optional filled band along the bottom and optional
 * horizontal grid lines. Sizes come from BarStyleConfig, the showFill and showGrid switches from
 * XML attributes when an AttributeSet is given, and layoutBars recomputes the vertical layout from
 * the current height at the start of each onDraw.
 */
package com.fenvatia.scaleen.ui.view.main;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.BarStyleConfig;

public class BarViewBackground extends View {
	private int unitCount = 0;
	private int barGap = 0;
	private int barWidth = 0;
	private int edgePadding = 0;
	private int lineSpacing = 0;
	private int defaultLineCount = 7;
	private int gridWidth = 0;
	private float gridTop = 0;
	private int lineCount = 0;
	private int stepCount = 0;
	private int fillWidth = 0;
	private float insetPx = 0;
	private float insetRatio = 0.09f;
	private Paint gridPaint = null;
	private Paint fillPaint = null;
	private Paint labelPaint = null;
	private Paint weightPaint = null;
	private Paint fatPaint = null;
	private BarStyleConfig barStyle = null;

	private Context context = null;

	private boolean showGrid = false;
	private boolean showFill = true;

	public BarViewBackground(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Must be set before initConfig, which builds BarStyleConfig and the paints from it.
		this.context = context;
		initConfig();
		// Only this constructor reads attributes; the one-argument one keeps showFill true and
		// showGrid false.
		readAttributes(attrs);
	}

	public BarViewBackground(Context context) {
		super(context, null);
		this.context = context;
		initConfig();
	}

	/***
	 * 布局
	 */
	private void layoutBars(int panelHeight) {
		// Edge padding on both sides plus the gaps between lines: seven lines, padding 10 and
		// spacing 20 give 20 + 120 = 140.
		gridWidth = edgePadding * 2 + (lineCount - 1) * lineSpacing;
		insetPx = insetRatio * panelHeight;
		// Whole line spacings that fit above the inset: height 500 gives inset 45, and with
		// spacing 40, (500 - 45) / 40 truncates to 11, so gridTop is 440.
		stepCount = (int) ((panelHeight - insetPx) / lineSpacing);
		gridTop = lineSpacing * stepCount;
	}

	/***
	 * 读取配置参数，初始化
	 */
	private void initConfig() {
		barStyle = new BarStyleConfig(context);
		initPaints();

		fillWidth = barStyle.getFillWidth();
		lineCount = defaultLineCount;
		barWidth = barStyle.getBarWidth();
		edgePadding = barStyle.getEdgePadding();
		lineSpacing = barStyle.getLineSpacing();
		unitCount = barStyle.getUnitCount();
	}

	/***
	 * 读取属性
	 * 
	 * @param amap
	 */
	private void readAttributes(AttributeSet amap) {

		if (amap != null) {
			TypedArray a = context.obtainStyledAttributes(amap, R.styleable.BarViewBackground);
			showFill = a.getBoolean(R.styleable.BarViewBackground_showFill, true);
			showGrid = a.getBoolean(R.styleable.BarViewBackground_showGrid, false);
			a.recycle();
		}
	}

	/***
	 * 初始化画笔
	 */
	private void initPaints() {
		gridPaint = new Paint();
		gridPaint.setAntiAlias(true);
		gridPaint.setColor(Color.WHITE);
		gridPaint.setDither(true);
		gridPaint.setAlpha(50);
		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setDither(true);
		fillPaint.setColor(context.getResources().getColor(R.color.setting_title_bg));

		weightPaint = new Paint();
		weightPaint.setStyle(Paint.Style.FILL);
		weightPaint.setAntiAlias(true);
		weightPaint.setDither(true);
		weightPaint.setColor(context.getResources().getColor(R.color.barView_Weight));

		fatPaint = new Paint();
		weightPaint.setAntiAlias(true);
		fatPaint.setDither(true);
		fatPaint.setStyle(Paint.Style.FILL);
		fatPaint.setColor(context.getResources().getColor(R.color.barView_Fat));

		labelPaint = new Paint();
		labelPaint.setAntiAlias(true);
		labelPaint.setDither(true);
		labelPaint.setColor(context.getResources().getColor(R.color.gray_text));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int availableHeight = this.getHeight();
		layoutBars(availableHeight);
		// Continuing the example, bottom is 500 - 440 - 45 = 15, the y of the first grid line, and
		// the fill starts at gridTop + bottom = 455, which is the height minus the inset.
		float bottom = this.getHeight() - gridTop - insetPx;
		if (showFill) {
			canvas.drawRect(0, gridTop + bottom, fillWidth, this.getHeight(), fillPaint);
		}
		if (showGrid) {
			for (int line = 0; line < lineCount; line++) {
				// Lines step down by lineSpacing from bottom: in the example y 15, 55, and so on
				// up to 255 for the seventh.
				canvas.drawLine(0, bottom + line * lineSpacing, gridWidth, bottom + line * lineSpacing, gridPaint);
			}
		}
	}
}
