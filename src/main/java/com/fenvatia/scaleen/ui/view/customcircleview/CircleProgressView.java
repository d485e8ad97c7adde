/*
 * Draws a ring whose coloured part shows curProgress as a share of max, either as a stroked arc
 * with a centred percentage or as a filled wedge, both starting at twelve o'clock and running
 * clockwise. The constructor reads style and range from XML attributes. setWeight reads the report
 * from ScoreReportStore, picks max and the progress colour by weightMode, and starts
 * animateProgress. Each frame of that animation goes through setCurProgress, which clamps the
 * value and posts a redraw. One Paint serves the ring, the text and the progress, so onDraw resets
 * its style, width and colour before each shape.
 */
package com.fenvatia.scaleen.ui.view.customcircleview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.fenvatia.scale.lib.util.DataConvertUtils;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.logic.bean.ScoreReportVo;

import store.ScoreReportStore;

/**
 * 
 * 用于标识为百分比显示的圆环进度图
 * 
 */
public class CircleProgressView extends View {
	
	public static final int MODE_ARC = 0;
	public static final int MODE_SECTOR = 1;

	private Paint paint;
	private int circleColor;
	private int circleProgressColor;
	private int textColor;
	private float textSize;
	private float strokeWidth;
	private float max;
	private float curProgress;
	private boolean showText;
	private int drawMode;// 进度圆类型--弧形 MODE_ARC或者扇形 MODE_SECTOR
	private int weightMode;// 该值为0代表BMI+标准体重 为1代表体脂
	private ScoreReportVo scoreReport;
	private boolean noHistoryWeight;
	private ValueAnimator progressAnimator;

	public CircleProgressView(Context context) {
		this(context, null);
	}

