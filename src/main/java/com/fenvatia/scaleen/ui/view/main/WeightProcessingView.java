/*
 * Draws a set of rings centred in the view during weighing: a white dashed circle with a faint
 * solid ring, a spinning white-to-green gradient ring, and a progress arc that sweeps from the
 * top. Three flags read in onDraw decide which rings appear. ObjectAnimators move angles and alpha
 * through the property-name strings, and the matching setters call postInvalidate so each frame
 * redraws. The expected order is show(), then startProgressAnimation(), then
 * startSweepAnimation(), which hides the view and notifies the listener when the sweep ends;
 * hide() fades the view out and stops the rotations.
 */
package com.fenvatia.scaleen.ui.view.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.animation.AnimatorUtils;
import com.fenvatia.scaleen.ui.view.AbstractBaseCustomView;
import com.fenvatia.scaleen.ui.view.main.imagenumview.WeightProgressImageNumView;

public class WeightProcessingView extends AbstractBaseCustomView {
    private final int spacingLarge;
    private final int spacingMedium;
    private final int spacingSmall;
    private final int dashLength;
    private final int dashCircleRadius;
    private final int arcRadius;
    /**
     * Number of dashes around the dashed circle, used to split its circumference in onDraw.
     */
    private final float dashDivisor;
    private final int arcInset;
    /**
     * Starts at 500, is set to 1000 by startProgressAnimation, and is then lowered on each repeat
     * of the gradient ring rotation, but never below minRotationDuration.
     */
    private int rotationDuration;
    private final int minRotationDuration;
    private final int defaultDuration;
    private ObjectAnimator fadeAnimator;
    private ObjectAnimator processingRotateAnimator;
    private ObjectAnimator sweepAnimator;
    private Paint arcPaint;
    private SweepGradient sweepGradient;
    private LinearGradient linearGradient;
    private RectF arcBounds;
    private Paint dashPaint;
    private float startAngle;
    /**
     * ObjectAnimator resolves each of these property strings to the matching setter below, e.g.
     * "progressCircleStartAngle" to setProgressCircleStartAngle; renaming a setter without
     * changing its string breaks that animation.
     */
    private String startAngleProperty;
    private Paint circlePaint;
    private float circleStartAngle;
    private String circleStartAngleProperty;
    private ObjectAnimator circleRotateAnimator;
    private float sweepAngle;
    private String sweepAngleProperty;
    private float arcAlpha;
    private String alphaProperty;
    private ObjectAnimator dashAnimator;
    private ObjectAnimator extraAnimator;
    private boolean showProgressArc;
    private boolean showDashCircle;
    private boolean showProcessingArc;
    private WeightProgressImageNumView.AnimationListener animationListener;

