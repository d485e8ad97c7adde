/*
 * Shows a pull-to-refresh list of topics from the 303/707 request, whose body is ["", "20", page].
 * It pages like the knowledge content list but has no title element. initView builds the views and
 * the adapter, initData issues the first request, and setupRefresh wires pull-down to a page-1
 * reload and pull-up to the next page. Here it is the first-page callback that lowers pageNumber
 * on empty or failed results, while load-more leaves the raised value in place.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.topics;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.ixrivio.yunmaihttpsdk.CacheType;
import com.ixrivio.yunmaihttpsdk.ResultCallback;
import com.ixrivio.yunmaihttpsdk.HttpResponse2;
import com.ixrivio.yunmaihttpsdk.ResponseCode;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.NetworkUtils;
import com.fenvatia.scaleen.logic.bean.TopicBean;
import com.fenvatia.scaleen.logic.httpmanager.OkHttpManager;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;
import com.fenvatia.scale.ui.pulltorefresh.PullToRefreshBase;
import com.fenvatia.scale.ui.pulltorefresh.PullToRefreshRecyclerView;
import com.fenvatia.scale.ui.view.RotationLoadingView;

import java.io.IOException;
import java.util.ArrayList;

public class KnowledgeListsVerticalActivity extends FenvatiaBaseActivity {

    private PullToRefreshRecyclerView refreshView;
    private KnowledgeVerticalAdapter adapter;
    private RotationLoadingView loadingView;
    /**
     * Built in initData; index 2 carries the page number as a string.
     */
    private String[] requestParams = null ;
    /**
     * The page last requested, which starts at 0 and is set to 1 by each refresh.
     */
    private int pageNumber ;

    private void initData() {
    	requestParams = new String[]{"", "20", "1"}; 
    	if(NetworkUtils.isNetworkAvailable(this)){
    		requestData(false);
    		OkHttpManager.getInstance().requestWithCacheType(303, null,  707, CacheType.normal);
    	}else{
    		// Offline, the cached result goes to loadMoreCallback, so it is appended with addData
    		// rather than set as the first page.
    		OkHttpManager.getInstance().requestWithCacheType(303, loadMoreCallback,  707, CacheType.forcecache);
    	}
    }

    private void initView() {
    	loadingView = (RotationLoadingView) findViewById(R.id.knoledge_vertical_loadingview) ;
    	loadingView.setVisibility(View.VISIBLE);
        refreshView = (PullToRefreshRecyclerView) findViewById(R.id.knowledge_lists_recyclerview);
        refreshView.getRecyclerView().setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        // The adapter is created together with the views, so it exists before initData issues any
        // request.
        adapter = new KnowledgeVerticalAdapter(this);
        refreshView.getRecyclerView().setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge_lists_vertical);
        initView();
        initData();
        setupRefresh();
    }

    private void setupRefresh() {
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                KnowledgeListsVerticalActivity.this.refreshView.setRefreshing(true);
                requestData(false);
            }

            @Override
            public void onLoadMore(PullToRefreshBase<RecyclerView> refreshView) {
                requestData(true);
            }
        });
    }

    private ResultCallback<ArrayList<TopicBean>> firstPageCallback = new ResultCallback<ArrayList<TopicBean>>() {
        @Override
        protected void onResponse(ArrayList<TopicBean> data, HttpResponse2 response) {
        	hideLoading();
        	refreshView.onRefreshComplete();
        	if(response.getResponseCode() == ResponseCode.Succeed && response.getResultCode() == 0){
        		if (data != null && data.size() > 0) {
           			adapter.setData(data);
           		}else{
           			// An empty first page lowers pageNumber from 1 to 0. The next pull-up
           			// pre-increments it back to 1, so it asks for page 1 again.
           			pageNumber--;
           			Toast.makeText(KnowledgeListsVerticalActivity.this, ActivityStack.getInstance().getTopActivity().getString(R.string.nomore_topics), Toast.LENGTH_SHORT).show();
           		}
           	}else{
           		// A failed first page rolls back in the same way, so the next load-more also
           		// requests page 1.
           		pageNumber--;
           		Toast.makeText(KnowledgeListsVerticalActivity.this, ActivityStack.getInstance().getTopActivity().getString(R.string.lsq_network_connection_failed), Toast.LENGTH_SHORT).show();
           	}
        }

        @Override
        protected void onFailure(IOException error) {
            super.onFailure(error);
            // A transport failure leaves pageNumber unchanged.
            hideLoading();
        	refreshView.onRefreshComplete();
        }
    };

    private ResultCallback<ArrayList<TopicBean>> loadMoreCallback = new ResultCallback<ArrayList<TopicBean>>() {
        @Override
        protected void onResponse(ArrayList<TopicBean> data, HttpResponse2 response) {
            hideLoading();
            refreshView.onRefreshComplete();
            if(response.getResponseCode() == ResponseCode.Succeed && response.getResultCode() == 0){
        		// An empty or null page is ignored and pageNumber keeps its raised value. For
        		// example, if page 2 is empty, the following pull-up asks for page 3.
        		if (data != null && data.size() > 0) {
        			adapter.addData(data);
        		}
        	}else{
        		Toast.makeText(KnowledgeListsVerticalActivity.this, getString(R.string.lsq_network_connection_failed), Toast.LENGTH_SHORT).show();
        	}
        }

        @Override
        protected void onFailure(IOException error) {
            super.onFailure(error);
            hideLoading();
            refreshView.onRefreshComplete();
        }

    };
    
    private void hideLoading(){
    	if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
    }
    
    private void requestData(boolean isLoadMore) {
    	if(isLoadMore){
    		// For example, from pageNumber 1 the body becomes ["", "20", "2"].
    		requestParams[2] = String.valueOf(++pageNumber);
    		OkHttpManager.getInstance().requestWithBodyAndCacheType(303, loadMoreCallback,  707, requestParams, CacheType.forcenetwork);
    	}else{
    		// A refresh always restarts from page 1, whatever earlier pulls left in the counter.
    		pageNumber = 1 ;
    		requestParams[2] = String.valueOf(1);
    		OkHttpManager.getInstance().requestWithBodyAndCacheType(303, firstPageCallback,  707, requestParams, CacheType.forcenetwork);
    	}
    }

}
