/*
 * Fixes the shared list presenter to the fans type; from picks unread only (FROM_NEW) or the full
 * history (FROM_HISTORY), and the fragment is bound to the presenter while it is constructed.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.messagecenter.fans;

import com.fenvatia.scaleen.logic.httpmanager.OkHttpManager;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.base.data.MessageRepository;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.messagecenter.MessageListPresenter;

/** Loads the signed-in user's new-fan messages (new ones, or all as history) for their list. */
public class FansMessagePresenter extends MessageListPresenter {

    public FansMessagePresenter(int from, FansMessageFragment view, MessageRepository repository, OkHttpManager httpManager) {
        super(MessageRepository.TYPE_FANS, from, view, repository, httpManager);
    }
}
