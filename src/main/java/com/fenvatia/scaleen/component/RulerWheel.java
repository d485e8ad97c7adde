/*
 * Draws a horizontally scrolling ruler whose centre tick holds an integer value, and turns drags
 * and flings into changes of that value. Touch events go to a ScrollController, whose callbacks
 * pass pixel distances to scrollBy. scrollBy folds them into whole tick steps on value plus a
 * leftover scrollOffset smaller than one tick gap, notifies the listener and redraws. When a fling
 * ends the view snaps to the nearest tick, and if value has left [minValue, maxValue] it scrolls
 * back before reporting the scroll as finished. onDraw lays ticks outward from the centre, hanging
 * from the top or standing on the bottom by alignMode, then overlays a fixed centre marker.
 */
package com.fenvatia.scaleen.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 刻度尺控件
 */
public class RulerWheel extends View {

    public static final String TAG = "RulerWheel";
    /**
     * Tick grouping modes, used as the divisor in the drawing code's value % modType tests.
     * resolveModType only yields MOD_ONE or MOD_FIVE, so MOD_TWO can only arrive through
     * setModType.
     */
    public static final int MOD_FIVE = 5;
    public static final int MOD_ONE = 1;
    public static final int MOD_TWO = 2;
    /**
     * Pixel sizes and colours for labels, ticks and the centre marker. The three line lengths stay
     * 0 until an attribute, setLineLengths or onSizeChanged fills them, and lineDivider is the
     * pixel gap between neighbouring ticks, which scrollBy divides by.
     */
    private int textSize = AppDeviceUtils.dpToPxFromApp(14.0F),
            lineWidth = AppDeviceUtils.dpToPxFromApp(2.0F),
            textColor = getResources().getColor(R.color.gray_text),
            markWidth = AppDeviceUtils.dpToPxFromApp(2.0F),
            markColor = getResources().getColor(R.color.mark_color),
            midLineLength, shortLineColor, midLineColor, longLineColor,
            longLineWidth, midLineWidth, shortLineWidth, longLineLength,
            shortLineLength, lineDivider;
    /**
     * Replaced in the constructor by resolveModType, so a layout without the attribute still ends
     * up as MOD_FIVE.
     */
    private int modType = MOD_FIVE;
    private boolean showText, showLines;
    /**
     * Read by getAlpha; when on, ticks and labels fade with their distance from the centre.
     */
    private boolean fadeEnabled = false;

    private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private int baseColor;

    private boolean scrollStarted;

    private ScrollController scroller;
    /**
     * Bridges the scroller's callbacks to this view: scroll distances move the ruler, and the end
     * callbacks clamp to the range, snap to a tick and report start and finish exactly once per
     * started scroll.
     */
    ScrollController.ScrollListener flingListener = new ScrollController.ScrollListener() {

        @Override
        public void onScrolled(int distance) {
            // Distances accumulate into scrollOffset and value through scrollBy, which also
            // redraws.
            scrollBy(distance);
        }

        @Override
        public void onScrollStart() {
            // The flag pairs this start with one later onScrollFinished, so a scroll that ends
            // again after a bounce-back is reported only once.
            scrollStarted = true;
            notifyScrollStarted();
        }

        @Override
        public void onScrollEnd() {

            // Out of range, a bounce-back scroll has just been requested, and finishing is left to
            // the onScrollEnd that comes after it.
            if (scrollToBounds()) {
                return;
            }

            // scroll end
            if (scrollStarted) {
                notifyScrollFinished();
                scrollStarted = false;
            }
            // Dropping the sub-tick remainder puts the centre tick exactly under the marker for
            // the final frame.
            scrollOffset = 0;
            invalidate();
        }

        @Override
        public void onFlingEnd() {

            // Same range check as onScrollEnd: an out-of-range fling bounces back instead of
            // snapping.
            if (scrollToBounds()) {
                return;
            }

            // 对齐最近的刻度线
            if (Math.abs(scrollOffset) > 1) {
                if (scrollOffset < -lineDivider / 2) {
                    scroller.smoothScrollBy(scrollOffset + lineDivider, 0);
                } else if (scrollOffset > lineDivider / 2) {
                    scroller.smoothScrollBy(scrollOffset - lineDivider, 0);
                } else {
                    scroller.smoothScrollBy(scrollOffset, 0);
                }
            }
        }
    };

