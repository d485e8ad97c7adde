/*
 * Text helpers for custom drawing and styling. They measure the line height and width of text for
 * a Paint, and they build a SpannableString whose last characters are resized and recoloured, as
 * for a unit suffix.
 */
package com.fenvatia.scaleen.common;

import android.graphics.Paint;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

public class TextMeasureUtils {
    public static float getFontHeight(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Ascent is negative, so descent minus ascent is the full line height; for example, ascent
        // -11.2 and descent 2.9 give 14.1, which rounds up to 15.
        return (float) Math.ceil((double) (fontMetrics.descent - fontMetrics.ascent));
    }

    public static float measureTextWidth(String text, Paint paint) {
        if (text != null) {
            return paint.measureText(text, 0, text.length());
        }
        // Null text measures as zero width.
        return 0.0f;
    }

    public static SpannableString buildSuffixSpan(String text, int suffixLength, float sizeRatio, int color) {
        SpannableString spannableString = new SpannableString(text);
        // suffixLength must be between 0 and text.length(). For "72kg" with suffixLength 2, start
        // is 2 and end is 4, covering "kg".
        int start = text.length() - suffixLength;
        int end = text.length();
        // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of the suffix
        // does not take the styling.
        spannableString.setSpan(new RelativeSizeSpan(sizeRatio), start, end, 33);
        spannableString.setSpan(new ForegroundColorSpan(color), start, end, 33);
        return spannableString;
    }
}
