/*
 * Stacked indicator that shows a front and a back image and can swap them with a slide-and-fade.
 * On top of the base star layout it runs a goal celebration as a chain driven by dispatchAnimEnd.
 * When the base petal animation's step 0 ends and fiveStarAnim is on, a star, a scaling rhombus
 * and a replayed petal animation start. When the star's step 5 ends, the icon set through
 * setShowImgRes drops in, and the icon's end clears animating. clearStarViews removes the added
 * rhombus and icon again.
 */
package com.fenvatia.scaleen.ui.activity.main.band.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.ui.activity.main.band.widget.base.BaseProgressStarLayout;

import java.util.ArrayList;

public class FinishProgressLayout extends BaseProgressStarLayout {
    /**
     * 53 dp in pixels; the side length of every square image this layout adds.
     */
    private int imageSize = AppDeviceUtils.dpToPx(53.0F);
    public AnimImageView rhombusView = null;
    public AnimImageView calorieImage = null;
    private ImageView frontImage = null, backImage = null;
    /**
     * Drawable for the celebration icon. showProgressImages overwrites it with its back resource,
     * so setShowImgRes has to be called after it.
     */
    private int showImgRes = 0;
    /**
     * When false, the celebration stops after the petal's step 0.
     */
    private boolean fiveStarAnim = true;
    /**
     * The last values given to setProgress, reused by onFinishInflate to draw the initial images.
     * They are 0, 0 and false before any call.
     */
    private int progressValue = 0;
    private int progressTotal = 0;
    private boolean animate = false;

    public ArrayList<Integer> starList = null;

    public FinishProgressLayout(Context context) {
        this(context, null);
    }

    public FinishProgressLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public FinishProgressLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void addRhombusView() {
        rhombusView = new AnimImageView(context);
        rhombusView.setImgRes(R.drawable.rhombus);
        rhombusView.setAnimAction(6);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(imageSize, imageSize);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        rhombusView.setLayoutParams(lp);
        addView(rhombusView);
    }

    /**
     * Adds the icon, which fades in while dropping 50 px into place over 500 ms with overshoot.
     * Registering this layout as the listener makes the icon's end reach dispatchAnimEnd, which
     * ends the celebration.
     */
    private void addCalorieImage() {
        calorieImage = new AnimImageView(context);
        calorieImage.setImgRes(showImgRes);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(imageSize, imageSize);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        calorieImage.setLayoutParams(lp);
        addView(calorieImage);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(calorieImage, "alpha", 0, 1);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(calorieImage, "translationY", -50, 0);
        ObjectAnimator[] list = {alpha, translationY};
        calorieImage.setAnimators(500, list, new OvershootInterpolator());
        calorieImage.startAnim();
        calorieImage.setOnCaloriesAnimListener(this);
    }

