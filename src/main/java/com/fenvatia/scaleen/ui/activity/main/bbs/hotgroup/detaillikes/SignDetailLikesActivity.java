/*
 * Shows a paged, single-column list of the users who liked a post, whose id arrives as an intent
 * extra. onCreate builds the views and requests the first page, and each pull from the end of the
 * list requests the next page through the same callback. The callback merges each page into
 * likesList, drops entries whose user id was already seen, hands the list to the adapter and
 * advances pageIndex. It then hides the spinner and ends the refresh. Every request carries tag
 * 53, which onDestroy cancels.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.detaillikes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.ixrivio.yunmaihttpsdk.CacheType;
import com.ixrivio.yunmaihttpsdk.ResultCallback;
import com.ixrivio.yunmaihttpsdk.HttpResponse2;
import com.ixrivio.yunmaihttpsdk.ResponseCode;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.boardcast.ConnectionChangedReceiver;
import com.fenvatia.scaleen.common.StatisticsUtil;
import com.fenvatia.scaleen.logic.bean.weightcard.WeightCardItem;
import com.fenvatia.scaleen.logic.httpmanager.OkHttpManager;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;
import com.fenvatia.scale.ui.pulltorefresh.PullToRefreshBase;
import com.fenvatia.scale.ui.pulltorefresh.PullToRefreshRecyclerView;
import com.fenvatia.scaleen.ui.view.CustomTitleView;
import com.fenvatia.scale.ui.view.RotationLoadingView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 点赞列表
 */
public class SignDetailLikesActivity extends FenvatiaBaseActivity {

    /**
     * Page name reported to StatisticsUtil on resume and pause.
     */
    private final String logTag = "SignDetailLikesActivity";

    /**
     * Intent extra key for the post id; goActivity writes it and loadData reads it again for every
     * page.
     */
    public static final String KEY_ID = "id";
    private CustomTitleView titleView;
    private PullToRefreshRecyclerView recyclerView;
    private RotationLoadingView loadingView;
    private LikesAdapter adapter;
    private static final int PAGE_SIZE = 20;
    /**
     * Holds every accepted page so far; the duplicate filter in dataCallback runs over this whole
     * list, not just the newest page.
     */
    private ArrayList<WeightCardItem> likesList = new ArrayList<>();
    /**
     * Starts at 1 and only appendLikes advances it, so a failed or rejected response leaves it
     * alone and the next pull asks for the same page again.
     */
    private int pageIndex = 1;

    public static void goActivity(Context context, String id) {
        Intent activityIntent = new Intent(context, SignDetailLikesActivity.class);
        // Concatenating with an empty string turns a null id into the text "null" instead of a
        // null extra.
        activityIntent.putExtra(KEY_ID, "" + id);
        context.startActivity(activityIntent);
    }

    private void initView() {
        titleView = (CustomTitleView) findViewById(R.id.likes_title_view);
        recyclerView = (PullToRefreshRecyclerView) findViewById(R.id.likes_scroll);
        loadingView = (RotationLoadingView) findViewById(R.id.likes_loadingView);
        titleView.setTitleResource(getString(R.string.sign_detail_likes));

        recyclerView.getRecyclerView().setItemAnimator(new DefaultItemAnimator());
        // A staggered grid with a single span lays items out as a plain vertical list.
        recyclerView.getRecyclerView().setLayoutManager(
                new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));

        adapter = new LikesAdapter(this);
        recyclerView.getRecyclerView().setAdapter(adapter);

        // Only pulling from the end is enabled, which drives paging, so the pull-down handler is
        // left empty.
        recyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        recyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                loadData();
            }
        });
        // The spinner stays up until dataCallback answers, or until loadData hides it on the
        // cached path.
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_detail_likes);
        initView();
        // The first page is requested only after initView, because the callback touches
        // loadingView and recyclerView.
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels outstanding requests sent with tag 53, the tag loadData uses.
        OkHttpManager.getInstance().cancelByTag(53);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsUtil.onPageEnd(logTag);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsUtil.onPageStart(logTag);
    }


    private ResultCallback<ArrayList<WeightCardItem>> dataCallback =
            new ResultCallback<ArrayList<WeightCardItem>>() {
                @Override
                protected void onResponse(ArrayList<WeightCardItem> likesBeans, HttpResponse2 hr) {
                    // A page is accepted only if transport succeeded, the server result code is 0
                    // and the body is non-null; otherwise the list and pageIndex stay unchanged,
                    // but the spinner and refresh still end below.
                    if (hr != null && hr.getResponseCode() == ResponseCode.Succeed && hr.getResultCode() == 0 && likesBeans != null) {

                        List<Integer> repeatList = new ArrayList<>();
                        likesList.addAll(likesBeans);
                        // Keeps the first entry per user id and removes later ones through the
                        // iterator, which avoids a ConcurrentModificationException; for example
                        // user ids 7, 9, 7 leave 7, 9.
                        Iterator<WeightCardItem> iterator = likesList.iterator();
                        while (iterator.hasNext()) {
                            WeightCardItem weightCardItem = iterator.next();
                            if (repeatList.contains(weightCardItem.getUserId())) {
                                iterator.remove();
                            } else {
                                repeatList.add(weightCardItem.getUserId());
                            }
                        }

                        appendLikes(likesList);
                        repeatList.clear();
                    }
                    loadingView.setVisibility(View.GONE);
                    recyclerView.onRefreshComplete();
                }
            };

    private void loadData() {
        String id = getIntent().getStringExtra(KEY_ID);
        // The request body is the post id, the page number and the page size, in that order.
        String[] datas = new String[3];
        datas[0] = id;
        datas[1] = String.valueOf(pageIndex);
        datas[2] = String.valueOf(PAGE_SIZE);

        final int networkState = ConnectionChangedReceiver.getNetworkType(this);
        // For network types 0 and 5 the request asks for forcecache and hides the spinner at once;
        // any other type uses the normal cache mode.
        if (networkState == 0 || networkState == 5) {
            loadingView.setVisibility(View.GONE);
            OkHttpManager.getInstance().requestWithBodyAndCacheType(53, dataCallback,
                    526,
                    datas, CacheType.forcecache);
        } else {
            OkHttpManager.getInstance().requestWithBodyAndCacheType(53, dataCallback,
                    526,
                    datas, CacheType.normal);
        }
    }

    private void appendLikes(ArrayList<WeightCardItem> likesList) {
        adapter.addItems(likesList);
        // Incremented after the items are handed over, so the next loadData asks for the following
        // page.
        pageIndex++;
    }

}
