/*
 * Draws one of three progress shapes chosen by setProgressType: a full ring (default), a rounded
 * horizontal bar (1) or an arc (2), all driven by the single value currentAngle. Colours, widths,
 * padding and maxAngle come from XML attributes, and the shapes' rectangles are rebuilt from the
 * base view's sizes in onSizeReady. The four progress setters map a current/target pair onto
 * currentAngle, with an optional 500 ms animation. While that animation runs, the animating flag
 * makes them return early until onAnimationEnd clears it. The angle and fade animations report to
 * a CaloriesAnimationListener tagged with animationType.
 */
package com.fenvatia.scaleen.ui.activity.main.band.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.activity.main.band.widget.base.BaseCalorieAnimView;

import listener.CaloriesAnimationListener;

public class ProgressAnimView extends BaseCalorieAnimView implements Animator.AnimatorListener {

	private boolean running = false;
	private long frameDelay = 10;// 帧刷新周期
	private int progressType = 0;// 进度样式
	private Paint fillPaint = null;
	private RectF barRect = null;
	private RectF halfArcRect = null;
	private Paint halfArcPaint = null;
	private Paint ringPaint = null;
	private RectF ringRect = null;

	private Paint progressArcPaint = null;
	private ValueAnimator angleAnimator = null;
	private boolean animating = false;
	private float angleScale = 0;
	/**
	 * Holds the sweep in degrees for the ring and the arc, but the bar's right edge in pixels
	 * after setBarProgress; onDraw reads it in both senses.
	 */
	private float currentAngle = 0;// 当前角度
	private float maxAngle = 0;// 最大角度
	private float startAngle = -90;// 进度起始角度

	private int ringColor = 0;
	private int ringAlpha = 0;
	private int strokeWidth = 0;
	private int accentColor = 0;
	private int secondaryColor = 0;
	private int tertiaryColor = 0;
	private int progressAlpha = 0;
	private int progressStrokeWidth = 0;
	private int padding = 0; // 内边距

	private ObjectAnimator alphaAnimator = null;
	/**
	 * Set to 0 by the angle animation and 1 by fadeOut; the field is shared, so callbacks carry
	 * whichever type was started last.
	 */
	private int animationType = 0;// 动画类型
	private CaloriesAnimationListener caloriesAnimListener = null;

	public ProgressAnimView(Context context) {
		this(context, null);
	}

