/*
 * Hosts a CardFlowFragment that shows a scrolling flow of cards and positions it on the card the
 * user tapped. goActivityAtPosition starts it with from-type 1 and the id lists and click data as
 * extras; onCreate reads them in initIntentData and hands them, with the cached card list, to the
 * fragment. goActivityByMyCard starts it with from-type 2 and posts a sticky MyCardsEvent, which
 * onEvent receives when onCreate registers with EventBus. On back press it posts an event
 * describing the card at the top of the list, so the screen it returns to can restore that
 * position.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.newcardflow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scale.lib.util.ClickThrottle;
import com.fenvatia.utils.log.LogManager;
import com.fenvatia.scaleen.logic.bean.weightcard.CardsDetailBean;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.HotGroupCardCache;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;
import com.fenvatia.scaleen.ui.view.CustomTextView;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

public class CardFlowActivity extends FenvatiaBaseActivity implements View.OnClickListener {

	private CustomTitleView titleView;

	private CardFlowFragment fragment;

	private CustomTextView titleTextView;

	private static final String KEY_CLICK_ITEM_ID = "clickItemId";
	
	private static final String KEY_CLICK_ITEM_TYPE = "clickItemType";
	
	private static final String KEY_CATEGORY_ID = "CategoryId";

	private static final String KEY_ORDER_TYPE = "OrderType";

	private static final String KEY_CUR_PAGE = "cur_page";
	private static final String KEY_WEEK_LIST = "week_lisk";
	private static final String KEY_IDS_RECOMMEND = "ids_recommend";

	private static final String KEY_IDS_PEOPLE = "ids_people";

	private static final String KEY_POSITION = "position";
	
	private static final String KEY_LISTS = "lists";
	
	private static final String KEY_FROM_TYPE = "fromType"; // 1 : 从list 传过来 . 2 : 个人页面传过来

	private int clickItemId;

	private int clickItemType;

	private int categoryId;
	
	private int orderType;

	private int curPage;

	/**
	 * Starts empty, but initIntentData replaces it with the extra, which is null when the key is
	 * absent; onBackPressed checks for both null and empty.
	 */
	private ArrayList<Integer> recommendIds = new ArrayList<Integer>();

	private ArrayList<Integer> peopleIds = new ArrayList<Integer>();

	private ArrayList<Integer> weekIds = new ArrayList<Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newcardflow);

		titleView = (CustomTitleView) findViewById(R.id.clock_list_title);

		fragment = (CardFlowFragment) getSupportFragmentManager().findFragmentById(R.id.cardFlowFragment);

		// Both launchers put KEY_FROM_TYPE, so extras are present for them. Only from-type 1 reads
		// the intent here; from-type 2 gets its data from the sticky event instead.
		if (getIntent().getExtras().getInt(KEY_FROM_TYPE, -1) == 1) {
			initIntentData();
		}

		titleTextView = (CustomTextView) findViewById(R.id.titleview_tv);
		
		titleTextView.setOnClickListener(this);

		// Registration comes after fragment and titleView are set, because EventBus delivers a
		// waiting sticky MyCardsEvent during register and onEvent uses both.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}


	/**
	 * Missing int extras default to 0 and missing list extras become null. An exception is only
	 * printed, so the fragment is still called with whatever was read before it.
	 */
	private void initIntentData() {
		try {
			recommendIds = getIntent().getExtras().getIntegerArrayList(KEY_IDS_RECOMMEND);
			peopleIds = getIntent().getExtras().getIntegerArrayList(KEY_IDS_PEOPLE);
			weekIds = getIntent().getExtras().getIntegerArrayList(KEY_WEEK_LIST);

			clickItemId = getIntent().getIntExtra(KEY_CLICK_ITEM_ID, 0);
			clickItemType = getIntent().getIntExtra(KEY_CLICK_ITEM_TYPE, 0);
			categoryId = getIntent().getIntExtra(KEY_CATEGORY_ID, 0);
			orderType = getIntent().getIntExtra(KEY_ORDER_TYPE, 0);
			curPage = getIntent().getIntExtra(KEY_CUR_PAGE, 0);

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Copies the cached cards into a new ArrayList so the fragment gets its own list object
		// rather than the cache's.
		ArrayList<CardsDetailBean> cardsList = new ArrayList<CardsDetailBean>();
		cardsList.addAll(HotGroupCardCache.getCardList());
		fragment.showCardsByIds(clickItemId, clickItemType, categoryId, orderType, curPage, recommendIds,
				peopleIds, weekIds, cardsList);
	}
	

	
	private void initPersonalCards() {
		try {
			curPage = getIntent().getIntExtra(KEY_CUR_PAGE, 0);
			int itemId = getIntent().getIntExtra(KEY_CLICK_ITEM_ID, 0);
			int position = getIntent().getIntExtra(KEY_POSITION, 0);
			ArrayList<CardsDetailBean> list = getIntent().getParcelableArrayListExtra(KEY_LISTS);
			
			fragment.showCards(true, itemId, position, curPage, list);
			
			titleView.setTitleResource(getString(R.string.hotgroup_personal_main));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void goActivityAtPosition(Context context, int clickItemId, int clickItemType, int categoryId,
											int orderType, int curPage, ArrayList<Integer> listRecomendIds, ArrayList<Integer> listPeopleIds, ArrayList<Integer> weekList) {
		// FLAG_ACTIVITY_NEW_TASK lets this start from a Context that is not an Activity.
		Intent intent = new Intent(context, CardFlowActivity.class);
		intent.putExtra(KEY_FROM_TYPE, 1); // 说明是一个list 列表
		intent.putIntegerArrayListExtra(KEY_IDS_RECOMMEND, listRecomendIds);
		intent.putIntegerArrayListExtra(KEY_IDS_PEOPLE, listPeopleIds);
		intent.putIntegerArrayListExtra(KEY_WEEK_LIST, weekList);

		intent.putExtra(KEY_CLICK_ITEM_ID, clickItemId);
		intent.putExtra(KEY_CLICK_ITEM_TYPE, clickItemType);
		intent.putExtra(KEY_ORDER_TYPE, orderType);
		intent.putExtra(KEY_CUR_PAGE, curPage);
		intent.putExtra(KEY_CATEGORY_ID, categoryId);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	
	public static void goActivityByMyCard(Context context, int clickItemId, int position , int curPage, ArrayList<CardsDetailBean> lists) {
		Intent intent = new Intent(context, CardFlowActivity.class);
		intent.putExtra(KEY_FROM_TYPE, 2);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Posted as sticky before startActivity so the event is already waiting when the new
		// activity registers in onCreate.
		EventBus.getDefault().postSticky(new EventBusMessages.MyCardsEvent<CardsDetailBean>(lists, clickItemId, curPage, position));
		context.startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// Child 0 is the topmost attached row, and its adapter position is the card shown at the
		// top. If no rows are attached, nothing is posted.
		ViewGroup flowView = fragment.refreshRecyclerView.getRecyclerView();
		if (flowView.getChildAt(0) != null) {
			// 获取当前
			int position = fragment.refreshRecyclerView.getRecyclerView().getChildAdapterPosition(
					fragment.refreshRecyclerView.getRecyclerView().getChildAt(0));
			CardsDetailBean bean = fragment.adapter.getItem(position);
			
			// The id-based return event is sent only for list launches, because recommendIds is
			// non-empty only after initIntentData. Otherwise the fragment's curPage and the
			// position are sent.
			if (bean != null && fragment.cardLoader != null && recommendIds != null && recommendIds.size() > 0 ) {
				// Positions 0 to 8 give 1 and anything later gives 2, matching the +9 offset for
				// week cards in showCardsByIds. For example, top position 5 gives 1 and position
				// 10 gives 2.
				int returnType = 0;
				if (position > 8) {
					returnType = 2;
				} else if (position <= 8) {
					returnType = 1;
				}
				LogManager.getInstance().info("dev", "返回发送数据 ，需要返回的是：" + returnType + " position:" + position);
				EventBus.getDefault().post(new EventBusMessages.CardFlowReturnEvent(bean.getId(), returnType, position));
			} else {
				EventBus.getDefault().post(new EventBusMessages.CardFlowPageReturnEvent(fragment.curPage, position));
				LogManager.getInstance().info("dev1", "返回发送数据 ，需要返回的是  position：" + position +  " size:" +  fragment.cardLoader.getCards().size());
			}

		}
		super.onBackPressed();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleview_tv:
			// Scroll-to-top runs only when ClickThrottle.tryAcquireWithin returns true for the
			// hotgroup_rbtn id with a 500 window.
			if (ClickThrottle.tryAcquireWithin(R.id.hotgroup_rbtn, 500)) {
				if (fragment != null) {
					fragment.scrollToTop();
				}
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// onEvent may already have unregistered this activity for from-type 2 launches.
		EventBus.getDefault().unregister(this);
	}
	
	@Subscribe(sticky = true)
	public void onEvent(EventBusMessages.MyCardsEvent<CardsDetailBean> event) {
		// For list launches a leftover sticky event is ignored, so it cannot replace the cards
		// loaded from the intent.
		if ( getIntent() == null || getIntent().getExtras() == null || getIntent().getExtras().getInt(KEY_FROM_TYPE, -1) == 1) {
			return;
		}
		fragment.showCards(true, event.getItemId(), event.getPosition(), event.getCurPage(), event.getList());
		curPage = event.getCurPage();
		
		titleView.setTitleResource(getString(R.string.hotgroup_personal_main));
		
		// Removing the sticky event stops it from reaching a later instance. Unregistering means
		// this handler runs at most once per activity.
		EventBus.getDefault().removeStickyEvent(event);
		EventBus.getDefault().unregister(this);
		LogManager.getInstance().info("dev1", "开始发送位置  position：" + event.getPosition());
	}

}
