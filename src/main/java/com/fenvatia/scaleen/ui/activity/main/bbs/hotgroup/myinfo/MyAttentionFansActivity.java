/*
 * Shows a paged list of one user's fans or followed users, chosen by listType (0 or 1), and keeps
 * it in step with follow changes. initCheck reads the user id, list type and name from the launch
 * intent, and initView builds the title and list and loads the first page. Each pull from the end
 * calls requestMore for the next page of 20 via OkHttpManager request 523. The cards list is
 * shared with FansAdapter, which drops users already listed. FollowStateManager callbacks either
 * remove cards at once or set needRefresh, which onResume acts on by reloading from page 1.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.myinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrivio.yunmaihttpsdk.ResultCallback;
import com.ixrivio.yunmaihttpsdk.HttpResponse2;
import com.ixrivio.yunmaihttpsdk.ResponseCode;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.boardcast.ConnectionChangedReceiver;
import com.fenvatia.scaleen.common.StatisticsUtil;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.DeviceUtils;
import com.fenvatia.scaleen.logic.bean.weightcard.CardUserGroupBean;
import com.fenvatia.scaleen.logic.follow.FollowStateManager;
import com.fenvatia.scaleen.logic.httpmanager.OkHttpManager;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.holder.FansListHolder;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;
import com.fenvatia.scale.ui.pulltorefresh.PullToRefreshBase;
import com.fenvatia.scale.ui.pulltorefresh.PullToRefreshRecyclerView;
import com.fenvatia.scaleen.ui.view.CustomTitleView;
import com.fenvatia.scale.ui.view.RotationLoadingView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 俱乐部 我的关注列表 和 我的粉丝列表
 */
public class MyAttentionFansActivity extends FenvatiaBaseActivity implements FollowStateManager.FollowStateListener {
    private static final String TAG = "MyAttentionFansActivity";
    private static final int PAGE_SIZE = 20;
    /**
     * Intent extras carry the id and list type as strings; initCheck parses them back to ints.
     */
    public static final String ATTENTORFANS="attent_or_fans";
    public static final String KEY_ID="id";
    //数据列表
    private ArrayList<CardUserGroupBean> cards = new ArrayList<CardUserGroupBean>();
    //下拉刷新View
    private PullToRefreshRecyclerView refreshView;
    //adapter
    private FansAdapter adapter;
    //页码
    private int pageIndex = 1;
    //用户id
    private int userId;
    //标识是粉丝还是关注列表
    private int listType = 0;
    //loading
    private RotationLoadingView loadingView;
    //用户名
    private String userName;
    //是否需要刷新
    private boolean needRefresh = false;
    //空提示
    private TextView emptyTipView;

    /**
     * id and attType are sent as strings; attType 0 gets the fans title and 1 the following title
     * in initView.
     */
    public static void goActivity(Context context, int id, String userName, int attType){
        if (null == context || CommonUtils.isNullOrEmpty(id + "")) {
            return;
        }
        Intent intent = new Intent(context, MyAttentionFansActivity.class);
        intent.putExtra(KEY_ID, id + "");
        intent.putExtra(ATTENTORFANS, attType + "");
        intent.putExtra("USERNAME", userName);
        context.startActivity(intent);
    }

    /**
     * 初始化验证
     */
    private void initCheck(){
        // finish only asks the activity to close; this method and onCreate still run, so userId
        // stays 0 when the id extra is missing.
        if (getIntent().getStringExtra(KEY_ID) == null) {
            finish();
        }
        if (CommonUtils.isNullOrEmpty(getIntent().getStringExtra(KEY_ID))) {
            finish();
        }
        if (getIntent().hasExtra(KEY_ID)) {
            String idTemp = getIntent().getStringExtra(KEY_ID);
            if (CommonUtils.isValid(idTemp)) {
                // parseInt throws NumberFormatException on text that is not a whole number.
                userId = Integer.parseInt(idTemp);
            }
        }
        String typeTemp = getIntent().getStringExtra(ATTENTORFANS);
        if (CommonUtils.isValid(typeTemp)) {
            listType = Integer.parseInt(typeTemp);
        }
        userName = getIntent().getStringExtra("USERNAME");

    }

