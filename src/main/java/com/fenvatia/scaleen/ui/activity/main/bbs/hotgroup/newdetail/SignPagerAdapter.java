/*
 * Feeds a view pager with one detail page per card of a SignCardList. Each page's fragment is
 * built on first request and then kept in an array by position. Every page gets the same list, the
 * same jump-to-comment flag and the same shared video manager; only its index differs.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.newdetail;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fenvatia.scaleen.logic.card.SignCardList;
import com.fenvatia.scaleen.ui.activity.main.bbs.video.VideoItemAdapter;

/**
 * One page per card of the list, each a SignDetailFragment; a page's fragment is made once and
 * handed out again, so the screen can reach the page it shows.
 */
public class SignPagerAdapter extends FragmentPagerAdapter {

    private final SignCardList cardList;
    private final boolean jumpToComment;
    private final VideoItemAdapter<?> videoPlayerManager;
    /**
     * Sized from the card count at construction, so every position passed to getItem must stay
     * below that count.
     */
    private final SignDetailFragment[] pages;

    public SignPagerAdapter(FragmentManager fm, SignCardList cardList, boolean jumpToComment,
                            VideoItemAdapter<?> videoPlayerManager) {
        super(fm);
        this.cardList = cardList;
        this.jumpToComment = jumpToComment;
        this.videoPlayerManager = videoPlayerManager;
        this.pages = new SignDetailFragment[cardList.getCount()];
    }

    @Override
    public Fragment getItem(int position) {
        if (pages[position] == null) {
            pages[position] = SignDetailFragment.newInstance(cardList, position, jumpToComment, videoPlayerManager);
        }
        return pages[position];
    }

    @Override
    public int getCount() {
        return cardList.getCount();
    }
}
