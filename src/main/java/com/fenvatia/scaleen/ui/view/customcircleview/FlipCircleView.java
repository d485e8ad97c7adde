/*
 * Draws a weight reading inside the base circle as three centred lines and animates them: a small
 * top caption with an optional half-size suffix, a large middle value and a small unit label.
 * startCounting posts a runnable every 50 ms that shows random weights just below the target,
 * converted to the current user's unit. It then settles on the target, notifies the
 * RandomWeightListener and plays the scale animation, which fades the unit label while pushing it
 * down, then restores it and notifies the BottomTextTranslationListener. startCountingAnimations
 * counts the middle text up to its integer value, sometimes after a faster prefix run. The
 * counting paths check getIsStopAnimation, and cancelAnimations ends the count animators without
 * their end callbacks.
 */
package com.fenvatia.scaleen.ui.view.customcircleview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import com.fenvatia.scale.lib.util.TypefaceLoader;
import com.fenvatia.scale.lib.util.DataConvertUtils;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.EnumWeightUnit;
import com.fenvatia.scaleen.common.TextMeasureUtils;
import com.fenvatia.scaleen.common.UserInfoManager;

import java.util.Random;

public class FlipCircleView extends BaseCircleView {

    /**
     * Together with the fixed 2/3 factor in onDraw, this makes the middle text size 0.6 of the
     * inner circle radius.
     */
    private final float shrinkRatio = 0.9f;
    private Paint auxPaint, topTextPaint, bottomTextPaint;
    /**
     * smallTextRatio sizes the top and bottom text at 0.7 of half the middle size; midTextSize is
     * recomputed on every draw.
     */
    private float midTextSize, smallTextRatio = 0.7f;
    private ValueAnimator countAnimator, prefixAnimator, fadeAnimator, scaleAnimator;
    /**
     * countingStep is both the runnable's delay in milliseconds and the amount countingProgress
     * grows per tick, so a countingTotal of 1000 gives 20 random values before the target is
     * shown.
     */
    private int targetValue,
            countingProgress = 0,
            countingStep = 50,
            countingTotal = 1000,
            spareCount;
    private boolean topTextHasSuffix = false;
    private Typeface typeface;
    private ICountingAnimationListener countingListener;
    private RandomWeightListener randomWeightListener;
    private BottomTextTranslationListener translationListener;
    /**
     * scaleFactor multiplies the bottom label's baseline y and alphaFactor its paint alpha; both
     * are 1 outside playScaleAnimation.
     */
    private float scaleFactor = 1f, alphaFactor = 1f;
    private Random random;
    private float targetWeight, minWeight;
    private String defaultMidText = "", neverWeightedText = "", kgUnitText = "", midText = "", topText = "", bottomText = "";
    private String topTextSuffix = "";
    private boolean phoneWeightMode = false, animationDone = false;

    public FlipCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * onDraw compares midText with the literal "0.0" to decide whether to pluralise "lb", so the
     * default middle text must match it.
     */
    private void initTexts() {
        kgUnitText = getContext().getString(R.string.setting_kg);
        defaultMidText = "0.0";
        neverWeightedText = getContext().getString(R.string.neverweighted);

        topText = neverWeightedText;
        midText = defaultMidText;
        bottomText = kgUnitText;
        topTextSuffix = bottomText;
    }

