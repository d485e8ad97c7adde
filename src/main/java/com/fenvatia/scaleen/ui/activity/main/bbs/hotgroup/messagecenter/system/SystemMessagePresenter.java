/*
 * Fixes the shared list presenter to the system type; from picks unread only (FROM_NEW) or the
 * full history (FROM_HISTORY), and the fragment is bound to the presenter while it is constructed.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.messagecenter.system;

import com.fenvatia.scaleen.logic.httpmanager.OkHttpManager;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.base.data.MessageRepository;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.messagecenter.MessageListPresenter;

/** Loads the signed-in user's notices from the community (new ones, or all as history) for their list. */
public class SystemMessagePresenter extends MessageListPresenter {

    public SystemMessagePresenter(int from, SystemMessageFragment view, MessageRepository repository, OkHttpManager httpManager) {
        super(MessageRepository.TYPE_SYSTEM, from, view, repository, httpManager);
    }
}
