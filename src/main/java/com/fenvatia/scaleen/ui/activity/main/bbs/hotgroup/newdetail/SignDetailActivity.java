/*
 * Shows a swipeable pager of sign-in card details, built from a list of integer ids passed in the
 * launching Intent, with one comment bar shared by all pages. The static launchers pack the ids,
 * start position, a source flag and optionally another user's id into extras. onCreate reads these
 * into a SignCardList and a SignPagerAdapter before initView wires the pager, title bar and
 * comment input, so those objects must exist before initView runs. Page changes clear the comment
 * text, hide the previous fragment, refresh the comment count and refade the title bar from the
 * fragment's height; EventBus comment clicks go to the current fragment and open the keyboard.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.newdetail;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fenvatia.scaleen.R;
import com.fenvatia.scale.lib.util.KeyboardUtil;
import com.fenvatia.scale.lib.util.ScreenHelper;
import com.fenvatia.scaleen.common.StatisticsUtil;
import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.TipHelper;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.logic.bean.weightcard.CardcommentBean;
import com.fenvatia.scaleen.logic.card.SignCardList;
import com.fenvatia.scaleen.preferences.AppPreferences;
import com.fenvatia.scaleen.ui.activity.main.bbs.video.VideoItemAdapter;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;
import com.fenvatia.scaleen.ui.view.ReplyView;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SignDetailActivity extends FenvatiaBaseActivity implements SignDetailFragment.TitleAlphaListener {

	/**
	 * Static, so every instance shares it; each onCreate overwrites it with the FROM_KEY extra,
	 * defaulting to 0.
	 */
	public static int curFrom = 0;

	private ImageView backIv;
	private FrameLayout commentFrame;
	private EditText commentEditText;
	public LinearLayout commentEtLl;

	private ViewPager viewPager;
	private SignPagerAdapter pagerAdapter;

	private RelativeLayout titleLayout;

	private View titleBgView;
	private View statusBgView;

	/**
	 * The launchers write the extras under these keys and onCreate reads them back, so both sides
	 * must keep them in step.
	 */
	private static final String ID_LIST_KEY = "ids";
	private static final String POSITION_KEY = "position";
	private static final String FROM_KEY = "from";

	public static final String JUMP_TO_COMMENT = "jumo_to_comment";
	private boolean isTranslucent;// 是否支持沉浸式
	private SignCardList cardList;// 卡片列表

	private int otherUserId;// 其他用户ID
	private static final String OTHER_USER_ID_KEY = "other_userid";

	/**
	 * Set by the global layout listener on every layout pass and used by updateTitleAlpha as the
	 * fade scale; it stays 0 until the first pass.
	 */
	public float titleViewHeight;
	private int currentPosition;
	/**
	 * Page shown before the latest selection; onPageSelected uses it to tell that fragment it was
	 * hidden.
	 */
	private int lastPosition;
	/**
	 * Ensures the slide statistic is reported at most once per activity instance.
	 */
	private boolean hasSlid;

	private ViewStub tipLikeStub;
	private ViewStub tipCommentStub;
	private ViewStub tipStub;
	/**
	 * Lets setTips show at most one tip between resumes; onPause resets it.
	 */
	private boolean tipShown;

	private TipHelper tipHelper;
	/**
	 * Tip progress read from AppPreferences: 0 means no tip shown yet, 1 means the like tip was
	 * shown, and 2 or more means the sequence is done.
	 */
	private int tipType;

	/**
	 * 跳转到签到详情
	 * 
	 * @param context
	 * @param idList
	 */
	public static void goActivity(Context context, Integer... idList) {
		goActivityAtPosition(context, 0, idList);
	}

	/**
	 * 跳转到签到详情
	 * 
	 * @param context
	 * @param idList
	 */
	public static void goActivityAtPosition(Context context, int position, Integer... idList) {
		goActivityAtPositionAtFrom(context, 0, position, idList);
	}

	/**
	 * 跳转到签到详情
	 * 
	 * @param context
	 * @param idList
	 */
	public static void goActivityAtPositionAtFrom(Context context, int from, int position, Integer... idList) {
		// With a null context nothing is started.
		if (context == null) {
			return;
		}

		Intent intent = new Intent(context, SignDetailActivity.class);

		// The varargs ids are copied into an ArrayList because putIntegerArrayListExtra accepts
		// only that type; no ids gives an empty list.
		ArrayList<Integer> list = new ArrayList<Integer>();
		list.addAll(Arrays.asList(idList));
		intent.putIntegerArrayListExtra(ID_LIST_KEY, list);
		intent.putExtra(POSITION_KEY, position);
		intent.putExtra(FROM_KEY, from);
		// NEW_TASK allows the launch from a context that is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 跳转到别人的卡片详情
	 * 
	 * @param context
	 * @param idList
	 */
	public static void goActivityAtPositionAtMyCard(Context context, int otherUserId, int position, Integer... idList) {
		if (context == null) {
			return;
		}

		Intent intent = new Intent(context, SignDetailActivity.class);

		ArrayList<Integer> list = new ArrayList<Integer>();
		list.addAll(Arrays.asList(idList));
		intent.putIntegerArrayListExtra(ID_LIST_KEY, list);
		intent.putExtra(POSITION_KEY, position);
		// The source flag is fixed to 1 here, and the other user's id goes into SignCardList
		// during onCreate.
		intent.putExtra(FROM_KEY, 1);
		intent.putExtra(OTHER_USER_ID_KEY, otherUserId);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 跳转到签到详情，并且显示评论框
	 * 
	 * @param context
	 * @param idList
	 */
	public static void goActivityToComment(Context context, int from, Integer... idList) {
		Intent intent = new Intent(context, SignDetailActivity.class);

		ArrayList<Integer> list = new ArrayList<Integer>();
		list.addAll(Arrays.asList(idList));
		intent.putIntegerArrayListExtra(ID_LIST_KEY, list);
		intent.putExtra(POSITION_KEY, 0);
		intent.putExtra(FROM_KEY, from);

		// onCreate reads this flag and hands it to the pager adapter.
		intent.putExtra(JUMP_TO_COMMENT, true);// 是否跳到评论
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private void initView() {

		titleLayout = (RelativeLayout) findViewById(R.id.titleView);
		titleBgView = findViewById(R.id.titleBgView);
		statusBgView = findViewById(R.id.statusBgView);

		viewPager = (ViewPager) findViewById(R.id.sign_detail_vp);
		setViewPager(viewPager);
		tipCommentStub = (ViewStub) findViewById(R.id.tip_comment);

		// With a translucent status bar, the shadow covers the status bar plus the title bar, and
		// the title background moves below the status bar; for example, a 24px status bar and a
		// 48px title give a 72px shadow and a 24px top margin.
		if (isTranslucent) {
			int statusheight = ScreenHelper.getStatusBarHeight(this);
			statusBgView.getLayoutParams().height = statusheight + getResources().getDimensionPixelSize(R.dimen.app_title_height);
			statusBgView.setBackgroundResource(R.drawable.signphotoview_top_shadow);
			RelativeLayout.LayoutParams titleViewParams = (RelativeLayout.LayoutParams) titleBgView.getLayoutParams();
			titleViewParams.topMargin = statusheight;
			titleBgView.setLayoutParams(titleViewParams);
		} else {
			statusBgView.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.app_title_height);
			statusBgView.setBackgroundResource(R.drawable.signphotoview_top_shadow);
		}

		backIv = (ImageView) findViewById(R.id.title_back_iv);

		// The listener is never removed, so titleViewHeight tracks the title's latest laid-out
		// height.
		titleLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				titleViewHeight = titleLayout.getHeight();
			}
		});

		commentEtLl = (LinearLayout) findViewById(R.id.commentEtLl);

		commentFrame = (FrameLayout) findViewById(R.id.commentFl);

		commentEditText = (EditText) findViewById(R.id.commentEt);
		commentEditText.addTextChangedListener(commentWatcher);
		commentEtLl.setVisibility(View.VISIBLE);
		// replyView and commentFrame both come from R.id.commentFl; this cast treats that view as
		// a ReplyView.
		replyView = (ReplyView) findViewById(R.id.commentFl);

		viewPager.addOnPageChangeListener(pageChangeListener);
		// The adapter is set before setCurrentItem so the requested page exists when it is
		// selected.
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(currentPosition);

		// 刷新评论数
		updateCommentCount(currentPosition);

		updateTitleAlpha(((SignDetailFragment) pagerAdapter.getItem(currentPosition)).getTitleAlphaHeight(this));
		tipType = AppPreferences.getTipStep();
		// tipHelper is created only while tip steps remain; once tipType is 2 or more, setTips
		// returns from its default branch before it reaches tipHelper.
		if (tipType < 2) {
			tipHelper = new TipHelper();
		}
	}

	public void closerTip() {
		tipHelper.dismiss(0);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			if (isShouldHideInput(ev)) {
				KeyboardUtil.hideKeyboard(findViewById(R.id.commentEtLl));
			}
			return super.dispatchTouchEvent(ev);
		}

		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	/**
	 * Only y coordinates are compared, and the bounds are strict. For a bar at y1=1700 with height
	 * 120, a touch at 1750 keeps the keyboard (false), while touches at exactly 1700 or 1820
	 * return true.
	 */
	public boolean isShouldHideInput(MotionEvent event) {

		int y1, y2;
		int[] location = { 0, 0 };
		commentEtLl.getLocationInWindow(location);
		y1 = location[1];
		y2 = y1 + commentEtLl.getHeight();
		if (event.getY() > y1 && event.getY() < y2) {
			return false;
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Subscribe
	public void onCommentClick(com.fenvatia.scaleen.common.eventbus.EventBusMessages.CommentClickEvent event) {

		SignDetailFragment fragment = (SignDetailFragment) pagerAdapter.getItem(viewPager.getCurrentItem());

		if (replyView != null) {
			replyView.setClickCommentBean((CardcommentBean) event.data);
		}

		fragment.handleClickComment(event, commentEditText, commentEtLl);

		openSoftMethod();
		return;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// isTranslucent must be set here, before initView reads it to size the title area.
		isTranslucent = SystemBarUtils.setTranslucentStatus(this);
		hasViewPager = true;
		setContentView(R.layout.activity_sign_detail);

		// Any exception while reading the extras is printed, and initView still runs afterwards.
		try {
			Bundle b = getIntent().getExtras();
			ArrayList<Integer> idList = b.getIntegerArrayList(ID_LIST_KEY);

			jumpToComment = getIntent().getBooleanExtra(JUMP_TO_COMMENT, false);

			otherUserId = getIntent().getIntExtra(OTHER_USER_ID_KEY, 0);

			// A missing id list becomes an empty one, so SignCardList always receives a list.
			if (idList == null) {
				idList = new ArrayList<Integer>();
			}
			cardList = new SignCardList(idList, otherUserId);
			pagerAdapter = new SignPagerAdapter(getSupportFragmentManager(), cardList, jumpToComment, videoPlayerManager);
			currentPosition = getIntent().getIntExtra(POSITION_KEY, 0);
			curFrom = getIntent().getIntExtra(FROM_KEY, 0);
			// Starting lastPosition at the opening page keeps onPageSelected from hiding that page
			// when it is reselected.
			lastPosition = currentPosition;

			// 延迟通知当前页加载其他内容
			ActivityStack.getInstance().getHandler().postDelayed(new Runnable() {

				public void run() {
					((SignDetailFragment) pagerAdapter.getItem(currentPosition)).loadOther();
				}
			}, 700);

		} catch (Exception e) {
			e.printStackTrace();
		}

		initView();

		// The guard avoids a second registration, because onResume registers as well.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	protected void onDestroy() {
		super.onDestroy();

		((SignDetailFragment) pagerAdapter.getItem(super.viewPager.getCurrentItem())).onPageHidden();
	}

	@Subscribe
	public void onEvent(com.fenvatia.scaleen.common.eventbus.EventBusMessages.CommentClickEvent event) {

		SignDetailFragment fragment = (SignDetailFragment) pagerAdapter.getItem(viewPager.getCurrentItem());

		if (replyView != null) {
			replyView.setClickCommentBean((CardcommentBean) event.data);
		}

		fragment.handleClickComment(event, commentEditText, commentEtLl);

		openSoftMethod();
		return;
	}

	protected void onPause() {
		super.onPause();

		StatisticsUtil.onPageEnd("SignDetailActivity");

		// Paired with the registration in onResume.
		EventBus.getDefault().unregister(this);
		// Resetting the flag allows the next tip step to appear after the activity resumes.
		tipShown = false;
	}

	protected void onResume() {
		super.onResume();

		StatisticsUtil.onPageStart("SignDetailActivity");

		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	protected void onStop() {
		super.onStop();

		// Video playback stops whenever the activity is no longer visible.
		videoPlayerManager.stopPlayback();
	}

	@Override
	public void onTitleAlphaChange(float alpha) {
		updateTitleAlpha(alpha);
	}

	/**
	 * The comment bar and input are made visible and the keyboard is shown; focus is requested
	 * 200ms later rather than at once.
	 */
	public void openSoftMethod() {
		commentEtLl.setVisibility(View.VISIBLE);
		commentEditText.setVisibility(View.VISIBLE);

		KeyboardUtil.showKeyboard(commentEtLl);
		ActivityStack.getInstance().postDelayed(new Runnable() {

			@Override
			public void run() {
				commentEditText.requestFocus();
			}
		}, 200);
	}

	/**
	 * For example, at step 0 with a like stub present, the like tip is shown and the step becomes
	 * 1; after the next resume, the comment tip is shown and the step becomes 2, and later calls
	 * return early. At step 0 with no like stub, the comment tip is shown straight away. The new
	 * step is saved before the tip is displayed, and tapping the comment input dismisses the tip.
	 */
	public void setTips(ViewStub stubl, ViewStub stubr) {
		if (tipShown) {
			return;
		}
		tipShown = true;
		tipLikeStub = stubl;
		tipStub = stubr;
		int resId = 0;
		ViewStub s = null;

		switch (tipType) {
		case 0:
			if (tipLikeStub != null) {
				s = tipLikeStub;
				tipType = 1;
				resId = R.string.tip_like;
			} else {
				s = tipCommentStub;
				tipType = 2;
				resId = R.string.tip_comment;
			}
			break;
		case 1:
			s = tipCommentStub;
			resId = R.string.tip_comment;
			tipType = 2;
			break;
		default:
			return;

		}

		AppPreferences.setTipStep(tipType);
		tipHelper.show(this, s, resId);

		commentEditText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				closerTip();
			}
		});
	}

	private void showReplyView() {
		replyView.setVisibility(View.VISIBLE);
	}

	private void hideReplyView() {
		replyView.setVisibility(View.GONE);
	}

	private ReplyView replyView;

	private void updateCommentCount(int position) {
		// Positions outside the card list are ignored. A count of zero leaves the reply view
		// unchanged.
		if (position < 0 || position >= cardList.getCount()) {
			return;
		}

		int commentCount = cardList.getCommentCount(position);

		if (replyView != null && commentCount > 0) {
			replyView.setCommentCount(50, commentCount + "", (SignDetailFragment) pagerAdapter.getItem(position));
		}
	}

	@Subscribe
	public void onEvent(EventBusMessages.CommentRemovedEvent<CardcommentBean> event) {
		((SignDetailFragment) pagerAdapter.getItem(viewPager.getCurrentItem())).onEvent(event);
	}

	private void updateTitleAlpha(float alpha) {
		// Example with titleViewHeight h=100: alpha 150 gives length 50 and fade 0.5; alpha 250
		// caps the length at 100, giving fade 0 and the shadow drawable; alpha 80 gives length -20
		// and fade 1.2, capped to 1.
		float verticalLength = alpha - titleViewHeight;
		if (verticalLength > titleViewHeight) {
			verticalLength = titleViewHeight;
		}

		float jiao = (titleViewHeight - verticalLength) / titleViewHeight; // 0~1、
		// A length of exactly 0 (alpha equal to h) or -h (alpha 0) forces the fade to 0, and any
		// fade at or above 1 is clamped to 1.
		if (verticalLength == 0 || verticalLength == -titleViewHeight) {
			jiao = 0;
		} else if (jiao >= 1) {
			jiao = 1;
		}

		int bgTarget = 0;// 目标颜色
		if (jiao == 0) {
			statusBgView.setBackgroundResource(R.drawable.signphotoview_top_shadow);
		} else {
			// Between the two ends, the title background fades from transparent to opaque white,
			// and the status area fades from translucent black to opaque black.
			bgTarget = (Integer) argbEvaluator.evaluate(jiao, 0, 0xFFFFFFFF);// 渐变
			statusBgView.setBackgroundColor((Integer) argbEvaluator.evaluate(jiao, 0x99000000, 0xFF000000));// 渐变
		}

		View devView = findViewById(R.id.titleDevView);
		devView.setAlpha(jiao);

		// When the fade is 0, bgTarget stays 0, which leaves the title background transparent.
		titleBgView.setBackgroundColor(bgTarget);

		// The back icon switches to its alternate drawable once the fade passes half.
		if (jiao > 0.5) {
			backIv.setImageResource(R.drawable.sign_detail_back_p);
		} else {
			backIv.setImageResource(R.drawable.sign_detail_back);
		}
	}

	private boolean jumpToComment;// 是否跳到评论
	private final String tag = "SignDetailActivity";
	private Fragment currentFragment;
	private ArgbEvaluator argbEvaluator = new ArgbEvaluator();

	/**
	 * Created at field initialisation so it already exists when onCreate passes it to the pager
	 * adapter and when onStop stops playback.
	 */
	protected final VideoItemAdapter<com.volokh.danylo.video_player_manager.meta.MetaData> videoPlayerManager = new VideoItemAdapter<com.volokh.danylo.video_player_manager.meta.MetaData>(

			new com.volokh.danylo.video_player_manager.manager.PlayerItemChangeListener() {
				@Override
				public void onPlayerItemChanged(com.volokh.danylo.video_player_manager.meta.MetaData item) {
				}
			});
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(final int position) {

			// Only a real page change clears the comment text, logs the first slide and tells the
			// previous fragment it is hidden.
			if (position != lastPosition) {

				commentEditText.setText("");

				if (!hasSlid) {

					StatisticsUtil.onEvent("c_hg_xiangqing_slide");
					hasSlid = true;
				}

				((SignDetailFragment) pagerAdapter.getItem(lastPosition)).onPageHidden();
			}

			lastPosition = position;
			updateCommentCount(position);
			// The fragment is looked up through getCurrentItem rather than the callback's position
			// argument.
			final Fragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem());

			// The reply view is shown only for SignDetailFragment pages; any other page hides it.
			if (fragment != null && fragment instanceof SignDetailFragment) {
				SignDetailFragment mainFragment = (SignDetailFragment) fragment;
				float alphaHeight = mainFragment.getTitleAlphaHeight(SignDetailActivity.this);
				updateTitleAlpha(alphaHeight);
				showReplyView();

				mainFragment.onPageShown(position);
			} else {
				hideReplyView();
			}

			// 400ms after the selection, the new page's fragment loads its remaining content.
			ActivityStack.getInstance().postDelayed(new Runnable() {

				public void run() {
					((SignDetailFragment) fragment).loadOther();
				}
			}, 400);

			currentFragment = fragment;

			// A toast tells the user when the last page has been reached.
			if (position == pagerAdapter.getCount() - 1) {

				showToast(getString(R.string.hotgroup_detail_last_page));
			}
		}
	};

	/**
	 * Caps the comment at 300 units, as counted by CommonUtils.getDisplayWidth. The delete re-enters
	 * afterTextChanged, but the trimmed text is within the limit, so the recursion stops after one
	 * pass.
	 */
	private TextWatcher commentWatcher = new TextWatcher() {

		private final int maxLength = 300;

		@Override
		public void afterTextChanged(Editable str) {

			boolean isOverLengh = CommonUtils.getDisplayWidth(str.toString()) > maxLength;// 新的内容超过了最大长度

			if (isOverLengh) {// is it exceed max legth?
				showToast(getString(R.string.hotgroup_comment_tip), Toast.LENGTH_LONG);

				// When the measured width exceeds 300, the text is cut from the returned index to
				// the end and a long toast is shown.
				int overflowPos = CommonUtils.truncateByWidth(str.toString(), maxLength);

				int selectionStrat = overflowPos;

				str.delete(selectionStrat, str.length());
				// setTextKeepState writes back the trimmed text while keeping the cursor state
				// where possible.
				commentEditText.setTextKeepState(str);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}
	};
}
