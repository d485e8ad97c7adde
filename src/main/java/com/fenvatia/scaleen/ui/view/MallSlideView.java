/*
 * Shows a swiping banner of ad images with a row of indicator dots and timed auto-advance. setData
 * rebuilds the dots, installs a fresh ImageAdapter and starts the timer. With two or more ads the
 * adapter reports a virtually endless page count and maps each virtual page back to an ad by
 * modulo. autoScrollRunnable is posted on the ActivityStack handler four seconds after each start.
 * It records the next virtual page and sends MSG_SCROLL, and handleMessage turns that into a page
 * change and reschedules. PageChangeListener pauses the timer while the user drags, resumes it
 * when the pager is idle, and keeps the dots and currentPosition matched to the selected page.
 */
package com.fenvatia.scaleen.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenvatia.scale.lib.util.StringHelper;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scale.ui.view.ImageDraweeView;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.logic.appImage.AppImageManager;
import com.fenvatia.scaleen.logic.bean.AdBean;
import com.fenvatia.scaleen.ui.activity.AppWebActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import com.fenvatia.utils.log.LogManager;

public class MallSlideView extends FrameLayout implements ActivityStack.MessageCallback {

    // 广告图片自动轮播周期,4s
    private static final long AUTO_SCROLL_DELAY = 4000;

    private static final String TAG = "TopicsSlideView";

    /**
     * What code of the message autoScrollRunnable sends; handleMessage only changes page for this
     * code.
     */
    private static final int MSG_SCROLL = 100;

    /**
     * Called from handleMessage after each automatic page change, with currentPosition; manual
     * swipes do not call it.
     */
    public interface OnNextListener {
        void onNext(int index);
    }

    /**
     * Feeds the ViewPager from its own copy of the ads. instantiateItem maps virtual page p to ad
     * p % realCount, so the same ads repeat in both directions.
     */
    private class ImageAdapter extends PagerAdapter {
        /**
         * Adapter-owned copy filled by setAdBeans, so later changes to the caller's list do not
         * reach instantiateItem.
         */
        private final ArrayList<AdBean> adBeans = new ArrayList<AdBean>();

        /**
         * Keyed by virtual page position, not by ad index, so two attached pages showing the same
         * ad still get separate views.
         */
        private final SparseArray<SlideImageView> viewCache = new SparseArray<SlideImageView>();

        /**
         * Number of real ads and the modulo divisor in instantiateItem; it is zero only when
         * getCount returns 0, in which case no page is instantiated.
         */
        private int realCount;

