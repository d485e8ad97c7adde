/*
 * Plays a burst of five copies of one liked image at a given point. playLikeAnimation stores the
 * start position and listener, moves the five icon views built at construction to that point,
 * shows them, and starts one keyframe animator per view. Four icons each appear at 700 ms, rise
 * and grow briefly, then glide by avatarX and avatarY, each one 60 ms behind the one before. The
 * fifth icon only scales and fades in place. Each animator hides its view when it ends, and the
 * end of the fourth one notifies the listener.
 */
package com.fenvatia.scaleen.ui.viewanim;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nineoldandroids.animation.Keyframe;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;

/**
 * A FrameLayout lets each icon be placed with setX and setY. The five children are created once
 * and reused by every call to playLikeAnimation.
 */
public class DoubleClickLikeAnimationView extends FrameLayout {

    /**
     * Called once for each play, when the fourth animator ends.
     */
    public static interface LikeAnimationListener {
        void onAnimationEnd();
    }

    private Context context;

    /**
     * Offsets added to startX and startY to get where each flying icon ends up. By default the
     * icons end 380 dp above where they start, at the same x. These values are read when an
     * animation is built, so changing them only affects later plays.
     */
    private int avatarX = 0;
    private int avatarY = -AppDeviceUtils.dpToPx(380);

    /**
     * Run time of each animator in milliseconds. The keyframe fractions below are scaled to these
     * durations so every flying icon appears at 700 ms: 7/15 of 1500 and 3.5/8.1 of 1620 both come
     * to 700 ms. After that, each icon's later steps come 60 ms after the previous icon's.
     */
    private static final float DURATION_FIRST = 1500;
    private static final float DURATION_SECOND = 1560;
    private static final float DURATION_THIRD = 1620;
    private static final float DURATION_FOURTH = 1680;
    private static final float DURATION_POP = 900;


    private ImageView firstLikeView;
    private ImageView secondLikeView;
    private ImageView thirdLikeView;
    private ImageView fourthLikeView;
    private ImageView popView;
    private float startX;
    private float startY;
    /**
     * Width and height of each icon in pixels, worked out once when the class loads. The x and y
     * properties set the icon's top-left corner, so startX and startY mark that corner, not the
     * center.
     */
    public static final int likeSize = AppDeviceUtils.dpToPx(120);
    /**
     * Replaced on every play and read only when the fourth animator ends.
     */
    private LikeAnimationListener listener;

    public DoubleClickLikeAnimationView(Context context) {
        this(context, null);
    }

    public DoubleClickLikeAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubleClickLikeAnimationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Each icon starts GONE, so nothing shows until resetPosition makes it visible.
     */
    private ImageView createLikeView() {
        ImageView likeView = new ImageView(context);
        likeView.setImageResource(R.drawable.hotgroup_liked_big);
        likeView.setVisibility(GONE);
        FrameLayout.LayoutParams lp = new LayoutParams(likeSize, likeSize);
        // Children added later draw on top in a FrameLayout, so the order of calls in initViews
        // sets the stacking.
        addView(likeView, lp);
        return likeView;
    }

