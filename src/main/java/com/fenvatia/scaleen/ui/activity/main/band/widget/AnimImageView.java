/*
 * An ImageView that plays up to three ObjectAnimators together as one AnimatorSet and reports that
 * set's lifecycle to a CaloriesAnimationListener. Callers configure the set with playAnimators and
 * then launch it with start. Each callback forwards the Animator, this view and the integer set by
 * setAnimAction (default -1), so one listener can tell several views and actions apart. The
 * constructor chain ends in init, which sets WRAP_CONTENT size and CENTER_CROP scaling.
 */
package com.fenvatia.scaleen.ui.activity.main.band.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import listener.CaloriesAnimationListener;
import com.fenvatia.utils.log.LogManager;

public class AnimImageView extends ImageView implements Animator.AnimatorListener {
	private final String logTag = "SampleDev" + AnimImageView.class.getName();
	private Context context = null;
	private int imgRes = 0;
	private ViewGroup.LayoutParams layoutParams = null;
	private AnimatorSet animatorSet = null;
	private int animAction = -1;
	private CaloriesAnimationListener caloriesAnimListener = null;

	public AnimImageView(Context context) {
		this(context, null);
	}

	public AnimImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AnimImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		init();
	}

	private void init() {
		layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(layoutParams);
		this.setScaleType(ScaleType.CENTER_CROP);// 缩放方式
	}

	/**
	 * @param duration
	 *            动画时长
	 * @param animators
	 *            动画集合
	 * @param interpolator
	 *            动画插值器
	 */
	public void playAnimators(int duration, ObjectAnimator[] animators, Interpolator interpolator) {
		// A new set replaces the previous one on every call, so start and getAnimatorSet refer to
		// the latest configuration; the earlier set is not stopped here.
		animatorSet = new AnimatorSet();
		if (animatorSet.isRunning()) {
			return;
		}
		// More than three animators is rejected after logging; the set made above then has no
		// animators and no listener, so a later start() plays nothing and reports nothing.
		if (animators.length > 3) {
			LogManager.getInstance().debug(logTag, "最多承载三个动画");
			return;
		}
		// Interpolator and duration set on the AnimatorSet are applied to each child, overriding
		// whatever the animators carried.
		animatorSet.setInterpolator(interpolator);
		animatorSet.addListener(this);
		animatorSet.setDuration(duration);
		// play().with() makes all given animators begin together; an empty array reaches default
		// and adds nothing.
		switch (animators.length) {
		case 1:
			animatorSet.play(animators[0]);
			break;
		case 2:
			animatorSet.play(animators[0]).with(animators[1]);
			break;
		case 3:
			animatorSet.play(animators[0]).with(animators[1]).with(animators[2]);
			break;
		default:
			break;
		}
	}

	/**
	 * Needs a prior playAnimators call, because animatorSet is null until then.
	 */
	public void start() {
		animatorSet.start();
	}

	public AnimatorSet getAnimatorSet() {
		return this.animatorSet;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		if (null == caloriesAnimListener) {
			return;
		}
		caloriesAnimListener.onAnimCancel(animation, this, animAction);
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (null == caloriesAnimListener) {
			return;
		}
		caloriesAnimListener.onAnimEnd(animation, this, animAction);
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		if (null == caloriesAnimListener) {
			return;
		}
		caloriesAnimListener.onAnimRepeat(animation, this, animAction);
	}

	@Override
	public void onAnimationStart(Animator animation) {
		if (null == caloriesAnimListener) {
			return;
		}
		caloriesAnimListener.onAnimStart(animation, this, animAction);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	public void setAnimAction(int animAction) {
		this.animAction = animAction;
	}

	public void setImgRes(int imgRes) {
		this.imgRes = imgRes;
		this.setImageResource(imgRes);
	}

	public void setOnCaloriesAnimListener(CaloriesAnimationListener listener) {
		this.caloriesAnimListener = listener;
	}
}