    // 超出范围时滚回边界
    private boolean scrollToBounds() {
        // offset is how far value lies outside the range, in pixels. With minValue 0, lineDivider
        // 20 and value -2, offset is -2 * 20 = -40 and a scroll of 40 is requested; inside the
        // range offset stays 0 and nothing happens.
        int offset = 0;

        if (value < minValue) {
            offset = (value - minValue) * lineDivider;
        } else if (value > maxValue) {
            offset = (value - maxValue) * lineDivider;
        }

        if (offset != 0) {
            scrollOffset = 0;
            // The sub-tick remainder is cleared first so the bounce-back moves by whole ticks
            // only.
            scroller.smoothScrollBy(-offset, 100);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Set once a move is more horizontal than vertical; while it is set the parent is asked not to
     * steal the gesture.
     */
    private boolean horizontalDrag;
    private float touchDownX, touchDownY;

    public RulerWheel(Context context) {
        this(context, null);
    }

    public RulerWheel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attribute reads depend on their order: lineWidth and baseColor must be read before the long,
     * mid and short line widths and colours that default to them, and minValue before value, which
     * defaults to it.
     */
    public RulerWheel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new ScrollController(context, flingListener);
        // Attributes come from the RulerWheel styleable; every read below falls back to the
        // field's current value or a fixed default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RulerWheel);
        baseColor = typedArray.getColor(
                R.styleable.RulerWheel_baseColer, Color.BLACK);

        lineWidth = typedArray.getDimensionPixelSize(
                R.styleable.RulerWheel_lineWidth, lineWidth);

        longLineLength = typedArray.getDimensionPixelSize(
                R.styleable.RulerWheel_longLineLength, 0);
        longLineColor = typedArray.getColor(
                R.styleable.RulerWheel_longLineColor, baseColor);
        longLineWidth = typedArray.getDimensionPixelSize(
                R.styleable.RulerWheel_longLineWidth, lineWidth);

        midLineLength = typedArray.getDimensionPixelSize(
                R.styleable.RulerWheel_midLineLength, 0);
        midLineColor = typedArray.getColor(
                R.styleable.RulerWheel_midLineColor, baseColor);
        midLineWidth = typedArray.getDimensionPixelSize(
                R.styleable.RulerWheel_midLineWidth, lineWidth);

        shortLineLength = typedArray.getDimensionPixelSize(
                R.styleable.RulerWheel_shortLineLength, 0);
        shortLineColor = typedArray.getColor(
                R.styleable.RulerWheel_shortLineColor, baseColor);
        shortLineWidth = typedArray.getDimensionPixelSize(
                R.styleable.RulerWheel_shortLineWidth, lineWidth);

        markColor = typedArray.getColor(
                R.styleable.RulerWheel_markColor, markColor);
        markWidth = typedArray.getDimensionPixelSize(
                R.styleable.RulerWheel_markWidth, markWidth);


        textSize = typedArray.getDimensionPixelSize(R.styleable.RulerWheel_textSize, textSize);
        textColor = typedArray.getColor(R.styleable.RulerWheel_textColor, textColor);

        maxValue = typedArray.getInteger(R.styleable.RulerWheel_maxValue, 100);
        minValue = typedArray.getInteger(R.styleable.RulerWheel_minValue, 0);
        value = typedArray.getInteger(R.styleable.RulerWheel_defaultValue, minValue);
        // modType must be resolved before lineDivider, because the default gap depends on it: 80
        // px for MOD_ONE, 20 px otherwise.
        modType = resolveModType(typedArray.getInteger(R.styleable.RulerWheel_modType, 0));
        alignMode = typedArray.getInteger(R.styleable.RulerWheel_align, ALIGN_BOTTOM);
        lineDivider = resolveLineDivider(typedArray.getDimensionPixelSize(R.styleable.RulerWheel_lineDivider,
                0));
        showText = typedArray.getBoolean(R.styleable.RulerWheel_showText, false);
        showLines = typedArray.getBoolean(R.styleable.RulerWheel_showLines, true);
        fadeEnabled = typedArray.getBoolean(R.styleable.RulerWheel_fadeEnabled, false);

        textMode = typedArray.getInteger(R.styleable.RulerWheel_textMode, TEXT_MODE_NUM);
        // In text mode the label list replaces the numeric range, with indices 0 to size - 1 as
        // values. Without a textArray attribute, 20 labels "0", "2", ... "38" are built and the
        // range becomes 0 to 19.
        if (textMode == TEXT_MODE_TEXT) {
            textArray = typedArray.getTextArray(R.styleable.RulerWheel_textArray);
            textList = new ArrayList<>();
            if (textArray != null) {
                for (int i = 0; i < textArray.length; i++) {
                    textList.add(String.valueOf(textArray[i]));
                }
                minValue = 0;
                maxValue = textArray.length - 1;
            } else {
                for (int i = 0; i < 20; i++) {
                    textList.add("" + i * 2);
                }
                minValue = 0;
                maxValue = 20 - 1;
            }
        }

        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Width of a "0" in the label font, measured after size and colour are set; the drawing
        // code uses it as a vertical offset for label baselines.
        zeroTextWidth = Layout.getDesiredWidth("0", textPaint);
        typedArray.recycle();
    }

    /**
     * Arguments come in the order value, max, min. Negative inputs are replaced: max becomes 100,
     * min and value become 0. The call also switches the labels back to plain numbers and leaves
     * scrollOffset as it is.
     */
    public void setRange(int value, int maxValue, int minValue) {
        textMode = TEXT_MODE_NUM;
        if (maxValue < 0) {
            maxValue = 100;
        }
        if (minValue < 0) {
            minValue = 0;
        }
        if (value < 0) {
            value = 0;
        }

        this.value = value;
        this.maxValue = maxValue;
        this.minValue = minValue;

        invalidate();
    }

    /**
     * A zero gap is replaced with 80 px for MOD_ONE or 20 px otherwise, and the field is written
     * as a side effect as well as returned.
     */
    private int resolveLineDivider(int lineDivider) {
        if (lineDivider == 0) {
            if (modType == MOD_ONE) {
                lineDivider = this.lineDivider = 80;
            } else {
                lineDivider = this.lineDivider = 20;
            }
        }
        return lineDivider;
    }

    /**
     * Any input other than MOD_ONE becomes MOD_FIVE, so an attribute value of 0 or 2 both give
     * MOD_FIVE.
     */
    private int resolveModType(int modType) {
        if (modType == MOD_ONE) {
            modType = MOD_ONE;
        } else {
            modType = MOD_FIVE;
        }
        return modType;
    }

    /**
     * Clamps the stored value to [0, maxValue], because during an overscroll value can briefly lie
     * outside the range; with value -2 this returns 0, with maxValue 100 and value 103 it returns
     * 100.
     */
    public int getValue() {
        return Math.min(Math.max(0, value), maxValue);
    }

    /**
     * With showLines off the alpha is forced to 0, so ticks vanish while labels, drawn with
     * textPaint, still appear.
     */
    private void applyLinePaint(int color, int width, int alpha) {
        linePaint.setColor(color);
        linePaint.setStrokeWidth(width);
        linePaint.setAlpha(showLines ? alpha : 0);
    }

    // 存储最中间刻度线对应的值
    private int value;
    private int maxValue;
    private int minValue;

    // offset between virtual start and real one
    private int scrollOffset;
    /**
     * Values of the align attribute: ALIGN_TOP hangs ticks from the top with labels below,
     * ALIGN_BOTTOM stands them on the bottom edge.
     */
    public static final int ALIGN_TOP = 0;
    public static final int ALIGN_BOTTOM = 1;
    private int alignMode = ALIGN_BOTTOM; //刻度尺方向 底部 or 顶部

    /**
     * TEXT_MODE_NUM labels ticks with their value; TEXT_MODE_TEXT labels them with
     * textList.get(value), so value must be a valid index there.
     */
    private static final int TEXT_MODE_NUM = 0;
    private static final int TEXT_MODE_TEXT = 1;
    private int textMode;
    /**
     * Extra pixels added to label baselines and to the centre marker; both setters store the value
     * without redrawing.
     */
    private float addHeight;
    private float addMarkLineLength;
    private Typeface typeface;
    private float zeroTextWidth;
    private CharSequence[] textArray;
    private List<String> textList;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Line lengths are 0 until onSizeChanged or a setter fills them, so nothing is drawn
        // before the first layout has given the view a size.
        if (shortLineLength == 0) {
            return;
        }

        //horizontal and vertical space
        int hSpace = getWidth() - getPaddingLeft() - getPaddingRight();
        int vSpace = getHeight() - getPaddingTop() - getPaddingBottom();

        drawRuler(canvas, hSpace, vSpace);

        drawMarkIndicator(canvas, hSpace, vSpace);
    }

