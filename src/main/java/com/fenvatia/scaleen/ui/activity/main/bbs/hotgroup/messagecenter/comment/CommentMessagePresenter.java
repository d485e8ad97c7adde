/*
 * Fixes the shared list presenter to the comment type and adds a clear on the server.
 * handleBackPressed and release only pass through to onBackPressed and onDestroy. clearMessages
 * empties the local store and the shown list only after the server reports success.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.messagecenter.comment;

import com.fenvatia.scaleen.db.dropdb.Message;
import com.fenvatia.scaleen.logic.httpmanager.OkHttpManager;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.base.data.MessageRepository;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.messagecenter.MessageListPresenter;
import com.ixrivio.yunmaihttpsdk.HttpResponse2;
import com.ixrivio.yunmaihttpsdk.ResponseCode;
import com.ixrivio.yunmaihttpsdk.ResultCallback;

import java.util.ArrayList;

/**
 * Loads the comments on the signed-in user's cards (new ones, or all as history); the history can
 * be cleared on the server.
 */
public class CommentMessagePresenter extends MessageListPresenter {

    /**
     * sourceType is FROM_NEW or FROM_HISTORY, and it decides whether only unread comments or all
     * of them load.
     */
    public CommentMessagePresenter(int sourceType, CommentMessageFragment view, MessageRepository repository,
                                   OkHttpManager httpManager) {
        super(MessageRepository.TYPE_COMMENT, sourceType, view, repository, httpManager);
    }

    public void handleBackPressed() {
        onBackPressed();
    }

    public void release() {
        onDestroy();
    }

    /** Deletes every comment message on the server, then from the list. */
    public void clearMessages() {
        // On failure the list and the local store stay as they were, and the view shows its
        // failure state.
        httpManager.request(0, new ResultCallback() {
            @Override
            protected void onResponse(Object data, HttpResponse2 response) {
                if (response.getResponseCode() == ResponseCode.Succeed && response.getResultCode() == 0) {
                    // Cleared only after the server confirms, so a failed request leaves both
                    // copies as they were.
                    repository.clear(type);
                    view.showMessages(new ArrayList<Message>());
                } else {
                    view.showLoadFailed();
                }
            }
        }, 532, new String[]{String.valueOf(type)});
    }
}
