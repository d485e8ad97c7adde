/*
 * Draws a horizontal pill-shaped progress bar of a fixed 230 x 5 dp: a light track with a darker
 * fill on top, both with corners of half the height. The fill's right edge is progress / 100 of
 * the track width. setProgress only moves that edge, so callers chain refresh() to redraw, as in
 * setProgress(40).refresh().
 */
package com.fenvatia.scaleen.ui.activity.main.band.widget;

import androidx.annotation.Nullable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class LineProgressView extends View {
	private int width = 0;
	private int height = 0;
	private int backgroundColor = 0;
	private int progressColor = 0;
	private Paint backgroundPaint = null;
	private Paint progressPaint = null;
	private RectF backgroundRect = null;
	private RectF progressRect = null;
	private Context context = null;
	private int cornerRadius = 0;
	private int maxProgress = 100;
	private int progress = 0;

	public LineProgressView(Context context) {
		this(context, null);
	}

	public LineProgressView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LineProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		init();
	}

	private Paint createPaint() {
		Paint paint = new Paint();
		paint.setDither(true);
		paint.setAntiAlias(true);
		return paint;
	}

	private void init() {
		width = dpToPx(230);
		height = dpToPx(5);
		backgroundColor = Color.parseColor("#dbe9f9");
		progressColor = Color.parseColor("#4a90e2");
		backgroundPaint = createPaint();
		backgroundPaint.setColor(backgroundColor);
		backgroundPaint.setStyle(Paint.Style.FILL);
		backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
		progressPaint = createPaint();
		progressPaint.setColor(progressColor);
		backgroundPaint.setStyle(Paint.Style.FILL);
		progressPaint.setStrokeCap(Paint.Cap.ROUND);
		backgroundRect = new RectF(0, 0, width, height);
		// Starts with zero width because progress is 0, so no fill shows until setProgress is
		// called.
		progressRect = new RectF(0, 0, progress, height);
		cornerRadius = height / 2;
	}
	
	public void refresh(){
		invalidate();
	}

	public LineProgressView setProgress(int progress) {
		this.progress = progress;
		// Example: width 460 px (230 dp at density 2) and progress 25 give 0.25 * 460 = 115 px;
		// float division keeps the fractions that int division would drop.
		progressRect.right = (float) progress / (float) maxProgress * width;
		return this;
	}

	public int dpToPx(float dp){
		// Adding 0.5 before the int cast rounds to the nearest pixel: 5 dp at density 1.5 is 7.5,
		// which becomes 8.
		return (int)(dp*context.getResources().getDisplayMetrics().density+0.5f);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, backgroundPaint);
		canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, progressPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Ignores the parent's specs, so layout_width and layout_height do not change the size;
		// the rects are built for exactly this size.
		setMeasuredDimension(width, height);
	}
}