    private void drawRuler(Canvas canvas, int hSpace, int vSpace) {
        // Each loop pass draws one tick on either side of the centre, so enough passes are needed
        // to cover half the width plus a margin for the scroll offset. With hSpace 1080 and
        // lineDivider 20: 1080 / 2 / 20 = 27, ceil gives 27, plus 2 is 29 passes.
        int linesCount = (int) Math.ceil(hSpace / 2f / lineDivider) + 2;
        int offset = scrollOffset;
        int centerValue = value;

        if (alignMode == ALIGN_TOP) {
            drawTextRuler(canvas, linesCount, offset, centerValue, hSpace, vSpace);
        } else {
            drawLines(canvas, linesCount, offset, centerValue, hSpace, vSpace);
        }
    }

    /**
     * 绘制中间刻线
     */
    @SuppressLint("NewApi")
    private void drawMarkIndicator(Canvas canvas, int hSpace, int vSpace) {
        // The marker does not move with scrollOffset: it is a rounded rectangle markWidth wide,
        // centred at hSpace / 2, drawn after the ticks so it sits on top.
        markPaint.setStrokeWidth(markWidth);
        markPaint.setColor(markColor);
        RectF markRet;
        // Top mode runs from y 0 to the long-tick length plus a 6 dp allowance and
        // addMarkLineLength; bottom mode spans the long-tick height above vSpace, with
        // addMarkLineLength added to the right edge.
        if (alignMode == ALIGN_TOP) {
            markRet = new RectF(
                    hSpace / 2 - markWidth / 2,
                    0,
                    hSpace / 2 + markWidth / 2,
                    longLineLength + AppDeviceUtils.dpToPxFromApp(6) + addMarkLineLength);

        } else {
            markRet = new RectF(
                    hSpace / 2 - markWidth / 2,
                    vSpace - longLineLength,
                    hSpace / 2 + markWidth / 2 + addMarkLineLength,
                    vSpace);
        }
        canvas.drawRoundRect(
                markRet, 5, 5,
                markPaint
        );
    }

