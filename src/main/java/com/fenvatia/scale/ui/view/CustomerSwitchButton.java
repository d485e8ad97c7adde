/*
 * Draws a toggle switch from four bitmaps and flips its checked state either by a tap or by
 * dragging the knob far enough. dispatchTouchEvent turns finger movement into offset, a signed
 * distance clamped to maxOffset. onDraw uses offset and checked to pick which slice of the wide
 * bottom and pressed bitmaps shows through the frame. A drag past half of maxOffset toggles and
 * consumes the release, while a release with no drag is passed on, so click handling reaches
 * onClick, which also toggles. Tap and drag toggles report the new state to the
 * SwitchChangeListener; setmSwitchOff sets the state silently.
 */
package com.fenvatia.scale.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;

import com.fenvatia.scale.lib.util.R;

/**
 * 开关控件
 */
@SuppressLint("ClickableViewAccessibility")
public class CustomerSwitchButton extends View implements OnClickListener {
    
    private float touchX = 0;// 手指坐标
    private boolean checked = false;// 选中状态

    /**
     * Where the finger went down; offset is measured from here, and touchX keeps the latest move
     * position.
     */
    private float downX = 0;// 手指按下的坐标
    
    private Bitmap bottomBitmap;// 开关底部图片
    private Bitmap pressedBitmap;// 开关上的按钮
    private Bitmap frameBitmap;// 开关边框
    private Bitmap maskBitmap;// 开关蒙版
    
    private Rect dstRect = null;
    private RectF layerRect = null;
    private Rect srcRect = null;

    /**
     * Set from the bitmaps as bottom width minus frame width, e.g. 100 and 60 give 40, the knob's
     * full travel.
     */
    private int maxOffset;// 最大的偏移距离
    /**
     * Signed drag distance, 0 at rest: it stays negative or 0 while unchecked and positive or 0
     * while checked, and is clamped to maxOffset.
     */
    private int offset = 0;

    private Paint maskPaint = null;

    private SwitchChangeListener onChangeListener = null;
    
    /**
     * Set when a drag went the wrong way, so that the release can be swallowed instead of counting
     * as a click.
     */
    private boolean dragCancelled = false;
    
    private boolean enabled = true;
    
    public CustomerSwitchButton(Context context) {
        this(context, null);
        initBitmaps();
    }

