/*
 * Shows one topic's detail screen: it fetches the topic by the id passed in the intent, then pages
 * its comments into a shared adapter. After a comment page arrives, it also requests a reply list
 * and recommended cards, and their callbacks reveal the content. Control runs loadDetail, then
 * detailCallback, then setDetail, which creates the adapter, then loadCommentsPage and
 * commentsCallback. Every later list update needs that adapter, so none can happen before the
 * detail has loaded. Comment clicks and removals arrive as EventBus events, but only between
 * onResume and onPause. Posting, deleting and reporting go to the server and then update the
 * adapter, CardDataManager or the activity stack.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.topics.detail;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixrivio.yunmaihttpsdk.CacheType;
import com.ixrivio.yunmaihttpsdk.ResultCallback;
import com.ixrivio.yunmaihttpsdk.HttpResponse2;
import com.ixrivio.yunmaihttpsdk.ResponseCode;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scale.lib.util.KeyboardUtil;
import com.fenvatia.scaleen.common.UiHelper;
import com.fenvatia.scaleen.common.NetworkUtils;
import com.fenvatia.scaleen.common.StatisticsUtil;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.utils.log.LogManager;
import com.fenvatia.scaleen.component.BottomDialog;
import com.fenvatia.scaleen.component.ConfirmDialog;
import com.fenvatia.scaleen.logic.bean.weightcard.CardcommentBean;
import com.fenvatia.scaleen.logic.bean.weightcard.CardcommentUpdate;
import com.fenvatia.scaleen.logic.bean.weightcard.CardsDetailBean;
import com.fenvatia.scaleen.logic.bean.weightcard.WeightCardItem;
import com.fenvatia.scaleen.logic.card.CardDataManager;
import com.fenvatia.scaleen.logic.httpmanager.OkHttpManager;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;
import com.fenvatia.scale.ui.pulltorefresh.PullToRefreshBase;
import com.fenvatia.scale.ui.pulltorefresh.PullToRefreshRecyclerView;
import com.fenvatia.scaleen.ui.view.ReplyView;
import com.fenvatia.scale.ui.view.RotationLoadingView;

import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the ReplyView's CommentListener, so posting results come back through commentSuccess and
 * commentFailure. It is also the click listener for the menu and share icons.
 */
public class TopicsDetailActivity extends FenvatiaBaseActivity implements ReplyView.CommentListener, View.OnClickListener {

    /**
     * Page name passed to StatisticsUtil when the page starts and ends.
     */
    private final String tag = "TopicsDetailActivity";

    /**
     * Intent extra key: goActivity writes it and onCreate reads it back.
     */
    private final static String EXTRA_ID = "id";
    /**
     * Topic id taken from the intent, or -1 when the extra is missing; every request sends it as a
     * string.
     */
    private int topicId;

    //----------------------------view
    private PullToRefreshRecyclerView refreshRecyclerView;
    private ReplyView replyView;

    // 更多（删除，举报）
    private ImageView menuImage;
    // 分享
    private ImageView shareImage;

    /**
     * Visible from initView until showContent hides it.
     */
    private RotationLoadingView loadingView;

    /**
     * Null until detailCallback delivers data; showMoreDialog and the delete and report callbacks
     * return early while it is null.
     */
    private CardsDetailBean cardsDetail;

    /**
     * Kept as a field so the dialog's own item and cancel listeners can dismiss it.
     */
    private BottomDialog moreDialog;

    //---------------------------Adapter
    private TopicsDetailAdapter adapter;


    /**
     * Next comment page to request, starting at 1; it only advances after a successful page with
     * result code 0 and non-null data.
     */
    private int pageIndex = 1; // 刷新的页面
    /**
     * A page shorter than this means there is nothing more to load, so pull-up is turned off.
     */
    private final static int PAGE_SIZE = 20;

    /**
     * Set by the removal event just before the delete request, and read back by
     * deleteCommentCallback to find the row to drop.
     */
    private CardcommentBean selectedComment;

    public static void goActivity(Context context, int topicsId) {
        Intent intent = new Intent(context, TopicsDetailActivity.class);
        intent.putExtra(EXTRA_ID, topicsId);

        // Needed because the caller may pass a non-Activity context, which cannot start an
        // activity without a new task flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topics_detail);
        topicId = getIntent().getIntExtra(EXTRA_ID, -1);
        initView();
        // Only the detail is requested here; comment, reply and recommendation requests are
        // chained from its callback.
        loadDetail();

        StatisticsUtil.onEvent("c_wordgroup_detailpage");
    }