    /**
     * 重量文字刻度绘制
     * @param canvas
     * @param count 数量
     * @param offset 偏移量
     * @param value  默认值
     * @param hSpace 水平刻度元素最右侧位置
     * @param vSpace 垂直刻度元素值最底部位置
     */
    private void drawTextRuler(Canvas canvas, int count, int offset, int value, int hSpace, int vSpace) {
        // Ticks hang down from this small top margin, so a tick of length L ends at markLineX + L.
        int markLineX = AppDeviceUtils.dpToPxFromApp(2); //刻度尺刻度线距离顶部的位置
        if (typeface != null) textPaint.setTypeface(typeface);
        // Pass i draws the tick for value + i right of the centre and value - i left of it; at i =
        // 0 both halves land on the centre tick.
        for (int i = 0; i < count; i++) {
            int alpha = getAlpha(count, i);
            textPaint.setAlpha(alpha);
            // scrollOffset shifts every tick by the same sub-tick amount; whole ticks of movement
            // have already been moved into value by scrollBy.
            float x = hSpace / 2f + lineDivider * i + offset;
            int realValue = value + i;
            // Right-hand ticks past the content width or outside [minValue, maxValue] are skipped,
            // which also keeps textList.get within its indices in text mode.
            if (x > hSpace || realValue < minValue || realValue > maxValue) {
            } else {
                if (realValue % modType == 0) {
                    if (modType == MOD_ONE) {
                        applyLinePaint(longLineColor, longLineWidth, alpha);
                        canvas.drawLine(x, markLineX, x, markLineX + longLineLength, linePaint);
                        if (showText) {
                            canvas.drawText(textMode == TEXT_MODE_NUM ? String.valueOf(realValue) : String.valueOf(textList.get(realValue)), x, vSpace - zeroTextWidth + addHeight, textPaint);
                        }
                    } else if (modType == MOD_FIVE) {
                        // In MOD_FIVE, multiples of 10 get a long line and a label, other
                        // multiples of 5 a mid line, the rest a short line: 30 long and labelled,
                        // 35 mid, 37 short.
                        if (realValue % (MOD_FIVE * 2) == 0) {
                            applyLinePaint(longLineColor, longLineWidth, alpha);
                            canvas.drawLine(x, markLineX, x, markLineX + longLineLength, linePaint);
                            if (showText) {
                                canvas.drawText(textMode == TEXT_MODE_NUM ? String.valueOf(realValue) : String.valueOf(textList.get(realValue)), x, vSpace - zeroTextWidth + addHeight, textPaint);
                            }
                        } else {
                            applyLinePaint(midLineColor, midLineWidth, alpha);
                            canvas.drawLine(x, markLineX, x, markLineX + midLineLength, linePaint);
                        }
                    } else if (modType == MOD_TWO) {
                        applyLinePaint(longLineColor, longLineWidth, alpha);
                        if (showText) {

                            String numStr = textMode == TEXT_MODE_NUM ? String.valueOf(realValue) : String.valueOf(textList.get(realValue));
                            // MOD_TWO treats the label as a number. A half value such as "2.5"
                            // gives (2.5 - 0.5) % 1 == 0 and draws only a mid line; anything else
                            // is labelled and gets a long line. Everything in this branch, the
                            // lines included, is drawn only when showText is set.
                            double numValue = Float.parseFloat(numStr);
                            if ((numValue - 0.5) % 1 == 0) {
                                canvas.drawLine(x, markLineX, x, markLineX + midLineLength, linePaint);
                            } else {
                                // In text mode the last two characters are cut from the label, so
                                // "3.0" is shown as "3"; numeric labels are shown whole.
                                canvas.drawText(textMode == TEXT_MODE_NUM ? numStr : numStr.substring(0, numStr.length() - 2), x, vSpace - zeroTextWidth + addHeight, textPaint);
                                canvas.drawLine(x, markLineX, x, markLineX + longLineLength, linePaint);
                            }
                        }
                    }
                } else {
                    if (modType == MOD_ONE) {
                        applyLinePaint(midLineColor, midLineWidth, alpha);
                        canvas.drawLine(x, markLineX, x, markLineX + midLineLength, linePaint);
                    } else {
                        applyLinePaint(shortLineColor, shortLineWidth, alpha);
                        canvas.drawLine(x, markLineX, x, markLineX + shortLineLength, linePaint);
                    }
                }
            }
            // Mirror of the right-hand side: left ticks at or left of the left padding, or outside
            // the range, are skipped.
            float leftX = hSpace / 2f - lineDivider * i + offset;
            int leftValue = value - i;
            if (leftX > getPaddingLeft() && leftValue >= minValue && leftValue <= maxValue) {
                if (leftValue % modType == 0) {
                    if (modType == MOD_ONE) {
                        applyLinePaint(longLineColor, longLineWidth, alpha);
                        canvas.drawLine(leftX, markLineX, leftX, markLineX + longLineLength, linePaint);
                        if (showText) {
                            canvas.drawText(textMode == TEXT_MODE_NUM ? String.valueOf(leftValue) : String.valueOf(textList.get(leftValue)), leftX, vSpace - zeroTextWidth + addHeight, textPaint);
                        }
                    } else if (modType == MOD_FIVE) {
                        if (leftValue % (MOD_FIVE * 2) == 0) {
                            applyLinePaint(longLineColor, longLineWidth, alpha);
                            canvas.drawLine(leftX, markLineX, leftX, markLineX + longLineLength, linePaint);
                            if (showText) {
                                canvas.drawText(textMode == TEXT_MODE_NUM ? String.valueOf(leftValue) : String.valueOf(textList.get(leftValue)), leftX, vSpace - zeroTextWidth + addHeight, textPaint);
                            }
                        } else {
                            applyLinePaint(midLineColor, midLineWidth, alpha);
                            canvas.drawLine(leftX, markLineX, leftX, markLineX + midLineLength, linePaint);
                        }
                    }else if (modType == MOD_TWO) {
                        applyLinePaint(longLineColor, longLineWidth, alpha);
                        if (showText) {
                            String numStr = textMode == TEXT_MODE_NUM ? String.valueOf(leftValue) : String.valueOf(textList.get(leftValue));
                            double numValue = Float.parseFloat(numStr);
                            if ((numValue - 0.5) % 1 == 0) {
                                canvas.drawLine(leftX, markLineX, leftX, markLineX + midLineLength, linePaint);
                            } else {
                                canvas.drawText(textMode == TEXT_MODE_NUM ? numStr : numStr.substring(0, numStr.length() - 2), leftX, vSpace - zeroTextWidth + addHeight, textPaint);
                                canvas.drawLine(leftX, markLineX, leftX, markLineX + longLineLength, linePaint);
                            }
                        }
                    }
                } else {
                    if (modType == MOD_ONE) {
                        linePaint.setColor(midLineColor);
                        linePaint.setStrokeWidth(midLineWidth);
                        canvas.drawLine(leftX, markLineX, leftX, markLineX + midLineLength, linePaint);
                    } else {
                        applyLinePaint(shortLineColor, shortLineWidth, alpha);
                        canvas.drawLine(leftX, markLineX, leftX, markLineX + shortLineLength, linePaint);
                    }
                }
            }
        }
    }