    public CustomerSwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initBitmaps();
    }

    public CustomerSwitchButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initBitmaps();
    }

    public void initBitmaps(){
        bottomBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.switch_bottom);
        pressedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.switch_btn_pressed);
        frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.switch_frame);
        maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.switch_mask);

        setOnClickListener(this);

        setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        
        maxOffset = bottomBitmap.getWidth() - frameBitmap.getWidth();

        // dstRect is frame-sized at the origin; each draw copies a frame-sized slice of the wider
        // bitmaps into it.
        dstRect = new Rect(0, 0, frameBitmap.getWidth(), frameBitmap.getHeight());
        
        layerRect = new RectF(dstRect);

        srcRect = new Rect();

        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setAlpha(255);
        // DST_IN keeps what is already in the layer only where the mask is opaque, trimming the
        // switch to the mask's shape.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public boolean isClickEnabled() {
        return enabled;
    }

    public boolean isChecked() {
        return checked;
    }
    

    public void clearOnChangeListener() {
        this.onChangeListener = null;
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // When disabled, touches skip the drag logic, and onClick also returns early, so touch
        // cannot change the state.
        if (!enabled) return super.dispatchTouchEvent(event);

        int action = event.getAction();
        switch(action){
        case MotionEvent.ACTION_DOWN:
            downX = event.getX();
            dragCancelled = false;
            break;
        case MotionEvent.ACTION_MOVE:
            touchX = event.getX();
            offset = (int) (touchX - downX);// 记录偏移量
            // Example: moving right while unchecked gives a positive offset, which marks the drag
            // cancelled and resets offset to 0.
            if (checked && offset < 0 || !checked && offset > 0) {
                dragCancelled = true;
                offset = 0;// 如果移动方向不正确，则取消处理touch事件
            }

            if (Math.abs(offset) > maxOffset) {// 如果超过了最大便宜量，则取最大的偏移量
                offset = offset > 0 ? maxOffset : -maxOffset;
            }

            invalidate();
            // Consuming MOVE keeps it from the superclass, and each move redraws at the new
            // offset.
            return true;
        case MotionEvent.ACTION_CANCEL:
            offset = 0;
            dragCancelled = false;
            break;
        case MotionEvent.ACTION_UP:
            // With maxOffset 40, a release at 15 snaps back here and a release at 25 toggles
            // below; both return true, so no click fires.
            if (Math.abs(offset) > 0 && Math.abs(offset) < maxOffset / 2) {// 如果偏移量不足一般，则取消此次触摸事件
                offset = 0;
                invalidate();
                return true;
            }

            if (Math.abs(offset) > maxOffset / 2 && Math.abs(offset) <= maxOffset) {// update checked state
                offset = offset > 0 ? maxOffset : -maxOffset;
                checked = !checked;
                final SwitchChangeListener listener = onChangeListener;
                if (listener != null) {
                    listener.onCheckedChanged(this, checked);
                }
                invalidate();// 刷新View
                offset = 0;
                return true;
            }

            // A wrong-way drag that ended at 0 is swallowed so it does not reach onClick.
            if (offset == 0 && dragCancelled) {
                offset = 0;
                dragCancelled = false;
                return true;
            }

            return super.dispatchTouchEvent(event);
        }
        
        invalidate(); // refresh View
        return super.dispatchTouchEvent(event);
    }
    
    @Override
    public void onClick(View v) {
        if (!enabled) return;

        offset = checked ? maxOffset : -maxOffset;
        checked = !checked;
        
        final SwitchChangeListener listener = onChangeListener;
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
        
        // invalidate only schedules onDraw, which runs after offset is reset below and so draws
        // the resting position of the new state.
        invalidate();
        offset = 0;// 最后要恢复offset
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // At rest, the slice starts at x 0 when unchecked and at maxOffset when checked; with
        // bottom 100 and frame 60 that is 0 to 60 or 40 to 100, and a drag slides the slice
        // between them by offset.
        if (offset > 0 || offset == 0 && checked) {
            if (srcRect != null)
                srcRect.set(maxOffset - offset, 0,
                        bottomBitmap.getWidth() - offset, frameBitmap.getHeight());
        } else if (offset < 0 || offset == 0 && !checked) {
            if (srcRect != null)
                srcRect.set(-offset, 0, frameBitmap.getWidth() - offset,
                        frameBitmap.getHeight());
        }
        
        /* 21以后才支持saveLayer接口 */
        int restoreCount = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Create a new layer onto which we'll draw the frame
            restoreCount = canvas.saveLayer(layerRect, null);
        }

        // 绘制底部bitmap
        canvas.drawBitmap(bottomBitmap, srcRect, dstRect, null);
        // 绘制当前处于按下的bitmap
        canvas.drawBitmap(pressedBitmap, srcRect, dstRect, null);
        // 绘制边框
        canvas.drawBitmap(frameBitmap, 0, 0, null);
        // 绘制蒙版
        canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);

        // Merge all "speedup" layers into root layer
        canvas.restoreToCount(restoreCount);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is the frame bitmap's size, whatever the parent's measure specs ask for.
        setMeasuredDimension(frameBitmap.getWidth(),
                frameBitmap.getHeight());
    }

    public void setEnableClick(boolean status) {
        enabled = status;
    }

    public void setOnChangeListener(SwitchChangeListener listener) {
        this.onChangeListener = listener;
    }
    
    public interface SwitchChangeListener {
        /**
         * 当开关切换时调用此接口
         * @param v 该View
         * @param isOn 切换后的选中状态
         */
        void onCheckedChanged(CustomerSwitchButton v, boolean isOn);
    }

    /**
     * Sets checked to the argument and redraws without calling the SwitchChangeListener.
     */
    public void setmSwitchOff(boolean isOn){
        this.checked = isOn;
        invalidate();
    }
}
