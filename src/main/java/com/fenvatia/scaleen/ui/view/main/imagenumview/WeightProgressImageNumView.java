/*
 * Draws a weight reading as a row of digit bitmaps with a unit label and a text line below it.
 * When there is no weight history it draws an icon inside a stroked circle with a hint instead.
 * Public methods build AnimatorSets that chain a fade or shrink, a count or swap of the number,
 * and a slide of the bottom text. Their listeners flip shared flags such as animating,
 * inWeightMode and showBottomText, and onDraw reads these flags on the next redraw. Several
 * methods reuse the same animator fields and cancel the previous run first, so starting one
 * sequence cuts off any other that shares a field. After the weight sequences finish, a Runnable
 * posted on a shared Handler fades in a detecting hint after a delay, unless the weight has been
 * marked as failed.
 */
package com.fenvatia.scaleen.ui.view.main.imagenumview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

import com.fenvatia.scale.lib.util.DataConvertUtils;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.animation.AnimatableView;
import com.fenvatia.scaleen.common.animation.AnimationCallback;
import com.fenvatia.scaleen.common.animation.AnimatorUtils;

/**
 * 主界面模块的称重动画
 */
public class WeightProgressImageNumView extends DefaultImageNumView implements AnimatableView {

    // 正在检测中
    private String detectingText;
    // 未检测到数据的提示语
    private final String noHistoryText = getResources().getString(R.string.newmain_no_history_weight_tips);
    // 正在检测中
    private final String weightingText = getResources().getString(R.string.newmain_weighting_tips);

    /**
     * 数字动画的监控
     */
    public interface WeightAnimationListener {
        void onLoadingStart();

        void onLoadingEnd();

        /**
         * Called when the grow-in of the number starts, from both resetAnimations and
         * animateWeightValues.
         */
        void onWeightAnimationStart();

        /**
         * Called when the delayed detecting hint begins to fade in.
         */
        void onScoreAnimationStart();

        /**
         * Called by animateToScore when its slide starts, not when it ends.
         */
        void onScoreAnimationEnd();
    }

    /**
     * When false, onDraw skips the unit label; it is hidden at the end of each fade-out and shown
     * again after the grow-in.
     */
    private boolean showUnit;

    private String unitText;

    /**
     * Opacity of the bottom text from 0 to 1, multiplied by 255 in onDraw, so 0.5 gives paint
     * alpha 127.
     */
    private float bmiScoreAlpha = 1.0f;

    private boolean showBmiScore = true;

    /**
     * Together with a valid bottomText, this decides whether the bottom line and the score line
     * under it are drawn at all.
     */
    private boolean showBottomText;

    private String bottomText;

    /**
     * Becomes the bottom text once animateToScore's fade-out has finished.
     */
    private String bmiScoreText;

    /**
     * Offset of the bottom text in multiples of its own height: 1 puts it one line lower, 0 at its
     * resting baseline, and values below 0 during an overshoot lift it higher.
     */
    private float bmiScoreTranslationRate = 0;

    /**
     * Source of the digit, dot and decimal bitmaps, set in initPaint; while it is null,
     * getNumBitmap returns null for every position.
     */
    private ImageNumProvider numBitmaps;

    /**
     * Optional second line under the bottom text, drawn only outside weight mode and when
     * showScoreText is set.
     */
    private String scoreText;

    private float scoreAlpha = 1.0f;

    /**
     * Vertical shift of the centre, read from the attributes; only the no-history layout uses it.
     */
    private float centerOffsetY;

    /**
     * Weight mode hides the score line; animateToScore and crossfadeToNum leave it, while
     * resetAnimations and animateWeightValues enter it.
     */
    private boolean inWeightMode = false;

    private Bitmap weightIcon;

    /**
     * Reported through isAnimating; set when a sequence starts and cleared by whichever listener
     * ends it.
     */
    private boolean animating = false;

    private Paint textPaint;

    private Paint strokePaint;

    private AnimationCallback animationCallback;

    /**
     * Shared by animateNumberTo, animateToScore and animateTranslationRate, each of which cancels
     * the previous run before replacing it.
     */
    private ObjectAnimator translationAnimator;

    /**
     * In fadeScoreAlpha this animates the score line's alpha, but in animateToScore it holds an
     * animator on the bottom-text alpha key.
     */
    private ObjectAnimator alphaAnimator;

    private ObjectAnimator colorAlphaAnimator;

    /**
     * Counting animator shared by animateNumberTo and animateWeightValues; crossfadeToNum stops it
     * if it is still running.
     */
    private ValueAnimator numAnimator2;

    private ObjectAnimator numFadeOutAnimator;

