/*
 * Pages through one kind of message. start resets to page 1, and loadMore sends the type, a
 * history flag, the page and PAGE_SIZE with a forced network fetch. On success nextPage moves on
 * and the view shows the list the repository returns; on any failure the view is told. The
 * constructor binds itself to the view. onDestroy silences later answers and cancels pending ones
 * by this presenter's tag.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.messagecenter;

import com.fenvatia.scaleen.db.dropdb.Message;
import com.fenvatia.scaleen.logic.httpmanager.OkHttpManager;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.base.data.MessageRepository;
import com.ixrivio.yunmaihttpsdk.CacheType;
import com.ixrivio.yunmaihttpsdk.HttpResponse2;
import com.ixrivio.yunmaihttpsdk.ResponseCode;
import com.ixrivio.yunmaihttpsdk.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads one kind of the signed-in user's messages for its screen: opened from a notice (from 100)
 * the unread ones, opened as history (101) all of them, a page at a time; leaving the screen marks
 * the kind read on the server.
 */
public class MessageListPresenter {

    /** What a message list screen shows. */
    public interface View {
        void setPresenter(MessageListPresenter presenter);

        void showMessages(List<Message> messages);

        void showLoadFailed();
    }

    public static final int FROM_NEW = 100;
    public static final int FROM_HISTORY = 101;
    private static final int PAGE_SIZE = 20;

    protected final int type;
    protected final int from;
    protected final View view;
    protected final MessageRepository repository;
    protected final OkHttpManager httpManager;
    private final int requestTag;
    /**
     * The 1-based page the next loadMore asks for; it moves only after a successful answer, so a
     * failed page is asked for again.
     */
    private int nextPage = 1;
    private boolean destroyed;

    public MessageListPresenter(int type, int from, View view, MessageRepository repository, OkHttpManager httpManager) {
        this.type = type;
        this.from = from;
        this.view = view;
        this.repository = repository;
        this.httpManager = httpManager;
        // Each type gets its own tag, e.g. type 3 gives 563, so cancelByTag reaches only this
        // kind's loads.
        this.requestTag = 560 + type;
        view.setPresenter(this);
    }

    /** Asks for the first page again. */
    public void start() {
        nextPage = 1;
        loadMore();
    }

    public void loadMore() {
        // Captured now because nextPage may change before this answer arrives.
        final int page = nextPage;
        httpManager.requestWithBodyAndCacheType(requestTag, new ResultCallback<ArrayList<Message>>() {
            @Override
            protected void onResponse(ArrayList<Message> list, HttpResponse2 response) {
                // After onDestroy, answers are ignored so the departed view isn't touched.
                if (destroyed) {
                    return;
                }
                // Three things must all hold: the transport succeeded, the server result is 0, and
                // the list is non-null; an empty list still counts as success.
                if (response.getResponseCode() == ResponseCode.Succeed && response.getResultCode() == 0 && list != null) {
                    nextPage = page + 1;
                    // The repository is told whether this is the first page, and the view shows
                    // the list the repository returns, not the raw page.
                    view.showMessages(repository.put(type, list, page == 1));
                } else {
                    view.showLoadFailed();
                }
            }
        }, 530, new String[]{String.valueOf(type), from == FROM_HISTORY ? "1" : "0", String.valueOf(page),
                String.valueOf(PAGE_SIZE)}, CacheType.forcenetwork);
    }

    /** The screen was left: what it showed is read now. */
    public void onBackPressed() {
        repository.markRead(type);
        // The local read state changes before the server request is sent, and no answer is waited
        // for.
        httpManager.request(0, null, 531, new String[]{String.valueOf(type)});
    }

    public void onDestroy() {
        destroyed = true;
        // destroyed is set before cancelling, so any answer that still arrives is ignored.
        httpManager.cancelByTag(requestTag);
    }
}
