/*
 * Shows the comment list of one check-in card, with a reply bar below it. The card id comes from
 * the launching intent, and loadDetail turns it into idList before asking for the card detail. The
 * detail callback then requests the next comment page, which is appended to the shared comments
 * list and passed to CommentAdapter. Replies posted through ReplyView are inserted at the top of
 * that list, and deletions arrive as event-bus events and are sent to the server. Each insertion
 * or deletion is reported to CardDataManager, and event-bus events are received only between
 * onResume and onPause.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.detailComment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrivio.yunmaihttpsdk.CacheType;
import com.ixrivio.yunmaihttpsdk.ResultCallback;
import com.ixrivio.yunmaihttpsdk.HttpResponse2;
import com.ixrivio.yunmaihttpsdk.ResponseCode;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scale.lib.util.KeyboardUtil;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.component.BottomDialog;
import com.fenvatia.scaleen.component.RoundImageView;
import com.fenvatia.scaleen.logic.bean.weightcard.CardcommentBean;
import com.fenvatia.scaleen.logic.bean.weightcard.CardcommentUpdate;
import com.fenvatia.scaleen.logic.bean.weightcard.CardsDetailBean;
import com.fenvatia.scaleen.logic.manager.CardDataManager;
import com.fenvatia.scaleen.logic.httpmanager.OkHttpManager;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;
import com.fenvatia.scale.ui.pulltorefresh.PullToRefreshBase;
import com.fenvatia.scale.ui.pulltorefresh.PullToRefreshRecyclerView;
import com.fenvatia.scaleen.ui.view.CustomTitleView;
import com.fenvatia.scaleen.ui.view.MCIdentifyLabelLayout;
import com.fenvatia.scaleen.ui.view.ReplyView;
import com.fenvatia.scale.ui.view.RotationLoadingView;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 打卡详情的评论列表
 *
 */
public class SignDetailCommentActivity extends FenvatiaBaseActivity implements ReplyView.CommentListener{

    public static final String KEY_ID = "id";
    private final String logTag = "SignDetailLikesActivity";
    private static final String OBJECT_KEY = "object";
    private static final String IDS_KEY = "ids";
    private RotationLoadingView loadingView;
    private PullToRefreshRecyclerView commentListView;
    private CommentAdapter commentAdapter;
    private CustomTitleView titleView;
    private CardsDetailBean cardDetail;
    /**
     * Card ids from the intent. The first entry is the card whose detail and comments are
     * requested, and it is the id given to ReplyView and to every adapter update.
     */
    private ArrayList<Integer> idList;
    private View headerView;

    private LinearLayout headerLayout;
    private RoundImageView avatarView;
    private TextView nameView;
    private MCIdentifyLabelLayout labelLayout;
    private TextView timeView;
    private TextView countView;
    private TextView likeCountView;
    private LinearLayout replyInputLayout;
    private EditText commentEditText;
    /**
     * Next comment page to request, starting at 1. It advances only after a page arrives with a
     * non-null list.
     */
    private int startPage = 1;
    private int pageNo = 1;
    /**
     * Every comment loaded so far across pages, plus replies posted here, newest first. The whole
     * list is handed to the adapter on each change.
     */
    private final ArrayList<CardcommentBean> comments = new ArrayList<>();
    private BottomDialog imageLoader;
    private ReplyView replyView;
    private CardsDetailBean detailBean;

    public static void goActivity(final Context context, String id) {
        Intent mIntent = new Intent(context,
                SignDetailCommentActivity.class);
        mIntent.putExtra(KEY_ID, "" + id);
        context.startActivity(mIntent);
    }