    /**
     * 初始化View
     */
    private void initView() {
        refreshView = (PullToRefreshRecyclerView) findViewById(R.id.hotgroup_fans_recyclerview);
        loadingView = (RotationLoadingView) findViewById(R.id.hotgroup_fans_loadingview);
        emptyTipView = (TextView) findViewById(R.id.on_body_notice_tv);

        // The title is the user name shortened by abbreviateTo, followed by a fans or following
        // suffix; any listType other than 0 or 1 gets no suffix.
        String tip = "" + DeviceUtils.abbreviateTo(userName, 7);
        CustomTitleView titleView1 =  (CustomTitleView) findViewById(R.id.attention_or_fans_title);
        if (listType == 0) {
            tip += getResources().getString(R.string.hotgroup_fans_list_title);

        } else if (listType == 1) {
            tip += getResources().getString(R.string.hotgroup_attent_list_title);

        }
        titleView1.setTitleResource(tip);

        refreshView.getRecyclerView().setItemAnimator(new DefaultItemAnimator());
        // A one-span vertical staggered grid lays the cards out as a single column.
        refreshView.getRecyclerView().setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        // The adapter holds the same cards list object, so every change made through cards needs a
        // notify call to show on screen.
        adapter = new FansAdapter(this, cards);
        refreshView.getRecyclerView().setAdapter(adapter);

        // Overrides the BOTH mode set above, so only pulling up at the end loads more;
        // onPullDownToRefresh is left empty.
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                requestMore();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

            }
        });


        loadingView = (RotationLoadingView) findViewById(R.id.hotgroup_fans_loadingview);
        loadingView.setVisibility(View.VISIBLE);
        requestMore();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotgroup_my_fans_activity);
        initCheck();
        initView();
        // Both registrations are undone in onDestroy so neither source calls back into a destroyed
        // activity.
        FollowStateManager.getInstance().addListener(this);
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        FollowStateManager.getInstance().removeListener(this);

        // Cancels by the same tag requestMore used for this list type: 281 for 0 and 280
        // otherwise.
        if (listType == 0) {
            OkHttpManager.getInstance().cancelByTag(281);
        } else {
            OkHttpManager.getInstance().cancelByTag(280);
        }
    }
    /**
     * Receives every String posted on the default bus, such as the new brief sent by
     * EditBriefActivity, and copies it into the first card belonging to the logged-in user,
     * redrawing only that row.
     */
    @Subscribe
    public void onEvent(String brief){
        for (int i=0;i<cards.size();i++){
            CardUserGroupBean user=cards.get(i);
            if (user.getUserId()==UserInfoManager.getInstance().getLoginUserId()){
                user.setDescription(brief);
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();

        // Set by onFollowStateChange; the list restarts at page 1 and is emptied before the
        // request, so old and new pages are not mixed.
        if (needRefresh) {
            pageIndex = 1;
            cards.clear();
            adapter.notifyDataSetChanged();
            loadingView.setVisibility(View.VISIBLE);
            needRefresh = false;
            requestMore();
        }

        StatisticsUtil.onPageStart(TAG);

    }

    /**
     * 刷新界面用户的关注状态
     *
     * @param id
     */
    public void refreshListButtonState(int id, int state) {
        for (CardUserGroupBean temp : cards) {
            if (temp.getUserId() == id) {
                temp.setFriendshipType(state);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsUtil.onPageEnd(TAG);
    }


    /**
     * 从我的关注列表中移除相应用户
     *
     * @param userId
     */
    public void removeCardInList(int userId) {
        // Removes cards whose user id matches and redraws the whole list after each removal.
        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i).getUserId() == userId) {
                cards.remove(i);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Every change first updates the cards' friendship type; the transition then decides whether
     * cards are removed or the list is reloaded. The first branch must precede the curState 1 or 2
     * branch, since a change from 2 to 1 would otherwise land there. Example: logged in as 5 and
     * viewing user 5's type 0 list, user 9 going from 2 to 1 removes card 9, while going from 0 to
     * 1 changes nothing here but would set needRefresh on a type 1 list.
     */
    @Override
    public void onFollowStateChange(int userId, int oldState, int curState) {
        int loginId = UserInfoManager.getInstance().getLoginUserId();
        refreshListButtonState(userId, curState);
        if ((oldState == 3 && curState == 0) || (oldState == 2 && curState == 1)) {
            //取消关注要从关注列表中移除
            if (loginId == this.userId && listType == 0) {
                removeCardInList(userId);
            }
            if (userId == this.userId && listType == 1) {
                removeCardInList(loginId);
            }
        } else if (curState == 1 || curState == 2) {
            // 关注了就一定要更新调用方
            if (listType == 1 && loginId == this.userId) {
                needRefresh = true;
                return;
            }
            if (listType == 0 && userId == this.userId) {
                needRefresh = true;
            }

        } else if (curState == 0 || curState == 3) {
            //取消关注要从关注列表中移除
            if (loginId == this.userId && listType == 1) {
                removeCardInList(userId);
            }
            if (userId == this.userId && listType == 0) {
                removeCardInList(loginId);
            }
        }

    }

    /**
     * 拉取关注或者粉丝列表
     */
    public void requestMore() {
        // Hides the empty tip before each attempt; the offline path or the callback shows it again
        // when needed.
        emptyTipView.setVisibility(View.GONE);
        int netState = ConnectionChangedReceiver.getNetworkType(this);

        // For network types 0 and 5 no request is sent, and the spinner and pull indicator are
        // stopped here.
        if (netState == 0 || netState == 5) {
            loadingView.setVisibility(View.GONE);
            refreshView.onRefreshComplete();
            // With nothing listed, the not_network text fills the empty tip; otherwise a toast
            // leaves the loaded rows visible.
            if (cards.size() == 0) {

                emptyTipView.setVisibility(View.VISIBLE);
                emptyTipView.setText(R.string.not_network);
            } else {
                showToast(getString(R.string.not_network));
            }
        } else {
            //设置序列参数
            String params[] = new String[4];
            // The order is user id, page, page size, list type; page 3 of user 12's type 0 list
            // sends {"12", "3", "20", "0"}.
            params[0] = userId + "";
            params[1] = pageIndex + "";
            params[2] = PAGE_SIZE + "";
            params[3] = listType + "";
            // Tag 281 or 280 per list type lets onDestroy cancel the pending call.
            if (listType == 0) {
                OkHttpManager.getInstance().request(281, requestCallback, 523, params);

            } else {
                OkHttpManager.getInstance().request(280, requestCallback, 523, params);
            }
        }
    }

    /**
     * Handles each page reply. A null message counts as server busy. A success appends the page
     * and advances pageIndex only when the page held items, so an empty or failed reply makes the
     * next pull ask for the same page. onRefreshComplete runs on every path to stop the pull
     * indicator.
     */
    private ResultCallback<ArrayList<CardUserGroupBean>> requestCallback = new ResultCallback<ArrayList<CardUserGroupBean>>() {
        @Override
        protected void onResponse(ArrayList<CardUserGroupBean> data, HttpResponse2 response) {
            loadingView.setVisibility(View.GONE);
            if (response.getMessage() != null) {
                if (response.getResponseCode() == ResponseCode.Succeed && response.getResultCode() == 0) {
                    //添加到列表中 刷新列表
                    if (data != null && data.size() > 0) {
                        adapter.addItems(data);
                        // Advances even if every item was a duplicate and dropped by addItems.
                        pageIndex++;
                    }
                    // The tip is shown by default, and given the empty text for the list type when
                    // nothing is listed. It is hidden again below once any card exists; an empty
                    // page on a filled list shows the last-record toast instead.
                    emptyTipView.setVisibility(View.VISIBLE);
                    if (cards.size() == 0 && listType == 0) {
                        emptyTipView.setText(R.string.hotgroup_fans_no_body);
                    } else if (cards.size() == 0 && listType == 1) {
                        emptyTipView.setText(R.string.hotgroup_attent_no_body);
                    } else if (data != null && data.size() == 0) {
                        showToast(getString(R.string.hotgroup_already_last_record));
                    }
                    if (cards.size() > 0) {
                        emptyTipView.setVisibility(View.GONE);
                    }
                    refreshView.onRefreshComplete();
                } else {
                    refreshView.onRefreshComplete();
                }
            } else {
                showToast(getString(R.string.bindactivity_server_busy));
                refreshView.onRefreshComplete();
            }
        }
    };


    /**
     * 粉丝适配器
     */
    public class FansAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The same list object as the activity's cards, passed in through the constructor.
         */
        private ArrayList<CardUserGroupBean> items;
        private Activity activity;
        public FansAdapter(Activity activity, ArrayList<CardUserGroupBean> items) {
            this.activity = activity;
            this.items = items;
        }
        /**
         * Adds only users whose id is not yet present, checking against items as they grow, so
         * repeats inside one page are dropped too: items {1,2} plus new {2,3,3} gives {1,2,3}. The
         * whole list is then redrawn.
         */
        public void addItems(ArrayList<CardUserGroupBean> newItems) {
            for (CardUserGroupBean temp : newItems) {
                boolean enable = true;
                for (CardUserGroupBean tempOld : items) {
                    if (temp.getUserId() == tempOld.getUserId()) {
                        enable = false;
                    }
                }
                if (enable) {
                    items.add(temp);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The flag passed to the holder is true only for the last row.
            boolean isEnable = position == (items.size() - 1);
            FansListHolder item = (FansListHolder) holder;
            item.bind(items.get(position), isEnable);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = activity.getLayoutInflater().inflate(R.layout.hotgroup_clock_my_fans_list_item, null);
            return new FansListHolder(view, activity, listType);
        }
    }
}