    private ObjectAnimator numFadeInAnimator;

    private ObjectAnimator iconScaleAnimator;

    private ObjectAnimator flipInAnimator;

    private ObjectAnimator flipOutAnimator;

    /**
     * Selects the icon-and-hint path in onDraw instead of the digits.
     */
    private boolean noHistoryWeight = false;

    // 称重失败
    private boolean weightFail = false;

    // loadingDots 初始value
    private String loadingDots = "";

    /**
     * Repeating dot animator; it is cancelled by setIsLoadingData(false) or when a new loading run
     * starts.
     */
    private ValueAnimator loadingAnimator;

    /**
     * Set by startLoadingAnimation and cleared through setIsLoadingData(false).
     */
    private boolean loadingData = false;

    private boolean showScoreText;

    private final String translationRateKey = "bmiScoreTextTranslationRate";

    /**
     * ObjectAnimator turns each key into a setter name, here setBmiScoreTextColorAlpha, so
     * renaming a setter leaves the matching animation with no effect on the view.
     */
    private final String colorAlphaKey = "bmiScoreTextColorAlpha";

    private final String scoreAlphaKey = "scoreTextAlpha";

    // 称重动画参数
    private int smallBitmapWidth = AppDeviceUtils.dpToPx(26);
    private int smallBitmapHeight = AppDeviceUtils.dpToPx(38);
    /**
     * Besides sizing the digits, this height is part of the bottom-text baseline offset in onDraw.
     */
    private int bitmapHeight = AppDeviceUtils.dpToPx(75);
    private int bitmapWidth = AppDeviceUtils.dpToPx(48);
    private int unitTextSize = AppDeviceUtils.spToPx(20);
    private int iconSize = AppDeviceUtils.dpToPx(79);
    private int iconBoundSize = AppDeviceUtils.dpToPx(84);
    private int textGap = AppDeviceUtils.dpToPx(3);
    /**
     * Text size of the no-history hint; onDraw sets it on textPaint each time that path runs.
     */
    private int noHistoryTextSize = AppDeviceUtils.spToPx(14);
    private int circleGap = AppDeviceUtils.dpToPx(10);

    /**
     * Drawn in place of unitText when the number string has no decimal point.
     */
    private String reportUnit = getResources().getString(R.string.reportunit);

    // 数字动画的监控
    private WeightAnimationListener animationListener;
    
