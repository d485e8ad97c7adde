/*
 * The pages of the binding flow cannot be dragged, because both touch methods return false.
 */
package com.fenvatia.scaleen.ui.scale.setting.bind;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the binding screens (bind_goweight_layout, bind_wifi_layout): one page per step.
 * The flow moves from step to step with setCurrentItem; a swipe does not, so no step is skipped.
 */
public class BindViewPage extends ViewPager {

    public BindViewPage(Context context) {
        super(context);
    }

    public BindViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never takes a touch away from the pages, so their own controls keep working.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches that no page consumed are not used to swipe.
        return false;
    }
}
