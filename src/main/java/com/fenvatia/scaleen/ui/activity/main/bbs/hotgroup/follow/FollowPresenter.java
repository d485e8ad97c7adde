/*
 * Drives a paged list for a follow view. Each public method sends one request through the shared
 * OkHttpManager, passing the page number and a fixed page size of 20 as strings. One of two
 * callbacks then hands the parsed CardsDetailBean list back to the view: loadNextPage goes to
 * view.showMoreData, while refresh and loadPage go to view.showRefreshData. refresh checks the
 * device network type first, and when the device is offline it asks for page 1 from the cache
 * instead of the network.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.follow;

import android.content.Context;

import com.ixrivio.yunmaihttpsdk.CacheType;
import com.ixrivio.yunmaihttpsdk.ResultCallback;
import com.ixrivio.yunmaihttpsdk.HttpResponse2;
import com.fenvatia.scaleen.base.BasePresenter;
import com.fenvatia.scaleen.boardcast.ConnectionChangedReceiver;
import com.fenvatia.scaleen.logic.bean.weightcard.CardsDetailBean;
import com.fenvatia.scaleen.logic.httpmanager.OkHttpManager;

import java.io.IOException;
import java.util.List;

/**
 * 关注
 */
public class FollowPresenter implements BasePresenter {
    private FollowContract.FollowView view;
    private Context context;

    /**
     * Sent as the second request parameter on every call, so each request asks for 20 items.
     */
    private static final int PAGE_SIZE = 20;

    public FollowPresenter(Context context, FollowContract.FollowView view) {
        this.view = view;
        this.context = context;
    }

    /**
     * 获取下一页数据 时的回调
     */
    private ResultCallback<List<CardsDetailBean>> loadMoreCallback = new ResultCallback<List<CardsDetailBean>>() {
        // This callback has no onFailure override, so a failed next-page request gets only the
        // base ResultCallback handling and the view receives no notice from here.
        @Override
        protected void onResponse(List<CardsDetailBean> bean, HttpResponse2 response) {
            view.showMoreData(bean, response);
        }
    };

    /**
     * 刷新时的回调
     */
    private ResultCallback<List<CardsDetailBean>> refreshCallback = new ResultCallback<List<CardsDetailBean>>() {

        @Override
        protected void onResponse(List<CardsDetailBean> bean, HttpResponse2 response) {
            view.showRefreshData(bean, response);
        }

        @Override
        protected void onFailure(IOException e) {
            // The base failure handling runs first; then the view is told both that loading failed
            // and that there is no network.
            super.onFailure(e);
            view.onLoadFailed();
            view.showNoNetwork();
        }
    };

    /**
     * 获取下一页数据
     */
    public void loadNextPage(int page) {
        OkHttpManager.getInstance().requestWithBodyAndCacheType(
                278,
                loadMoreCallback, 525,
                new String[]{page + "", PAGE_SIZE + ""},
                CacheType.forcenetwork);
    }

    /**
     * 下拉刷新
     */
    public void refresh() {
        int networkState = ConnectionChangedReceiver.getNetworkType(context);// 设备网络状态
        // Types 0 and 5 are the two values this method treats as offline. Any other type goes to
        // the network for the page the view reports as its refresh page.
        if (networkState != 0 && networkState != 5) {
            loadPage(view.getRefreshPage());
        } else {
            view.showNoNetwork();
            // Offline path: forcecache asks for page 1 as stored earlier, so the list can still be
            // filled. Its result or failure also arrives in refreshCallback.
            OkHttpManager.getInstance().requestWithBodyAndCacheType(
                    278,
                    refreshCallback, 524,
                    new String[]{1 + "", PAGE_SIZE + ""},
                    CacheType.forcecache);
        }
    }

    /**
     * 获取指定page的新内容时的请求
     *
     * @param page 目标页码
     */
    public void loadPage(int page) {
        // Same request shape as loadNextPage but with 524 and refreshCallback. For example, page 3
        // sends {"3", "20"} and always goes to the network.
        OkHttpManager.getInstance().requestWithBodyAndCacheType(
                278,
                refreshCallback, 524,
                new String[]{page + "", PAGE_SIZE + ""},
                CacheType.forcenetwork);
    }

}
