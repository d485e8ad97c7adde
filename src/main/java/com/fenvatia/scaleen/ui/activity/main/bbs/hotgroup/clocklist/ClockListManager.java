/*
 * Keeps one process-wide ordered list of card ids, without repeats, under the instance's lock.
 * Screens add cards as pages load, then read the ids back as a snapshot array or look up a card's
 * position.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.clocklist;

import com.fenvatia.scaleen.logic.bean.weightcard.Card;

import java.util.ArrayList;
import java.util.List;

/**
 * The ids of the cards of the list on screen, in the order shown, so that a tap on one opens the
 * card detail paging through the others. A list starts over (reset, or refresh when it reloads
 * from its first page) before its cards are added.
 */
public class ClockListManager {

    private static final ClockListManager INSTANCE = new ClockListManager();

    private final List<Integer> cardIds = new ArrayList<>();

    public static ClockListManager getInstance() {
        return INSTANCE;
    }

    public synchronized void reset() {
        // refresh does the same; both empty the list in place.
        cardIds.clear();
    }

    public synchronized void refresh() {
        reset();
    }

    public synchronized void addCards(List<Card> cards) {
        if (cards == null) {
            return;
        }
        for (Card card : cards) {
            // Ids already in the list are skipped, so reloading an overlapping page keeps each
            // card at its first position.
            if (!cardIds.contains(card.getCardId())) {
                cardIds.add(card.getCardId());
            }
        }
    }

    public synchronized Integer[] getCardIds() {
        // Returns a new array on each call, so later changes to the list do not affect it.
        return cardIds.toArray(new Integer[0]);
    }

    public synchronized int indexOf(int cardId) {
        // The int is boxed, so this is List.indexOf(Object) comparing with equals; it gives -1
        // when the card is not in the list.
        return cardIds.indexOf(cardId);
    }
}
