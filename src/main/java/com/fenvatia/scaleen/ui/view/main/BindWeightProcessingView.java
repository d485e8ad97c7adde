/*
 * Draws a ring around the view centre in two modes: a gradient ring that spins, and a white
 * progress arc swept from 0 to progressSweepAngle degrees. The spinning ring's rotation is
 * startAngle plus progressCircleStartAngle. startProcessing fades the view in and spins the ring,
 * while startProgressSweep stops the spin, sweeps the white arc over one second and then notifies
 * the listener. fadeIn and fadeOut switch visibility around alpha animations. The animators drive
 * property setters by name, and each of those setters invalidates so that onDraw reads the new
 * value.
 */
package com.fenvatia.scaleen.ui.view.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.animation.AnimatorUtils;
import com.fenvatia.scaleen.ui.view.main.imagenumview.WeightProgressImageNumView;

/**
 * 描述:旋转的view
 */
public class BindWeightProcessingView extends View {

    /**
     * Degrees added to progressCircleStartAngle when the canvas is rotated for the ring; the
     * rotation animator moves it from 0 to 360.
     */
    private float startAngle = 0; // Arc的旋转角度.
    private float progressCircleStartAngle = 0;
    private float progressSweepAngle = 0;
    /**
     * Kept in the range 0 to 1 and scaled to 0 to 255 in onDraw.
     */
    private float arcPaintAlpha = 1.0f; // Arc画笔的透明值
    private boolean showProgressArc = false;
    private boolean isPendingStart = false;
    private boolean showProcessingArc = true; //是否显示旋转Arc
    private boolean hasShader = false;

    private final String logTag = "BindWeightProcessingView";

    private final int innerRadiusStep = AppDeviceUtils.dpToPx(10);
    private final int arcPadding = AppDeviceUtils.dpToPx(5);
    private final int strokeSmall = AppDeviceUtils.dpToPx(2);

    private final int arcInset = AppDeviceUtils.dpToPx(20);
    private final int arcRadius = AppDeviceUtils.dpToPx(99);
    /**
     * Ring radius before the stroke inset; onDraw places the ring at arcOuterRadius -
     * strokeWidthPx from the centre.
     */
    private final int arcOuterRadius = AppDeviceUtils.dpToPx(107.5f);
    private final float dotSpacing = 24.0f;
    private final int strokeWidthPx = AppDeviceUtils.dpToPx(2.5f);

    private Paint strokePaint;
    private Paint whiteStrokePaint;
    private Paint progressPaint;

    private SweepGradient sweepGradient;

    /**
     * 转圈绘制的RectF外环
     */
    private RectF arcRect;

    private WeightProgressImageNumView.WeightAnimationListener animationListener;

    private int showDuration = 500;
    private final int hideDuration = 400;
    private final int fadeDuration = 500; // 渐变动画时间

    /**
     * Animator
     */
    private ObjectAnimator fadeAnimator; // 渐显渐隐动画
    private ObjectAnimator rotationAnimator; // 转圈动画
    private ObjectAnimator progressAnimator; // 进度动画
    private ObjectAnimator startAngleAnimator;
    private ObjectAnimator alphaAnimator;
    private ObjectAnimator colorAnimator;

    /**
     * Property names handed to ObjectAnimator; each must match a setX/getX pair below, so
     * "startAngle" uses setStartAngle and getStartAngle.
     */
    private String startAngleProperty = "startAngle";
    private String progressCircleStartAngleProperty = "progressCircleStartAngle";
    private String progressSweepAngleProperty = "progressSweepAngle";
    private String arcPaintAlphaProperty = "arcPaintAlpha";

