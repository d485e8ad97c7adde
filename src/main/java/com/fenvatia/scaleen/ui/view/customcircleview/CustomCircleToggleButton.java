/*
 * A round toggle drawn as a stroked ring around a filled circle with centred text. It shrinks
 * while pressed and reports a tap through its own IOnClickListener. Setup is split across
 * overrides of the base class: parseAttributes reads colours and text, initPaint converts sizes to
 * pixels, and initBounds builds the paints from those sizes, so initPaint has to run first. In
 * onDraw, the selected flag chooses the text colour and the inner shadow. animateColors blends the
 * three colour fields through their setters, and each setter posts a redraw.
 */
package com.fenvatia.scaleen.ui.view.customcircleview;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.ui.view.AbstractBaseCustomView;

public class CustomCircleToggleButton extends AbstractBaseCustomView{

    public interface IOnClickListener{
        public void onClick(View view);
    }
    
    /**
     * These strings are property names that ObjectAnimator turns into calls to setCircleScale,
     * setInnerCircleColor and the like by reflection, so renaming a setter stops the matching
     * animation.
     */
    public static final String INNER_CIRCLE_COLOR_PROPERTY = "innerCircleColor";
    public static final String CIRCLE_SCALE_PROPERTY = "circleScale";
    public static final String OUTTER_STROKE_COLOR_PROPERTY = "outterStrokeColor";
    public static final String TEXT_COLOR_PROPERTY = "textColor";
    
    /**
     * 内部填充的颜色
     */
    private int innerCircleColor;
    /**
     * 外部的边框的颜色
     */
    private int outterStrokeColor;
    /**
     * 文字的颜色
     */
    private int textColor;
    
    /**
     * 文字的大小
     */
    private int textSize;
    
    /**
     * 中心要显示的文字
     */
    private String textCenter;
    
    /**
     * 圆环的宽度为 1dip
     */
    private float strokeWidth;
    /**
     * 禁用时候的文字颜色
     */
    private int disabledTextColor;
    
    /**
     * 阴影的偏移量
     */
    private int shadowOffsetY;
    /**
     * 阴影的模糊半径
     */
    private int shadowRadius;
    /**
     * 阴影的颜色值
     */
    private int shadowColor;
    
    /**
     * 最小的尺寸比例
     */
    private float minScale = 0.01f;
    /**
     * 圆环的比例值，为0~1,为1的时候为完整的圆环
     */
    private float circleScale = 0.0f;
    
    
    /**
     * 绘制圆形进度条的画笔
     */
    private Paint outerStrokePaint;
    /**
     * 绘制中心圆的画笔
     */
    private Paint innerCirclePaint;
    
    /**
     * 绘制文字的画笔
     */
    private Paint textPaint;
    
    /**
     * 圆环的动画
     */
    private Animator shrinkAnimator;
    /**
     * 颜色变化的过度动画
     */
    private Animator colorAnimator;
    /**
     * 控件是否被选中
     */
    private boolean selected = false;
    /**
     * 代表按下的时候是否还处于控件内部
     */
    private boolean pressInside = true;
    /**
     * 是否可以被触摸
     */
    private boolean touchable = true;

    /**
     * 单击事件
     */
    private IOnClickListener clickListener;
    
    
    
    
    public CustomCircleToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        //使用软件层，为了支持阴影的绘制
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
    
    private Animator createShrinkAnimator(){
        // Runs circleScale from 1 to 0 in 150 ms through setCircleScale, which posts a redraw on
        // each frame; createGrowAnimator runs the reverse.
        ObjectAnimator shrinkAnimator = ObjectAnimator.ofFloat(this, CIRCLE_SCALE_PROPERTY, 1.0f, 0.0f);
        shrinkAnimator.setDuration(150);
        return shrinkAnimator;
    }
    
