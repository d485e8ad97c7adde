/*
 * Draws two stroked circles of equal radius whose centres each move along Bezier arcs around the
 * view centre, so the rings appear to roll around each other. Each orbit has its own
 * ValueAnimator. startOrbit builds one arc pass, the update listener copies the animated point
 * into firstPoint or secondPoint, and onAnimationEnd starts the next pass in the opposite
 * direction, so the arcs join into a closed loop. onDraw reads those points and re-posts itself
 * about every frameInterval milliseconds while rotating is true. Detaching cancels both animators
 * and marks them to restart on the next attach.
 */
package com.fenvatia.scaleen.ui.activity.main.band.widget;

import android.animation.Animator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.activity.main.band.widget.base.BaseCalorieAnimView;

public class RotateCircleAnimView extends BaseCalorieAnimView implements Animator.AnimatorListener {

    /**
     * Target delay between redraws in milliseconds; onDraw subtracts its own drawing time from it.
     */
    private long frameInterval = 50;

    /**
     * Distance in pixels from the view centre to the arc ends and control points; it also shrinks
     * the circle radius so the moving circle stays inside the view.
     */
    private int orbitOffset = 15;
    private PointF firstPoint = null;
    /**
     * Pass counters; their parity chooses which half of the loop the next pass traces, and they
     * keep counting across detach and attach.
     */
    private int firstStep = 0;
    /**
     * Animator of the running pass for orbit one; the update and end listeners compare against
     * this field by identity, so setting it to null stops further passes.
     */
    private ValueAnimator firstAnimator = null;
    private PointF secondPoint = null;
    private int secondStep = 0;
    private ValueAnimator secondAnimator = null;
    private boolean rotating = true;
    /**
     * Set by onDetachedFromWindow when an animator was live, and consumed by onAttachedToWindow.
     */
    private boolean resumeOnAttach = false;

    private int circleColor = 0;
    private int circleAlpha = 0;
    private int strokeWidth = 0;
    private Paint firstPaint = null;
    private Paint secondPaint = null;

    /**
     * Pass lengths in milliseconds; startOrbit reads only the first entry, so every pass lasts
     * 3000 ms.
     */
    private long[] durations = null;

    public RotateCircleAnimView(Context context) {
        this(context, null);
    }