    /**
     * Scales and fades the rhombus in from nothing over 500 ms; does nothing if the rhombus was
     * never added.
     */
    private void animateRhombus() {
        if (rhombusView != null) {
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(rhombusView, "scaleX", 0f, 1f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(rhombusView, "scaleY", 0f, 1f);
            ObjectAnimator alpha = ObjectAnimator.ofFloat(rhombusView, "alpha", 0f, 1f);
            ObjectAnimator[] list = {scaleX, scaleY, alpha};
            rhombusView.setAnimators(500, list, new OvershootInterpolator());
            rhombusView.startAnim();
            rhombusView.setOnCaloriesAnimListener(this);
        }
    }

    @Override
    public void dispatchAnimEnd(Animator animation, View view, int i) {
        super.dispatchAnimEnd(animation, view, i);
        // The base class handles the event first. The branch is then chosen by which view finished
        // and at which step index.
        if (view == petalView && i == 0) {
            if (!fiveStarAnim) {
                animating = false;
                return;
            }
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(starSize, starSize);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            addStar(lp);
            addRhombusView();
            animateRhombus();
            animatePetal(0, 1.3f, 1.3f);
            petalView.startAnim();
        } else if (view == starView && i == 5) {
            addCalorieImage();
        } else if (view == calorieImage) {
            animating = false;
        }


    }

    @Override
    public void onAnimCancel(Animator animation, View view, int i) {

    }

    @Override
    public void onAllAnimEnd() {

    }

    /**
     * Removes any previous image pair before adding the new one, so repeated calls don't pile up
     * views. The back image is added last, so it sits above the front one. Without animation only
     * the back image is visible, and a resource of 0 leaves an image empty.
     */
    public void showProgressImages(int frontImgRes, int backImgRes, boolean showAnim) {
        showImgRes = backImgRes;
        if (frontImage != null) {
            removeView(frontImage);
        }
        if (backImage != null) {
            removeView(backImage);
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(imageSize, imageSize);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        frontImage = new ImageView(context);
        frontImage.setImageResource(frontImgRes);
        frontImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frontImage.setLayoutParams(lp);
        addView(frontImage);


        FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(imageSize, imageSize);
        lp1.gravity = Gravity.CENTER_HORIZONTAL;
        backImage = new ImageView(context);
        backImage.setImageResource(backImgRes);
        backImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        backImage.setLayoutParams(lp1);
        addView(backImage);

        if (showAnim) {
            animateImageSwap();
        } else {
            backImage.setVisibility(VISIBLE);
            frontImage.setVisibility(INVISIBLE);
        }
    }

    /**
     * Records the values for onFinishInflate, then passes total as the front resource and progress
     * as the back resource.
     */
    public void setProgress(int total, int progress, boolean animate) {
        progressValue = progress;
        progressTotal = total;
        this.animate = animate;
        showProgressImages(total, progress, animate);
    }

    @Override
    public void clearStarViews(Animator animation, View view, int i) {
        super.clearStarViews(animation, view, i);
        // Once the base class clears the petal's step 0, the rhombus and icon are removed and set
        // to null, so a later celebration adds fresh ones. The petal is also made fully opaque
        // again.
        if (view == petalView && i == 0) {
            if (rhombusView != null) {
                removeView(rhombusView);
                rhombusView = null;
            }
            if (calorieImage != null) {
                removeView(calorieImage);
                calorieImage = null;
            }
            petalView.setAlpha(1.0f);
        }
    }

    /**
     * Over 1000 ms, the front image slides 50 px down while fading out and the back image slides
     * in from 50 px above while fading in, all four at once. Both images must already exist from
     * showProgressImages.
     */
    public void animateImageSwap() {
        AnimatorSet animationset = new AnimatorSet();
        ObjectAnimator frontSlideOut = ObjectAnimator.ofFloat(frontImage, "translationY", 0, 50);
        ObjectAnimator frontFadeOut = ObjectAnimator.ofFloat(frontImage, "alpha", 1f, 0f);
        ObjectAnimator backSlideIn = ObjectAnimator.ofFloat(backImage, "translationY", -50, 0);
        ObjectAnimator backFadeIn = ObjectAnimator.ofFloat(backImage, "alpha", 0, 1);
        animationset.play(frontFadeOut).with(frontSlideOut).with(backSlideIn).with(backFadeIn);
        animationset.setDuration(1000);
        animationset.start();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        super.initBaseViews();
        starList = new ArrayList<>();
        // Draws the images from any values set before inflation finished; by default these are two
        // empty images with the back one visible.
        showProgressImages(progressTotal, progressValue, animate);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Read when the petal's step 0 ends, so it must be set before then to affect the current
     * celebration.
     */
    public void setFiveStarAnim(boolean fiveStarAnim) {
        this.fiveStarAnim = fiveStarAnim;
    }

    /**
     * 设置动画替换图片资源
     *
     * @param showImgRes
     */
    public void setShowImgRes(int showImgRes) {
        this.showImgRes = showImgRes;
    }

}
