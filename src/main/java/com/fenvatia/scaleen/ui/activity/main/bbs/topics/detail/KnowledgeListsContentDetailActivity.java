/*
 * Shows one topic card with its comments: the card is loaded first, then the comment pages, hot
 * comments and related cards, through a chain of HTTP callbacks held as fields. The detail
 * callback builds a fresh adapter, and the later callbacks write into that adapter, so the
 * comment, hot and related requests are only sent after a card has arrived. The page field tracks
 * comment paging and pull-up loads the next page while pages come back full. Comment deletion and
 * reply clicks arrive as EventBus events, which are received only between onResume and onPause.
 * The card owner can delete the card from a bottom dialog, while other users report it.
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
 * <b>描述:</b> 单个话题详情页面
 */
public class KnowledgeListsContentDetailActivity extends FenvatiaBaseActivity implements ReplyView.CommentListener, View.OnClickListener{

    /**
     * Used both as the page size sent with each comment request and as the "more pages" threshold:
     * a page shorter than this turns pull-up loading off.
     */
    private static final int PAGE_SIZE = 20;
    private static final String EXTRA_ID   = "id";
    private BottomDialog moreDialog;
    private CardsDetailBean cardDetail;

    /**
     * Set by the comment-removed event just before the delete request is sent, and read back in
     * commentDeleteCallback, so it must still point at that comment when the reply arrives.
     */
    private CardcommentBean clickedComment; // 选中的评论

    private final   String TAG = "TopicsDetailActivity";
    /**
     * Next comment page to request, starting at 1; commentsCallback raises it only after a
     * successful, non-null page, so a failed page is requested again with the same number.
     */
    private int    page = 1;
    private PullToRefreshRecyclerView pullToRefresh;
    private ReplyView                 replyView;
    /**
     * Read from the launch intent in onCreate, -1 when the extra is missing, and sent as text in
     * every request.
     */
    private int topicId;

    private ImageView                 menuButton;

    /**
     * other major views
     */
    private RotationLoadingView loadingView;

    private CardDetailAdapter adapter;

    private ImageView shareButton;

    /**
     * The adapter is created before loadComments runs, and commentsCallback and loadMoreComments
     * both read it, so this order must stay.
     */
    private ResultCallback detailCallback        = new ResultCallback() {
        @Override
        protected void onResponse(Object data, HttpResponse2 response) {
            if (null != data) {
                setCardDetail((CardsDetailBean) data);
                loadComments();
                showContent();
			} else {
                // A null card shows the failure view, which also hides the reply bar and menu; a
                // transport failure below only hides the spinner and shows no failure view.
                showContent();
                failStatus();
            }
        }

        @Override
        protected void onFailure(IOException e) {
            super.onFailure(e);
            showContent();
        }
    };

    private ResultCallback<ArrayList<CardcommentBean>> commentsCallback = new ResultCallback<ArrayList<CardcommentBean>>() {
        @Override
        protected void onResponse(ArrayList<CardcommentBean> list, HttpResponse2 response) {
            // The page field is raised further down, so this check passes on the first and on the
            // second page response, and it runs before the success check, so hot comments and
            // related cards are requested even when the response failed.
            if (page <= 2) {
                loadHotComments();
                loadMoreComments();
            }
            if (null == response || response.getResponseCode() != ResponseCode.Succeed) {
                pullToRefresh.onRefreshComplete();
                return;
            }
            // Example: the first good page moves page from 1 to 2 with no scroll, and the second
            // moves it from 2 to 3 and scrolls the list 50 dp.
            if (response.getResultCode() == 0 && list != null) {
                adapter.addComments(list);
                adapter.notifyDataSetChanged();
                page++;
                if (page > 2) {
                    // 除第一调接口外，滚动RecyclerView
                    pullToRefresh.getRecyclerView().smoothScrollBy(0, AppDeviceUtils.dpToPxWithContext(getApplicationContext(), 50.0F));
                }
                // With PAGE_SIZE 20, a page of 20 comments keeps pull-up enabled for the next
                // page, while a page of 7 disables it.
                if (list.size() < PAGE_SIZE) {
                    pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
                } else {
                    pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                }
            }
            // Reached on every path after the early return, so the pull-up spinner always stops.
            pullToRefresh.onRefreshComplete();

        }

        @Override
        protected void onFailure(IOException e) {
            super.onFailure(e);
            pullToRefresh.onRefreshComplete();
            // On a transport failure page is compared with 1, not 2, so the extra requests are
            // sent only when no page has loaded yet.
            if (page <= 1) {
                loadHotComments();
                loadMoreComments();
            }
        }
    };

