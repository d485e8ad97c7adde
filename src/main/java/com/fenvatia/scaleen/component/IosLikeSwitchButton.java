/*
 * Canvas-drawn switch with a rounded background, a white inner rectangle that shrinks away while
 * on, and a bordered rounded knob. Each onDraw derives the radii from the height and lays out
 * every rectangle in layoutRects from checked, progress and the knob edges. Touch events flip
 * checked on a tap or on a drag across a threshold, and drive ValueAnimators that write knobLeft,
 * knobRightEdge, knobWidth or progress and request redraws. statusListener hears the result when
 * the knob shrinks back after release.
 */
package com.fenvatia.scaleen.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;

public class IosLikeSwitchButton extends View {

	private Paint bgPaint, knobPaint; // 背景画笔、滑块画笔
	private Paint strokePaint, whitePaint; // 滑块边框画笔、/中心白底画笔
	private RectF bgRect, knobRect; // 背景矩阵、滑块矩阵
	private RectF borderRect, innerRect; // 边框矩形、内部矩形
	private float progress = 1.0f; // 关闭时内部矩形的进度
	private float downX, downY; // 按下时的位置
	private int colorOn = this.getResources().getColor(
			R.color.ios_like_switch_button_switched_bg); // 开的背景
	private int colorOff = this.getResources().getColor(
			R.color.ios_like_switch_button_unswitch_stroke_color); // 关的背景
	/**
	 * getContext already works in field initializers because they run after the superclass
	 * constructor.
	 */
	private int padding = AppDeviceUtils.dpToPxWithContext(getContext(), 2.0F); // 距顶部、底部、背景间隔
	private int strokeWidth = AppDeviceUtils.dpToPxWithContext(getContext(), 1.0F); // 滑块边框画笔宽
	private float knobWidth; // 滑块宽度
	private float knobRadius; // 滑块圆角
	private float startLeft = padding; // 起始Left
	/**
	 * Right edge of the knob. While checked it is the anchor and knobLeft is derived from it;
	 * while unchecked, the reverse.
	 */
	private float knobRightEdge;
	private float knobLeft = startLeft; // 绘制滑块左端
	private boolean touchStarted; // 触摸开始
	private boolean dragging; // 是否拖动状态
	private float cornerRadius; // 背景圆角
	private boolean checked = false; // 默认是关
	/**
	 * Stays false until the first touch event; layoutRects pins the knob to its rest position only
	 * while it is false.
	 */
	private boolean touched = false; // touch标记
	private boolean pendingReset = false;
	private float dragThreshold;
	private SwitchStatusListener statusListener;
	private Context context;

	public IosLikeSwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	private void updateRadius() {
		// Half the height less padding: a 60 px view with 4 px padding gives 26.
		knobRadius = cornerRadius = getHeight() / 2 - padding;
	}

	/**
	 * Slides the anchored edge for the new state, starting from where a knob expanded to the full
	 * height would sit on the other side. isPress picks an overshoot for taps instead of the
	 * default interpolator used for drags.
	 */
	private void animateToState(boolean isPress) {
		if (checked) {
			animateSlide(bgRect.left + getHeight(), bgRect.right, isPress);
		} else {
			animateSlide(bgRect.right - getHeight(), bgRect.left, isPress);
		}
	}

