/*
 * Turns a server JSON array into Card objects and leaves the reading of each field to the Card
 * constructor.
 */
package com.fenvatia.scaleen.common;

import com.fenvatia.scaleen.logic.bean.weightcard.Card;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/** Reads a JSON array of cards as the server sends them into {@link Card}s. */
public class CardListParser {

	/**
	 * One card per object of the array, in order; an empty list for a null array. An entry that is
	 * no object throws.
	 */
	public static ArrayList<Card> parseCards(JSONArray array) throws JSONException {
		ArrayList<Card> cards = new ArrayList<>();
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				// If one entry fails, the exception leaves the method and the cards read so far
				// are dropped.
				cards.add(new Card(array.getJSONObject(i)));
			}
		}
		return cards;
	}
}