    /**
     * Without fading every tick is fully opaque. With fading, integer division in i * 2 / 3 gives
     * 0, 0, 1 for i = 0, 1, 2, so the nearest ticks stay almost opaque. With count 29: i 0 and 1
     * give 255, i 2 gives 28 * 255 / 29 = 246, i 3 gives 26 * 255 / 29 = 228, i 28 gives 8. Each
     * call writes a log line.
     */
    private int getAlpha(int count, int i) {
        int alpha;
        if (fadeEnabled) {
            if (i < 3) {
                alpha = (((count - i * 2 / 3) * 255) / count);
                Log.i(TAG, "getAlpha1: " + alpha);
            } else {
                alpha = ((count - i) * 255) / count;
                Log.i(TAG, "getAlpha2: " + alpha);
            }
        } else {
            alpha = 255;
        }
        return alpha;
    }

    private void drawLines(Canvas canvas, int count, int offset, int value, int hSpace, int vSpace) {
        // Bottom edge of the content area; ticks are drawn upward from it by their length.
        int lineStartY = vSpace + getPaddingTop();
        for (int i = 0; i < count; i++) {
            int alpha = getAlpha(count, i);
            // Labels take the fade alpha before the showLines check, so hidden lines do not hide
            // the labels.
            textPaint.setAlpha(alpha);

            if (!showLines) {
                alpha = 0;
            }
            linePaint.setAlpha(alpha);
            float x = hSpace / 2f + lineDivider * i + offset;
            int realValue = value + i;
            if (x > hSpace || realValue < minValue || realValue > maxValue) {
            } else {
                if (realValue % modType == 0) {
                    if (modType == MOD_ONE) {
                        applyLinePaint(longLineColor, longLineWidth, alpha);
                        canvas.drawLine(x, lineStartY, x, lineStartY - longLineLength, linePaint);
                        if (showText) {
                            // Label baselines are placed from the top: half the long-tick length,
                            // plus the measured "0" width, plus addHeight.
                            canvas.drawText(textMode == TEXT_MODE_NUM ? String.valueOf(realValue) : String.valueOf(textList.get(realValue)), x, longLineLength / 2 + zeroTextWidth + addHeight, textPaint);
                        }
                    } else if (modType == MOD_FIVE) {
                        // Inside the MOD_FIVE branch modType * 2 is 10, the same long-tick rule as
                        // in drawTextRuler.
                        if (realValue % (modType * 2) == 0) {
                            applyLinePaint(longLineColor, longLineWidth, alpha);
                            canvas.drawLine(x, lineStartY, x, lineStartY - longLineLength, linePaint);
                            if (showText) {
                                canvas.drawText(textMode == TEXT_MODE_NUM ? String.valueOf(realValue) : String.valueOf(textList.get(realValue)), x, longLineLength / 2 + zeroTextWidth + addHeight, textPaint);
                            }
                        } else {
                            applyLinePaint(midLineColor, midLineWidth, alpha);
                            canvas.drawLine(x, lineStartY, x, lineStartY - midLineLength, linePaint);
                        }
                    }
                } else {
                    if (modType == MOD_ONE) {
                        applyLinePaint(midLineColor, midLineWidth, alpha);
                        canvas.drawLine(x, lineStartY, x, lineStartY - midLineLength, linePaint);
                    } else {
                        applyLinePaint(shortLineColor, shortLineWidth, alpha);
                        canvas.drawLine(x, lineStartY, x, lineStartY - shortLineLength, linePaint);
                    }
                }
            }
            float leftX = hSpace / 2f - lineDivider * i + offset;
            int leftValue = value - i;
            if (leftX > getPaddingLeft() && leftValue >= minValue && leftValue <= maxValue) {
                if (leftValue % modType == 0) {
                    if (modType == MOD_ONE) {
                        applyLinePaint(longLineColor, longLineWidth, alpha);
                        canvas.drawLine(leftX, lineStartY, leftX, lineStartY - longLineLength, linePaint);
                        if (showText) {
                            canvas.drawText(textMode == TEXT_MODE_NUM ? String.valueOf(leftValue) : String.valueOf(textList.get(leftValue)), leftX, longLineLength / 2 + zeroTextWidth + addHeight, textPaint);
                        }
                    } else if (modType == MOD_FIVE) {
                        if (leftValue % (modType * 2) == 0) {
                            applyLinePaint(longLineColor, longLineWidth, alpha);
                            canvas.drawLine(leftX, lineStartY, leftX, lineStartY - longLineLength, linePaint);
                            if (showText) {
                                canvas.drawText(textMode == TEXT_MODE_NUM ? String.valueOf(leftValue) : String.valueOf(textList.get(leftValue)), leftX, longLineLength / 2 + zeroTextWidth + addHeight, textPaint);
                            }
                        } else {
                            applyLinePaint(midLineColor, midLineWidth, alpha);
                            canvas.drawLine(leftX, lineStartY, leftX, lineStartY - midLineLength, linePaint);
                        }
                    }
                } else {
                    if (modType == MOD_ONE) {
                        applyLinePaint(midLineColor, midLineWidth, alpha);
                        canvas.drawLine(leftX, lineStartY, leftX, lineStartY - midLineLength, linePaint);
                    } else {
                        applyLinePaint(shortLineColor, shortLineWidth, alpha);
                        canvas.drawLine(leftX, lineStartY, leftX, lineStartY - shortLineLength, linePaint);
                    }
                }
            }
        }

    }


