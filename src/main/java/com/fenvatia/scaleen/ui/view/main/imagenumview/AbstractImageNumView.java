/*
 * Draws a number string as a row of digit bitmaps centred in the view, with optional scale,
 * vertical offset and colour tint. Subclasses supply the bitmaps and sizes through the abstract
 * getters, and may supply per-digit widths and vertical lifts. onDraw first sizes the whole row
 * with measureWidth, then walks the string. For each position it asks getDigitBitmap,
 * getDigitWidth, getDigitHeight, getDigitSpacing and getCharExtraSpacing for a bitmap, a box and
 * an advance. Characters before a '.' use the full-size metrics and characters after it use the
 * small ones. Scale, translation and tint are plain fields whose setters post a redraw, so
 * animators can drive them.
 */
package com.fenvatia.scaleen.ui.view.main.imagenumview;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseIntArray;

import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.animation.AnimatorUtils;
import com.fenvatia.scaleen.ui.view.AbstractBaseCustomView;

/**
 * 图片数字显示view
 *
 */
public abstract class AbstractImageNumView extends AbstractBaseCustomView {
    /**
     * X position of the next slot during onDraw, advanced by each digit's spacing; protected so
     * subclasses can read it after drawing.
     */
    protected int cursorX;
    /**
     * Zero means unset, and getShowAreaHeight then falls back to the full digit bitmap height.
     */
    private int showAreaHeight;
    /**
     * 额外补充的字符串高度
     */
    private int extraTextHeight;
    /**
     * 额外补充的字符串宽度
     */
    private int extraTextWidth;
    /**
     * Multiplies every width, height, spacing and lift in onDraw; 1 draws at the subclass sizes.
     */
    private float imageNumScale = 1f;
    /**
     * Added to the row's top edge, so positive values move the digits down.
     */
    private float imageNumTranslationY;
    /**
     * img num里面每个字符的真实宽度数组
     */
    private SparseIntArray imageNumRealWidths;
    /**
     * 显示数字的字符串
     */
    private String numString;
    /**
     * 居中显示的内框中心点x坐标
     */
    private float centerX;

    /**
     * 居中显示的内框中心点y坐标
     */
    private float centerY;
    /**
     * Top-left of the row as laid out by the last onDraw; exposed to subclasses through
     * getStartLeft and getStartTop.
     */
    private float startLeft;
    private float startTop;
    private boolean needTint;
    private int tintColor;
    /**
     * bitmapPaint draws the digits; maskPaint is used only when building tinted copies.
     */
    protected Paint bitmapPaint;
    protected Rect tempRect;
    protected Paint maskPaint;
    /**
     * Reused on every draw to avoid allocating a Rect per digit.
     */
    protected final Rect dstRect = new Rect();

    private ObjectAnimator scaleAnimator;
    private ObjectAnimator translationYAnimator;
    private ValueAnimator numAnimator;

    /**
     * These names must match the setter and getter pairs such as setImageNumScale and
     * setTintColor, because ObjectAnimator finds its setter from the property name.
     */
    private final String translationYProperty = "imageNumTranslationY";
    private final String scaleProperty = "imageNumScale";
    protected final String tintProperty = "tintColor";

    public AbstractImageNumView(Context context) {
        this(context, null);
    }

    public AbstractImageNumView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractImageNumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initPaint() {
        needTint = false;
        tempRect = new Rect();
    }

