/*
 * Holds the state that card-page fragments share: whose cards are shown, the pull-to-refresh list,
 * its adapter and a page count, all filled in by subclasses.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.myinfo;

import androidx.fragment.app.Fragment;

import com.fenvatia.scale.ui.pulltorefresh.PullToRefreshRecyclerView;
import com.fenvatia.scaleen.common.UserInfoManager;

/**
 * Base of a user's card page: whose page it is (targetId; 0 or the signed-in user's id is their
 * own page), the list with its adapter, and how many pages of cards it shows.
 */
public class BaseCardFragment extends Fragment {

    protected int targetId;
    protected PullToRefreshRecyclerView pullRefreshView;
    protected MyCardAdapter adapter;
    protected int mShowingPages;

    /** Whether the page is another user's. */
    public boolean isOtherInfo() {
        // Both 0 and the signed-in id mean the user's own page: targetId 0 gives false, and any id
        // other than the signed-in one gives true.
        return targetId != 0 && targetId != UserInfoManager.getInstance().getLoginUserId();
    }
}
