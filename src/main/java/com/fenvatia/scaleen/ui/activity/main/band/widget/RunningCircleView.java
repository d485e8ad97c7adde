/*
 * Draws a round touch button: an optional outer ring, a filled background disc, a centred bitmap
 * or word, and, while held, a progress arc that grows clockwise from the top. init scales a fixed
 * base size by screen density and precomputes two rectangles that all drawing uses. In progress
 * mode a press starts a two-second animator that moves currentAngle from 0 to 360 and reports each
 * value to the listener, while onDraw keeps scheduling redraws. Release or cancel stops it and
 * resets the angle. Outside progress mode, touches go to normal View handling, so ordinary click
 * listeners fire.
 */
package com.fenvatia.scaleen.ui.activity.main.band.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.activity.main.band.widget.base.BaseBandView;

public class RunningCircleView extends BaseBandView {

	/**
	 * onCurrentAngleChanged gets every animated sweep value up to 360; onTouchStateChanged gets 1
	 * on press and 0 on release or cancel.
	 */
	public interface OnCurrentAngleListener {
		void onCurrentAngleChanged(float angle);
		void onTouchStateChanged(int state);
	}

	private boolean drawBmpOrWork = false; // 画图片 或 文字
	/**
	 * When true, a press runs the ring animation and consumes the gesture, so no click is
	 * produced; see onTouchEvent.
	 */
	private boolean notProgress = false; // 是否 有进度圆圈
	private boolean arcVisible = false; // arc 是否显示
	private boolean animating = false;
	private int refreshInterval = 10;
	private int sweepAngle = 360; // 扫过的角度
	private int startAngle = 0; // 开始角度
	/**
	 * -90 puts the progress arc's start at twelve o'clock, because Canvas angles start at three
	 * o'clock and grow clockwise.
	 */
	private int animStartAngle = -90; // 动画的初始角度。
	private float currentAngle = 0;

	private Bitmap drawBmp = null; // 要画的图片
	private String drawWord = "Start"; // 要画的文字。

	/**
	 * Base size in dp, turned into pixels by scaleSizeToDensity; padding and innerInset are used
	 * as raw pixels.
	 */
	private int size = 110; // 控件大小，圆圈size。
	private RectF outerRect = null; // 圆圈所在的矩形
	private RectF innerRect = null;
	private int padding = 10; // outerRect与控件之间的padding。
	private int innerInset = 40;
	private Paint arcPaint = null;
	private Paint progressPaint = null;
	private Paint circlePaint = null;
	private Paint textPaint = null;

	private int circleColor = 0; // 圆圈底色
	private boolean touchEnabled = true; //可否touch

	private ValueAnimator animator = null;
	private OnCurrentAngleListener angleListener = null;

	public RunningCircleView(Context context) {
		this(context, null);
	}

	public RunningCircleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RunningCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		// Must run first, because the rectangles below are built from the scaled size: at density
		// 2.0, 110 becomes 220, so outerRect spans 10..210 and innerRect 50..170.
		scaleSizeToDensity();

		outerRect = new RectF();
		outerRect.top = padding;
		outerRect.left = padding;
		outerRect.right = size - padding;
		outerRect.bottom = size - padding;

		innerRect = new RectF();
		innerRect.top = padding + innerInset;
		innerRect.left = padding + innerInset;
		innerRect.right = size - (padding + innerInset);
		innerRect.bottom = size - (padding + innerInset);

