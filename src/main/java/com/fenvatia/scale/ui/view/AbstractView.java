/*
 * Base class for views that draw themselves. It keeps the constructing Context in a public field
 * for subclasses and offers getBasePaint, which builds a new Paint with dithering and
 * anti-aliasing on every call, so each caller can restyle its own instance without affecting
 * others.
 */
package com.fenvatia.scale.ui.view;

import androidx.annotation.Nullable;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 绘制的View基类
 * 主要是为view 添加一个绘制的画笔
 */

public abstract class AbstractView extends View {

    public Context context;

    public AbstractView(Context context) {
        super(context);
        this.context = context;
    }

    public AbstractView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public AbstractView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * 获取一个基础的画笔对象
     */
    public Paint getBasePaint() {
        Paint paint = new Paint();

        paint.setDither(true);
        paint.setAntiAlias(true);
        return paint;
    }
}
