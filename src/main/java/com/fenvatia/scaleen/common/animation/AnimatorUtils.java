/*
 * Builds ObjectAnimators for alpha, uniform scale and named float properties, and cancels an
 * animator when one is given. The shorter overloads pass null for the interpolator and the
 * listener and end in the longest form. All three kinds then go through setUp, which sets the
 * duration and adds only the extras that are not null.
 */
package com.fenvatia.scaleen.common.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.view.View;

/**
 * Builds the property animators the weighing views run. Each method only builds the animator;
 * the caller starts it, alone or in a set. A null interpolator or listener is left out.
 */
public class AnimatorUtils {

    /** Cancels a running or pending animator; null does nothing. */
    public static void cancelAnimator(Animator animator) {
        if (animator != null) {
            // cancel() stops the animator where it is and calls onAnimationCancel and then
            // onAnimationEnd on its listeners, so end handlers run as well.
            animator.cancel();
        }
    }

    public static ObjectAnimator createAlphaAnimator(View target, float from, float to, long duration) {
        return createAlphaAnimator(target, from, to, duration, null, null);
    }

    public static ObjectAnimator createAlphaAnimator(View target, float from, float to, long duration,
                                                     Animator.AnimatorListener listener) {
        return createAlphaAnimator(target, from, to, duration, null, listener);
    }

    public static ObjectAnimator createAlphaAnimator(View target, float from, float to, long duration,
                                                     TimeInterpolator interpolator, Animator.AnimatorListener listener) {
        // Animates through the View.ALPHA property object; 0 is fully transparent and 1 fully
        // opaque.
        return setUp(ObjectAnimator.ofFloat(target, View.ALPHA, from, to), duration, interpolator, listener);
    }

    /** Scales the view evenly on both axes. */
    public static ObjectAnimator createScaleAnimator(View target, float from, float to, long duration,
                                                     TimeInterpolator interpolator, Animator.AnimatorListener listener) {
        // Both axes run in one animator from the same from and to values, so they stay in step:
        // going from 0.8 to 1 grows the view from 80% to full size around its pivot.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target,
                PropertyValuesHolder.ofFloat(View.SCALE_X, from, to),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, from, to));
        return setUp(animator, duration, interpolator, listener);
    }

    /** Animates a float property that the target exposes through a setter of that name. */
    public static ObjectAnimator createFloatAnimator(Object target, String propertyName, float from, float to,
                                                     long duration) {
        return createFloatAnimator(target, propertyName, from, to, duration, null, null);
    }

    public static ObjectAnimator createFloatAnimator(Object target, String propertyName, float from, float to,
                                                     long duration, Animator.AnimatorListener listener) {
        return createFloatAnimator(target, propertyName, from, to, duration, null, listener);
    }

    public static ObjectAnimator createFloatAnimator(Object target, String propertyName, float from, float to,
                                                     long duration, TimeInterpolator interpolator,
                                                     Animator.AnimatorListener listener) {
        // The target needs a public setter named after the property, so "progress" needs
        // setProgress(float); without one the property does not change when the animator runs.
        return setUp(ObjectAnimator.ofFloat(target, propertyName, from, to), duration, interpolator, listener);
    }

    private static ObjectAnimator setUp(ObjectAnimator animator, long duration, TimeInterpolator interpolator,
                                        Animator.AnimatorListener listener) {
        animator.setDuration(duration);
        if (interpolator != null) {
            // When left unset, the animator keeps its default interpolator, which for
            // ObjectAnimator is accelerate-decelerate.
            animator.setInterpolator(interpolator);
        }
        if (listener != null) {
            // addListener adds to any listeners already there, so a listener the caller adds later
            // to the returned animator runs alongside this one.
            animator.addListener(listener);
        }
        return animator;
    }
}
