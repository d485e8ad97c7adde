/*
 * RelativeLayout that paints a rounded colored block behind its children, with an optional solid
 * or dashed outline and a press-dimming effect. `readAttributes` reads corner radius, colors,
 * stroke width, dash lengths and press alpha from XML, builds the paint and rect, and turns
 * drawing on. Each draw fills the rect inset by the stroke width, then strokes the same rect with
 * the same paint when the stroke width is nonzero. Press feedback is a touch listener that lowers
 * the alpha on down and restores 1.0 on up or cancel. `setPressAlpha` installs such a listener on
 * demand.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenvatia.scaleen.R;

public class HotgroupCardColorBlockLayout extends RelativeLayout{

    /**
     * One `Paint` is shared by the fill and the outline, and `drawBlock` switches its style and
     * color before each shape.
     */
    protected Paint paint;
    protected RectF rect;

    /**色块属性 */
    protected float cornerRadius = 0f;
    protected int blockColor;
    /**描边 */
    protected int strokeColor;
    protected float strokeWidth;
    /**描边虚线属性 */
    protected float dashOn;//实线长度
    protected float dashOff;//空白长度

    /**点击效果 */
    private float pressAlpha;

    public HotgroupCardColorBlockLayout(Context context) {
        super(context);
        readAttributes(null);
    }

    public HotgroupCardColorBlockLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public HotgroupCardColorBlockLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        if (attrs != null) {
            // Values are read by position in the styleable array. The defaults give no radius, no
            // stroke, no dash, white colors and a press alpha of 1.0.
            TypedArray ta = getContext().obtainStyledAttributes(attrs,
                    R.styleable.HotgroupCardColorBlockLayoutStyleable);
            cornerRadius = ta.getDimension(4,0);
            blockColor = ta.getColor(0, Color.WHITE);
            strokeWidth = ta.getDimension(6,0);
            dashOn = ta.getDimension(2,0);
            dashOff = ta.getDimension(1,0);
            strokeColor = ta.getColor(5, Color.WHITE);
            pressAlpha = ta.getFloat(3,1.0f);

            // The paint, the rect and the draw flag are only set up in this branch, so the
            // single-argument constructor leaves them unset.
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setDither(true);
            paint.setStrokeWidth(strokeWidth);
            // The dash effect is applied only when both lengths are positive. Otherwise the
            // outline stays solid.
            if(dashOn > 0 && dashOff > 0){
                PathEffect effects = new DashPathEffect(new float[]{dashOn,dashOff}, 0);
                paint.setPathEffect(effects);
            }

            rect = new RectF();
            ta.recycle();
            // ViewGroups skip `onDraw` by default. Clearing the flag lets the block be painted.
            setWillNotDraw(false);

            // The listener is added only when the attribute changes the alpha. With the default of
            // 1.0, pressing would have no visible effect.
            if(pressAlpha != 1.0f){
                setOnTouchListener(new OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case android.view.MotionEvent.ACTION_DOWN: {
                                v.setAlpha(pressAlpha);
                                break;
                            }
                            case android.view.MotionEvent.ACTION_UP : {
                                v.setAlpha(1.0f);
                                break;
                            }
                            case android.view.MotionEvent.ACTION_CANCEL: {
                                v.setAlpha(1.0f);
                                break;
                            }
                        }
                        // Returning false lets the view's own touch handling, such as clicks,
                        // still run after the alpha change.
                        return false;
                    }
                });
            }
        }
    }
    protected void drawBlock(Canvas canvas) {
        rect.setEmpty();
        // Insets the block by the stroke width on every side. For example, a 200x100 view with
        // stroke 2 gives a rect from (2,2) to (198,98), so the outline, centered on the rect edge,
        // stays inside the view.
        rect.top = rect.left = strokeWidth;
        rect.right = getWidth()-strokeWidth;
        rect.bottom = getHeight()-strokeWidth;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(blockColor);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

        // The fill is drawn first and the outline over it on the same rect, so the stroke sits on
        // top of the fill's edge.
        if(strokeWidth != 0){
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(strokeColor);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // `onDraw` runs before the children are dispatched, so the block always appears beneath
        // them.
        drawBlock(canvas);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setPressAlpha(final float pressAlpha){
        // Replaces any earlier touch listener, including one set from XML attributes. The alpha
        // given here is captured by the listener and is not stored in the field.
        setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case android.view.MotionEvent.ACTION_DOWN: {
                        v.setAlpha(pressAlpha);
                        break;
                    }
                    case android.view.MotionEvent.ACTION_UP : {
                        v.setAlpha(1.0f);
                        break;
                    }
                    case android.view.MotionEvent.ACTION_CANCEL: {
                        v.setAlpha(1.0f);
                        break;
                    }
                }
                return false;
            }
        });
    }

    public void setBlockColor(int color) {
        this.blockColor = color;
        // Redraws so the new color appears without waiting for another layout or draw trigger.
        invalidate();
    }
}
