/*
 * Draws an upper half ring that fills toward a target weight. An icon sits in the centre above a
 * background half arc. Once both current and target weight are non-zero, the two weights appear as
 * text under the arc ends along with a round-capped progress arc. setTargetWeight must come before
 * setCurWeight, because setCurWeight and setCurProgress clamp against targetWeight. setCurWeight
 * starts a two-second linear animation whose frames pass through setCurProgress, which stores the
 * value and posts a redraw.
 */
package com.fenvatia.scaleen.ui.view.customcircleview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.fenvatia.scale.lib.util.DataConvertUtils;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;

/**
 * 
 * 用于目标体重显示的圆环进度图
 * 
 */
public class CircleTargetProgressView extends View {
	public static final String TAG = "CircleTargetProgressView";
	public static final int MODE_ARC = 0;
	public static final int MODE_SECTOR = 1;
	private Bitmap noHistoryIcon;
	private Rect iconBounds = new Rect();
	private int iconSize = AppDeviceUtils.dpToPxFromApp(48f);
	private int largeIconSize = AppDeviceUtils.dpToPxFromApp(72f);
	
	private int layoutMode;
	private Paint iconPaint;
	private boolean enabled;
	private Paint progressArcPaint;
	private Paint bottomArcPaint;
	private int bottomArcColor;
	private int progressArcColor;
	private int textColor;
	private float textSize;
	private float strokeWidth; //底部圆环的圆环宽度
	private float progressStrokeWidth; //进度圆环的圆环宽度
	private float max;
	private float curProgress;
	private float curWeight;
	private float targetWeight;
	private Paint textPaint;
	private ValueAnimator progressAnimator;
	
	public CircleTargetProgressView(Context context) {
		this(context, null);
	}

	public CircleTargetProgressView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleTargetProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.CircleTargetProgressView);
		bottomArcColor = typedArray.getColor(0, 0xFFFF0000);
		progressArcColor = typedArray.getColor(1, 0xFFFF0000);
		textColor = typedArray.getColor(5, 0xFF00FF00);
		textSize = typedArray.getDimension(6, AppDeviceUtils.spToPx(15f));
		strokeWidth = typedArray.getDimension(3, 5);
		progressStrokeWidth = typedArray.getDimension(2, 8);
		max = typedArray.getInteger(4, 100);
		typedArray.recycle();
		initPaints();
	}

	private void initPaints() {
		textPaint = getBasePaint();
		textPaint.setColor(textColor);
		textPaint.setTextSize(textSize);
		textPaint.setShadowLayer(12f, 0f, 6f, Color.parseColor("#27000000"));
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		bottomArcPaint = getBasePaint();
		bottomArcPaint.setColor(bottomArcColor);
		bottomArcPaint.setStyle(Paint.Style.STROKE);
		bottomArcPaint.setStrokeWidth(strokeWidth);
		progressArcPaint = getBasePaint();
		progressArcPaint.setColor(progressArcColor);
		progressArcPaint.setStyle(Paint.Style.STROKE);
		progressArcPaint.setStrokeWidth(progressStrokeWidth);
		progressArcPaint.setAntiAlias(true);
		progressArcPaint.setStrokeCap(Paint.Cap.ROUND);
		// The icon bitmap is decoded once and reused on every draw.
		if (noHistoryIcon == null) {
			noHistoryIcon = BitmapFactory.decodeResource(getResources(), R.drawable.new_main_no_history_weight_icon);
		}
		iconPaint = getBasePaint();
	}
	public void animateProgress(float progress) {
        progressAnimator = ValueAnimator.ofFloat(0f, progress);
        progressAnimator.setDuration(2000L); 
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setCurProgress(DataConvertUtils.roundHalfUp((Float) animation.getAnimatedValue(), 1));
            }
        });
        progressAnimator.start();
    }

    /**
     * Each call returns a new anti-aliased, dithered Paint, so the text, the arcs and the icon
     * keep separate settings.
     */
    public Paint getBasePaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        return paint;
    }

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int centre = getWidth() / 2;
		int centreY = getHeight() / 2;
		
		// The 48 dp icon is centred on the view and drawn on every frame, scaled to these bounds
		// because no source rectangle is given.
		iconBounds.setEmpty();
        iconBounds.left = centre - iconSize / 2;
        iconBounds.top = centreY - iconSize / 2;
        iconBounds.right = iconBounds.left + iconSize;
        iconBounds.bottom = iconBounds.top + iconSize;
		canvas.drawBitmap(noHistoryIcon, null, iconBounds, iconPaint);
		float circleTargetWeight = 0f;
		if(curWeight != 0 && targetWeight != 0) {
			//圆心下边纵坐标
			float textCentreY = centreY + textSize;
			//绘制当前体重和目标体重
			float curWeightWidth = textPaint.measureText("" + curWeight);
			circleTargetWeight = textPaint.measureText("" + targetWeight);
			// Baselines sit one text size below the centre, under the arc ends. The target is
			// drawn flush with the right edge, and the current weight is centred in a column as
			// wide as the target text at the left edge.
			canvas.drawText("" + curWeight, (circleTargetWeight - curWeightWidth) / 2, textCentreY, textPaint);
			canvas.drawText("" + targetWeight, getWidth() - circleTargetWeight, textCentreY, textPaint);
			if(curProgress > 0) {
                float percentWidth = circleTargetWeight;
                // The radius is reduced by half the target text width, so each arc end lands near
                // the middle of its weight label, and by half the stroke, so the stroke stays
                // inside the view.
                int radius = (int) (centre - progressStrokeWidth / 2 - percentWidth / 2);
                RectF oval = new RectF(centre - radius, centreY - radius, centre + radius,
                        centreY + radius);
                // Starting at nine o'clock, the sweep is a share of a half turn: 60 of a target of
                // 80 gives 135 degrees, ending at -45.
                canvas.drawArc(oval, -180, 180 * curProgress / targetWeight, false, progressArcPaint);
			}
		}
		
		// circleTargetWeight stays 0 when no weights are drawn, so the background arc then spans
		// the full width less half its stroke.
		int radius = (int) (centre - strokeWidth / 2 - circleTargetWeight / 2);
		RectF oval = new RectF(centre - radius, centreY - radius, centre + radius,
				centreY + radius);
		canvas.drawArc(oval, -180, 180, false, bottomArcPaint);
	}

	public float getMax() {
		return max;
	}

	public void setMax(float max) {
		if (max < 0) return;
		this.max = max;
	}

	/**
	 * Negative values are ignored and values above targetWeight are clamped to it, so with a
	 * target of 0 only 0 can be stored.
	 */
	public void setCurProgress(float curProgress) {
		if (curProgress < 0) return;
		if (curProgress > this.targetWeight) {
			curProgress = this.targetWeight;
		}
		if (curProgress <= this.targetWeight) {
			this.curProgress = curProgress;
			postInvalidate();
		}
	}
	
	/**
	 * 
	 * 设置当前的体重
	 * @param curWeight void
	 */
	public void setCurWeight(final float curWeight) {
		// The label shows at most the target, while the arc animates toward the raw value and is
		// clamped frame by frame. With a target of 0, the label becomes 0 and no text or progress
		// is drawn.
		if (curWeight > this.targetWeight) {
			this.curWeight = this.targetWeight;
		} else {
			this.curWeight = curWeight;
		}
        animateProgress(curWeight);
		
	}

	/**
	 * Negative targets are ignored; no redraw is posted.
	 */
	public void setTargetWeight(float targetWeight) {
		if (targetWeight < 0) return;
		this.targetWeight = targetWeight;
	}
}
