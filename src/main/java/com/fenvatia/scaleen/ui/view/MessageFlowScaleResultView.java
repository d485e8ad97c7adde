/*
 * Draws a scale result as centred white text: a large number, a small suffix at its upper right, a
 * description line below it and an optional bottom line under that. The setters store new strings
 * and cache their sizes at full text size, and onDraw uses those sizes to place the suffix and the
 * lower lines. startAnimation ends any running animators and hides the parts. An AnimatorSet then
 * counts the number up from 1 while scaling it, and afterwards scales and fades in the description
 * and bottom lines. Update listeners write the scale and alpha fields, which onDraw reads on each
 * redraw. The paint comes from initBounds and is shared by the setters and onDraw.
 */
package com.fenvatia.scaleen.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.fenvatia.scale.lib.util.DataConvertUtils;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.TextMeasureUtils;

public class MessageFlowScaleResultView extends AbstractBaseCustomView {
    private int bigTextSize = AppDeviceUtils.spToPxWithContext(getContext(), 66);
    private int smallTextSize = AppDeviceUtils.spToPxWithContext(getContext(), 20);
    private int mediumTextSize = AppDeviceUtils.spToPxWithContext(getContext(), 16);

    /**
     * Vertical gap between the big number's box and the description line; bmiGap is the gap
     * between the description and the bottom line.
     */
    private int suffixGap = AppDeviceUtils.dpToPxWithContext(getContext(), 10);
    private int bmiGap = AppDeviceUtils.dpToPxWithContext(getContext(), 8);

    /**
     * Horizontal space from the big number's right edge to the suffix.
     */
    private int suffixOffset = AppDeviceUtils.dpToPxWithContext(getContext(), 5);
    /**
     * Top margin of the big number's box; every y position in onDraw starts from it.
     */
    private int topOffset = AppDeviceUtils.dpToPxWithContext(getContext(), 10);
    private int shadowOffset = AppDeviceUtils.dpToPxWithContext(getContext(), 20);
    private int bottomOffset = AppDeviceUtils.dpToPxWithContext(getContext(), 32);

    private int bottomGap = AppDeviceUtils.dpToPxWithContext(getContext(), 10);

    private Paint paint;

    /**
     * Cached by the setters. onDraw reads bigTextWidth and bigTextHeight, measured at the unscaled
     * size, so the suffix and the lower lines do not move while the number scales.
     */
    private float suffixWidth;

    private float bigTextWidth;

    private float bmiDesWidth;

    private float bottomTextWidth;

    private float bigTextHeight;

    private float suffixHeight;

    private float bmiDesHeight;

    private float bottomTextHeight;
    // 现在在屏幕上的体重值
    private String bigText = "135.9";
    private String bmiDes = "正常|BMI 26";
    private String suffix = "分";
    private String bottomText = "135 斤";
    /**
     * showBottomText and showMidAndBottom are set by callers. showSuffix, showBottomAlpha, showBmi
     * and showBigText are cleared by startAnimation and turned back on by animator callbacks.
     */
    private boolean showBottomText = true;
    private boolean showMidAndBottom = true;
    private boolean showSuffix = true;
    private boolean showBottomAlpha = true;
    private boolean showBmi = true;
    private boolean showBigText = true;
    /**
     * Scale and alpha factors written by the animators; 1 means full size and full opacity.
     */
    private float bigTextScale = 1;
    private float bmiScale = 1;
    private float bottomScale = 1;
    private float bmiAlpha = 1;
    private float bottomAlpha = 1;