		arcPaint = new Paint();
		arcPaint.setAntiAlias(true);
		arcPaint.setDither(true);
		arcPaint.setColor(Color.WHITE);
		arcPaint.setStrokeWidth(3);
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setAlpha(200);
		progressPaint = new Paint();
		progressPaint.setAntiAlias(true);
		progressPaint.setDither(true);
		progressPaint.setColor(Color.WHITE);
		progressPaint.setStrokeWidth(5);
		progressPaint.setStyle(Paint.Style.STROKE);
		circlePaint = new Paint();
		circlePaint.setAntiAlias(true);
		circlePaint.setDither(true);
		circlePaint.setColor(getResources().getColor(R.color.running_mode_circle_bg1));
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setDither(true);
		textPaint.setColor(Color.WHITE);
		textPaint.setStyle(Style.FILL);
	}

	@Override
	public void onReset() {
		
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if(arcVisible) {
			canvas.drawArc(outerRect, startAngle, sweepAngle, false, arcPaint);
		}

		// 外层背景圆圈
        int width = size / 2;
        // With the default padding and inset the radius is (size - 50) / 2, so at size 220 the
        // disc sits at centre 110 with radius 85, inside the ring of radius 100.
        int radius = (size - (padding + innerInset)) / 2;
		canvas.drawCircle(width, width, radius, circlePaint);

		// 画图片或文字
		if(drawBmpOrWork) {
			if(null != drawBmp) {
				// outerRect.right is size - padding, so the x offset reduces to (size - width) / 2
				// and the bitmap is centred; size 220 and a 60 px bitmap give 5 + 150 / 2 = 80.
				canvas.drawBitmap(drawBmp, padding / 2 + (outerRect.right - drawBmp.getWidth()) / 2, padding / 2 + (outerRect.bottom - drawBmp.getHeight()) / 2, textPaint);
			}
		} else {
			if(null != drawWord) {
				textPaint.setTextSize(60);
				textPaint.setTextAlign(Align.CENTER);
				Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
				// Centres the glyph box vertically: the rectangle's midpoint minus the midpoint of
				// the font's top and bottom extents, where top is negative.
				int baseline = (int) ((outerRect.bottom + outerRect.top - fontMetrics.bottom - fontMetrics.top) / 2);
				canvas.drawText(drawWord, outerRect.centerX(), baseline, textPaint);
			}
		}

		// 是否在动画
		if(animating) {
			canvas.drawArc(outerRect, animStartAngle, currentAngle, false, progressPaint);
			// The animator changes currentAngle without invalidating, so this self-scheduled
			// redraw every refreshInterval ms is what moves the arc; it stops once animating is
			// false.
			postInvalidateDelayed(refreshInterval);
		}
	}

	/**
	 * A new linear animator is built on each call; its last reported value equals angle, and for
	 * 360 that last frame is what marks a completed hold.
	 */
	public void animateTo(int angle) {
		animator = ValueAnimator.ofFloat(0, angle);
		animator.setDuration(2000);
		animator.setInterpolator(new LinearInterpolator());
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				currentAngle = (Float) animation.getAnimatedValue();
				if(null != angleListener) {
					angleListener.onCurrentAngleChanged(currentAngle);
				}
			}
		});
		animator.start();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false on DOWN refuses the whole gesture, so its later events and any click
		// never reach this view.
		if(!touchEnabled) {
			return false;
		}

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Plain mode: DOWN goes to View so pressed state and click detection work as
				// usual.
				if(!notProgress) {
					return super.onTouchEvent(event);
				}
				if(null != angleListener) {
					angleListener.onTouchStateChanged(1);
				}
				arcVisible = true;
				animating = true;
				animateTo(360);
				invalidate();
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				animating = false;
				currentAngle = 0;
				arcVisible = false;
				invalidate();
				if(null != animator) {
					animator.cancel();
					animator = null;
				}
				if(null != angleListener) {
					angleListener.onTouchStateChanged(0);
				}
				if(!notProgress) {
					return super.onTouchEvent(event);
				}
				return true;
		}
		return true;
	}

	private void scaleSizeToDensity() {
		final DisplayMetrics dm = this.getContext().getResources().getDisplayMetrics();
		// Adding 0.5 before truncating rounds to the nearest pixel; density 1.5 gives 165.5,
		// stored as 165.
		size = (int) (size * dm.density + 0.5f);
	}

	/**
	 * Expects a color resource id, which is resolved through getResources, not a color value.
	 */
	public void setCircleColor(int color){
		this.circleColor = color;
		circlePaint.setColor(getResources().getColor(color));
	}

	/**
	 * Hides the outer ring and stores the angle without invalidating, so the change shows on the
	 * next redraw.
	 */
	public void setCurrentAngle(float currentAngle) {
		this.arcVisible = false;
		this.currentAngle = currentAngle;
	}

	/**
	 * Like setDrawWord, this does not invalidate; the new content appears on the next redraw, such
	 * as the one setDrawBmpOrWork requests.
	 */
	public void setDrawBmp(Bitmap bitmap) {
		this.drawBmp = bitmap;
	}

	public void setDrawBmpOrWork(boolean drawBmpOrWork) {
		this.drawBmpOrWork = drawBmpOrWork;
		invalidate();
	}

	public void setDrawWord(String word) {
		this.drawWord = word;
	}

	public void setNotProgress(boolean notProgress) {
		this.notProgress = notProgress;
	}

	public void setOnCurrentAngleListener(OnCurrentAngleListener angleListener) {
		this.angleListener = angleListener;
	}

	public void setTouch(boolean touch) {
		this.touchEnabled = touch;
	}
}