    /**
     * Timeline on the 1500 ms run: from 700 to 900 ms the icon moves from 5 dp to 25 dp above
     * startY, grows from scale 0 to 0.36 and tilts 5 degrees. From 900 to 1300 ms it glides to the
     * target offset while shrinking to 0.16 and tilting back. It then pulses to 0.24 at 1400 ms
     * and ends at 0.12 at 1500 ms.
     */
    private void playFirstLikeAnimation() {
        Keyframe k0 = Keyframe.ofFloat(7f / 15, startX);
        Keyframe k1 = Keyframe.ofFloat(9f / 15, startX);
        Keyframe k2 = Keyframe.ofFloat(13f / 15, startX + avatarX);
        // A keyframe's interpolator shapes the span from the previous keyframe to this one. The
        // cosine easing here therefore covers only the glide from 900 to 1300 ms, and its two
        // arguments are that span's start and end fractions.
        k2.setInterpolator(new CosineInterpolator(9f / 15, 13f / 15));

        Keyframe k0y = Keyframe.ofFloat(7f / 15, startY + -AppDeviceUtils.dpToPx(5));
        Keyframe k1y = Keyframe.ofFloat(9f / 15, startY + -AppDeviceUtils.dpToPx(25));
        Keyframe k2y = Keyframe.ofFloat(13f / 15, startY + avatarY);
        k2y.setInterpolator(new CosineInterpolator(9f / 15, 13f / 15));

        // The same scale keyframes drive both scaleX and scaleY, so the icon grows evenly.
        Keyframe p0 = Keyframe.ofFloat(7f / 15, 0);
        Keyframe p1 = Keyframe.ofFloat(9f / 15, identity(0.36f));
        Keyframe p2 = Keyframe.ofFloat(13f / 15, identity(0.16f));
        Keyframe p3 = Keyframe.ofFloat(14f / 15, identity(0.24f));
        Keyframe p4 = Keyframe.ofFloat(15f / 15, identity(0.12f));


        Keyframe r0 = Keyframe.ofFloat(7f / 15, 0);
        Keyframe r1r = Keyframe.ofFloat(9f / 15, 5);
        Keyframe r2 = Keyframe.ofFloat(13f / 15, 0);


        // Opacity goes from 0 at 700 ms to 1 at 900 ms and holds there to the end of the run.
        Keyframe a0 = Keyframe.ofFloat(7f / 15, 0);
        Keyframe a1 = Keyframe.ofFloat(9f / 15, 1);
        Keyframe a2 = Keyframe.ofFloat(15f / 15, 1);
        Keyframe a3 = Keyframe.ofFloat(15f / 15, 0);

        com.nineoldandroids.animation.Animator animator = ObjectAnimator.ofPropertyValuesHolder(firstLikeView, PropertyValuesHolder.ofKeyframe("x", k0, k1, k2), PropertyValuesHolder
                .ofKeyframe("y", k0y, k1y, k2y), PropertyValuesHolder.ofKeyframe("scaleX", p0, p1, p2, p3, p4), PropertyValuesHolder.ofKeyframe("scaleY", p0, p1, p2, p3,
                p4), PropertyValuesHolder.ofKeyframe("rotationX", r0, r1r, r2), PropertyValuesHolder.ofKeyframe("rotationY", r0, r1r, r2)
                , PropertyValuesHolder.ofKeyframe("alpha", a0, a1, a2, a3));
        // Sets this icon GONE once its 1500 ms run is over.
        hideOnAnimationEnd(animator, firstLikeView);
        animator.setDuration((long) DURATION_FIRST);
        animator.start();
    }

    /**
     * Same pattern as the first icon, on a 1560 ms run. At 700 ms the icon sits 23 dp left and 20
     * dp up. The rise ends at 960 ms (0.61538464 of 1560) back at startY, with scale 0.24 and
     * alpha 0.8. The glide ends at 1360 ms and the pulse peaks at 1460 ms.
     */
    private void playSecondLikeAnimation() {
        Keyframe k0 = Keyframe.ofFloat(7f / 15.6f, startX + -AppDeviceUtils.dpToPx(23));
        Keyframe k1 = Keyframe.ofFloat(0.61538464f, startX + -AppDeviceUtils.dpToPx(23));
        Keyframe k2 = Keyframe.ofFloat(0.8717949f, startX + avatarX);
        k2.setInterpolator(new CosineInterpolator(0.61538464f, 0.8717949f));

        Keyframe k0y = Keyframe.ofFloat(7f / 15.6f, startY + -AppDeviceUtils.dpToPx(20));
        Keyframe k1y = Keyframe.ofFloat(0.61538464f, startY + -AppDeviceUtils.dpToPx(0));
        Keyframe k2y = Keyframe.ofFloat(0.8717949f, startY + avatarY);
        k2y.setInterpolator(new CosineInterpolator(0.61538464f, 0.8717949f));

        Keyframe p0 = Keyframe.ofFloat(7f / 15.6f, 0);
        Keyframe p1 = Keyframe.ofFloat(0.61538464f, identity(0.24f));
        Keyframe p2 = Keyframe.ofFloat(0.8717949f, identity(0.16f));
        Keyframe p3 = Keyframe.ofFloat(0.9358974f, identity(0.24f));
        Keyframe p4 = Keyframe.ofFloat(9f / 9f, identity(0.12f));


        Keyframe r0 = Keyframe.ofFloat(7f / 15.6f, 0);
        // The tilt peaks at 900 ms (0.5769231 of 1560), earlier than the rise, and leans the other
        // way, to -10 degrees.
        Keyframe r1r = Keyframe.ofFloat(0.5769231f, -10);
        Keyframe r2 = Keyframe.ofFloat(0.8717949f, 0);


        Keyframe a0 = Keyframe.ofFloat(7f / 15.6f, 0);
        Keyframe a1 = Keyframe.ofFloat(0.61538464f, 0.8f);
        Keyframe a2 = Keyframe.ofFloat(0.9358974f, 0.8f);
        Keyframe a3 = Keyframe.ofFloat(15f / 15, 0);

        com.nineoldandroids.animation.Animator animator = ObjectAnimator.ofPropertyValuesHolder(secondLikeView, PropertyValuesHolder.ofKeyframe("x", k0, k1, k2), PropertyValuesHolder
                .ofKeyframe("y", k0y, k1y, k2y), PropertyValuesHolder.ofKeyframe("scaleX", p0, p1, p2, p3, p4), PropertyValuesHolder.ofKeyframe("scaleY", p0, p1, p2, p3,
                p4), PropertyValuesHolder.ofKeyframe("rotationX", r0, r1r, r2), PropertyValuesHolder.ofKeyframe("rotationY", r0, r1r, r2)
                , PropertyValuesHolder.ofKeyframe("alpha", a0, a1, a2, a3));
        hideOnAnimationEnd(animator, secondLikeView);
        animator.setDuration((long) DURATION_SECOND);
        animator.start();
    }