    private ResultCallback commentDeleteCallback = new ResultCallback() {
        @Override
        protected void onResponse(Object data, HttpResponse2 response) {
            if (null == response || response.getResponseCode() != ResponseCode.Succeed) return;
            // 507 is the request id passed in onEvent(CommentRemovedEvent), and the comment is
            // removed only when the result code is 0 and clickedComment is set.
            if (response.getCode() == 507 && response.getResultCode() == 0 && clickedComment != null) {
                int deletePosition = adapter.removeComment(clickedComment);
                int allCommentsCount = adapter.changeCommentCount(-1); // 所有评论的数量
                // A removal reported at position 0 or below gets no item animation, but the
                // lowered count is still published.
                if (deletePosition > 0) {
                    adapter.notifyItemRemoved(deletePosition);
                }
                // Gives CardDataManager listeners the card id and the new total count, built the
                // same way as in commentSuccess.
                CardcommentUpdate update = new CardcommentUpdate();
                update.setCardId(clickedComment.getCardId());
                update.setFlag(false);
                update.setCommentCount(allCommentsCount);
                CardDataManager.getInstance().notifyCommentUpdate(update);
            }
        }
    };

    /**
     * On success the hot comments go into the adapter, and in every case the spinner is hidden.
     */
    private ResultCallback<ArrayList<WeightCardItem>> hotCommentsCallback = new ResultCallback<ArrayList<WeightCardItem>>() {
        @Override
        protected void onResponse(ArrayList<WeightCardItem> list, HttpResponse2 response) {
            if (null != response && response.getResponseCode() == ResponseCode.Succeed
                    && response.getResultCode() == 0 && list != null) {
                adapter.setHotComments(list);
                adapter.notifyDataSetChanged();
            }
            showContent();
        }
    };

    private ResultCallback<ArrayList<CardsDetailBean>> moreCommentsCallback = new ResultCallback<ArrayList<CardsDetailBean>>() {
        @Override
        protected void onResponse(ArrayList<CardsDetailBean> list, HttpResponse2 response) {
            if (null != response && response.getResponseCode() == ResponseCode.Succeed
                    && response.getResultCode() == 0 && list != null) {
                // Unlike the hot comments path, no notify call follows this update.
                adapter.setMoreCards(list);
            }
            showContent();
        }
    };

    private ResultCallback<Boolean> deleteCallback = new ResultCallback<Boolean>() {
        @Override
        protected void onResponse(Boolean data, HttpResponse2 response) {
            // Nothing happens without a loaded card; on success, CardDataManager is told of the
            // deletion, a toast shows, and the activity is finished and popped from ActivityStack.
            if (cardDetail == null) {
                return;
            }
            if (null == response || response.getResponseCode() != ResponseCode.Succeed) return;
            CardDataManager.getInstance().notifyCardDeleted(cardDetail);
            showToast(getString(R.string.delete_success), Toast.LENGTH_LONG);
            finish();
            ActivityStack.getInstance().pop(KnowledgeListsContentDetailActivity.this);
        }
    };

