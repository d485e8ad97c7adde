/*
 * Draws three centred lines of text (a caption, a large number in a font loaded from the app
 * assets, and a unit label) stacked in horizontal rows, and can fade itself out or fade in while
 * sliding down. Text sizes, colours and bold flags come from XML attributes when the view is
 * built. relayout builds each row's rectangle, and onDraw centres each string vertically in its
 * row, so relayout must run before the first draw. Animation callbacks are passed to an optional
 * CaloriesAnimListener with a state code that tells which animation was started.
 */
package com.fenvatia.scaleen.ui.activity.main.band.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.ui.activity.main.band.anim.CaloriesAnimListener;
import com.fenvatia.scaleen.ui.activity.main.band.widget.base.BaseCalorieAnimView;

/**
 * 稍微灵活的字符串 配置
 */
public class WordStrView extends BaseCalorieAnimView implements Animator.AnimatorListener {

    /**
     * Code passed to the listener with every animation callback: -1 until an animation starts, 2
     * after fadeOut, 3 after fadeInWithSlide. It is read when the callback fires, so a callback
     * from an earlier animation reports whichever state was set last.
     */
    private int animState = -1;
    private int topMargin = AppDeviceUtils.dpToPx(45.0F);
    private int rowGap = AppDeviceUtils.dpToPx(17.0F);

    /**
     * The row rectangles stay null until relayout builds them, and onDraw dereferences them
     * without a check.
     */
    private Rect topRect = null;
    private Paint topPaint = null;
    private Rect centerRect = null;
    private Paint centerPaint = null;
    private Rect bottomRect = null;
    private Paint bottomPaint = null;

    /**
     * Text sizes are in pixels, and computeRects also uses each one as its row's height.
     */
    private int topTextSize = 0;
    private int topTextColor = 0;
    private boolean topBold = false;
    private int centerTextSize = 0;
    private int centerTextColor = 0;
    private boolean centerBold = false;
    private int bottomTextSize = 0;
    private int bottomTextColor = 0;
    private boolean bottomBold = false;

    private String centerText = "0";
    private String bottomText = "Cals";
    private String topText = "Total Calories";

    private CaloriesAnimListener caloriesAnimListener = null;

    public WordStrView(Context context) {
        this(context, null);
    }

