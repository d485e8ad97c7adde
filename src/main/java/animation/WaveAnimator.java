/*
 * Wraps one Lottie view so a caller can chain loop, setSpeed and start, each returning the same
 * animator, and end with stop. Every setting goes straight to the view and nothing is kept here,
 * so the view is the only state.
 */
package animation;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

/**
 * Drives the search screen's wave: a Lottie view played in a loop at a chosen speed until stopped.
 * The animation itself comes from the view's layout.
 */
public class WaveAnimator {
    private final LottieAnimationView view;

    public WaveAnimator(LottieAnimationView view) {
        this.view = view;
    }

    /**
     * Repeats the animation without end.
     */
    public WaveAnimator loop() {
        view.setRepeatCount(LottieDrawable.INFINITE);
        // RESTART jumps back to the first frame at each repeat instead of playing backwards as
        // REVERSE would.
        view.setRepeatMode(LottieDrawable.RESTART);
        return this;
    }

    public WaveAnimator setSpeed(float speed) {
        view.setSpeed(speed);
        return this;
    }

    public WaveAnimator start() {
        view.playAnimation();
        return this;
    }

    public void stop() {
        // start can play the view again after this.
        view.cancelAnimation();
    }
}
