/*
 * Pairs a view with a flag that says whether an animation on it is running. Animator callbacks
 * keep the flag current: start sets it and end clears it. To use it, attach getAnimationListener()
 * or the result of wrapAnimatorListener to an animator, then read isAnimating(). The visibility
 * methods simply pass through to the wrapped view.
 */
package com.fenvatia.scaleen.ui.view;

import androidx.annotation.NonNull;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * 带动画view的帮助类，帮助view处理是否在动画中等
 */
public class ViewAnimationHelper<VIEW extends View> {
    
    private VIEW view;
    
    /**
     * Only changes on start and end callbacks; nothing else here resets it.
     */
    private boolean animating = false;
    
    /**
     * One shared instance, returned both by the getter and by wrapAnimatorListener for a null
     * listener.
     */
    private AnimatorListenerAdapter animationListener = new AnimatorListenerAdapter() {
        
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            setAnimating(false);
        }
        
        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            setAnimating(true);
        }
    };
    
    public ViewAnimationHelper(@NonNull VIEW pView) {
        super();
        view = pView;
    }
    
    private void setAnimating(boolean pAnimating) {
        this.animating = pAnimating;
    }
    
    public AnimatorListenerAdapter getAnimationListener() {
        return animationListener;
    }
    
    public VIEW getView() {
        return view;
    }
    
    public int getVisibility() {
        return view.getVisibility();
    }
    
    public boolean isAnimating() {
        return animating;
    }
    
    public void setVisibility(int pVisibility) {
        view.setVisibility(pVisibility);
    }

    /**
     * A non-null listener gets a new wrapper on each call that forwards all four callbacks. The
     * flag is set before the caller's start and end methods run, so inside them isAnimating()
     * already reports the new state.
     */
    public Animator.AnimatorListener wrapAnimatorListener(final Animator.AnimatorListener listener) {
        if (listener == null) {
            return animationListener;
        }
        AnimatorListenerAdapter wrapListener = new AnimatorListenerAdapter() {
            
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                listener.onAnimationCancel(animation);
            }
            
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setAnimating(false);
                listener.onAnimationEnd(animation);
            }
            
            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
                listener.onAnimationRepeat(animation);
            }
            
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                setAnimating(true);
                listener.onAnimationStart(animation);
            }
        };
        return wrapListener;
    }

}
