/*
 * Runs an auto-advancing ViewPager carousel of card images, with one indicator dot per card.
 * setCards builds one SlideImageView and one dot per card, hands the views to the adapter and
 * starts the timer. autoScrollTask, on the ActivityStack handler, advances currentPosition and
 * sends MSG_AUTO_SCROLL addressed to this view. handleMessage then moves the pager and schedules
 * the next tick. PageChangeListener keeps currentPosition and the dots in step with swipes, and
 * pauses the timer while the user drags.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.topics.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Message;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvatia.scaleen.R;
import com.fenvatia.utils.log.LogManager;
import com.fenvatia.scaleen.common.PreferenceUtils;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.StatisticsUtil;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.logic.appImage.AppImageManager;
import com.fenvatia.scaleen.logic.bean.weightcard.CardsDetailBean;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.activities.HotgroupActivitiesActivity;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.newdetail.SignDetailActivity;
import com.fenvatia.scaleen.ui.activity.main.bbs.topics.detail.TopicsDetailActivity;
import com.fenvatia.scaleen.ui.activity.register.FixedSpeedScroller;
import com.fenvatia.scale.ui.ActivityStack;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 *
 * 类描述：话题活动卡片轮播图
 *
 */
public class TopicsSlideView extends FrameLayout implements ActivityStack.MessageCallback{
	
    private static final String TAG = "TopicsSlideView";
    private ViewGroup rootView;
    private ViewPager viewPager = null;  
    private LinearLayout dotLayout;
    /**
     * Pager pages in card order; dotViews holds the matching indicator at the same index.
     */
    private ArrayList<SlideImageView> imageViews = new ArrayList<SlideImageView>();
    private ArrayList<View> dotViews = new ArrayList<View>();
    /**
     * Cleared by setCards when there is only one card, so a single image never auto-scrolls.
     */
    private boolean autoScrollEnabled = true;
    /**
     * Page the timer moves to next; written by autoScrollTask and onPageSelected, read by
     * handleMessage.
     */
    private int currentPosition = 0;
    /**
     * Must be set through enableDetail before setCards, because setCards reads it to choose each
     * image URL and the click behaviour.
     */
    private boolean detailEnabled;
    private TopicsPagerAdapter pagerAdapter;
    private ArrayList<CardsDetailBean> cards = null;
    private final Context context;
    private static final long AUTO_SCROLL_DELAY_MS = 4000; 
    private static final int MSG_AUTO_SCROLL = 100; 

    public TopicsSlideView(Context context) {
        this(context, null);
    }

    @Override
    public void preMessage(Message msg) {

    }

    /**
     * Runs after autoScrollTask has already advanced currentPosition, so it only applies that page
     * and re-arms the timer for another 4000 ms.
     */
    @Override
    public void handleMessage(Message msg) {
        // 重新设置当前位置，并调用滚动动画
        if (msg.what == MSG_AUTO_SCROLL){
            // Holds whenever currentPosition is below the page count, which the modulo in
            // autoScrollTask keeps true while there are pages.
            if (currentPosition + 1 <= viewPager.getAdapter().getCount()) {
                viewPager.setCurrentItem(currentPosition);
                scheduleAutoScroll();
            }
        }
    }

