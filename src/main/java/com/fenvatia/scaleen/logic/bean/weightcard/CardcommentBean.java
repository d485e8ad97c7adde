/*
 * Carries one comment with its author, target user, text, times and tag list. It can pass between
 * Android components as a Parcelable or be built from a JSON object. The Parcel constructor and
 * writeToParcel move the same thirteen values in the same order, with the UserTags list last, and
 * CREATOR links the two for the framework. The JSON constructor fills fields through the setters.
 * equals and hashCode compare the same six fields.
 */
package com.fenvatia.scaleen.logic.bean.weightcard;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvatia.scaleen.db.dropdb.UserTags;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CardcommentBean implements Serializable, Parcelable {
	/**
	 * Fixes the Serializable stream identity. If this value changes, data serialized earlier fails
	 * to deserialize with a class mismatch.
	 */
	private static final long serialVersionUID = 6176936007959031691L;

	/**
	 * The Parcelable contract requires this exact public static name. createFromParcel delegates
	 * to the Parcel constructor, and newArray returns an array of nulls of the requested size.
	 */
	public static final Parcelable.Creator<CardcommentBean> CREATOR = new Parcelable.Creator<CardcommentBean>() {
		@Override
		public CardcommentBean createFromParcel(Parcel in) {
			return new CardcommentBean(in);
		}

		@Override
		public CardcommentBean[] newArray(int size) {
			return new CardcommentBean[size];
		}
	};

	/**
	 * Reads must match writeToParcel exactly in type and order. Swapping two reads, or adding a
	 * field on one side only, shifts every later value.
	 */
	protected CardcommentBean(Parcel in) {
		this.id = in.readInt();
		this.comentsType = in.readInt();
		this.objectId = in.readInt();
		this.commentsUserId = in.readInt();
		this.commentsUserName = in.readString();
		this.commentsUserAvatarUrl = in.readString();
		this.commentsToUserId = in.readInt();
		this.commentsToUserName = in.readString();
		this.commentsToUserAvatarUrl = in.readString();
		this.comments = in.readString();
		this.createtime = in.readString();
		this.createtimeStr = in.readString();
		// createTypedArrayList reads the list written by writeTypedList and rebuilds each element
		// through UserTags.CREATOR.
		this.userTags = in.createTypedArrayList(UserTags.CREATOR);
	}

	private List<UserTags> userTags;


	private int id;
	private int comentsType;

	private int objectId;

	private int commentsUserId;
	/**
	 * 评论的用户名
	 */
	private String commentsUserName;
	private String commentsUserAvatarUrl;
	private int commentsToUserId;
	private String commentsToUserName;
	private String commentsToUserAvatarUrl;
	private String comments;
	/**
	 * 评论的时间
	 */
	private String createtime;
	
	/**
	 * 评论的时间的字符串时间
	 */
	private String createtimeStr;

	public void setComentsType(int comentsType) {
		this.comentsType = comentsType;
	}

	public void setCommentsToUserAvatarUrl(String commentsToUserAvatarUrl) {
		this.commentsToUserAvatarUrl = commentsToUserAvatarUrl;
	}

	public void setCommentsToUserId(int commentsToUserId) {
		this.commentsToUserId = commentsToUserId;
	}

	public void setCommentsUserId(int commentsUserId) {
		this.commentsUserId = commentsUserId;
	}

	public void setId(int id) {
		this.id = id;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof CardcommentBean))
			return false;

		CardcommentBean that = (CardcommentBean) o;

		// Only id, the two user ids, the two user names and the comment text are compared. Type,
		// objectId, avatars, times and tags are ignored, so comments that differ only in those
		// fields are equal.
		if (id != that.id)
			return false;
		if (commentsUserId != that.commentsUserId)
			return false;
		if (commentsToUserId != that.commentsToUserId)
			return false;
		if (commentsUserName != null ? !commentsUserName.equals(that.commentsUserName) : that.commentsUserName != null)
			return false;
		if (commentsToUserName != null ? !commentsToUserName.equals(that.commentsToUserName) : that.commentsToUserName != null)
			return false;
		if (comments != null ? !comments.equals(that.comments) : that.comments != null)
			return false;


		return true;
	}

	public void setObjectId(int objectId) {
		this.objectId = objectId;
	}

	public void setCreatetimeStr(String createtimeStr) {
		this.createtimeStr = createtimeStr;
	}

	public int getId() {
		return id;
	}

	public int getCommentsUserId() {
		return commentsUserId;
	}

	@Override
	public int hashCode() {
		// Uses the same six fields as equals, multiplying by 31 before adding each one, with 0 for
		// a null string. Keeping these fields aligned with equals is what makes equal comments
		// hash alike.
		int result = id;
		result = 31 * result + commentsUserId;
		result = 31 * result + commentsToUserId;
		result = 31 * result + (commentsUserName != null ? commentsUserName.hashCode() : 0);
		result = 31 * result + (commentsToUserName != null ? commentsToUserName.hashCode() : 0);
		result = 31 * result + (comments != null ? comments.hashCode() : 0);
		return result;
	}

	public String getCommentsUserName() {
		return commentsUserName;
	}

	public String getCreatetime() {
		return createtime;
	}

	public int getObjectId() {
		return objectId;
	}

	public List<UserTags> getUserTags() {
		return userTags;
	}

	/**
	 * Lists every scalar field but not userTags.
	 */
	public String toString() {
		return "CardcommentBean{" +
				"id=" + id +
				", comentsType=" + comentsType +
				", objectId=" + objectId +
				", commentsUserId=" + commentsUserId +
				", commentsUserName='" + commentsUserName + '\'' +
				", commentsUserAvatarUrl='" + commentsUserAvatarUrl + '\'' +
				", commentsToUserId=" + commentsToUserId +
				", commentsToUserName='" + commentsToUserName + '\'' +
				", commentsToUserAvatarUrl='" + commentsToUserAvatarUrl + '\'' +
				", comments='" + comments + '\'' +
				", createtime='" + createtime + '\'' +
				", createtimeStr='" + createtimeStr + '\'' +
				'}';
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.id);
		dest.writeInt(this.comentsType);
		dest.writeInt(this.objectId);
		dest.writeInt(this.commentsUserId);
		dest.writeString(this.commentsUserName);
		dest.writeString(this.commentsUserAvatarUrl);
		dest.writeInt(this.commentsToUserId);
		dest.writeString(this.commentsToUserName);
		dest.writeString(this.commentsToUserAvatarUrl);
		dest.writeString(this.comments);
		dest.writeString(this.createtime);
		dest.writeString(this.createtimeStr);
		// The list is written last to match the read in the Parcel constructor. A null list is
		// written as a marker that reads back as null.
		dest.writeTypedList(this.userTags);
	}

	public String getComments() {
		return comments;
	}

	public String getCommentsUserAvatarUrl() {
		return commentsUserAvatarUrl;
	}

	public int getComentsType() {
		return comentsType;
	}

	public String getCommentsToUserAvatarUrl() {
		return commentsToUserAvatarUrl;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public void setCommentsToUserName(String commentsToUserName) {
		this.commentsToUserName = commentsToUserName;
	}

	public void setCommentsUserAvatarUrl(String commentsUserAvatarUrl) {
		this.commentsUserAvatarUrl = commentsUserAvatarUrl;
	}

	public int getCommentsToUserId() {
		return commentsToUserId;
	}

	public void setCommentsUserName(String commentsUserName) {
		this.commentsUserName = commentsUserName;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getCommentsToUserName() {
		return commentsToUserName;
	}

	public void setUserTags(List<UserTags> userTags) {
		this.userTags = userTags;
	}

	public CardcommentBean() {
	}

	public CardcommentBean(JSONObject obj) {
		if (obj != null) {
			// createtimeStr is not read here and stays null until setCreatetimeStr is called. A
			// missing int key becomes 0 and a missing string key becomes an empty string.
			setId(obj.optInt("id"));
			setComentsType(obj.optInt("comentsType"));
			setComments(obj.optString("comments"));
			setCommentsToUserAvatarUrl(obj.optString("commentsToUserAvatarUrl"));
			setCommentsUserAvatarUrl(obj.optString("commentsUserAvatarUrl"));
			setCommentsToUserId(obj.optInt("commentsToUserId"));
			setCommentsToUserName(obj.optString("commentsToUserName"));
			setCreatetime(obj.optString("createtime"));
			setCommentsUserId(obj.optInt("commentsUserId"));
			setObjectId(obj.optInt("objectId"));
			setCommentsUserName(obj.optString("commentsUserName"));
			// Tags are built only when userTags is present and holds an array. Each element's
			// name, url and type go into a new UserTags, and the finished list replaces userTags.
			if (obj.has("userTags")) {
				JSONArray tagArry = obj.optJSONArray("userTags");
				if (tagArry != null) {
					int size = tagArry.length();

					List<UserTags> userTagsList = new ArrayList<>(size);
					for (int i = 0; i < size; i++) {

						JSONObject tempJsonObject = tagArry.optJSONObject(i);
						UserTags userTags = new UserTags();
						userTags.setName(tempJsonObject.optString("name"));
						userTags.setUrl(tempJsonObject.optString("url"));
						userTags.setType(tempJsonObject.optInt("type"));
						userTagsList.add(userTags);
					}
					setUserTags(userTagsList);
				}

			}

		}
	}



}