    private Animator createGrowAnimator(){
        ObjectAnimator growAnimator = ObjectAnimator.ofFloat(this, CIRCLE_SCALE_PROPERTY, 0.0f, 1.0f);
        growAnimator.setDuration(150);
        return growAnimator;
    }
    /**
     * 计算传入文本内容的高度，主要用于设置独立的字体大小情况下，则需要进行计算使用
     * @param textPaint     画笔
     * @return
     */
    private float getTextHeight(Paint textPaint){
        // ascent is negative, so descent minus ascent is the full line height, rounded up: an
        // ascent of -14.1 and a descent of 3.7 give 18.
        Paint.FontMetrics fm = textPaint.getFontMetrics();  
        return (float)Math.ceil(fm.descent - fm.ascent); 
    }
    
    private float measureTextWidth2(String text, Paint textPaint){
        return textPaint.measureText(text, 0, text.length());
    }
    
    @Override
    public void parseAttributes(AttributeSet atts) {
        // 先判断是否为空，保证稳定性
        if (atts != null) {
            // With null atts the fields keep their Java defaults: colour 0, which is fully
            // transparent, and null text.
            TypedArray array = getContext().obtainStyledAttributes(atts, R.styleable.CustomCircleToggleButton);
            // Each colour defaults to opaque white when its attribute is absent.
            this.outterStrokeColor = array.getColor(0, Color.WHITE);
            this.innerCircleColor = array.getColor(4, Color.WHITE);
            this.textColor = array.getColor(2, Color.WHITE);
            this.textCenter = array.getString(1);
            this.disabledTextColor = array.getColor(3, Color.WHITE);
            array.recycle();
        }
        
    }

    @Override
    public void initPaint() {
        // Sizes are converted from dp and sp to pixels for the current display. initBounds reads
        // strokeWidth and textSize, so these must be set first.
        this.strokeWidth = AppDeviceUtils.dpToPxWithContext(getContext(), 1f);
        //设置文字大小
        this.textSize = AppDeviceUtils.spToPxWithContext(getContext(), 15f);
        
        this.shadowOffsetY = AppDeviceUtils.dpToPxWithContext(getContext(), 2f);
        this.shadowRadius = AppDeviceUtils.dpToPxWithContext(getContext(), 3f);
        // Black with 0x33 alpha, about 20 percent opaque.
        this.shadowColor = 0x33000000;
    }

