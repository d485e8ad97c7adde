/*
 * Factory for the comment-message list; all list behavior comes from MessageListFragment, and its
 * presenter is set from outside.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.messagecenter.comment;

import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.messagecenter.MessageListFragment;

/** The list of the comments others wrote on the signed-in user's cards. */
public class CommentMessageFragment extends MessageListFragment {

    public static CommentMessageFragment newInstance() {
        return new CommentMessageFragment();
    }
}
