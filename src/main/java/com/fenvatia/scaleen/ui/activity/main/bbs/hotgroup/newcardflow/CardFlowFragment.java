/*
 * Shows cards in a pull-to-refresh RecyclerView, jumps to a start position and drives inline video
 * through a visibility tracker. The host calls showCards or showCardsByIds. Either one loads a
 * clone of the given list into the adapter, scrolls to the position and installs a CardLoader that
 * pull-up refresh uses to load more. Scroll callbacks, resume and finished loads pass the visible
 * range to the tracker. onPause sets a flag that skips delayed checks, and onStop halts playback.
 * The activity reads refreshRecyclerView, adapter, cardLoader and curPage directly on back press.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.newcardflow;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvatia.scaleen.R;
import com.fenvatia.utils.log.LogManager;
import com.fenvatia.scaleen.logic.bean.weightcard.CardsDetailBean;
import com.fenvatia.scaleen.ui.activity.main.BaseFragment;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.callback.CardItemActiveCallback;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.newcardflow.loader.CardLoader;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.newcardflow.loader.ListCardLoader;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.newcardflow.loader.PositionCardLoader;
import com.fenvatia.scaleen.ui.activity.main.bbs.video.VideoItemAdapter;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scale.ui.pulltorefresh.PullToRefreshBase;
import com.fenvatia.scale.ui.pulltorefresh.PullToRefreshRecyclerView;
import com.fenvatia.scale.ui.view.RotationLoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 名称：CardFlowFragment 
 * 描述：卡片流 的Fragment
 */
public class CardFlowFragment extends BaseFragment {

	public static final String TAG = "CardFlowFragment";

	public PullToRefreshRecyclerView refreshRecyclerView;
	private RotationLoadingView loadingView;
	public CardFlowAdapter adapter;
	private LinearLayoutManager layoutManager;

	protected com.volokh.danylo.visibility_utils.scroll_utils.a_2 scrollHelper;
	protected c.f.a.a.a.c_2 visibilityTracker = null;

	/**
	 * Stays null until showCards or showCardsByIds runs. Pull-up refresh calls it without a check,
	 * and each show call replaces it.
	 */
	public CardLoader cardLoader;

	public int curPage;

	/**
	 * Set in onPause and cleared in onResume. It is read by the delayed runnable when it runs, not
	 * when it is posted.
	 */
	private boolean paused;

	protected final VideoItemAdapter<com.volokh.danylo.video_player_manager.meta.MetaData> videoManager = new VideoItemAdapter<com.volokh.danylo.video_player_manager.meta.MetaData>(
			new com.volokh.danylo.video_player_manager.manager.PlayerItemChangeListener() {
				@Override
				public void onPlayerItemChanged(com.volokh.danylo.video_player_manager.meta.MetaData item) {
				}
			});

	/**
	 * Holds the last RecyclerView scroll state; 0 is SCROLL_STATE_IDLE. onScrolled passes it on to
	 * the tracker.
	 */
	protected int scrollState = 0;
	
