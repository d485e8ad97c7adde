/*
 * Pairs a fixed list of card ids with a same-length array of details that fills as each card
 * loads; a position indexes both.
 */
package com.fenvatia.scaleen.logic.card;

import com.fenvatia.scaleen.logic.bean.weightcard.CardsDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The cards a detail screen pages through: their ids in order, each card's detail once it is
 * loaded, and, when the cards are another user's, that user's id.
 */
public class SignCardList {

    private final List<Integer> ids;
    private final CardsDetailBean[] details;
    private final int otherUserId;

    public SignCardList(ArrayList<Integer> ids, int otherUserId) {
        // A copy, so later changes to the caller's list cannot shift ids against the details
        // array.
        this.ids = new ArrayList<>(ids);
        // Sized once: the count never changes, and a position outside 0 to count-1 throws from
        // both the list and the array.
        this.details = new CardsDetailBean[ids.size()];
        this.otherUserId = otherUserId;
    }

    public int getCount() {
        return ids.size();
    }

    public int getCardId(int position) {
        return ids.get(position);
    }

    public int getOtherUserId() {
        return otherUserId;
    }

    public CardsDetailBean getDetail(int position) {
        // Null until setDetail has run for that position.
        return details[position];
    }

    public void setDetail(int position, CardsDetailBean detail) {
        details[position] = detail;
    }

    /** The card's comment count, 0 while its detail is not loaded. */
    public int getCommentCount(int position) {
        CardsDetailBean detail = details[position];
        return detail == null ? 0 : detail.getCommentsCount();
    }
}