    /**
     * getDefaultSize takes the parent's size for both EXACTLY and AT_MOST, so wrap_content fills
     * the space offered; only UNSPECIFIED falls back to the suggested minimum.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Fills only lengths still at 0 with fractions of the content height: with vSpace 120,
        // long 60, mid 40, short 30. Lengths from attributes or setLineLengths are kept.
        if (w != 0 && h != 0) {
            int vSpace = h - getPaddingTop() - getPaddingBottom();
            longLineLength = (longLineLength == 0) ? vSpace / 2 : longLineLength;
            midLineLength = (midLineLength == 0) ? vSpace / 3 : midLineLength;
            shortLineLength = (shortLineLength == 0) ? vSpace / 4 : shortLineLength;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled ruler still consumes every event, so the parent sees no touches over it
        // either.
        if (!isEnabled()) {
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                // The first move whose horizontal travel since ACTION_DOWN exceeds its vertical
                // travel claims the gesture, stopping a scrolling parent from intercepting the
                // horizontal drag.
                if (!horizontalDrag && Math.abs(event.getY() - touchDownY) < Math.abs(event.getX() - touchDownX)) {
                    horizontalDrag = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                // Moves are forwarded to the scroller; its result becomes the view's result.
                return scroller.onTouchEvent(event);

            case MotionEvent.ACTION_UP:
            // Releases the parent's interception lock and clears the flag so the next gesture is
            // judged afresh.
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                horizontalDrag = false;
                break;
        }
        // Down, up and cancel also reach the scroller, which needs the whole event sequence to
        // track drags and start flings.
        return scroller.onTouchEvent(event);
    }

    protected void notifyValueChanged(int oldValue, int newValue) {
        scrollingListener.onValueChanged(this, oldValue, newValue);
    }

    private void notifyScrollStarted() {
        if (scrollingListener != null) {
            scrollingListener.onScrollStarted(this);
        }
    }

    private void notifyScrollFinished() {
        if (scrollingListener != null) {
            scrollingListener.onScrollFinished(this);
        }
    }

    /**
     * scrollOffset keeps less than one tick gap: whole gaps become value steps. With lineDivider
     * 20, offset 15 and distance 30: 45 / 20 = 2 steps, value drops by 2 and 5 remains. With -45,
     * truncation toward zero gives -2, value rises by 2 and -5 remains.
     */
    private void scrollBy(int distance) {
        scrollOffset += distance;
        int step = scrollOffset / lineDivider;
        if (step != 0) {
            // The old value reported to the listener is clamped to [0, maxValue], while the new
            // one is clamped to [minValue, maxValue].
            int oldValue = Math.min(Math.max(0, value), maxValue);
            value = value - step;
            scrollOffset -= step * lineDivider;

            // The wheel may overscroll up to 3 ticks past either end; beyond that the scroller is
            // stopped, and onScrollEnd then brings it back inside the range.
            if (value < minValue - 3) {
                scroller.stop();
            }

            if (value > maxValue + 3) {
                scroller.stop();
            }

            if (scrollingListener != null) {
                scrollingListener.onValueChanged(this, oldValue, Math.min(Math.max(minValue, value), maxValue));
            }
        }
        invalidate();
    }