    @Override
    public void initBounds() {
        this.outerStrokePaint = getBasePaint();
        this.innerCirclePaint = getBasePaint();
        this.textPaint = getBasePaint();
        outerStrokePaint.setStyle(Paint.Style.STROKE);
        outerStrokePaint.setStrokeWidth(strokeWidth);
        innerCirclePaint.setStyle(Paint.Style.FILL);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textSize);
    }

    /**
     * 改变控件的颜色
     * fromColor    过渡的初始颜色
     * toColor      过渡的目标颜色
     */
    public void animateColors(int fromColor, int toColor){
        // Ending a running colour animation snaps it to its final values, so it cannot keep
        // writing the same properties alongside the new one.
        if(colorAnimator != null){
            colorAnimator.end();
        }
        // ArgbEvaluator blends each channel separately, so the int colours fade rather than
        // stepping through raw integer values. All three properties share the same start and end
        // colour.
        PropertyValuesHolder textColorProp = PropertyValuesHolder.ofObject(
                "textColor", new ArgbEvaluator(), fromColor, toColor);
        PropertyValuesHolder innerProp = PropertyValuesHolder.ofObject(
                "innerCircleColor", new ArgbEvaluator(), fromColor, toColor);
        PropertyValuesHolder strokeProp = PropertyValuesHolder.ofObject(
                "outterStrokeColor", new ArgbEvaluator(), fromColor, toColor);
        colorAnimator = ObjectAnimator.ofPropertyValuesHolder(this, innerProp, strokeProp, textColorProp);
        colorAnimator.setDuration(500);
        colorAnimator.start();
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        float measureWidth = getWidth();
        float measureHeight = getHeight();
        
        float centerX = measureWidth / 2;
        float centerY = measureHeight / 2;
        
        // Only the selected state gets the drop shadow and the normal text colour; the ring colour
        // is the same either way.
        if(selected){
            this.textPaint.setColor(textColor);
            innerCirclePaint.setShadowLayer(shadowRadius, 0, shadowOffsetY, shadowColor);
            outerStrokePaint.setColor(outterStrokeColor);
        }else{
            //未选中时使用禁用的文字颜色
            this.textPaint.setColor(disabledTextColor);
            innerCirclePaint.clearShadowLayer();
            outerStrokePaint.setColor(outterStrokeColor);
        }
        
        innerCirclePaint.setColor(innerCircleColor);
        // Both radii leave room for the downward shadow and the stroke. A 100 px wide view with a
        // 4 px offset and a 2 px stroke gives a ring of radius 42 and an inner circle of radius
        // 41.
        canvas.drawCircle(centerX, centerY, centerX - shadowOffsetY - strokeWidth * 2, outerStrokePaint);
        canvas.drawCircle(centerX, centerY, centerX - shadowOffsetY - strokeWidth * 2 - 1, innerCirclePaint);

        // textCenter has to be set, from the attribute or through setTextCenter, before the first
        // draw, since measureTextWidth2 reads its length.
        float textWidth = measureTextWidth2(textCenter, textPaint);
        float textHeight = getTextHeight(textPaint);
        float textCenterX = centerX - textWidth / 2f;
        //得到的textCenterY为基线位置
        float textCenterY = centerY + textHeight / 3f;
        canvas.drawText(textCenter, textCenterX, textCenterY, textPaint);
        
        
    }

    
    
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning true even when not touchable consumes the whole gesture, so it gets no
        // response here and does not reach the parent.
        if(!touchable){
            return true;
        }
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // The ViewPropertyAnimator starts on its own, shrinking the whole view to 60 percent
            // in 100 ms.
            animate().scaleX(0.6f).scaleY(0.6f).setDuration(100);
            pressInside = true;
            break;
        case MotionEvent.ACTION_MOVE:
            float x = ev.getX();
            float y = ev.getY();
            // Moving left of or above the view, or past its width on either axis, restores the
            // scale and cancels the press. The press stays cancelled until the next ACTION_DOWN.
            if(x < 0 || y < 0 || x > this.getWidth() || y > this.getWidth() ){
                animate().scaleX(1f).scaleY(1f).setDuration(100);
                pressInside = false;
            }
            break;
        case MotionEvent.ACTION_UP:
            // The click fires only if the pointer never left the view. View's own click handling
            // is not invoked, so the listener must be given through
            // setOnClickListener(IOnClickListener).
            if(pressInside){
                animate().scaleX(1f).scaleY(1f).setDuration(100);
                if(clickListener != null){
                    clickListener.onClick(this);
                }
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            animate().scaleX(1f).scaleY(1f).setDuration(100);
            pressInside = false;
            break;
        default:
            break;
        }
        return true;
    }


    public float getCircleScale() {
        return circleScale;
    }





    public int getInnerCircleColor() {
        return innerCircleColor;
    }





    public int getOutterStrokeColor() {
        return outterStrokeColor;
    }






    public String getTextCenter() {
        return textCenter;
    }






    public int getTextColor() {
        return textColor;
    }


    public boolean isSelectedState() {
        return selected;
    }

    public boolean isTouchable() {
        return touchable;
    }

    /**
     * Flips the state and redraws with the other text colour and shadow; the colours are not
     * animated here.
     */
    public void toggleSelected(){
        selected = !selected;
        postInvalidate();
    }

    /**
     * Called by the scale animators through the circleScale property name.
     */
    public void setCircleScale(float circleScale) {
        this.circleScale = circleScale;
        postInvalidate();
    }





    public void setInnerCircleColor(int innerCircleColor) {
        this.innerCircleColor = innerCircleColor;
        postInvalidate();
    }

    public void setOnClickListener(IOnClickListener clickListener){
        this.clickListener = clickListener;
    }





    public void setOutterStrokeColor(int outterStrokeColor) {
        this.outterStrokeColor = outterStrokeColor;
        postInvalidate();
    }






    /**
     * No redraw is posted, so the new text appears on the next draw.
     */
    public void setTextCenter(String textCenter) {
        this.textCenter = textCenter;
    }





    public void setTextColor(int textColor) {
        this.textColor = textColor;
        postInvalidate();
    }





    /**
     * When false, onTouchEvent consumes touches without scaling or clicking.
     */
    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

}
