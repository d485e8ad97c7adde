/*
 * Fixes the shared list presenter to the like type; from picks unread only (FROM_NEW) or the full
 * history (FROM_HISTORY), and the fragment is bound to the presenter while it is constructed.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.messagecenter.like;

import com.fenvatia.scaleen.logic.httpmanager.OkHttpManager;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.base.data.MessageRepository;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.messagecenter.MessageListPresenter;

/** Loads the signed-in user's like messages (who liked their cards: new ones, or all as history) for their list. */
public class LikeMessagePresenter extends MessageListPresenter {

    public LikeMessagePresenter(int from, LikeMessageFragment view, MessageRepository repository, OkHttpManager httpManager) {
        super(MessageRepository.TYPE_LIKE, from, view, repository, httpManager);
    }
}