    /**
     * Third icon on a 1620 ms run: 17 dp right of startX, rising from 15 dp to 5 dp above startY
     * by 1020 ms. At that point it has scale 0.20, a tilt of 20 degrees and alpha 0.7. It reaches
     * the target at 1420 ms and pulses at 1520 ms.
     */
    private void playThirdLikeAnimation() {
        Keyframe k0 = Keyframe.ofFloat(3.5f / 8.1f, startX + AppDeviceUtils.dpToPx(17));
        Keyframe k1 = Keyframe.ofFloat(0.6296296f, startX + AppDeviceUtils.dpToPx(17));
        Keyframe k2 = Keyframe.ofFloat(7.1f / 8.1f, startX + avatarX);
        k2.setInterpolator(new CosineInterpolator(0.6296296f, 7.1f / 8.1f));

        Keyframe k0y = Keyframe.ofFloat(3.5f / 8.1f, startY + -AppDeviceUtils.dpToPx(15));
        Keyframe k1y = Keyframe.ofFloat(0.6296296f, startY + -AppDeviceUtils.dpToPx(5));
        Keyframe k2y = Keyframe.ofFloat(7.1f / 8.1f, startY + avatarY);
        k2y.setInterpolator(new CosineInterpolator(0.6296296f, 7.1f / 8.1f));

        Keyframe p0 = Keyframe.ofFloat(3.5f / 8.1f, 0);
        Keyframe p1 = Keyframe.ofFloat(0.6296296f, identity(0.20f));
        Keyframe p2 = Keyframe.ofFloat(7.1f / 8.1f, identity(0.16f));
        Keyframe p3 = Keyframe.ofFloat(7.6f / 8.1f, identity(0.24f));
        Keyframe p4 = Keyframe.ofFloat(7.6f / 7.6f, identity(0.12f));


        Keyframe r0 = Keyframe.ofFloat(3.5f / 8.1f, 0);
        Keyframe r1r = Keyframe.ofFloat(0.6296296f, 20);
        Keyframe r2 = Keyframe.ofFloat(7.1f / 8.1f, 0);


        Keyframe a0 = Keyframe.ofFloat(3.5f / 8.1f, 0);
        Keyframe a1 = Keyframe.ofFloat(0.6296296f, 0.7f);
        Keyframe a2 = Keyframe.ofFloat(7.6f / 8.1f, 0.7f);
        Keyframe a3 = Keyframe.ofFloat(15f / 15, 0);


        com.nineoldandroids.animation.Animator animator = ObjectAnimator.ofPropertyValuesHolder(thirdLikeView, PropertyValuesHolder.ofKeyframe("x", k0, k1, k2), PropertyValuesHolder
                .ofKeyframe("y", k0y, k1y, k2y), PropertyValuesHolder.ofKeyframe("scaleX", p0, p1, p2, p3, p4), PropertyValuesHolder.ofKeyframe("scaleY", p0, p1, p2, p3,
                p4), PropertyValuesHolder.ofKeyframe("rotationX", r0, r1r, r2), PropertyValuesHolder.ofKeyframe("rotationY", r0, r1r, r2)
                , PropertyValuesHolder.ofKeyframe("alpha", a0, a1, a2, a3));
        hideOnAnimationEnd(animator, thirdLikeView);
        animator.setDuration((long) DURATION_THIRD);
        animator.start();
    }