    public WeightProcessingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacingLarge = AppDeviceUtils.dpToPxFromApp(10f);
        spacingMedium = AppDeviceUtils.dpToPxFromApp(5f);
        spacingSmall = AppDeviceUtils.dpToPxFromApp(2f);
        dashLength = AppDeviceUtils.dpToPxFromApp(20f);
        dashCircleRadius = AppDeviceUtils.dpToPxFromApp(99f);
        arcRadius = AppDeviceUtils.dpToPxFromApp(107.5f);
        dashDivisor = 24.0F;
        arcInset = AppDeviceUtils.dpToPxFromApp(2.5f);
        rotationDuration = 500;
        minRotationDuration = 400;
        defaultDuration = 500;
        startAngle = 0.0F;
        startAngleProperty = "startAngle";
        circleStartAngle = 0.0F;
        circleStartAngleProperty = "progressCircleStartAngle";
        sweepAngle = 0.0F;
        sweepAngleProperty = "progressSweepAngle";
        arcAlpha = 1.0F;
        alphaProperty = "arcPaintAlpha";
        showProgressArc = false;
        showDashCircle = true;
        showProcessingArc = false;
    }

    public float getArcPaintAlpha() {
        return this.arcAlpha;
    }

    public float getProgressCircleStartAngle() {
        return this.circleStartAngle;
    }

    public float getProgressSweepAngle() {
        return this.sweepAngle;
    }

    public float getStartAngle() {
        return this.startAngle;
    }

    @Override
    public void initBounds() {
        this.arcBounds = new RectF();
    }

    @Override
    public void initPaint() {
        this.arcPaint = this.getBasePaint();
        this.arcPaint.setStrokeWidth(AppDeviceUtils.dpToPxFromApp(2.5F));
        this.arcPaint.setStyle(Paint.Style.STROKE);
        this.arcPaint.setStrokeCap(Paint.Cap.ROUND);
        // The dash and circle paints copy the arc paint's stroke width, style and round caps.
        // circlePaint is copied before onDraw adds a dash effect to dashPaint, so the faint ring
        // and the progress arc are drawn solid.
        this.dashPaint = new Paint(this.arcPaint);
        this.dashPaint.setColor(Color.WHITE);
        this.circlePaint = new Paint(this.dashPaint);
    }

    public void show() {
        // Does nothing while already visible, so repeated calls do not restart the fade or the
        // dash rotation.
        if (this.getVisibility() != View.VISIBLE) {
            AnimatorUtils.cancelAnimator(this.fadeAnimator);
            AnimatorUtils.cancelAnimator(this.processingRotateAnimator);
            this.fadeAnimator = AnimatorUtils.createAlphaAnimator(this, 0.0F, 1.0F, this.defaultDuration);
            // Turns the dashed circle by animating startAngle from 0 to 360 with a duration of
            // 9000 and linear pacing.
            this.processingRotateAnimator = AnimatorUtils.createFloatAnimator(this, startAngleProperty, 0.0F, 360.0F, 9000, new LinearInterpolator(), null);
            this.processingRotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
            this.processingRotateAnimator.setRepeatMode(ValueAnimator.INFINITE);
            // The view becomes visible before its alpha animates up from 0. Both ring flags are
            // cleared, so a fresh show draws only the dashed circle as long as showDashCircle is
            // still true.
            this.setVisibility(View.VISIBLE);
            this.setIsShowProcessingArc(false);
            this.setIsShowProgressArc(false);
            postInvalidate();
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(this.fadeAnimator, this.processingRotateAnimator);
            animatorSet.start();
        }
    }

    public void startProgressAnimation() {
        // Skipped while the gradient ring is shown, so a second call does not restart its
        // rotation.
        if (!isProcessingArcShown()) {
            AnimatorUtils.cancelAnimator(this.circleRotateAnimator);
            AnimatorUtils.cancelAnimator(this.fadeAnimator);
            // This fadeAnimator drives arcPaintAlpha rather than the view alpha, so only the
            // gradient ring fades in; reusing the field cancels any fade from show() that is still
            // running.
            this.fadeAnimator = AnimatorUtils.createFloatAnimator(this, this.alphaProperty, 0.0F, 1.0F, this.defaultDuration);
            rotationDuration = 1000;
            // The ring turns from 0 to -360 degrees, counterclockwise on screen. The flags switch
            // in onAnimationStart, so the ring appears with its first frame and any progress arc
            // is hidden.
            this.circleRotateAnimator = AnimatorUtils.createFloatAnimator(this, circleStartAngleProperty, 0.0F, -360.0F, rotationDuration, new LinearInterpolator(), new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    setIsShowProcessingArc(true);
                    setIsShowProgressArc(false);
                    WeightProcessingView.this.postInvalidate();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    super.onAnimationRepeat(animation);
                    // Each repeat takes 5 off the field, floored at 400: starting from 1000, it
                    // reaches the floor after 120 repeats.
                    rotationDuration -= 5;
                    if (rotationDuration < minRotationDuration) {
                        rotationDuration = minRotationDuration;
                    }
                }
            });
            this.circleRotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
            this.circleRotateAnimator.setRepeatMode(ValueAnimator.INFINITE);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(this.fadeAnimator, this.circleRotateAnimator);
            animatorSet.start();
        }
    }

    public void hide() {
        AnimatorUtils.cancelAnimator(this.fadeAnimator);
        // The fade always starts from full alpha. The view is set to GONE and both rotation
        // animators are stopped only once the fade ends, so the rings keep turning while it fades;
        // the sweep animator is not touched.
        this.fadeAnimator = AnimatorUtils.createAlphaAnimator(this, 1.0F, 0.0F, this.defaultDuration, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                WeightProcessingView.this.setVisibility(View.GONE);
                AnimatorUtils.cancelAnimator(processingRotateAnimator);
                AnimatorUtils.cancelAnimator(circleRotateAnimator);
            }
        });
        this.fadeAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = (float) getWidth() / 2.0F;
        float cy = (float) getHeight() / 2.0F;
        if (showProcessingArc) {
            int count = canvas.save();
            // The sweep gradient needs the centre, so it is built on the first draw of the
            // processing arc and then kept on the paint. White at angle 0 blends into green by 70%
            // of the turn and stays green to the end.
            if (this.arcPaint.getShader() == null) {
                this.sweepGradient = new SweepGradient(cx, cy, new int[]{Color.WHITE, getResources().getColor(R.color.bg_green), getResources().getColor(R.color.bg_green)}, new float[]{0.0F, 0.7F, 1.0F});
                this.arcPaint.setShader(this.sweepGradient);
            }

            this.arcBounds.setEmpty();
            this.arcBounds.left = cx - (float) this.arcRadius + (float) this.arcInset;
            this.arcBounds.top = cy - (float) this.arcRadius + (float) this.arcInset;
            this.arcBounds.right = cx + (float) this.arcRadius - (float) this.arcInset;
            this.arcBounds.bottom = cy + (float) this.arcRadius - (float) this.arcInset;
            // Rotating the canvas, rather than the arc start, turns the gradient with it, so the
            // white-to-green seam spins; restoreToCount undoes the rotation before the other rings
            // are drawn.
            canvas.rotate(circleStartAngle, cx, cy);

            // Scales the animated 0 to 1 multiplier to a paint alpha: 0.5 gives 127.
            this.arcPaint.setAlpha((int) (this.arcAlpha * 255.0F));
            canvas.drawArc(this.arcBounds, 0.0F, 360.0F, false, this.arcPaint);
            canvas.restoreToCount(count);
        }

        if (showDashCircle) {
            this.arcBounds.setEmpty();
            this.arcBounds.left = cx - (float) this.dashCircleRadius + (float) this.arcInset;
            this.arcBounds.top = cy - (float) this.dashCircleRadius + (float) this.arcInset;
            this.arcBounds.right = cx + (float) this.dashCircleRadius - (float) this.arcInset;
            this.arcBounds.bottom = cy + (float) this.dashCircleRadius - (float) this.arcInset;
            // Gap length so that 24 dashes fit evenly around the circle
            float interval = (float) ((double) (this.dashCircleRadius - this.arcInset) * 2.0D * 3.141592653589793D / (double) this.dashDivisor - (double) this.dashLength);
            // The effect is created once and then reused. Worked in dp: radius 99 - 2.5 = 96.5,
            // circumference about 606.3, divided by 24 gives about 25.3, so each 20-long dash is
            // followed by a gap of about 5.3.
            if (this.dashPaint.getPathEffect() == null) {
                this.dashPaint.setPathEffect(new DashPathEffect(new float[]{(float) this.dashLength, interval}, 0.0F));
            }

            this.dashPaint.setAlpha(255);
            // The sweep stays just under a full turn so the arc still begins at startAngle, which
            // is what moves the dashes as startAngle animates; a sweep of 360 or more is drawn as
            // a whole oval.
            canvas.drawArc(this.arcBounds, this.startAngle, 359.9F, false, this.dashPaint);
            this.arcBounds.setEmpty();
            this.arcBounds.left = cx - (float) this.arcRadius + (float) this.arcInset;
            this.arcBounds.top = cy - (float) this.arcRadius + (float) this.arcInset;
            this.arcBounds.right = cx + (float) this.arcRadius - (float) this.arcInset;
            this.arcBounds.bottom = cy + (float) this.arcRadius - (float) this.arcInset;
            // 51 of 255 gives 20% opacity for the faint ring. The progress arc shares
            // circlePaint's alpha, so each draw sets the alpha before use.
            this.circlePaint.setAlpha(51);
            canvas.drawCircle(cx, cy, (float) (this.arcRadius - this.arcInset), this.circlePaint);
        }

        if (showProgressArc) {
            this.arcBounds.setEmpty();
            this.arcBounds.left = cx - (float) this.arcRadius + (float) this.arcInset;
            this.arcBounds.top = cy - (float) this.arcRadius + (float) this.arcInset;
            this.arcBounds.right = cx + (float) this.arcRadius - (float) this.arcInset;
            this.arcBounds.bottom = cy + (float) this.arcRadius - (float) this.arcInset;
            this.circlePaint.setAlpha(255);
            // Starts at 270 degrees, the top of the circle. sweepAngle runs negative, so the arc
            // grows counterclockwise from the top until -360 closes the ring.
            canvas.drawArc(this.arcBounds, 270.0F, this.sweepAngle, false, this.circlePaint);
        }

    }

    public boolean isDashCircleShown() {
        return showDashCircle;
    }

    public boolean isProcessingArcShown() {
        return showProcessingArc;
    }

    /**
     * The alpha and angle setters are the animator targets. Each one requests a redraw through
     * postInvalidate, which may be called from any thread.
     */
    public void setArcPaintAlpha(float alpha) {
        this.arcAlpha = alpha;
        this.postInvalidate();
    }

    /**
     * Unlike the animated setters, the three flag setters do not redraw; the change shows on the
     * next invalidate, for example from a running animator.
     */
    public void setIsShowDashCircle(boolean isShow) {
        showDashCircle = isShow;
    }

    public void setIsShowProcessingArc(boolean isShow) {
        showProcessingArc = isShow;
    }

    public void setIsShowProgressArc(boolean isShow) {
        this.showProgressArc = isShow;
    }

    public void setProgressCircleStartAngle(float angle) {
        this.circleStartAngle = angle;
        this.postInvalidate();
    }

    public void setProgressSweepAngle(float angle) {
        this.sweepAngle = angle;
        this.postInvalidate();
    }

    public void setStartAngle(float angle) {
        this.startAngle = angle;
        this.postInvalidate();
    }

    public void setWeightProgressImageNumAnimationListener(WeightProgressImageNumView.AnimationListener listener) {
        this.animationListener = listener;
    }

    public boolean isProgressArcShown() {
        return this.showProgressArc;
    }

    /**
     * Animates the progress arc from 0 to -360 with a duration of 2000. The other flags are left
     * as they are, so the dashed circle and gradient ring keep drawing underneath if they are on.
     */
    public void startSweepAnimation() {
        AnimatorUtils.cancelAnimator(this.sweepAnimator);
        this.sweepAnimator = AnimatorUtils.createFloatAnimator(this, this.sweepAngleProperty, 0.0F, -360.0F, 2000, new LinearInterpolator(), new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Once the sweep finishes, the view is hidden and the optional listener is told
                // that loading has ended; showProgressArc stays true until the next show().
                setVisibility(View.GONE);
                if (animationListener != null) {
                    animationListener.onLoadingEnd();
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                setIsShowProgressArc(true);
            }


        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(this.sweepAnimator);
        animatorSet.start();
    }
}
