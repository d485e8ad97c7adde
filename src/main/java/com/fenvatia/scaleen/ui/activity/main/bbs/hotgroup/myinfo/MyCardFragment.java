/*
 * Shows a user's profile page: a header with name, brief, avatar, tags and like, follow and fans
 * counts above a three-column grid of cards, for the logged-in user or for another user given by
 * targetId, as chosen by isOtherInfo. onCreateView builds the views once and starts loadData,
 * which requests the next page through OkHttpManager, from cache when offline and from the network
 * otherwise. dataCallback fills the header and passes the result to bindCardData, which appends
 * cards, advances mShowingPages and shows an empty tip or a last-page toast. Pulling up loads
 * further pages, EventBus String events update the brief, and FollowStateManager callbacks adjust
 * the counters in place; onDestroy removes both registrations.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.myinfo;

import android.graphics.Rect;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrivio.yunmaihttpsdk.CacheType;
import com.ixrivio.yunmaihttpsdk.ResultCallback;
import com.ixrivio.yunmaihttpsdk.HttpResponse2;
import com.ixrivio.yunmaihttpsdk.ResponseCode;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.boardcast.ConnectionChangedReceiver;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.StatisticsUtil;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.component.CustomFollowButtom;
import com.fenvatia.scaleen.component.RoundImageView;
import com.fenvatia.scaleen.data.loader.RecordLoader;
import com.fenvatia.scaleen.logic.appImage.AppImageManager;
import com.fenvatia.scaleen.logic.bean.weightcard.CardInfo;
import com.fenvatia.scaleen.logic.follow.FollowStateManager;
import com.fenvatia.scaleen.logic.httpmanager.OkHttpManager;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.clocklist.ClockListManager;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view.RecyclerViewHeader;
import com.fenvatia.scale.ui.pulltorefresh.PullToRefreshBase;
import com.fenvatia.scale.ui.pulltorefresh.PullToRefreshRecyclerView;
import com.fenvatia.scaleen.ui.view.BaseGridLayoutManager;
import com.fenvatia.scaleen.ui.view.MCIdentifyLabelLayout;
import com.fenvatia.scale.ui.view.RotationLoadingView;
import com.fenvatia.scaleen.ui.view.TagListDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyCardFragment extends BaseCardFragment implements View.OnClickListener, FollowStateManager.FollowStateListener {

    /**
     * Created on the first tap on the identify labels and reused afterwards.
     */
    private TagListDialog tagListDialog;
    private TextView topDesc;
    private TextView shortDesc;// 用户签名
    private RoundImageView avatar; // 用户头像
    private CustomFollowButtom followButton;
    private TextView zanCount; // 赞
    private TextView followCount; // 关注
    private TextView fansCount; // 粉丝
    private LinearLayout fansLayout;
    private LinearLayout followLayout;
    /**
     * Latest brief from a response or an EventBus event; it is passed to the brief editor when the
     * follow button is tapped.
     */
    private String briefText;
    private TextView noCardTip;
    private String userName;
    /**
     * Optional listener told of every CardInfo that reaches bindCardData; cleared in onDestroy.
     */
    private LoadDataCallback loadDataCallback;
    /**
     * Holds the flag of the latest loadData call; true marks a reload from onResume, which stops
     * bindCardData from advancing mShowingPages or showing the empty tip.
     */
    private Boolean isLoading;
    private RotationLoadingView loadingView;
    /**
     * Kept so a recreated view reuses the same tree, and so onCreateView registers its listeners
     * only once.
     */
    private View rootView;
    private RecordLoader recordLoader;
    private RecyclerViewHeader header;
    private MCIdentifyLabelLayout identifyLabelLayout;
    /**
     * Set false once the first load starts; onResume reloads only when it is true.
     */
    private Boolean needRefresh;

    /**
     * Stores the shown user's id in targetId on the new instance before it is attached.
     */
    public static MyCardFragment getInstance(int id) {
        MyCardFragment fragment = new MyCardFragment();
        fragment.targetId = id;
        return fragment;
    }

    public void setOnLoadDataComplete(LoadDataCallback callback) {
        this.loadDataCallback = callback;
    }

    public CustomFollowButtom getFollowButton() {
        return followButton;
    }

    public RecyclerView getRecyclerView() {
        return pullRefreshView.getRecyclerView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_hotgroup_mycard, container, false);
            ClockListManager.getInstance().reset();

            initExtras();
            initViews();
            // Both registrations happen only on first inflation and are undone in onDestroy.
            FollowStateManager.getInstance().addListener(this); // 注册监听者
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    private void initExtras() {
    }

    private void initViews() {
        header = RecyclerViewHeader.fromLayout(getContext(), R.layout.hotgroup_userinfo);
        noCardTip = (TextView) rootView.findViewById(R.id.no_card_tip);
        followButton = (CustomFollowButtom) header.findViewById(R.id.btn_follow);
        followButton.setOnClickListener(this);


        /**
         * 区分自己还是他人
         */
        if (isOtherInfo()) {
            // Only another user's page binds the follow button to targetId; clicks on it still go
            // through onClick either way.
            followButton.setTargetId(targetId);
            followButton.setViewId(51);
        }
        loadingView = (RotationLoadingView) rootView.findViewById(R.id.loadingView_mycard);
        avatar = (RoundImageView) header.findViewById(R.id.img_member_avatar);
        // The adapter receives both the logged-in id and targetId, plus this fragment.
        adapter = new MyCardAdapter(getContext(), UserInfoManager.getInstance().getLoginUserId(), targetId, MyCardFragment.this);

        pullRefreshView = (PullToRefreshRecyclerView) rootView.findViewById(R.id.hotgroup_recyclerview);
        // Three columns, matching spanCount in GridSpacingDecoration.
        pullRefreshView.getRecyclerView().setLayoutManager(new BaseGridLayoutManager(getActivity(), 3));

        // Only pull-up is enabled, so the one refresh gesture loads the next page;
        // onPullDownToRefresh stays empty.
        pullRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pullRefreshView.getRecyclerView().setAdapter(adapter);
        pullRefreshView.getRecyclerView().addItemDecoration(new GridSpacingDecoration());
        // Hidden until the first response; dataCallback makes it visible whatever the result.
        pullRefreshView.setVisibility(View.INVISIBLE);
        header.setRecyclerViewBg(R.drawable.hotgroup_clock_card_normal_bg);
        header.attachTo(pullRefreshView.getRecyclerView());
        // Grid padding is given in dp and converted for the screen density by dp().
        header.setRecyclerViewPadding(dp(5), dp(11), dp(5), dp(5));
        header.setHeaderMargins(0, dp(6), 0, 0);

        pullRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                loadData(false);
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

            }

        });

        topDesc = (TextView) header.findViewById(R.id.top_desc);
        identifyLabelLayout = (MCIdentifyLabelLayout) header.findViewById(R.id.user_identify_label_layout);
        shortDesc = (TextView) header.findViewById(R.id.top_desc_shorts);
        zanCount = (TextView) header.findViewById(R.id.tv_zancount);
        followCount = (TextView) header.findViewById(R.id.tv_follow);
        fansCount = (TextView) header.findViewById(R.id.tv_fans);
        followLayout = (LinearLayout) header.findViewById(R.id.ll_person_follow);
        fansLayout = (LinearLayout) header.findViewById(R.id.ll_person_fans);
        followLayout.setOnClickListener(this);
        fansLayout.setOnClickListener(this);

        loadingView.setVisibility(View.VISIBLE);
        // First page request; the spinner stays until dataCallback or the offline branch of
        // loadData hides it.
        loadData(false);
        needRefresh = false;

        identifyLabelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tagListDialog == null) {
                    tagListDialog = new TagListDialog(getActivity());
                }
                // Shows whatever tag list the layout holds, as last set from a response.
                tagListDialog.showTags(identifyLabelLayout.getUserTagsList());
            }
        });

    }

    /**
     * Gives grid cells equal gaps: each row spreads the horizontal spacing across its cells, so
     * inner gaps and outer edges all equal spacing, and only first-row items get a top gap.
     */
    public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        private float spanCount = 3;
        private int firstRowCount = 1;
        /**
         * Computed when the decoration is constructed, so an activity must be attached then;
         * spacingStep reads this value, so the field order matters.
         */
        private int spacing = AppDeviceUtils.dpToPxWithContext(getActivity(), 6);
        /**
         * The spacing split across three columns, e.g. 18 px of spacing gives a step of 6 px.
         */
        private float spacingStep = spacing / spanCount;

        public GridSpacingDecoration() {

        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            int position = params.getViewPosition();
            int spanSize = 1;
            int spanIndex = 0;
            if (params instanceof GridLayoutManager.LayoutParams) {
                GridLayoutManager.LayoutParams gridParam = (GridLayoutManager.LayoutParams) params;
                spanSize = gridParam.getSpanSize();
                spanIndex = gridParam.getSpanIndex();

                // Measures the first row only while laying out position 0: it walks forward,
                // asking the span lookup for the next item's span index, until it returns 0 (the
                // start of row two) or the list ends.
                if (spanIndex == 0 && spanCount > 1 && position == 0) {
                    // 统计第一行的item数量
                    int nextPosition = position;
                    int countNum = 0;
                    int lastSpanIndex;
                    do {
                        countNum += 1;
                        if (nextPosition < state.getItemCount() - 1) {
                            GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
                            lastSpanIndex = gridLayoutManager.getSpanSizeLookup().getSpanIndex(nextPosition + 1, (int) spanCount);
                            nextPosition++;
                        } else {
                            break;
                        }
                    } while (lastSpanIndex != 0);

                    if (position == 0) {
                        // Example with single-span items: positions 1 and 2 report span indexes 1
                        // and 2 and position 3 reports 0, so countNum ends at 3. With only two
                        // items the loop breaks at the list end with a count of 2.
                        firstRowCount = countNum;
                    }
                }
            }

            // Malformed span data leaves outRect unchanged.
            if (spanSize < 1 || spanIndex < 0 || spanSize > spanCount) {
                return;
            }
            // With spacing 18 and step 6, columns 0, 1 and 2 get left/right 18/6, 12/12 and 6/18,
            // so each inner gap is 6+12 or 12+6 = 18 and both outer edges are 18.
            outRect.left = (int) (spacing - spacingStep * (spanIndex));
            outRect.right = (int) (spacingStep * (spanIndex + spanSize - 1) + spacingStep);
            if (position < firstRowCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        }

    }

    /**
     * Always requests page mShowingPages + 1; the flag only marks the response as a refresh and
     * does not choose the page. The tag 275 is the same one onDestroy cancels.
     */
    private void loadData(boolean isLoading) {
        this.isLoading = isLoading;

        int netWorkState = ConnectionChangedReceiver.getNetworkType(getActivity());
        String[] strArr;
        // Another user's request adds targetId as a third argument; the own page sends only the
        // page number and the fixed second value.
        if (isOtherInfo()) {
            strArr = new String[]{String.valueOf(mShowingPages + 1), "21", targetId + ""};
        } else {
            strArr = new String[]{String.valueOf(mShowingPages + 1), "21"};
        }

        // Network types 0 and 5 count as offline: the spinner is hidden at once and the answer
        // comes only from cache. Any other type forces a network fetch.
        if (netWorkState == 0 || netWorkState == 5) {
            // 无网状态
            loadingView.setVisibility(View.GONE);
            OkHttpManager.getInstance().requestWithBodyAndCacheType(275, dataCallback,
                    509,
                    strArr, CacheType.forcecache);
        } else {
            OkHttpManager.getInstance().requestWithBodyAndCacheType(275, dataCallback,
                    509,
                    strArr, CacheType.forcenetwork);
        }
    }

    private int dp(int value) {
        return AppDeviceUtils.dpToPxWithContext(getContext(), value);
    }

    /**
     * Runs for each loadData response. On every path the list becomes visible and the pull state
     * completes. Header fields are filled only on success with a non-null body while an activity
     * is attached, but bindCardData still runs on success when the fragment is detached.
     */
    private ResultCallback<CardInfo> dataCallback = new ResultCallback<CardInfo>() {
        @Override
        protected void onResponse(CardInfo info, HttpResponse2 response) {
            loadingView.setVisibility(View.GONE);
            pullRefreshView.setVisibility(View.VISIBLE);
            if (response.getResponseCode() == ResponseCode.Succeed && response.getResultCode() == 0) {
                if (info == null) {
                    pullRefreshView.onRefreshComplete();
                    return;
                }
                if (getActivity() != null) {


                    identifyLabelLayout.setUserTagsWithMargins(info.getUserTags(), AppDeviceUtils.dpToPx(5), 0, 0, 0);
                    String topDescText = info.getUserName();
                    if (CommonUtils.isValid(topDescText)) {

                        // The name width is the screen width minus 210 dp, e.g. 1080 px minus 630
                        // px at 3x density leaves 450 px.
                        int topDescMaxWidth = AppDeviceUtils.getScreenSize().x - AppDeviceUtils.dpToPx(210);
                        topDesc.setWidth(topDescMaxWidth);
                        topDesc.setText(topDescText);
                    }
                    if (CommonUtils.isValid(info.getBrief())) {
                        // briefText is stored here, not in bindCardData.
                        briefText = info.getBrief();
                        shortDesc.setText(info.getBrief());
                    }
                    zanCount.setText(String.valueOf(info.getZanCount()));
                    followCount.setText(String.valueOf(info.getFollowCount()));
                    fansCount.setText(String.valueOf(info.getFansCount()));

                }
                bindCardData(info);
            }
            pullRefreshView.onRefreshComplete();
        }
    };

    /**
     * Rebinds the header, including the avatar, sex border and, on another user's page, the follow
     * state, then handles the card list; info must not be null.
     */
    private void bindCardData(CardInfo info) {
        if (loadDataCallback != null) {
            loadDataCallback.onLoadDataComplete(info);
        }

        identifyLabelLayout.setUserTagsWithMargins(info.getUserTags(), AppDeviceUtils.dpToPx(5), 0, 0, 0);
        String topDescText = info.getUserName();
        if (CommonUtils.isValid(topDescText)) {

            int topDescMaxWidth = AppDeviceUtils.getScreenSize().x - AppDeviceUtils.dpToPx(210);
            topDesc.setWidth(topDescMaxWidth);
            topDesc.setText(topDescText);
        }
        if (CommonUtils.isValid(info.getBrief())) {
            shortDesc.setText(info.getBrief());
        }
        zanCount.setText(String.valueOf(info.getZanCount()));
        followCount.setText(String.valueOf(info.getFollowCount()));
        fansCount.setText(String.valueOf(info.getFansCount()));
        userName = info.getUserName();
        if (isOtherInfo()) {
            followButton.setType(info.getFollowType());
        }
        AppImageManager.getInstance().displayImageWithSize(info.getAvatarUrl(), avatar, R.drawable.hotgroup_avatar,
                R.drawable.hotgroup_avatar);
        avatar.setSexBound(info.getSex());

        // An empty first page on a normal load shows the self or other empty tip and returns
        // without touching the adapter. A later empty page shows a last-page toast when cards
        // already exist, then still goes on to addData.
        if (info.getCards() == null || info.getCards().size() == 0) {
            if (getActivity() != null && !isLoading && mShowingPages == 0) {
                noCardTip.setVisibility(View.VISIBLE);

                if (isOtherInfo()) {
                    noCardTip.setText(getString(R.string.hotgroup_other_not_record));
                } else {
                    noCardTip.setText(getString(R.string.hotgroup_my_not_record));
                }
                pullRefreshView.onRefreshComplete();
                return;
            } else if (adapter.getItemCount() > 0 && getActivity() != null) {
                // 提示已经是最后一页
                Toast.makeText(getActivity(), getString(R.string.hotgroup_already_last_record), Toast.LENGTH_SHORT)
                        .show();
            }
        }

        // mShowingPages counts pages appended by normal loads; a refresh adds cards without
        // advancing it, so the next pull-up asks for the same page number as the refresh.
        if (adapter != null) {
            adapter.addData(info.getCards());
            if (!isLoading) {
                mShowingPages++;
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsUtil.onEvent("c_hg_homepage_pv");
        // Reloads as a refresh only when needRefresh is true.
        if (needRefresh) {
            loadData(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // The follow button opens the brief editor with the current brief. The follow and fans
        // rows open the same list screen with type 1 and 0, for targetId on another user's page or
        // for the logged-in user otherwise, and each logs its own statistics event.
        switch (v.getId()) {
            case R.id.btn_follow:
                EditBriefActivity.goActivity(getActivity(), briefText);
                break;
            case R.id.ll_person_follow:
                int userId;
                if (isOtherInfo()) {
                    StatisticsUtil.onEvent("c_hg_xiangqing_follow");
                    userId = targetId;
                } else {
                    StatisticsUtil.onEvent("c_hg_owner_record_follow");
                    userId = UserInfoManager.getInstance().getLoginUserId();

                }
                MyAttentionFansActivity.goActivity(getActivity(), userId, userName,
                        1);
                break;
            case R.id.ll_person_fans:
                int userId1;
                if (isOtherInfo()) {
                    StatisticsUtil.onEvent("c_hg_xiangqing_follower");
                    userId1 = targetId;
                } else {
                    StatisticsUtil.onEvent("c_hg_owner_record_follower");
                    userId1 = UserInfoManager.getInstance().getLoginUserId();
                }
                MyAttentionFansActivity.goActivity(getActivity(), userId1, userName,
                        0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消网络请求
        OkHttpManager.getInstance().cancelByTag(275);
        EventBus.getDefault().unregister(this);
        if (adapter != null) {
            adapter.release();
        }
        FollowStateManager.getInstance().removeListener(this); // 取消注册监听者
        loadDataCallback = null;
    }

    /**
     * Any String posted on the default EventBus replaces the shown brief and the text later handed
     * to the brief editor.
     */
    @Subscribe
    public void onEvent(String briefTxt) {
        shortDesc.setText(briefTxt);
        this.briefText = briefTxt;
    }

    /**
     * Adjusts the counters by parsing their shown text, so they must already hold integers;
     * Integer.valueOf throws otherwise. Transitions 3→0 and 2→1 decrement the follow count on
     * another user's page when that user is targetId, and the fans count on the own page.
     * Otherwise a new state of 1 or 2 increments, and 0 or 3 decrements, the fans count for
     * targetId or the own follow count. Events about other users while viewing someone else change
     * nothing.
     */
    @Override
    public void onFollowStateChange(int targetUserId, int pastState, int currentState) {
        UserInfoManager.getInstance().getLoginUserId();
        if ((pastState == 3 && currentState == 0) || (pastState == 2 && currentState == 1)) {
            if (isOtherInfo() && targetUserId == targetId) {
                followCount.setText(String.valueOf(Integer.valueOf(followCount.getText().toString()).intValue() - 1));
            } else if (!isOtherInfo()) {
                fansCount.setText(String.valueOf(Integer.valueOf(fansCount.getText().toString()).intValue() - 1));
            }
        } else if (currentState == 1 || currentState == 2) {
            if (isOtherInfo() && targetUserId == targetId) {
                fansCount.setText(String.valueOf(Integer.valueOf(fansCount.getText().toString()).intValue() + 1));
            } else if (!isOtherInfo()) {
                followCount.setText(String.valueOf(Integer.valueOf(followCount.getText().toString()).intValue() + 1));
            }
        } else if (currentState == 0 || currentState == 3) {
            if (isOtherInfo() && targetUserId == targetId) {
                fansCount.setText(String.valueOf(Integer.valueOf(fansCount.getText().toString()).intValue() - 1));
            } else if (!isOtherInfo()) {
                followCount.setText(String.valueOf(Integer.valueOf(followCount.getText().toString()).intValue() - 1));
            }
        }
    }

    /**
     * Receives every CardInfo given to bindCardData, before the header is rebound.
     */
    public interface LoadDataCallback {
        public void onLoadDataComplete(CardInfo info);
    }
}
