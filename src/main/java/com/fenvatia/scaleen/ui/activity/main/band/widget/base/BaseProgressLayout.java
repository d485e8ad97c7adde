/*
 * FrameLayout base that wraps a `ProgressAnimView` child and passes progress updates to it. After
 * inflation it finds that child and registers itself as the child's calories-animation listener.
 * An animated `setProgress` sets `animationLocked`, and while that flag is true, both
 * `setProgress` and `updateProgress` return without effect. `playInitAnimation` slides the layout
 * into place when `executeInitAnim` is set, then calls the subclass's `onInitAnimationEnd`.
 */
package com.fenvatia.scaleen.ui.activity.main.band.widget.base;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.ui.activity.main.band.widget.ProgressAnimView;

import r2.CaloriesAnimationListener;

public abstract class BaseProgressLayout extends FrameLayout implements CaloriesAnimationListener {
    public abstract void onInitAnimationEnd();

    public Context context = null;

    public ProgressAnimView progressView = null;
    /**
     * Set by `setProgress` when an animation is requested. While true, both progress setters
     * return early.
     */
    public boolean animationLocked = false;
    /**
     * 54 dp converted to pixels once, when the instance is created.
     */
    public int progressSize = AppDeviceUtils.dpToPx(54.0F);
    public int offset = 0;

    /**
     * False by default, so `playInitAnimation` does nothing until `setExecuteInitAnim(true)` is
     * called.
     */
    public boolean executeInitAnim = false;

    public BaseProgressLayout(Context context) {
        this(context, null);
    }

    public BaseProgressLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseProgressLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children declared in XML exist only once inflation finishes, so the search for the
        // progress child runs here.
        bindProgressView();
    }

    private void bindProgressView() {
        View view = null;
        // If several `ProgressAnimView` children exist, each one gets this listener, but
        // `progressView` keeps the last one found.
        for (int i = 0; i < getChildCount(); i++) {
            view = getChildAt(i);
            if (view instanceof ProgressAnimView) {
                progressView = (ProgressAnimView) view;
                progressView.setOnCaloriesAnimListener(this);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    public void startAnimation() {
        // Requires a bound `ProgressAnimView` child. Without one, `progressView` is still null
        // here.
        progressView.resetAngle();

    }

    public void setProgress(final int progress, final int pastNum, boolean animation) {
        if (animationLocked) return;
        if (progressView != null) {
            // Only animated updates take the lock. Direct updates leave later calls open.
            if (animation) animationLocked = true;
            progressView.setProgressWithAnimation(progress, pastNum, animation);
        }
    }

    public void updateProgress(final int progress, final int pastNum) {
        if (animationLocked) return;
        if (progressView != null) {
            progressView.setRingProgressDirect(progress, pastNum);
        }
    }

    public void setExecuteInitAnim(boolean executeInitAnim) {
        this.executeInitAnim = executeInitAnim;
    }

    public void playInitAnimation() {
        if (!executeInitAnim) return;
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator anim =
                ObjectAnimator.ofFloat(BaseProgressLayout.this, "translationY", -100, 0);
        animatorSet.play(anim);
        animatorSet.setDuration(1000);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the end callback triggers the subclass hook. On `cancel()`, `AnimatorSet`
                // also calls `onAnimationEnd` after `onAnimationCancel`.
                onInitAnimationEnd();

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        animatorSet.start();

    }

}
