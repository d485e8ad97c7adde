/*
 * Keeps one shared map of loaded card details, keyed by card id, behind a synchronized singleton.
 * Screens store details with updateCardDetail and read them with getCardDetail. updateComment
 * writes a like or comment count into the stored detail and then broadcasts the update, so every
 * screen showing that card can refresh.
 */
package com.fenvatia.scaleen.logic.manager;

import com.fenvatia.scaleen.logic.bean.weightcard.CardcommentUpdate;
import com.fenvatia.scaleen.logic.bean.weightcard.CardsDetailBean;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * The card details the community screens have loaded, by card id, so that a change made on one
 * screen (a comment added or taken away, a like) shows on the others: the stored detail takes the
 * change and the change is posted on the default EventBus.
 */
public class CardDataManager {

	private static CardDataManager instance;

	/**
	 * Guarded by this instance's lock in every method that touches it.
	 */
	private final Map<Integer, CardsDetailBean> details = new HashMap<>();

	public static synchronized CardDataManager getInstance() {
		if (instance == null) {
			instance = new CardDataManager();
		}
		return instance;
	}

	public synchronized CardsDetailBean getCardDetail(int id) {
		return details.get(id);
	}

	/** Keeps the latest detail of a card (an empty detail, id 0, for one the server refused). */
	public synchronized void updateCardDetail(CardsDetailBean detail) {
		if (detail != null) {
			// A later detail with the same id replaces the earlier one.
			details.put(detail.getId(), detail);
		}
	}

	/**
	 * The card's new count goes into its stored detail: its like count for a like change (zan),
	 * else its comment count; the change is posted.
	 */
	public void updateComment(CardcommentUpdate update) {
		if (update == null) {
			return;
		}
		// Only the map access is locked, and posting happens after the lock is released.
		// Subscribers that call back into this manager therefore do not wait on a lock held during
		// delivery.
		synchronized (this) {
			CardsDetailBean detail = details.get(update.getObjectId());
			if (detail != null) {
				if (update.isZan()) {
					// getPosition carries the new count, not a list position.
					detail.setZanCount(update.getPosition());
				} else {
					detail.setCommentsCount(update.getPosition());
				}
			}
		}
		// Posted even when no detail of that card is stored, so listeners still hear of the
		// change.
		EventBus.getDefault().post(update);
	}
}
