/*
 * A base for custom views that keeps the constructing Context in a public field for subclasses and
 * hands out a ready-made Paint.
 */
package com.fenvatia.scaleen.ui.rope.upgrade;

import androidx.annotation.Nullable;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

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
     * Each call builds a fresh Paint with anti-aliasing on, so a subclass can restyle the one it
     * gets without touching any other.
     */
    public Paint getBasePaint() {

        Paint paint = new Paint();
        paint.setDither(true); // 设置防抖动
        paint.setAntiAlias(true);
        return paint;
    }
}
