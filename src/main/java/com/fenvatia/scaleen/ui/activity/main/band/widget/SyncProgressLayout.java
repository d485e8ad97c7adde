/*
 * Stacks two ImageViews that trade places by sliding and cross-fading, either step by step from a
 * progress value or as a timed animation. setProgressImages creates both views and records their
 * layout params and baseline top margins. updateProgress, applyMargins, resetWithImages and the
 * cross-fade end all read these, so setProgressImages must run first. The single rotateAnimator
 * field spins one image at a time, and each new spin or reset cancels the previous one.
 */
package com.fenvatia.scaleen.ui.activity.main.band.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenvatia.scaleen.ui.activity.main.band.widget.base.BaseProgressLayout;

/**
 * 动画控件管理器.<br> 管理控件的动画效果: 图片上下交替切换的动画.
 */

public class SyncProgressLayout extends BaseProgressLayout {

    /**
     * Pixels trimmed from viewSize when setProgressImages is given a width of 0.
     */
    private int sizeInset = 10;

    /**
     * Baseline margin captured when the view is created; applyMargins restores it after a slide.
     */
    private int firstTopMargin = 0;
    private ImageView firstImage = null;
    private FrameLayout.LayoutParams firstParams = null;

    private int secondTopMargin = 0;
    private ImageView secondImage = null;
    private FrameLayout.LayoutParams secondParams = null;

    /**
     * Pixels each image slides in updateProgress and in the cross-fade started by
     * setProgressImages.
     */
    private int travelDistance = 50;

    private ObjectAnimator rotateAnimator = null;

    public SyncProgressLayout(Context context) {
        this(context, null);
    }

    public SyncProgressLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SyncProgressLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    private void bounceFirstImage() {
        // Sets firstImage's translationY to travelDistance and animates it to 0 in 1 ms, which in
        // effect snaps it back to no translation after a cross-fade. It always targets the
        // firstImage field, whatever views were cross-faded.
        ObjectAnimator bounceAnimatorY = ObjectAnimator.ofFloat(firstImage, "translationY",
                travelDistance, 0.0f);
        bounceAnimatorY.setDuration(1);
        bounceAnimatorY.start();

    }

    private void applyMargins() {
        // Needs setProgressImages to have run, because it uses the params and image fields that
        // method fills.
        firstParams.topMargin = firstTopMargin;
        firstImage.setLayoutParams(firstParams);
        secondParams.topMargin = secondTopMargin;
        secondImage.setLayoutParams(secondParams);
    }

    @Override
    public void onProgressAnimationEnd(Animator animation, View view, int index) {

        if (progressView == null) {
            return;
        }

        progressView.getCurrentAngle();
        progressView.getMaxAngle();
    }

    public void updateProgress(int max, int progress) {
        // The first image fades in and slides down from travelDistance above its baseline, and the
        // second fades out and slides to travelDistance below its baseline. For max 100 and
        // progress 25, percent 0.25 gives first alpha 0.25 with margin baseline + (int)(12.5 - 50)
        // = -37, and second alpha 0.75 with margin baseline + (int)(50 - 37.5) = +12. Progress of
        // zero or less changes nothing, and max is expected to be positive.
        if (progress <= 0) {
            return;
        }
        
        if (progress > max) {
            progress = max;
        }

        float percent = progress / (float) max;

        float revertedPercent = 1.0f - percent;

        if(secondImage != null) {
            secondImage.setAlpha(revertedPercent);
        }

        if(firstImage != null){
            firstImage.setVisibility(VISIBLE);
            firstImage.setAlpha(percent);
        }

        // The alpha updates above run as soon as the views exist, but the margins need the params
        // saved by setProgressImages.
        if (firstParams == null || secondParams == null) {
            return;
        }

        // slide image
        firstParams.topMargin = firstTopMargin + (int)(travelDistance*percent - travelDistance);
        firstImage.setLayoutParams(firstParams);
        secondParams.topMargin = secondTopMargin + (int) (travelDistance - travelDistance * revertedPercent);
        secondImage.setLayoutParams(secondParams);
    }
    
