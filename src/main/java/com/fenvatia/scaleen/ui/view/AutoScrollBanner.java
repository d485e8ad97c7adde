/*
 * A ViewPager that moves forward one page every 3000 ms and lights one of three dot views for the
 * selected page. startAutoScroll builds the adapter from bannerViews on its first call and then
 * schedules AutoScrollTask. The task reads the next index and sends a message, and the handler
 * moves to that index and calls startAutoScroll again, so the cycle keeps going. A touch down
 * stops the cycle and a touch up restarts it. setBannerViews must run before the first
 * startAutoScroll.
 */
package com.fenvatia.scaleen.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.view.guideactivityviewPage.ArrayPagerAdapter;

import java.util.List;

public class AutoScrollBanner extends ViewPager {

    private Context context;

    private Handler handler;

    private int currentPosition = 0;

    private AutoScrollTask autoScrollTask;

    private List<View> bannerViews;
    private List<View> dotViews;
    private ArrayPagerAdapter adapter;

    public AutoScrollBanner(Context context, List<View> dotViews1) {
        super(context);
        this.context = context;
        this.dotViews = dotViews1;
        // Each message moves the pager to the index run() stored, then re-arms the timer; this is
        // the only place the loop continues.
        this.handler = new Handler() {
            public void handleMessage(Message msg)
            {
                setCurrentItem(currentPosition);
                startAutoScroll();
            }
        };
        autoScrollTask = new AutoScrollTask();

        // Returning false leaves the event to ViewPager, so the user can still swipe while the
        // timer is paused.
        setOnTouchListener(new OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event)
            {
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    stopAutoScroll();
                    break;
                case MotionEvent.ACTION_UP:
                    startAutoScroll();
                    break;
                }
                return false;
            }
        });

        this.setOnPageChangeListener(new OnPageChangeListener() {

            public void onPageScrollStateChanged(int arg0)
            {

            }

            public void onPageScrolled(int arg0, float arg1, int arg2)
            {

            }

            public void onPageSelected(int position)
            {
                // The pager index is large, so it is reduced into the list; with 3 banner views,
                // position 301 gives 1 and dot 1 gets the selected drawable.
                int newPosition = position % bannerViews.size();
                // Exactly dots 0 to 2 are updated, so dotViews needs at least three entries; with
                // 4 banner views, index 3 maps to dot 0.
                for (int i = 0; i < 3; i++) {
                    int index = newPosition % 3;
                    if (i == index) {
                        dotViews.get(index).setBackgroundResource(R.drawable.dot_login_p);
                        // run() overwrites this from getCurrentItem() before every scheduled move.
                        currentPosition = newPosition;
                    } else {
                        dotViews.get(i).setBackgroundResource(R.drawable.dot_login_n);
                    }
                }
            }
        });

    }

    public void stopAutoScroll()
    {
        handler.removeCallbacks(autoScrollTask);

    }

    /**
     * setBannerViews must be called first, because bannerViews is used to build the adapter.
     */
    public void startAutoScroll()
    {
        if (adapter == null) {
            // With 3 views the pager starts at item 300, which leaves room to swipe backwards from
            // the start.
            adapter = new ArrayPagerAdapter(bannerViews, context);
            this.setAdapter(adapter);
            // start far from the first page so the banner can be swiped both ways
            this.setCurrentItem(bannerViews.size() * 100);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Clearing first keeps at most one pending task, so repeated calls such as each touch up
        // do not stack timers.
        handler.removeCallbacks(autoScrollTask);
        handler.postDelayed(autoScrollTask, 3000);
    }

    class AutoScrollTask implements Runnable {

        public void run()
        {
            // Reads the pager's live index, so a manual swipe is followed by the page after the
            // one the user reached.
            currentPosition = AutoScrollBanner.this.getCurrentItem() + 1;
            handler.obtainMessage().sendToTarget();
        }
    }

    public void setBannerViews(List<View> views)
    {
        this.bannerViews = views;
    }

}