        /**
         * Only a URL with the custom scheme and host tested below does anything: its url query
         * parameter is opened in AppWebActivity from the top activity of ActivityStack. A null
         * bean, an empty URL, any other scheme, or no top activity makes the click do nothing.
         */
        private static void openAdLink(final AdBean bean, View view) {
            if (bean == null || !StringHelper.isNotNullOrEmpty(bean.getUrl())) {
                return;
            }
            Uri uri = null;
            uri = Uri.parse(bean.getUrl());
            if (uri == null) {
                return;
            }
            String scheme = uri.getScheme();
            String host = uri.getHost();

            // 根据uri方案进行分流
            if ("yunmaiint".equals(scheme) && "web".equals(host)) {
                // 跳转内嵌网页
                String httpUrl = uri.getQueryParameter("url");
                Log.d("ad", "go to webactivity url:" + httpUrl);
                Activity topActivity = ActivityStack.getInstance().getTopActivity();
                if (topActivity != null) {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppWebActivity.toActivity(topActivity, intent, httpUrl, 0);
                }
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            viewCache.remove(position);
        }

        /**
         * 0 ads give 0 pages, 1 ad gives a single page that cannot be swiped, and 2 or more give
         * Integer.MAX_VALUE virtual pages.
         */
        @Override
        public int getCount() {
            if (adBeans.isEmpty()) {
                return 0;
            }
            if (adBeans.size() == 1) {
                return 1;
            }
            return Integer.MAX_VALUE;

        }

        @Override
        public Object instantiateItem(final ViewGroup container, int position) {
            // Views are cached per virtual position while the page is attached. destroyItem drops
            // the entry, so the cache only holds pages the pager currently keeps.
            SlideImageView iv = viewCache.get(position);
            if (iv == null) {
                iv = new SlideImageView(context);
                viewCache.put(position, iv);
            }
            // Example: with 3 ads, virtual page 301 shows ad 301 % 3 = 1. A null ad still gets a
            // page, but without image info.
            final AdBean bean = adBeans.get(position % realCount);
            // 广告为空时不设置图片信息
            if (bean != null) {
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                iv.setImageInfo(bean.getImgUrl(), position);
            }

            // Called for every page, including pages whose ad is null.
            iv.loadImage();

            // The lambda captures this page's bean, so a view taken from the cache is rebound to
            // the current ad each time.
            iv.setOnClickListener( v -> openAdLink(bean, v) );

            container.addView(iv);
            return iv;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Copies the beans and updates realCount before notifying, so getCount and the modulo in
         * instantiateItem agree on the next layout.
         */
        public void setAdBeans(ArrayList<AdBean> beans) {
            if (adBeans != null) {
                adBeans.clear();
                adBeans.addAll(beans);
            }
            realCount = adBeans.size();
            notifyDataSetChanged();
        }
    }

    /**
     * needResume is set only when a drag starts, so scrolls started by setCurrentItem reach idle
     * without restarting the timer; handleMessage reschedules those itself.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        boolean isDragging = false;
        boolean needResume = false;// 判断释放后是否需要恢复轮播；

        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
            case ViewPager.SCROLL_STATE_DRAGGING:// 1
                isDragging = false;
                // 释放后需要恢复轮播；
                needResume = true;
                // 拖动时停止自动翻页；
                ActivityStack.getInstance().getHandler().removeCallbacks(autoScrollRunnable);
                break;
            case ViewPager.SCROLL_STATE_SETTLING:// 2
                isDragging = true;
                break;
            case ViewPager.SCROLL_STATE_IDLE:// 0
                if (needResume) {
                    // 拖动结束后恢复轮播
                    startAutoScroll();
                    needResume = false;
                }
                break;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * Reduces the virtual page to a real index (page 302 with 3 ads gives 2), highlights that
         * dot, dims the rest and stores the real index in currentPosition. adBeans here is the
         * outer view's list.
         */
        @Override
        public void onPageSelected(int position) {
            if (adBeans == null || adBeans.size() == 0) {
                return;
            }
            position = position % adBeans.size();
            for (int i = 0; i < dotViews.size(); i++) {
                if (i == position) {
                    dotViews.get(i).setBackgroundResource(R.drawable.mall_item_dot_selected);
                    currentPosition = position;
                } else {
                    dotViews.get(i).setBackgroundResource(R.drawable.mall_item_dot_unselected);
                }
            }
            LogManager.getInstance().debug(TAG, "轮播卡片指示器是否显示：" + dotLayout.isShown() + " currentIemt:" + currentPosition);
        }
    };

    /**
     * Holds an image URL and a virtual position. setImageInfo only stores them, and loadImage must
     * be called afterwards to start the request.
     */
    public class SlideImageView extends ImageDraweeView {

        private int position;

        private String imageUrl;

        public SlideImageView(Context context) {
            this(context, null);
        }

        public SlideImageView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public SlideImageView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        public int getPosition() {
            return position;
        }

        /**
         * Requests the stored URL resized to the screen width, passing sign_default for both
         * drawable arguments.
         */
        public void loadImage() {
            AppImageManager.getInstance().displayImageResized( imageUrl, this, AppDeviceUtils.getScreenWidth(), R.drawable.sign_default, R.drawable.sign_default );
        }

        public void setImageInfo(String url, int position) {
            imageUrl = url;
            this.position = position;
        }
    }

