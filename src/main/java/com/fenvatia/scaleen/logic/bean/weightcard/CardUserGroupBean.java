/*
 * Holds a user entry with its cards, description and tags, filled either through setters or from a
 * JSON object. The JSON constructor copies the scalar fields with opt accessors, so a missing key
 * gives 0 or an empty string. It passes the cards array to CardListParser.parseCards. When a
 * userTags array is present, it builds a UserTags list from it.
 */
package com.fenvatia.scaleen.logic.bean.weightcard;

import com.fenvatia.scaleen.common.CardListParser;
import com.fenvatia.scaleen.db.dropdb.UserTags;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 微卡用户组的bean
 *
 */
public class CardUserGroupBean implements Serializable {
	private static final String TAG = "CardUserGroupBean";
	/*
	 * 用户id
	 */
	private int userId;
	/*
	 * 用户name
	 */
	private String realName;
	/*
	 * 性别
	 */
	private int sex;
	/*
	 * 关注类型
	 */
	private int friendshipType;
	private int dateNum;

	/*
	 * 用户头像名称
	 */
	private String avatarUrl;

	/**
	 * This is the only field that equals and hashCode use. The JSON constructor does not read it,
	 * so it stays 0 until setId is called.
	 */
	private int id;

	private ArrayList<Card> cards;
	
	/**
	 * 个人简介
	 */
	private String description;

	/**
	 * 用户的标签
	 */
	private List<UserTags> userTags;

	public CardUserGroupBean() {
		super();
	}

	public CardUserGroupBean(JSONObject jsonobj) {
		synchronized (this) {
			if (jsonobj != null) {
				try {
					userId = jsonobj.optInt("userId");
					realName = jsonobj.optString("realName");
					sex = jsonobj.optInt("sex");
					friendshipType = jsonobj.optInt("friendshipType");
					dateNum = jsonobj.optInt("dateNum");
					avatarUrl = jsonobj.optString("avatarUrl");
					description=jsonobj.optString("description");
					// optJSONArray yields null when cards is missing or is not an array, and that
					// null is what parseCards receives.
					cards = CardListParser.parseCards(jsonobj.optJSONArray("cards"));
					// Tags are read only when the key exists and holds an array. Otherwise
					// userTags stays null rather than becoming an empty list.
					if (jsonobj.has("userTags")) {
						JSONArray tagArry = jsonobj.optJSONArray("userTags");
						if (tagArry != null) {
							int size = tagArry.length();

							// The list is sized to the array length up front. Each element's type,
							// name and url are copied into a new UserTags.
							List<UserTags> userTagsList = new ArrayList<>(size);
							for (int i = 0; i < size; i++) {

								JSONObject tempJsonObject = tagArry.optJSONObject(i);
								UserTags userTags = new UserTags();
								userTags.setType(tempJsonObject.optInt("type"));
								userTags.setName(tempJsonObject.optString("name"));
								userTags.setUrl(tempJsonObject.optString("url"));
								userTagsList.add(userTags);
							}
							setUserTags(userTagsList);
						}

					}

				} catch (JSONException e) {
					// The exception is printed and construction still finishes. Fields assigned
					// before the throw keep their values, and later ones keep their defaults.
					e.printStackTrace();
				}
			}
		}
	}

	public void setUserTags(List<UserTags> userTags) {
		this.userTags = userTags;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @param realName
	 *            the realName to set
	 */
	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof CardUserGroupBean))
			return false;
		if (obj == this)
			return true;

		CardUserGroupBean rhs = (CardUserGroupBean) obj;
		// Only id is compared, so userId, cards and every other field are ignored. hashCode uses
		// the same single field, which keeps the two consistent.
		return new EqualsBuilder().append(id, rhs.getId()).isEquals();


	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getSex() {
		return sex;
	}

	public String getDescription() {
		return description;
	}

	public int getId() {
		return id;
	}

	public int getUserId() {
		return userId;
	}

	public List<UserTags> getUserTags() {
		return userTags;
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder(17, 25)
				.append(id).toHashCode();
	}

	@Override
	public String toString() {
		// Prints the cards list under the label cardsChildList and leaves out id and userTags.
		return "CardUserGroupBean{" + "userId=" + userId + ", realName='" + realName + '\'' + ", sex=" + sex
				+ ", friendshipType=" + friendshipType + ", dateNum=" + dateNum + ", avatarUrl='" + avatarUrl + '\''
				+ ", cardsChildList=" + cards + ", description=" + description + '}';
	}

	/**
	 * @param dateNum
	 *            the dateNum to set
	 */
	public void setDateNum(int dateNum) {
		this.dateNum = dateNum;
	}

	/**
	 * @return the cards
	 */
	public ArrayList<Card> getCards() {
		return cards;
	}

	/**
	 * @return the dateNum
	 */
	public int getDateNum() {
		return dateNum;
	}

	/**
	 * @return the friendshipType
	 */
	public int getFriendshipType() {
		return friendshipType;
	}

	/**
	 * @return the realName
	 */
	public String getRealName() {
		return realName;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public void setFriendshipType(int friendshipType) {
		this.friendshipType = friendshipType;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setCards(ArrayList<Card> cards) {
		this.cards = cards;
	}

	public static String getTag() {
		return TAG;
	}
}
