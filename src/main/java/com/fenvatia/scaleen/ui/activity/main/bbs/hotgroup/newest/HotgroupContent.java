/*
 * Holds the first page's result as two lists, cards and tags, set and read through plain
 * accessors. Either may stay null, which HotgroupNewestAdapter.setContent treats as empty.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.newest;

import com.fenvatia.scaleen.logic.bean.weightcard.Card;

import java.util.ArrayList;

/** The first page of a tag's newest cards: the cards and the tags shown above them. */
public class HotgroupContent {

    private ArrayList<Card> cards;
    private ArrayList<HotgroupTag> tags;

    public ArrayList<Card> getCards() {
        return cards;
    }

    public void setCards(ArrayList<Card> cards) {
        this.cards = cards;
    }

    public ArrayList<HotgroupTag> getTags() {
        return tags;
    }

    public void setTags(ArrayList<HotgroupTag> tags) {
        this.tags = tags;
    }
}