    /**
     * Cleared by setData when there is exactly one ad; it decides whether setData starts the
     * timer.
     */
    private boolean autoPlay = true;

    /**
     * Holds the real index after onPageSelected. Between autoScrollRunnable and handleMessage it
     * briefly holds the next virtual page instead.
     */
    private int currentPosition = 0;

    private final Context context;

    private LinearLayout dotLayout;

    private final ArrayList<View> dotViews = new ArrayList<View>();

    private boolean isDragging;

    /**
     * One view per non-null ad, built in setData. Its size sets the starting page and decides
     * whether the runnable advances, and release detaches its drawables' callbacks.
     */
    private final ArrayList<SlideImageView> imageViews = new ArrayList<SlideImageView>();

    private ImageAdapter adapter;

    private ViewGroup rootView;

    private ViewPager viewPager = null;

    private PageChangeListener pageChangeListener;

    /**
     * 自动翻页回调
     */
    private OnNextListener onNextListener;

    /**
     * After setData this is the list the caller passed, not a copy, so release clears the caller's
     * list.
     */
    private List<AdBean> adBeans = null;

    public MallSlideView(Context context) {
        this(context, null);
    }

    public MallSlideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MallSlideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        initView();
    }

    /**
     * Inflates the layout into this view, using the top activity as the inflater context, and
     * finds the pager and dot row that setData needs.
     */
    private void initView() {
        if (adBeans == null) {
            adBeans = new ArrayList<>();
        }

        rootView = (ViewGroup) LayoutInflater.from(ActivityStack.getInstance().getTopActivity()).inflate(R.layout.main_mall_layout_slideshow, this, true);
        viewPager = rootView.findViewById(R.id.viewPager);

        // 设置ViewPager切换的时间间隔
        setScrollDuration(viewPager, 600);

        dotLayout = rootView.findViewById(R.id.dotLayout);

    }

