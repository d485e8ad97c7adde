/*
 * Draws one stroked circle centred in the view. Stroke colour and width come from XML attributes
 * and fall back to white and 1 dp. Each onDraw recomputes the centre and radius from the current
 * size, and the getters return the values from the last draw, which are 0 before the first draw.
 */
package com.fenvatia.scaleen.ui.view.customcircleview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;

public class AbstractCircleView extends View {
    private int strokeColor = Color.WHITE;
    /**
     * Field initializers run after the View constructor, so getContext() already returns the
     * context here.
     */
    private float strokeWidth = AppDeviceUtils.dpToPxWithContext(getContext(), 1.0F);
    private Paint paint;

    private float centerX;
    private float centerY;
    private float outerCircleRadius;
    private Context context;

    public AbstractCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        readAttributes(attrs);
        initPaint();
    }

    private void readAttributes(AttributeSet attrs) {
        if (null != attrs) {
            // Indices 0 and 1 are positions in the R.styleable.AbstractCircleView array, and
            // recycle() returns the TypedArray afterwards.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AbstractCircleView);
            strokeColor = ta.getColor(0, Color.WHITE);
            strokeWidth = ta.getDimension(1,
                    AppDeviceUtils.dpToPxWithContext(context, 1.0F));
            ta.recycle();
        }
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public float getOutterCircleRadius() {
        return outerCircleRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // Integer division happens before the conversion to float, so a width of 101 gives centerX
        // 50.0.
        centerX = viewWidth / 2;
        centerY = viewHeight / 2;
        // The radius depends on width only; a width of 100 with a stroke of 3 px gives 47.
        outerCircleRadius = centerX - strokeWidth;
        paint.setColor(strokeColor);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawCircle(centerX, centerY, outerCircleRadius, paint);
    }

}
