/*
 * Factory for the new-fans list; everything else comes from MessageListFragment.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.messagecenter.fans;

import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.messagecenter.MessageListFragment;

/** The list of the signed-in user's new fans. */
public class FansMessageFragment extends MessageListFragment {

    public static FansMessageFragment newInstance() {
        return new FansMessageFragment();
    }
}