    private ResultCallback reportCallback = new ResultCallback() {
        @Override
        protected void onResponse(Object data, HttpResponse2 response) {
            if (cardDetail == null) {
                return;
            }
            if (null == response || response.getResponseCode() != ResponseCode.Succeed) return;
            showToast(getString(R.string.report_share_success), Toast.LENGTH_LONG);
        }
    };

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as an application context, start
     * this screen.
     */
    public static void goActivity(Context context, int id) {
        Intent intent = new Intent(context, KnowledgeListsContentDetailActivity.class);
        intent.putExtra(EXTRA_ID, id);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Handle button actions.
     */
    @Override
    public void onClick(View view) {
        // The ids match the two buttons given this activity as click listener in initView.
        if (view.getId() == R.id.imgMenu) {
            showMoreDialog();
        } else if (view.getId() == R.id.share_iv) {
            share();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topics_detail);
        topicId = getIntent().getIntExtra(EXTRA_ID, -1);
        initView();
        loadDetail();
        // 埋点
        StatisticsUtil.onEvent("c_wordgroup_detailpage");
    }

    /**
     * Sets up a single-column vertical list with pulling disabled until a full comment page
     * arrives, and sets up the toolbar icons and the reply bar.
     */
    private void initView() {
        pullToRefresh = (PullToRefreshRecyclerView) findViewById(R.id.recyclerview);
        pullToRefresh.getRecyclerView().setItemAnimator(new DefaultItemAnimator());
        pullToRefresh.getRecyclerView().setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);

        menuButton = (ImageView) findViewById(R.id.imgMenu);
        shareButton = (ImageView) findViewById(R.id.share_iv);
        menuButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.VISIBLE);
        findViewById(R.id.imgSave).setVisibility(View.VISIBLE);
        findViewById(R.id.imgFinish).setVisibility(View.GONE);
        menuButton.setImageResource(R.drawable.topics_menu);
        menuButton.setOnClickListener(this);

        shareButton.setImageResource(R.drawable.topics_share_icon);
        shareButton.setOnClickListener(this);

        replyView = (ReplyView) findViewById(R.id.commentFl);

        // Without the reply view the method stops here, so the loading view field and the pull-up
        // listener stay unset.
        if (replyView == null) return;
        //设置监听
        replyView.init(303, topicId + "", this);

