/*
 * Builds one user's community page from a server JSON object in the constructor, then serves it
 * through getters only, since nothing changes it after parsing. Tags are copied into UserTags
 * objects by hand, while the card list is left to CardListParser.
 */
package com.fenvatia.scaleen.logic.bean.weightcard;

import com.fenvatia.scaleen.common.CardListParser;
import com.fenvatia.scaleen.db.dropdb.UserTags;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's community page as the server sends one page of it: who they are (name, brief, avatar,
 * sex, tags), their counts (likes, follows, fans), the signed-in user's follow state towards them,
 * and a page of their cards.
 */
public class CardInfo {

	private String userId;
	private String userName;
	private String brief;
	private String avatarUrl;
	private int sex;
	private int zanCount;
	private int followCount;
	private int fansCount;
	private int followState;
	private final List<UserTags> userTags = new ArrayList<>();
	private ArrayList<Card> cards = new ArrayList<>();

	public CardInfo(JSONObject json) throws JSONException {
		// A null object leaves every field at its default: null strings, zero counts, an empty tag
		// list and an empty card list.
		if (json == null) {
			return;
		}
		// optString and optInt never throw on a missing key; they give an empty string or 0, so a
		// sparse reply still parses.
		userId = json.optString("userId");
		userName = json.optString("userName");
		brief = json.optString("brief");
		avatarUrl = json.optString("avatarUrl");
		sex = json.optInt("sex");
		zanCount = json.optInt("zanCount");
		followCount = json.optInt("followCount");
		fansCount = json.optInt("fansCount");
		followState = json.optInt("followState");
		JSONArray tags = json.optJSONArray("userTags");
		if (tags != null) {
			for (int i = 0; i < tags.length(); i++) {
				// getJSONObject is strict: a tag entry that is not an object throws JSONException
				// out of the constructor, and no CardInfo is built.
				JSONObject t = tags.getJSONObject(i);
				UserTags tag = new UserTags();
				tag.setType(t.optInt("type"));
				tag.setName(t.optString("name"));
				tag.setUrl(t.optString("url"));
				userTags.add(tag);
			}
		}
		// Replaces the empty default list with what CardListParser returns for the cards array,
		// even when that key is absent.
		cards = CardListParser.parseCards(json.optJSONArray("cards"));
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getBrief() {
		return brief;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public int getSex() {
		return sex;
	}

	public int getZanCount() {
		return zanCount;
	}

	public int getFollowCount() {
		return followCount;
	}

	public int getFansCount() {
		return fansCount;
	}

	/** The signed-in user's follow state towards this user (CustomFollowButtom's states). */
	public int getFollowState() {
		return followState;
	}

	/** The same state, as the follow button takes it. */
	public int getFollowType() {
		return followState;
	}

	public List<UserTags> getUserTags() {
		return userTags;
	}

	public ArrayList<Card> getCards() {
		return cards;
	}
}
