/*
 * Text view that shows a label, a large value drawn one character at a time with an optional
 * percent sign, and an optional status line below it. setNum reads the score report from
 * ScoreReportStore and picks the bottom text from it according to type. It then recomputes the
 * content size, requests layout and counts the value up from 0 over one second. onMeasure reports
 * the precomputed contentWidth and contentHeight plus padding. onDraw draws the same rows with the
 * same spacing rules as calcContentHeight. setIsNoHistoryWeight switches to a dimmed dash
 * placeholder instead of a value.
 */
package com.fenvatia.scaleen.ui.view.main.imagenumview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.fenvatia.scale.lib.util.DataConvertUtils;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.EnumLangType;
import com.fenvatia.scaleen.common.TextMeasureUtils;
import com.fenvatia.scaleen.common.animation.AnimatableView;
import com.fenvatia.scaleen.logic.bean.ScoreReportVo;
import store.ScoreReportStore;

public class BodyProImageNumView extends View implements AnimatableView {

    /**
     * Set only by calcContentHeight when there is no value text, and read by the no-history path
     * of onDraw.
     */
    private float digitHeight;
    private boolean showHealthStatus;
    private boolean showPercent;
    private Paint labelPaint;
    private Paint valuePaint;
    private Paint percentPaint;
    /**
     * Selects the label and report field: 0 and 1 each pick a string resource in updateTopText and
     * a report name in setNum; other values leave both unchanged.
     */
    private int type;
    /**
     * Cached size of the drawn content, recomputed by setNum and setIsNoHistoryWeight before
     * requestLayout so onMeasure sees current values.
     */
    private int contentWidth;
    private int contentHeight;
    private int smallSpacing = AppDeviceUtils.dpToPxFromApp(2);
    private int spacing = AppDeviceUtils.dpToPxFromApp(5);
    private int bottomPadding = AppDeviceUtils.dpToPxFromApp(3);
    private Context context;
    private ValueAnimator numAnimator;
    private boolean isAnimatingFlag = false;
    private boolean noHistoryWeight;
    /**
     * Shared scratch rect for measureTextHeight; it is created in initAttributes before initPaints
     * and before any measuring.
     */
    private Rect textBounds;
    private String topText;
    private String bottomText;
    private String valueText;
    private ScoreReportVo scoreReport;
    private static final String EMPTY_VALUE_TEXT = "––";
    private int margin = AppDeviceUtils.dpToPxFromApp(4);

