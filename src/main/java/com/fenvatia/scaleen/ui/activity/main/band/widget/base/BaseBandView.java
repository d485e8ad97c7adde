/*
 * Base view for band widgets that sizes itself from its measure specs and works out a square
 * drawing size. `onMeasure` stores `viewWidth`, `viewHeight` and `minSize`, then calls
 * `updateLayout`, so subclasses recompute their geometry on every measure pass. `getPaint` returns
 * a new antialiased, dithered `Paint` on each call.
 */
package com.fenvatia.scaleen.ui.activity.main.band.widget.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public abstract class BaseBandView extends View {
    public Context context;

    /**
     * Called at the end of every `onMeasure`, after `viewWidth`, `viewHeight` and `minSize` are
     * set, so subclasses can size their drawing from those fields.
     */
    public abstract void updateLayout();

    public int viewWidth = 0;
    public int viewHeight = 0;
    /**
     * The shorter side of the view: 600x400 gives 400, and a square view gives its side length.
     */
    public int minSize = 0;

    public BaseBandView(Context context) {
        this(context, null);
    }

    public BaseBandView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseBandView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setBackgroundColor(Color.TRANSPARENT);
    }

    private int measureWidth(int widthMeasureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        // AT_MOST takes the whole bound instead of a wrapped size, and UNSPECIFIED falls back to
        // 400 px.
        if (specMode == MeasureSpec.EXACTLY || specMode == MeasureSpec.AT_MOST) {
            result = specSize;
        } else {
            result = 400;
        }
        return result;
    }

    private int measureHeight(int heightMeasureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);
        if (specMode == MeasureSpec.EXACTLY || specMode == MeasureSpec.AT_MOST) {
            result = specSize;
        } else {
            result = 400;
        }
        return result;
    }

    public Paint getPaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        return paint;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);

        setMeasuredDimension(width, height);

        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // A measured size of zero (for example EXACTLY 0) becomes 400 only in the stored fields.
        // `setMeasuredDimension` above still reports 0.
        if (viewWidth == 0) {
            viewWidth = 400;
        }
        if (viewHeight == 0) {
            viewHeight = 400;
        }
        if (viewWidth > viewHeight) {
            minSize = viewHeight;
        } else if (viewHeight > viewWidth) {
            minSize = viewWidth;
        } else if (viewWidth == viewHeight) {
            minSize = viewWidth;
        }

        updateLayout();
    }
}
