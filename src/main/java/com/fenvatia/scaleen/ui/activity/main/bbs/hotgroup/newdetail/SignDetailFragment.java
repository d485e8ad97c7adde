/*
 * Each page is built by newInstance from a SignCardList shared by all pages, its index in that
 * list, and whether to open at the comments. The card's detail comes from the shared list when it
 * is already there, and otherwise from one request whose answer is written back into it. Comments
 * come from a second request and are kept in a local list; the adapter is refreshed from that list
 * after every addition or removal. The hosting screen calls onPageShown, onPageHidden, loadOther
 * and handleClickComment as the pager moves, and each change to the comments publishes an update
 * through CardDataManager.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.newdetail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenvatia.scale.lib.util.KeyboardUtil;
import com.fenvatia.scale.ui.view.RotationLoadingView;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.logic.bean.weightcard.CardcommentBean;
import com.fenvatia.scaleen.logic.bean.weightcard.CardcommentUpdate;
import com.fenvatia.scaleen.logic.bean.weightcard.CardsDetailBean;
import com.fenvatia.scaleen.logic.card.SignCardList;
import com.fenvatia.scaleen.logic.httpmanager.OkHttpManager;
import com.fenvatia.scaleen.logic.manager.CardDataManager;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.detailComment.CommentAdapter;
import com.fenvatia.scaleen.ui.activity.main.bbs.video.VideoItemAdapter;
import com.fenvatia.scaleen.ui.view.ReplyView;
import com.ixrivio.yunmaihttpsdk.CacheType;
import com.ixrivio.yunmaihttpsdk.HttpResponse2;
import com.ixrivio.yunmaihttpsdk.ResponseCode;
import com.ixrivio.yunmaihttpsdk.ResultCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * One card of the detail screen: the card (who posted it, its text, likes and comments count)
 * with its comments under it. The card loads when the page is made, its comments when the screen
 * asks for the rest (loadOther). While the page is shown, the screen's reply bar sends comments to
 * this card, and the page hands the screen how far it is scrolled, which fades the title in.
 */
public class SignDetailFragment extends Fragment implements ReplyView.CommentListener {

    /** The screen that fades its title as the page scrolls. */
    public interface TitleAlphaListener {
        /**
         * alpha is the pixel distance from getTitleAlphaHeight, not a 0 to 1 value.
         */
        void onTitleAlphaChange(float alpha);
    }

    /**
     * One tag shared by the detail, comments and removal requests of every page.
     */
    private static final int REQUEST_TAG = 278;

    /**
     * Shared with the other pages; holds each card's id and, once fetched, its detail, so a page
     * made again skips the request.
     */
    private SignCardList cardList;
    private int position;
    /**
     * When set, the comments load right after the detail, and the list jumps to the first comment.
     */
    private boolean jumpToComment;
    /**
     * This page only ever stops it, when the page is hidden.
     */
    private VideoItemAdapter<?> videoPlayerManager;

    private RecyclerView listView;
    private LinearLayoutManager layoutManager;
    private RotationLoadingView loadingView;
    private CommentAdapter adapter;
    /**
     * The page's own copy of the comments; the adapter is refreshed from it after each change.
     */
    private final ArrayList<CardcommentBean> comments = new ArrayList<>();
    /**
     * Set on the first successful comments answer and never reset, so the comments load once per
     * fragment.
     */
    private boolean commentsLoaded;
    /**
     * The comment being answered; cleared when the page hides or a comment is sent.
     */
    private CardcommentBean clickedComment;

    /**
     * The fields are assigned directly, so onCreateView, which reads cardList without a check,
     * needs the fragment to be made here.
     */
    public static SignDetailFragment newInstance(SignCardList cardList, int position, boolean jumpToComment,
                                                 VideoItemAdapter<?> videoPlayerManager) {
        SignDetailFragment fragment = new SignDetailFragment();
        fragment.cardList = cardList;
        fragment.position = position;
        fragment.jumpToComment = jumpToComment;
        fragment.videoPlayerManager = videoPlayerManager;
        return fragment;
    }