    // 设置ViewPager切换的时间间隔
    private void setScrollDuration(ViewPager viewPager, int duration) {
        Field field;
        try {
            // Reflection replaces ViewPager's private mScroller with a DurationScroller, so each
            // page change animates over the given duration (600 ms from initView). If the field is
            // missing or inaccessible, the stack trace is printed and the default scroller stays.
            field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            DurationScroller scroller = new DurationScroller(viewPager.getContext(), new DecelerateInterpolator());
            field.set(viewPager, scroller);
            scroller.setScrollDuration(duration);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * With no pager, no adapter or no pages it only reschedules, so the timer keeps checking every
     * four seconds until data arrives. Otherwise it moves to the page stored by
     * autoScrollRunnable, notifies onNextListener and schedules the next tick, which closes the
     * loop with the runnable.
     */
    @Override
    public void handleMessage(Message msg) {
        if (viewPager == null || viewPager.getAdapter() == null || viewPager.getAdapter().getCount() == 0) {
            startAutoScroll();
            return;
        }

        // With one ad the count is 1 and the runnable sets currentPosition to 1, so 2 <= 1 fails
        // and auto-scroll stops without rescheduling.
        if (msg.what == MSG_SCROLL && (currentPosition + 1) <= viewPager.getAdapter().getCount()) {

            // 让滑动控件切换，产生动画效果
            viewPager.setCurrentItem(currentPosition);
            // 通知监听者当前切换到的位置
            if (onNextListener != null) {
                onNextListener.onNext(currentPosition);
            }

            // 继续下一次轮播
            startAutoScroll();

        }
    }

    /**
     * Stops the timer, unhooks the page listener, drops drawable callbacks and clears the lists
     * and listener.
     */
    public void release() {

        final Handler handler = ActivityStack.getInstance().getHandler();
        handler.removeCallbacks(autoScrollRunnable);

        viewPager.removeOnPageChangeListener(pageChangeListener);

        for (int i = 0; i < imageViews.size(); i++) {
            final Drawable drawable = imageViews.get(i).getDrawable();
            if (drawable != null) {
                drawable.setCallback(null);
            }
        }
        imageViews.clear();
        adBeans.clear();
        onNextListener = null;
    }

    /**
     * Rebuilds the view for a new ad list: stops the timer, resets dots and autoPlay, and installs
     * a new adapter and page listener. beans must be an ArrayList because it is cast for
     * setAdBeans.
     */
    public synchronized MallSlideView setData(List<AdBean> beans) {
        stopAutoScroll();

        // 清空点和图片
        dotLayout.removeAllViews();
        dotLayout.setVisibility(VISIBLE);
        autoPlay = true;
        imageViews.clear();
        dotViews.clear();

        viewPager.removeAllViews();
        adapter = new ImageAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(0);

        pageChangeListener = new PageChangeListener();
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setFocusable(true);

        adBeans = beans;

        // 根据广告个数设置小圆点的个数
        for (int i = 0; i < adBeans.size(); i++) {
            AdBean bean = adBeans.get(i);

            SlideImageView imageView = new SlideImageView(context);

            // A null ad still gets a dot but no entry in imageViews.
            if (bean != null) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageInfo(bean.getImgUrl(), i);
                imageViews.add(imageView);
            }

            // 小圆点
            ImageView dotImage = new ImageView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = AppDeviceUtils.dpToPx(3);
            layoutParams.rightMargin = AppDeviceUtils.dpToPx(3);

            // The first dot starts selected to match the starting page, whose real index is 0.
            if (i == 0) {
                dotImage.setBackgroundResource(R.drawable.mall_item_dot_selected);
            } else {
                dotImage.setBackgroundResource(R.drawable.mall_item_dot_unselected);
            }
            dotLayout.addView(dotImage, layoutParams);
            dotViews.add(dotImage);
            // 只有一张广告的时候，不轮播
            if (adBeans.size() == 1) {
                dotLayout.removeAllViews();
                dotLayout.setVisibility(GONE);
                autoPlay = false;
            }
        }
        adapter.setAdBeans((ArrayList<AdBean>) adBeans);
        // Starts far from page 0 so the user can also swipe backward: 3 ads give page 300, and 300
        // % 3 = 0 shows the first ad. With one ad, ViewPager limits page 100 to its only page, 0.
        viewPager.setCurrentItem(imageViews.size() * 100);
        if (autoPlay) {
            startAutoScroll();
        }
        return this;
    }

    /**
     * Runs on the ActivityStack handler. It stores the next virtual page (current + 1) in
     * currentPosition and sends MSG_SCROLL with this view as the callback; handleMessage is where
     * that message is acted on.
     */
    private final Runnable autoScrollRunnable = new Runnable() {

        @Override
        public void run() {
            if (viewPager == null) {
                return;
            }

            synchronized (viewPager) {
                if (imageViews.size() != 0) {
                    // 记录当前位置，切换到下一个位置
                    currentPosition = viewPager.getCurrentItem() + 1;
                }

                Message msg = new Message();
                msg.what = MSG_SCROLL;
                ActivityStack.getInstance().send(msg, MallSlideView.this);
            }

        }
    };

    /**
     * Removing before posting keeps at most one pending run of autoScrollRunnable on that handler,
     * so repeated calls restart the 4 s delay instead of stacking ticks.
     */
    public void startAutoScroll() {
        final Handler handler = ActivityStack.getInstance().getHandler();
        handler.removeCallbacks(autoScrollRunnable);
        handler.postDelayed(autoScrollRunnable, AUTO_SCROLL_DELAY);
    }

    public void stopAutoScroll() {
        final Handler handler = ActivityStack.getInstance().getHandler();
        handler.removeCallbacks(autoScrollRunnable);
    }

    @Override
    public void preMessage(Message msg) {
    }

    public void setOnNextListener(OnNextListener onNextListener) {
        this.onNextListener = onNextListener;
    }

}