    public BodyProImageNumView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        this.context = ctx;
        initAttributes(attrs);
    }

    @Override
    public boolean isAnimating() {
        return false;
    }

    public int measureTextHeight(Paint paint, String text) {
        // Height from getTextBounds is the ink height of these exact characters, so a sample
        // string containing the tallest glyphs gives a stable row height.
        textBounds.setEmpty();
        paint.getTextBounds(text, 0, text.length(), textBounds);
        return textBounds.height();
    }

    public int measureTextHeightOf(String text, Paint paint) {
        return measureTextHeight(paint, text);
    }

    public float measureTextWidth(String text, Paint paint) {
        return TextMeasureUtils.measureTextWidth(text, paint);
    }

    public void initAttributes(AttributeSet attrs) {
        if (attrs != null) {
            readAttributes(attrs);
        }
        textBounds = new Rect();
        // Runs after readAttributes, so for type 0 or 1 the resource label replaces any topText
        // read from the layout attributes.
        updateTopText();
        initPaints();
    }

    public void readAttributes(AttributeSet attrs) {
        // Attribute values are read by position in the styleable array, so the indices must follow
        // the order of the declared attributes.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BodyProImageNumView);
        showHealthStatus = a.getBoolean(0, true);
        showPercent = a.getBoolean(1, false);
        if (a.getString(3) != null) {
            topText = a.getString(3);
        }
        type = a.getInt(4, 0);
        a.recycle();
    }

    public Paint getBasePaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        return paint;
    }

    public void updateTopText() {
        if (type == 0) {
            setTopText(context.getString(R.string.mainOneBMI));
        } else if (type == 1) {
            setTopText(context.getString(R.string.mainFat));
        }
    }

    public void initPaints() {
        Typeface banana = Typeface.createFromAsset(getContext().getAssets(), "fonts/Spoon-Bold.ttf");
        labelPaint = getBasePaint();
        labelPaint.setColor(Color.parseColor("#99ffffff"));
        labelPaint.setTextSize(AppDeviceUtils.spToPxWithContext(getContext(), 12));
        if (CommonUtils.getLanguageIndex() == 10) {
            labelPaint.setTextSize(AppDeviceUtils.spToPxWithContext(getContext(), 12));
        }

        valuePaint = getBasePaint();
        valuePaint.setColor(Color.parseColor("#ffffff"));
        valuePaint.setTextSize(AppDeviceUtils.spToPxWithContext(getContext(), 36));
        valuePaint.setTypeface(banana);
        valuePaint.setShadowLayer(12, 0, 6, Color.parseColor("#27000000"));

        percentPaint = getBasePaint();
        percentPaint.setColor(Color.parseColor("#ffffff"));
        percentPaint.setTextSize(AppDeviceUtils.spToPxWithContext(getContext(), 14));
    }

    public int calcContentHeight() {
        int height = 0;
        if (topText != null) {
            // Uses a fixed sample string rather than topText, so the label row height does not
            // vary with the language or text of the label.
            height += measureTextHeightOf("脂肪", labelPaint);
            if (valueText != null) {
                // Each added row contributes its text height plus spacing + smallSpacing, the same
                // gaps onDraw places between rows.
                height += measureTextHeightOf("0123456789", valuePaint) + spacing + smallSpacing;
                if (bottomText != null) {
                    float bottomHeight = measureTextHeightOf(bottomText, labelPaint);
                    // The bottom row is counted only when showHealthStatus is on, matching onDraw,
                    // which draws it only then.
                    if (showHealthStatus) {
                        height += bottomHeight + spacing + smallSpacing;
                    }
                }
            } else {
                digitHeight = measureTextHeightOf("0", valuePaint);
                height += digitHeight + spacing + smallSpacing;
                if (bottomText != null) {
                    float bottomHeight = measureTextHeightOf(bottomText, labelPaint);
                    if (showHealthStatus) {
                        height += bottomHeight + spacing + smallSpacing;
                    }
                }
            }
        }
        return height;
    }

    public int calcContentWidth() {
        int width;
        if (valueText != null) {
            // Reserves room for four characters at the average width of the current text, whatever
            // its length. For "23.5" measuring 80 px that gives 80 / 4 · 4 = 80 px, plus the '%'
            // width and smallSpacing.
            width = (int) (measureTextWidth("%", percentPaint) + measureTextWidth(valueText, valuePaint) / valueText.length() * 4 + smallSpacing);
        } else {
            // With no value, the placeholder's per-character width stands in for the average,
            // again times four.
            width = (int) (measureTextWidth("%", percentPaint) + measureTextWidth("––", valuePaint) / 2 * 4 + smallSpacing);
        }
        return width;
    }

    public void animateValue(float num) {
        // Counts up from 0 to num over 1000 ms and rounds half up to one decimal each frame.
        // Because valueText is a float string it always has a decimal part, for example "12.0".
        numAnimator = ValueAnimator.ofFloat(0f, num);
        numAnimator.setDuration(1000);
        numAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each new setNum starts another animator without stopping an earlier one, so both
                // keep writing valueText until each ends.
                float n = DataConvertUtils.roundHalfUp((float) animation.getAnimatedValue(), 1);
                valueText = n + "";
                postInvalidate();
            }
        });
        numAnimator.start();
    }

    @Override
    protected void onDraw(Canvas ret) {
        super.onDraw(ret);
        // The no-history placeholder is drawn dimmed and leaves out the status line and percent
        // sign.
        if (noHistoryWeight) {
            if (topText != null) {
                float topHeight = measureTextHeightOf("脂肪", labelPaint);
                ret.drawText(topText, 0, topHeight, labelPaint);
                valuePaint.setColor(getResources().getColor(R.color.white60));
                ret.drawText(EMPTY_VALUE_TEXT, 0, topHeight + digitHeight + spacing, valuePaint);
            }
            return;
        }
        if (topText != null) {
            float topHeight = measureTextHeightOf("脂肪", labelPaint);
            ret.drawText(topText, 0, topHeight, labelPaint);
            // The text "0.0" is treated like no value, so a zero result or the first animation
            // frame shows the placeholder.
            if (valueText != null && !valueText.equals("0.0")) {
                valuePaint.setColor(getResources().getColor(R.color.white));
                // This local shadows the digitHeight field; the value path always measures the
                // full digit sample.
                float digitHeight = measureTextHeightOf("0123456789", valuePaint);
                // Characters are placed at equal steps of the average width, so the text does not
                // shift sideways while the digits change during counting.
                float digitWidth = measureTextWidth(valueText, valuePaint) / valueText.length();
                for (int i = 0; i < valueText.length(); ++i) {
                    ret.drawText(String.valueOf(valueText.charAt(i)), i * digitWidth, topHeight + digitHeight + spacing + smallSpacing, valuePaint);
                }
                if (showPercent) {
                    // The percent baseline leaves out smallSpacing, so it sits slightly higher
                    // than the value's baseline.
                    ret.drawText("%", digitWidth * valueText.length() + smallSpacing, topHeight + digitHeight + spacing, percentPaint);
                }
                if (bottomText != null) {
                    float bottomHeight = measureTextHeightOf(bottomText, labelPaint);
                    if (showHealthStatus) {
                        // The baseline sits below the label, the value row and the bottom text
                        // itself, with two gaps of spacing + smallSpacing, which matches
                        // calcContentHeight.
                        ret.drawText(bottomText, 0, topHeight + digitHeight + bottomHeight + spacing + spacing + smallSpacing + smallSpacing, labelPaint);
                    }
                }
            } else {
                valuePaint.setColor(getResources().getColor(R.color.white60));
                ret.drawText(EMPTY_VALUE_TEXT, 0, topHeight + measureTextHeightOf("0", valuePaint) + spacing, valuePaint);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widathMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widathMeasureSpec, heightMeasureSpec);
        // Adds a fixed 14dp to the content width and bottomPadding to the height as extra room
        // around the text.
        int width = contentWidth + getPaddingLeft() + getPaddingRight() + AppDeviceUtils.dpToPxFromApp(14);
        int height = contentHeight + getPaddingBottom() + getPaddingTop() + bottomPadding;
        int wMode = MeasureSpec.getMode(widathMeasureSpec);
        int wWidth = MeasureSpec.getSize(widathMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int hWidth = MeasureSpec.getSize(heightMeasureSpec);
        // EXACTLY takes the parent's size and AT_MOST caps the content size at it. In UNSPECIFIED
        // mode the content size is used as is.
        if (wMode == MeasureSpec.EXACTLY) {
            width = wWidth;
        } else if (wMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, wWidth);
        }
        if (hMode == MeasureSpec.EXACTLY) {
            height = hWidth;
        } else if (hMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, hWidth);
        }
        setMeasuredDimension(width, height);
    }

    public void setBottomText(String text) {
        bottomText = text;
    }

    public void setIsAnimating(boolean flag) {
        isAnimatingFlag = flag;
    }

    public void setIsNoHistoryWeight(boolean isNoHistoryWeight) {
        // Size is recomputed because the placeholder layout differs from the value layout.
        noHistoryWeight = isNoHistoryWeight;
        contentWidth = calcContentWidth();
        contentHeight = calcContentHeight();
        requestLayout();
    }

    public void setIsShowHealthStatus(boolean isShow) {
        showHealthStatus = isShow;
    }

    public void setIsShowPercent(boolean isShow) {
        showPercent = isShow;
    }

    public void setNum(float num) {
        // Stores the final value text first, so the size below is computed from it before the
        // count-up begins.
        valueText = num + "";
        scoreReport = ScoreReportStore.getInstance().getScoreReport();
        // In this language mode the status line is turned off and no bottom text is set; otherwise
        // it is turned on and filled from the report when one exists.
        boolean isLangType1 = EnumLangType.isLangType1();
        if (isLangType1) {
            showHealthStatus = false;
        } else {
            showHealthStatus = true;
            if (scoreReport != null) {
                if (type == 0) {
                    setBottomText(scoreReport.getIndexBmiName());
                } else if (type == 1) {
                    setBottomText(scoreReport.getIndexFatName());
                }
            }
        }
        contentWidth = calcContentWidth();
        contentHeight = calcContentHeight();
        requestLayout();
        animateValue(num);
    }

    public void setTopText(String text) {
        topText = text;
    }
}
