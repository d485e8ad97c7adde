/*
 * Shows a pull-to-refresh list of knowledge cards for one knowledge id taken from the launching
 * intent. Pages come from the 303/708 request, whose body array holds the id and the page number.
 * onCreate runs initView, initData, then setupRefresh, so the views exist before initData attaches
 * the adapter. Pull-down reloads page 1 through firstPageCallback; pull-up raises pageNumber and
 * fetches through loadMoreCallback, which lowers it again when the page is empty or fails. The
 * last element of a first-page response can carry the title, and its rank, kept in titleType, is
 * passed to the adapter for later pages too.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.topics;

import android.content.Context;
import android.content.Intent;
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
import com.fenvatia.scaleen.logic.bean.weightcard.CardsDetailBean;
import com.fenvatia.scaleen.logic.httpmanager.OkHttpManager;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;
import com.fenvatia.scale.ui.pulltorefresh.PullToRefreshBase;
import com.fenvatia.scale.ui.pulltorefresh.PullToRefreshRecyclerView;
import com.fenvatia.scaleen.ui.view.CustomTitleView;
import com.fenvatia.scale.ui.view.RotationLoadingView;

import java.io.IOException;
import java.util.ArrayList;

/**
 * @Title:知识列表
 */
public class KnowledgeListsContentActivity extends FenvatiaBaseActivity {

	private static final String TAG = "KnowledgeContentAty";
	private PullToRefreshRecyclerView refreshView;
	private KnowledgeContentAdapter adapter;
	private RotationLoadingView loadingView;

	/**
	 * Index 0 holds the knowledge id and index 2 the page number as a string; requestData rewrites
	 * index 2 before each call.
	 */
	private String[] requestParams;
	/**
	 * The page last requested, reset to 1 on refresh, raised before each load-more and lowered
	 * when that page comes back empty or fails.
	 */
	private int pageNumber;
	private CustomTitleView titleView;
	/**
	 * The rank read from the last first-page response, and 0 until one arrives; both setData and
	 * addData receive it.
	 */
	private int titleType;

	public static void goActivity(Context context, int knowledgeId) {
		final Intent intent = new Intent(context, KnowledgeListsContentActivity.class);
		intent.putExtra("knowledgeId", knowledgeId);
		// NEW_TASK lets the start work from a non-activity context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private void initData() {
		requestParams = new String[]{"1", "18", "1"};
		Intent intent = getIntent();
		if (intent != null) {
			// A missing extra defaults to id 1, so the body becomes ["1", "18", "1"].
			int knowledgeId = intent.getIntExtra("knowledgeId", 1);
			requestParams[0] = String.valueOf(knowledgeId);
		}
		adapter = new KnowledgeContentAdapter(this);
		refreshView.getRecyclerView().setAdapter(adapter);

		if(NetworkUtils.isNetworkAvailable(this)){
			requestData(false);
			OkHttpManager.getInstance().requestWithCacheType(303, null,
					708, CacheType.normal);
		}else{
			// Offline, the forcecache request delivers its result to firstPageCallback, so the
			// list can still fill from the cache.
			OkHttpManager.getInstance().requestWithCacheType(303, firstPageCallback,
					708, CacheType.forcecache);
		}
	}

