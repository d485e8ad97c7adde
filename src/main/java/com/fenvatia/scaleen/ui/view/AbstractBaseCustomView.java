/*
 * Base class for custom-drawn views. Every constructor runs init, which hands XML attributes to
 * parseAttributes when present, creates the shared Rect, then calls initPaint and initBounds in
 * that order. Helpers resolve colours, build antialiased, dithered paints and measure text.
 */
package com.fenvatia.scaleen.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.fenvatia.scaleen.common.TextMeasureUtils;

/**
 * 封装公共操作
 */
public abstract class AbstractBaseCustomView extends View {

    private Rect textBounds;

    public AbstractBaseCustomView(Context context) {
        super(context);
        init(null); // 初始化方法抽象出来
    }

    public AbstractBaseCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public AbstractBaseCustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * init runs inside the superclass constructor, so subclass field initializers have not run yet
     * when the hooks execute. Any field with an explicit initializer is set again after them.
     */
    public void init(AttributeSet attrs) {
        // 解析XML属性
        if (attrs != null) {
            parseAttributes(attrs); // 方便子类扩展
        }
        // 初始化共用对象
        textBounds = new Rect();
        initPaint();
        initBounds();
    }


    /* ---------- 工具方法（提高复用性） ---------- */
    // 1. 颜色资源获取
    public int resolveColor(int colorResId) {
        return getResources().getColor(colorResId);
    }

    // 2. 文本尺寸计算（提供默认实现）
    @Deprecated
    public int getTextHeight(Paint paint, String text) {
        textBounds.setEmpty();
        paint.getTextBounds(text, 0, text.length(), textBounds);
        // This is the height of the tight ink bounds of this text, not the font's line height, so
        // "ace" measures shorter than "Ag" with the same paint.
        return textBounds.height();
    }

    public int measureTextHeight(String text, Paint paint) {
        // Same result as getTextHeight, with the arguments in the other order.
        return getTextHeight(paint, text);
    }

    public float measureTextWidth(String text, Paint paint) {
        return TextMeasureUtils.measureTextWidth(text,paint);
    }


    // 抽象方法（所有子类必须实现）
    public abstract void initPaint(); // 初始化画笔对象

    public abstract void initBounds();

    // 可选方法（需要时重写）：解析自定义XML属性
    public void parseAttributes(AttributeSet attrs) {
    }

    // 基础画笔工厂方法（子类初始化时调用）
    @Deprecated  // 使用下面新方法
    public Paint getBasePaint() {
        Paint p = new Paint();
        p.setAntiAlias(true); // 必开抗锯齿
        p.setDither(true); // 防颜色断层
        return p;
    }

    // 基础画笔工厂方法（子类初始化时调用）
    public Paint obtainPaint() {
        // Each call returns a new Paint, so one subclass setting never leaks into another paint.
        return getBasePaint();
    }
    // 默认实现或抽象声明（子类按需重写）
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 子类实现具体绘制逻辑
    }
}