    public MessageFlowScaleResultView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Removing listeners before end() means finishing an old animator fires no callbacks, so no
     * flags flip and the fields keep their current values; the set itself is cancelled.
     */
    private void cancelAnimations() {
        if (bigTextAnimator != null) {
            bigTextAnimator.removeAllListeners();
            bigTextAnimator.removeAllUpdateListeners();
            bigTextAnimator.end();
        }
        if (bigTextScaleAnimator != null) {
            bigTextScaleAnimator.removeAllListeners();
            bigTextScaleAnimator.removeAllUpdateListeners();
            bigTextScaleAnimator.end();
        }
        if (bmiScaleAnimator != null) {
            bmiScaleAnimator.removeAllListeners();
            bmiScaleAnimator.removeAllUpdateListeners();
            bmiScaleAnimator.end();
        }
        if (bottomScaleAnimator != null) {
            bottomScaleAnimator.removeAllListeners();
            bottomScaleAnimator.removeAllUpdateListeners();
            bottomScaleAnimator.end();
        }
        if (bottomTextAlphaAnimator != null) {
            bottomTextAlphaAnimator.removeAllListeners();
            bottomTextAlphaAnimator.removeAllUpdateListeners();
            bottomTextAlphaAnimator.end();
        }
        if (bmiAlphaAnimator != null) {
            bmiAlphaAnimator.removeAllListeners();
            bmiAlphaAnimator.removeAllUpdateListeners();
            bmiAlphaAnimator.end();
        }
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    @Override
    public void initPaint() {
    }

    @Override
    public void initBounds() {
        // onDraw and the setters all draw and measure with this shared paint, changing its size
        // and shadow as they go.
        paint = getBasePaint();
        paint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // All text is centred horizontally on this x.
        float currentX = getWidth() / 2f;

        // The number is drawn at its animated size but centred in the box measured at full size: y
        // = topOffset + (bigTextHeight - textHeight) / 2 + textHeight. For example, with heights
        // 100 and 50 the baseline sits at topOffset + 25 + 50.
        paint.setTextSize(bigTextSize * bigTextScale);
        float textHeight = getTextHeight(paint, bigText);
        float textWidth = TextMeasureUtils.measureTextWidth(bigText, paint);

        // 绘制BigText
        if (showBigText) {
            paint.setAlpha(255);
            paint.setShadowLayer(3, 0, 13, resolveColor(R.color.text_shadow));
            canvas.drawText(bigText, currentX - textWidth / 2, topOffset + (bigTextHeight - textHeight) / 2 + textHeight, paint);
        }

        // 绘制后缀
        paint.setTextSize(mediumTextSize);
        paint.setShadowLayer(0, 0, 5, 0xff888888);
        if (showSuffix) {
            // Uses the cached unscaled width, so the suffix keeps its place while the number grows
            // and shrinks.
            float x = currentX + bigTextWidth / 2 + suffixOffset;
            float y = topOffset + getTextHeight(paint, suffix);
            canvas.drawText(suffix, x, y, paint);
        }

        // 绘制BMIDes
        paint.setTextSize(smallTextSize);
        TextMeasureUtils.measureTextWidth(suffix, paint);
        if (showMidAndBottom) {
            float bmiDesHeight = getTextHeight(paint, bmiDes);
            float bmiDesWidth1 = TextMeasureUtils.measureTextWidth(bmiDes, paint);
            // The whole offset is multiplied by bmiScale, so at 1.2 the line starts 20% lower and
            // slides up to rest at 1.0.
            float y = (topOffset + bigTextHeight + bmiDesHeight + suffixGap) * bmiScale;
            if (showBmi) {
                paint.setAlpha((int) (bmiAlpha * 255));
                canvas.drawText(bmiDes, currentX - bmiDesWidth1 / 2, y, paint);
            }
            // 绘制底部文字
            if (showBottomText) {
                float bottomHeight = getTextHeight(paint, bottomText);
                paint.setTextSize(smallTextSize);
                // Built on the description's y, so bottomScale adds its own movement on top of the
                // description's.
                float bottomY = (y + bottomHeight + bmiGap) * bottomScale;
                if (showBottomAlpha) {
                    paint.setAlpha((int) (bottomAlpha * 255));
                    float bottomWidth = TextMeasureUtils.measureTextWidth(bottomText, paint);
                    canvas.drawText(bottomText, currentX - bottomWidth / 2, bottomY, paint);
                }
            }
        }
    }

    /**
     * Measured at smallTextSize, the same size onDraw uses for this line.
     */
    public void setBmiDes(String bmiDes) {
        this.bmiDes = bmiDes;
        paint.setTextSize(smallTextSize);
        bmiDesHeight = getTextHeight(paint, this.bmiDes);
        bmiDesWidth = TextMeasureUtils.measureTextWidth(this.bmiDes, paint);
    }

    public void setBottomText(String bottomText) {
        this.bottomText = bottomText;
        paint.setTextSize(smallTextSize);
        bottomTextWidth = TextMeasureUtils.measureTextWidth(bottomText, paint);
        bottomTextHeight = getTextHeight(paint, bottomText);
    }

    public void setHasBottomText(boolean hasBottomText) {
        showBottomText = hasBottomText;
    }

    public void setIsShowMidAndBottomText(boolean isShowMidAndBottomText) {
        showMidAndBottom = isShowMidAndBottomText;
    }

    /**
     * These cached sizes are not read by onDraw, which measures the suffix itself.
     */
    public void setSuffix(String suffix) {
        this.suffix = suffix;
        suffixHeight = getTextHeight(paint, suffix);
        suffixWidth = TextMeasureUtils.measureTextWidth(suffix, paint);
    }

    /**
     * Measures at the unscaled bigTextSize; these sizes anchor the suffix and the lower lines.
     * startAnimation later rewrites bigText frame by frame but never updates these sizes, so set
     * the final text first.
     */
    public void setTopBigText(String bigText) {
        this.bigText = bigText;
        paint.setTextSize(bigTextSize);
        paint.setShadowLayer(5, 0, 5, 0xff888888);
        bigTextWidth = TextMeasureUtils.measureTextWidth(bigText, paint);
        bigTextHeight = getTextHeight(paint, bigText);
    }

    private ValueAnimator bigTextAnimator;
    private ValueAnimator bigTextScaleAnimator;
    private ValueAnimator bmiScaleAnimator;
    private ValueAnimator bottomScaleAnimator;
    private ValueAnimator bmiAlphaAnimator;
    private ValueAnimator bottomTextAlphaAnimator;
    private AnimatorSet animatorSet;

    /**
     * isInt picks which of bigNumberInt and bigNumberFloat is the target; the other argument is
     * ignored.
     */
    public void startAnimation(int bigNumberInt, float bigNumberFloat, boolean isInt) {
        cancelAnimations();
        showSuffix = false;
        showBottomAlpha = false;
        showBmi = false;
        showBigText = false;
        // Counts from 1 to the target over 1 s. Int values become plain digits, and float values
        // go through DataConvertUtils.formatFloatScaled with scale 1.
        if (isInt) {
            bigTextAnimator = ValueAnimator.ofInt(1, bigNumberInt);
        } else {
            bigTextAnimator = ValueAnimator.ofFloat(1, bigNumberFloat);
        }
        bigTextAnimator.setDuration(1000);
        int deltaY = getWidth() / 2;
        int nextY = getWidth() / 2;
        int dy = AppDeviceUtils.dpToPxWithContext(getContext(), 1);
        bigTextAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (isInt) {
                    bigText = String.valueOf(animation.getAnimatedValue());
                } else {
                    bigText = DataConvertUtils.formatFloatScaled((float) animation.getAnimatedValue(), 1);
                }
                postInvalidate();
            }
        });
        bigTextAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The number appears only once the count starts, which is after the set's 500 ms
                // delay.
                showBigText = true;
            }
        });
        // Goes 0.5 to 1.4 to 1.0 over 500 ms, overshooting before it settles. It does not redraw
        // by itself and relies on bigTextAnimator's redraws during the same time.
        bigTextScaleAnimator = ValueAnimator.ofFloat(0.5f, 1.4f, 1.0f);
        bigTextScaleAnimator.setDuration(500);
        bigTextScaleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        bigTextScaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                bigTextScale = (float) animation.getAnimatedValue();
            }
        });
        bigTextScaleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The suffix is shown only after the number has settled at scale 1.
                showSuffix = true;
                postInvalidate();
            }
        });
        bmiScaleAnimator = ValueAnimator.ofFloat(1.2f, 1.0f);
        bmiScaleAnimator.setDuration(500);
        bmiScaleAnimator.setInterpolator(new DecelerateInterpolator());
        bmiScaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                bmiScale = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        bmiScaleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                showBmi = true;
            }
        });
        bottomScaleAnimator = ValueAnimator.ofFloat(1.2f, 1.0f);
        bottomScaleAnimator.setDuration(500);
        bottomScaleAnimator.setStartDelay(200);
        bottomScaleAnimator.setInterpolator(new DecelerateInterpolator());
        bottomScaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                bottomScale = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        bottomScaleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                showBottomAlpha = true;
            }
        });
        // Despite its name, this animator writes bottomAlpha, the bottom line's fade.
        bmiAlphaAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        bmiAlphaAnimator.setDuration(500);
        bmiAlphaAnimator.setInterpolator(new DecelerateInterpolator());
        bmiAlphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                bottomAlpha = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });

        // Despite its name, this animator writes bmiAlpha, the description line's fade.
        bottomTextAlphaAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        bottomTextAlphaAnimator.setDuration(500);
        bottomTextAlphaAnimator.setInterpolator(new DecelerateInterpolator());
        bottomTextAlphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                bmiAlpha = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });

        // Timeline: after 500 ms the count and the big scale start together. When the scale ends
        // at about 1.0 s, the description's scale and fade start, together with the bottom line's
        // scale, which first waits its own 200 ms. The bottom line's fade starts together with
        // that group. The count runs until about 1.5 s.
        animatorSet = new AnimatorSet();
        // 设置动画开始时间
        animatorSet.setStartDelay(500);
        animatorSet.play(bigTextAnimator).with(bigTextScaleAnimator);
        animatorSet.play(bmiScaleAnimator).after(bigTextScaleAnimator);
        animatorSet.play(bmiScaleAnimator).with(bottomScaleAnimator);
        animatorSet.play(bmiScaleAnimator).with(bottomTextAlphaAnimator);
        animatorSet.play(bottomScaleAnimator).with(bmiAlphaAnimator);
        animatorSet.start();
    }

}