	private void initView() {
		loadingView = (RotationLoadingView) findViewById(R.id.knowledge_lists_content_topics_loadingview);
		loadingView.setVisibility(View.VISIBLE);
		refreshView = (PullToRefreshRecyclerView) findViewById(R.id.knowledge_lists_content_recyclerview);
		// A one-column staggered grid lays the items out as a plain vertical list.
		refreshView.getRecyclerView().setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
		// Mode BOTH enables both pull-down and pull-up, which reach onRefresh and onLoadMore
		// below.
		refreshView.setMode(PullToRefreshBase.Mode.BOTH);
		titleView = (CustomTitleView) findViewById(R.id.knowledge_lists_content_title_view);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_knowledge_lists_content);
		initView();
		initData();
		setupRefresh();
	}

	private void setupRefresh() {
		refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
			@Override
			public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
				KnowledgeListsContentActivity.this.refreshView.setRefreshing(true);
				requestData(false);
			}

			@Override
			public void onLoadMore(PullToRefreshBase<RecyclerView> refreshView) {
				requestData(true);
			}
		});
	}

	private ResultCallback<ArrayList<CardsDetailBean>> firstPageCallback = new ResultCallback<ArrayList<CardsDetailBean>>() {
		@Override
		protected void onResponse(ArrayList<CardsDetailBean> data, HttpResponse2 response) {
			hideLoading();
			refreshView.onRefreshComplete();
			if (response.getResponseCode() == ResponseCode.Succeed && response.getResultCode() == 0) {
				if (data != null && data.size() > 0) {
					// The title element is the last item; for example, with five items index 4 is
					// read.
					CardsDetailBean headBean = data.get(data.size() - 1);
					String summary = headBean.getSummary();
					String remarks = headBean.getRemark();
					titleType = headBean.getRank();
					// Rank 1 takes the title from summary and rank 2 from remark. The item is
					// removed only when that text is non-null, so otherwise it stays in the
					// displayed list.
					if (titleType == 1) {
						if (summary != null) {
							titleView.setTitleResource(summary);
							data.remove(headBean);
						}
					} else if (titleType == 2) {
						if (remarks != null) {
							titleView.setTitleResource(remarks);
							data.remove(headBean);
						}
					}
					adapter.setData(data, titleType);
				}
			} else {
				Toast.makeText(KnowledgeListsContentActivity.this, ActivityStack.getInstance().getTopActivity()
						.getString(R.string.lsq_network_connection_failed), Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onFailure(IOException error) {
			// Only the loading view and refresh state are reset; pageNumber is already 1 after
			// requestData(false).
			super.onFailure(error);
			hideLoading();
			refreshView.onRefreshComplete();
		}

	};

	private ResultCallback<ArrayList<CardsDetailBean>> loadMoreCallback = new ResultCallback<ArrayList<CardsDetailBean>>() {
		@Override
		protected void onResponse(ArrayList<CardsDetailBean> data, HttpResponse2 response) {
			hideLoading();
			refreshView.onRefreshComplete();
			if (response.getResponseCode() == ResponseCode.Succeed && response.getResultCode() == 0) {
				int size = data == null ? 0 : data.size();
				if (size > 0) {
					// The pre-decrement turns the size into the last index; for example, 10 items
					// reads index 9.
					CardsDetailBean cardsDetailBean = data.get(--size);
					String remarks = cardsDetailBean.getRemark();
					String summary = cardsDetailBean.getSummary();
					// Here the last item is dropped if either field is non-null, whereas the first
					// page checks only the field its rank selects.
					if (remarks != null || summary != null) {
						data.remove(cardsDetailBean);
					}
				}
				if (data != null && data.size() > 0) {
					adapter.addData(data, titleType);
				} else {
					// Rolling back makes the next pull-up ask for the same page again. For
					// example, if page 3 comes back empty, pageNumber returns to 2 and the next
					// load-more sends "3".
					pageNumber--;
					Toast.makeText(KnowledgeListsContentActivity.this, ActivityStack.getInstance().getTopActivity()
							.getString(R.string.nomore_topics), Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				pageNumber--;
				Toast.makeText(KnowledgeListsContentActivity.this, getString(R.string.lsq_network_connection_failed), Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onFailure(IOException error) {
			super.onFailure(error);
			hideLoading();
			// A transport failure also rolls the counter back, for the same reason.
			pageNumber--;
			refreshView.onRefreshComplete();
		}

	};

	private void hideLoading() {
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
	}

	private void requestData(boolean isLoadMore) {
		if (isLoadMore) {
			// The pre-increment means that from pageNumber 1 the first load-more sends "2".
			requestParams[2] = String.valueOf(++pageNumber);
			OkHttpManager.getInstance().requestWithBodyAndCacheType(303, loadMoreCallback,
					708, requestParams, CacheType.forcenetwork);
		} else {
			// A refresh always restarts from page 1, so any earlier count is discarded.
			pageNumber = 1;
			requestParams[2] = String.valueOf(1);
			OkHttpManager.getInstance().requestWithBodyAndCacheType(303, firstPageCallback,
					708, requestParams, CacheType.forcenetwork);
		}
	}

}