	public static final int MODE_FIRST = 1;
	public static final int MODE_SECOND = 2;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The inflated rootView is reused when the view is recreated, so views and listeners are
		// set up only once.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_follow, null);
			initViews();
			initRefreshListener();
		}
		return rootView;
	}

	private void initRefreshListener() {
		refreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
				cardLoader.loadMore();
			}

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

			}
		});

	}

	private void initViews() {
		refreshRecyclerView = (PullToRefreshRecyclerView) rootView.findViewById(R.id.follow_recyclerview);
		loadingView = (RotationLoadingView) rootView.findViewById(R.id.follow_loadingview);
		layoutManager = new LinearLayoutManager(getActivity());
		refreshRecyclerView.getRecyclerView().setLayoutManager(layoutManager);
		// Only pull-from-end is enabled, so only onPullUpToRefresh is reached.
		refreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		adapter = new CardFlowAdapter(videoManager);
		refreshRecyclerView.getRecyclerView().setAdapter(adapter);

		// Built from the adapter's items provider, so the adapter must exist first.
		visibilityTracker = new c.f.a.a.a.d_2(new CardItemActiveCallback(), adapter.getItemsProvider());
		refreshRecyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				scrollState = newState;
				if (scrollState == RecyclerView.SCROLL_STATE_IDLE && adapter.getItemCount() > 0) {
					// On reaching idle, the range is passed only if nothing is visible (-1) or the
					// last visible position is at least scrollHelper.getChildCount().
					if (layoutManager.findFirstVisibleItemPosition() == -1
							|| layoutManager.findLastVisibleItemPosition() >= scrollHelper.getChildCount()) {
						visibilityTracker.a(scrollHelper, layoutManager.findFirstVisibleItemPosition(),
								layoutManager.findLastVisibleItemPosition());
					}
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				if (adapter.getItemCount() > 0) {
					// Passes the first visible position, the visible count and the scroll state.
					// For example, first 3 and last 5 give a count of 3.
					visibilityTracker.a(scrollHelper, layoutManager.findFirstVisibleItemPosition(), layoutManager
							.findLastVisibleItemPosition() - layoutManager.findFirstVisibleItemPosition() + 1, scrollState);
				}
			}
		});

		// Created after the scroll listener is added. The listener only fires on later scrolls, by
		// which time this is set.
		scrollHelper = new com.volokh.danylo.visibility_utils.scroll_utils.c_2(layoutManager, refreshRecyclerView.getRecyclerView());
	}

	/**
	 * 描述：延迟检查视频的显示
	 */
	public void checkVisibilityDelayed() {
		try {
			if (adapter != null && adapter.getItemCount() > 0) {
				// Runs 200 ms later, so the positions read reflect layout done after this call.
				// The paused check skips the work if the fragment paused in the meantime.
				ActivityStack.getInstance().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (!paused) {
							visibilityTracker.a(scrollHelper, layoutManager.findFirstVisibleItemPosition(),
									layoutManager.findLastVisibleItemPosition());
						}
					}
				}, 200L);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void scrollToTop() {
		// refreshRecyclerView is null before onCreateView; when it is set, adapter was set with it
		// in initViews.
		if (refreshRecyclerView != null && adapter.getItemCount() > 0) {
			refreshRecyclerView.getRecyclerView().scrollToPosition(0);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// The loader may never have been created if no show method ran, hence the null check.
		if (cardLoader != null) {
			cardLoader.stopLoad();
			cardLoader.release();
		}
		if (adapter != null) {
			adapter.release();
		}
	}

	@Override
	public void beVisibleUmengReport() {

	}

	@Override
	public void onPause() {
		super.onPause();

		paused = true;
	}

	@Override
	public void onResume() {
		super.onResume();

		paused = false;

		if (adapter != null) {
			// Rebinds all rows on return, then schedules a visibility check on the new layout.
			adapter.notifyDataSetChanged();
		}

		checkVisibilityDelayed();
	}

	@Override
	public void onStop() {
		super.onStop();

		videoManager.stopPlayback();
	}

	/**
	 * 描述：点击进来后，自动定位到对应的item
	 */
	public void showCards(boolean isClear,  int itemId, int position, int curPage, ArrayList<CardsDetailBean> lists) {
		// A null or empty list leaves the adapter unchanged, but a new loader is still installed.
		// Cloning gives the adapter its own ArrayList, and the scroll happens only when the
		// position is within the item count.
		if (lists != null && lists.size() > 0) {
			adapter.setClearData(isClear);
			adapter.setData((List) lists.clone());
			if (position < adapter.getItemCount()) {
				refreshRecyclerView.getRecyclerView().scrollToPosition(position);
			}
		}
		this.curPage = itemId;
		cardLoader = new PositionCardLoader(itemId, position, curPage, refreshRecyclerView.getRecyclerView());
		cardLoader.setLoadListener(new CardLoader.LoadListener() {
			@Override
			public void onLoadFinished(boolean success, boolean refresh) {
				refreshRecyclerView.onRefreshComplete();
				loadingView.setVisibility(View.GONE);
			}
		});

	}

	/**
	 * 描述：根据id 查询当前的位置
	 */
	public void showCardsByIds(int clickItemId, int clickItemType, int orderType, int stage, int curPage, ArrayList<Integer> listRecomendIds, ArrayList<Integer> listPeopleIds, ArrayList<Integer> weekList, ArrayList<CardsDetailBean> cardList) {
		// The position is the index in the recommend list. If the id is not there, it is the index
		// in weekList plus 9. For type 1008, it is recomputed from weekList even when found. For
		// example, with recommend [5,7,9] and week [7,12], id 12 gives 1+9=10, id 7 with type 1008
		// gives 0+9=9, and an id in neither gives -1+9=8. A null recommend list keeps 0.
		int position = 0;
		if (listRecomendIds != null) {
			position = listRecomendIds.indexOf(clickItemId);
			if (position == -1) {
				if (weekList != null) {
					position = weekList.indexOf(clickItemId) + 9; //因为是设置9张卡片 ，所以要把位置拔到9张以后 
				}
			} else {
				//因为有可能和推荐用户id 是相同的 ， 需要先执行一次判断
				if (clickItemType == 1008 && weekList != null) {
					position = weekList.indexOf(clickItemId) + 9; //因为是设置9张卡片 ，所以要把位置拔到9张以后 
				}
			}

			LogManager.getInstance().debug("dev", "获取到的位置1 ：" + position + " itemid:"
					+ (weekList != null ? weekList.indexOf(Integer.valueOf(clickItemId)) : -1)
					+ " clickItemType:" + clickItemType);
			
			// Scans the whole list and keeps the last match, defaulting to 0. The result is used
			// only for the mismatch log; cardList must be non-null here.
			int cardsPosition = 0;
			for (CardsDetailBean bean : cardList) {
				if (clickItemId == bean.getId()) {
					cardsPosition = cardList.indexOf(bean);
					LogManager.getInstance().debug("dev", "获取在总总总 列表中的的位置：" + cardsPosition);
				}
			}
			if (cardsPosition != position) {
				LogManager.getInstance().info("dev", "id 下标不一致！");
			}
			LogManager.getInstance().debug("dev", "id列表大小：" + (listRecomendIds.size() + (weekList != null ? weekList.size() : 0))  + " : 总列表大小=" + cardList.size());
			
		} 
		
		LogManager.getInstance().debug("dev", "获取到的位置：" + position + " id_recomendsize：" + (listRecomendIds != null ? listRecomendIds.size() : 0)
				+ " weeklist:" + (weekList != null ? weekList.size() : 0) + " size:" + cardList.size() );
		
		showCardsAtIndex(clickItemId, clickItemType,  orderType, stage, curPage, position, cardList);
	}

	/**
	 * Unlike showCards, it passes false to setClearData. The loader receives the original
	 * cardList, while the adapter receives a clone.
	 */
	private void showCardsAtIndex(int clickItemId, int clickItemType, int orderType, int stage, int curPage, int position, ArrayList<CardsDetailBean> cardList) {
		if (cardList != null && cardList.size() > 0) {
			adapter.setClearData(false);
			adapter.setData((List) cardList.clone());
			if (position < adapter.getItemCount()) {
				refreshRecyclerView.getRecyclerView().scrollToPosition(position);
			}
		}
		cardLoader = new ListCardLoader(clickItemType, clickItemId, orderType, stage, curPage,
				refreshRecyclerView.getRecyclerView());
		cardLoader.setCards(cardList);
		cardLoader.setLoadListener(new CardLoader.LoadListener() {
			@Override
			public void onLoadFinished(boolean success, boolean refresh) {
				refreshRecyclerView.onRefreshComplete();
				loadingView.setVisibility(View.GONE);

				// A visibility check runs only after a successful load, so rows added by the
				// loader are tracked.
				if ( success ) {
					checkVisibilityDelayed();
					LogManager.getInstance().info("dev", "直接刷新 成功！！"  + adapter.getItemCount());
				}
			}
		});
	}

}
