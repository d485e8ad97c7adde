/*
 * Shows a floating weight readout. Each setWeightReading call first makes sure the overlay is up,
 * then formats the value with the unit code captured when it was shown. Showing happens only from
 * GONE and only when not already weighing: the layout fades and scales in over 200 ms, then the
 * icon starts an endless spin. hide clears the weighing and dialog flags and either animates out
 * or goes GONE at once. The delayed hide tasks run on a Handler and skip hiding while showDialog
 * is set.
 */
package com.fenvatia.scaleen.ui.scale.view.weighting;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvatia.scale.lib.util.DataConvertUtils;
import com.fenvatia.scale.lib.util.TypefaceLoader;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.utils.log.LogManager;

/**
 * 称重悬浮布局
 */

public class WeighingLayout extends FrameLayout {
    @BindView(R.id.tv_weight)
    TextView mWeightTv;
    @BindView(R.id.tv_unit)
    TextView mUnitTv;
    @BindView(R.id.iv_anim)
    ImageView mAnimIv;


    /**
     * Unit code from the user's weight-unit setting, read once per show in startWeighing and
     * passed to the formatter for every reading.
     */
    private short unit;
    private float weight;
    private float currentRotation;
    /**
     * True from a show until hide; while true, startWeighing returns at once, so readings only
     * update the text.
     */
    private boolean weighing;
    /**
     * While true, both hide tasks leave the overlay up; hide and startWeighing reset it to false.
     */
    private boolean showDialog;
    private ObjectAnimator rotationAnimator;

    /**
     * Bound to the Looper of the thread that constructs the view, so posted hide tasks run on that
     * thread.
     */
    private final Handler handler = new Handler();

    private final Runnable autoHideTask = new Runnable() {
        @Override
        public void run() {
            // Hides only when the last reading was exactly zero, so a load still on the scale
            // keeps the overlay up.
            if (rotationAnimator != null && weight == 0 && !showDialog) {
                hide(true);
            }
        }
    };

    private void scheduleHide() {
        // Removing the pending post first means repeated calls push the hide back by 1050 ms
        // instead of queuing several hides.
        handler.removeCallbacks(delayedHideTask);
        handler.postDelayed(delayedHideTask, 1050);
    }

    private final Runnable delayedHideTask = new Runnable() {
        @Override
        public void run() {
            if (!showDialog) {
                hide(true);
            }
        }
    };

    public WeighingLayout(Context context) {
        this(context, null);
    }

    public WeighingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeighingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {

        // attachToRoot is true, so the inflated children become this layout's own children and the
        // binding finds them under it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.scale_layout_weighing, this, true);
        ButterKnife.bind(this, view);
        mWeightTv.setTypeface(TypefaceLoader.getAlibabaBold(getContext()));
        setupRotationAnimator();
        // Setting any click listener makes the layout clickable, so taps on the overlay are
        // consumed and do not reach views underneath.
        setOnClickListener(WeighingLayout::onLayoutClick);
    }

    private void setupRotationAnimator() {
        // One full turn every 2000 ms, repeated until paused; created once here, so
        // rotationAnimator is non-null after construction.
        rotationAnimator = ObjectAnimator.ofFloat(mAnimIv, "rotation", 0F, 360F).setDuration(2000);
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.addUpdateListener(this::onRotationUpdate);
    }

    private static void onLayoutClick(View v) {
    }

    private void onRotationUpdate(ValueAnimator animation) {
        // Keeps the angle of the latest spin frame so stopRotationWithBounce can start its settle
        // from where the icon is.
        currentRotation = (float) animation.getAnimatedValue();
    }

    public void hide(boolean animation) {
        weighing = false;
        showDialog = false;
        // Flags are reset even when already hidden; the animation runs only from VISIBLE. The view
        // stays VISIBLE through the 200 ms fade-out, so startWeighing in that window does nothing.
        if (getVisibility() == VISIBLE) {
            if (animation) {
                hideWithAnimation();
            } else {
                setVisibility(GONE);
            }
        }
    }

    public void showWithAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX", 0, 1);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", 0, 1);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(this, "alpha", 0, 1);
        // The two play/with chains join alpha, scaleX and scaleY so all three run together.
        animatorSet.play(alpha).with(scaleX);
        animatorSet.play(scaleX).with(scaleY);
        animatorSet.setDuration(200);
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The spin starts only after the appear animation has finished.
                startRotation();
            }
        });
    }

    public void hideWithAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX", 1, 0);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", 1, 0);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(this, "alpha", 1, 0);
        animatorSet.play(alpha).with(scaleX);
        animatorSet.play(scaleX).with(scaleY);
        animatorSet.setDuration(200);
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // GONE is set only when the fade-out ends, and that is what lets startWeighing
                // show the overlay again.
                setVisibility(GONE);
            }
        });
    }

    public void startRotation() {
        rotationAnimator.start();
    }

    public void stopRotationWithBounce() {
        if (rotationAnimator != null) {
            // Pausing stops the spin from writing rotation while the settle animation runs.
            rotationAnimator.pause();
        }
        // Example: paused at 270°, the icon swings from 270 to 360 over 1 s, bouncing as it
        // reaches the end angle; 360 looks the same as 0.
        ObjectAnimator bounceAnimation =
                ObjectAnimator.ofFloat(mAnimIv, "rotation", currentRotation, 360.0F);
        bounceAnimation.setInterpolator(new BounceInterpolator());
        bounceAnimation.setDuration(1_000L);
        bounceAnimation.start();
        bounceAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
    }

    public boolean isShowDialog() {
        return showDialog;
    }

    public boolean isWeighing() {
        return weighing;
    }

    public void startWeighing() {
        if (weighing) {
            return;
        }
        // Only a GONE overlay is shown; a VISIBLE one that is not weighing, such as one mid
        // fade-out, is left as it is.
        if (getVisibility() == GONE) {
            weighing = true;
            showDialog = false;
            // Alpha 0 before VISIBLE avoids a frame at full opacity before the fade-in begins.
            setAlpha(0);
            unit = (short) UserInfoManager.getInstance().getWeightUnit().getVal();
            mUnitTv.setText(UserInfoManager.getInstance().getWeightUnit().getName());
            setVisibility(VISIBLE);
            showWithAnimation();
        }
    }

    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }

    public void setWeightReading(float weight) {
        // The fields are null after the binding is unbound, so readings that arrive later are
        // ignored.
        if (mWeightTv == null) {
            return;
        }
        startWeighing();
        // Stored for autoHideTask, which hides only on a zero reading.
        this.weight = weight;
        StringBuilder sb = new StringBuilder();
        sb.append(DataConvertUtils.normalizeWeightByCode(unit, weight));
        mWeightTv.setText(sb.toString());
        LogManager.getInstance().debug("weiginglayout", "" + "setWeightReading :" + sb + " mUnit:" + unit + " value:" + weight);
    }

    public void setWeighting(boolean weighing) {
        // Changes the flag only; visibility and animations are left alone.
        this.weighing = weighing;
    }
}
