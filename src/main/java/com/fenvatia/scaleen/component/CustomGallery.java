/*
 * Gallery that turns raw scroll changes into start and stop callbacks. Every onScrollChanged
 * reschedules scrollEndTask 100 ms ahead on the ActivityStack handler, so onScrollStopped fires
 * only once no scroll change has arrived for 100 ms. The scrolling flag makes onScrollStarted fire
 * once per burst.
 */
package com.fenvatia.scaleen.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

import com.fenvatia.scale.ui.ActivityStack;

public class CustomGallery extends Gallery {

    private GalleryScrollListener listener;
    private final Runnable scrollEndTask = new Runnable() {
        @Override
        public void run() {
            // Clearing the flag lets the next scroll change report a new start.
            scrolling = false;
            if (listener != null) {
                listener.onScrollStopped();
            }
        }
    };
    private boolean scrolling;

    public CustomGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGallery(Context context) {
        super(context);
    }

    /**
     * 执行滑动任务
     */
    private void dispatchScroll() {
        if (!scrolling) {
            if (listener != null) {
                listener.onScrollStarted();
            }
        }
        scrolling = true;
        // Removing the pending task before reposting pushes the deadline back instead of queuing
        // one stop per scroll step.
        ActivityStack.getInstance().getHandler().removeCallbacks(scrollEndTask);
        ActivityStack.getInstance().getHandler().postDelayed(scrollEndTask, 100);
    }

    /**
     * 滑动处理
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        dispatchScroll();
    }

    /**
     * 滑动监听
     */
    public void setGalleryScrollListener(GalleryScrollListener listenerGallery) {
        this.listener = listenerGallery;
    }

    /**
     * 滑动监听
     */
    public interface GalleryScrollListener {
        public void onScrollStarted();

        public void onScrollStopped();
    }
}