	private void animateSlide(float from, float to, boolean isPress) {
		// Ending the previous slide first jumps it to its final value, so two animators never
		// write a knob edge at the same time.
		if (slideAnimator != null) {
			slideAnimator.end();
		}
		slideAnimator = ValueAnimator.ofFloat(from, to);
		slideAnimator.setDuration(300);
		if (isPress) {
			slideAnimator.setInterpolator(new OvershootInterpolator(1.5f));
		}
		slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				if (checked) {
					knobRightEdge = (Float) animation.getAnimatedValue();
				} else {
					knobLeft = (Float) animation.getAnimatedValue();
				}
				postInvalidate();
			}
		});

		// 添加监听
		slideAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);

				if (checked) {
					bgPaint.setColor(colorOn);
				} else {
					bgPaint.setColor(colorOff);
				}
			}
		});
		slideAnimator.start();
	}

	private void initViews() {
		initPaints(); // 初始化画笔
		bgRect = new RectF(); // 背景矩形
		innerRect = new RectF(); // 内部矩形
		knobRect = new RectF(); // 滑块矩形
		borderRect = new RectF(); // 滑块边框矩形
	}

	private void initPaints() {
		bgPaint = new Paint();
		bgPaint.setAntiAlias(true); // 设置抗锯齿效果
		bgPaint.setDither(true); // 增加从高精度转换到低精度时颜色的平滑度
		bgPaint.setColor(colorOff); // 画笔颜色
		bgPaint.setStyle(Paint.Style.FILL_AND_STROKE); // 填充并描边
		bgPaint.setStrokeWidth(padding); // 设置画笔宽度

		// 内部画笔
		whitePaint = new Paint();
		whitePaint.setAntiAlias(true);
		whitePaint.setDither(true);
		whitePaint.setColor(Color.WHITE);
		whitePaint.setStyle(Paint.Style.FILL);
		whitePaint.setStrokeWidth(0); // 不显示边框

		// 滑块画笔
		knobPaint = new Paint();
		knobPaint.setAntiAlias(true);
		knobPaint.setDither(true);
		knobPaint.setColor(Color.WHITE); // 画笔为白
		knobPaint.setStyle(Paint.Style.FILL);
		knobPaint.setStrokeWidth(0); // 不显示边框

		// 滑块边框画笔
		strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setDither(true);
		strokePaint.setColor(colorOff); // 滑块边框画笔为关时的背景色
		strokePaint.setStyle(Paint.Style.STROKE); // 样式为空心
		strokePaint.setStrokeWidth(strokeWidth); // 设置画笔宽度
	}

	private ValueAnimator bounceAnimator;
	private ValueAnimator slideAnimator;
	private ValueAnimator widthAnimator;

	/**
	 * 内部矩形的进度动画
	 */
	private void animateProgress(float from, float to) {

		if (bounceAnimator != null) { // 防止重复执行动画
			bounceAnimator.end();
		}

		bounceAnimator = ValueAnimator.ofFloat(from, to);
		bounceAnimator.setDuration(200);
		bounceAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {

				progress = (Float) animation.getAnimatedValue();
				postInvalidate();
			}
		});
		bounceAnimator.start();
	}

	private void layoutRects() {

		bgRect.left = padding;
		bgRect.top = padding;
		bgRect.right = getWidth() - padding;
		bgRect.bottom = getHeight() - padding;

		// Until the first touch, the knob is pinned at the rest position of the current state.
		// After that, its edges come only from animators or a pending reset.
		if (!touched) {
			knobWidth = knobRadius * 2f;
			knobLeft = checked ? bgRect.right - knobWidth : bgRect.left;
			knobRightEdge = knobLeft + knobWidth;
		}

		/*
		 * 状态重置须在计算内部矩形之前完成
		 */
		if (pendingReset) {
			knobWidth = knobRadius * 2f;
			if (checked) {
				knobRightEdge = bgRect.right;
				bgPaint.setColor(colorOn);
				progress = 0f;
			} else {
				knobLeft = bgRect.left;
				bgPaint.setColor(colorOff);
				progress = 1f;
			}
			pendingReset = false;
		}

		// x轴中心线
		float centerX = bgRect.right
				- (bgRect.right - (bgRect.left + knobRadius)) / 2f;

		// y轴中心线
		float centerY = bgRect.top + knobRadius;

		// 计算点到中心线的半径差
		float delta = knobRadius * progress;
		// progress scales the white rectangle around a point midway between bgRect.left +
		// knobRadius and bgRect.right. With bgRect 2..102 and knobRadius 20 the point is x 62, so
		// progress 0.5 gives x 32..82 with height ±10 around centerY, and progress 0 collapses it.
		innerRect.left = centerX - (centerX - bgRect.left) * progress;
		innerRect.top = centerY - delta;
		innerRect.right = centerX + (bgRect.right - centerX) * progress;
		innerRect.bottom = centerY + delta;

		// 如果选中，最右边是边界；反之，最左边是边界
		if (checked) {
			knobLeft = knobRightEdge - knobWidth;
		} else {
			knobRightEdge = knobLeft + knobWidth;
		}

		// 设置滑块边框矩形范围
		borderRect.left = knobLeft;
		borderRect.top = bgRect.top;
		borderRect.right = knobRightEdge;
		borderRect.bottom = bgRect.bottom;

		knobRect.set(borderRect); // 给滑块矩形赋值
	}

	// 按下时展开滑块宽度，抬起时恢复
	private void animateKnobWidth(float from, float to, boolean isButtonUp) {

		// Listeners are removed before end, so a release animation cut short does not report a
		// status change.
		if (widthAnimator != null) {
			widthAnimator.removeAllListeners();
			widthAnimator.end();
		}

		widthAnimator = ValueAnimator.ofFloat(from, to);
		widthAnimator.setDuration(200);
		widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {

				knobWidth = (Float) animation.getAnimatedValue();

				// Redraws are requested here only while checked; otherwise the new width shows on
				// the next redraw requested elsewhere.
				if (checked) {
					postInvalidate();
				}
			}
		});

		if (isButtonUp) {
			widthAnimator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					if (statusListener != null) {
						statusListener.onStatusChanged(checked);
					}
				}
			});
		}
		widthAnimator.start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		updateRadius();
		layoutRects();

		// 背景
		canvas.drawRoundRect(bgRect, cornerRadius, cornerRadius, bgPaint);

		// 中间
		canvas.drawRoundRect(innerRect, cornerRadius, cornerRadius, whitePaint);

		// 边框
		canvas.drawRoundRect(borderRect, knobRadius, knobRadius, strokePaint);

		// 滑块
		canvas.drawRoundRect(knobRect, knobRadius, knobRadius, knobPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Any touch ends the initial pinning in layoutRects for the rest of the view's life.
		touched = true;

		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			downX = event.getX();
			downY = event.getY();

			// 如果按下点不在滑块的区域内，彻底不做处理，保证接下来的事件不被处理
			if (!knobRect.contains(downX, event.getY())) {
				touchStarted = false;
				return true;
			}

			touchStarted = true;

			// 展开滑块
			animateKnobWidth(knobRadius * 2f, getHeight(), false);
			// When off, the white inner rectangle collapses during the press, exposing the
			// background color.
			if (!checked) {
				animateProgress(1f, 0f);
			}
			dragging = false;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {

			// The threshold sits one knob radius in from the far side. With bgRect 2..102 and
			// radius 20, an unchecked knob toggles when the finger crosses x 82 and a checked one
			// when it crosses x 22.
			dragThreshold = (checked ? (bgRect.left + knobRadius)
					: (bgRect.right - knobRadius));

			// 从滑块内按下并拖动越过dragThreshold时切换状态
			if ((knobRect.contains(downX, downY) && downX < dragThreshold && event
					.getX() >= dragThreshold) ||

			(knobRect.contains(downX, downY) && downX > dragThreshold && event
					.getX() < dragThreshold)) {
				dragging = true;
				checked = !checked;
				animateToState(false);
				// Moving the down point here means dragging back across the threshold flips the
				// state again.
				downX = event.getX();
				downY = event.getY();
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {

			// A release inside the knob that never crossed the threshold counts as a tap and
			// toggles with the overshoot slide; ACTION_CANCEL never toggles.
			if (event.getAction() == MotionEvent.ACTION_UP && !dragging && touchStarted
					&& knobRect.contains(event.getX(), event.getY())) {
				checked = !checked;
				animateToState(true);
			}

			// Only a press that began on the knob shrinks it back, and the end of the shrink
			// delivers the final state to statusListener.
			if (touchStarted) {
				animateKnobWidth(getHeight(), knobRadius * 2f, true);

				if (!checked) {
					animateProgress(0f, 1f);
				} else {
					if (dragging) {
						progress = 0f;
						postInvalidate();
					}
				}
			}
		}
		return true;
	}

	public boolean isOn() {
		return checked;
	}

	public void setOnSwitchStatusChangeListener(SwitchStatusListener listener) {
		statusListener = listener;
	}

	public void setSwitched(boolean check) {
		// Programmatic changes skip statusListener.
		this.checked = check;
		// Applied in layoutRects on the next draw, which is requested here.
		pendingReset = true;
		postInvalidate();
	}

	public interface SwitchStatusListener {
		/**
		 * @param status {true:开,false:关}.
		 */
		void onStatusChanged(boolean status);
	}

}