    @Override
    public void initBounds() {
        bitmapPaint = obtainPaint();
        maskPaint = obtainPaint();
        // DST_IN keeps the destination pixels only where the drawn source is opaque, so drawing a
        // digit over a solid colour leaves that colour in the digit's shape.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    /**
     * 数字动画显示
     *
     * @param startNum
     * @param endNum
     * @param duration
     */
    public void animateNum(int startNum, int endNum, int duration) {
        // Any running count animation is handed to cancelAnimator before it is replaced, so two
        // animators never write numString at once.
        AnimatorUtils.cancelAnimator(numAnimator);
        numAnimator = ValueAnimator.ofInt(startNum, endNum);
        numAnimator.setDuration(duration);
        numAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame turns the current int into its decimal text, for example 37 becomes
                // "37", so only integer values are shown while counting.
                setNumString(String.valueOf(animation.getAnimatedValue()));
                postInvalidate();
            }
        });
        numAnimator.start();
    }

    /**
     * The argument is the character position in numString, not the digit value, because
     * getDigitBitmap and createTintedBitmap pass the loop index straight through.
     */
    abstract Bitmap getNumBitmap(int digitValue);

    abstract int getImageNumBitmapHeight();

    abstract int getImageNumBitmapWidth();

    /**
     * 数字source bitmap的小数点宽
     *
     * @return
     */
    protected int getImageNumDotBitmapWidth() {
        return 0;
    }

    /**
     * 数字小数部分宽度
     *
     * @return
     */
    protected int getImageNumSmallBitmapWidth() {
        return 0;
    }

    /**
     * 数字小数高度
     *
     * @return
     */
    protected int getImageNumSmallBitmapHeight() {
        return 0;
    }

    /**
     * Throws NumberFormatException when the character at i is not 0-9, for example '.'.
     */
    protected int getDigitValue(int i) {
        String digit = String.valueOf(getNumString().charAt(i));
        return Integer.parseInt(digit);
    }

    /**
     * A tinted bitmap is a new copy made for each call, so onDraw recycles it straight after
     * drawing it.
     */
    protected Bitmap getDigitBitmap(int i, boolean needTint) {
        if (needTint) {
            return createTintedBitmap(i);
        }
        return getNumBitmap(i);
    }

    /**
     * Full width before the dot, dot width at the dot, small width after it; without a dot every
     * position is full width.
     */
    protected int getDigitWidth(int i) {
        int dotIndex = numString.indexOf(".");
        if (dotIndex == -1) {
            return getImageNumBitmapWidth();
        }
        if (i == dotIndex) {
            return getImageNumDotBitmapWidth();
        }
        if (i < dotIndex) {
            return getImageNumBitmapWidth();
        }
        if (i > dotIndex) {
            return getImageNumSmallBitmapWidth();
        }
        return 0;
    }

    protected int getDigitHeight(int i) {
        int dotIndex = numString.indexOf(".");
        if (dotIndex == -1) {
            return getImageNumBitmapHeight();
        }
        if (i == dotIndex) {
            return getImageNumDotBitmapWidth();
        }
        if (i < dotIndex) {
            return getImageNumBitmapHeight();
        }
        if (i > dotIndex) {
            return getImageNumSmallBitmapHeight();
        }
        return 0;
    }

    /**
     * Unlike getDigitWidth this is the horizontal advance to the next slot. Integer digits use
     * imageNumRealWidths when it is set, so a narrow digit can advance less than its bitmap is
     * wide.
     */
    protected int getDigitSpacing(int i) {
        int dotIndex = numString.indexOf(".");
        if (i == dotIndex) {
            return getImageNumDotBitmapWidth();
        }
        // The dotIndex == -1 test is needed because with no dot the check i < dotIndex is false
        // for every index.
        if (i < dotIndex || dotIndex == -1) {
            if (imageNumRealWidths == null) {
                return getImageNumBitmapWidth();
            } else {
                int digit = Integer.parseInt(String.valueOf(numString.charAt(i)));
                return imageNumRealWidths.get(digit);
            }
        }
        if (i > dotIndex) {
            return getImageNumSmallBitmapWidth();
        }
        return 0;
    }

    /**
     * 获取每一个数字后面插入的字符的位移
     *
     * @param i
     * @return
     */
    protected int getCharExtraSpacing(int i) {
        return 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String numStr = getNumString();
        // With no text nothing is drawn, and centerX, centerY, startLeft and startTop keep their
        // values from the previous draw.
        if (CommonUtils.isNullOrEmpty(numStr)) {
            return;
        }
        centerX = getWidth() / 2f;
        centerY = getHeight() / 2f;


        // The row width includes extraTextWidth and then the scale. For example, measureWidth 97
        // px plus 0 extra at scale 1.5 gives 145 px, and the row starts 72.5 px left of centre.
        int imageWidth = (int) ((measureWidth(numStr) + getExtraTextWidth()) * imageNumScale);
        // Height always uses the full-size digit height, so the smaller decimal digits do not
        // change the vertical centring.
        int imageHeight = (int) ((getImageNumBitmapHeight() + getExtraTextHeight()) * imageNumScale);

        startLeft = centerX - imageWidth / 2f;
        startTop = centerY - imageHeight / 2f + imageNumTranslationY;

        int length = numStr.length();
        cursorX = (int) startLeft;

        for (int i = 0; i < length; ++i) {
            int imageNumBitmapWidth = 0;
            int imageNumBitmapHeight = 0;
            int digitSpacing = 0;
            int imageNumBitmapheight = 0;
            int charExtraSpacing = 0;

            Bitmap digitBitmap = getDigitBitmap(i, needTint);
            // A missing bitmap stops the whole draw, so characters after it are not drawn.
            if (digitBitmap == null) {
                return;
            }
            imageNumBitmapWidth = (int) (getDigitWidth(i) * imageNumScale);
            imageNumBitmapHeight = (int) (getDigitHeight(i) * imageNumScale);
            digitSpacing = (int) (getDigitSpacing(i) * imageNumScale);
            // The full-size height, kept apart from imageNumBitmapHeight, is the shared bottom
            // line for every character.
            imageNumBitmapheight = (int) (getImageNumBitmapHeight() * imageNumScale);
            charExtraSpacing = (int) (getCharExtraSpacing(i) * imageNumScale);
            dstRect.setEmpty();
            // Centres the bitmap in its slot when the bitmap is wider than its advance. For
            // example, with width 43 and spacing 40 the bitmap starts 1.5 px left of the cursor
            // and overhangs both sides equally.
            dstRect.left = (int) ((cursorX - (imageNumBitmapWidth - digitSpacing) / 2f));
            // All characters share one bottom edge; getCharExtraSpacing lifts a character above it
            // by that many scaled pixels.
            dstRect.bottom = (int) (startTop + imageNumBitmapheight - charExtraSpacing);
            dstRect.top = dstRect.bottom - imageNumBitmapHeight;
            dstRect.right = dstRect.left + imageNumBitmapWidth;

            canvas.drawBitmap(digitBitmap, null, dstRect, bitmapPaint);
            // Only tinted copies are recycled; untinted bitmaps come from getNumBitmap and may be
            // shared.
            recycleIfNeeded(digitBitmap);

            cursorX += digitSpacing;
        }
    }

    /**
     * Must follow the same width rules as getDigitSpacing, since onDraw centres with this total
     * but moves the cursor with the per-digit spacings. For "12.5" with real widths 1 = 30 and 2 =
     * 40, small width 23 and dot width 4, the result is 30 + 40 + 23·1 + 4 = 97.
     */
    protected int measureWidth(String numText) {
        if (numText == null) {
            return 0;
        }
        int length = numText.length();
        if (numText.contains(".")) {
            int dotIndex = numText.indexOf(".");
            int digitsWidth = 0;
            if (imageNumRealWidths == null) {
                digitsWidth = getImageNumBitmapWidth() * dotIndex;
            } else {
                for (int i = 0;i < dotIndex;++i) {
                    int digit = Integer.parseInt(String.valueOf(numText.charAt(i)));
                    digitsWidth += imageNumRealWidths.get(digit);
                }
            }
            // length - dotIndex - 1 counts the characters after the dot, each given the small
            // width.
            return digitsWidth + getImageNumSmallBitmapWidth() * (length - dotIndex - 1) + getImageNumDotBitmapWidth();
        } else {
            if (imageNumRealWidths == null) {
                return getImageNumBitmapWidth() * length;
            } else {
                int digitsWidth = 0;
                for (int i = 0, size = numText.length();i < size;++i) {
                    int digit = Integer.parseInt(String.valueOf(numText.charAt(i)));
                    digitsWidth += imageNumRealWidths.get(digit);
                }
                return digitsWidth;
            }
        }
    }

    /**
     * 绘制前应用tint颜色
     *
     * @param paint
     */
    protected void applyTint(Paint paint) {
        // Sets only the paint colour and changes nothing when tint is off; callers pick which
        // paint gets it.
        if (isNeedTint()) {
            paint.setColor(getTintColor());
        }
    }

    protected float getStartLeft() {
        return startLeft;
    }

    protected float getStartTop() {
        return startTop;
    }

    protected float getCenterX() {
        return centerX;
    }

    protected float getCenterY() {
        return centerY;
    }

    public int getExtraTextWidth() {
        return extraTextWidth;
    }

    public void setExtraTextWidth(int extraTextWidth) {
        this.extraTextWidth = extraTextWidth;
    }

    protected int getExtraTextHeight() {
        return extraTextHeight;
    }

    protected void setExtraTextHeight(int extraTextHeight) {
        this.extraTextHeight = extraTextHeight;
    }

    protected void setImageNumRealWidthArray(SparseIntArray imageNumRealWidths) {
        this.imageNumRealWidths = imageNumRealWidths;
    }

    /**
     * 获取数字的大小
     *
     * @return
     */
    public float getImageNumScale() {
        return imageNumScale;
    }

    /**
     * 获取数字的下移量
     *
     * @return
     */
    public float getImageNumTranslationY() {
        return imageNumTranslationY;
    }

    /**
     * Setters for animated properties post a redraw so each animator frame shows up without extra
     * calls.
     */
    public void setImageNumScale(float imageNumScale) {
        this.imageNumScale = imageNumScale;
        postInvalidate();
    }

    /**
     * 下移数字的位置
     *
     * @param offsetY
     */
    public void setImageNumTranslationY(float offsetY) {
        this.imageNumTranslationY = offsetY;
        postInvalidate();
    }

    /**
     * 是否需要绘制tint颜色
     *
     * @return
     */
    public boolean isNeedTint() {
        return needTint;
    }

    /**
     * 绘制带tint颜色的bitmap
     * <li>tint的PorterDuff模式为dstIn
     *
     * @param digit
     * @return
     */
    private Bitmap createTintedBitmap(int digit) {
        // Makes a colour-filled copy in the shape of the digit: the ARGB_8888 canvas is filled
        // with tintColor, then the digit is drawn with DST_IN so only its opaque area keeps the
        // colour.
        Bitmap bitmap = null;
        bitmap = getNumBitmap(digit);
        if (bitmap == null) {
            return null;
        }
        Bitmap tintedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(tintedBitmap);
        tempRect.setEmpty();
        tempRect.left = 0;
        tempRect.top = 0;
        // Size comes from the position's metrics rather than the bitmap, so the source is scaled
        // into that rectangle at the top-left corner.
        tempRect.right = tempRect.left + getDigitWidth(digit);
        tempRect.bottom = tempRect.top + getDigitHeight(digit);
        c.drawColor(tintColor);
        c.drawBitmap(bitmap, null, tempRect, maskPaint);
        return tintedBitmap;
    }

    private void recycleIfNeeded(Bitmap bitmap) {
        // This tests the field, while onDraw chose tinting from the same field, so the decision
        // stays consistent within one draw.
        if (!needTint) {
            return;
        }
        bitmap.recycle();
    }

    protected String getNumString() {
        return numString;
    }

    /**
     * Stores the text without posting a redraw; animateNum posts one itself after calling this.
     */
    public void setNumString(String numString) {
        this.numString = numString;
    }

    public void setNeedTint(boolean needTint) {
        this.needTint = needTint;
    }

    protected int getShowAreaHeight() {
        return showAreaHeight == 0 ? getImageNumBitmapHeight() : showAreaHeight;
    }

    protected void setShowAreaHeight(int showAreaHeight) {
        this.showAreaHeight = showAreaHeight;
    }

    /**
     * 获取绘制tint时的颜色
     *
     * @return
     */
    public int getTintColor() {
        return tintColor;
    }

    /**
     * 设置绘制tint时的颜色
     *
     * @param tintColor
     */
    public void setTintColor(int tintColor) {
        this.tintColor = tintColor;
        postInvalidate();
    }

    /**
     * Each call replaces and restarts the scale animation and returns it so callers can add
     * listeners or chain.
     */
    public ObjectAnimator animateScale(float startScale, float endScale, int duration) {
        AnimatorUtils.cancelAnimator(scaleAnimator);
        scaleAnimator = AnimatorUtils.createFloatAnimator(this, scaleProperty, startScale, endScale, duration, null, null);
        scaleAnimator.start();
        return scaleAnimator;
    }

    public ObjectAnimator animateTranslationY(float startOffsetY, float endOffsetY, int duration) {
        AnimatorUtils.cancelAnimator(translationYAnimator);
        translationYAnimator = AnimatorUtils.createFloatAnimator(this, translationYProperty, startOffsetY, endOffsetY, duration, null, null);
        translationYAnimator.start();
        return translationYAnimator;
    }
}