	public ProgressAnimView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ProgressAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		loadAttributes(attrs);
		initPaints();
		initRects();
	}

	/**
	 * 把在xml或者类似res/value/attrs的参数设置到view中
	 * 
	 * @param attrs
	 *            xml 属性
	 */
	private void loadAttributes(AttributeSet attrs) {
		// Attributes are read by position in the styleable array, so each index must match its
		// place in ProgressArcViewStyleable.
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ProgressArcViewStyleable);
		// 返回颜色
		ringColor = ta.getColor(1, Color.rgb(94, 207, 178));//#5ecfb2
		ringAlpha = ta.getInteger(0, 200);
		strokeWidth = ta.getDimensionPixelSize(2, 5);
		accentColor = ta.getColor(6, Color.rgb(255, 255, 255));
		secondaryColor = ta.getColor(7, accentColor);
		tertiaryColor = ta.getColor(8, accentColor);
		progressAlpha = ta.getInteger(5, 255);// 0~255
		progressStrokeWidth = ta.getDimensionPixelSize(9, 20);
		// Read as an integer and used three ways: the ring track's sweep, the full-scale value for
		// the setters, and in type 2 the arc's start angle.
		maxAngle = ta.getInteger(3, 360); // 返回最大角度
		padding = ta.getDimensionPixelSize(4, 0);
		ta.recycle();
	}

	// 初始化画笔
	private void initPaints() {
		ringPaint = getPaint();
		ringPaint.setStrokeWidth(strokeWidth);
		ringPaint.setColor(ringColor);
		ringPaint.setAlpha(ringAlpha);
		ringPaint.setStyle(Paint.Style.STROKE);
		fillPaint = getPaint();
		fillPaint.setColor(ringColor);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setStrokeCap(Paint.Cap.ROUND);
		progressArcPaint = getPaint();
		progressArcPaint.setStrokeWidth(progressStrokeWidth);
		progressArcPaint.setColor(accentColor);
		progressArcPaint.setAlpha(progressAlpha);
		progressArcPaint.setStyle(Paint.Style.STROKE);
		progressArcPaint.setStrokeCap(Paint.Cap.ROUND);
		halfArcPaint = getPaint();
		halfArcPaint = getPaint();
		halfArcPaint.setStrokeWidth(strokeWidth);
		halfArcPaint.setColor(ringColor);
		halfArcPaint.setAlpha(ringAlpha);
		halfArcPaint.setStyle(Paint.Style.STROKE);
		halfArcPaint.setStrokeCap(Paint.Cap.ROUND);
	}

	private void initRects() {
		ringRect = new RectF();
		ringRect.left = padding;
		ringRect.top = padding;
		ringRect.right = squareSize - padding;
		ringRect.bottom = squareSize - padding;

		barRect = new RectF();
		barRect.left = 0;
		barRect.top = 0;
		barRect.right = viewWidth;
		barRect.bottom = viewHeight;

		halfArcRect = new RectF();
		halfArcRect.left = padding;
		// The arc box starts 10% of the width below the top. Example: viewWidth 200 and padding 10
		// give left 10, top 30, right 190, bottom 220.
		halfArcRect.top = (float) (padding + viewWidth * 0.1);
		halfArcRect.right = viewWidth - padding;
		halfArcRect.bottom = (float) (viewWidth + viewWidth * 0.1);
	}

	/**
	 * The update listener only stores the value; redraws come from the ring's
	 * postInvalidateDelayed loop in onDraw.
	 */
	private void animateAngle(float start, float end, int duration) {
		animationType = 0;
		animating = true;
		angleAnimator = ValueAnimator.ofFloat(start, end);
		angleAnimator.setDuration(duration);
		angleAnimator.addListener(this);
		angleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			public void onAnimationUpdate(ValueAnimator animation) {
				currentAngle = (Float) animation.getAnimatedValue();
			}
		});
		angleAnimator.start();
	}

	@Override
	public void onSizeReady() {
		initRects();
	}

	/** 得到当前角度 */
	public float getCurrentAngle() {
		return currentAngle;
	}

	/** 得到最大角度 */
	public float getMaxAngle() {
		return maxAngle;
	}

	/**
	 * 重置角度
	 */
	public void resetAngle() {
		currentAngle = 0;
		invalidate();
	}

	/**
	 * 设置新的角度值
	 * 
	 * @param from
	 *            目标值，对应最大角度
	 * @param to
	 *            当前值
	 * @param anim
	 *            是否动画
	 */
	public void setProgressWithAnimation(int from, int to, boolean anim) {
		if (animating) {
			return;
		}
		// Example: maxAngle 360, from 2000, to 500 give a scale of 0.18 and 90 degrees, a quarter
		// ring; a to above from is not capped here, unlike in setRingProgress.
		currentAngle = 0;
		running = true;
		float toA = 0;
		// A zero target yields an empty ring instead of dividing by zero.
		if (from == 0) {
			toA = 0;
		} else {
			angleScale = (float) maxAngle / from;
			toA = to * angleScale;
		}
		if (anim) {
			animateAngle(0, toA, 500);
		} else {
			currentAngle = toA;
		}
		invalidate();
	}

	/**
	 * 设置圆环进度
	 * 
	 * @param target
	 *            目标值
	 * @param current
	 *            当前值
	 */
	public void setRingProgress(int target, int current) {
		// A non-positive target returns before the division and keeps the previous angle. Example:
		// maxAngle 360, target 8000, current 6000 give 0.045 and 270 degrees; current 9000 is
		// capped to 8000, a full 360.
		if (target <= 0) {
			return;
		}
		if (animating) {
			return;
		}
		angleScale = (float) maxAngle / target;
		if (current >= target) {
			current = target;
		}
		currentAngle = current * angleScale;
		invalidate();
	}

	/**
	 * 设置直方图进度
	 * 
	 * @param target
	 *            目标值
	 * @param current
	 *            当前值
	 */
	public void setBarProgress(int target, int current) {
		if (animating) {
			return;
		}
		// The scale here is pixels per unit over the bar's full width, so barRect must already
		// hold the real size from onSizeReady. Example: width 300, target 10, current 4 give 30
		// and a 120 px fill.
		angleScale = barRect.right / target;
		if (current >= target) {
			current = target;
		}
		currentAngle = current * angleScale;
		invalidate();
	}

	/**
	 * 设置圆环进度
	 * 
	 * @param target
	 *            目标值
	 * @param current
	 *            当前值
	 */
	public void setRingProgressDirect(int target, int current) {
		if (target <= 0) {
			return;
		}
		if (animating) {
			return;
		}
		// Uses the same guards and computation as setRingProgress.
		angleScale = (float) maxAngle / target;
		if (current >= target) {
			current = target;
		}
		currentAngle = current * angleScale;
		invalidate();
	}

	/**
	 * Does not set animating, so the progress setters still work during the fade; the view stays
	 * at alpha 0 afterwards.
	 */
	public void fadeOut() {
		animationType = 1;
		alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
		alphaAnimator.setDuration(500);
		alphaAnimator.setInterpolator(new LinearInterpolator());
		alphaAnimator.addListener(this);
		alphaAnimator.start();
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		if (null == caloriesAnimListener) {
			return;
		}
		caloriesAnimListener.onAnimCancel(animation, this, animationType);
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// Only the angle animation releases the setter lock. A cancelled animator also reaches
		// this method, because Animator calls onAnimationEnd after onAnimationCancel.
		if (animation == angleAnimator) {
			animating = false;
			running = false;
		}
		if (null == caloriesAnimListener) {
			return;
		}
		caloriesAnimListener.onAnimEnd(animation, this, animationType);
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		if (null == caloriesAnimListener) {
			return;
		}
		caloriesAnimListener.onAnimRepeat(animation, this, animationType);
	}

	@Override
	public void onAnimationStart(Animator animation) {
		if (null == caloriesAnimListener) {
			return;
		}
		caloriesAnimListener.onAnimStart(animation, this, animationType);
	}

	@TargetApi(21)
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		switch (progressType) {
		case 1:
			// The track is drawn at alpha 51, a fifth of 255, then alpha goes back to full for the
			// fill from the left edge to currentAngle pixels; a radius of viewHeight / 2 rounds
			// both ends.
			fillPaint.setAlpha(51);
			canvas.drawRoundRect(barRect, viewHeight / 2, viewHeight / 2, fillPaint);
			fillPaint.setAlpha(255);
			RectF barRound = new RectF();
			barRound.left = barRect.left;
			barRound.top = barRect.top;
			barRound.right = currentAngle;
			barRound.bottom = barRect.bottom;
			canvas.drawRoundRect(barRound, viewHeight / 2, viewHeight / 2, fillPaint);
			break;

		case 2:
			// Here maxAngle serves as the start angle: both the 180-degree track and the progress
			// sweep clockwise from it. With maxAngle 180 they start at the left, since 0 degrees
			// points right.
			canvas.drawArc(halfArcRect, maxAngle, 180, false, halfArcPaint);
			canvas.drawArc(halfArcRect, maxAngle, currentAngle, false, progressArcPaint);
			break;

		default:
			// The track spans 0 to maxAngle, while the progress starts at -90 degrees (the top)
			// and sweeps clockwise by currentAngle.
			canvas.drawArc(ringRect, 0, maxAngle, false, ringPaint);
			canvas.drawArc(ringRect, startAngle, currentAngle, false, progressArcPaint);
			// Redraws every frameDelay ms while running is true, which is how animateAngle's
			// updates reach the screen; types 1 and 2 have no such loop.
			if (running) {
				postInvalidateDelayed(frameDelay);
			} else {
				canvas.save();
			}
			break;
		}
	}

	public void setOnCaloriesAnimListener(CaloriesAnimationListener listener) {
		this.caloriesAnimListener = listener;
	}

	public void setProgressType(int progressType) {
		this.progressType = progressType;
		invalidate();
	}
}