        loadingView = (RotationLoadingView) findViewById(R.id.loadingView_topics_detail);
        loadingView.setVisibility(View.VISIBLE);

        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            }

            // Pull-down does nothing; pull-up shows the refreshing state and requests the page
            // currently held in the page field.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                pullToRefresh.setRefreshing(true);
                loadComments();
            }
        });
    }

    /**
     * 点击评论发送后的回调
     */
    @Override
    public void commentSuccess(CardcommentBean commentBean) {
        LogManager.getInstance().debug(TAG, "评论成功   " + commentBean);

        // A comment sent before the card detail has built the adapter is only logged.
        if (adapter == null) {
            return;
        }
        adapter.addComment(commentBean);
        int allCommentsCount = adapter.changeCommentCount(1);
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        // A total of 1 means this is the first comment, so the list scrolls to its end to show it.
        if (allCommentsCount == 1) {
            pullToRefresh.getRecyclerView().smoothScrollToPosition(adapter.getItemCount()); // 如果是评论的第一条内容，自动滚动到底部
        }

        // Publishes the card id and the new total through CardDataManager, as the delete path
        // does.
        CardcommentUpdate update = new CardcommentUpdate();
        update.setCardId(commentBean.getCardId());
        update.setFlag(false);
        update.setCommentCount(allCommentsCount);
        CardDataManager.getInstance().notifyCommentUpdate(update);
    }

    /**
     * 点击评论发送失败的回调
     */
    @Override
    public void commentFailure(CardcommentBean commentBean) {
        LogManager.getInstance().debug(TAG, "评论失败   ");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN a touch outside the reply bar's vertical band hides the input before
        // normal dispatch. For other actions the window gets the event first, and its result is
        // returned when it consumes it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isShouldHideInput(ev)) {
                hideReplyInput(false);
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The touch path passes false as the immediate flag.
     */
    private void hideReplyInput(boolean immediate) {
        replyView.hideInput(immediate);
    }

    public void failStatus() {
        findViewById(R.id.fail_status_view).setVisibility(View.VISIBLE);
        // The fail view is shown before this check, so it appears even when the reply view is
        // missing, while the menu is then left as it was.
        if (replyView == null) return;
        replyView.setVisibility(View.GONE);
        menuButton.setVisibility(View.GONE);
    }

    /***
     * 判断事件
     */
    public boolean isShouldHideInput(MotionEvent event) {
        // Only the vertical position is compared, with open bounds: a bar at top 1700 and height
        // 120 keeps the input for a touch at y 1750 and hides it for y 500 or exactly 1700.
        int[] leftTop = {0, 0};
        //获取输入框当前的location位置
        replyView.getLocationInWindow(leftTop);
        int top    = leftTop[1];
        int bottom = top + replyView.getHeight();
        if (event.getY() > top && event.getY() < bottom) {
            //点击的是底部的评论区域 屏蔽touch回传
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Request id 526, sent with the topic id and the fixed values "1" and "10".
     */
    private void loadHotComments() {
        OkHttpManager.getInstance().request(291, hotCommentsCallback, 526, new
                String[]{topicId + "", "1", "10"});
    }

    private void loadMoreComments() {
        // Skipped until the adapter exists and the card has non-zero category and type ids; the
        // result is read from cache first and then from the network.
        if (null == adapter || adapter.getCategoryId() == 0 || adapter.getTypeId() == 0) return;
        OkHttpManager.getInstance().requestWithBodyAndCacheType(291, moreCommentsCallback, 705, new
                String[]{topicId + "", adapter.getCategoryId() + "", adapter.getTypeId() + ""}, CacheType.fromcached_network);
    }

    /**
     * <b>功能描述:</b> 获取所有的评论<br>
     */
    private void loadComments() {
        // Always goes to the network, so a comment page is never served from cache; the page
        // number is read from the field at call time.
        OkHttpManager.getInstance().requestWithBodyAndCacheType(50, commentsCallback, 508, new
                String[]{"2", topicId + "", page + "", PAGE_SIZE + ""}, CacheType.forcenetwork);
    }

    private void loadDetail() {
        // When offline the same request is forced from cache, so a copy of an earlier detail
        // response, if cached, can still be shown.
        if (NetworkUtils.isNetworkConnected(this)) {
            OkHttpManager.getInstance().requestWithBodyAndCacheType(291, detailCallback, 701, new
                    String[]{topicId + ""}, CacheType.forcenetwork);
        } else {
            OkHttpManager.getInstance().requestWithBodyAndCacheType(291, detailCallback, 701, new
                    String[]{topicId + ""}, CacheType.forcecache);
        }
    }

    /**
     * Several callbacks call this, and setting the same visibilities again has no further effect.
     */
    private void showContent() {
        loadingView.setVisibility(View.GONE);
        pullToRefresh.setVisibility(View.VISIBLE);
        pullToRefresh.getRecyclerView().setVisibility(View.VISIBLE);
        replyView.setVisibility(View.VISIBLE);
    }

    /**
     * Each call replaces the adapter, dropping any comments added to the previous one.
     */
    private void setCardDetail(CardsDetailBean detail) {
        this.cardDetail = detail;
        adapter = new CardDetailAdapter(this);
        pullToRefresh.getRecyclerView().setAdapter(adapter);
        adapter.setCardDetail(this.cardDetail);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsUtil.onPageEnd(TAG);
        // Paired with the register call in onResume, so the activity is registered at most once,
        // since EventBus throws on a second registration of the same subscriber.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        StatisticsUtil.onPageStart(TAG);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter exists only after a card detail has been received.
        if (adapter != null) {
            adapter.release();
        }
    }

    @Subscribe
    public void onEvent(EventBusMessages.CommentRemovedEvent<CardcommentBean> event) {
        // Sends request 507 with the fixed "2", the comment id, the card id and the list position;
        // commentDeleteCallback checks for that 507.
        if (null != event.data) {
            clickedComment = event.data;
            OkHttpManager.getInstance().request(50, commentDeleteCallback, 507, new
                    String[]{String.valueOf(2), String.valueOf(event.data.getId()), String.valueOf(event.data.getCardId()), String.valueOf(event.getPosition())});
        }
    }

    @Subscribe
    public void onEvent(final EventBusMessages.CommentClickEvent event) {
        if (null != event.view) {
            // Example: with the clicked view at top 300 and height 80, and 200 and 1700 as the
            // second values of the two measureView results, scrollY is 300 + (200 − 1700) + 80 =
            // −1120, a scroll of 1120 px toward the list start.
            Runnable autoScrollAction = new Runnable() {
                @Override
                public void run() {
                    View clickView = event.view;
                    int pullViewXY[] = UiHelper.measureView(pullToRefresh);
                    int replyViewXY[] = UiHelper.measureView(replyView);
                    int pullReplyDiff = pullViewXY[1] - replyViewXY[1];
                    int scrollY = clickView.getTop() + pullReplyDiff + clickView.getHeight();
                    pullToRefresh.getRecyclerView().smoothScrollBy(0, scrollY);
                }
            };
            // The scroll runs after 500 ms and the focus request after 200 ms, while the keyboard
            // is shown right away, even when the event carries no view.
            ActivityStack.getInstance().postDelayed(autoScrollAction, 500);
            replyView.setClickCommentBean((CardcommentBean) event.data);
        }
        KeyboardUtil.showKeyboard(replyView);
        ActivityStack.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                replyView.getEditText().requestFocus();
            }
        }, 200);

    }

    /**
     * 功能描述: 删除或举报分享的信息
     */
    public void showMoreDialog() {
        if (cardDetail == null) return;
        // The card owner gets a delete action and any other user gets a report action; the confirm
        // handler makes the same check again.
        String title = cardDetail.getUserId() == UserInfoManager.getInstance().getLoginUserId() ? getString(R.string.delete) : getString
                (R.string.report_share);
        moreDialog = new BottomDialog.BottomDialogBuilder(ActivityStack.getInstance().getTopActivity())
                .setTitle(title)
                .setCancelable(false)
                .setOnConfirmClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        moreDialog.dismiss();
                        if (cardDetail.getUserId() == UserInfoManager.getInstance().getLoginUserId()) {
                            // Posted instead of opened directly, so the delete dialog opens only
                            // after this click handler has returned.
                            ActivityStack.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    showDeleteDialog();
                                }
                            });
                        } else {
                            // Request id 514, sent with the card id; reportCallback shows a toast
                            // on success.
                            OkHttpManager.getInstance().request(50, reportCallback, 514, new String[]{cardDetail
                                    .getCardId() + ""});
                        }
                    }
                })
                .setOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        moreDialog.dismiss();
                    }
                })
                .create();
    }

    /**
     * 功能描述: 删除提示框
     */

    private void showDeleteDialog() {
        // Confirming sends request 513 with the fixed "2" and the card id, while cancelling
        // dismisses the dialog and also finishes this activity.
        String message = getString(R.string.isdeltopics);
        String yes = getResources().getString(R.string.btnYes);
        String no = getResources().getString(R.string.btnCancel);
        new ConfirmDialog(KnowledgeListsContentDetailActivity.this, "", message).setPositiveButton
                (yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        OkHttpManager.getInstance().request(50, deleteCallback, 513, new String[]{"2",
                                cardDetail
                                        .getCardId() + ""});
                    }
                }).setNegativeButton(no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        }).show();
    }
    private void share() {
    }

}
