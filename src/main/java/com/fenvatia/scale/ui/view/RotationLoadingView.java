/*
 * Image view that shows a fixed loading drawable and spins it endlessly with an ObjectAnimator on
 * its rotation property. The animator is created on the first start and then reused. It starts
 * when the view is attached while visible and ends on detach, and setVisibility starts or ends it
 * when the view moves between VISIBLE and GONE.
 */
package com.fenvatia.scale.ui.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.fenvatia.scale.lib.util.R;

public class RotationLoadingView extends ImageView {

    private int loadingImageRes = R.drawable.bbs_loading_pic;

    private RotateAnimation rotateAnimation;

    private ObjectAnimator animator;

    public RotationLoadingView(Context context) {
        super(context);
    }

    public RotationLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotationLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void stopAnimator() {

        if( animator != null ) {
            animator.end();
        }
    }

    private void startAnimator() {

        if( animator == null ) {

            // One full turn, from 0 to 360 degrees, takes 600 ms and repeats without end.
            animator = ObjectAnimator.ofFloat(this, "rotation",  0.0f, 360f);

            animator.setDuration(600);

            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.setRepeatMode(ObjectAnimator.INFINITE);
        }

        animator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        setScaleType(ScaleType.CENTER_CROP);
        setImageResource(loadingImageRes);
        if(getVisibility() == VISIBLE) {
            startAnimator();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        stopAnimator();
    }

    @Override
    public void setVisibility(int visibility) {

        // The current visibility is read before super.setVisibility, which is why that call comes
        // last; changes to or from INVISIBLE leave the animator as it is.
        if( visibility == GONE && getVisibility() == VISIBLE ) {

            stopAnimator();
        } else if( visibility == VISIBLE && getVisibility() == GONE ) {

            startAnimator();
        }

        super.setVisibility(visibility);
    }
}