    private Paint getBasePaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        return paint;
    }

    private void initView() {
        typeface = TypefaceLoader.getRobotoThin(getContext());
        initTexts();
        initPaint();
    }

    private void initPaint() {
        topTextPaint = getBasePaint();
        bottomTextPaint = getBasePaint();
    }

    /**
     * Example with height 300 and inner radius 120: rows 200 to 270, the band the bottom label
     * moves through while scaled; postInvalidate can be called from any thread.
     */
    public void invalidateBottomText() {
        int left = 0,
                top = getHeight() / 3 * 2,
                right = getWidth(),
                bottom = (int) (getHeight() / 2 + getInnerCircleRadius());
        postInvalidate(left, top, right, bottom);
    }

    /**
     * Covers the middle third of the view; for height 300 that is rows 100 to 200, where the
     * middle value is drawn.
     */
    public void invalidateMidText() {
        final int left = 0,
                top = getHeight() / 2 - (getHeight() / 3) / 2,
                right = getWidth(),
                bottom = top + getHeight() / 3;
        postInvalidate(left, top, right, bottom);
    }

    /**
     * The random range spans at most 5 below the target, for example 72.3 gives 67.3 up to 72.3.
     * Removing pending callbacks first means a repeated call restarts the loop instead of running
     * two loops at once.
     */
    public void startCounting(float targetWeight) {
        FlipCircleView.this.targetWeight = targetWeight;
        this.minWeight = targetWeight > 5 ? targetWeight - 5 : 1;
        random = new Random();
        countingProgress = 0;
        removeCallbacks(countingRunnable);
        postDelayed(countingRunnable, countingStep);
    }

    /**
     * Each tick shows one random weight and reposts itself; once countingProgress reaches
     * countingTotal it shows the real target, notifies the listener and starts the scale animation
     * instead of reposting.
     */
    private Runnable countingRunnable = new Runnable() {

        @Override
        public void run() {
            if(getIsStopAnimation()) {
                removeCallbacks(this);
                return;
            }
            // 到达目标时间的时候，直接显示目标值
            if (countingProgress >= countingTotal) {
                removeCallbacks(this);
                // Converts the stored kilogram target into the current user's unit, rounded to one
                // decimal place.
                midText = String.valueOf(DataConvertUtils.normalizeKgToUnit(EnumWeightUnit.get(UserInfoManager.getInstance().getCurrentUserInfo().getUnit()), targetWeight, 1));
                invalidateMidText();

                if (randomWeightListener != null) randomWeightListener.onRandomWeightReady();

                playScaleAnimation();
                return;
            }

            // Progress grows before the value is shown, so the 20th tick reaches 1000 and the 21st
            // shows the target.
            countingProgress += countingStep;
            // Uniform in [minWeight, targetWeight), so the random values always stay below the
            // final one.
            float randomWeight = random.nextFloat() * (targetWeight - minWeight) + minWeight;
            midText = String.valueOf(DataConvertUtils.normalizeKgToUnit(EnumWeightUnit.get(UserInfoManager.getInstance().getCurrentUserInfo().getUnit()), randomWeight, 1));
            invalidateMidText();
            // Removing before posting keeps at most one pending tick.
            removeCallbacks(this);
            postDelayed(this, countingStep);
        }
    };

    /**
     * midText must hold an integer string; Integer.valueOf throws NumberFormatException for
     * anything else.
     */
    public void startCountingAnimations() {
        int targetValue = Integer.valueOf(midText).intValue();
        this.targetValue = targetValue;
        animationDone = false;
        int startValue = 0;
        boolean needPrefixAnimation = false;
        // Example: 85 counts 75 to 85 after a prefix run, while 8 counts 0 to 8 directly with no
        // prefix.
        if (targetValue > 10) {
            needPrefixAnimation = true;
            startValue = targetValue - 10;
        }
        // Each update writes the value into midText and redraws the whole view.
        countAnimator = ValueAnimator.ofInt(startValue, targetValue);
        countAnimator.setDuration(1300);
        countAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                 if(getIsStopAnimation()) return;
                int value = (Integer) animation.getAnimatedValue();
                setMidText(value + "");
                postInvalidate();
            }
        });
        // onCountingFinished fires only if countAnimator ends with this listener still attached;
        // cancelAnimations strips it first.
        countAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (FlipCircleView.this.countingListener != null) {
                    FlipCircleView.this.countingListener.onCountingFinished();
                }
            }
        });
        if (!needPrefixAnimation) {
            if(!getIsStopAnimation())
            countAnimator.start();
        } else {
            // make a prefix animation
            int prefixStart = 0;
            // The prefix starts at most 29 below startValue, clamped at 0; for 75 it runs 46 to 75
            // in 600 ms before the slower 1300 ms final run.
            if (startValue > 29) {
                prefixStart = startValue - 29;
            }
            prefixAnimator = ValueAnimator.ofInt(prefixStart, startValue);
            prefixAnimator.setDuration(600);
            prefixAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if(getIsStopAnimation()) return;
                    int value = (Integer) animation.getAnimatedValue();
                    setMidText(value + "");
                    postInvalidate();
                }
            });
            // countAnimator starts only after the prefix ends, and not at all if the view was
            // stopped in between.
            prefixAnimator.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if(!getIsStopAnimation())
                        countAnimator.start();
                }
            });
            if(!getIsStopAnimation())
            prefixAnimator.start();
        }
    }


    /**
     * Listeners are removed before end() so that jumping to the final value neither chains
     * countAnimator from the prefix nor notifies countingListener.
     */
    public void cancelAnimations() {
        stopAnimation();
        if (prefixAnimator != null && prefixAnimator.isRunning()) {
            prefixAnimator.removeAllListeners();
            prefixAnimator.end();
        }
        if (countAnimator != null && countAnimator.isRunning()) {
            countAnimator.removeAllListeners();
            countAnimator.end();
        }
    }

    /**
     * Earlier animators are ended with their listeners stripped, so a stale end callback cannot
     * reset the factors or notify the translation listener during the new run.
     */
    public void playScaleAnimation() {
        if (scaleAnimator != null) {
            scaleAnimator.removeAllListeners();
            scaleAnimator.end();
        }
        if (fadeAnimator != null) {
            fadeAnimator.removeAllListeners();
            fadeAnimator.end();
        }

        // Because scaleFactor multiplies the label's y coordinate, growing to 1.2 moves the label
        // downward rather than enlarging it.
        scaleAnimator = ValueAnimator.ofFloat(1f, 1.2f);
        scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scaleFactor = (Float) animation.getAnimatedValue();
                invalidateBottomText();
            }
        });
        scaleAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Resetting both factors puts the label back in place and fully opaque.
                scaleFactor = 1f;
                alphaFactor = 1f;
                invalidateBottomText();
                if (translationListener != null) {
                    translationListener.onTranslationFinished();
                }
            }
        });
        scaleAnimator.setDuration(800);
        scaleAnimator.setInterpolator(new AccelerateInterpolator());
        fadeAnimator = ValueAnimator.ofFloat(1f, 0f);
        fadeAnimator.setDuration(800);
        // Fade updates do not invalidate; the new alpha shows through the redraws that the scale
        // animator requests, which runs for the same 800 ms.
        fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                alphaFactor = (Float) animation.getAnimatedValue();
            }
        });
        // play().with() starts the fade and the scale together.
        AnimatorSet set = new AnimatorSet();
        AnimatorSet.Builder builder = set.play(fadeAnimator);
        builder.with(scaleAnimator);
        set.start();
    }

    public String getMidText() {
        return midText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!getIsShowText()) return;
        float radius, innerRadius, textSize, topTextWidth, bottomTextWidth, topTextSuffixWidth, verticalInterval;
        float textPaintHeightOffset;

        int width = getWidth();
        int height = getHeight();
        // integer division, the text is centred on half of the smaller side
        radius = (height > width ? width : height) / 2;

        innerRadius = getInnerCircleRadius();

        // Example: inner radius 100 gives a middle size of 60 and a small text size of 21.
        midTextSize = innerRadius * 2 / 3 * shrinkRatio;
        textSize = midTextSize / 2 * smallTextRatio;
        topTextPaint.setTextSize(midTextSize);
        topTextPaint.setColor(getMTextColor());
        float midTextWidth = TextMeasureUtils.measureTextWidth(midText, topTextPaint);
        // Placing the baseline a third of the font height below the centre makes the digits look
        // vertically centred.
        float midTextOffset = TextMeasureUtils.getFontHeight(topTextPaint) / 3;
        float midTextBaseline = radius + midTextOffset;
        canvas.drawText(midText, radius - midTextWidth / 2, midTextBaseline, topTextPaint);

        // draw top-text
        topTextPaint.setTextSize(textSize);
        topTextWidth = TextMeasureUtils.measureTextWidth(topText, topTextPaint);
        textPaintHeightOffset = TextMeasureUtils.getFontHeight(topTextPaint);
        // Half the space between the middle value and the inner circle edge; the top caption is
        // centred at that distance above the middle text.
        verticalInterval = (innerRadius - midTextOffset) / 2;
        float topTextBaseline = radius - midTextOffset - verticalInterval + textPaintHeightOffset / 3;

        float drawnSuffixWidth = 0f;
        // The suffix width is estimated by its half-size font height. The suffix starts where the
        // caption ends, and the caption is shifted left by half that width, so the pair stays
        // centred on radius.
        if (topTextHasSuffix) {
            topTextPaint.setTextSize(textSize / 2);
            topTextSuffixWidth = TextMeasureUtils.getFontHeight(topTextPaint);
            canvas.drawText(topTextSuffix, topTextWidth / 2 + radius - topTextSuffixWidth / 2, topTextBaseline, topTextPaint);
            drawnSuffixWidth = topTextSuffixWidth;
        }
        // Restores the caption size, since the suffix branch halved it.
        topTextPaint.setTextSize(textSize);
        canvas.drawText(topText, radius - topTextWidth / 2 - drawnSuffixWidth / 2, topTextBaseline, topTextPaint);

        // draw bottom-text
        if (getBottomTextSize() == -1) {
            bottomTextPaint.setTextSize(textSize);
        } else {
            bottomTextPaint.setTextSize(getBottomTextSize());
        }
        bottomTextPaint.setColor(getMBottomTextColor());
        // Alpha must be set after setColor, because setColor also replaces the paint's alpha.
        bottomTextPaint.setAlpha((int) (alphaFactor * 255));
        // This writes back to the field, so the label stays "lbs" until setBottomText is called
        // again, even if midText returns to "0.0".
        if (!midText.equals("0.0") && bottomText.equals("lb")) {
            bottomText = "lbs";
        }
        bottomTextWidth = TextMeasureUtils.measureTextWidth(bottomText, bottomTextPaint);
        textPaintHeightOffset = TextMeasureUtils.getFontHeight(bottomTextPaint);
        // The whole baseline is multiplied by scaleFactor, so at 1.2 a baseline of 250 moves to
        // 300.
        float bottomTextTop = (midTextBaseline + verticalInterval + textPaintHeightOffset / 3 + getBottomMarginTop()) * scaleFactor;
        canvas.drawText(bottomText, radius - bottomTextWidth / 2, bottomTextTop, bottomTextPaint);
    }

    public void setBottomText(String bottomText) {
        this.bottomText = bottomText;
    }

    public void setIsTopTextHasSuffix(boolean topTextHasSuffix) {
        this.topTextHasSuffix = topTextHasSuffix;
    }

    public void setMidText(String midText) {
        this.midText = midText;
    }

    public void setOnBottomTextTranslationListener(BottomTextTranslationListener listener) {
        this.translationListener = listener;
    }

    public void setOnCountingAnimationListener(ICountingAnimationListener listener) {
        this.countingListener = listener;
    }

    public void setOnRandomWeightListener(RandomWeightListener listener) {
        this.randomWeightListener = listener;
    }

    public void setPhoneWeightMode(boolean phoneWeightMode) {
        this.phoneWeightMode = phoneWeightMode;
    }

    public void setTopText(String topText) {
        this.topText = topText;
    }

    public void setTopTextSuffix(String topTextSuffix) {
        this.topTextSuffix = topTextSuffix;
    }

    /**
     * Maps time to progress linearly with slope 2/(ratio+1) up to ratio, then along a parabola
     * that reaches 1 with zero slope. Both pieces give 2·ratio/(ratio+1) at input ratio, so for
     * ratio 0.5 the value is 0.667 at 0.5 and 1 at 1.
     */
    public class ScoreCountingInterpolator implements Interpolator {

        private float ratio, total;
        private int steps;

        public ScoreCountingInterpolator(float currentValue,
                                         float totalValue, int steps) {
            ratio = currentValue / totalValue;
            this.total = totalValue;
            this.steps = steps;
        }

        @Override
        public float getInterpolation(float input) {
            float result = 0;
            if (input <= ratio) {
                result = 2 * input / (ratio + 1);
                return result;
            } else {
                result = (input * input - 2 * input + ratio * ratio)
                        / (ratio * ratio - 1);
                return result;
            }
        }
    }

    /**
     * Notified from countAnimator's end callback once the middle value has counted up to its
     * target.
     */
    public static interface ICountingAnimationListener {

        public void onCountingFinished();
    }

    /**
     * Notified when the bottom label's fade and scale run ends and the label is back in place.
     */
    public static interface BottomTextTranslationListener {

        public void onTranslationFinished();
    }

    /**
     * Notified when the random counting loop has shown the real target weight, just before the
     * scale animation starts.
     */
    public static interface RandomWeightListener {

        public void onRandomWeightReady();
    }
}
