/*
 * Shows a single-column, pull-to-refresh list of cards for one Cards item, with a title and a back
 * row. onCreate reads the cards and title from the arguments. onCreateView then binds views,
 * configures them, attaches the adapter and asks the presenter for the first page. A pull-down
 * reloads that page through the presenter, whose result comes back through showContent. A pull-up
 * asks the adapter for the next page with loadMoreCallback, whose cards are converted by
 * presenter.toCards and appended through showCards.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.newest;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.ixrivio.yunmaihttpsdk.ResultCallback;
import com.ixrivio.yunmaihttpsdk.HttpResponse2;
import com.ixrivio.yunmaihttpsdk.ResponseCode;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.base.BaseMVPFragment;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.NetworkUtils;
import com.fenvatia.scaleen.common.StatisticsUtil;
import com.fenvatia.scaleen.logic.bean.weightcard.Card;
import com.fenvatia.scaleen.logic.bean.weightcard.Cards;
import com.fenvatia.scaleen.logic.bean.weightcard.CardsDetailBean;
import com.fenvatia.scale.ui.pulltorefresh.PullToRefreshBase;
import com.fenvatia.scale.ui.pulltorefresh.PullToRefreshRecyclerView;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import java.util.ArrayList;

/**
 * 
 * @describe  热门标签详情最新列表
 */
public class HotgroupNewestFragmentV2 extends BaseMVPFragment<HotgroupNewestPresenter> implements View.OnClickListener , HotgroupNewestContract.HotgroupNewestView{
    
    public static final String CARDS_KEY = "cards";//参数
    @BindView(R.id.hotgroup_newest_recycler_view)
    PullToRefreshRecyclerView mHotgroupNewestRecyclerView;//列表
    @BindView(R.id.loadingView_newestlist)
    View mLoadingView;//loading框
    @BindView(R.id.customtitle_tv)
    CustomTitleView mTitle;
    @BindView(R.id.fragment_clock_layout)
    LinearLayout returnlayout;
    private Cards cards;
    private String titleText;
    /**
     * Set after a pull-down starts a reload, passed to the adapter with the next content, then
     * cleared; the first load in initList leaves it false.
     */
    private boolean refreshing = false;
    private HotgroupNewestAdapter adapter;
    private View rootView;
    
    private boolean loadFinished = false;
    
    private void readArguments() {
        Bundle args = getArguments();
        // Arguments must be non-null and hold a Serializable Cards under CARDS_KEY, as the
        // activity supplies.
        cards = (Cards) args.getSerializable(CARDS_KEY);
        titleText = args.getString("title_text");
    }
    
    private void initList(){
        adapter = new HotgroupNewestAdapter(getActivity(),cards);
        mHotgroupNewestRecyclerView.getRecyclerView().setAdapter(adapter);
        mHotgroupNewestRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // With no network the refresh indicator is closed at once and nothing is
                // requested.
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    mHotgroupNewestRecyclerView.onRefreshComplete();
                    return;
                }
                presenter.loadData();
                refreshing = true;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    mHotgroupNewestRecyclerView.onRefreshComplete();
                    return;
                }
                loadMore();
            }
            
        });
        // First page load; refreshing stays false, so the adapter treats this content as an
        // initial load, not a pull-down.
        presenter.loadData();
    }
    
    private void setupViews() {
        // One span with orientation 1 (vertical) gives a plain single-column list.
        mHotgroupNewestRecyclerView.getRecyclerView().setLayoutManager(new StaggeredGridLayoutManager(1, 1));
        // The 6dp gap is converted to pixels for the current screen density.
        mHotgroupNewestRecyclerView.getRecyclerView().addItemDecoration(new SpacingItemDecoration(AppDeviceUtils.dpToPx(6.0F), false));
        // BOTH enables pull-down (reload) and pull-up (next page).
        mHotgroupNewestRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        
        mTitle.setTitleResource(titleText);
        // A tap on the back row reaches onClick, which finishes the activity.
        returnlayout.setOnClickListener(HotgroupNewestFragmentV2.this);
    }
    private void loadMore(){
        if (adapter == null) {
            return;
        }
        // An analytics event is logged for each pull-up before the page is requested.
        StatisticsUtil.onEvent("c_hg_newperson_pullup");
        adapter.loadMore(loadMoreCallback);
    }
    
    @Override
    public void hideLoading() {
        mLoadingView.setVisibility(View.GONE);
    }
    
    @Override
    public void stopRefresh() {
        mHotgroupNewestRecyclerView.onRefreshComplete();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fragment_clock_layout) {
            getActivity().finish();
        }
    }
    
    /**
     * On success with a non-null list, the beans are converted and appended. A null list only
     * closes the indicators. A failure shows a toast.
     */
    private ResultCallback<ArrayList<CardsDetailBean>> loadMoreCallback = new ResultCallback<ArrayList<CardsDetailBean>>() {
        
        @Override
        protected void onResponse(ArrayList<CardsDetailBean> cardDetails,HttpResponse2 response) {
            if(response.getResponseCode() == ResponseCode.Succeed){
                if (cardDetails != null) {
                    ArrayList<Card> cards = presenter.toCards(cardDetails);
                    showCards(cards);
                }
            }else{
                // When the fragment is detached, it returns before closing the refresh and loading
                // views.
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), R.string.bindactivity_bind_action_went_wrong, Toast.LENGTH_SHORT).show();
            }
            mHotgroupNewestRecyclerView.onRefreshComplete();
            mLoadingView.setVisibility(View.GONE);
        };
    };
    
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Arguments are read before super.onCreate so cards is set before any presenter is built
        // from it.
        readArguments();
        super.onCreate(savedInstanceState);
    }
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_newest, container, false);
        // bindViews fills the @BindView fields; setupViews and initList use them, so they must run
        // after it.
        bindViews(rootView);
        setupViews();
        initList();
        
        return rootView;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the adapter makes any late showCards or showContent call return early instead of
        // touching a released adapter.
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
        if (null != rootView) {
            ((ViewGroup) rootView).removeAllViews();
            rootView = null;
        }
        if (null != mHotgroupNewestRecyclerView) {
            // The pull-to-refresh view is released even after the root was emptied, since the
            // field still holds it.
            mHotgroupNewestRecyclerView.release();
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        StatisticsUtil.onEvent("c_hg_tagspage_pv");
    }

    @Override
    public HotgroupNewestPresenter createPresenter() {
        return new HotgroupNewestPresenter(this, cards);
    }
    
    @Override
    public void showCards(ArrayList<Card> cards) {
        if (adapter == null) {
            return;
        }
        // Appends to the existing cards rather than replacing them, then closes the pull-up
        // indicator.
        adapter.addCards(cards);
        mHotgroupNewestRecyclerView.onRefreshComplete();
    }
    
    @Override
    public void showContent(HotgroupContent content) {
        if (adapter == null) {
            return;
        }
        // The adapter is told whether this content answers a pull-down. The flag is then cleared
        // so the next content counts as a plain load.
        adapter.setContent(content, refreshing);
        refreshing = false;
    }
}