    /**
     * Sets the centre value without a range check, without notifying the listener and without
     * touching scrollOffset.
     */
    public void setDefault(int value) {
        this.value = value;
        invalidate();
    }

    /**
     * Stored without a redraw. A non-zero length is kept by onSizeChanged; passing 0 lets the next
     * size change derive it from the height.
     */
    public void setLineLengths(int longLine, int midLine, int shortLine) {
        longLineLength = longLine;
        midLineLength = midLine;
        shortLineLength = shortLine;
    }

    /**
     * Must be non-zero because scrollBy divides by it; no redraw is requested.
     */
    public void setLineDivder(int lineDivder) {
        this.lineDivider = lineDivder;
    }

    /**
     * Used as a divisor with %, so it must be non-zero. The drawing code has branches for MOD_ONE
     * and MOD_FIVE, and for MOD_TWO in top alignment only; no redraw is requested.
     */
    public void setModType(int modType) {
        this.modType = modType;
    }

    /**
     * Optional; the start, finish and value-change notices from scrolling skip it when it is null.
     */
    private ScrollListener<Integer> scrollingListener;

    public void setScrollingListener(ScrollListener<Integer> scrollingListener) {
        this.scrollingListener = scrollingListener;
    }

    public void clearScrollingListener() {
        this.scrollingListener = null;
    }