    private int cardId() {
        return cardList.getCardId(position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_sign_detail, container, false);
        listView = (RecyclerView) root.findViewById(R.id.sign_detail_list);
        loadingView = (RotationLoadingView) root.findViewById(R.id.sign_detail_loading);
        layoutManager = new LinearLayoutManager(getActivity());
        listView.setLayoutManager(layoutManager);
        adapter = new CommentAdapter(getActivity());
        listView.setAdapter(adapter);
        // Every scroll hands the screen the new distance, if the screen listens for it.
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (getActivity() instanceof TitleAlphaListener) {
                    ((TitleAlphaListener) getActivity()).onTitleAlphaChange(getTitleAlphaHeight(getActivity()));
                }
            }
        });
        // A stored detail shows at once; otherwise the spinner stays until detailCallback answers.
        if (cardList.getDetail(position) != null) {
            adapter.setCardDetail(cardList.getDetail(position));
        } else {
            loadingView.setVisibility(View.VISIBLE);
            OkHttpManager.getInstance().requestWithBodyAndCacheType(REQUEST_TAG, detailCallback, 504,
                    new String[]{String.valueOf(cardId())}, CacheType.forcenetwork);
        }
        // When the view is made again after the comments loaded, they are put back from the kept
        // copy.
        if (commentsLoaded) {
            adapter.updateComments(comments, cardId());
        }
        // Binds the reply bar only if this page is already the pager's current one, such as the
        // page the screen opened at.
        if (isCurrentPage()) {
            onPageShown(position);
        }
        return root;
    }

    /**
     * How far the page is scrolled, for the title: the card's top edge below the screen's top,
     * the title bar's height more than that once the card has scrolled away.
     */
    public float getTitleAlphaHeight(Context context) {
        // With a 100 px title: no rows yet gives 200; the card's top at -30 gives 170; a top of
        // -150, or any row but the first at the top, gives 100, so the value falls from twice the
        // title height to the title height.
        float titleHeight = context.getResources().getDimensionPixelSize(R.dimen.app_title_height);
        if (layoutManager == null || listView == null || listView.getChildCount() == 0) {
            return titleHeight * 2;
        }
        if (layoutManager.findFirstVisibleItemPosition() > 0) {
            return titleHeight;
        }
        View first = listView.getChildAt(0);
        return Math.max(titleHeight, titleHeight * 2 + first.getTop());
    }

    /** Loads the card's comments (the first page), once. */
    public void loadOther() {
        // Skipped once the comments are in or the page is detached; a second call before the first
        // answer sends another request, and commentsCallback drops the later answer.
        if (commentsLoaded || getActivity() == null) {
            return;
        }
        // Forces a network fetch; the answer goes to commentsCallback.
        OkHttpManager.getInstance().requestWithBodyAndCacheType(REQUEST_TAG, commentsCallback, 508,
                new String[]{"2", String.valueOf(cardId()), "1", "20"}, CacheType.forcenetwork);
    }

    private boolean isCurrentPage() {
        // The pager is looked up in the activity by id; a page is current only when its index
        // equals the pager's current item.
        ViewPager pager = getActivity() == null ? null : (ViewPager) getActivity().findViewById(R.id.sign_detail_vp);
        return pager != null && pager.getCurrentItem() == position;
    }

    /** The page comes into view: the screen's reply bar now answers this card. */
    public void onPageShown(int position) {
        if (getActivity() == null) {
            return;
        }
        // All pages share one reply bar; binding points it at this card and makes this fragment
        // its listener.
        ReplyView replyView = (ReplyView) getActivity().findViewById(R.id.commentFl);
        if (replyView != null) {
            replyView.bind(50, String.valueOf(cardId()), this);
        }
    }

    /** The page goes out of view: its video stops and the keyboard goes. */
    public void onPageHidden() {
        if (videoPlayerManager != null) {
            videoPlayerManager.stopPlayback();
        }
        // A reply that was started doesn't carry over when the page comes back.
        clickedComment = null;
        if (listView != null) {
            KeyboardUtil.hideKeyboard(listView);
        }
    }

    /** A comment of this card was tapped to be answered: the list brings it into view. */
    public void handleClickComment(EventBusMessages.CommentClickEvent event, EditText editText, LinearLayout editLayout) {
        // event.data must be a CardcommentBean, or the cast throws.
        clickedComment = (CardcommentBean) event.data;
        // Found by equals in the local list; a comment not in it still opens the edit box but
        // doesn't scroll.
        int index = comments.indexOf(clickedComment);
        if (index >= 0 && listView != null) {
            // Row 0 is the card; the comments follow it.
            listView.smoothScrollToPosition(index + 1);
        }
        editLayout.setVisibility(View.VISIBLE);
        // The cursor goes to the end of any text already typed.
        editText.setSelection(editText.getText().length());
    }

    /** A comment was asked to be taken away: the server takes it off, then the list does. */
    public void onEvent(EventBusMessages.CommentRemovedEvent<CardcommentBean> event) {
        if (event.data == null) {
            return;
        }
        final CardcommentBean removed = event.data;
        // The local list changes only after the server confirms; if remove returns false, the
        // comment was already gone, and nothing is redrawn or published.
        OkHttpManager.getInstance().request(REQUEST_TAG, new ResultCallback() {
            @Override
            protected void onResponse(Object data, HttpResponse2 response) {
                if (response.getResponseCode() == ResponseCode.Succeed && response.getResultCode() == 0
                        && comments.remove(removed)) {
                    adapter.updateComments(comments, cardId());
                    // After a removal getCommentPosition gets -1, and after an addition it gets 1;
                    // its result goes out as the update's position.
                    publishCount(adapter.getCommentPosition(-1));
                }
            }
        }, 507, new String[]{"2", String.valueOf(removed.getId()), String.valueOf(removed.getObjectId()),
                String.valueOf(event.getPosition())});
    }

    @Override
    public void commentSuccess(CardcommentBean commentBean) {
        if (commentBean == null || adapter == null) {
            return;
        }
        // Other screens hear of the new comment, with this card's id, before the list here
        // changes.
        EventBus.getDefault().post(new EventBusMessages.CommentAddedEvent(commentBean, cardId()));
        // Newest first: the sent comment goes to the top.
        comments.add(0, commentBean);
        adapter.updateComments(comments, cardId());
        publishCount(adapter.getCommentPosition(1));
        // The reply target is used up once the comment is sent.
        clickedComment = null;
    }

    @Override
    public void commentFailure(CardcommentBean commentBean) {
    }

    /**
     * Sends an update for this card with zan false and the given number as its position.
     */
    private void publishCount(int count) {
        CardcommentUpdate update = new CardcommentUpdate();
        update.setObjectId(cardId());
        update.setZan(false);
        update.setPosition(count);
        CardDataManager.getInstance().updateComment(update);
    }

    private final ResultCallback<CardsDetailBean> detailCallback = new ResultCallback<CardsDetailBean>() {
        @Override
        protected void onResponse(CardsDetailBean bean, HttpResponse2 response) {
            // Does nothing if the view hasn't been made.
            if (loadingView == null) {
                return;
            }
            // The spinner hides on failure too; then the card stays empty and no comments are
            // chained.
            loadingView.setVisibility(View.GONE);
            if (response.getResponseCode() == ResponseCode.Succeed && response.getResultCode() == 0 && bean != null) {
                // Stored in the shared list first, so other pages and a rebuilt view reuse it.
                cardList.setDetail(position, bean);
                adapter.setCardDetail(bean);
                // The comments follow the detail at once only when the screen opens at the
                // comments; otherwise they wait for loadOther.
                if (jumpToComment) {
                    loadOther();
                }
            }
        }
    };

    private final ResultCallback<ArrayList<CardcommentBean>> commentsCallback = new ResultCallback<ArrayList<CardcommentBean>>() {
        @Override
        protected void onResponse(ArrayList<CardcommentBean> list, HttpResponse2 response) {
            // A late duplicate answer is dropped, so it can't replace comments added since.
            if (adapter == null || commentsLoaded) {
                return;
            }
            if (response.getResponseCode() == ResponseCode.Succeed && response.getResultCode() == 0 && list != null) {
                // A failed answer leaves commentsLoaded false, so the next loadOther tries again.
                commentsLoaded = true;
                comments.clear();
                comments.addAll(list);
                adapter.updateComments(comments, cardId());
                if (jumpToComment && !comments.isEmpty()) {
                    // Row 0 is the card, so position 1 is the first comment.
                    listView.scrollToPosition(1);
                }
            }
        }
    };
}
