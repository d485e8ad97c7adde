/*
 * Draws its text itself instead of through TextView, taking line breaks from the TextView layout
 * and spreading each wrapped line across the view width. onDraw walks the layout lines with a
 * running baseline. Lines that end a paragraph are drawn as they are; the rest go to
 * drawJustifiedLine, which draws any leading indent and then each character with an even extra
 * gap.
 */
package com.fenvatia.scaleen.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fenvatia.scaleen.common.AppDeviceUtils;

public class JustifiedTextView extends TextView {

    /**
     * A two-space prefix that hasIndent detects and drawJustifiedLine draws without stretching.
     */
    public static final String INDENT = "  ";
    private int viewWidth;
    private int baselineY;

    public JustifiedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();

        viewWidth = getMeasuredWidth();
        String text = getText().toString();

        baselineY = 0;
        // The first baseline sits one text size below the top, and each later line moves down by
        // textHeight.
        baselineY += getTextSize();

        Layout layout = getLayout();
        if (layout == null) {
            return;
        }
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        int textHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
        // The line step comes from the font metrics, scaled by the layout's line spacing
        // multiplier plus its extra spacing.
        textHeight = (int) (textHeight * layout.getSpacingMultiplier() + layout.getSpacingAdd());

        for (int i = 0; i < layout.getLineCount(); i++) {
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            float lineWidth = Layout.getDesiredWidth(text, lineStart, lineEnd, getPaint());
            String line = text.substring(lineStart, lineEnd);
            if (isJustifiable(line)) {
                drawJustifiedLine(canvas, lineStart, line, lineWidth);
            } else {
                canvas.drawText(line, 0, baselineY, paint);
            }
            baselineY += textHeight;
        }
    }

    private boolean isJustifiable(String line) {
        // A line is stretched only if it is non-empty and does not end in a newline, so the last
        // line of each paragraph stays left-aligned.
        return line != null && line.length() != 0 && line.charAt(line.length() - 1) != '\n';
    }

    private void drawJustifiedLine(Canvas canvas, int lineStart, String line, float lineWidth) {
        float x = 0;
        if (hasIndent(lineStart, line)) {
            canvas.drawText(INDENT, x, baselineY, getPaint());
            x += Layout.getDesiredWidth(INDENT, getPaint());
            line = line.substring(INDENT.length());
        }
        int fromIndex = 0;
        if (line.length() > 2) {
            if (line.charAt(0) == '　' && line.charAt(1) == '　') { // 首行缩进两字符
                String indent = line.substring(0, 2);
                float indentWidth = Layout.getDesiredWidth(indent, getPaint());
                canvas.drawText(indent, x, baselineY, getPaint());
                x += indentWidth;
                fromIndex = 2;
            }
        }
        int max = line.length() - 1;
        // The gap between characters is the free width divided by the number of gaps in the line.
        // Example: a 300px view, a 280px line and 11 characters give 20/10 = 2px per gap.
        // lineWidth still includes any indent stripped above.
        float charWidth = (viewWidth - lineWidth) / max;

        int maxCharGap = AppDeviceUtils.dpToPxWithContext(getContext(), 6.0F); // 字间距大于6dp时改用1dp
        // A gap wider than 6dp, as on a short line, is replaced with 1dp so the characters are not
        // spread thin.
        if (charWidth > maxCharGap) {
            charWidth = AppDeviceUtils.dpToPxWithContext(getContext(), 1.0F);
        }

        for (int i = fromIndex; i < line.length(); i++) {
            String c = String.valueOf(line.charAt(i));
            float cw = Layout.getDesiredWidth(c, getPaint());
            canvas.drawText(c, x, baselineY, getPaint());
            x += cw + charWidth;
        }
    }

    private boolean hasIndent(int lineStart, String line) {
        // True only for lines of at least four characters whose first two characters match INDENT.
        return line.length() > INDENT.length() + 1
                && line.charAt(0) == INDENT.charAt(0)
                && line.charAt(1) == INDENT.charAt(1);
    }
}