    public BindWeightProcessingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRect();
        initPaints();
    }

    /**
     * Cancels the previous fade so it stops before the new one runs; visibility turns on as the
     * fade starts, while alpha is still 0.
     */
    public void fadeIn() {

        AnimatorUtils.cancelAnimator(fadeAnimator);
        fadeAnimator = AnimatorUtils.createAlphaAnimator(this, 0f, 1f, fadeDuration,
                new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        setVisibility(VISIBLE);
                    }
                });
        fadeAnimator.start();

    }

    /**
     * Both animators are rebuilt on each call after the old ones are cancelled; the ring turns a
     * full 360 degrees every 1000 ms at constant speed.
     */
    public void startProcessing() {
        AnimatorUtils.cancelAnimator(fadeAnimator);
        AnimatorUtils.cancelAnimator(rotationAnimator);
        fadeAnimator = AnimatorUtils.createAlphaAnimator(this, 0, 1, fadeDuration);
        rotationAnimator = AnimatorUtils.createFloatAnimator(BindWeightProcessingView.this, startAngleProperty, 0, 360, 1000, new
                LinearInterpolator(), null);
        // Repeats until cancelled, which happens in fadeOut's end listener or in
        // startProgressSweep.
        rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotationAnimator.setRepeatMode(ObjectAnimator.INFINITE);

        // The view is made visible and switched to the spinning ring before the set starts, so the
        // first frames already show the ring.
        setVisibility(View.VISIBLE);
        setIsShowProcessingArc(true);
        setIsShowProgressArc(false);
        postInvalidate();

        AnimatorSet processAnimatorSet = new AnimatorSet();
        processAnimatorSet.playTogether(fadeAnimator, rotationAnimator);
        processAnimatorSet.start();
    }

    /**
     * The rotation keeps spinning during the fade and is cancelled only when the view is hidden at
     * the end.
     */
    public void fadeOut() {

        AnimatorUtils.cancelAnimator(fadeAnimator);
        fadeAnimator = AnimatorUtils.createAlphaAnimator(this, 1f, 0f, fadeDuration,
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        setVisibility(INVISIBLE);
                        AnimatorUtils.cancelAnimator(rotationAnimator);
                    }
                });
        fadeAnimator.start();
    }

    /**
     * One rect is reused and refilled on every draw instead of being allocated for each frame.
     */
    public void initRect() {
        //矩形
        arcRect = new RectF();
    }

    /**
     * whiteStrokePaint copies strokePaint after its stroke width, style and round cap are set, and
     * progressPaint copies whiteStrokePaint, so all three share the stroke settings.
     */
    public void initPaints() {
        strokePaint = getBasePaint();
        strokePaint.setStrokeWidth(AppDeviceUtils.dpToPx(2.5f));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);

        whiteStrokePaint = new Paint(strokePaint);
        whiteStrokePaint.setColor(Color.WHITE);
        progressPaint = new Paint(whiteStrokePaint);
    }

    public boolean isShowProgressArc() {
        return showProgressArc;
    }


    public float getArcPaintAlpha() {
        return arcPaintAlpha;
    }

    @Deprecated
    public Paint getBasePaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        return paint;
    }

    public float getProgressCircleStartAngle() {
        return progressCircleStartAngle;
    }

    public float getProgressSweepAngle() {
        return progressSweepAngle;
    }

    public float getStartAngle() {
        return startAngle;
    }

    /**
     * Stops the rotation, which leaves the ring at its current angle, then sweeps the white arc
     * from 0 to 360 degrees over 1000 ms. The arc becomes visible when the sweep starts, and the
     * listener is told when it ends.
     */
    public void startProgressSweep() {
        AnimatorUtils.cancelAnimator(rotationAnimator);
        AnimatorUtils.cancelAnimator(fadeAnimator);
        progressAnimator = AnimatorUtils.createFloatAnimator(BindWeightProcessingView.this, progressSweepAngleProperty, 0, 360, 1000, new
                LinearInterpolator(), new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                setIsShowProgressArc(true);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (animationListener != null) {
                    animationListener.onProgressAnimationEnd();
                }
            }
        });

        AnimatorSet progressAnimatorSet = new AnimatorSet();
        // When the field still holds a fade animator, it is replayed before the sweep, so the
        // sweep starts only after that fade finishes.
        if (fadeAnimator != null) {
            progressAnimatorSet.play(fadeAnimator).before(progressAnimator);
        }
        // Adds the sweep on its own when no fade animator is held.
        progressAnimatorSet.play(progressAnimator);
        progressAnimatorSet.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = (float) getWidth() / 2;
        float centerY = (float) getHeight() / 2;
        // The full 360 degree arc carries a sweep gradient, so rotating the canvas is what makes
        // the ring appear to spin.
        if (showProcessingArc) { //转圈

            // 绘制旋转Arc及进度条
            int saveCount = canvas.save();
            // The gradient is built once, on the first draw, around that draw's centre, and then
            // stays on strokePaint.
            if (strokePaint.getShader() == null && !hasShader) {
                sweepGradient = new SweepGradient(centerX,
                        centerY,
                        new int[]{getResources().getColor(R.color.white_shadow_click), Color.WHITE},
                        new float[]{0, 1}); //根据一组颜色产生扫描性梯度的着色器。
                strokePaint.setShader(sweepGradient);
            }
            arcRect.setEmpty();
            arcRect.left = centerX - arcOuterRadius + strokeWidthPx;
            arcRect.top = centerY - arcOuterRadius + strokeWidthPx;
            arcRect.right = centerX + arcOuterRadius - strokeWidthPx;
            arcRect.bottom = centerY + arcOuterRadius - strokeWidthPx;
            //用于旋转效果。
            canvas.rotate(progressCircleStartAngle + startAngle, centerX, centerY);
            // An arcPaintAlpha of 0.5 gives 127 after the int cast.
            strokePaint.setAlpha((int) (arcPaintAlpha * 255));
            canvas.drawArc(arcRect, 0, 360, false, strokePaint);
            // Restoring drops the rotation, so the progress arc below is drawn unrotated.
            canvas.restoreToCount(saveCount);
        }

        // Starts at 0 degrees, which Android places at three o'clock, and runs clockwise by
        // progressSweepAngle in the same rect as the ring, at full opacity.
        if (showProgressArc) { //进度

            arcRect.setEmpty();
            arcRect.left = centerX - arcOuterRadius + strokeWidthPx;
            arcRect.top = centerY - arcOuterRadius + strokeWidthPx;
            arcRect.right = centerX + arcOuterRadius - strokeWidthPx;
            arcRect.bottom = centerY + arcOuterRadius - strokeWidthPx;
            progressPaint.setAlpha(255);
            canvas.drawArc(arcRect, 0, progressSweepAngle, false, progressPaint);
        }

    }

    public void setArcPaintAlpha(float arcPaintAlpha) {
        this.arcPaintAlpha = arcPaintAlpha;
        postInvalidate();
    }

    /**
     * Neither visibility flag invalidates; the change takes effect on the next draw.
     */
    public void setIsShowProcessingArc(boolean isShowProcessingArc) {
        this.showProcessingArc = isShowProcessingArc;
    }

    public void setIsShowProgressArc(boolean isShowProgressArc) {
        this.showProgressArc = isShowProgressArc;
    }

    /**
     * The setters here are animator targets; each invalidates so the next frame reads the new
     * angle or alpha.
     */
    public void setProgressCircleStartAngle(float progressCircleStartAngle) {

        this.progressCircleStartAngle = progressCircleStartAngle;
        postInvalidate();
    }

    public void setProgressSweepAngle(float progressSweepAngle) {
        this.progressSweepAngle = progressSweepAngle;
        postInvalidate();
    }

    public void setStartAngle(float startAngle) {

        this.startAngle = startAngle;
        postInvalidate();

    }

    /**
     * This listener receives onProgressAnimationEnd when the sweep finishes.
     */
    public void setWeightProgressImageNumAnimationListener(WeightProgressImageNumView.WeightAnimationListener
                                                                   animatior) {
        this.animationListener = animatior;
    }

}