    /**
     * Fourth icon on a 1680 ms run, the longest of the five: 3 dp left, moving from 30 dp to 10 dp
     * up by 1080 ms (9/14 of 1680) with a tilt of -15 degrees. It arrives at the target at 1480 ms
     * (74/84) and pulses at 1580 ms.
     */
    private void playFourthLikeAnimation() {
        Keyframe k0 = Keyframe.ofFloat(5 / 12f, startX + -AppDeviceUtils.dpToPx(3));
        Keyframe k1 = Keyframe.ofFloat(9 / 14f, startX + -AppDeviceUtils.dpToPx(3));
        Keyframe k2 = Keyframe.ofFloat(74 / 84f, startX + avatarX);
        k2.setInterpolator(new CosineInterpolator(9 / 14f, 74 / 84f));

        Keyframe k0y = Keyframe.ofFloat(5 / 12f, startY + -AppDeviceUtils.dpToPx(30));
        Keyframe k1y = Keyframe.ofFloat(9 / 14f, startY + -AppDeviceUtils.dpToPx(10));
        Keyframe k2y = Keyframe.ofFloat(74 / 84f, startY + avatarY);
        k2y.setInterpolator(new CosineInterpolator(9 / 14f, 74 / 84f, "y"));


        Keyframe p0 = Keyframe.ofFloat(5 / 12f, 0);
        Keyframe p1 = Keyframe.ofFloat(9 / 14f, identity(0.14f));
        Keyframe p2 = Keyframe.ofFloat(74 / 84f, identity(0.16f));
        Keyframe p3 = Keyframe.ofFloat(79f / 84f, identity(0.24f));
        Keyframe p4 = Keyframe.ofFloat(16f / 16, identity(0.12f));


        Keyframe r0 = Keyframe.ofFloat(5 / 12f, 0);
        Keyframe r1r = Keyframe.ofFloat(9 / 14f, -15);
        Keyframe r2 = Keyframe.ofFloat(74 / 84f, 0);


        Keyframe a0 = Keyframe.ofFloat(5 / 12f, 0);
        Keyframe a1 = Keyframe.ofFloat(9 / 14f, 0.7f);
        Keyframe a2 = Keyframe.ofFloat(79f / 84f, 0.7f);
        Keyframe a3 = Keyframe.ofFloat(16f / 16, 0);

        com.nineoldandroids.animation.Animator animator = ObjectAnimator.ofPropertyValuesHolder(fourthLikeView, PropertyValuesHolder.ofKeyframe("x", k0, k1, k2), PropertyValuesHolder
                .ofKeyframe("y", k0y, k1y, k2y), PropertyValuesHolder.ofKeyframe("scaleX", p0, p1, p2, p3, p4), PropertyValuesHolder.ofKeyframe("scaleY", p0, p1, p2, p3,
                p4), PropertyValuesHolder.ofKeyframe("rotationX", r0, r1r, r2), PropertyValuesHolder.ofKeyframe("rotationY", r0, r1r, r2)
                , PropertyValuesHolder.ofKeyframe("alpha", a0, a1, a2, a3));
        hideOnAnimationEnd(animator, fourthLikeView);
        animator.setDuration((long) DURATION_FOURTH);
        animator.start();
    }

