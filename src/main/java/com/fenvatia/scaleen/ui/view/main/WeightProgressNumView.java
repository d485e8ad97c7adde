/*
 * Draws a weight reading in the centre of a custom view, and animates how the reading enters,
 * leaves, counts and flips. Setters store a weight as one-decimal text along with several
 * independent mode flags. onDraw checks those flags in a fixed order and lays out the integer
 * digits, a smaller decimal part, the unit and a label from shared text measurements. Most animate
 * methods cancel the animator they replace, flip flags in their listeners, and rewrite weightText
 * each frame before postInvalidate. Plain setters only assign fields, so callers must invalidate
 * after changing state.
 */
package com.fenvatia.scaleen.ui.view.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.fenvatia.scale.lib.util.DataConvertUtils;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.TextMeasureUtils;
import com.fenvatia.scaleen.common.animation.AnimationCallback;
import com.fenvatia.scaleen.common.animation.AnimatorUtils;
import com.fenvatia.scaleen.ui.view.main.imagenumview.WeightProgressImageNumView;

/**
 * The layout is painted straight onto the Canvas rather than built from child views. The mode
 * fields below are separate booleans, so more than one can be true at once, and the branch order
 * in onDraw decides which one is shown.
 */
public class WeightProgressNumView extends View {

    /**
     * Set true when a fade, bounce or flip-out starts and false when a bounce, fade-in or flip-out
     * ends. It is only exposed to callers through isAnimating().
     */
    private boolean isAnimating;
    private boolean isDrawScore;
    private boolean isNoDrawTopAndBro;
    /**
     * Field initializers that call getResources() run after super(context, attrs) has returned, so
     * the View already has its context. setLastDay replaces this text, which is drawn above the
     * digits in the weighed and default layouts.
     */
    private String lastDayText = getResources().getString(R.string.neverweighted);
    private boolean isNoHistoryWeight = false;
    private boolean isLoadingData = false;
    private boolean isWeightFail = false;
    private boolean isWeighting = false;
    private boolean isWeighted = false;
    /**
     * Only the isWeighted branch of onDraw reads this. It is kept in the same one-decimal text
     * form as weightText.
     */
    private String okWeightText;
    private String scoreText;
    private Bitmap noHistoryIcon;
    /**
     * Written by setWeight, animateCountUp and every frame of the weight animators. onDraw's
     * spacing assumes exactly one digit after the dot, as in "72.5".
     */
    private String weightText;
    private String unitText;

    /**
     * These pixel sizes are computed once at construction. scoreTextSize also serves as the width
     * of the no-history icon.
     */
    private int smallGap = AppDeviceUtils.dpToPxFromApp(8f);
    private int mediumGap = AppDeviceUtils.dpToPxFromApp(9f);
    private int labelTextSize = AppDeviceUtils.spToPx(14f);
    private int scoreTextSize = AppDeviceUtils.spToPx(78f);
    private int iconHeight = AppDeviceUtils.dpToPxFromApp(84f);
    private int lineGap = AppDeviceUtils.dpToPxFromApp(3f);
    private int scoreTextOffset = AppDeviceUtils.dpToPxFromApp(25f);
    /**
     * Property names handed to the animator factories so they animate that property on this view.
     */
    private final String imageNumTranslationYProperty = "imageNumTranslationY";
    private final String imageNumScaleProperty = "imageNumScale";
    protected final String tintColorProperty = "tintColor";
    private final String bmiScoreTextTranslationRateProperty = "bmiScoreTextTranslationRate";
    private final String scoreTextAlphaProperty = "scoreTextAlpha";

    private final String noHistoryTips = getResources().getString(R.string.newmain_no_history_weight_tips);

    private String kgUnit = getResources().getString(R.string.setting_kg);

    private Paint unitPaint;
    private Paint labelPaint;
    private Paint scorePaint;
    private Paint decimalPaint;
    private Paint strokePaint;
    private Paint bitmapPaint;

    /**
     * Reused on every draw so onDraw allocates no Rect per frame. Each measureTextHeight call
     * overwrites textBounds, and each no-history draw overwrites iconBounds.
     */
    private Rect iconBounds = new Rect();
    private Rect textBounds;

