/*
 * Draws text with its own Paint and line breaking instead of TextView's. wrapLines splits the text
 * into a list of lines by measured character width, and onDraw paints those lines from the top
 * down. The available width is viewWidth, which both the global layout listener and onLayout
 * update, and wrapping waits until it is nonzero. setText and setHelTypeface rewrap on every call,
 * while onLayout wraps only once, guarded by linesComputed.
 */
package com.fenvatia.scaleen.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.fenvatia.scaleen.common.AppDeviceUtils;

import java.util.Vector;

import s1.a_2;

public class MCustomTextView extends TextView{
    private Typeface typeface;// 字体

    private Paint paint = null;// 画笔
    private String text = "";// 要显示的文字
    private Vector<String> lines = new Vector<String>();// 将文字根据控件的宽度生成行
    private boolean linesComputed = false;// 是否已经生成了行
    private int extraSpacing = 0;                //最后一行到底部的空隙

    float lineHeight;// 行高

    int lineCount; // 行数

    private int viewWidth; // 文字宽度

    public MCustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        // Color and size are copied from the TextView at construction, and lineHeight is derived
        // from that size.
        paint.setColor(getTextColors().getDefaultColor());
        paint.setTextSize(getTextSize());
        Paint.FontMetrics fm = paint.getFontMetrics();
        lineHeight = fm.descent - fm.ascent;

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                viewWidth = getWidth();
                a_2.a("MCustomTextView (onGlobalLayout): text width - " + viewWidth);
            }
        });
        extraSpacing = AppDeviceUtils.dpToPxWithContext(context, extraSpacing);
        a_2.a("MCustomTextView textView height - " + getHeight());
    }

    /**
     * 将文字根据指定的宽来进行拆分
     *
     * @param s
     * @param paint
     * @param width
     */
    private void wrapLines(String s, Paint paint, float width) {
        // With no width yet, the old lines and linesComputed stay as they are, so onLayout wraps
        // once a width is known.
        if (viewWidth == 0) {
            return;
        }
        lines.clear();
        lineCount = 0;
        int lineStart = 0;
        int textViewWidth = 0;
        // Works on the text field and viewWidth. Each character's width is rounded up and summed,
        // and a newline closes the line without being included in it.
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            float[] widths = new float[1];
            String str = String.valueOf(c);
            this.paint.getTextWidths(str, widths);
            if (c == '\n') {
                lineCount++;
                lines.addElement(text.substring(lineStart, i));
                lineStart = i + 1;
                textViewWidth = 0;
            } else {
                textViewWidth += (int) Math.ceil(widths[0]);
                // Overflow ends the line before the current character, and i-- makes the loop
                // measure that character again as the first of the next line. The i > lineStart
                // check lets a single over-wide character stand alone on a line instead of
                // looping. Example: with width 100 and 30px characters, the fourth character
                // brings the sum to 120, so three characters go on the line.
                if (textViewWidth > viewWidth && i > lineStart) {
                    a_2.a("mCustomTextView (textViewWidth) " + textViewWidth + "  " + viewWidth);
                    lineCount++;
                    lines.addElement(text.substring(lineStart, i));
                    lineStart = i;
                    i--;
                    textViewWidth = 0;

                } else {
                    // The last character closes the final line, and text that ends in a newline
                    // adds no empty line after it.
                    if (i == text.length() - 1) {
                        lineCount++;
                        lines.addElement(text.substring(lineStart, text
                                .length()));
                    }
                }
            }

        }

        linesComputed = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The first baseline is one line height down; later lines step by line height plus the
        // font's leading.
        float y = lineHeight;
        for (int i = 0; i < lineCount; i++) {
            String lineText = lines.elementAt(i).toString();
            canvas.drawText(lineText, 0, y, paint);
            if(i == lineCount - 1){
                y += extraSpacing + paint.getFontMetrics().leading;
            }else{
                y += lineHeight + paint.getFontMetrics().leading;
                a_2.a("MCustomTextView onDraw: y - " + y);
            }

        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        text = "" + getText();
        int w = right - left;
        if (w == 0) {
            return;
        }
        viewWidth = w;
        // Wraps only on the first layout that has a width; later text changes rely on setText to
        // rewrap.
        if (!linesComputed) {
            wrapLines(text, paint, getWidth() - 5);
        }
    }

    /**
     * 设置字体
     *
     * @param type
     */
    public void setHelTypeface(Typeface type) {
        typeface = type;
        if (paint != null) {
            paint.setTypeface(typeface);
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Line height is recomputed because a new typeface changes the font metrics.
            lineHeight = fm.descent - fm.ascent;
        }

        text = "" + getText();
        wrapLines(text, paint, getWidth() - 5);

    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        this.text = getText().toString();
        wrapLines(this.text, paint, getWidth() - 5);
        // Blank or whitespace-only text hides the view entirely; any other text shows it.
        if (this.text.trim().equals("")) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
        invalidate();
    }

}