    private void initView() {
        refreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.recyclerview);
        refreshRecyclerView.getRecyclerView().setItemAnimator(new DefaultItemAnimator());
        // One span in vertical orientation lays the items out as a single-column list.
        refreshRecyclerView.getRecyclerView().setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));

        // Pulling stays off until commentsCallback receives a full page and switches to
        // PULL_FROM_END.
        refreshRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);

        menuImage = (ImageView) findViewById(R.id.imgMenu);
        shareImage = (ImageView) findViewById(R.id.share_iv);

        menuImage.setVisibility(View.GONE);
        shareImage.setVisibility(View.VISIBLE);
        findViewById(R.id.imgSave).setVisibility(View.VISIBLE);
        findViewById(R.id.imgFinish).setVisibility(View.GONE);

        menuImage.setImageResource(R.drawable.topics_menu);
        menuImage.setOnClickListener(this);
        shareImage.setImageResource(R.drawable.topics_share_icon);
        shareImage.setOnClickListener(this);

        replyView = (ReplyView) findViewById(R.id.commentFl);
        // Without a reply view, the loading view and the pull-up listener set up below are
        // skipped.
        if (replyView == null) {
            return;
        }
        // Hands the topic id, as a string, and this activity as listener to the reply box.
        replyView.setup(303, topicId + "", this);

        loadingView = (RotationLoadingView)findViewById(R.id.loadingView_topics_detail);
        loadingView.setVisibility(View.VISIBLE);

        // Only pull-up does anything; pull-down is never enabled, since the mode is only ever
        // DISABLED or PULL_FROM_END.
        refreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                refreshRecyclerView.setRefreshing(true);
                loadCommentsPage();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgMenu) {
            showMoreDialog();

        } else if (v.getId() == R.id.share_iv) {
            share();
        }
    }

    private void share(){

    }





    /**
     * Scrolls the clicked comment into place just above the reply box and opens the keyboard for a
     * reply.
     */
    @Subscribe
    public void onEvent(final EventBusMessages.CommentClickEvent event){
        if(event.view != null  ) {
            // The scroll is measured and applied 500 ms later, after the keyboard request below
            // has been issued.
            ActivityStack.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    View view = event.view;
                    // 当前的位置
                    int position[] = UiHelper.measureView(refreshRecyclerView);
                    int replyPosition[] = UiHelper.measureView(replyView);
                    // Distance is the comment's top within its parent, plus the list's y, minus
                    // the reply box's y, plus the comment's height. For example, with top 300,
                    // list y 100, reply y 900 and height 80, the result is -420. The comment's
                    // bottom then moves from 480 to the reply box's top at 900.
                    int marginTop = view.getTop() + position[1] - replyPosition[1] +view.getHeight();
                    refreshRecyclerView.getRecyclerView().smoothScrollBy(0, marginTop);
                }
            }, 500);

            // Gives the reply box the clicked comment, so the reply is tied to it.
            replyView.setClickCommentBean((CardcommentBean) event.data);
         }
        // The keyboard opens even when the event carries no view; focus on the text field follows
        // 200 ms later.
        KeyboardUtil.showKeyboard(replyView);
        ActivityStack.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                replyView.getEditText().requestFocus();
            }
        },200);
    }

    @Override
    public void commentSuccess(CardcommentBean commentBean) {
        LogManager.getInstance().debug("dev", "评论成功   " + commentBean);
        // adapter exists only after setDetail, so the list is only updated once the detail has
        // loaded.
        if (adapter == null) {
            return;
        }
        // updateCommentCount's return value drives both the scroll check and the count sent to
        // CardDataManager; the whole range is refreshed because the insert and the count change
        // touch several rows.
        adapter.addComment(commentBean);
        int position = adapter.updateCommentCount(1);
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());

        // 最下面
        if(position == 1){
            // Scrolls toward the end of the list, where the new comment was added.
            refreshRecyclerView.getRecyclerView().smoothScrollToPosition(adapter.getItemCount());
        }

        CardcommentUpdate updateEvent = new CardcommentUpdate();
        updateEvent.setCardId(commentBean.getCardId()) ;
        // A partial update that carries only the new count, rather than a full refresh.
        updateEvent.setFullRefresh(false);
        updateEvent.setCommentCount(position);
        CardDataManager.getInstance().updateComment(updateEvent);
    }

    @Override
    public void commentFailure(CardcommentBean commentBean) {
        LogManager.getInstance().debug("dev", "评论失败   ");
    }

    /**
     * On ACTION_DOWN, a touch outside the reply box hides the keyboard before normal dispatch.
     * Other actions go to the window first, and the touch counts as handled if the window consumes
     * it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isShouldHideInput(ev)) {
                setKeyboardShown(false);
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * True when the touch's y is not strictly inside the reply box's vertical span. For example,
     * with top 1500 and height 120 the bottom is 1620: y 1550 keeps the keyboard, while y 1500 or
     * 1620 hides it. The x coordinate is ignored.
     */
    public boolean isShouldHideInput(MotionEvent event) {
         int[] leftTop = { 0, 0 };
        // 获取输入框当前的location位置
        replyView.getLocationInWindow(leftTop);
        int top = leftTop[1];
        int bottom = top + replyView.getHeight();
        return !(event.getY() > top) || !(event.getY() < bottom);
    }

    /**
     * 返回空了，可以显示fail界面
     */
    public void failStatus() {
        // The fail view is shown before the null check, so it appears even when the reply view is
        // absent.
        findViewById(R.id.fail_status_view).setVisibility(View.VISIBLE);
        if (replyView == null) {
            return;
        }
        replyView.setVisibility(View.GONE);
        menuImage.setVisibility(View.GONE);
    }


    @Override
    protected void onPause() {
        super.onPause();
        StatisticsUtil.onPageEnd(tag);
        // Paired with the register call in onResume, so comment click and removal events are only
        // handled while the screen is in the foreground.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        StatisticsUtil.onPageStart(tag);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter is null if the detail never arrived.
        if (adapter != null) {
            adapter.release();
        }
    }

    public void showMoreDialog() {
        if (cardsDetail == null) {
            return;
        }
        String menuItemText = null;
        // The owner of the topic is offered delete and everyone else report; the same check is
        // repeated when the item is clicked.
        if (cardsDetail.getUserId() == UserInfoManager.getInstance().getLoginUserId()) {
            menuItemText = getString(R.string.delete);

        } else {
            menuItemText = getString(R.string.report_share);
        }
        // Built on the top activity from ActivityStack; since it is not cancelable, only the item
        // or the cancel button closes it.
        moreDialog = new BottomDialog.BottomDialogBuilder(ActivityStack.getInstance().getTopActivity()).setItemText(menuItemText)
                .setCancelable(false)
                .setItemClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        moreDialog.dismiss();
                        if (cardsDetail.getUserId() == UserInfoManager.getInstance().getLoginUserId()) {
                            // 是我的微记，删除
                            ActivityStack.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    showDeleteConfirm();
                                }
                            });
                        } else {
                            // 是其他人的微记，举报
                            OkHttpManager.getInstance().request(50, reportCallback, 514, new String[]{cardsDetail.getTopicId() + ""});
                        }
                    }
                }).setCancelClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        moreDialog.dismiss();

                    }
                }).show();
    }

    /**
     * Called by the detail, reply and recommendation callbacks, so it can run several times per
     * load.
     */
    private void showContent() {
        loadingView.setVisibility(View.GONE);
        refreshRecyclerView.setVisibility(View.VISIBLE);
        refreshRecyclerView.getRecyclerView().setVisibility(View.VISIBLE);
        replyView.setVisibility(View.VISIBLE);
    }

    /**
     *  设置键盘是否可见
     *
     * @param shown
     */
    private void setKeyboardShown(boolean shown){
        replyView.showSoftInput(shown);
    }

    private ResultCallback detailCallback = new ResultCallback() {

        @Override
        protected void onResponse(Object data, HttpResponse2 response) {
            if (data != null) {
                // setDetail must come first, because commentsCallback writes into the adapter it
                // creates.
                setDetail((CardsDetailBean) data);
                loadCommentsPage();
                showContent();
            } else {
                showContent();
                // Null data counts as an empty result, so the fail view replaces the reply box and
                // menu.
                failStatus();
            }
        }

        @Override
        protected void onFailure(IOException e) {
            super.onFailure(e);
            // A network failure reveals the layout but does not show the fail view.
            showContent();
        }
    };

    private void loadDetail() {
        // When online the network is forced; when offline only the cache is used, so a previously
        // fetched detail can still show.
        if (NetworkUtils.isNetworkAvailable(this)) {
            OkHttpManager.getInstance().requestWithBodyAndCacheType(291, detailCallback, 701, new String[]{topicId + ""}, CacheType.forcenetwork);
        } else {
            OkHttpManager.getInstance().requestWithBodyAndCacheType(291, detailCallback, 701, new String[]{topicId + ""}, CacheType.forcecache);
        }
    }

    private void loadReplies() {
        // Uses fixed extra arguments "1" and "10", independent of pageIndex.
        OkHttpManager.getInstance().request(291, replyListCallback, 526, new String[]{topicId + "", "1", "10"});

    }

    private void loadMoreComments() {
        // Skipped until an adapter exists and reports non-zero category and tag ids.
        if (adapter == null || adapter.getCategoryId() == 0 || adapter.getTagId() == 0) {
            return;
        }
        // The cache type allows a cached result as well as a network fetch.
        OkHttpManager.getInstance().requestWithBodyAndCacheType(291, moreCommentsCallback, 705, new String[]{topicId + "", "" + adapter.getCategoryId(), "" + adapter.getTagId()}, CacheType.fromcached_network);
    }

    private void loadCommentsPage() {
        // Sends pageIndex and PAGE_SIZE as strings and always goes to the network.
        OkHttpManager.getInstance().requestWithBodyAndCacheType(50, commentsCallback, 508, new String[]{"2", topicId + "", pageIndex + "", PAGE_SIZE + ""}, CacheType.forcenetwork);
    }

    private ResultCallback<ArrayList<CardcommentBean>> commentsCallback = new ResultCallback<ArrayList<CardcommentBean>>() {

        @Override
        protected void onResponse(ArrayList<CardcommentBean> data, HttpResponse2 response) {
            // The check runs before the increment below, so the first and second page responses
            // both trigger it: once at 1, and again at 2 after the first success.
            if (pageIndex <= 2) {
                loadReplies();
                loadMoreComments();
            }
            if (response != null && response.getResponseCode() == ResponseCode.Succeed) {
                if (response.getResultCode() == 0 && data != null) {
                    // New comments are appended, so earlier pages stay in the list.
                    adapter.addComments(data);
                    adapter.notifyDataSetChanged();
                    pageIndex++;
                    // After the increment, a value above 2 means the page just added was the
                    // second or a later one; the list nudges up 50 dp to reveal the new rows.
                    if (pageIndex > 2) {
                        refreshRecyclerView.getRecyclerView().smoothScrollBy(0, AppDeviceUtils.dpToPxWithContext(getApplicationContext(), 50));
                    }
                    // With 20 items, PULL_FROM_END keeps paging open; with 7 items the last page
                    // has been reached and pulling is disabled.
                    if (data.size() < PAGE_SIZE) {
                        refreshRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
                    } else {
                        refreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    }
                }
            }
            // The refresh indicator is cleared whatever the response code.
            refreshRecyclerView.onRefreshComplete();

        }

        @Override
        protected void onFailure(IOException e) {
            super.onFailure(e);
            refreshRecyclerView.onRefreshComplete();
            // On failure, the side requests only fire while the first page has not yet succeeded.
            if (pageIndex <= 1) {
                loadReplies();
                loadMoreComments();
            }

        }
    };

    private ResultCallback deleteCommentCallback = new ResultCallback() {

        @Override
        protected void onResponse(Object data, HttpResponse2 response) {
            if (response != null && response.getResponseCode() == ResponseCode.Succeed) {
                // Acts only on a reply to code 507, the delete request sent from the removal
                // event, and only with a comment still selected.
                if (response.getCode() == 507 && response.getResultCode() == 0 && selectedComment != null) {
                    int position = adapter.removeComment(selectedComment);
                    // The count drops by one, and the returned value is what CardDataManager
                    // receives.
                    int firstReplyPos = adapter.updateCommentCount(-1);

                    // Only a positive position from removeComment gets a removal animation.
                    if (position > 0) {
                        adapter.notifyItemRemoved(position);
                    }

                    CardcommentUpdate localUpdate = new CardcommentUpdate();
                    localUpdate.setCardId(selectedComment.getCardId());
                    localUpdate.setFullRefresh(false);
                    localUpdate.setCommentCount(firstReplyPos);
                    CardDataManager.getInstance().updateComment(localUpdate);
                }
            }
        }

    };

    @Subscribe
    public void onEvent(EventBusMessages.CommentRemovedEvent<CardcommentBean> event) {
        // 删除评论
        if (event.data != null) {
            // Remembered so the callback can drop the same comment from the adapter once the
            // server confirms.
            selectedComment = event.data;
            // Sends the comment id, its card id and the event's position as strings.
            OkHttpManager.getInstance().request(50, deleteCommentCallback, 507, new String[]{"2",
                    String.valueOf(event.data.getId()), String.valueOf(event.data.getCardId()), String.valueOf(event.getPosition())});
        }
    }

    private ResultCallback<ArrayList<WeightCardItem>> replyListCallback = new ResultCallback<ArrayList<WeightCardItem>>() {

        @Override
        protected void onResponse(ArrayList<WeightCardItem> data, HttpResponse2 response) {
            if (response != null && response.getResponseCode() == ResponseCode.Succeed) {
                if (response.getResultCode() == 0 && data != null) {
                    // Replaces the adapter's reply list and redraws the whole list.
                    adapter.setReplies(data);
                    adapter.notifyDataSetChanged();
                }
            }
            showContent();

        }

    };

    private ResultCallback<ArrayList<CardsDetailBean>> moreCommentsCallback = new ResultCallback<ArrayList<CardsDetailBean>>() {

        @Override
        protected void onResponse(ArrayList<CardsDetailBean> data, HttpResponse2 response) {
            if (response != null && response.getResponseCode() == ResponseCode.Succeed) {
                if (response.getResultCode() == 0 && data != null) {
                    // Hands the recommended cards to the adapter on success; the content is
                    // revealed in either case.
                    adapter.setRecommendCards(data);
                }
            }
            showContent();
        }

    };

    private ResultCallback<Boolean> deleteTopicCallback = new ResultCallback<Boolean>() {

        @Override
        protected void onResponse(Boolean data, HttpResponse2 response) {
            if (cardsDetail == null) {
                return;
            }
            if (response != null && response.getResponseCode() == ResponseCode.Succeed) {
                // On success, the card is removed from CardDataManager, a toast is shown, and the
                // activity finishes and is popped from ActivityStack.
                CardDataManager.getInstance().removeCard(cardsDetail);
                showToast(getString(R.string.delete_success), Toast.LENGTH_LONG);
                finish();
                ActivityStack.getInstance().pop(TopicsDetailActivity.this);
            }
        }

    };

    private ResultCallback reportCallback = new ResultCallback() {

        @Override
        protected void onResponse(Object data, HttpResponse2 response) {
            if (cardsDetail == null) {
                return;
            }
            if (response != null && response.getResponseCode() == ResponseCode.Succeed) {
                // The toast appears only when the request succeeded.
                showToast(getString(R.string.report_share_success), Toast.LENGTH_LONG);
            }
        }

    };

    private void setDetail(CardsDetailBean bean) {
        cardsDetail = bean;

        // A new adapter is created and attached on each call, before the detail is handed to it.
        adapter = new TopicsDetailAdapter(this);
        refreshRecyclerView.getRecyclerView().setAdapter(adapter);

        adapter.setTopicDetail(cardsDetail);
    }

    private void showDeleteConfirm() {
        String message = getString(R.string.isdeltopics);
        String yes = getResources().getString(R.string.btnYes);
        String no = getResources().getString(R.string.btnCancel);

        // The dialog has an empty title and shows only the message.
        ConfirmDialog confirmDialog = new ConfirmDialog(this, "", message);
        confirmDialog.setPositiveButton(yes, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The delete request carries the topic id; deleteTopicCallback closes the screen
                // on success.
                OkHttpManager.getInstance().request(50, deleteTopicCallback, 513,
                        new String[]{"2", cardsDetail.getTopicId() + ""});
            }

        }).setNegativeButton(no, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Cancelling the delete also closes the screen, not just the dialog.
                finish();
            }
        });
        confirmDialog.show();
    }
}
