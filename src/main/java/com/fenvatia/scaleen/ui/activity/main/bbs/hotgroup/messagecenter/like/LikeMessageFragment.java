/*
 * Factory for the likes list; everything else comes from MessageListFragment.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.messagecenter.like;

import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.messagecenter.MessageListFragment;

/** The list of the signed-in user's like messages (who liked their cards). */
public class LikeMessageFragment extends MessageListFragment {

    public static LikeMessageFragment newInstance() {
        return new LikeMessageFragment();
    }
}