    /**
     * Values arrive as Integer for this view, already clamped as described in scrollBy.
     */
    public interface ScrollListener<T> {
        void onValueChanged(RulerWheel wheel, T oldValue, T newValue);

        void onScrollStarted(RulerWheel wheel);

        void onScrollFinished(RulerWheel wheel);
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        textPaint.setColor(textColor);
        invalidate();
    }

    public void setTextTypeFace(Typeface typeface) {
        this.typeface = typeface;
        textPaint.setTypeface(typeface);
        invalidate();
    }

    public void setAddHeight(float addHeight) {
        this.addHeight = addHeight;
    }

    public void setAddMarkLineLength(float addMarkLineLength) {
        this.addMarkLineLength = addMarkLineLength;
    }

    public void setMarkLineColor(int markLineColor) {
        this.markColor = markLineColor;
    }

    /**
     * 刻度尺自定义文字
     * @param defaultIndex 默认显示的index
     * @param textArray    需要显示的文字
     */
    public void setTextValues(int defaultIndex, List<String> textArray) {
        // Indices become the values: the range is 0 to size - 1 and defaultIndex is the centre
        // tick. An empty list gives a maxValue of -1, so no tick is in range.
        textMode = TEXT_MODE_TEXT;
        this.value = defaultIndex;
        this.minValue = 0;
        this.maxValue = textArray.size() - 1;
        this.textList = textArray;
        invalidate();
    }

    /**
     * Like setTextValues, but the lower bound is firstIndex, so list entries before it are outside
     * the range and cannot be scrolled to.
     */
    public void setTextValuesFrom(int startIndex, List<String> textArray, int firstIndex) {
        textMode = TEXT_MODE_TEXT;
        this.value = startIndex;
        this.minValue = firstIndex;
        this.maxValue = textArray.size() - 1;
        this.textList = textArray;
        invalidate();
    }

}
