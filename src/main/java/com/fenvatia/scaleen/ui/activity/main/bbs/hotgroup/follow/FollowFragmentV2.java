/*
 * Shows a pull-to-refresh list that mixes followed cards with a feed, paging the two through a
 * presenter with separate counters. A refresh asks for card page 1. That result is held in
 * cachedCards and triggers feed page 1, and the cached cards and the feed go into the adapter only
 * when the feed arrives, so both appear together. Pulling up asks for the next feed page until the
 * adapter reports the feed finished, then for further card pages. Scroll callbacks feed an
 * exposure tracker and post PageStateEvent values on EventBus, and the refreshing and
 * clearOnNextLoad flags decide when old items are cleared.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.follow;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.feed.list.visibility.calculator.ActiveItemCalculator;
import com.feed.list.visibility.calculator.ListVisibilityCalculator;
import com.ixrivio.yunmaihttpsdk.HttpResponse2;
import com.ixrivio.yunmaihttpsdk.ResponseCode;
import com.volokh.danylo.video_player_manager.meta.MetaData;
import com.volokh.danylo.visibility_utils.scroll_utils.a_2;
import com.volokh.danylo.visibility_utils.scroll_utils.c_2;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.base.BaseMVPFragment;
import com.fenvatia.scaleen.boardcast.ConnectionChangedReceiver;
import com.fenvatia.scaleen.common.StatisticsUtil;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages.PageStateEvent;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages.RefreshEvent;
import com.fenvatia.utils.log.LogManager;
import com.fenvatia.scaleen.logic.bean.weightcard.CardsDetailBean;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.util.ActiveItemCallback;
import com.fenvatia.scaleen.ui.activity.main.bbs.video.VideoItemAdapter;
import com.fenvatia.scale.ui.pulltorefresh.PullToRefreshBase;
import com.fenvatia.scale.ui.pulltorefresh.PullToRefreshRecyclerView;
import com.fenvatia.scale.ui.view.RotationLoadingView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FollowFragmentV2 extends BaseMVPFragment<FollowPresenter> implements FollowContract.FollowView {
    
    public static final String TAG = "CardFlowFragment";
    /**
     * Created once in the constructor with a listener that ignores player changes; it is passed to
     * FollowAdapter and stopped by stopVideo on pause or when the page becomes invisible.
     */
    protected final VideoItemAdapter<MetaData> videoAdapter;
    @BindView(R.id.recv)
    PullToRefreshRecyclerView mRecv;
    @BindView(R.id.loadingView)
    RotationLoadingView mLoadingView;
    @BindView(R.id.tv_no_data)
    TextView mTvNoData;
    private FollowAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Next card page to request; refresh and scrollToTopAndRefresh reset it to 1, and each
     * successful card load raises it by one, so it is 2 after page 1 succeeds.
     */
    private int cardPage = 1;
    /**
     * Next feed page to request; it is reset to 1 whenever card page 1 arrives and raised after
     * each successful feed load.
     */
    private int feedPage = 1;
    /**
     * True from a refresh until the next feed response, whether that succeeds or not; while it is
     * set, feed page 1 clears the adapter and scheduleVisibilityCheck does nothing.
     */
    private boolean refreshing = false;
    private boolean dataLoaded;
    /**
     * Card page 1 waiting for feed page 1; it is emptied once it has been added to the adapter.
     */
    private ArrayList<CardsDetailBean> cachedCards;
    /**
     * Set by scrollToTopAndRefresh so that the next non-empty card page 1 clears the adapter
     * first.
     */
    private boolean clearOnNextLoad;
    /**
     * Last RecyclerView scroll state, where 0 means idle; it is handed to the exposure tracker on
     * every scroll.
     */
    protected int scrollState = 0;
    /**
     * True between onPause and onResume; while it is set, the delayed visibility check returns at
     * once.
     */
    private boolean paused;
    protected ListVisibilityCalculator exposureTracker = null;
    protected a_2 visibilityCalculator;
    
    public FollowFragmentV2() {
        videoAdapter = new VideoItemAdapter<MetaData>(new com.volokh.danylo.video_player_manager.manager.PlayerItemChangeListener() {
            @Override
            public void onPlayerItemChanged(MetaData usefulVideoItem) {
                // Player item changes need no handling here.
            }
        });
    }
    
    /**
     * Must run after setupRecycler, because it starts the initial load whose results go into the
     * adapter. A RefreshEvent calls it again, which sets the listener anew and reloads from the
     * start.
     */
    private void setupRefresh() {
        mRecv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                refresh();
                StatisticsUtil.onEvent("c_community_followpage_refresh");
            }
            
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                loadMore();
            }
        });
        
        mLoadingView.setVisibility(View.VISIBLE);
        mPresenter.loadInitial();
    }
    
    private void setupRecycler() {
        layoutManager = new LinearLayoutManager(getActivity());
        mRecv.getRecyclerView().setLayoutManager(layoutManager);
        // BOTH turns on pull-down refresh and pull-up load more.
        mRecv.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new FollowAdapter(videoAdapter);
        mRecv.getRecyclerView().setAdapter(adapter);
        exposureTracker = new ActiveItemCalculator(new ActiveItemCallback(), adapter.getItems());
        mRecv.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Skips tracking while the list is empty.
                if (adapter.getItemCount() <= 0)
                    return;
                // The count is last minus first plus one; with positions 3 to 6 visible it passes
                // 4.
                exposureTracker.onScroll(visibilityCalculator, layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstVisibleItemPosition() + 1, scrollState);
            }
            
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Posts state 2 every time scrolling settles to idle, before the checks below.
                    postStateEvent(2);
                }
                scrollState = newState;
                // Reports exposure only when idle (state 0), when the list has items, when a first
                // visible position exists, and when the last visible position is below the
                // layout's child count.
                if (newState != 0 || adapter.getItemCount() <= 0 || layoutManager.findFirstVisibleItemPosition() == -1 || layoutManager.findLastVisibleItemPosition() >= layoutManager.getChildCount()) {
                    return;
                }
                exposureTracker.onScrollStateIdle(visibilityCalculator, layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition());
            }
        });
        
        // Created after the listener is added; the listener reads it only when scroll callbacks
        // fire.
        visibilityCalculator = new c_2(layoutManager, mRecv.getRecyclerView());
    }
    
    /**
     * Asks for further feed pages first. Once the adapter reports the feed finished, or if the
     * adapter does not exist yet, it pages through cards instead; when offline it just ends the
     * pull.
     */
    private void loadMore() {
        if (adapter != null && !adapter.isFeedFinished()) {
            mPresenter.loadFeed(feedPage);
        } else {
            // Network types 0 and 5 mean there is no usable connection.
            int networkType = ConnectionChangedReceiver.getNetworkType(getActivity());
            if (networkType == 0 || networkType == 5) {
                mLoadingView.setVisibility(View.GONE);
                mRecv.onRefreshComplete();
                return;
            }
            mPresenter.loadCards(cardPage);
        }
    }
    
    private void postStateEvent(int state) {
        EventBus.getDefault().post(new PageStateEvent(state));
    }
    
    /**
     * Only the card request starts here; the feed request follows from onCardsLoaded, and
     * refreshing stays set until onFeedLoaded.
     */
    private void refresh() {
        refreshing = true;
        cardPage = 1;
        mPresenter.loadCards(1);
    }
    
    public boolean isDataLoaded() {
        return dataLoaded;
    }
    
    /**
     * Acts only after a first response has arrived and while no loading spinner shows. It resets
     * the card page, marks the next page 1 to clear old items, jumps to the top, and after 600 ms
     * shows the pull-to-refresh state.
     */
    public void scrollToTopAndRefresh() {
        if (mLoadingView != null && mLoadingView.getVisibility() == View.GONE && isDataLoaded()) {
            cardPage = 1;
            refreshing = true;
            clearOnNextLoad = true;
            mRecv.getRecyclerView().scrollToPosition(0);
            ActivityStack.getInstance().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRecv.setRefreshing(true);
                }
            }, 600);
        }
    }
    
    public void stopVideo() {
        videoAdapter.stopPlayback();
    }
    
    public void scrollToTop() {
        if (mRecv != null && adapter.getItemCount() > 0) {
            mRecv.getRecyclerView().scrollToPosition(0);
        }
    }
    
    @Override
    public void InVisibleUmengReport() {
        LogManager.getInstance().debug("", "followfragment InVisibleUmengReport");
        stopVideo();
    }
    
    @Override
    public void beVisibleUmengReport() {
        LogManager.getInstance().info("CardFlowFragment", "上报关注页面 c_hg_follow");
        StatisticsUtil.onEvent("c_hg_follow");
        if (adapter != null) {
            adapter.setUserVisible(true);
        }
        
        scheduleVisibilityCheck(3);
        StatisticsUtil.onEvent("c_hg_follow_pv");
    }
    
    /**
     * Posts a check delayed by 300 ms only when the list has items and no refresh is running. The
     * from value tells callers apart in the log (1 feed loaded, 2 cards appended, 3 page shown),
     * and any exception is logged instead of thrown.
     */
    public void scheduleVisibilityCheck(int from) {
        try {
            if (adapter != null && adapter.getItemCount() > 0 && !refreshing) {
                LogManager.getInstance().debug("alice", "来来啦 持续刷新 在非刷新时候时：" + from);
                
                ActivityStack.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (paused) return;
                        if (layoutManager.findFirstVisibleItemPosition() == -1 || layoutManager.findLastVisibleItemPosition() >= visibilityCalculator.getChildCount())
                            return;
                    }
                }, 300);
            }
        } catch (Exception e) {
            Log.e("alice", "error from:" + from + " " + e.getCause());
            e.printStackTrace();
        }
    }
    
    @Override
    public void hideLoading() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void stopRefreshing() {
        if (mRecv != null) {
            mRecv.onRefreshComplete();
        }
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is built once and reused when the view is created again, so setup and the
        // initial load run only the first time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_follow_v2, null);
            
            // The views are looked up directly here as well as being binding targets.
            mRecv = (PullToRefreshRecyclerView) rootView.findViewById(R.id.recv);
            mLoadingView = (RotationLoadingView) rootView.findViewById(R.id.loadingView);
            mTvNoData = (TextView) rootView.findViewById(R.id.tv_no_data);
            
            // setupRecycler creates the adapter that the initial load started by setupRefresh
            // fills.
            setupRecycler();
            setupRefresh();
        }
        
        return rootView;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posts state 3 for EventBus listeners as the fragment is destroyed.
        postStateEvent(3);
        if (adapter != null) {
            adapter.release();
        }
        if (mRecv != null) {
            mRecv.removeAllViews();
            // With mRecv set to null, late onCardsLoaded and onFeedLoaded callbacks return early.
            mRecv = null;
        }
        EventBus.getDefault().unregister(this);
    }
    
    @Subscribe
    public void onEvent(RefreshEvent event) {
        setupRefresh();
    }
    
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        stopVideo();
        LogManager.getInstance().debug("", "followfragment onpause");
    }
    
    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        if (adapter != null) {
            // Redraws all rows on return from the pause that stopped video.
            adapter.notifyDataSetChanged();
        }
    }
    
    @Override
    public int getPage() {
        // Returns the next card page to request, not the last one received.
        return cardPage;
    }
    
    @Override
    public FollowPresenter createPresenter() {
        return new FollowPresenter(getActivity(), this);
    }
    
    @Override
    public void onCardsLoaded(List<CardsDetailBean> cards, HttpResponse2 response) {
        // Drops responses that arrive after the views or the adapter are gone.
        if (mLoadingView == null || mRecv == null || adapter == null)
            return;
        // Set on any response, successful or not, which lets scrollToTopAndRefresh act.
        dataLoaded = true;
        if (response.getResponseCode() == ResponseCode.Succeed && response.getResultCode() == 0) {
            mRecv.onRefreshComplete();
            
            // The empty text shows only for an empty or null first card page; empty later pages
            // keep it hidden.
            if (cards != null && cards.size() != 0 || cardPage != 1) {
                mTvNoData.setVisibility(View.GONE);
            } else {
                mTvNoData.setVisibility(View.VISIBLE);
            }
            // An empty later page during normal paging gets a toast instead.
            if (cards != null && cards.size() == 0 && getActivity() != null && cardPage > 1 && !refreshing) {
                Toast.makeText(getActivity(), R.string.hotgroup_no_newest_cards, Toast.LENGTH_SHORT).show();
            }
            if (cardPage == 1) {
                // First page is held back until the feed arrives.
                cachedCards = (ArrayList<CardsDetailBean>) cards;
                // Old items are cleared only when the new first page has cards; an empty result
                // keeps the current list.
                if (cachedCards != null && cachedCards.size() > 0 && clearOnNextLoad) {
                    adapter.clear();
                    clearOnNextLoad = false;
                }
                
                feedPage = 1;
                mPresenter.loadFeed(1);
            } else {
                if (cards != null && cards.size() > 0) {
                    adapter.addCards(cards);
                    scheduleVisibilityCheck(2);
                }
            }
            postStateEvent(1);
            
            // Raised after both branches, so once page 1 succeeds the next card request asks for
            // page 2.
            cardPage++;
        }
        
        // The spinner is hidden even when the request failed.
        mLoadingView.setVisibility(View.GONE);
    }
    
    @Override
    public void onFeedLoaded(List<CardsDetailBean> cards, HttpResponse2 response) {
        if (mLoadingView == null || mRecv == null)
            return;
        
        if (response.getResponseCode() == ResponseCode.Succeed) {
            // Clearing here rather than at refresh time keeps the old list on screen until new
            // data arrives.
            if (refreshing && feedPage == 1) {
                adapter.clear();
            }
            mLoadingView.setVisibility(View.GONE);
            if (cachedCards != null && cachedCards.size() > 0) {
                // The adapter receives a shallow copy, so the clear below does not empty what it
                // was given.
                adapter.addCards((List<CardsDetailBean>) cachedCards.clone());
                cachedCards.clear();
            }
            
            // Later pages are appended and show a toast when empty; page 1 goes through addFeed
            // with true.
            if (feedPage > 1) {
                mRecv.onRefreshComplete();
                adapter.appendFeed(cards);
                if (cards != null && cards.size() == 0 && getActivity() != null) {
                    Toast.makeText(getActivity(), R.string.hotgroup_no_newest_cards, Toast.LENGTH_SHORT).show();
                }
            } else {
                adapter.addFeed(cards, true);
                
                mRecv.onRefreshComplete();
            }
            // Raised only on success, so a failed page is requested again on the next pull-up.
            feedPage++;
        }
        // Cleared even when the response failed, so a failed refresh does not leave the flag set.
        refreshing = false;
        
        scheduleVisibilityCheck(1);
    }
}