    /**
     * Stays at startX and startY and only scales and fades over 900 ms. Scale goes up to 0.9 by
     * 200 ms, back to 0.8 at 300 ms, holds at 0.84 from 400 to 700 ms, then shrinks to 0.3. Alpha
     * reaches 1 at 200 ms, holds until 700 ms (0.7/0.9), then falls to 0, so this icon finishes
     * well before the flying ones.
     */
    private void playPopAnimation() {
        Keyframe k0 = Keyframe.ofFloat(0, 0);
        Keyframe k1 = Keyframe.ofFloat(2f / 9, identity(0.9f));
        Keyframe k2 = Keyframe.ofFloat(3f / 9, identity(0.8f));
        Keyframe k3 = Keyframe.ofFloat(4f / 9, identity(0.84f));
        Keyframe k4 = Keyframe.ofFloat(3.5f / 4.5f, identity(0.84f));
        Keyframe k5 = Keyframe.ofFloat(9f / 9, identity(0.3f));
        // Only the first growth and the final shrink get cosine easing. The steps in between use
        // the keyframe set's default interpolation.
        k1.setInterpolator(new CosineInterpolator(0, 2f / 9));
        k5.setInterpolator(new CosineInterpolator(4.15599e-05f, 1f));

        Keyframe a0 = Keyframe.ofFloat(0, 0);
        Keyframe a1 = Keyframe.ofFloat(2f / 9, 1);
        Keyframe a2 = Keyframe.ofFloat(0.7f / 0.9f, 1);
        Keyframe a3 = Keyframe.ofFloat(9f / 9, 0);


        com.nineoldandroids.animation.Animator animator = ObjectAnimator.ofPropertyValuesHolder(popView, PropertyValuesHolder.ofKeyframe("scaleX", k0, k1, k2,
                k3, k4, k5), PropertyValuesHolder.ofKeyframe("scaleY", k0, k1, k2, k3, k4, k5),
                PropertyValuesHolder.ofKeyframe("alpha", a0, a1, a2, a3));
        hideOnAnimationEnd(animator, popView);
        animator.setDuration((long) DURATION_POP);
        animator.start();
    }


    /**
     * The fourth icon is added first and the pop icon last. So the pop icon draws above all the
     * flying icons, and the first flying icon above the other three.
     */
    private void initViews(Context ctx) {
        context = ctx;
        fourthLikeView = createLikeView();
        thirdLikeView = createLikeView();
        secondLikeView = createLikeView();
        firstLikeView = createLikeView();
        popView = createLikeView();
    }


    /**
     * Every animator gets its own listener. The view is set to GONE in onAnimationEnd, and only
     * fourthLikeView's end reaches this.listener.
     */
    private void hideOnAnimationEnd(com.nineoldandroids.animation.Animator animator, final View view) {
        // Only the end callback does any work; the start, cancel and repeat callbacks are empty.
        animator.addListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
            }

            @Override
            public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
            }

            @Override
            public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
            }

            @Override
            public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                // Keeps the icon hidden until the next play calls resetPosition.
                view.setVisibility(GONE);
                // the fourth icon runs longest, so its end marks the end of the whole animation
                if (view == fourthLikeView) {
                    // The listener field is read when the animator ends, not when it is built. If
                    // a new play starts before an earlier fourth animator ends, that earlier end
                    // notifies the newest listener.
                    listener.onAnimationEnd();
                }
            }
        });
    }


    /**
     * Puts the icon at the start point and shows it; the animator then drives x, y, scale and
     * alpha from there.
     */
    private void resetPosition(View view) {
        view.setX(startX);
        view.setY(startY);
        view.setVisibility(VISIBLE);
    }

    /**
     * Shows the like icons at the given position and plays their animations.
     *
     * @param startX the x position the icons start from
     * @param startY the y position the icons start from
     * @param listener notified when the animation has finished
     */
    public void playLikeAnimation(float startX, float startY, LikeAnimationListener listener) {
        this.startX = startX;
        this.startY = startY;
        // All five views are reset before any animator starts, so every icon begins from the same
        // point.
        this.listener = listener;
        resetPosition(firstLikeView);
        resetPosition(secondLikeView);
        resetPosition(thirdLikeView);
        resetPosition(fourthLikeView);
        resetPosition(popView);

        // All five animators start in the same call and run together. The staggering comes from
        // the keyframe fractions, not from start delays.
        playPopAnimation();
        playFirstLikeAnimation();
        playSecondLikeAnimation();
        playThirdLikeAnimation();
        playFourthLikeAnimation();
    }

    /**
     * Returns its argument unchanged, so each scale keyframe value passes through as written.
     */
    private float identity(float value) {
        return value;
    }

    /**
     * the x offset from the start position to where the like icons fly
     *
     * @param avatarX
     */
    public void setAvatarX(int avatarX) {
        // Takes effect from the next playLikeAnimation call, since the keyframes copy the offset
        // when they are built.
        this.avatarX = avatarX;
    }

    /**
     * the y offset from the start position to where the like icons fly
     *
     * @param avatarY
     */
    public void setAvatarY(int avatarY) {
        this.avatarY = avatarY;
    }
}