    public WeightProgressNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    /**
     * Every paint starts from this base with anti-aliasing and dithering, then gets its own
     * colour, size and typeface in initPaints.
     */
    public Paint getBasePaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        return paint;
    }

    /**
     * Null gives "", and text without a dot gives ".0". Otherwise the result is the dot plus the
     * text after the first dot, e.g. "72.5" gives ".5".
     */
    public String getDecimalPart(String text) {
        if (text == null) {
            return "";
        }
        if (text.indexOf(".") == -1) {
            return ".0";
        } else {
            if (text.length() >= 2) {
                // split takes a regular expression, hence the escaped dot. For "72.5" the array is
                // ["72", "5"].
                String[] array = text.split("\\.");
                return "." + array[1];
            } else {
                return ".0";
            }
        }
    }

    /**
     * Returns the text before the first dot, e.g. "72.5" gives "72". Text without a dot is
     * returned whole, and null becomes "".
     */
    public String getIntegerPart(String text) {
        if (text == null) {
            return "";
        } else {
            String[] array = text.split("\\.");
            return array[0];
        }
    }

    /**
     * Returns the height of the glyphs' ink bounds, not the font's line height, so the result
     * changes with the characters measured. It needs textBounds, which init creates before any
     * draw.
     */
    public int measureTextHeight(Paint paint, String text) {
        textBounds.setEmpty();
        paint.getTextBounds(text, 0, text.length(), textBounds);
        return textBounds.height();
    }

    public int getTextHeight(String text, Paint paint) {
        return measureTextHeight(paint, text);
    }

    public float measureTextWidth(String text, Paint paint) {
        return TextMeasureUtils.measureTextWidth(text, paint);
    }

    /**
     * Returns one character as a String so onDraw can place each glyph in its own slot. index must
     * lie inside text.
     */
    public String getDecimalCharAt(String text, int index) {
        return "" + text.charAt(index);
    }

    public String getIntegerCharAt(String text, int index) {
        return "" + text.charAt(index);
    }

    /**
     * textBounds and the paints must exist before the first onDraw. loadUnit fills unitText, which
     * every weight layout draws.
     */
    public void init(AttributeSet attrs) {
        if (attrs != null) {
            parseAttributes(attrs);
        }
        textBounds = new Rect();
        initPaints();
        loadUnit();
    }

    /**
     * Branch order is isNoHistoryWeight, then isWeighting, isWeighted, isDrawScore,
     * isNoDrawTopAndBro, and otherwise the default layout. left and top hold the centre of the
     * view, not its edges.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float left = getWidth() / 2f;
        float top = getHeight() / 2f;
        if (isNoHistoryWeight) { // 无历史数据
            // The icon is decoded on the first no-history draw and cached in the field for later
            // frames.
            if (noHistoryIcon == null) {
                noHistoryIcon = BitmapFactory.decodeResource(getResources(), R.drawable
                        .new_main_no_history_weight_icon);
            }
            // These size and alpha changes stay on unitPaint, so later frames that draw unitText
            // use them too.
            unitPaint.setTextSize(labelTextSize);
            unitPaint.setAlpha(0xff);
            String tips = noHistoryTips;
            float tipsWidth = measureTextWidth(tips, unitPaint);
            int tipsHeight = measureTextHeight(unitPaint, tips);
            // Gives the height of the whole block: tip text plus gap plus icon.
            tipsHeight += lineGap + iconHeight;
            // Centres the block vertically. For example, with a view height of 400 px, text 20,
            // gap 9 and icon 252, the block is 281 and translateY is 200 - 140.5 = 59.5.
            float translateY = top - tipsHeight / 2f;
            // The tip baseline sits at the bottom of the block plus 12dp, so the tip text ends up
            // below the icon.
            canvas.drawText(tips, left - tipsWidth / 2,
                            tipsHeight + translateY + AppDeviceUtils.dpToPxFromApp(12), unitPaint);
            // The icon width equals scoreTextSize, and the icon is centred on the horizontal
            // midpoint.
            int iconHalfWidth = scoreTextSize / 2;
            iconBounds.setEmpty();
            iconBounds.left = (int) (left - iconHalfWidth);
            iconBounds.top = (int) translateY;
            iconBounds.right = iconBounds.left + scoreTextSize;
            iconBounds.bottom = iconBounds.top + iconHeight;
            // A null source Rect draws the whole bitmap scaled into iconBounds.
            canvas.drawBitmap(noHistoryIcon, null, iconBounds, bitmapPaint);
        } else {
            scorePaint.setTextSize(scoreTextSize);
            // getIntegerPart returns "" for null, so a null weightText measures as zero and the
            // check below returns before anything is drawn.
            float mainTextHeight = measureTextHeight(scorePaint, getIntegerPart(weightText));
            float mainTextWidth = measureTextWidth(getIntegerPart(weightText), scorePaint);
            float wholeTextWidth = mainTextWidth + measureTextWidth(getDecimalPart(weightText),
                                                                    decimalPaint);
            // startX centres integer and decimal parts together. startY is a baseline placed half
            // the digit height below centre, so the digit ink is centred vertically.
            float startX = left - wholeTextWidth / 2;
            float startY = top + mainTextHeight / 2;
            if (weightText == null) {
                return;
            }
            // With one decimal digit, length minus 2 is the count of integer digits. For "72.5"
            // with an integer width of 100, each of the 2 digits gets a 50 px slot.
            float perCharacterWidthMain = mainTextWidth / (weightText.length() - 2);
            // 小数点和一位小数
            float perCharacterWidthDecimal = (wholeTextWidth - mainTextWidth) / 2;

            if (isWeighting) {
                // Drawing digits one by one in equal slots keeps every character's position fixed
                // as the counting value changes.
                for (int i = 0; i < weightText.length() - 2; i++) {
                    canvas.drawText(getIntegerCharAt(getIntegerPart(weightText), i),
                                    startX + i * perCharacterWidthMain,
                                    startY, scorePaint);
                }
                for (int i = 0; i < 2; i++) {
                    canvas.drawText(getDecimalCharAt(getDecimalPart(weightText), i),
                                    startX + mainTextWidth + i * perCharacterWidthDecimal,
                                    startY, decimalPaint);
                }
                // The baseline is the digit top plus the unit's height, so the unit sits
                // top-aligned above the smaller decimal digits, starting where they start.
                float unitHeight = measureTextHeight(unitPaint, unitText);
                float unitY = top - mainTextHeight / 2 + unitHeight;
                canvas.drawText(unitText, startX + mainTextWidth,
                                unitY,
                                unitPaint);
            } else if (isWeighted) { // 显示体重
                // okWeightText is measured again with the same layout rules, replacing the values
                // computed from weightText.
                mainTextHeight = measureTextHeight(scorePaint, getIntegerPart(okWeightText));
                mainTextWidth = measureTextWidth(getIntegerPart(okWeightText), scorePaint);
                wholeTextWidth = mainTextWidth + measureTextWidth(getDecimalPart(okWeightText),
                                                                  decimalPaint);
                startX = left - wholeTextWidth / 2;
                startY = top + mainTextHeight / 2;
                if (CommonUtils.isNullOrEmpty(okWeightText)) {
                    return;
                }
                perCharacterWidthMain = mainTextWidth / (okWeightText.length() - 2);
                perCharacterWidthDecimal = (wholeTextWidth - mainTextWidth) / 2;
                for (int i = 0; i < okWeightText.length() - 2; i++) {
                    canvas.drawText(getIntegerCharAt(getIntegerPart(okWeightText), i),
                                    startX + i * perCharacterWidthMain,
                                    startY, scorePaint);
                }

                // The decimal loop runs over the actual length here, rather than the fixed 2 used
                // by the other branches.
                String decimalPart = getDecimalPart(okWeightText);
                if (CommonUtils.isValid(decimalPart)) {
                    for (int i = 0; i < decimalPart.length(); i++) {
                        canvas.drawText(getDecimalCharAt(decimalPart, i),
                                        startX + mainTextWidth + i * perCharacterWidthDecimal,
                                        startY, decimalPaint);
                    }
                }

                float unitHeight = measureTextHeight(unitPaint, unitText);
                canvas.drawText(unitText, startX + mainTextWidth, top - mainTextHeight / 2 +
                                unitHeight, unitPaint);
                labelPaint.setTextSize(labelTextSize);
                float lastDayW = measureTextWidth(lastDayText, labelPaint);
                // The label baseline sits three smallGap units, 24dp, above the top of the digits.
                canvas.drawText(lastDayText, left - lastDayW / 2,
                                top - mainTextHeight / 2 - smallGap * 3, labelPaint);
            } else if (isDrawScore) {
                // The score and unit are centred as one group horizontally but hang from the top
                // edge: baselines sit at their own ink height plus scoreTextOffset, so their tops
                // line up near 25dp.
                float textWidth = measureTextWidth(scoreText, scorePaint);
                int textHeight = getTextHeight(scoreText, scorePaint);
                float unitWidth = measureTextWidth(unitText, unitPaint);
                int unitHeight = getTextHeight(unitText, unitPaint);
                canvas.drawText(scoreText, left - (textWidth + unitWidth) / 2, textHeight +
                                scoreTextOffset,
                                scorePaint);
                canvas.drawText(unitText, left - (textWidth + unitWidth) / 2 + textWidth,
                                unitHeight + scoreTextOffset, unitPaint);
            } else if (isNoDrawTopAndBro) {
                // Uses the horizontal layout of the weighing branch, but anchors the digits to the
                // top edge as in the score branch, and draws no label.
                for (int i = 0; i < weightText.length() - 2; i++) {
                    canvas.drawText(getIntegerCharAt(getIntegerPart(weightText), i),
                                    startX + i * perCharacterWidthMain,
                                    mainTextHeight + scoreTextOffset, scorePaint);
                }
                for (int i = 0; i < 2; i++) {
                    canvas.drawText(getDecimalCharAt(getDecimalPart(weightText), i),
                                    startX + mainTextWidth + i * perCharacterWidthDecimal,
                                    mainTextHeight + scoreTextOffset, decimalPaint);
                }
                float unitHeight = measureTextHeight(unitPaint, unitText);
                canvas.drawText(unitText, startX + mainTextWidth,
                                unitHeight + scoreTextOffset,
                                unitPaint);
            } else {
                labelPaint.setTextSize(labelTextSize);
                float lastDayW = measureTextWidth(lastDayText, labelPaint);
                // This result is not stored; the label is placed from the digit height, as in the
                // weighed branch.
                measureTextHeight(labelPaint, lastDayText);
                canvas.drawText(lastDayText, left - lastDayW / 2,
                                top - mainTextHeight / 2 - smallGap * 3, labelPaint);
                for (int i = 0; i < weightText.length() - 2; i++) {
                    canvas.drawText(getIntegerCharAt(getIntegerPart(weightText), i),
                                    startX + i * perCharacterWidthMain,
                                    startY, scorePaint);
                }
                for (int i = 0; i < 2; i++) {
                    canvas.drawText(getDecimalCharAt(getDecimalPart(weightText), i),
                                    startX + mainTextWidth + i * perCharacterWidthDecimal,
                                    startY, decimalPaint);
                }
                float unitWidth = measureTextWidth(unitText, unitPaint);
                int unitHeight = measureTextHeight(unitPaint, unitText);
                // The unit is centred under the digits, with its baseline smallGap + mediumGap
                // (17dp) plus its own height below the digit baseline.
                canvas.drawText(unitText, left - unitWidth / 2,
                                startY + smallGap + unitHeight + mediumGap,
                                unitPaint);
            }
        }
    }

    public void parseAttributes(AttributeSet attrs) {
    }

    public void loadUnit() {
        // setUnit can later replace this default.
        unitText = CommonUtils.getWeightUnit(getContext());
    }

    public void initPaints() {
        // One typeface is shared by the score and decimal paints so integer and decimal digits
        // match.
        Typeface avantgardeTypeface = Typeface.createFromAsset(getContext().getAssets(),
                                                               "fonts/Spoon-Regular.ttf");

        unitPaint = getBasePaint();
        unitPaint.setColor(Color.parseColor("#ccFFFFFF"));
        unitPaint.setTextSize(AppDeviceUtils.spToPxWithContext(getContext(), 16f));

        scorePaint = getBasePaint();
        scorePaint.setColor(Color.WHITE);
        scorePaint.setTextSize(scoreTextSize);
        scorePaint.setTypeface(avantgardeTypeface);
        // Blur radius 12 with a 6 px downward offset gives the large digits a soft drop shadow.
        // decimalPaint uses the same shadow below.
        scorePaint.setShadowLayer(12f, 0, 6f, Color.parseColor("#27000000"));

        decimalPaint = getBasePaint();
        decimalPaint.setColor(Color.WHITE);
        // At 40sp against the 78sp integer digits, the decimal part reads as secondary.
        decimalPaint.setTextSize(AppDeviceUtils.spToPxWithContext(getContext(), 40f));
        decimalPaint.setTypeface(avantgardeTypeface);
        decimalPaint.setShadowLayer(12f, 0, 6f, Color.parseColor("#27000000"));

        labelPaint = getBasePaint();
        labelPaint.setColor(Color.parseColor("#ccFFFFFF"));
        labelPaint.setTextSize(AppDeviceUtils.spToPxWithContext(getContext(), 14f));

        strokePaint = getBasePaint();
        strokePaint.setColor(Color.parseColor("#1affffff"));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(AppDeviceUtils.dpToPxFromApp(3f));

        bitmapPaint = getBasePaint();
    }

    public boolean isAnimating() {
        return isAnimating;
    }

    public void setIsAnimating(boolean isAnimating) {
        this.isAnimating = isAnimating;
    }

    public void setIsDrawScore(boolean isDrawScore) {
        this.isDrawScore = isDrawScore;
    }

    public void setIsLoadingData(boolean isLoadingData) {
        this.isLoadingData = isLoadingData;
    }

    public void setIsNoDrawTopAndBro(boolean isNoDrawTopAndBro) {
        this.isNoDrawTopAndBro = isNoDrawTopAndBro;
    }

    public void setIsNoHistoryWeight(boolean isNoHistoryWeight) {
        this.isNoHistoryWeight = isNoHistoryWeight;
    }

    public void setIsWeightFail(boolean isWeightFail) {
        this.isWeightFail = isWeightFail;
    }

    public void setLastDay(String lastDayText) {
        this.lastDayText = lastDayText;
    }

    private boolean needTint;

    public void setNeedTint(boolean needTint) {
        this.needTint = needTint;
    }

    /**
     * Rounds half-up to one decimal before storing the text, e.g. 72.46 becomes "72.5". Nothing is
     * redrawn until the view is invalidated.
     */
    public void setOkWeight(float okWeight) {
        this.okWeightText = "" + DataConvertUtils.roundHalfUp(okWeight, 1);
    }

    public void setScoreString(String scoreText) {
        this.scoreText = scoreText;
    }

    public void setUnit(String unitText) {
        this.unitText = unitText;
    }

    /**
     * Same rounding as setOkWeight. An animator running on weightAnimator overwrites this text on
     * its next frame.
     */
    public void setWeight(float weight) {
        this.weightText = "" + DataConvertUtils.roundHalfUp(weight, 1);
    }

    public void setWeightProgressImageNumAnimationListener(WeightProgressImageNumView
                                                                   .WeightAnimationListener
                                                                   animationListener) {
        this.animationListener = animationListener;
    }

    public void setIsWeighted(boolean isWeighted) {
        this.isWeighted = isWeighted;
    }

    public void setIsWeighting(boolean isWeighting) {
        this.isWeighting = isWeighting;
    }

    /**
     * Cancels any previous scale animator, starts a new float animator on the imageNumScale
     * property, and returns it already started so callers can chain on it.
     */
    public ObjectAnimator animateImageNumScale(float startValue, float endValue, int duration) {
        AnimatorUtils.cancelAnimator(imageNumScaleAnimator);
        imageNumScaleAnimator = AnimatorUtils.createFloatAnimator(this, imageNumScaleProperty,
                                                startValue, endValue,
                                                duration, null,
                                                null);
        imageNumScaleAnimator.start();
        return imageNumScaleAnimator;
    }

    private ObjectAnimator imageNumScaleAnimator;

    public boolean isWeighting() {
        return isWeighting;
    }

    /**
     * 数字缩小、backeaseout进入动画
     *
     * @param weight 最终体重值
     */
    public void animateWeightIn(float weight, final Animator.AnimatorListener listener) {
        // The final text is set before the animators run, so a draw before the first frame already
        // shows the target weight.
        setWeight(weight);
        AnimatorUtils.cancelAnimator(hideAnimator);
        AnimatorUtils.cancelAnimator(bounceAnimator);
        AnimatorUtils.cancelAnimator(weightAnimator);
        // isWeighting selects the weighing layout in onDraw. Clearing the no-history flag is
        // needed because that flag would otherwise win over every weight layout.
        setIsWeighting(true);
        setIsNoHistoryWeight(false);
        setIsWeightFail(false);
        // Step one fades the view out over 400 ms.
        hideAnimator = AnimatorUtils.createAlphaAnimator(this, 1f, 0f, 400, new DecelerateInterpolator(), new
                AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Collapsing the scale while the view is invisible gives the bounce below a zero
                // starting size.
                setScaleX(0f);
                setScaleY(0f);
                postInvalidate();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                setIsAnimating(true);
                postInvalidate();
            }
        });
        // Step two scales from 0 to 1 over 500 ms, with an overshoot that briefly passes full
        // size.
        bounceAnimator = AnimatorUtils.createScaleAnimator(this, 0f, 1f, 500, new OvershootInterpolator(1.0f), new
                AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // isAnimating goes false when the bounce ends, while the 1000 ms count keeps
                // running for about another 500 ms.
                setIsAnimating(false);
                postInvalidate();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The fade left alpha at 0, so it is restored here or the bounce would stay
                // invisible.
                setAlpha(1.0f);
            }
        });
        // Given a single value, ValueAnimator animates from 0 to that value, so the digits count
        // up from 0.0 to the target over 1000 ms, accelerating.
        weightAnimator = ValueAnimator.ofFloat(weight);
        weightAnimator.setDuration(1000);
        weightAnimator.setInterpolator(new AccelerateInterpolator());
        weightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame rounds to one decimal so weightText keeps the form onDraw expects.
                float weight = (float) animation.getAnimatedValue();
                weight = DataConvertUtils.roundHalfUp(weight, 1);
                weightText = "" + weight;
                postInvalidate();
            }
        });

        weightAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Only the count animator reports its end to the caller, since it finishes last.
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }
        });

        AnimatorSet animaSet = new AnimatorSet();
        // The fade runs first; then bounce and count start together, for about 1400 ms in total.
        animaSet.play(hideAnimator).before(bounceAnimator);
        animaSet.play(bounceAnimator).with(weightAnimator);
        animaSet.start();
    }

    private ObjectAnimator hideAnimator, bounceAnimator;

    private ValueAnimator weightAnimator;


    public ObjectAnimator animateBmiScoreTextTranslationRate(float startValue, float
            endValue, int duration) {
        AnimatorUtils.cancelAnimator(bmiScoreTextTranslationRateAnimator);
        bmiScoreTextTranslationRateAnimator = AnimatorUtils.createFloatAnimator(this,
                                                              bmiScoreTextTranslationRateProperty,
                                                              startValue, endValue,
                                                              duration, null,
                                                              null);
        bmiScoreTextTranslationRateAnimator.start();
        return bmiScoreTextTranslationRateAnimator;
    }

    private ObjectAnimator bmiScoreTextTranslationRateAnimator;

    /**
     * 淡出后以新的体重值淡入
     *
     * @param endWeight            结束值
     * @param isNoHistoryIndicator true无历史， false有历史
     */
    public void animateWeightOut(final float endWeight, final boolean isNoHistoryIndicator) {
        // If a count is still running, the digits are frozen at their currently shown value before
        // it is cancelled.
        if (weightAnimator != null && weightAnimator.isRunning()) {
            // Parses the current frame's text, e.g. "48.3", and stores it again in rounded form.
            setWeight(Float.valueOf(weightText));
            postInvalidate();
            AnimatorUtils.cancelAnimator(weightAnimator);
        }
        AnimatorUtils.cancelAnimator(hideAnimator);
        AnimatorUtils.cancelAnimator(showAnimator);
        // Fades out over 400 ms, accelerating.
        hideAnimator = AnimatorUtils.createAlphaAnimator(this, 1f, 0f, 400, new AccelerateInterpolator(), new
                AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Clearing both flags sends onDraw to the score, top-anchored or default layout
                // once the view reappears.
                setIsWeighting(false);
                setIsWeighted(false);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                setIsAnimating(true);
            }
        });
        // Fades back in over 500 ms. The new value is applied when this starts, while the view is
        // still fully transparent.
        showAnimator = AnimatorUtils.createAlphaAnimator(this, 0f, 1f, 500, new DecelerateInterpolator(), new
                AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setIsAnimating(false);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                setWeight(endWeight);
                // If true, onDraw shows the icon and tip text instead of digits.
                setIsNoHistoryWeight(isNoHistoryIndicator);
                postInvalidate();
            }
        });
        AnimatorSet animaSet = new AnimatorSet();
        // The fade-out and fade-in run back to back, 900 ms in total.
        animaSet.play(hideAnimator).before(showAnimator);
        animaSet.start();
    }

    private ObjectAnimator showAnimator;
    private ObjectAnimator imageNumTranslationYAnimator;

    /**
     * 反转翻页
     *
     * @param listener 反转回调
     * @param isNext   是否向后反转
     */
    public void flip(final AnimationCallback listener, boolean isNext) {
        // Turns the view like a page: the first half rotates it edge-on, and the second half
        // rotates it back from the opposite edge.
        AnimatorUtils.cancelAnimator(flipOutAnimator);
        AnimatorUtils.cancelAnimator(flipInAnimator);

        // The pivot at the centre makes rotationY turn the view around its vertical middle line.
        setPivotX(getWidth() / 2f);
        setPivotY(getHeight() / 2f);

        setNeedTint(true);
        // These are boxed as Integer because PropertyValuesHolder.ofObject takes Object values,
        // which ArgbEvaluator blends channel by channel.
        Integer defaultTint = 0xBF323232;
        Integer whiteTint = Color.WHITE;

        PropertyValuesHolder tintOut = PropertyValuesHolder.ofObject(tintColorProperty,
                                                                     new ArgbEvaluator(),
                                                                     whiteTint,
                                                                     defaultTint);
        PropertyValuesHolder titntIn = PropertyValuesHolder.ofObject(tintColorProperty,
                                                                     new ArgbEvaluator(),
                                                                     defaultTint, whiteTint);

        PropertyValuesHolder flipOut, flipIn;
        // isNext picks the direction. For example, with isNext true the view leaves at +90 and
        // enters from -90, so the motion continues one way.
        if (!isNext) {
            flipOut = PropertyValuesHolder.ofFloat("rotationY", 0, -90);
            flipIn = PropertyValuesHolder.ofFloat("rotationY", 90, 0);
        } else {
            flipOut = PropertyValuesHolder.ofFloat("rotationY", 0, 90);
            flipIn = PropertyValuesHolder.ofFloat("rotationY", -90, 0);
        }
        // The tint and rotation animate together in each 200 ms half.
        flipOutAnimator = ObjectAnimator.ofPropertyValuesHolder(this, tintOut, flipOut);
        flipOutAnimator.setDuration(200);
        flipOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (listener != null) {
                    // At 90 degrees the view is edge-on and invisible, so the callback lets the
                    // caller swap content unseen before the second half.
                    listener.onFirstHalfEnd(WeightProgressNumView.this);
                }
                setIsAnimating(false);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                setIsAnimating(true);
            }
        });
        flipInAnimator = ObjectAnimator.ofPropertyValuesHolder(this, titntIn, flipIn);
        flipInAnimator.setDuration(200);
        flipInAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (listener != null) {
                    listener.onSecondHalfEnd(WeightProgressNumView.this);
                }
            }
        });
        AnimatorSet animSet = new AnimatorSet();
        // The flip-in starts only after the flip-out ends, 400 ms in total.
        animSet.play(flipOutAnimator).before(flipInAnimator);
        animSet.start();
    }

    private ObjectAnimator flipOutAnimator, flipInAnimator;

    private WeightProgressImageNumView.WeightAnimationListener animationListener;

    /**
     * Same pattern as animateImageNumScale, applied to the imageNumTranslationY property.
     */
    public ObjectAnimator animateImageNumTranslationY(float startValue, float endValue, int
            duration) {
        AnimatorUtils.cancelAnimator(imageNumTranslationYAnimator);
        imageNumTranslationYAnimator = AnimatorUtils.createFloatAnimator(this, imageNumTranslationYProperty,
                                                       startValue, endValue,
                                                       duration, null,
                                                       null);
        imageNumTranslationYAnimator.start();
        return imageNumTranslationYAnimator;

    }

    /**
     * 序列动画、体重动画
     *
     * @param startWeight 未使用
     * @param weight      体重动画的取值
     */
    public void animateWeightSequence(float startWeight, float... weight) {
        // Same fade-then-bounce as animateWeightIn, but weightText is not set beforehand, so the
        // old text stays until the first count frame.
        AnimatorUtils.cancelAnimator(hideAnimator);
        AnimatorUtils.cancelAnimator(bounceAnimator);
        AnimatorUtils.cancelAnimator(weightAnimator);
        setIsWeighting(true);
        setIsNoHistoryWeight(false);
        setIsWeightFail(false);
        hideAnimator = AnimatorUtils.createAlphaAnimator(this, 1f, 0f, 400, new DecelerateInterpolator(), new
                AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setScaleX(0f);
                setScaleY(0f);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                setIsAnimating(true);
            }
        });
        bounceAnimator = AnimatorUtils.createScaleAnimator(this, 0f, 1f, 500,
                                         new OvershootInterpolator(1.0f), new
                         AnimatorListenerAdapter() {
                             @Override
                             public void onAnimationEnd(Animator animation) {
                                 setIsAnimating(false);
                                 postInvalidate();
                                 // When the bounce ends, animationListener.onLoadingStart is
                                 // called, if a listener was registered through
                                 // setWeightProgressImageNumAnimationListener.
                                 if (animationListener != null) {
                                     animationListener.onLoadingStart();
                                 }
                             }

                             @Override
                             public void onAnimationStart(Animator animation) {
                                 super.onAnimationStart(animation);
                                 setAlpha(1.0f);
                             }
                         });

        // Several values act as keyframes spread evenly over 1000 ms. A single value counts up
        // from 0 as in animateWeightIn.
        weightAnimator = ValueAnimator.ofFloat(weight);
        weightAnimator.setDuration(1000);
        weightAnimator.setInterpolator(new AccelerateInterpolator());
        weightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float weight = (float) animation.getAnimatedValue();
                weight = DataConvertUtils.roundHalfUp(weight, 1);
                weightText = "" + weight;
                postInvalidate();
            }
        });
        weightAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });

        AnimatorSet animaSet = new AnimatorSet();
        animaSet.play(hideAnimator).before(bounceAnimator);
        animaSet.play(bounceAnimator).with(weightAnimator);
        animaSet.start();
    }

    /**
     * 体重数字从 0 增长到结束数字
     *
     * @param endValue 结束数字
     * @param listener 动画结束回调
     */
    public void animateCountUp(float endValue, AnimatorListenerAdapter listener) {
        // The final text is set first, then replaced at once by the animator frames, which start
        // from 0.0.
        this.weightText = "" + DataConvertUtils.roundHalfUp(endValue, 1);
        // Counts from 0 to endValue over 1300 ms using ValueAnimator's default ease in and out,
        // e.g. 0.0 to 65.2.
        weightAnimator = ValueAnimator.ofFloat(0f, endValue);
        weightAnimator.setDuration(1300);
        weightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float weight = (float) animation.getAnimatedValue();
                weight = DataConvertUtils.roundHalfUp(weight, 1);
                weightText = "" + weight;
                postInvalidate();
            }
        });
        weightAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }
        });
        weightAnimator.start();
    }

    public void animateCountDown(float endWeight, Animator.AnimatorListener listener) {
        // Counts from endWeight down to 0.0 over 1300 ms, writing rounded text each frame.
        weightAnimator = ValueAnimator.ofFloat(endWeight, 0f);
        weightAnimator.setDuration(1300);
        weightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float weight = (float) animation.getAnimatedValue();
                weight = DataConvertUtils.roundHalfUp(weight, 1);
                weightText = "" + weight;
                postInvalidate();
            }
        });
        weightAnimator.start();

    }

    public void cancelWeightAnimator() {
        // The null check covers calls made before any weight animation was created.
        if (weightAnimator != null) {
            AnimatorUtils.cancelAnimator(weightAnimator);
        }
    }

    private ObjectAnimator scoreTextAlphaAnimator;

    /**
     * Same pattern as the other property animators, here for the scoreTextAlpha property.
     */
    public ObjectAnimator animateScoreTextAlpha(float startValue, float endValue, int duration) {
        AnimatorUtils.cancelAnimator(scoreTextAlphaAnimator);
        scoreTextAlphaAnimator = AnimatorUtils.createFloatAnimator(this, scoreTextAlphaProperty,
                                                 startValue, endValue,
                                                 duration, null,
                                                 null);
        scoreTextAlphaAnimator.start();
        return scoreTextAlphaAnimator;
    }
}
