/*
 * Shows a bitmap icon, decoded once at construction from the circle_icon resource, scaled into a
 * square centered on the circle geometry inherited from AbstractCircleView and inset by
 * iconPadding. Touches shrink the view while pressed and report a click through IOnClickListener
 * if the finger lifts without having strayed outside.
 */
package com.fenvatia.scaleen.ui.view.customcircleview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fenvatia.scaleen.R;

public class CircleIconView extends AbstractCircleView {
    
    private Paint iconPaint; // 图片的画笔

    private int iconResId; // 图标id
    private Bitmap bitmap;
    private float iconPadding;
    private Rect bounds; // 图标的Rect区域

    private IOnClickListener clickListener;

    /**
     * Reset to true on every ACTION_DOWN and cleared once the finger strays out.
     */
    private boolean pressedInside = true;
    private boolean touchable = true;
    private Context context;

    public CircleIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        readAttributes(attrs);
        initPaint();
        bitmap = BitmapFactory.decodeResource(getResources(), iconResId);
        bounds = new Rect();
    }

    private void readAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleIconView);
            iconResId = array.getResourceId(R.styleable.CircleIconView_circle_icon, -1);
            iconPadding = array.getDimension(R.styleable.CircleIconView_circle_icon_padding, 0);
            array.recycle();
        }
    }

    private void initPaint() {
        iconPaint = new Paint();
        iconPaint.setAntiAlias(true);
        iconPaint.setDither(true);
    }

    public boolean isTouchable() {
        return touchable;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Example: if getOutterCircleRadius returns 100, iconPadding is 10 and the center is (110,
        // 110), the bounds are (20, 20, 200, 200).
        float innerRadius = getOutterCircleRadius() - iconPadding;

        int left = (int) (getCenterX() - innerRadius);
        int top = (int) (getCenterY() - innerRadius);
        int right = (int) (left + innerRadius * 2);
        int bottom = (int) (top + innerRadius * 2);

        bounds.set(left, top, right, bottom);
        // A null source rect stretches the whole bitmap into the bounds.
        canvas.drawBitmap(bitmap, null, bounds, iconPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events are still consumed when not touchable, so no click fires and nothing behind the
        // view receives them.
        if (!touchable) {
            return true;
        }

        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Press feedback: ViewPropertyAnimator scales the view to 60% over 100 ms.
                animate().scaleX(0.6f).scaleY(0.6f).setDuration(100);
                pressedInside = true;
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();

                // Once out, pressedInside stays false until the next ACTION_DOWN, so lifting fires
                // no click even if the finger has come back.
                if (x < 0 || y < 0 || x > getWidth() || y > getWidth()) {
                    pressedInside = false;
                    animate().scaleX(1f).scaleY(1f).setDuration(100);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pressedInside) {
                    animate().scaleX(1f).scaleY(1f).setDuration(100);
                    if (null != clickListener) {
                        clickListener.onClick(this);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture restores the scale without a click.
                animate().scaleX(1f).scaleY(1f).setDuration(100);
                break;
            default:
                break;
        }

        // Returning true keeps the view receiving the gesture's MOVE and UP events.
        return true;
    }

    /**
     * This overload takes IOnClickListener and is the one onTouchEvent calls; since onTouchEvent
     * never calls super, a standard View.OnClickListener is not triggered by touches here.
     */
    public void setOnClickListener(IOnClickListener listener) {
        this.clickListener = listener;
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    public static interface IOnClickListener {
        void onClick(View view);
    }

}
