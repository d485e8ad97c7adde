/*
 * Factory for the notices list; everything else comes from MessageListFragment.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.messagecenter.system;

import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.messagecenter.MessageListFragment;

/** The list of the signed-in user's notices from the community. */
public class SystemMessageFragment extends MessageListFragment {

    public static SystemMessageFragment newInstance() {
        return new SystemMessageFragment();
    }
}
