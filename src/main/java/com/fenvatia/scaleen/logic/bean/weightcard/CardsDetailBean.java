/*
 * Models one card post and builds it from server JSON, either through the JSON constructor or from
 * a {"result":{"data":...}} envelope via fromJson. The JSON constructor passes the post fields to
 * parseFields, which fills the scalar fields and the tag, type and user-tag lists. It then derives
 * card days, weight, BMI and the card flag from the big image file name through parseBigImgUrl,
 * while comment and zan lists come from the outer object. The bean moves between Android
 * components as a Parcelable whose constructor and writeToParcel must keep the same field order,
 * and toCard copies a subset into a Card. Equality and hashing use only the id.
 */
package com.fenvatia.scaleen.logic.bean.weightcard;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvatia.utils.log.LogManager;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scale.lib.util.DataConvertUtils;
import com.fenvatia.scaleen.preferences.TopicsSharedPreferences;
import com.fenvatia.scaleen.db.dropdb.UserTags;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardsDetailBean implements Parcelable {
	private final static String TAG = "CardsDetailBean";
	/**
	 * Rebuilds beans through the Parcel constructor below; newArray returns an array of null slots
	 * for the framework to fill.
	 */
	public static final Creator<CardsDetailBean> CREATOR = new Creator<CardsDetailBean>() {
		@Override
		public CardsDetailBean createFromParcel(Parcel source) {
			return new CardsDetailBean(source);
		}

		@Override
		public CardsDetailBean[] newArray(int size) {
			return new CardsDetailBean[size];
		}
	};
	/**
	 * Only the Parcel constructor assigns this, so a bean built from JSON or the no-argument
	 * constructor reports false.
	 */
	private boolean isVideoCard;
	private int categoryId;// 板块id
	private String tags;
	private String bigImgUrl; // 封面大图
	private String avatarUrl;
	private int status;// 状态
	private int cornerMark; // 角标
	private int isApply;
	private int isGood; // 是否加精
	private int isRecommend;// 是否推荐
	private int commentsCount;// 评论数
	private String shortDesc; // 话题描述
	private int messageType; // 消息类型
	private int publisher; // 发帖人id
	private long timestamp; // 发布时间
	private int id; // 帖子的id
	private String smallImgUrl; // 封面小图
	private String title; // 话题标题
	private int browseCount; // 浏览数
	private String publisherName; // 发帖人名
	private String sourceAuthor;
	private int zanCount;// 赞的数量
	private int cardDays;// 打卡天数
	/**
	 * Starts at 2 and keeps that value when the JSON has no friendshipType key, because
	 * parseFields overwrites it only when the key exists.
	 */
	private int friendshipType = 2;
	private float weight;
	private float bmi;
	private String publisherAvatarUrl;
	private String content;
	private boolean isZan;
	private boolean isFollowChanged;
	/**
	 * Not parsed from JSON; it stays false until updateEvenNumber computes it from the user id and
	 * the stored A/B test value, and it is carried through the Parcel.
	 */
	private boolean isEvenNumber;// ab test 数据

	/**
	 * tagList, typeList and typeImageList start as empty lists, and parseTags, setTypeList and
	 * setTypeImageList clear and refill them in place, so a caller holding a reference sees the
	 * new contents.
	 */
	private ArrayList<Tags> tagList = new ArrayList<Tags>();// 标签
	private ArrayList<Integer> typeList = new ArrayList<Integer>();
	private long updateTime;
	private ArrayList<String> typeImageList = new ArrayList<String>();
	private List<UserTags> userTags;// 用户标签列表
	private String summary;
	private String remark;
	private int rank;
	private int cardType;
	private int personNum;
	private int tagsId;// 标签Id
	private String tagsName;// 标签名字
	private int tagsType;
	// 视频连接
	private String videoDVUrl;
	private String videoHDUrl;
	private String videoSDUrl;// SD视频
	/**
	 * Defaults to 1; parseBigImgUrl replaces it only with a one-character ninth segment of the
	 * image file name, and toCard passes it on as the Card's url type.
	 */
	private int cardOrVideoFlag = 1;// 卡片标识
	/**
	 * Stays -1 until setPosition is called; no parsing step sets it.
	 */
	private int position = -1;// 在卡片中的位置
	// 服务器下发评论列表和赞列表
	private List<ZanBean> zanList;
	private List<CardcommentBean> commentList;

	public boolean isVideoCard() {
		return isVideoCard;
	}

	public String getVideoDVUrl() {
		return videoDVUrl;
	}

	public void setVideoDVUrl(String videoDVUrl) {
		this.videoDVUrl = videoDVUrl;
	}

	public long getTimestamp() {
		return timestamp;
	}

	@Override
	public String toString() {
		return "CardsDetailBean{" +
				"isVideoCard=" + isVideoCard +
				", categoryId=" + categoryId +
				", tags='" + tags + '\'' +
				", bigImgUrl='" + bigImgUrl + '\'' +
				", avatarUrl='" + avatarUrl + '\'' +
				", status=" + status +
				", cornerMark=" + cornerMark +
				", isApply=" + isApply +
				", isGood=" + isGood +
				", isRecommend=" + isRecommend +
				", commentsCount=" + commentsCount +
				", shortDesc='" + shortDesc + '\'' +
				", messageType=" + messageType +
				", publisher=" + publisher +
				", timestamp=" + timestamp +
				", id=" + id +
				", smallImgUrl='" + smallImgUrl + '\'' +
				", title='" + title + '\'' +
				", browseCount=" + browseCount +
				", publisherName='" + publisherName + '\'' +
				", sourceAuthor='" + sourceAuthor + '\'' +
				", zanCount=" + zanCount +
				", cardDays=" + cardDays +
				", friendshipType=" + friendshipType +
				", weight=" + weight +
				", bmi=" + bmi +
				", publisherAvatarUrl='" + publisherAvatarUrl + '\'' +
				", content='" + content + '\'' +
				", isZan=" + isZan +
				", isFollowChanged=" + isFollowChanged +
				", isevenNumber=" + isEvenNumber +
				", taglist=" + tagList +
				", typeList=" + typeList +
				", updateTime=" + updateTime +
				", typeImageList=" + typeImageList +
				", userTags=" + userTags +
				", cardType=" + cardType +
				", personNum=" + personNum +
				", tagsId=" + tagsId +
				", tagsName='" + tagsName + '\'' +
				", tagsType=" + tagsType +
				", videoDVUrl='" + videoDVUrl + '\'' +
				", videoHDUrl='" + videoHDUrl + '\'' +
				", videoSDUrl='" + videoSDUrl + '\'' +
				", cardOrVideoFlag=" + cardOrVideoFlag +
				", position=" + position +
				", zanList=" + zanList +
				", commentList=" + commentList +
				'}';
	}

	public void setZanCount(int zanCount) {
		this.zanCount = zanCount;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public int getMessageType() {
		return messageType;
	}

	public int getPersonNum() {
		return personNum;
	}

	public int getPosition() {
		return position;
	}

	public int getPublisher() {
		return publisher;
	}

	public String getPublisherAvatarUrl() {
		return publisherAvatarUrl;
	}

	public void setPublisherAvatarUrl(String publisherAvatarUrl) {
		this.publisherAvatarUrl = publisherAvatarUrl;
	}

	public void setVideoHDUrl(String videoHDUrl) {
		this.videoHDUrl = videoHDUrl;
	}

	public void setVideoSDUrl(String videoSDUrl) {
		this.videoSDUrl = videoSDUrl;
	}

	public void setCardOrVideoFlag(int cardOrVideoFlag) {
		this.cardOrVideoFlag = cardOrVideoFlag;
	}

	public void updateEvenNumber() {
		// The parity of the logged-in user id decides the group, falling back to
		// getUserIdOrDefault when that id is 0; for example, id 37 gives false and id 40 gives
		// true.
		int userIdStr = UserInfoManager.getInstance().getLoginUserId();
		if (userIdStr != 0) {
			isEvenNumber = (userIdStr % 2 == 0);// 因为ab test 返回 1,2,为区别
		} else {
			userIdStr = UserInfoManager.getInstance().getUserIdOrDefault();
			isEvenNumber = (userIdStr % 2 == 0);// 因为ab test 返回 1,2,为区别
		}
		// A stored A/B value of 1 forces true and 2 forces false, overriding the parity; any other
		// value keeps the parity result, so with value 1 user 37 still gets true.
		if (TopicsSharedPreferences.getABTestValue() == 1) {
			isEvenNumber = true;
		} else if (TopicsSharedPreferences.getABTestValue() == 2) {
			isEvenNumber = false;
		}

		// The log shows whichever id was used and its remainder, not the final flag.
		LogManager.getInstance().debug(TAG, "setIsevenNumber:" + userIdStr + " isevent:" + userIdStr % 2
				+ " TopicsSharedPreferences.getABTestValue():" + TopicsSharedPreferences.getABTestValue());
	}

	public CardsDetailBean() {

	}

	public boolean isEvenNumber() {
		return isEvenNumber;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public boolean isFollowChanged() {
		return isFollowChanged;
	}

	public void setCardType(int cardType) {
		this.cardType = cardType;
	}

	public boolean isZan() {
		return isZan;
	}

	public int getZanCount() {
		return zanCount;
	}

	public List<ZanBean> getZanList() {
		return zanList;
	}

	@Override
	public boolean equals(Object object) {
		// instanceof is false for null, so a null argument returns false before the cast.
		if (!(object instanceof CardsDetailBean)) {
			return false;
		}
		if (object == this) {
			return true;
		}
		// Only id is compared, so two beans with the same id are equal even when every other field
		// differs; hashCode hashes the same single field to stay consistent.
		CardsDetailBean card = (CardsDetailBean) object;
		return new EqualsBuilder().append(this.id, card.getId())
				.isEquals();
	}

	public void setCommentsCount(int commentsCount) {
		this.commentsCount = commentsCount;
	}

	public int getCardOrVideoFlag() {
		return cardOrVideoFlag;
	}

	public void setShortDesc(String shortDesc) {
		this.shortDesc = shortDesc;
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder(17, 21).append(this.id).toHashCode();
	}

	public int getCategoryId() {
		return categoryId;
	}

	public void setIsApply(int isApply) {
		this.isApply = isApply;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public void setIsRecommend(int isRecommend) {
		this.isRecommend = isRecommend;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setPublisher(int publisher) {
		this.publisher = publisher;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTagsId(int tagsId) {
		this.tagsId = tagsId;
	}

	public void setTagsType(int tagsType) {
		this.tagsType = tagsType;
	}

	// 从大图文件名中解析打卡天数、体重、bmi和卡片标识
	private int parseBigImgUrl() {
		// Worked example: ".../p-12-65.5-22.3-a-b-c-d-2.png" gives the file name
		// "p-12-65.5-22.3-a-b-c-d-2". Segment 1 sets cardDays to 12, segment 2 text "65.5" feeds
		// weight and segment 3 text "22.3" feeds bmi via DataConvertUtils.parseFloat, and segment
		// 8 sets the flag to 2. Segment 0 is ignored.
		String url = getBigImgUrl();
		// A null or empty URL returns 0 without touching cardDays, weight, bmi or the flag, so
		// their earlier values stay.
		if (url == null) {
			return 0;
		}
		if (url.length() == 0) {
			return 0;
		}
		try {
			// With no slash the start is 0. ".png" is looked for before ".jpg", and a name with
			// neither extension gives -1, which fails the next check and returns 0.
			int startIndex = url.lastIndexOf("/") + 1;
			int endIndex = url.lastIndexOf(".png");
			if (endIndex == -1) {
				endIndex = url.lastIndexOf(".jpg");
			}
			// Also rejects an extension that sits before the last slash and an empty file name
			// such as "/.png".
			if (startIndex >= endIndex) {
				return 0;
			}
			String fileName = url.substring(startIndex, endIndex);
			// A file name with no dash carries no values, so nothing is set.
			if (fileName.indexOf("-") == -1) {
				return 0;
			}

			String[] fileParams = fileName.split("-");
			if (fileParams == null) {
				return 0;
			}
			// Each segment is read only if the split produced it, so a name with three segments
			// sets cardDays and weight but not bmi or the flag.
			if (fileParams.length > 1) {
				String cardDaysText = fileParams[1];
				setCardDays(Integer.parseInt(cardDaysText));
			}
			if (fileParams.length > 2) {
				String weightText = fileParams[2];
				setWeight(DataConvertUtils.parseFloat(weightText));
			}
			if (fileParams.length > 3) {
				String bmiText = fileParams[3];
				setBmi(DataConvertUtils.parseFloat(bmiText));
			}
			// The flag is taken only when segment 8 is exactly one character, so "10" leaves the
			// current flag in place.
			if (fileParams.length > 8) {
				String flagText = fileParams[8];
				if (flagText.length() == 1) {
					setCardOrVideoFlag(Integer.parseInt(flagText));
				}
			}
		} catch (StringIndexOutOfBoundsException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
			LogManager.getInstance().error("", "eeee:bigurl:  " + url);
		}
		// Returns the current cardDays, which may be a value from before this call if parsing
		// stopped early; parseFields ignores the result.
		return getCardDays();
	}

	protected CardsDetailBean(Parcel in) {
		// Reads fields in exactly the order writeToParcel writes them, with booleans as single
		// bytes; adding or moving a field in one method without the other shifts every later read.
		isVideoCard = in.readByte() != 0;
		categoryId = in.readInt();
		tags = in.readString();
		bigImgUrl = in.readString();
		avatarUrl = in.readString();
		status = in.readInt();
		cornerMark = in.readInt();
		isApply = in.readInt();
		isGood = in.readInt();
		isRecommend = in.readInt();
		commentsCount = in.readInt();
		shortDesc = in.readString();
		messageType = in.readInt();
		publisher = in.readInt();
		timestamp = in.readLong();
		id = in.readInt();
		smallImgUrl = in.readString();
		title = in.readString();
		browseCount = in.readInt();
		publisherName = in.readString();
		sourceAuthor = in.readString();
		zanCount = in.readInt();
		cardDays = in.readInt();
		friendshipType = in.readInt();
		weight = in.readFloat();
		bmi = in.readFloat();
		publisherAvatarUrl = in.readString();
		content = in.readString();
		isZan = in.readByte() != 0;
		isFollowChanged = in.readByte() != 0;
		isEvenNumber = in.readByte() != 0;
		// Lists are created here before readList fills them, so they are non-null after
		// unparcelling.
		tagList = new ArrayList<Tags>();
		in.readList(tagList, Tags.class.getClassLoader());
		typeList = new ArrayList<Integer>();
		in.readList(typeList, Integer.class.getClassLoader());
		updateTime = in.readLong();
		typeImageList = in.createStringArrayList();
		userTags = new ArrayList<UserTags>();
		in.readList(userTags, UserTags.class.getClassLoader());
		summary = in.readString();
		remark = in.readString();
		rank = in.readInt();
		cardType = in.readInt();
		personNum = in.readInt();
		tagsId = in.readInt();
		tagsName = in.readString();
		tagsType = in.readInt();
		videoDVUrl = in.readString();
		videoHDUrl = in.readString();
		videoSDUrl = in.readString();
		cardOrVideoFlag = in.readInt();
		zanList = new ArrayList<ZanBean>();
		in.readList(zanList, ZanBean.class.getClassLoader());
		commentList = new ArrayList<CardcommentBean>();
		in.readList(commentList, CardcommentBean.class.getClassLoader());
		position = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order must mirror the Parcel constructor field by field; booleans are written as 1
		// or 0 bytes.
		dest.writeByte(isVideoCard ? (byte) 1 : (byte) 0);
		dest.writeInt(categoryId);
		dest.writeString(tags);
		dest.writeString(bigImgUrl);
		dest.writeString(avatarUrl);
		dest.writeInt(status);
		dest.writeInt(cornerMark);
		dest.writeInt(isApply);
		dest.writeInt(isGood);
		dest.writeInt(isRecommend);
		dest.writeInt(commentsCount);
		dest.writeString(shortDesc);
		dest.writeInt(messageType);
		dest.writeInt(publisher);
		dest.writeLong(timestamp);
		dest.writeInt(id);
		dest.writeString(smallImgUrl);
		dest.writeString(title);
		dest.writeInt(browseCount);
		dest.writeString(publisherName);
		dest.writeString(sourceAuthor);
		dest.writeInt(zanCount);
		dest.writeInt(cardDays);
		dest.writeInt(friendshipType);
		dest.writeFloat(weight);
		dest.writeFloat(bmi);
		dest.writeString(publisherAvatarUrl);
		dest.writeString(content);
		dest.writeByte(isZan ? (byte) 1 : (byte) 0);
		dest.writeByte(isFollowChanged ? (byte) 1 : (byte) 0);
		dest.writeByte(isEvenNumber ? (byte) 1 : (byte) 0);
		dest.writeList(tagList);
		dest.writeList(typeList);
		dest.writeLong(updateTime);
		dest.writeStringList(typeImageList);
		dest.writeList(userTags);
		dest.writeString(summary);
		dest.writeString(remark);
		dest.writeInt(rank);
		dest.writeInt(cardType);
		dest.writeInt(personNum);
		dest.writeInt(tagsId);
		dest.writeString(tagsName);
		dest.writeInt(tagsType);
		dest.writeString(videoDVUrl);
		dest.writeString(videoHDUrl);
		dest.writeString(videoSDUrl);
		dest.writeInt(cardOrVideoFlag);
		dest.writeList(zanList);
		dest.writeList(commentList);
		dest.writeInt(position);
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl_) {
		this.avatarUrl = avatarUrl_;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setBrowseCount(int browseCount) {
		this.browseCount = browseCount;
	}

	public void setFollowChanged(boolean isFollowChanged) {
		this.isFollowChanged = isFollowChanged;
	}

	/**
	 * @param typeArray
	 *            the typeList to set
	 */
	public void setTypeList(JSONArray typeArray) {
		// Clears first, so a null argument leaves an empty list. Each element adds its type only
		// when it is an object with a non-zero type; for [{"type":3},"s",{"type":0}] the list
		// becomes [3].
		typeList.clear();
		if (typeArray != null) {
			for (int i = 0; i < typeArray.length(); i++) {
				JSONObject jsonObject = typeArray.optJSONObject(i);
				int type = 0;
				if (jsonObject != null) {
					type = jsonObject.optInt("type");
				} else {
					type = 0;
				}
				if (type != 0) {
					typeList.add(type);
				}
			}
		}

	}

	public void setTypeImageList(JSONArray typeImageArray) {
		// Unlike setTypeList, every element adds an entry: non-objects add "", and objects without
		// imgUrl also add "" because optString defaults to it. For
		// [{"type":3,"imgUrl":"a"},{"type":0}] this list is ["a",""] while typeList is [3], so
		// indexes in the two lists need not match.
		typeImageList.clear();
		if (typeImageArray != null) {
			for (int i = 0; i < typeImageArray.length(); i++) {
				JSONObject jsonObject = typeImageArray.optJSONObject(i);
				String imgUrl = "";
				if (jsonObject != null) {
					imgUrl = jsonObject.optString("imgUrl");
				} else {
					imgUrl = "";
				}
				if (imgUrl != null) {
					typeImageList.add(imgUrl);

				}
			}
		}
	}

	public void setUserTags(List<UserTags> userTags) {
		this.userTags = userTags;
	}

	public String getVideoSDUrl() {
		return videoSDUrl;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setZan(boolean isZan) {
		this.isZan = isZan;
	}

	public void setZanList(List<ZanBean> zanList) {
		this.zanList = zanList;
	}

	public String getVideoHDUrl() {
		return videoHDUrl;
	}

	public int getIsRecommend() {
		return isRecommend;
	}

	public int getIsGood() {
		return isGood;
	}

	public int getIsApply() {
		return isApply;
	}

	public void setCardDays(int cardDays) {
		this.cardDays = cardDays;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setBigImgUrl(String bigImgUrl) {
		this.bigImgUrl = bigImgUrl;
	}

	public void setWeight(float weight) {
		this.weight = weight;
	}

	public void setBmi(float bmi) {
		this.bmi = bmi;
	}

	public String getBigImgUrl() {
		return bigImgUrl;
	}

	public int getCardDays() {
		return cardDays;
	}

	public int getFriendshipType() {
		return friendshipType;
	}

	public void setFriendshipType(int friendshipType) {
		this.friendshipType = friendshipType;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public int getBrowseCount() {
		return browseCount;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPublisherName() {
		return publisherName;
	}

	public void setPublisherName(String publisherName) {
		this.publisherName = publisherName;
	}

	public void setCornerMark(int cornerMark) {
		this.cornerMark = cornerMark;
	}

	public int getCornerMark() {
		return cornerMark;
	}

	public String getContent() {
		return content;
	}

	public float getBmi() {
		return bmi;
	}

	public String getSourceAuthor() {
		return sourceAuthor;
	}

	public void setSourceAuthor(String sourceAuthor) {
		this.sourceAuthor = sourceAuthor;
	}

	public float getWeight() {
		return weight;
	}

	public String getSmallImgUrl() {
		return smallImgUrl;
	}

	public void setSmallImgUrl(String smallImgUrl) {
		this.smallImgUrl = smallImgUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getShortDesc() {
		return shortDesc;
	}

	public List<CardcommentBean> getCommentList() {
		return commentList;
	}

	public ArrayList<Tags> getTagList() {
		return tagList;
	}

	public ArrayList<Integer> getTypeList() {
		return typeList;
	}

	public int getCardType() {
		return cardType;
	}

	public void setPersonNum(int personNum) {
		this.personNum = personNum;
	}

	public ArrayList<String> getTypeImageList() {
		return typeImageList;
	}

	public List<UserTags> getUserTags() {
		return userTags;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getRemark() {
		return remark;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public int getCommentsCount() {
		return commentsCount;
	}

	public int getStatus() {
		return status;
	}

	public String getTags() {
		return tags;
	}

	public int getTagsId() {
		return tagsId;
	}

	public void setIsGood(int isGood) {
		this.isGood = isGood;
	}

	public String getTagsName() {
		return tagsName;
	}

	public void setTagsName(String tagsName) {
		this.tagsName = tagsName;
	}

	public int getTagsType() {
		return tagsType;
	}

	public CardsDetailBean(JSONObject jsonObject) {
		// A null object leaves every field at its default.
		if (jsonObject != null) {
			// Any exception, such as pastes not being an object, is swallowed, so the caller gets
			// a partly filled bean instead of an error.
			try {
				// Post fields come from the nested pastes object when that key exists, otherwise
				// from the object itself; comList and zanList are always read from the outer
				// object.
				if (jsonObject.has("pastes")) {
					JSONObject pastesObject = jsonObject.getJSONObject("pastes");
					parseFields(pastesObject);
				} else {
					parseFields(jsonObject);
				}
				if (jsonObject.has("comList")) {
					JSONArray commentArray = jsonObject.optJSONArray("comList");
					parseCommentList(commentArray);
				}

				if (jsonObject.has("zanList")) {
					JSONArray zanListArray = jsonObject.optJSONArray("zanList");
					parseZanList(zanListArray);
				}
			} catch (Exception e) {

			}
		}
	}

	private void parseFields(JSONObject jsonObject) {
		// optInt, optLong and optBoolean give 0 or false and optString gives "" for missing keys,
		// so most absent fields are reset to those values rather than keeping old ones.
		setMessageType(jsonObject.optInt("messageType"));
		setPublisher(jsonObject.optInt("publisher"));
		setZanCount(jsonObject.optInt("zanCount"));
		setZan(jsonObject.optBoolean("isZan"));
		setBrowseCount(jsonObject.optInt("browseCount"));
		setTimestamp(jsonObject.optLong("timestamp"));
		setIsApply(jsonObject.optInt("isApply"));
		setCornerMark(jsonObject.optInt("cornerMark"));
		setStatus(jsonObject.optInt("status"));
		setTitle(jsonObject.optString("title"));
		setShortDesc(jsonObject.optString("shortDesc"));
		setTags(jsonObject.optString("tags"));
		setBigImgUrl(jsonObject.optString("bigImgUrl"));
		setSmallImgUrl(jsonObject.optString("smallImgUrl"));
		setCategoryId(jsonObject.optInt("categoryId"));
		setId(jsonObject.optInt("id"));
		setIsGood(jsonObject.optInt("isGood"));
		setIsRecommend(jsonObject.optInt("isRecommend"));
		setCommentsCount(jsonObject.optInt("commentsCount"));
		// The avatarUrl field is filled from the publisherAvatarUrl key; the publisherAvatarUrl
		// field is left as it was.
		setAvatarUrl(jsonObject.optString("publisherAvatarUrl"));
		setSourceAuthor(jsonObject.optString("sourceAuthor"));
		setCardType(jsonObject.optInt("cardType"));
		setPersonNum(jsonObject.optInt("personNum"));

		setTagsId(jsonObject.optInt("tagsId"));
		setTagsName(jsonObject.optString("tagsName"));
		setTagsType(jsonObject.optInt("tagsType"));

		// publisherName and content are URL-decoded as UTF-8, so "a%20b" and "a+b" both become "a
		// b". If either decode throws, both fall back to the raw text, including a name that had
		// already decoded.
		try {
			setPublisherName(URLDecoder.decode(jsonObject.optString("publisherName"), "utf-8"));
			setContent(URLDecoder.decode(jsonObject.optString("content"), "utf-8"));
		} catch (Exception e) {
			setPublisherName(jsonObject.optString("publisherName"));
			setContent(jsonObject.optString("content"));
		}

		if (jsonObject.has("friendshipType")) {
			setFriendshipType(jsonObject.optInt("friendshipType"));
		}
		if (jsonObject.has("friendshipType")) {
			setFriendshipType(jsonObject.optInt("friendshipType"));
		}
		// userTags is replaced only when the key holds an array; otherwise the previous list, null
		// by default, stays.
		if (jsonObject.has("userTags")) {
			JSONArray userTagsArray = jsonObject.optJSONArray("userTags");
			if (userTagsArray != null) {
				int size = userTagsArray.length();
				List<UserTags> userTagslist = new ArrayList<UserTags>(size);

				for (int i = 0; i < size; i++) {
					JSONObject userTagObject = userTagsArray.optJSONObject(i);
					UserTags tag = new UserTags();
					tag.setUrl(userTagObject.optString("url"));
					tag.setName(userTagObject.optString("name"));
					tag.setType(userTagObject.optInt("type"));
					userTagslist.add(tag);

				}
				setUserTags(userTagslist);
			}
		}
		setZan(jsonObject.optBoolean("isZan"));
		// When tags is an array, the earlier optString stores its JSON text in tags, while
		// parseTags builds tagList from the same array.
		parseTags(jsonObject.optJSONArray("tags"));

		// Both lists come from the same types array, but the two setters read it differently.
		setTypeList(jsonObject.optJSONArray("types"));
		setTypeImageList(jsonObject.optJSONArray("types"));

		setUpdateTime(jsonObject.optLong("updateTime"));

		setVideoDVUrl(jsonObject.optString("videoDVUrl"));
		setVideoHDUrl(jsonObject.optString("videoHDUrl"));
		setVideoSDUrl(jsonObject.optString("videoSDUrl"));
		// Must run after setBigImgUrl above, since it reads the URL through getBigImgUrl.
		parseBigImgUrl();
	}

	private void parseTags(JSONArray tagsArray) {
		// Clears first, so a missing or non-array tags key leaves tagList empty; each element
		// becomes one Tags built from that element.
		tagList.clear();
		if (tagsArray != null) {
			for (int i = 0; i < tagsArray.length(); i++) {
				JSONObject tagsObject = tagsArray.optJSONObject(i);
				Tags tag = new Tags(tagsObject);
				tagList.add(tag);
			}
		}
	}

	private void parseZanList(JSONArray zanArray) {
		// A missing array leaves the current zanList untouched. Otherwise a new list replaces it,
		// with one ZanBean per element holding zanUserId and zanUserName.
		if (zanArray != null) {
			int size = zanArray.length();
			List<ZanBean> zanList = new ArrayList<ZanBean>();
			for (int i = 0; i < size; i++) {
				JSONObject jsonObject = zanArray.optJSONObject(i);
				ZanBean bean = new ZanBean();
				bean.setZanUserId(jsonObject.optInt("zanUserId"));
				bean.setZanUserName(jsonObject.optString("zanUserName"));
				zanList.add(bean);
			}
			setZanList(zanList);
		}

	}

	private void parseCommentList(JSONArray cardcommentArray) {
		// Follows the same pattern as parseZanList: a new list of CardcommentBean, one per
		// element, replaces commentList only when the array exists.
		if (cardcommentArray != null) {
			int size = cardcommentArray.length();
			List<CardcommentBean> cardcommentList = new ArrayList<CardcommentBean>();
			for (int i = 0; i < size; i++) {
				JSONObject cardcommentObject = cardcommentArray.optJSONObject(i);
				CardcommentBean cardcommentBean = new CardcommentBean(cardcommentObject);
				cardcommentList.add(cardcommentBean);
			}
			setCommentList(cardcommentList);
		}
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setCommentList(List<CardcommentBean> cardcommentList) {
		this.commentList = cardcommentList;
	}

	public static CardsDetailBean fromJson(String data) {
		try {
			// Expects {"result":{"data":{...}}}. A missing result or data object returns null, and
			// text that is not valid JSON is logged and also returns null.
			JSONObject obj = new JSONObject(data);
			JSONObject resultObj = obj.optJSONObject("result");
			if (resultObj != null) {
				JSONObject dataObj = resultObj.optJSONObject("data");
				if (dataObj != null) {
					return new CardsDetailBean(dataObj);
				}
			}
		} catch (JSONException e) {
			LogManager.getInstance().error("gg", " NewestViewHolder card create error - "
					+ e.getMessage());
		}
		return null;
	}

	public Card toCard() {
		Card tempCard = new Card();
		tempCard.setCardId(getId());
		tempCard.setCardImgUrl(getSmallImgUrl());
		tempCard.setCardImgBigUrl(getBigImgUrl());
		tempCard.setUserId(getPublisher());
		// createTime is first set to the raw timestamp string because the formatting step below
		// reads it back through getCreateTime; swapping the order would format whatever createTime
		// held before.
		tempCard.setCreateTime(String.valueOf(getTimestamp()));
		tempCard.setCardType(getCardType());
		tempCard.setPersonNum(getPersonNum());
		tempCard.setTagsId(getTagsId());
		tempCard.setTagsName(getTagsName());
		tempCard.setTagsType(getTagsType());
		tempCard.setCreateTime(Card.formatTimestamp(tempCard.getCreateTime()));
		// urlType takes the card flag, which is 1 unless the image file name supplied another
		// single character.
		tempCard.setUrlType(getCardOrVideoFlag());
		return tempCard;

	}
}