    /**
     * May be null; scheduleDelayedStart then posts nothing, and the detecting hint never appears.
     */
    private final Handler handler= ActivityStack.getInstance().getHandler();
    /**
     * Runs 500 ms after scheduleDelayedStart and fades in the detecting hint as the bottom text,
     * unless the weight has failed in the meantime.
     */
    private Runnable delayedStartRunnable = new Runnable() {
        @Override
        public void run() {
            // 如果检测错误，则无动画效果。
            if (weightFail && handler != null) {
                handler.removeCallbacks(this);
                return;
            }
            // Fades the bottom text from transparent to opaque over 500 ms through
            // setBmiScoreTextColorAlpha.
            delayedFadeInAnimator = ObjectAnimator.ofFloat(WeightProgressImageNumView.this, colorAlphaKey,
                    new float[] {0f, 1f});
            delayedFadeInAnimator.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationStart(Animator animation) {
                    // 如果检测错误，则无动画效果。
                    if (weightFail) {
                        return;
                    } else {
                        setIsAnimating(true);
                    }
                    // A text given through setDetectingString wins over the default weighting
                    // hint.
                    if (detectingText == null) {
                        setBottomText(weightingText);
                    } else {
                        setBottomText(detectingText);
                    }
                    setShowBottomText(true);
                    postInvalidate();

                    if (animationListener != null) {
                        animationListener.onScoreAnimationStart();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    setIsAnimating(false);
                }
            });
            delayedFadeInAnimator.setDuration(500);
            delayedFadeInAnimator.start();
        }
    };
    
    private ObjectAnimator delayedFadeInAnimator;

    public WeightProgressImageNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Removing the pending run first keeps at most one queued, so two calls within 500 ms restart
     * the delay rather than fading the hint twice.
     */
    private void scheduleDelayedStart() {
        if (handler != null) {
            handler.removeCallbacks(delayedStartRunnable);
            handler.postDelayed(delayedStartRunnable, 500);

        }
    }

    /**
     * Maps 0 to 3 to that many dots; any other value, including the final 4 of the loading
     * animator, gives an empty string.
     */
    private String getLoadingDots(int value) {
        String dotStr = "";
        switch (value) {
            case 0:
                dotStr = "";
                break;
            case 1:
                dotStr = ".";
                break;
            case 2:
                dotStr = "..";
                break;
            case 3:
                dotStr = "...";
                break;
            default:
                break;
        }
        return dotStr;
    }

    private void setIsAnimating(boolean animating) {
        this.animating = animating;
    }

    /**
     * Replaces any running alphaAnimator, animates the score line's opacity, and returns the
     * animator already started.
     */
    public ObjectAnimator fadeScoreAlpha(float startVal, float endVal, int duration) {
        AnimatorUtils.cancelAnimator(alphaAnimator);
        alphaAnimator = AnimatorUtils.createFloatAnimator(this, scoreAlphaKey, startVal, endVal,
                duration, null, null);
        alphaAnimator.start();
        return alphaAnimator;
    }

    /**
     * 动画到分数
     * 
     * @param endListener 动画结束回调
     */
    public void animateNumberTo(float value, final Animator.AnimatorListener endListener) {
        // Cancelling all three lets a new call cut into a running count or slide without two
        // animators writing to the same value.
        AnimatorUtils.cancelAnimator(numAnimator2);
        AnimatorUtils.cancelAnimator(colorAlphaAnimator);
        AnimatorUtils.cancelAnimator(translationAnimator);

        // Always counts up from 0, not from the value currently shown; for example,
        // animateNumberTo(62.5f, l) shows rising values for 500 ms that slow down near 62.5.
        numAnimator2 = ValueAnimator.ofFloat(0f, value);
        numAnimator2.setDuration(500);
        numAnimator2.setInterpolator(new DecelerateInterpolator());
        numAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame passes the animated float through DataConvertUtils.roundHalfUp with 1
                // before setNum, then asks for a redraw.
                setNum(DataConvertUtils.roundHalfUp((Float)animation.getAnimatedValue(), 1));
                postInvalidate();
            }
        });
        numAnimator2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

                setIsAnimating(true);
                // The bottom text stays hidden while the digits change, and the slide shows it
                // again.
                setShowBottomText(false);
                postInvalidate();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });

        colorAlphaAnimator = AnimatorUtils.createFloatAnimator(this, colorAlphaKey, 0f, 1f, 300);

        // A rate going from 1 to 0 moves the bottom text up by one text height into place;
        // OvershootInterpolator(5f) carries it past its resting line before it settles.
        translationAnimator = AnimatorUtils.createFloatAnimator(this, translationRateKey, 1f, 0f, 500,
                new OvershootInterpolator(5f), new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        setShowBottomText(true);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        setIsAnimating(false);
                        // The caller's listener hears only the end of the slide, after the count
                        // and the fade-in have both run.
                        if (endListener != null) {
                            endListener.onAnimationEnd(animation);
                        }
                    }
                });

        // The count runs 500 ms, then the slide (500 ms) and the fade-in (300 ms) start together,
        // about 1000 ms in all.
        AnimatorSet set = new AnimatorSet();
        set.play(numAnimator2).before(translationAnimator);
        set.play(translationAnimator).with(colorAlphaAnimator);
        set.start();
    }

    /**
     * 交叉渐变到分数
     * 
     * @param isNohistory 是否 no histroy
     * @param num 新的数字
     * @param unitText 底部文字
     */
    public void crossfadeToNum(boolean isNohistory, final float num, final String unitText) {
        // Setting the current string again and cancelling keeps the partly counted value on screen
        // instead of letting it jump.
        if (numAnimator2 != null && numAnimator2.isRunning()) {
            setNum(getNumString());
            postInvalidate();
            AnimatorUtils.cancelAnimator(numAnimator2);
        }

        AnimatorUtils.cancelAnimator(numFadeOutAnimator);
        AnimatorUtils.cancelAnimator(numFadeInAnimator);

        // Fades the whole view out over 400 ms, and the fade-in follows.
        numFadeOutAnimator = AnimatorUtils.createAlphaAnimator(this, 1f, 0f, 400, new AccelerateInterpolator(),
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        setIsAnimating(true);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                    }
                });

        numFadeInAnimator = AnimatorUtils.createAlphaAnimator(this, 0f, 1f, 500, new DecelerateInterpolator(),
                new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        // The swap happens when the fade-in starts, while alpha is still 0, so the
                        // old number is never seen next to the new bottom text or no-history
                        // state.
                        setNum(num);
                        setBottomText(unitText);
                        setShowBottomText(true);
                        setShowUnit(true);
                        setIsNoHistoryWeight(isNohistory);
                        postInvalidate();
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        setIsAnimating(false);
                        // Leaving weight mode here allows the score line to be drawn again.
                        setIsInWeightMode(false);
                    }
                });
        AnimatorSet set = new AnimatorSet();
        set.play(numFadeOutAnimator).before(numFadeInAnimator);
        set.start();
    }

    /**
     * 重置动画
     */
    public void resetAnimations() {
        // Listeners are removed before end() so that the old sequence's end callbacks, which hide
        // text and schedule the hint, do not fire a second time.
        if (numFadeOutAnimator != null) {
            numFadeOutAnimator.removeAllListeners();
            numFadeOutAnimator.end();
        }
        if (iconScaleAnimator != null) {
            iconScaleAnimator.removeAllListeners();
            iconScaleAnimator.end();
        }
        setIsInWeightMode(true);
        setIsNoHistoryWeight(false);
        numFadeOutAnimator = AnimatorUtils.createAlphaAnimator(this, 1f, 0f, 400, new DecelerateInterpolator(),
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        setIsAnimating(true);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        setShowBottomText(false);
                        setShowUnit(false);

                        // The number is reset to 0 and the scale set to 0 while the view is
                        // invisible, so the grow-in starts from a point.
                        setNum(0f);
                        setScaleX(0);
                        setScaleY(0);
                        postInvalidate();
                    }
                });

        iconScaleAnimator = AnimatorUtils.createScaleAnimator(this, 0f, 1f, 500, new OvershootInterpolator(1f),
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        // The fade-out left alpha at 0, so it is restored here or the scale-up
                        // would not be seen.
                        setAlpha(1f);
                        if (animationListener != null) {
                            animationListener.onWeightAnimationStart();
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setIsAnimating(false);
                        setShowUnit(true);
                        postInvalidate();
                        // This starts the delayed hint, so it fades in about 1400 ms after the
                        // call: 400 ms fade, 500 ms grow-in, 500 ms delay.
                        onAnimationsFinished();
                    }
                });

        AnimatorSet set = new AnimatorSet();
        set.play(numFadeOutAnimator).before(iconScaleAnimator);
        set.start();
    }

    /**
     * 动画到称重的数字
     * 
     * @param fromNum 原来的数字
     * @param toNum 目标数字
     */
    public void animateWeightValues(float fromNum, float... toNum) {

        // Captured before anything is cancelled, so the fade-out shows the number as it was when
        // the call was made, even if a count was half done.
        final String oldNum = getNumString();

        AnimatorUtils.cancelAnimator(numFadeOutAnimator);
        AnimatorUtils.cancelAnimator(iconScaleAnimator);
        AnimatorUtils.cancelAnimator(numAnimator2);
        setIsInWeightMode(true);
        setIsNoHistoryWeight(false);
        // Clearing the failure flag lets the delayed hint run again after this sequence.
        setIsWeightFail(false);
        numFadeOutAnimator = AnimatorUtils.createAlphaAnimator(this, 1f, 0f, 400, new DecelerateInterpolator(),
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        setIsAnimating(true);
                        setNum(oldNum);
                        postInvalidate();
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        setShowBottomText(false);
                        setShowUnit(false);

                        // Scaling to 0 while invisible makes the following grow-in start from
                        // nothing.
                        setScaleX(0);
                        setScaleY(0);
                        postInvalidate();
                    }
                });

        iconScaleAnimator = AnimatorUtils.createScaleAnimator(this, 0f, 1f, 500, new OvershootInterpolator(1f),
                new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        setAlpha(1f);
                        if (animationListener != null) {
                            animationListener.onWeightAnimationStart();
                        }
                    }

                    
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setIsAnimating(false);
                        setShowUnit(true);
                        postInvalidate();
                        onAnimationsFinished();
                    }
                });

        // The toNum values become the animator's keyframes, so two or more values are passed
        // through in order during the 500 ms.
        numAnimator2 = ValueAnimator.ofFloat(toNum);
        numAnimator2.setDuration(500);
        numAnimator2.setInterpolator(new AccelerateInterpolator());
        numAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setNum(DataConvertUtils.roundHalfUp((Float)animation.getAnimatedValue(), 1));
                postInvalidate();
            }
        });
        numAnimator2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });

        // Fade-out for 400 ms, then the grow-in and the count run together for 500 ms.
        AnimatorSet set = new AnimatorSet();
        set.play(numFadeOutAnimator).before(iconScaleAnimator);
        set.play(iconScaleAnimator).with(numAnimator2);
        set.start();
    }

    /**
     * 渐变动画效果
     * 
     * @param endListener 渐隐结束时的回调
     */
    public void pulseNum(final Animator.AnimatorListener endListener) {
        // Fades the view out over 500 ms and back in over 500 ms.
        AnimatorUtils.createAlphaAnimator(this, 1f, 0f, 500, null, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // endListener runs at the invisible midpoint, before the fade back in, so the
                // caller can change the content unseen.
                if (endListener != null) {
                    endListener.onAnimationEnd(animation);
                }

                // Neither pulse animator is kept in a field, so no cancel call in this class
                // reaches them.
                AnimatorUtils.createAlphaAnimator(WeightProgressImageNumView.this, 0f, 1f, 500, null,
                        new AnimatorListenerAdapter() {

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                setIsAnimating(false);
                            }

                        }).start();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                setIsAnimating(true);
            }
        }).start();
    }

  
    /**
     * 动画到分数
     * 
     * @param isShow 是否有得分
     */
    public void animateToScore(final boolean isShow) {
        AnimatorUtils.cancelAnimator(colorAlphaAnimator);
        AnimatorUtils.cancelAnimator(translationAnimator);
        AnimatorUtils.cancelAnimator(alphaAnimator);
        // Slides the new bottom text up from one line lower into place, with the same overshoot as
        // in animateNumberTo.
        translationAnimator = AnimatorUtils.createFloatAnimator(this, translationRateKey, 1f, 0f, 500,
                new OvershootInterpolator(5f), new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The score line can be drawn only once inWeightMode is false, which
                        // happens only after the slide has ended.
                        setIsInWeightMode(false);
                        setIsAnimating(false);
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        if (animationListener != null) {
                            animationListener.onScoreAnimationEnd();
                        }
                    }
                });

        // This is stored in alphaAnimator but drives colorAlphaKey, so it fades the bottom text
        // back in rather than the score line.
        alphaAnimator = AnimatorUtils.createFloatAnimator(this, colorAlphaKey, 0f, 1f, 500);
        // First fades the old bottom text out over 300 ms.
        colorAlphaAnimator = AnimatorUtils.createFloatAnimator(this, colorAlphaKey, 1f, 0f, 300,
                new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationStart(Animator animation) {
                        setIsAnimating(true);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The new bottom text and the score-line flag are set only after the old
                        // text is fully transparent.
                        setIsShowScoreText(isShow);
                        setBottomText(bmiScoreText);
                    }
                });

        // Fade-out for 300 ms, then the slide and the fade-in together for 500 ms.
        AnimatorSet set = new AnimatorSet();
        set.play(colorAlphaAnimator).before(translationAnimator);
        set.play(translationAnimator).with(alphaAnimator);
        set.start();
    }

    /**
     * Called at the end of both weight grow-in sequences.
     */
    public void onAnimationsFinished() {
        // 延迟显示称重提示
        scheduleDelayedStart();
    }

    /**
     * 翻转动画
     * 
     * @param callback AnimationCallback
     * @param loseMode 为 true 时反向翻转
     */
    public void flipAnimation(AnimationCallback callback, boolean loseMode) {
        AnimatorUtils.cancelAnimator(flipOutAnimator);
        AnimatorUtils.cancelAnimator(flipInAnimator);

        // With the pivot at the centre, rotationY turns the view about its vertical middle line.
        setPivotX(getWidth() / 2f);
        setPivotY(getHeight() / 2f);
        setNeedTint(true);

        final AnimationCallback cb = callback;

        int startColor, endColor;
        // 0xBF323232 is a dark gray whose alpha byte 0xBF is about 75% opacity; the tint blends
        // toward it and back during the flip.
        startColor = 0xFFFFFFFF;
        endColor = 0xBF323232;

        // blend from white to translucent gray
        PropertyValuesHolder from = PropertyValuesHolder.ofObject("tintColor", new ArgbEvaluator(),
                startColor, endColor);
        PropertyValuesHolder to = PropertyValuesHolder.ofObject("tintColor", new ArgbEvaluator(),
                endColor, startColor);

        PropertyValuesHolder flipOut, flipIn;
        // loseMode swaps the signs, so the view turns the other way.
        if (!loseMode) {
            // normal flip
            flipOut = PropertyValuesHolder.ofFloat("rotationY", 0f, -90f);
            flipIn = PropertyValuesHolder.ofFloat("rotationY", 90f, 0f);
        } else {
            // 反向翻转
            flipOut = PropertyValuesHolder.ofFloat("rotationY", 0f, 90f);
            flipIn = PropertyValuesHolder.ofFloat("rotationY", -90f, 0f);

        }

        // At the end of this half the view is edge-on at 90 degrees, so onHalfway is the moment to
        // swap its content unseen.
        flipOutAnimator = ObjectAnimator.ofPropertyValuesHolder(this, from, flipOut);
        flipOutAnimator.setDuration(200);
        flipOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (cb != null) {
                    cb.onHalfway(WeightProgressImageNumView.this);
                }
                // animating clears here after the first half, not after the flip-in.
                setIsAnimating(false);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                setIsAnimating(true);
            }
        });

        // flip back and blend to white
        flipInAnimator = ObjectAnimator.ofPropertyValuesHolder(this, to, flipIn);
        flipInAnimator.setDuration(200);
        flipInAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (cb != null) {
                    cb.onFinished(WeightProgressImageNumView.this);
                }
            }
        });

        AnimatorSet set = new AnimatorSet();
        // Two 200 ms halves, 400 ms in total.
        set.play(flipOutAnimator).before(flipInAnimator);
        set.start();
    }

    public boolean isInWeightMode() {
        return inWeightMode;
    }

    public boolean isLoadingData() {
        return loadingData;
    }

    public boolean isNoHistoryWeight() {
        return noHistoryWeight;
    }

    public boolean isShowScoreText() {
        return showScoreText;
    }

    public boolean isWeightFail() {
        return weightFail;
    }

    @Override
    public boolean isAnimating() {
        return animating;
    }

    // 开始加载动画
    public void startLoadingAnimation() {

        AnimatorUtils.cancelAnimator(loadingAnimator);

        setIsLoadingData(true);
        loadingDots = "";

        // Integer values from 0 to 4 over 2000 ms are truncated, so each dot count holds about 500
        // ms; at 1200 ms the fraction 0.6 gives 2.4, then 2, and so "..".
        loadingAnimator = ValueAnimator.ofInt(0, 4);

        loadingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int index = (Integer)animation.getAnimatedValue();
                loadingDots = getLoadingDots(index);
                postInvalidate();
            }
        });
        // 重复次数
        loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        loadingAnimator.setRepeatMode(ValueAnimator.INFINITE);
        loadingAnimator.setDuration(2000);
        loadingAnimator.setInterpolator(new LinearInterpolator());
        loadingAnimator.start();
    }

    /**
     * 动画改变底部文字的位移比例
     */
    public ObjectAnimator animateTranslationRate(float startVal, float endVal, int duration) {
        AnimatorUtils.cancelAnimator(translationAnimator);
        translationAnimator = AnimatorUtils.createFloatAnimator(this, translationRateKey, startVal,
                endVal, duration, null, null);
        translationAnimator.start();

        return translationAnimator;
    }

    @Override
    public void parseAttributes(AttributeSet attrs) {
        super.parseAttributes(attrs);

        // Indexes are positions in the styleable array: 0 bottom text, 1 unit, 2 centre offset, 3
        // show-area height (default 100dp) and 4 extra text height (default 25dp).
        TypedArray a = getContext().obtainStyledAttributes(attrs, 
        		R.styleable.WeightProgressImageNumView_Styleable);

        // 是否展示单位
        setShowUnit(a.getBoolean(1, true));
        setShowBottomText(a.getBoolean(0, true));
        setShowAreaHeight(a.getDimensionPixelSize(3, AppDeviceUtils.dpToPx(100)));
        centerOffsetY = a.getDimensionPixelSize(2, 0);
        setExtraTextHeight(a.getDimensionPixelSize(4, AppDeviceUtils.dpToPx(25)));
        a.recycle();
    }

    // 下面 bmiScore
    public float getBmiScoreTextColorAlpha() {
        return bmiScoreAlpha;

    }

    public float getBmiScoreTextTranslationRate() {
        return bmiScoreTranslationRate;
    }

    @Override
    int getImageNumBitmapHeight() {
        return bitmapHeight;
    }

    @Override
    int getImageNumBitmapWidth() {
        return bitmapWidth;
    }

    @Override
    protected int getImageNumSmallBitmapHeight() {
        return smallBitmapHeight;
    }

    @Override
    protected int getImageNumSmallBitmapWidth() {
        return smallBitmapWidth;
    }

    public String getScoreText() {
        return scoreText;
    }

    public float getScoreTextAlpha() {
        return scoreAlpha;
    }

    @Override
    public void initPaint() {
        super.initPaint();

        // set widths
        SparseIntArray arr = new SparseIntArray(10);
        // Digit 1 gets a narrower 34dp slot and every other digit 48dp, keyed by digit value 0 to
        // 9.
        int w = AppDeviceUtils.dpToPx(48);
        for (int i = 0; i < 10; i++) {
            if (i == 1) {
                w = AppDeviceUtils.dpToPx(34);
            } else {
                w = AppDeviceUtils.dpToPx(48);
            }
            arr.put(i, w);
        }
        setImageNumRealWidthArray(arr);

        numBitmaps = WeightImageNumCache.getInstance().getProvider(0);

        unitText = CommonUtils.getWeightUnitName(getContext());
        // The unit name "lb" is shown as "lbs".
        if (unitText != null && unitText.equals("lb")) {
            unitText = "lbs"; // 固定为LBS
        }

        // Starts from 0 so that onDraw always has a number string to lay out.
        setNum(0f);
    }

    @Override
    public void initBounds() {
        super.initBounds();
        textPaint = getBasePaint();
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextSize(AppDeviceUtils.spToPxWithContext(getContext(), 20));

        // A white 3dp outline used only for the circle around the no-history icon.
        strokePaint = getBasePaint();
        strokePaint.setColor(0xFFFFFFFF);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(AppDeviceUtils.dpToPx(3));
    }

    @Override
    Bitmap getNumBitmap(int position) {
        // With no provider or an empty number string, there is nothing to draw at any position.
        if (numBitmaps == null || CommonUtils.isNullOrEmpty(getNumString())) {
            return null;
        }
        // For "62.5" the dot is at 2, so positions 0 and 1 get integer bitmaps, 2 the dot and 3 a
        // decimal bitmap; without a dot, indexOf gives -1 and every position gets an integer
        // bitmap.
        int decimalPosition = getNumString().indexOf(".");

        if (position == decimalPosition) {
            return numBitmaps.getDotBitmap();
        } else if (position >= decimalPosition && decimalPosition != -1) {// 有小数
                                                                         // 位分为小数字和和整数
                                                                         // 图
            if (position > decimalPosition) {
                return numBitmaps.getDecimalBitmap(getDigitValue(position));
            } else {
                return numBitmaps.getIntBitmap(getDigitValue(position));
            }
        } else {
            return numBitmaps.getIntBitmap(getDigitValue(position));
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {

        // The no-history layout replaces the digits completely and does not call super.onDraw.
        if (noHistoryWeight) {
            // Decoded once on first use and then kept in weightIcon.
            if (weightIcon == null) {
                weightIcon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.new_main_no_history_weight_icon);
            }

            float centerX = getWidth() / 2f;
            float centerY = getHeight() / 2f + centerOffsetY;

            textPaint.setTextSize(noHistoryTextSize);
            textPaint.setAlpha(255);
            final float textWidth = measureTextWidth(noHistoryText, textPaint);
            final float textHeight = getTextHeight(textPaint, noHistoryText);
            // The icon box and the hint are stacked and centred; with density 1, a 20px hint and
            // centreY 200, the total is 20+3+84=107, so the top is 146.5, the icon spans 146.5 to
            // 230.5 and the hint baseline is at 253.5.
            final float totalHeight = textHeight + textGap + iconBoundSize;
            final float startPointY = centerY - (totalHeight / 2f);

            // 计算坐标点
            canvas.drawText(noHistoryText, centerX - textWidth / 2f, totalHeight + startPointY,
                    textPaint);

            final int halfWidth = iconSize / 2;
            final int halfHeight = iconBoundSize / 2;

            dstRect.setEmpty();
            // The icon is iconSize wide but iconBoundSize tall, centred horizontally.
            dstRect.left = (int)(centerX - halfWidth);
            dstRect.top = (int)startPointY;
            dstRect.right = dstRect.left + iconSize;
            dstRect.bottom = dstRect.top + iconBoundSize;
            canvas.drawBitmap(weightIcon, null, dstRect, bitmapPaint);

            // 圆心处理
            int radius = iconSize;
            // The circle is centred on the block with radius iconSize, 79dp, so it encloses both
            // the icon and the hint line.
            canvas.drawCircle(centerX, centerY, radius, strokePaint);
        } else {
            super.onDraw(canvas);

            if (showUnit && CommonUtils.isValid(unitText)) {
                // The unit scales with the digits, while the bottom text below keeps the unscaled
                // size.
                textPaint.setTextSize(unitTextSize * getImageNumScale());
                textPaint.setAlpha(255);
                applyTint(textPaint);
                final float textWidth = measureTextWidth(unitText, textPaint);
                final float textHeight = getTextHeight(textPaint, unitText);
                // Whole numbers get reportUnit at cursorX; for numbers with a decimal point,
                // unitText is centred half a small bitmap width left of dstRect.right and shifted
                // 4dp right, with both drawn top-aligned at getStartTop().
                if (CommonUtils.isValid(getNumString()) && !getNumString().contains(".")) {
                    canvas.drawText(reportUnit, cursorX, getStartTop() + textHeight, textPaint);
                } else {
                    canvas.drawText(unitText, dstRect.right - getImageNumSmallBitmapWidth()
                            * getImageNumScale() / 2f - textWidth / 2 + AppDeviceUtils.dpToPx(4),
                            getStartTop() + textHeight, textPaint);
                }
            }

            if (showBottomText && CommonUtils.isValid(bottomText)) {
                textPaint.setTextSize(unitTextSize);
                final float bottomTextWidth = measureTextWidth(bottomText, textPaint);
                final float bottomTextHeight = getTextHeight(textPaint, bottomText);
                textPaint.setAlpha((int)(255 * bmiScoreAlpha));
                applyTint(textPaint);
                // At rate 0 the baseline sits (extra height + bitmap height) / 2 below centre,
                // which is 50dp with the 25dp and 75dp defaults; at rate 1 it is one text height
                // lower.
                final float translation = getCenterY()
                        + (getExtraTextHeight() + getImageNumBitmapHeight()) / 2f
                        + bmiScoreTranslationRate * bottomTextHeight;
                final int baseLine = (int)translation;
                canvas.drawText(bottomText, getCenterX() - bottomTextWidth / 2, baseLine,
                        textPaint);

                // The score line reuses the bottom-text size but its own alpha, and sits one gap
                // plus its own height below the bottom baseline.
                if (!inWeightMode && showScoreText && CommonUtils.isValid(scoreText)) {
                    textPaint.setAlpha((int)(255 * scoreAlpha));
                    final float scoreTextWidth = measureTextWidth(scoreText, textPaint);
                    final float scoreTextHeight = getTextHeight(textPaint, scoreText);
                    canvas.drawText(scoreText, getCenterX() - scoreTextWidth / 2,
                            baseLine + textGap + scoreTextHeight, textPaint);
                }
            }
        }
    }

    @Override
    public void postInvalidate() {
        // The unit name is reloaded on every redraw request, so a changed unit setting shows on
        // the next frame, and any value set through setUnit is replaced.
        unitText = CommonUtils.getWeightUnitName(getContext());
        if (unitText.equals("lb")) {
            unitText = "lbs"; // 固定为LBS
        }
        super.postInvalidate();
    }

    @Override
    protected int measureWidth(String numString) {
        return super.measureWidth(numString);
    }

    public void setBmiScoreString(String bmiScoreString) {
        this.bmiScoreText = bmiScoreString;
    }

    public void setBmiScoreTextColorAlpha(float alpha) {
        this.bmiScoreAlpha = alpha;
        // Like the other key-driven setters, this requests a redraw so that each animation frame
        // is shown.
        postInvalidate();
    }

    public void setBmiScoreTextTranslationRate(float rate) {
        this.bmiScoreTranslationRate = rate;
        postInvalidate();
    }

    /**
     * This does not redraw by itself; the new text shows on the next postInvalidate.
     */
    public void setBottomText(String text) {
        this.bottomText = text;
    }

    public void setDetectingString(String detectingText) {
        this.detectingText = detectingText;
    }
    
    // 是否在称重模式
    public void setIsInWeightMode(boolean inWeightMode) {
        this.inWeightMode = inWeightMode;
    }

    public void setIsLoadingData(boolean isLoading) {
        this.loadingData = isLoading;
        // Turning loading off also stops the dot animator.
        if (!isLoading) {
            AnimatorUtils.cancelAnimator(loadingAnimator);
        }
    }

    public void setIsNoHistoryWeight(boolean noHistoryWeight) {
        this.noHistoryWeight = noHistoryWeight;
    }

    public void setIsShowScoreText(boolean showScoreText) {
        this.showScoreText = showScoreText;
    }

    public void setIsWeightFail(boolean fail) {
        this.weightFail = fail;
    }

    public void setScoreText(String scoreText) {
        this.scoreText = scoreText;
    }

    public void setScoreTextAlpha(float alpha) {
        this.scoreAlpha = alpha;
        postInvalidate();
    }

    public void setShowBmiScore(boolean showBmiScore) {
        this.showBmiScore = showBmiScore;

    }

    public void setShowBottomText(boolean showBottomText) {
        this.showBottomText = showBottomText;
    }

    public void setShowUnit(boolean showUnit) {
        this.showUnit = showUnit;
    }

    public void setUnit(String unitText) {
        // "lb" is stored as "lbs", matching initPaint and postInvalidate.
        this.unitText = unitText.equals("lb") ? "lbs" : unitText;
    }

    public void setWeightProgressImageNumAnimationListener(
            WeightAnimationListener animationListener) {
        this.animationListener = animationListener;
    }
}
