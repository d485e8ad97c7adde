/*
 * Draws one stroked circle in circleColor, centered in a square of the view's shorter side, with
 * its radius reduced by an offset, the stroke width and a padding. Callers set that geometry with
 * setCircleGeometry or setCirclePadding, and can animate the color through circleColorProperty.
 */
package com.fenvatia.scaleen.ui.view.customcircleview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class BaseInnerCircle extends View {

    public BaseInnerCircle(Context context) {
        super(context, null);
        initPaint(context);
    }

    public BaseInnerCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
        initPaint(context);
    }

    /**
     * ObjectAnimator name that resolves to setMCircleColor and getMCircleColor.
     */
    public static final String circleColorProperty = "mCircleColor";
    private Paint paint = null;
    private float strokeWidth;
    private float strokeRatio = 0.04f;

    private int circleColor = Color.WHITE;
    private float innerOffset;

    private boolean hasGeometry = false;

    private float circlePadding = 0f;

    @SuppressLint("Recycle")
    private void initAttributes(Context context, AttributeSet attrs) {
    }

    private void initPaint(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
    }

    private void setPaintStrokeWidth(int size) {
        // Width and offset start at 0, so these -1 cases apply only after setCircleGeometry passes
        // -1: the width becomes 4% of the shorter side and the offset equals the width.
        if (strokeWidth == -1) {
            strokeWidth = size * strokeRatio;
        }

        if (innerOffset == -1) {
            innerOffset = strokeWidth;
        }

        paint.setStrokeWidth(strokeWidth);
    }

    public void setCirclePadding(float padding, boolean forceInvalidate) {
        // Redraws only when forceInvalidate is true; otherwise the padding shows at the next
        // redraw.
        circlePadding = padding;
        if (forceInvalidate) {
            postInvalidate();
        }
    }

    public void setCircleGeometry(float strokeWidth, float offset, float padding, boolean forceInvalidate) {
        hasGeometry = true;
        this.strokeWidth = strokeWidth;
        innerOffset = offset;
        circlePadding = padding;

        paint.setStrokeWidth(strokeWidth);

        if (forceInvalidate) {
            postInvalidate();
        }
    }

    public float getCirclePadding() {
        return circlePadding;
    }

    public int getMCircleColor() {
        return circleColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawARGB(0, 0, 0, 0);

        int width = getWidth();
        int height = getHeight();

        int viewSize = width < height ? width : height;

        setPaintStrokeWidth(viewSize);

        paint.setColor(circleColor);
        // Example: size 200, width 8, offset 8, padding 4 gives radius 100 - 8 - 8 - 4 = 80 at
        // (100, 100); odd sizes round down through integer division.
        canvas.drawCircle(viewSize / 2, viewSize / 2, viewSize / 2 - innerOffset - strokeWidth - circlePadding, paint);
    }

    public void setMCircleColor(int circleColor) {
        this.circleColor = circleColor;
        postInvalidate();
    }

}
