/*
 * Draws a bowl-shaped gauge: a thin outer arc, a thicker inner ring, tick marks with step labels,
 * and two target titles whose brightness follows the mode set through setTextLight. Both arcs
 * sweep 215 degrees centred on the top of the view, so each side covers 107.5 degrees. The ticks
 * mark 0 at the top and 2000 and 4000 on either side, with 1000 steps per 21.5 degrees. Paints are
 * configured once in the constructor, and onDraw paints the arcs first, then the ticks, then the
 * titles. The arcs take their height from the canvas width and the ticks rotate around the point
 * (width/2, width/2), so the drawing assumes a square area.
 */
package com.fenvatia.scaleen.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;

/**
 * 计划的碗视图
 */

public class SportAndDietBowView extends View {

    /** 目标类型 */
    public static final int TARGET_NONE = 0;
    public static final int TARGET_INCREASE = 1;
    public static final int TARGET_DECREASE = 2;
    public static final float TICK_OFFSET = 17.5f;

    /**
     * Recorded in onMeasure and used as both the x of every tick and the rotation centre for the
     * ticks.
     */
    int measuredWidth;
    int measuredHeight;

    private Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextPaint titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private TextPaint labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    /** 设置属性 */
    private final int outerStrokeWidth = AppDeviceUtils.dpToPxWithContext(getContext(), 2f);
    private final int innerStrokeWidth = AppDeviceUtils.dpToPxWithContext(getContext(), 10f);
    private final int innerOffset = AppDeviceUtils.dpToPxWithContext(getContext(), 6f);  // 外部空心圆和内部圆环间距
    private final int tickLabelOffset = AppDeviceUtils.dpToPxWithContext(getContext(), 8f);  // 刻度线和数字间距
    private final int labelTextSize = AppDeviceUtils.dpToPxWithContext(getContext(), 8f);
    private final int titleTextSize = AppDeviceUtils.dpToPxWithContext(getContext(), 10f);

    /**
     * Light ticks are the labelled ones and dim ticks are the unlabelled ones in between.
     */
    private final int tickColorLight = Color.parseColor("#B2FFFFFF");
    private final int tickColorDim = Color.parseColor("#4CFFFFFF");

    /** 当前目标类型 0:两个文字都暗; 1: 增加目标的文字亮; 2:减少目标的文字亮 */
    private int textMode = TARGET_NONE;

    public SportAndDietBowView(Context context) {
        this(context, null);
    }

    public SportAndDietBowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SportAndDietBowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Both arc paints are stroke-only, so the arcs draw as outlines whose thickness is the stroke
     * width.
     */
    private void initPaints(){

        // 初始化程序外部空心圆部分画笔
        outerPaint.setStrokeWidth(outerStrokeWidth);
        outerPaint.setColor(Color.parseColor("#66FFFFFF"));
        outerPaint.setStyle(Paint.Style.STROKE);
        // 初始化内部圆环的画笔
        innerPaint.setStrokeWidth(innerStrokeWidth);
        innerPaint.setColor(Color.parseColor("#33FFFFFF"));
        innerPaint.setStyle(Paint.Style.STROKE);

        // 初始化刻度线画笔
        tickPaint.setStrokeWidth(1f);
        tickPaint.setColor(tickColorLight);
        // 标签画笔
        labelPaint.setTextSize(labelTextSize);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setColor(Color.parseColor("#99FFFFFF"));
        // 初始化标题画笔
        titlePaint.setTextSize(titleTextSize);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setColor(Color.parseColor("#FFFFFF"));
    }

    /**
     * 画刻度线及其标签
     */
    private void drawTicks(Canvas canvas){
        for(int i = 1; i <= 5; i++){
            canvas.save();
            // 外部空心圆刻度线
            canvas.rotate(21.5f * i, measuredWidth / 2, measuredWidth / 2);

            // Even steps (2000 and 4000) get a light tick and a label; odd steps get a dim tick.
            if(i % 2 == 0){
                tickPaint.setColor(tickColorLight);
                canvas.drawLine(measuredWidth / 2,
                                outerStrokeWidth + innerOffset,
                                measuredWidth / 2,
                                outerStrokeWidth + innerStrokeWidth + innerOffset,
                                tickPaint);

                // 画标签
                canvas.drawText("" + i * 1000,
                        measuredWidth / 2,
                        outerStrokeWidth + innerStrokeWidth + innerOffset + tickLabelOffset + labelTextSize/2,
                        labelPaint);
            } else {
                tickPaint.setColor(tickColorDim);
                // No tick is drawn at step 5, which is 107.5 degrees, the end of the arc.
                if(i != 5){
                    canvas.drawLine(measuredWidth / 2,
                                    outerStrokeWidth + innerOffset,
                                    measuredWidth / 2,
                                    outerStrokeWidth + innerStrokeWidth + innerOffset,
                                    tickPaint);
                }
            }

            canvas.restore();
        }
        for(int i = 1; i <= 5; i++){
            canvas.save();
            // 外部空心圆的刻度线
            canvas.rotate(21.5f * i + 252.5f, measuredWidth / 2, measuredWidth / 2);

            if(i % 2 == 0){
                tickPaint.setColor(tickColorDim);
                canvas.drawLine(measuredWidth / 2,
                                outerStrokeWidth + innerOffset,
                                measuredWidth / 2,
                                outerStrokeWidth + innerStrokeWidth + innerOffset,
                                tickPaint);
            } else {
                // Odd steps here are the labelled ones: i = 1 labels 4000, i = 3 labels 2000 and i
                // = 5 labels 0 at the top.
                tickPaint.setColor(tickColorLight);
                canvas.drawLine(measuredWidth / 2,
                                outerStrokeWidth + innerOffset,
                                measuredWidth / 2,
                                outerStrokeWidth + innerStrokeWidth + innerOffset,
                                tickPaint);

                // 画标签
                canvas.drawText("" + (5 - i) * 1000,
                        measuredWidth / 2,
                        outerStrokeWidth + innerStrokeWidth + innerOffset + tickLabelOffset + labelTextSize/2,
                        labelPaint);
            }

            canvas.restore();
        }
    }