	public CircleProgressView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint();
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.CircleProgressView);
		circleColor = typedArray.getColor(2, 0xFFFF0000);
		circleProgressColor = typedArray.getColor(3, 0xFF00FF00);
		textColor = typedArray.getColor(0, 0xFF00FF00);
		textSize = typedArray.getDimension(1, 15);
		strokeWidth = typedArray.getDimension(4, 5);
		max = typedArray.getInteger(5, 100);
		showText = typedArray.getBoolean(8, true);
		drawMode = typedArray.getInt(6, MODE_ARC);
		weightMode = typedArray.getInt(7, 0);
		typedArray.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// While the no-history flag is set, nothing is drawn and the view hides itself. Clearing
		// the flag alone does not show the view again; setWeight with a non-zero weight does.
		if (noHistoryWeight) {
			setVisibility(INVISIBLE);
			return;
		}
		int centre = getWidth() / 2;
		// The centre comes from the width on both axes, and the radius is pulled in by half the
		// stroke so the ring's outer edge meets the bounds. For example, a 200 px wide view with a
		// 10 px stroke gets centre 100 and radius 95, with the stroke covering 90 to 100.
		int radius = (int) (centre - strokeWidth / 2);

		paint.setColor(circleColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		paint.setAntiAlias(true);
		canvas.drawCircle(centre, centre, radius, paint);

		// The value is truncated to a whole number: 35 of 70 gives 50, while 0.6 of 70 gives 0,
		// which also hides the label below.
		int percent = (int) (((curProgress) / max) * 100);
		float textWidth = paint.measureText(percent + "%");

		if (showText && percent != 0 && drawMode == MODE_ARC) {
			paint.setStrokeWidth(0);
			paint.setColor(textColor);
			paint.setTextSize(textSize);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			canvas.drawText(percent + "%", centre - textWidth / 2, centre + textSize / 2, paint);
		}

		paint.setStrokeWidth(strokeWidth);
		paint.setColor(circleProgressColor);
		RectF oval = new RectF(centre - radius, centre - radius, centre + radius,
				centre + radius);

		switch (drawMode) {
		case MODE_ARC: {
			paint.setStyle(Paint.Style.STROKE);
			// Angle -90 is twelve o'clock, and the sweep is the same share of 360 degrees, so 35
			// of 70 draws 180 degrees clockwise down to six o'clock.
			canvas.drawArc(oval, -90, 360 * curProgress / max, false, paint);
			break;
		}
		case MODE_SECTOR: {
			// Filling with useCenter set to true turns the arc into a wedge from the centre; a
			// zero value draws nothing.
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			if (curProgress != 0)
				canvas.drawArc(oval, -90, 360 * curProgress / max, true, paint);
			break;
		}
		}
	}

	public int getCircleColor() {
		return circleColor;
	}

	public void setCircleColor(int circleColor) {
		this.circleColor = circleColor;
	}

	public int getCircleProgressColor() {
		return circleProgressColor;
	}

	public void setCircleProgressColor(int circleProgressColor) {
		this.circleProgressColor = circleProgressColor;
	}

	public float getCurProgress() {
		return curProgress;
	}

	/**
	 * Negative values are ignored and values over max are clamped to max. The stored value then
	 * triggers postInvalidate, which may be called from any thread.
	 */
	public void setCurProgress(float curProgress) {
		if (curProgress < 0) return;
		if (curProgress > this.getMax()) {
			curProgress = this.getMax();
		}
		if (curProgress <= this.getMax()) {
			this.curProgress = curProgress;
			postInvalidate();
		}
	}

	public float getMax() {
		return max;
	}

	public void setMax(float max) {
		if (max < 0) return;
		this.max = max;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public float getTextSize() {
		return textSize;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	/**
	 * A zero weight hides the view and leaves progress as it was. A missing report also returns
	 * before animating, but only after the view has been made visible.
	 */
	public void setWeight(float weight) {
	    if(weight == 0.0f) {
	        setVisibility(View.INVISIBLE);
	        return;
	    }
	    setVisibility(View.VISIBLE);
		scoreReport = ScoreReportStore.getInstance().getScoreReport();
		if (scoreReport == null) return;
		if (weightMode == 0) {
		    // max is set before animateProgress, so every frame is clamped against this mode's
		    // range.
		    setMax(70f);
		    //进度条类型为BMI+标准体重
			if (scoreReport.getIndexBmi() == 2) {
				circleProgressColor = getContext().getResources().getColor(R.color.main_bmi_and_fat_proview_color_to_health);
			} else {
				circleProgressColor = getContext().getResources().getColor(R.color.main_bmi_and_fat_proview_color_to_not_health);
			}
		} else if (weightMode == 1) {
		    //进度条类型为体脂率
		    if (UserInfoManager.getInstance().getCurrentUserInfo().getSex() == 1) {
		        setMax(52f);
		    } else if(UserInfoManager.getInstance().getCurrentUserInfo().getSex() == 2) {
		        setMax(78f);
		    }
			if (scoreReport.getIndexFat() == 2) {
				circleProgressColor = getContext().getResources().getColor(R.color.main_bmi_and_fat_proview_color_to_health);
			} else {
				circleProgressColor = getContext().getResources().getColor(R.color.main_bmi_and_fat_proview_color_to_not_health);
			}
		}
		animateProgress(weight);
	}

	public void setIsNoHistoryWeight(boolean isNoHistoryWeight) {
		this.noHistoryWeight = isNoHistoryWeight;
		postInvalidate();
	}
	
    /**
     * Animates from 0 to the target over two seconds, slowing toward the end. Each frame is passed
     * through DataConvertUtils.roundHalfUp with 1 before being stored via setCurProgress.
     */
    public void animateProgress(float progress) {
        progressAnimator = ValueAnimator.ofFloat(0f, progress);
        progressAnimator.setDuration(2000L);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setCurProgress(DataConvertUtils.roundHalfUp((Float) animation.getAnimatedValue(), 1));
            }
        });
        progressAnimator.start();
    }
}
