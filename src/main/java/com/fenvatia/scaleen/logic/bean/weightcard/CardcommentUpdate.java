/*
 * A mutable holder set field by field; nothing checks that objectId names an existing card or that
 * position is not negative.
 */
package com.fenvatia.scaleen.logic.bean.weightcard;

/**
 * A change to a card's comments or likes that other screens showing the card take over: the card
 * (objectId), whether it is a like change (zan) or a comment change, and the card's count of
 * those after the change (position).
 */
public class CardcommentUpdate {

	private int objectId;
	/**
	 * True for a like change and false for a comment change; position is read against whichever
	 * count this flag names.
	 */
	private boolean zan;
	private int position;

	public int getObjectId() {
		return objectId;
	}

	public void setObjectId(int objectId) {
		this.objectId = objectId;
	}

	public boolean isZan() {
		return zan;
	}

	public void setZan(boolean zan) {
		this.zan = zan;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
