/*
 * A ViewPager whose swiping can be switched off, with the switch held in a static flag shared by
 * every instance. While the switch is off, the pager neither intercepts nor consumes touches.
 * Every ACTION_UP turns it back on, so turning it off lasts only until the end of the current
 * gesture.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BBSViewPager extends ViewPager {

    public BBSViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public BBSViewPager(Context context) {
        super(context);
    }
    
    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }
    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }
    
    
    /**
     * The flag is static, so calling setScroll on any one pager affects all of them.
     */
    public static boolean scrollEnabled = true;

    public void setScroll(boolean scrollEnabled) {
        BBSViewPager.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(!scrollEnabled){
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(!scrollEnabled){
            return false;
        }
        return super.onTouchEvent(ev);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The flag is reset before the event is passed on, so the UP event itself is handled with
        // scrolling enabled.
        if(ev.getAction() == MotionEvent.ACTION_UP){
            scrollEnabled = true;
        }
        return super.dispatchTouchEvent(ev);
    }
    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }
}