    public WordStrView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WordStrView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }

    /**
     * Localised strings replace the English field defaults before the paints are configured.
     */
    private void readAttributes(AttributeSet attrs) {
        topText = getResources().getString(R.string.total_calories);
        bottomText = getResources().getString(R.string.cals);

        //打开为这个view 预配置好的属性
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.WordStrViewStyleable);
        // When an attribute is absent, sizes fall back to 50, 200 and 80 pixels, colours to opaque
        // white and bold to off.
        topTextSize = styledAttrs.getDimensionPixelSize(7, 50);
        topTextColor = styledAttrs.getColor(6, 0xffffffff);
        topBold = styledAttrs.getBoolean(8, false);

        centerTextSize = styledAttrs.getDimensionPixelSize(4, 200);
        centerTextColor =
                styledAttrs.getColor(3, 0xffffffff);
        centerBold = styledAttrs.getBoolean(5, false);

        bottomTextSize = styledAttrs.getDimensionPixelSize(1, 80);
        bottomTextColor =
                styledAttrs.getColor(0, 0xffffffff);
        bottomBold = styledAttrs.getBoolean(2, false);

        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Spoon-Regular.ttf");
        
        //创建画笔
        topPaint = getPaint();
        topPaint.setTextSize(topTextSize);
        topPaint.setColor(topTextColor);
        topPaint.setTextAlign(Paint.Align.CENTER);
        topPaint.setFakeBoldText(topBold);
        // Alpha is applied after setColor because setColor also replaces the alpha; (int) (255 *
        // 0.80f) gives 204.
        topPaint.setAlpha((int) (255 * 0.80f));

        centerPaint = getPaint();
        centerPaint.setTextSize(centerTextSize);
        centerPaint.setTypeface(typeface);
        centerPaint.setColor(centerTextColor);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setFakeBoldText(centerBold);
        // The shadow blurs with radius 9 and is offset 9 pixels straight down.
        centerPaint.setShadowLayer(9, 0, 9, getResources().getColor(R.color.tv_shadow));
        centerPaint.setAlpha((int) (255 * 0.80f));

        bottomPaint = getPaint();
        bottomPaint.setTextSize(bottomTextSize);
        bottomPaint.setFakeBoldText(bottomBold);
        bottomPaint.setColor(bottomTextColor);
        bottomPaint.setTextAlign(Paint.Align.CENTER); //对齐方式
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //居中
        Paint.FontMetricsInt topFontMetricsInt = topPaint.getFontMetricsInt();
        // Picks the baseline that centres the font's top-to-bottom extent in the row. For a row
        // from 100 to 150 with metrics top -40 and bottom 10, it gives (150 + 100 - 10 + 40) / 2 =
        // 140, so the glyphs span 100 to 150.
        int topY = (topRect.bottom + topRect.top - topFontMetricsInt.bottom - topFontMetricsInt.top) / 2;
        canvas.drawText(topText, topRect.centerX(), topY + AppDeviceUtils.dpToPx(12.0F), topPaint);

        Paint.FontMetricsInt centerFontMetricsInt = centerPaint.getFontMetricsInt();
        int centerY =
                (centerRect.bottom + centerRect.top - centerFontMetricsInt.bottom - centerFontMetricsInt.top) / 2;
        canvas.drawText(centerText, centerRect.centerX(), centerY+AppDeviceUtils.dpToPx(3.0F), centerPaint);

        Paint.FontMetricsInt bottomFontMetricsInt = bottomPaint.getFontMetricsInt();
        int bottomY =
                (bottomRect.bottom + bottomRect.top - bottomFontMetricsInt.bottom - bottomFontMetricsInt.top) / 2;
        canvas.drawText(bottomText, bottomRect.centerX(), bottomY - AppDeviceUtils.dpToPx(12.0F), bottomPaint);
    }

    /**
     * This is the only place the row rectangles are rebuilt, so it must run with a current
     * viewWidth before drawing.
     */
    @Override
    public void relayout() {
        computeRects();
    }

    /**
     * 计算各控件的显示区域
     */
    private void computeRects() {
        // Each row spans the width minus a 50 dp inset on both sides and is exactly as tall as its
        // text size, with rowGap between rows. With the default sizes 50, 200 and 80, the rows run
        // from topMargin to +50, from +50+gap to +250+gap, and from +250+2gap to +330+2gap.
        int rectsLeftOffset = AppDeviceUtils.dpToPx(50.0F);
        topRect = new Rect();
        topRect.left = rectsLeftOffset;
        topRect.top = topMargin;
        topRect.right = viewWidth - rectsLeftOffset;
        topRect.bottom = topRect.top + topTextSize;

        centerRect = new Rect();
        centerRect.left = rectsLeftOffset;
        centerRect.top = topMargin + topTextSize + rowGap;
        centerRect.right = viewWidth - rectsLeftOffset;
        centerRect.bottom = topMargin + topTextSize + rowGap + centerTextSize;

        bottomRect = new Rect();
        bottomRect.left = rectsLeftOffset;
        bottomRect.top = topMargin + topTextSize + rowGap * 2 + centerTextSize;
        bottomRect.right = viewWidth - rectsLeftOffset;
        bottomRect.bottom = topMargin + topTextSize + rowGap * 2 + centerTextSize + bottomTextSize;
    }

    /* 动画的配置 */
    /**
     * 淡出
     */
    public void fadeOut() {
        animState = 2;

        // The listener is attached to this animator, so its callbacks carry whatever animState
        // holds when they fire, normally 2.
        ObjectAnimator oa = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
        oa.addListener(this);
        oa.setDuration(500);
        oa.setInterpolator(new LinearInterpolator());
        oa.start();
    }

    /**
     * 执行滑动淡入
     */
    public void fadeInWithSlide() {
        animState = 3;
        AnimatorSet as = new AnimatorSet();

        ObjectAnimator fadeInOa = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);

        // The view slides from 50 pixels above its resting position down to it while the alpha
        // rises.
        ObjectAnimator SlideOa = ObjectAnimator.ofFloat(this, "translationY", -50f, 0f);

        as.play(fadeInOa).with(SlideOa);

        // Only the fade animator reports to the listener and gets the 300 ms duration and linear
        // interpolator; the slide keeps the animator defaults.
        fadeInOa.addListener(this);
        fadeInOa.setDuration(300);
        fadeInOa.setInterpolator(new LinearInterpolator());
        as.start();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // With no listener set, animation events are dropped.
        if (caloriesAnimListener == null) {
            return;
        }

        caloriesAnimListener.onAnimStart(animation, this, animState);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (caloriesAnimListener == null) {
            return;
        }

        caloriesAnimListener.onAnimEnd(animation, this, animState);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        if (caloriesAnimListener == null) {
            return;
        }

        caloriesAnimListener.onAnimCancel(animation, this, animState);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        if (caloriesAnimListener == null) {
            return;
        }

        caloriesAnimListener.onAnimRepeat(animation, this, animState);
    }

    public void setOnCaloriesAnimListener(CaloriesAnimListener caloriesAnimListener) {
        this.caloriesAnimListener = caloriesAnimListener;
    }

    /**
     * The setters only redraw, because row sizes depend on text size and not on the text itself,
     * so no relayout is needed.
     */
    public void setTopWordStr(String topText) {
        this.topText = topText;
        invalidate();
    }

    public void setCenterWordStr(String centerText) {
        this.centerText = centerText;
        invalidate();
    }

    public void setDownWordStr(String bottomText) {
        this.bottomText = bottomText;
        invalidate();

    }
}
