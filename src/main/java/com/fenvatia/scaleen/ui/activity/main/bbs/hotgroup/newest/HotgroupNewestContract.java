/*
 * Declares the callbacks a newest-cards presenter calls on its view: the first page's content,
 * further cards, and the two signals that end a refresh and hide the loading state.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.newest;

import com.fenvatia.scaleen.logic.bean.weightcard.Card;

import java.util.ArrayList;

/** What the newest-cards presenter tells its page. */
public interface HotgroupNewestContract {

    interface HotgroupNewestView {
        /** The first page: its cards and the tags above them. */
        void showContent(HotgroupContent content);

        /** A further page of cards, added below. */
        void showCards(ArrayList<Card> cards);

        void stopRefresh();

        void hideLoading();
    }
}
