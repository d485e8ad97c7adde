package com.fenvatia.scaleen.ui.view.wristband;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * <p>
 * Description 基础绘制
 */
public abstract class BaseDrawView extends View {

    protected Paint paint;
    private Path path = new Path();
    //路径断开时暂存的下一段起点
    private float pendingX, pendingY;
    private int viewHeight;
    private int viewWidth;

    public BaseDrawView(Context context) {
        this(context, null);
    }

    public BaseDrawView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseDrawView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // The view draws in a software layer. The saveLayer and SRC_ATOP banding in
        // drawPathWithGradient composite on that layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * This measures glyph bounds, not advance width, using the paint's current text size. Set the
     * text size before calling.
     */
    protected float measureTextWidth(String text) {
        final Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.width();
    }

    protected float measureTextHeight(String text) {
        final Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.height();
    }

    protected void drawRoundRectItem(Canvas canvas, RectF itemRect, int pointIndex) {
        // The corner radius is half the width, so bars get fully rounded ends. Listeners get the
        // bar's bottom-center.
        canvas.drawRoundRect(itemRect, itemRect.width() / 2, itemRect.width() / 2, paint);
        onPointDrawn(pointIndex, itemRect.centerX(), itemRect.bottom);
    }

    protected void drawRectItem(Canvas canvas, RectF itemRect, int pointIndex) {
        canvas.drawRect(itemRect, paint);
        onPointDrawn(pointIndex, itemRect.centerX(), itemRect.bottom);
    }

    /**
     * 绘制完成时调用,方便子类处理.
     *
     * @param pointIndex 点的下标.
     * @param x          点的x坐标
     * @param y          点的y坐标
     */
    protected void onPointDrawn(int pointIndex, float x, float y) {

    }


    /**
     * draw a point and mark the index.
     *
     * @param canvas     draw canvas
     * @param x          x coordinate
     * @param y          y coordinate
     * @param pointIndex the point's index value
     */
    protected void drawPoint(Canvas canvas, float x, float y, int pointIndex) {
        // The radius is half the stroke width, so the dot's diameter equals the line width.
        canvas.drawCircle(x, y, paint.getStrokeWidth() / 2, paint);
        onPointDrawn(pointIndex, x, y);
    }

    protected void drawLine(Canvas canvas, float startX, float startY, float endX, float endY) {
        canvas.drawLine(startX, startY, endX, endY, paint);
    }

    protected void drawLabel(Canvas canvas, float x, float y, String label) {
        canvas.drawText(label, x, y, paint);
    }

    /**
     * add a point to the cached line path, like 'drawPoint' it calls onPointDrawn.
     *
     * @param x          the x of the point
     * @param y          the y of the point
     * @param corner     true to start a new segment at this point
     * @param pointIndex this index of point in the charts
     */
    protected void addPathPoint(float x, float y, boolean corner, int pointIndex) {
        // A corner point only becomes the pending start. The next non-corner point moves to it and
        // then draws a line from it.
        if (corner) {
            pendingX = x;
            pendingY = y;
        } else {
            // -1 marks that no start is pending. A pending point at exactly (0,0) also counts as
            // none.
            if (pendingX > 0 || pendingY > 0) {
                path.moveTo(pendingX, pendingY);
                onPointDrawn(pointIndex, pendingX, pendingY);
            }
            path.lineTo(x, y);
            // Clearing the pending start lets later non-corner points keep extending the same
            // segment.
            pendingX = -1;
            pendingY = -1;
        }
        //all point must be called with this method
        onPointDrawn(pointIndex, x, y);
    }

    /**
     * draw the cached path, colored band by band.
     * this method will clear the cached path
     *
     * @param canvas    draw canvas
     * @param positions 每段颜色区域底部的y值, 与colors一一对应, 个数必须相同.
     * @param colors    每段区域的颜色, 与positions一一对应, 个数必须相同.
     */
    protected void drawPathWithGradient(Canvas canvas, @Nullable float[] positions, @Nullable @ColorInt int[] colors) {
        if (path.isEmpty()) {
            return;
        }
        // The joins are rounded with a 5px radius. The effect is cleared at the end so later
        // drawing is unaffected.
        paint.setPathEffect(new CornerPathEffect(5));
        // A separate layer makes the SRC_ATOP bands recolor only pixels the path painted, not what
        // lies beneath the view.
        int count = canvas.saveLayer(0, 0, viewWidth, viewHeight, paint, Canvas.ALL_SAVE_FLAG);
        canvas.drawPath(path, paint);
        if (positions != null && colors != null) {
            if (positions.length == colors.length) {
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
                for (int i = 0, length = positions.length; i < length; i++) {
                    paint.setColor(colors[i]);
                    paint.setStyle(Paint.Style.FILL);
                    // Band i runs from the previous position (0 for the first) to positions[i], so
                    // positions must ascend in y. Example: {40, 80} gives bands 0..40 and 40..80.
                    // Below 80 the path keeps the paint's color.
                    float top = i > 0 ? positions[i - 1] : 0;
                    float bottom = positions[i];
                    canvas.drawRect(new RectF(0, top, viewWidth, bottom), paint);
                }
                paint.setXfermode(null);
            } else {
                throw new IllegalArgumentException("  positions length != colors length  ");
            }

        }
        canvas.restoreToCount(count);
        // The path is cleared after every draw, so callers must rebuild it with addPathPoint on
        // each onDraw.
        path.reset();
        paint.setPathEffect(null);
    }

    public Paint getPaint() {
        return paint;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The size comes from layout. It stays 0 until the first layout, so any earlier drawing
        // uses zero size.
        viewHeight = bottom - top;
        viewWidth = right - left;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public int getViewWidth() {
        return viewWidth;
    }
}