    // Simultaneously fade out the first view and fade in the second one while moving both vertically.
    public void crossFadeImages(final View topImage, int topStartY, int topEndY, final View bottomImage, int bottomStartY, int bottomEndY){
        // Runs for 500 ms, since the set's duration overrides each child's. topImage moves from
        // topStartY to topEndY and fades out, while bottomImage moves from bottomStartY to
        // bottomEndY and fades in. When the set ends, firstImage's translation is cleared and both
        // stored margins are reapplied, undoing any offsets from updateProgress.
        AnimatorSet crossFadePair = new AnimatorSet();

        ObjectAnimator topShowAnimatorY = ObjectAnimator.ofFloat(topImage, "translationY", topStartY, topEndY);
        ObjectAnimator topHideAnimatorY = ObjectAnimator.ofFloat(bottomImage, "translationY", bottomStartY, bottomEndY);
        ObjectAnimator topShowAnimatorViewAlpha = ObjectAnimator.ofFloat(bottomImage, "alpha", 0.0f, 1.0f);
        ObjectAnimator topHideAnimatorViewAlpha = ObjectAnimator.ofFloat(topImage, "alpha", 1.0f, 0.0f);

        // Chaining every animator with with() makes all four start together.
        crossFadePair.play(topShowAnimatorViewAlpha).with(topHideAnimatorY).with(topHideAnimatorViewAlpha).with(topShowAnimatorY);

        crossFadePair.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                bounceFirstImage();
                applyMargins();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        crossFadePair.setDuration(500);
        crossFadePair.start();
    }

    
    /**
     * Spins firstImage one full turn per second, repeating forever; because rotateAnimator is
     * shared, this also stops any spin of secondImage.
     */
    public void rotateFirstImage(){
        if(rotateAnimator != null){
            rotateAnimator.cancel();
        }
        rotateAnimator = ObjectAnimator.ofFloat(firstImage, "rotation", 0f, 360f);
        rotateAnimator.setDuration(1000);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.start();

    }
    /**
     * Same as rotateFirstImage but for secondImage, and it stops any spin of firstImage.
     */
    public void rotateSecondImage(){
        if(rotateAnimator != null){
            rotateAnimator.cancel();
        }
        rotateAnimator = ObjectAnimator.ofFloat(secondImage, "rotation", 0f, 360f);
        rotateAnimator.setDuration(1000);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.start();
    }

    public void resetWithImages(int resourceTop, int resourceBottom, boolean showAnimations) {
        // Stops any spin and restores the baseline margins. Only when showAnimations is true does
        // it swap in new drawables, where a resource id of 0 keeps the current image, and replay
        // the cross-fade. The literal offsets of 50 equal travelDistance's initial value.
        if(rotateAnimator != null){
            rotateAnimator.cancel();
        }
        applyMargins();
        if(!showAnimations)
            return;

        if(firstImage != null && resourceTop != 0) {
            firstImage.setImageResource(resourceTop);
        }

        if(secondImage != null && resourceBottom != 0) {
            secondImage.setImageResource(resourceBottom);
        }

        crossFadeImages(firstImage, 0, 50, secondImage, -50, 0);
    }
    
    public void setProgressImages(int firstResourceId, int secondResourceId, int width, boolean initialUpdate) {

        // Replaces both images with new square views, centred and centre-cropped. A width of 0
        // means viewSize - sizeInset, for example 110 for a viewSize of 120. secondImage is added
        // last, so FrameLayout draws it over firstImage.
        if(secondImage != null)
            removeView(secondImage);

        if(firstImage != null)
            removeView(firstImage);

        if (width == 0) {
            width = viewSize - sizeInset;
        }

        FrameLayout.LayoutParams firstImageParams = new FrameLayout.LayoutParams(width, width);
        firstImageParams.gravity = Gravity.CENTER;

        firstImage = new ImageView(context);
        firstImage.setImageResource(firstResourceId);


        firstImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        firstImage.setLayoutParams(firstImageParams);
        this.addView(firstImage);
        // Baselines come from the new params, so they are 0 here; updateProgress and applyMargins
        // offset and restore against them.
        firstParams = (FrameLayout.LayoutParams) firstImage.getLayoutParams();
        firstTopMargin = firstParams.topMargin;

        FrameLayout.LayoutParams secondImageParams = new FrameLayout.LayoutParams(width, width);
        secondImageParams.gravity = Gravity.CENTER;
        secondImage = new ImageView(context);
        secondImage.setImageResource(secondResourceId);
        secondImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        secondImage.setLayoutParams(secondImageParams);
        secondParams = (FrameLayout.LayoutParams) secondImage.getLayoutParams();
        secondTopMargin = secondParams.topMargin;



        this.addView(secondImage);

        // With initialUpdate the cross-fade runs only when both resource ids are non-zero; without
        // it, only the second image is left visible.
        if(initialUpdate){
            if(firstResourceId == 0) {
                return;
            }
            if(secondResourceId == 0) {
                return;
            }
            crossFadeImages(firstImage, 0, travelDistance, secondImage, -travelDistance, 0);
        } else {
            secondImage.setVisibility(VISIBLE);
            firstImage.setVisibility(INVISIBLE);
        }

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onPhaseStart(Animator animation, View view, int index) {

    }

    @Override
    public void onPhaseCancel(Animator animation, View view, int index) {

    }

    @Override
    public void onPhaseRepeat(Animator animation, View view, int index) {

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

}