    public TopicsSlideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopicsSlideView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        context = ctx;
        initViews();
    }
    
    //初始化视图
    private void initViews() {
        Activity curAty = ActivityStack.getInstance().getTopActivity();
        cards = new ArrayList<CardsDetailBean>();
        // Inflates with the top activity as the inflater context and attaches the layout directly
        // to this FrameLayout.
        rootView = (ViewGroup) LayoutInflater.from(curAty).inflate(R.layout.topics_layout_slideshow, this, true);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        setScrollDuration(viewPager, 600);
        dotLayout = (LinearLayout) rootView.findViewById(R.id.dotLayout);
    }

    /**
     * Removing before posting keeps at most one pending tick, however often this is called.
     */
    private void scheduleAutoScroll() {
        ActivityStack.getInstance().getHandler().removeCallbacks(autoScrollTask);
        ActivityStack.getInstance().getHandler().postDelayed(autoScrollTask, AUTO_SCROLL_DELAY_MS);
    }

    private void cancelAutoScroll() {
        ActivityStack.getInstance().getHandler().removeCallbacks(autoScrollTask);
    }
    
    public void enableDetail() {
        detailEnabled = true;
    }

    /**
     * Rebuilds everything from the given list and returns this view for chaining; the list must
     * not be null, since its size is read right away.
     */
    public synchronized TopicsSlideView setCards(final ArrayList<CardsDetailBean> cardsList) {
        cancelAutoScroll();
        dotLayout.removeAllViews();
        dotLayout.setVisibility(View.VISIBLE);
        autoScrollEnabled = true;
        imageViews.clear();
        dotViews.clear();
        viewPager.removeAllViews();

        // A fresh adapter on each call drops the pages from the previous list.
        pagerAdapter = new TopicsPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new PageChangeListener());
        viewPager.setCurrentItem(0);
        viewPager.setFocusable(true);
        cards = cardsList;
        for (int i = 0; i < cards.size(); i++) {

            final CardsDetailBean card = cards.get(i);
            ArrayList<String> typeImageUrl = card.getTypeImageList();
            final SlideImageView slideImageView = new SlideImageView(context);
            slideImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Without detail mode the first type image is shown, so getTypeImageList must hold at
            // least one entry; detail mode uses the big image URL.
            if (!detailEnabled) {

                slideImageView.bind(typeImageUrl.get(0), i);
            } else {
                slideImageView.bind(card.getBigImgUrl(), i);
            }
            slideImageView.setBackgroundResource(R.drawable.sign_default);
            imageViews.add(slideImageView);

            ImageView dot = new ImageView(context);
            LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(AppDeviceUtils.dpToPxWithContext(context, 5), AppDeviceUtils.dpToPxWithContext(context, 5));
            // These margins are raw pixels, while the dot size is converted from 5 dp.
            lp.leftMargin=4;
            lp.rightMargin=4;
            if (i == 0){
                dot.setBackgroundResource(R.drawable.dot_guide_p);
            }else{
                dot.setBackgroundResource(R.drawable.dot_guide_n);
            }

            dotLayout.addView(dot, lp);
            dotViews.add(dot);

            // With a single card the dot just added is removed again, the indicator row is hidden
            // and auto-scroll is switched off.
            if (cards.size() == 1) {
                dotLayout.removeAllViews();
                dotLayout.setVisibility(View.GONE);
                autoScrollEnabled = false;
            }

            /**** 设置轮播图每张图片的点击事件 ****/

            slideImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (card != null) {
                        // In detail mode the card type picks the screen to open; otherwise every
                        // card opens the topic detail.
                        if (detailEnabled) {
                            Activity curAty = ActivityStack.getInstance().getTopActivity();


                                if (card.getCardType() == 1) // 签到
                                {
                                    SignDetailActivity.goActivity(curAty, card.getId());
                                    //点击签到广告位
                                    StatisticsUtil.onEvent("c_community_entry_3");
                                } else if (card.getCardType() == 2) // 话题
                                {
                                    TopicsDetailActivity.goActivity(context, card.getId());
                                } else if (card.getCardType() == 3) // 赛事
                                {
                                    HotgroupActivitiesActivity.toActivitiesDetail(curAty,card.getId());
                                } else if (card.getCardType() == 4)
                                {

                                } else if (card.getCardType() == 5)
                                {
                                    if (UserInfoManager.getInstance().getLoginState() == 0) {
                                        String isFirst = PreferenceUtils.getString(curAty,
                                                "fenvatia", "" + UserInfoManager.getInstance().getCurrentUserInfo().getUserId());
                                        "1".equals(isFirst);
                                    }

                                }

                            // Logs one shared event when there are more than five cards; otherwise
                            // the event carries the 1-based slot, so position 2 logs
                            // c_community_carrousel_3.
                            if (cards.size() > 5) {
                                StatisticsUtil.onEvent("c_community_carrousel_all");
                            } else {
                                int idx = slideImageView.getPosition() + 1;
                                StatisticsUtil.onEvent("c_community_carrousel_" + idx);
                            }

                        } else {
                            TopicsDetailActivity.goActivity(context, card.getId());
                        }

                    }
                }
            });
        }
        // The adapter copies the list into its own, so later changes to imageViews do not reach
        // the pager.
        pagerAdapter.setItems(imageViews);
        if (autoScrollEnabled) {
            scheduleAutoScroll();
        }
        return this;
    }

    /**
     * 设置切换图片滚动的时间
     * @param time
     */
    private void setScrollDuration(ViewPager viewPager,int time)
    {
        try
        {
            // Swaps ViewPager's private scroller for a FixedSpeedScroller so that page changes
            // take the given duration; if the field cannot be found or set, the stack trace is
            // printed and the default scroller stays.
            Field mScrollerField = ViewPager.class.getDeclaredField("mScroller");
            mScrollerField.setAccessible(true);

            FixedSpeedScroller mScroller =new FixedSpeedScroller(viewPager.getContext(), new DecelerateInterpolator());
            mScrollerField.set(viewPager, mScroller);
            mScroller.setDuration(time);
        }
        catch (NoSuchFieldException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Each tick wraps the position with modulo, e.g. with 3 pages it goes 1, 2, 0; with no pages
     * the position stays as it is.
     */
    private Runnable autoScrollTask = new Runnable() {
        public void run() {
            synchronized (viewPager) {
                if (imageViews.size() != 0) {
                    currentPosition = (currentPosition + 1) % imageViews.size();
                }
                Message msg = new Message();
                msg.what = MSG_AUTO_SCROLL;
                // Sent with this view as the callback, so the pager itself is moved in
                // handleMessage.
                ActivityStack.getInstance().send(msg, TopicsSlideView.this);
            }
        }
    };

    /**
     * 轮播图适配器
     */
    private class TopicsPagerAdapter extends PagerAdapter {

        /**
         * Created in the constructor and never set to null afterwards, so the null checks below
         * always pass.
         */
        private ArrayList<SlideImageView> items = null;

        /**
         * Constructor
         */
        TopicsPagerAdapter() { // 构造函数
            items = new ArrayList<SlideImageView>();
        }

        /**
         * Replaces the contents rather than the reference, then tells the pager that the page
         * count changed.
         */
        public void setItems(ArrayList<SlideImageView> views) {
            if (items != null) {
                items.clear();
                items.addAll(views);
            }
            notifyDataSetChanged();
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) { // destroyItem 方法，实现销毁视图功能
            // Does nothing when the list is empty or the position is one past the end; any other
            // position removes that page's view.
            if ((items.size() == 0) && (position >= 0)) {
                // empty
            } else if (position != items.size()) {
                container.removeView(items.get(position));
            }
        }

        @Override
        public int getCount() { // getCount 方法，用于返回内容项的数量
            return (items != null) ? items.size() : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) { // 如果需要创建项那么 instantiateItem 方法会被调用。该方法的作用是把项加入到其容器中并且返回这一项
            // The image is only requested when the pager instantiates the page, which with an
            // offscreen limit of 2 covers pages up to two away from the current one.
            final SlideImageView item = items.get(position);
            item.loadImage();
            container.addView(item);
            return item;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) { // isViewFromObject		是否使用从 instantiateItem 方法返回来的关联对象。
            return view == object;
        }
    }

    /**
     * 页面切换的监听类
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Set to true by a settle and back to false only when a new drag starts; while true, the
         * idle wrap-around below is skipped.
         */
        boolean dragging = false;

        /**
         * Marks that a user drag paused the timer, so the next idle state restarts it exactly
         * once.
         */
        boolean resumeAfterSettle = false;

        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                case ViewPager.SCROLL_STATE_DRAGGING:
                    // Any touch drag cancels the pending auto-scroll tick, so the carousel does
                    // not move under the user's finger.
                    dragging = false;
                    resumeAfterSettle = true;
                    
                    boolean mIsBeingDragged = true;
					if (mIsBeingDragged == true) {
                    	ActivityStack.getInstance().getHandler().removeCallbacks(autoScrollTask);
                    }
                    
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:
                    dragging = true;
                    break;
                case ViewPager.SCROLL_STATE_IDLE:
                    // 当页面跳到最后一页时，将当前位置置为第0页
                    if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1
                            && !dragging) {
                    	// Jumps without animation from the last page to the first, or from the
                    	// first to the last below, when idle is reached with no settle since the
                    	// drag began.
                    	viewPager.setCurrentItem(0,false);
                        
                        // 当页面跳到第一页时，将当前位置置为最后一页
                    } else if (viewPager.getCurrentItem() == 0 && !dragging) {
                    	viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1,false);
                    }
                    // Restarts the 4000 ms delay from this moment rather than continuing the
                    // cancelled one.
                    if (resumeAfterSettle) {
                        scheduleAutoScroll();
                        resumeAfterSettle = false;
                    }
                    break;
            }
        }

        @Override
        public void onPageSelected(int index) {

            // Keeping currentPosition in step with swipes makes the next auto tick continue from
            // the page the user chose.
            currentPosition = index;
            // 选中位置的点设为选中样式；其它位置的点设为未选中样式
            for (int i = 0; i < dotViews.size(); i++) {
                if (i == index){
                    dotViews.get(index).setBackgroundResource(R.drawable.dot_guide_p);
                }else{
                    dotViews.get(i).setBackgroundResource(R.drawable.dot_guide_n);
                }
            }
            LogManager.getInstance().debug(TAG, "轮播卡片指示器是否显示：" + dotLayout.isShown() + " currentIemt:" + currentPosition);

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

    }

    /**
     * 回收各种资源
     */
    public void recycle() {
        // Stops the timer and detaches drawable callbacks; the adapter keeps its own copy of the
        // page views.
        ActivityStack.getInstance().getHandler().removeCallbacks(autoScrollTask);
        for (int i = 0; i < imageViews.size(); i++) {
            Drawable drawable = imageViews.get(i).getDrawable();
            if (drawable != null) {
                drawable.setCallback(null);
            }
        }
        imageViews.clear();
        cards.clear();
    }

    /**
     * Holds the image URL and its card index from bind; nothing is loaded until loadImage is
     * called.
     */
    public class SlideImageView extends SimpleDraweeView {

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


        /**
         * Passes the screen width and sign_default as both drawable arguments, so every page is
         * requested at full screen width.
         */
        public void loadImage() {
            Point screenSize = AppDeviceUtils.getScreenSize();
            AppImageManager.getInstance().display(imageUrl, this, screenSize.x,R.drawable.sign_default,R.drawable.sign_default);

        }

        public void bind(String imageUrl, int position) {
            this.imageUrl = imageUrl;
            this.position = position;
        }

        public int getPosition() {
            return position;
        }

    }
}