    /**
     * Only the varargs ids are put into the intent, in a Bundle under the "bundle" extra, and the
     * first one becomes the card id. FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity
     * start this screen.
     */
    public static void goActivityToComment(final Context context, int id, CardsDetailBean object, Integer... ids) {
        Intent mIntent = new Intent(context,
                SignDetailCommentActivity.class);
        ArrayList<Integer> idList = new ArrayList<>();
        idList.addAll(Arrays.asList(ids));
        Bundle bundle = new Bundle();
        bundle.putIntegerArrayList(IDS_KEY, idList);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mIntent.putExtra("bundle", bundle);
        context.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_detail_comment);
        headerView = LayoutInflater.from(this).inflate(R.layout.item_sign_comments, null);
        // initView must run first because the callbacks started by loadDetail use the adapter,
        // list and spinner it creates. loadDetail must run before initData, which reads
        // idList.get(0) that loadDetail fills. An intent with neither extra leaves idList empty,
        // so get(0) throws.
        initView();
        loadDetail();
        initData();
    }

    private void initData() {
        // Registers this activity as ReplyView's CommentListener, so posted replies come back
        // through commentSuccess or commentFailure.
        replyView.bind(50, "" + String.valueOf(idList.get(0)), this);
    }

    private void initView() {
        titleView = (CustomTitleView) findViewById(R.id.comment_title_view);
        replyView = (ReplyView) findViewById(R.id.commentFl);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
        commentListView = (PullToRefreshRecyclerView) findViewById(R.id.comment_scroll);
        Rect outRect = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(outRect);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) commentListView.getLayoutParams();
        RelativeLayout.LayoutParams linearLayoutLayoutParams = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
        linearLayoutLayoutParams.height = 100;
        // Falls back to 25dp when the platform's status_bar_height dimension cannot be found,
        // because getIdentifier returns 0 then.
        int statusBarHeight = AppDeviceUtils.dpToPx(25.0F);
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        // list fills the visible frame minus the reply bar and the status bar
        layoutParams.height = outRect.bottom - outRect.top - AppDeviceUtils.dpToPx(100.0F) - statusBarHeight;
        loadingView = (RotationLoadingView) findViewById(R.id.comment_loadingView);
        titleView.setTitleResource(getString(R.string.sign_detail_comment));
        commentListView.getRecyclerView().setItemAnimator(new DefaultItemAnimator());
        commentListView.getRecyclerView().setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        commentAdapter = new CommentAdapter(SignDetailCommentActivity.this);
        commentListView.getRecyclerView().setAdapter(commentAdapter);
        // Only pulling up from the end triggers loading, which is why onPullDownToRefresh is
        // empty.
        commentListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        replyInputLayout = (LinearLayout) replyView.findViewById(R.id.commentEtLl);
        commentEditText = (EditText) replyView.findViewById(R.id.commentEt);
        commentEditText.addTextChangedListener(commentWatcher);
        commentListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                    // Pulling up re-reads the intent and requests the detail again, and
                    // detailCallback then asks for page pageNo. Each further page therefore costs
                    // two requests.
                    loadDetail();
            }
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            }
        });
        // The spinner stays up until the first comment response or a reply result hides it.
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void commentFailure(CardcommentBean bean) {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void commentSuccess(CardcommentBean bean) {
        loadingView.setVisibility(View.GONE);
        if (bean != null) {
            // Other screens learn of the new comment through this event, keyed by the first card
            // id.
            EventBus.getDefault().post(new EventBusMessages.CommentAddedEvent(bean, idList.get(0).intValue()));
            comments.add(0, bean);
            commentAdapter.updateComments(comments, idList.get(0).intValue());
            // The position is read after the new comment is in the adapter, and it is sent to
            // CardDataManager below.
            int position = commentAdapter.getCommentPosition(1);
            // Every row is marked changed because inserting at index 0 shifts all existing rows
            // down by one.
            commentAdapter.notifyItemRangeChanged(0, commentAdapter.getItemCount());
            CardcommentUpdate update = new CardcommentUpdate();
            update.setObjectId(bean.getObjectId());
            update.setZan(false);
            update.setPosition(position);
            CardDataManager.getInstance().updateComment(update);
        }
    }

    private TextWatcher commentWatcher = new TextWatcher() {
        // The limit is counted with CommonUtils.getDisplayWidth, not String.length. Text past it is
        // cut at getCutIndex.
        private final int maxLength = 300;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Width is measured by CommonUtils.getDisplayWidth rather than by character count.
            // Deleting from the Editable fires this watcher again, and that second pass sees the
            // shortened text.
            boolean hasLimit = CommonUtils.getDisplayWidth(s.toString()) > maxLength;
            if (hasLimit) {
                showToast(getString(R.string.hotgroup_comment_tip), 1);
                int selEndIndex = CommonUtils.truncateByWidth(s.toString(), maxLength);
                s.delete(selEndIndex, s.length());
                // setTextKeepState puts the trimmed text back without resetting the cursor.
                commentEditText.setTextKeepState(s);
            }
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev){
        // Only ACTION_DOWN is checked, so one tap outside the input band hides the keyboard before
        // the touch is handled normally. All other actions go to the window first and reach
        // onTouchEvent only if nothing consumed them.
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            if(isShouldHideInput(ev)){
                KeyboardUtil.hideKeyboard(findViewById(R.id.commentEtLl));
            }
            return super.dispatchTouchEvent(ev);
        }
        if(getWindow().superDispatchTouchEvent(ev)){
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Compares only the vertical position of the touch with the reply input's band in window
     * coordinates; x is ignored. A touch exactly on the top or bottom edge counts as outside, so
     * it returns true.
     */
    public  boolean isShouldHideInput(MotionEvent event) {
        int[] location = { 0, 0 };
        replyInputLayout.getLocationInWindow(location);
        int top = location[1];
        int bottom = top + replyInputLayout.getHeight();
        if (event.getY() > top && event.getY() < bottom) {
            return false;
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The subscription is released here and renewed in onResume, so click and delete events
        // are only received while the screen is in the foreground.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(EventBusMessages.CommentClickEvent event) {
        if (replyView != null) {
            // The clicked comment becomes ReplyView's reply target before the keyboard opens.
            replyView.setClickCommentBean((CardcommentBean) event.data);
        }
        openSoftMethod();
    }

    public void openSoftMethod() {
        commentEditText.setVisibility(View.VISIBLE);
        KeyboardUtil.showKeyboard(replyInputLayout);
        // Focus is requested 200 ms later, after the keyboard has started to show.
        ActivityStack.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                commentEditText.requestFocus();
            }
        }, 200L);
    }

    @Subscribe
    public void onEvent(EventBusMessages.CommentRemovedEvent<CardcommentBean> event) {
        if (event.data != null) {
            // Stored so deleteCallback knows which comment to remove. A second delete issued
            // before the first response replaces it.
            replyTarget = event.data;
            OkHttpManager.getInstance().request(
                    50, deleteCallback,
                    507, new String[]{String.valueOf(2),
                    String.valueOf(event.data.getId()), String.valueOf(event.data.getObjectId()),
                    String.valueOf(event.getPosition())});
        }
    }
    private void loadDetail() {
        Bundle bundle =getIntent().getBundleExtra("bundle");

        // A missing id list becomes a list of the id extra alone, or an empty list without one.
        idList = bundle != null ? bundle.getIntegerArrayList(IDS_KEY) : null;
        if (idList == null) {
            idList = new ArrayList<>();
            String id = getIntent().getStringExtra(KEY_ID);
            if (id != null) {
                idList.add(Integer.valueOf(id));
            }
        }
        OkHttpManager.getInstance().requestWithBodyAndCacheType(
                50, detailCallback,
                504, new String[]{"" + String.valueOf(idList.get(0))}, CacheType.forcenetwork);

    }
    private void loadComments() {
        OkHttpManager.getInstance().requestWithBodyAndCacheType(
                50, commentsCallback,
                508, new String[]{"2",
                "" + String.valueOf(idList.get(0)), "" + pageNo, "20"}, CacheType.forcenetwork);
    }

    private ResultCallback<ArrayList<CardcommentBean>> commentsCallback = new ResultCallback<ArrayList<CardcommentBean>>() {
        @Override
        protected void onResponse(ArrayList<CardcommentBean> list, HttpResponse2 response) {
            if (loadingView == null ) {
                return;
            }
            loadingView.setVisibility(View.GONE);
            if (response != null && response.getResponseCode() == ResponseCode.Succeed) {
                if (response.getResultCode() == 0) {
                    if (null != list) {
                        comments.addAll(list);
                        // pageNo advances only here. A failed or empty response leaves it
                        // unchanged, so the next pull asks for the same page again.
                        pageNo++;
                        commentAdapter.updateComments(comments, idList.get(0));
                    }
                }
            }
            // Ends the pull-to-refresh animation whatever the outcome, so the list can be pulled
            // again.
            commentListView.onRefreshComplete();
        }
    };

    private ResultCallback<CardsDetailBean> detailCallback = new ResultCallback<CardsDetailBean>() {
        @Override
        protected void onResponse(CardsDetailBean bean, HttpResponse2 response) {
            if (response != null && response.getResponseCode() == ResponseCode.Succeed) {
                // A non-zero result code pushes an empty detail to CardDataManager and shows the
                // server message. It returns without loading comments.
                if (response.getResultCode() != 0) {
                    CardsDetailBean emptyDetail = new CardsDetailBean(null);
                    CardDataManager.getInstance().updateCardDetail(emptyDetail);
                    if (response.getResultMessage() != null) {
                        Toast.makeText(SignDetailCommentActivity.this, response.getResultMessage(), Toast.LENGTH_LONG).show();
                    }
                    return;
                }
                if (bean != null) {
                    detailBean = bean;
                    commentAdapter.setCardDetail(bean);
                }
            }
            // Comments are loaded after a good detail response and also when the request failed at
            // the network level.
            loadComments();
        }
    };

    private ResultCallback deleteCallback = new ResultCallback() {
        @Override
        protected void onResponse(Object data, HttpResponse2 response) {
            if (loadingView == null) {
                return;
            }
            loadingView.setVisibility(View.GONE);
            if (response != null && response.getResponseCode() == ResponseCode.Succeed) {
                // Code 507 matches the request code used when the deletion was sent.
                if (response.getCode() == 507 && response.getResultCode() == 0) {
                    if (replyTarget != null) {
                        // indexOf matches by equals, and the check keeps remove from receiving -1
                        // when the comment is no longer in the list.
                        if (comments.contains(replyTarget)) {
                            comments.remove(comments.indexOf(replyTarget));
                        }
                        // The position is read before the adapter gets the shortened list, and it
                        // is sent to CardDataManager below.
                        int position = commentAdapter.getCommentPosition(-1);
                        commentAdapter.updateComments(comments, idList.get(0));
                        CardcommentUpdate update = new CardcommentUpdate();
                        update.setObjectId(replyTarget.getObjectId());
                        update.setZan(false);
                        update.setPosition(position);
                        CardDataManager.getInstance().updateComment(update);
                    }
                }
            }
        }
    };

    /**
     * The comment most recently sent for deletion. It is shared between the CommentRemovedEvent
     * handler and deleteCallback.
     */
    private CardcommentBean replyTarget;

}