    public RotateCircleAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RotateCircleAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // initPaints must run after initAttributes because it copies the colour, alpha and stroke
        // width read there.
        initDurations();
        initAttributes(attrs);
        initPaints();
    }

    private void initAttributes(AttributeSet attrs) {

        TypedArray typedAarray = context.obtainStyledAttributes(attrs, R.styleable.RotateCircleViewStyleable);

        // attribute indices within RotateCircleViewStyleable: 1 = color, 0 = alpha, 2 = stroke width
        circleColor = typedAarray.getColor(1, Color.rgb(94, 207, 178));

        circleAlpha = typedAarray.getInteger(0, 100);

        strokeWidth = typedAarray.getInteger(2, 2);

        typedAarray.recycle();
    }

    private void initPaints() {
        firstPaint = getPaint();
        firstPaint.setStrokeWidth(strokeWidth);
        firstPaint.setColor(circleColor);
        // Alpha is applied after setColor because Paint.setColor also replaces the alpha with the
        // colour's own alpha channel.
        firstPaint.setAlpha(circleAlpha);
        firstPaint.setStyle(Paint.Style.STROKE);

        secondPaint = getPaint();
        secondPaint.setStrokeWidth(strokeWidth);
        secondPaint.setColor(circleColor);
        secondPaint.setAlpha(circleAlpha);
        secondPaint.setStyle(Paint.Style.STROKE);
    }

    private void initDurations() {
        // in mili seconds.
        durations = new long[]{3000, 3200, 3400, 3600, 3800};
    }

    /**
     * Builds and starts one pass for orbit 1 (horizontal) or 2 (vertical) and stores its animator
     * in the matching field. With centre c = viewSize / 2 and offset 15, an odd pass of orbit 1
     * runs from (c-15, c) to (c+15, c) with both controls at y = c-15, so it bulges upward; the
     * next, even pass returns from (c+15, c) to (c-15, c) bulging downward.
     */
    private void startOrbit(int orbitNum) {

        PointF startPoint = null;
        PointF endPoint = null;
        PointF controlPoint1 = null;
        PointF controlPoint2 = null;
        ValueAnimator orbitAnimator = null;
        switch (orbitNum) {

            case 1:
                firstStep++;

                // alternate the direction of the horizontal orbit on every pass
                if (firstStep % 2 == 0) {
                    controlPoint1 = new PointF(viewSize / 2 + orbitOffset, viewSize/ 2 + orbitOffset);
                    controlPoint2 = new PointF(viewSize / 2 - orbitOffset, viewSize / 2 + orbitOffset);

                    startPoint = new PointF(viewSize / 2 + orbitOffset, viewSize / 2);
                    endPoint = new PointF(viewSize / 2 - orbitOffset, viewSize / 2);
                } else {

                    controlPoint1 = new PointF(viewSize / 2 - orbitOffset, viewSize / 2 - orbitOffset);
                    controlPoint2 = new PointF(viewSize / 2 + orbitOffset, viewSize / 2 - orbitOffset);

                    startPoint = new PointF(viewSize / 2 - orbitOffset, viewSize / 2);
                    endPoint = new PointF(viewSize / 2 + orbitOffset, viewSize / 2);
                }

                orbitAnimator = ValueAnimator.ofObject(new BezierEvaluator(controlPoint1, controlPoint2), startPoint, endPoint);
                firstAnimator = orbitAnimator;

                break;

            case 2:
                secondStep++;
                // alternate the direction of the vertical orbit on every pass
                if (secondStep % 2 == 0) {
                    // Orbit 2 mirrors this vertically: odd passes run top to bottom with controls
                    // at x = c+15, even passes run bottom to top with controls at x = c-15.
                    controlPoint1 = new PointF(viewSize / 2 - orbitOffset, viewSize / 2 + orbitOffset);
                    controlPoint2 = new PointF(viewSize / 2 - orbitOffset, viewSize / 2 - orbitOffset);

                    startPoint = new PointF(viewSize / 2, viewSize / 2 + orbitOffset);
                    endPoint = new PointF(viewSize / 2, viewSize / 2 - orbitOffset);
                } else {
                    controlPoint1 = new PointF(viewSize / 2 + orbitOffset, viewSize / 2 - orbitOffset);
                    controlPoint2 = new PointF(viewSize / 2 + orbitOffset, viewSize / 2 + orbitOffset);

                    startPoint = new PointF(viewSize / 2, viewSize / 2 - orbitOffset);
                    endPoint = new PointF(viewSize / 2, viewSize / 2 + orbitOffset);
                }

                orbitAnimator = ValueAnimator.ofObject(new BezierEvaluator(controlPoint1, controlPoint2), startPoint, endPoint);
                secondAnimator = orbitAnimator;
                break;

        }

        // Both orbits use the same length, so passes started together stay in step.
        startAnimator(orbitAnimator, durations[0]);
    }

    private void startAnimator(ValueAnimator animator, long duration) {
        // Linear timing keeps the speed along each arc even, and registering this view as listener
        // is what lets onAnimationEnd chain the next pass.
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(this);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The identity checks drop frames from an animator that is no longer current, such
                // as one cancelled on detach.
                PointF curPoint = (PointF) animation.getAnimatedValue();
                if (animation == firstAnimator) {
                    firstPoint = curPoint;
                } else if (animation == secondAnimator) {
                    secondPoint = curPoint;
                }
            }
        });

        animator.start();
    }

    // Class to get point coordinates on a cubic Bezier curve
    private class BezierEvaluator implements TypeEvaluator<PointF> {

        private PointF controlPoint;
        private PointF startPoint;

        /**
         * Receives the first and second control points from startOrbit; evaluate weights
         * startPoint as the control nearer the start and controlPoint as the one nearer the end.
         */
        BezierEvaluator(PointF start, PointF control) {
            startPoint = start;
            controlPoint = control;
        }

        @Override
        public PointF evaluate(float time, PointF startValue, PointF endValue) {

            PointF point = new PointF();

            // Cubic Bernstein form (1-t)^3·P0 + 3t(1-t)^2·P1 + 3t^2(1-t)·P2 + t^3·P3. At t = 0.5
            // the weights are 0.125, 0.375, 0.375 and 0.125, so for orbit 1's odd pass with c =
            // 100 the point sits at y = 0.25·100 + 0.75·85 = 88.75.
            point.x = startValue.x * (1 - time) * (1 - time) * (1 - time) + 3 * startPoint.x * time * (1 - time) * (1 - time) + 3 * controlPoint.x * time * time * (1 - time) + endValue.x * time * time * time;
            point.y = startValue.y * (1 - time) * (1 - time) * (1 - time) + 3 * startPoint.y * time * (1 - time) * (1 - time) + 3 * controlPoint.y * time * time * (1 - time) + endValue.y * time * time * time;

            return point;
        }
    }

    @Override
    public void startAnimating() {
        // The first pass of each orbit has step 1, so both take their odd-step branch.
        startOrbit(1);
        startOrbit(2);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Only the orbit whose current animator ended is restarted; after detach both fields are
        // null, so nothing restarts.
        if (animation == firstAnimator) {
            startOrbit(1);
        }
        if (animation == secondAnimator) {
            startOrbit(2);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // When rotating is false nothing is drawn and no redraw is posted, so the loop stays
        // stopped until something invalidates the view; the animators keep updating the points
        // meanwhile.
        if (rotating) {
            long startTime = System.currentTimeMillis();
            if (firstPoint != null) {
                // Radius example: viewSize 200, offset 15 and stroke 2 give 100 - 15 - 4 = 81.
                canvas.drawCircle(firstPoint.x, firstPoint.y, viewSize / 2 - orbitOffset - 2 * strokeWidth, firstPaint);
            }

            if (secondPoint != null) {
                canvas.drawCircle(secondPoint.x, secondPoint.y, viewSize / 2 - orbitOffset - 2 * strokeWidth, secondPaint);
            }
            long endTime = System.currentTimeMillis();

            // If drawing took 5 ms the next frame is posted after |5 - 50| = 45 ms; Math.abs keeps
            // the delay non-negative when drawing is slower, so 60 ms gives 10 ms.
            postInvalidateDelayed(Math.abs(endTime - startTime - frameInterval));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeOnAttach) {
            resumeOnAttach = false;
            // The step counters were not reset, so the restarted passes continue the alternation
            // from the last parity.
            startAnimating();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        ValueAnimator first = firstAnimator;
        ValueAnimator second = secondAnimator;
        // Clear the fields first so onAnimationEnd does not start a new pass.
        firstAnimator = null;
        secondAnimator = null;
        // Restart is requested only if at least one orbit was running.
        resumeOnAttach = first != null || second != null;
        if (first != null) {
            first.cancel();
        }
        if (second != null) {
            second.cancel();
        }
        super.onDetachedFromWindow();
    }

    public void setRotate(boolean rotating) {
        this.rotating = rotating;
        // invalidate is what restarts the self-posting draw loop when rotating becomes true.
        invalidate();
    }

}
