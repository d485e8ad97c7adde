package com.fenvatia.scaleen.ui.rope.view;

import androidx.annotation.Nullable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.fenvatia.scaleen.common.AppDeviceUtils;

/**
 * 运动进度环形View
 */
public class RopeExerciseProgress extends View {

    //进度条宽度
    private int strokeWidth = AppDeviceUtils.dpToPxFromApp(8);
    //开始角度
    private int startAngle = -90 - 4;

    //背景弧的颜色
    private int backgroundColor = Color.parseColor("#D8DAE1");
    //进度的颜色
    private int progressColor = Color.parseColor("#F84417");
    //白色标记
    private float markerHeight = AppDeviceUtils.dpToPxFromApp(4);

    //进度条当前的进度，最大进度
    private int progress = 0;
    /**
     * Must stay positive. Zero would make the sweep angle infinite or NaN.
     */
    private int maxProgress = 100;

    /**
     * drawArc angles are in degrees, so the background sweeps the whole ring.
     */
    public static final int FULL_CIRCLE = 360;

    private Paint progressPaint, backgroundPaint;
    private Paint markerPaint;

    public RopeExerciseProgress(Context context) {
        this(context, null);
    }

    public RopeExerciseProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RopeExerciseProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * The start angle is -94 because drawArc counts 0° at 3 o'clock, so -90 is 12 o'clock and the
     * arc starts 4° before it.
     */
    private void initPaints() {
        //绘制进度弧的画笔
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(progressColor);

        //绘制背景弧的画笔
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStrokeJoin(Paint.Join.ROUND);
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setColor(backgroundColor);

        //绘制白色小竖的画笔
        markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        markerPaint.setAntiAlias(true);
        markerPaint.setColor(Color.WHITE);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawBackgroundArc(canvas);

        drawProgressArc(canvas);

        if (progress > 0) {
            drawMarker(canvas);
        }
    }

    private void drawBackgroundArc(Canvas canvas) {
        // Inset by half the stroke so the stroke stays inside the view bounds. The integer
        // division drops an odd pixel.
        RectF oval = new RectF(strokeWidth / 2, strokeWidth / 2, getWidth() - (strokeWidth / 2), getHeight() - (strokeWidth / 2));
        canvas.drawArc(oval, startAngle, FULL_CIRCLE, false, backgroundPaint);
    }

    private void drawProgressArc(Canvas canvas) {
        RectF oval = new RectF(strokeWidth / 2, strokeWidth / 2, getWidth() - (strokeWidth / 2), getHeight() - (strokeWidth / 2));
        // For example, 25 of 100 gives 90°. Progress above the maximum sweeps past a full circle.
        float sweepAngle = (float) progress / (maxProgress * 1.0f) * FULL_CIRCLE;
        canvas.drawArc(oval, startAngle, sweepAngle, false, progressPaint);
    }

    private void drawMarker(Canvas canvas) {
        RectF markerRect = new RectF();
        // A square markerHeight wide, centred on the stroke at 12 o'clock, marking the start point
        // rather than the arc end.
        markerRect.top = (strokeWidth - markerHeight) / 2;
        markerRect.bottom = markerRect.top + markerHeight;
        markerRect.left = getWidth() / 2 - markerHeight / 2;
        markerRect.right = markerRect.left + markerHeight;
        canvas.drawRect(markerRect, markerPaint);  //画白色标记
    }


    public void setMaxProgress(int maxProgress) {
        // No redraw here. The new maximum shows on the next invalidate, such as setProgress.
        this.maxProgress = maxProgress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // postInvalidate lets this be called from a non-UI thread.
        postInvalidate();
    }


}
