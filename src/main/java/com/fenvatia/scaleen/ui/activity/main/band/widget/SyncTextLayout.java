/*
 * Runs a two-stage fade across the text, content and quantity child views, and offers setters for
 * the two text views. playFadeIn fades contentLayout in while progressText fades out. This layout
 * listens to those animators, and when contentFadeIn ends it starts a second stage that fades
 * contentLayout back out and quantityView in. setProgressAlpha instead sets the quantity and text
 * alphas directly from elapsed time. The child view fields must be assigned before any of these
 * methods run.
 */
package com.fenvatia.scaleen.ui.activity.main.band.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 动画管理控件，同步子控件动画.
 */
public class SyncTextLayout extends FrameLayout implements Animator.AnimatorListener {

    private ElectricQuantityView quantityView = null;

    private TextView progressText = null;
    private TextView statusText = null;

    private ImageView icon = null;

    private LinearLayout contentLayout = null;

    private View rootView;
    private Context context;

    /**
     * Animators are kept in fields so onAnimationEnd can tell by identity which one finished.
     */
    private ObjectAnimator contentFadeIn = null;
    private ObjectAnimator contentFadeOut = null;
    private ObjectAnimator textFadeOut = null;
    private ObjectAnimator quantityFadeIn = null;

    /**
     * Length in milliseconds of every fade in both stages, so one full sequence lasts 2000 ms.
     */
    private int duration = 1000;

    public SyncTextLayout(Context context) {
        this(context, null);
    }

    public SyncTextLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SyncTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        rootView = this;

    }

    private void init() {
    }

    public void setSyncProgressText(int _nText) {
        progressText.setText(_nText);

    }

    public void setSyncProgressText(String _strText) {
        progressText.setText(_strText);

    }

    /**
     * 设置同步的状态文字
     * 
     * @param _strText
     */

    public void setSyncProgressStatusText(String _strText) {
        statusText.setText(_strText);

    }

    /**
     * Fades in the content layout while fading out the progress text.
     */
    public void playFadeIn() {

        contentFadeIn = ObjectAnimator.ofFloat(contentLayout, "alpha", 0.0f, 1.0f);
        contentFadeIn.setDuration(duration);
        contentFadeIn.setInterpolator(new LinearInterpolator());
        contentFadeIn.addListener(this);

        textFadeOut = ObjectAnimator.ofFloat(progressText, "alpha", 1.0f, 0.0f);
        textFadeOut.setDuration(duration);
        textFadeOut.setInterpolator(new LinearInterpolator());
        textFadeOut.addListener(this);

        AnimatorSet fadeAnimatorSet = new AnimatorSet();
        // Both fades run together; only contentFadeIn's end moves on to the next stage.
        fadeAnimatorSet.play(contentFadeIn).with(textFadeOut);
        fadeAnimatorSet.start();
    }

    public void setProgressAlpha(float currentTime, float maxTime) {

        // Cross-fades quantityView out and progressText in by the elapsed fraction, so 3 of 10
        // gives quantity alpha 0.7 and text alpha 0.3. Negative times are ignored, and maxTime is
        // expected to be positive.
        if (currentTime < 0) {
            return;
        }

        float progress = currentTime / maxTime;
        quantityView.setAlpha(1.0f - progress);
        progressText.setAlpha(progress);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // This check skips textFadeOut and the second-stage animators, which report here too, so
        // the second stage starts once for each playFadeIn.
        if (animation == contentFadeIn) {
            AnimatorSet fadeoutAnimatorSet = new AnimatorSet();

            contentFadeOut = ObjectAnimator.ofFloat(contentLayout, "alpha", 1.0f, 0.0f);
            contentFadeOut.setDuration(duration);
            contentFadeOut.setInterpolator(new LinearInterpolator());
            contentFadeOut.addListener(this);

            quantityFadeIn = ObjectAnimator.ofFloat(quantityView, "alpha", 0.0f, 1.0f);
            quantityFadeIn.setDuration(duration);
            quantityFadeIn.setInterpolator(new LinearInterpolator());
            quantityFadeIn.addListener(this);

            fadeoutAnimatorSet.play(contentFadeOut).with(quantityFadeIn);
            fadeoutAnimatorSet.start();
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

}
