/*
 * Draws a horizontal progress bar with a caption centred below it, and animates the filled part
 * growing from the left. setTotalValue and setProgressValue store the counts and rebuild the
 * caption from a string resource. startProgressAnimation drives progressRate from 0 to 1, and each
 * step redraws through setProgressRate. onDraw paints a faint full-width track only while progress
 * is incomplete, then a yellow fill scaled by both the progress fraction and progressRate.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AnimatorUtil;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.ui.view.AbstractBaseCustomView;

public class HotgroupSelfMedalProgressBar extends AbstractBaseCustomView {

	private Paint paint;

	private final int textSize = AppDeviceUtils.spToPx(14f);
	private final int barHeight = AppDeviceUtils.dpToPx(9f);
	private final int tipMargin = AppDeviceUtils.dpToPx(7f);

	private int progressValue;
	private int totalValue;

	/**
	 * False only when total and progress are both positive and equal; it decides whether the
	 * background track is drawn.
	 */
	private boolean progressIncomplete;

	private String tipText;

	private final RectF barRect = new RectF();

	private float progressRate = 0f;

	public HotgroupSelfMedalProgressBar(Context context) {
		this(context, null);
	}

	public HotgroupSelfMedalProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HotgroupSelfMedalProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private ObjectAnimator progressAnimator;
	/**
	 * Must name the progressRate getter and setter pair, which the animator drives by property
	 * name.
	 */
	private String propertyName = "progressRate";

	private void createAnimator() {
		progressAnimator = AnimatorUtil.createFloatAnimator(this, propertyName, 0f, 1f, 500);
		progressAnimator.setStartDelay(500L);
	}

	private void updateTipText() {
		tipText = getResources().getString(R.string.hotgroup_self_clock_progress_tips, progressValue, totalValue);
	}

	/**
	 * The completion flag is computed against the total already stored, and setTotalValue does not
	 * recompute it, so set the total before the progress.
	 */
	public HotgroupSelfMedalProgressBar setProgressValue(int progressValue) {
		this.progressValue = progressValue;

		if (totalValue > 0 && progressValue > 0 && progressValue == totalValue) {
			progressIncomplete = false;
		} else {
			progressIncomplete = true;
		}

		updateTipText();

		return this;
	}

	public HotgroupSelfMedalProgressBar setTotalValue(int totalValue) {
		this.totalValue = totalValue;
		updateTipText();
		return this;
	}

	@Override
	public void initPaint() {
		paint = newBasePaint();
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(AppDeviceUtils.spToPx(14f));
		paint.setColor(Color.WHITE);
	}

	@Override
	public void initBounds() {
	}

	/**
	 * Any running animation is cancelled first, so a restart begins again from 0. The animator is
	 * built lazily on the first call, runs 800ms after a 500ms delay, and is reused on later
	 * calls.
	 */
	public void startProgressAnimation() {
		AnimatorUtil.cancelAnimator(progressAnimator);
		if (progressAnimator == null) {
			progressAnimator = AnimatorUtil.createFloatAnimator(this, propertyName, 0f, 1f, 800);
			progressAnimator.setStartDelay(500L);
		}
		progressAnimator.start();
	}

	public float getProgressRate() {
		return progressRate;
	}

	public int getProgressValue() {
		return progressValue;
	}

	public int getTotalValue() {
		return totalValue;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int contentWidth = this.getWidth() - getPaddingLeft() - getPaddingRight();
		int contentHeight = this.getHeight() - getPaddingTop() - getPaddingBottom();

		if (progressIncomplete) {
			barRect.setEmpty();
			barRect.left = getPaddingLeft();
			barRect.top = getPaddingTop();
			barRect.right = getWidth() - getPaddingRight();
			barRect.bottom = barRect.top + barHeight;
			paint.setColor(0x4CFFFFFF);
			canvas.drawRoundRect(barRect, barHeight / 2f, barHeight / 2f, paint);
		}

		barRect.setEmpty();
		barRect.left = getPaddingLeft();
		barRect.top = getPaddingTop();
		// Stays 0 when the total is 0 or less, which avoids a division by zero and leaves the fill
		// empty.
		float proportion = 0f;
		if (totalValue > 0) {
			proportion = (float) progressValue / (float) totalValue;
		}
		// For example, padding-left 0, content width 300px and progress 3 of 10 give 90px at full
		// rate and 45px halfway through the animation.
		float right = (barRect.left + contentWidth * proportion) * progressRate;
		barRect.right = right;
		barRect.bottom = barRect.top + barHeight;
		paint.setColor(0xFFFFFC00);
		canvas.drawRoundRect(barRect, barHeight / 2f, barHeight / 2f, paint);

		if (CommonUtils.isValid(tipText)) {
			float tipWidth = getTextWidth(tipText, paint);
			float tipHeight = getTextHeight(tipText, paint);
			// The caption is centred on the full view width, with its baseline tipMargin plus the
			// text height below the bar.
			canvas.drawText(tipText, this.getWidth() / 2f - tipWidth / 2f, barRect.bottom + tipMargin + tipHeight,
					paint);
		}

	}

	public void setProgressRate(float progressRate) {
		this.progressRate = progressRate;
		// postInvalidate lets the animator update the view from any thread.
		this.postInvalidate();
	}

}
