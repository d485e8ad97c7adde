/*
 * Extends NestedScrollView so that each change in scroll position, with the current and previous
 * offsets, is passed to one registered ScrollListener after the superclass has handled it.
 */
package com.fenvatia.scaleen.ui.scale.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class CustomNestedScrollView extends NestedScrollView {


    public CustomNestedScrollView(Context context) {
        super(context);
    }

    public CustomNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private ScrollListener scrollListener;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (null != scrollListener) {
            scrollListener.onScrolled(l, t, oldl, oldt);
        }
    }

    /**
     * Replaces any earlier listener, and passing null stops the callbacks. Its parameter type
     * differs from the inherited setOnScrollChangeListener methods, so this is an overload and
     * those methods still work separately.
     */
    public void setOnScrollChangeListener(ScrollListener listener) {
        scrollListener = listener;
    }

    public interface ScrollListener {

        void onScrolled(int l, int t, int oldl, int oldt);
    }
}
