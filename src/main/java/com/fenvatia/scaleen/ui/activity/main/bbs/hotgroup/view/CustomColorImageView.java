/*
 * An image view that tints itself with a color filter to show a pressed state: a default color at
 * rest, and a pressed color while a finger is down inside the view. Both colors come from XML
 * attributes, and touch handling can be switched off through setEnabled or setTouchable.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.fenvatia.scaleen.R;

public class CustomColorImageView extends AppCompatImageView {
    
    private int defaultColor;
    
    private int pressedColor;
    
    private boolean touchable = true;
    
    public CustomColorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }
    
    /**
     * Without attributes, both colors stay 0 and no tint is applied. Styled attribute index 0
     * gives the default color (white if absent), and index 1 gives the pressed color (mid grey if
     * absent).
     */
    private void applyAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs,
                    R.styleable.CustomColorImageView);
            defaultColor = array.getColor(0,
                    0xFFFFFFFF);
            pressedColor = array.getColor(1,
                    0xFF888888);
            array.recycle();
            
            setCustomColor(defaultColor);
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        
        // When not touchable, the event is consumed without reaching the base class, so no click
        // or pressed state follows.
        if (!touchable) {
            return true;
        }
        
        int w = this.getMeasuredWidth();
        
        

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            setCustomColor(pressedColor);
            break;
        case MotionEvent.ACTION_MOVE:
            
            float currentX = event.getX();
            float currentY = event.getY();
            
            // Leaving through the left or top edge restores the default tint.
            if (currentX < 0 || currentY < 0) {
                setCustomColor(defaultColor);
                break;
            }
            
            // Both coordinates are checked against the width, so the bounds test fits the view
            // exactly only when it is square.
            if (currentX > w || currentY > w) {
                setCustomColor(defaultColor);
            }
            
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            setCustomColor(defaultColor);
            break;
        
        }
        
        // The base class still handles the event, so click listeners fire.
        return super.onTouchEvent(event);
        
    }
    
    public void setCustomColor(int color) {
        // ImageView.setColorFilter(int) tints with SRC_ATOP, recoloring the drawable's opaque
        // pixels.
        super.setColorFilter(color);
    }
    
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        
        // Disabling also turns off touch handling; setTouchable can change it again on its own.
        touchable = enabled;
    }
    
    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }
    
    public boolean isTouchable() {
        return touchable;
    }
}
