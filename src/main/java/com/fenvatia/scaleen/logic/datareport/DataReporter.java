/*
 * Both methods write one info line in the same shape, such as "card 12 of user 7 action 3", so a
 * card and its detail log alike.
 */
package com.fenvatia.scaleen.logic.datareport;

import com.fenvatia.scaleen.logic.bean.weightcard.Card;
import com.fenvatia.scaleen.logic.bean.weightcard.CardsDetailBean;
import com.fenvatia.utils.log.LogManager;

/**
 * Reports what users do with the community's cards (which card, whose, what was done: 3 follows
 * its publisher) and which card of which part (EnumPartName) was opened. No reporting service is
 * linked into this build, so, as with StatisticsUtil, each record goes to the log.
 */
public class DataReporter {

    private static final String TAG = "datareport";

    public static void reportCard(Card card, int action) {
        // A null card or detail is skipped without logging.
        if (card == null) {
            return;
        }
        LogManager.getInstance().info(TAG, "card " + card.getCardId() + " of user " + card.getUserId() + " action " + action);
    }

    public static void reportCardDetail(CardsDetailBean detail, int action) {
        if (detail == null) {
            return;
        }
        // The detail's getPublisher() takes the place of the card's getUserId().
        LogManager.getInstance().info(TAG, "card " + detail.getId() + " of user " + detail.getPublisher() + " action " + action);
    }
}