    /**
     * 画外部空心圈
     * @param canvas
     */
    private void drawOuterArc(Canvas canvas){
        // The rectangle is inset by half the stroke width so the stroke stays inside the view; the
        // bottom uses the width, so the bounds are square.
        RectF arcRect = new RectF(outerStrokeWidth / 2,
                                  outerStrokeWidth / 2,
                                  canvas.getWidth() - outerStrokeWidth / 2,
                                  canvas.getWidth() - outerStrokeWidth / 2);
        // Starting at 162.5 degrees and sweeping 215 ends at 377.5 degrees; the midpoint is 270
        // degrees, the top of the circle.
        canvas.drawArc(arcRect, 162.5f, 215f, false, outerPaint);
    }

    /**
     * 画内部圆环
     * @param canvas
     */
    private void drawInnerArc(Canvas canvas){
        // The inset puts the ring's band exactly where the ticks are drawn, from outer stroke plus
        // gap to that plus the ring width, e.g. 8 to 18 dp with the default sizes.
        RectF arcRect = new RectF(outerStrokeWidth + innerOffset + innerStrokeWidth / 2,
                                  outerStrokeWidth + innerOffset + innerStrokeWidth / 2,
                                  canvas.getWidth() - outerStrokeWidth - innerOffset - innerStrokeWidth / 2,
                                  canvas.getWidth() - outerStrokeWidth - innerOffset - innerStrokeWidth / 2);
        canvas.drawArc(arcRect, 162.5f, 215, false, innerPaint);
    }

    /**
     * 画 增加目标 和 减少目标 的标签
     * @param canvas
     */
    private void drawTargetLabels(Canvas canvas, int mode){
        // The increase title sits 16.6 dp from the left edge and the decrease title 16.6 dp from
        // the right edge, both with a baseline at 33.3 dp. Alpha 255 marks the highlighted title
        // and 102 the dimmed one. Alpha is set before every draw because titlePaint keeps it
        // between calls, and a mode other than the three constants draws no titles.
        switch (mode){
            case TARGET_NONE:{
                titlePaint.setAlpha(102);
                canvas.drawText(
                        getResources().getString(R.string.targettype_increase),
                        AppDeviceUtils.dpToPxWithContext(getContext(), 16.6f),
                        AppDeviceUtils.dpToPxWithContext(getContext(), 33.3f),
                        titlePaint
                );
                canvas.drawText(
                        getResources().getString(R.string.targettype_decrease),
                        canvas.getWidth() - AppDeviceUtils.dpToPxWithContext(getContext(), 16.6f),
                        AppDeviceUtils.dpToPxWithContext(getContext(), 33.3f),
                        titlePaint
                );
                break;
            }
            case TARGET_INCREASE:{
                titlePaint.setAlpha(255);
                canvas.drawText(
                        getResources().getString(R.string.targettype_increase),
                        AppDeviceUtils.dpToPxWithContext(getContext(), 16.6f),
                        AppDeviceUtils.dpToPxWithContext(getContext(), 33.3f),
                        titlePaint
                );
                titlePaint.setAlpha(102);
                canvas.drawText(
                        getResources().getString(R.string.targettype_decrease),
                        canvas.getWidth() - AppDeviceUtils.dpToPxWithContext(getContext(), 16.6f),
                        AppDeviceUtils.dpToPxWithContext(getContext(), 33.3f),
                        titlePaint
                );
                break;
            }
            case TARGET_DECREASE:{
                titlePaint.setAlpha(102);
                canvas.drawText(
                        getResources().getString(R.string.targettype_increase),
                        AppDeviceUtils.dpToPxWithContext(getContext(), 16.6f),
                        AppDeviceUtils.dpToPxWithContext(getContext(), 33.3f),
                        titlePaint
                );
                titlePaint.setAlpha(255);
                canvas.drawText(
                        getResources().getString(R.string.targettype_decrease),
                        canvas.getWidth() - AppDeviceUtils.dpToPxWithContext(getContext(), 16.6f),
                        AppDeviceUtils.dpToPxWithContext(getContext(), 33.3f),
                        titlePaint
                );
                break;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ticks are drawn after both arcs so they stay visible on top of the ring.
        super.onDraw(canvas);

        drawOuterArc(canvas);
        drawInnerArc(canvas);

        drawTicks(canvas);
        drawTargetLabels(canvas, textMode);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 测量
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // These only record the sizes for drawing; the measured dimension itself is left to the
        // super call above.
        measuredWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        measuredHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
    }

    /**
     * Expects one of the TARGET_ constants, and invalidate makes the change visible on the next
     * draw.
     */
    public void setTextLight(int lightMode){
        this.textMode = lightMode;
        invalidate();
    }
}
