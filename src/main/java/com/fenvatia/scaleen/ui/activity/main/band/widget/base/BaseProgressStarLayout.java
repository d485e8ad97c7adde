/*
 * Adds a star and a petal image over a progress view and chains their animations through action
 * codes reported back to this layout. When the progress view starts animation 0, any star and
 * petal are removed; when that animation ends, a hidden petal is added. The petal then expands
 * (code 7), fades out when that ends (code 8), and after the fade the star sinks and fades (code
 * 5). The star's pop-in uses code 4, which the end handler does not act on.
 */
package com.fenvatia.scaleen.ui.activity.main.band.widget.base;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.activity.main.band.widget.AnimImageView;

/**
 * Progres 以及 Star view 各种缩放
 */
public abstract class BaseProgressStarLayout extends BaseProgressLayout {

    /**
     * These public fields are shared with subclasses; the star and petal are null when absent, and
     * animatePetal and fadeOutStar check for that before use.
     */
    public Context context = null;
    public AnimImageView starView = null;
    public AnimImageView petalView = null;

    public BaseProgressStarLayout(Context context) {
        this(context, null);
    }

    public BaseProgressStarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseProgressStarLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void addStar(FrameLayout.LayoutParams layoutParams) {
        // The star scales from zero to full size with an overshoot while fading in over 500 ms;
        // the caller supplies the layout params.
        starView = new AnimImageView(context);
        starView.setImgRes(R.drawable.band_star);
        starView.setAnimAction(4);
        starView.setLayoutParams(layoutParams);
        addView(starView);

        //动画配置
        ObjectAnimator[] starAnims =
                { ObjectAnimator.ofFloat(starView, "scaleX", 0f, 1f),
                        ObjectAnimator.ofFloat(starView, "scaleY", 0f, 1f),
                        ObjectAnimator.ofFloat(starView, "alpha", 0f, 1f) };
        starView.setAnimators(500, starAnims, new OvershootInterpolator());
        starView.startAnim();
        starView.setOnCaloriesAnimListener(this);
    }

    public void addPetal() {
        petalView = new AnimImageView(context);
        petalView.setImgRes(R.drawable.petal);
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        petalView.setLayoutParams(layoutParams);
        // The petal stays invisible until animatePetal shows it.
        petalView.setVisibility(View.INVISIBLE);

        addView(petalView);
    }

    /**
     * 展开花瓣
     * 
     * *  type :
     *  0 : 展开
     *  1 : 淡出
     */
    public void animatePetal(int type, float scaleX, float scaleY) {
        if (petalView == null) {
            return;
        }
        
        // The petal is made visible for any type, so an unknown type only reveals it in its
        // current state.
        petalView.setVisibility(View.VISIBLE);
        switch (type) {
            case 0:
                petalView.setAnimAction(7);
                ObjectAnimator[] petalAnims =
                        { ObjectAnimator.ofFloat(petalView, "scaleX", 0f, scaleX),
                                ObjectAnimator.ofFloat(petalView, "scaleY", 0f, scaleY),
                                ObjectAnimator.ofFloat(petalView, "alpha", 0f, 1f) };
                // Type 0 grows the petal from zero to the given scale and fades it in over 500 ms;
                // type 1 fades it out over 300 ms and ignores the scale arguments.
                petalView.setAnimators(500, petalAnims, new DecelerateInterpolator());
                petalView.startAnim();
                petalView.setOnCaloriesAnimListener(this);
                
                break;
            case 1:
                petalView.setAnimAction(8);
                ObjectAnimator[] petalHideAnims =
                        { ObjectAnimator.ofFloat(petalView, "alpha", 1f, 0f) };
                petalView.setAnimators(300, petalHideAnims, new LinearInterpolator());
                petalView.startAnim();
                //监听动画的消费
                petalView.setOnCaloriesAnimListener(this);
                
                break;
            default:
                break;
        }
    }

    /**
     * 把恒星往下拉, 并且下降过程中消失
     */
    public void fadeOutStar() {
        if (starView == null) {
            return;
        }

        // Alpha is reset to 1 first so the fade starts from fully opaque. No listener is
        // registered here, so this is the last step of the chain.
        starView.setAlpha(1f);
        starView.setAnimAction(5);
        ObjectAnimator fadeOutAnim = ObjectAnimator.ofFloat(starView, "alpha", 1f, 0f);
        // The star moves 100 pixels down while it fades over 300 ms.
        ObjectAnimator slideDownAnim = ObjectAnimator.ofFloat(starView, "translationY", 0f, 100f);
        ObjectAnimator[] starSinkAnims = { slideDownAnim, fadeOutAnim };
        starView.setAnimators(300, starSinkAnims, new LinearInterpolator());
        starView.startAnim();
    }

    /**
     * 清除星星和花
     */
    @Override
    public void onAnimStart(Animator animation, View view, int animAction) {
        // A new progress animation removes the star and petal and nulls both fields, so later
        // petal or star steps return early instead of acting on detached views.
        if (view == progressView && animAction == 0) {
            if (starView != null) {
                removeView(starView);
                starView = null;
            }

            if (petalView != null) {
                removeView(petalView);
                petalView = null;
            }
        }
    }

    /**
     * 动画播放结束, 相关动作
     */
    @Override
    public void onAnimEnd(Animator animation, View view, int animAction) {
        if (view == progressView && animAction == 0) {
            // 添加花瓣
            addPetal();
        } else if (view == petalView && animAction == 7) {
            // The fade-out branch does not use the scale arguments.
            animatePetal(1, 1f, 1f);
        } else if (view == petalView && animAction == 8) {
            fadeOutStar();
        }
    }

    @Override
    public void onAnimRepeat(Animator animation, View view, int animAction) {

    }
}
