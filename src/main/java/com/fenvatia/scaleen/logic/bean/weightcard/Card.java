/*
 * Models a card built from a JSON object, with two extra values derived from the file name of its
 * large image URL. The JSON constructor copies fields through org.json opt accessors, so a missing
 * key becomes 0 or an empty string. It then runs parseCardDays and parseUrlType on the large image
 * URL it has just read, which fills cardDays and urlType. parseCardDays, parseUrlType and
 * splitFileName isolate the name between the last slash and the last .png or .jpg in the same way,
 * then split it on dashes. Equality and hashing use only cardId and cardType.
 */
package com.fenvatia.scaleen.logic.bean.weightcard;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.json.JSONObject;

/**
 * 
 * 微卡实体类
 *
 */
public class Card implements Serializable {
	private static final String TAG = "Card";
	private int status;
	/*
	 * 用户id
	 */
	private int userId;
	/*
	 * 微卡类型
	 */
	private int cardType;
	/*
	 * 微卡的id
	 */
	private int cardId;
	/*
	 * 标签名称
	 */
	private String tagsName;
	private String apiUrl;

	/*
	 * 卡片大图
	 */
	private String cardImgBigUrl;
	private String createTime;
	private int personNum; // 多人卡的多人个数
	/**
	 * This public field is not filled by either constructor and stays null until
	 * setCardsDetailBean or a direct assignment sets it.
	 */
	public CardsDetailBean cardsDetailBean;
	private int tagsId;
	private int tagsType;
	private int pasteStatus;
	/**
	 * Stays 0 after the no-argument constructor or a null JSON object. Otherwise the JSON
	 * constructor replaces it with the value parsed from the large image URL.
	 */
	private int cardDays = 0; // 获取第几天的微卡
	private int position = 0; // 获取卡片微在哪个位置
	/**
	 * The JSON constructor overwrites this value with the result of parseUrlType, which also gives
	 * 1 when the URL has no usable ninth segment.
	 */
	private int urlType = 1;
	private int num;

	private String cardImgUrl;

	private String title;

	public static final int FLAG_NONE = 0;
	public static final int FLAG_SET = 1;

	public Card() {
		super();
	}

	public Card(JSONObject jsonobj) {
		synchronized (this) {
			if (jsonobj != null) {

				cardId = jsonobj.optInt("cardsId");
				userId = jsonobj.optInt("userId");
				cardImgUrl = jsonobj.optString("cardsImgUrl");
				cardImgBigUrl = jsonobj.optString("cardsImgBigUrl");
				createTime = jsonobj.optString("createTime");
				tagsType = jsonobj.optInt("tagsType");
				pasteStatus = jsonobj.optInt("pasteStatus");
				// These calls must come after cardImgBigUrl is read, because both derived values
				// come from it. Called on null, they would give 0 and 1.
				cardDays = parseCardDays(cardImgBigUrl);
				num = jsonobj.optInt("num");
				title = jsonobj.optString("title");
				status = jsonobj.optInt("status");

				apiUrl = jsonobj.optString("apiUrl");
				// optString gives an empty string for a missing key, so split has a value to work
				// on. When the value contains a semicolon, only the second piece is kept: "a;b;c"
				// becomes "b". Because split drops trailing empty strings, "a;" gives one piece
				// and stays "a;".
				String[] array = apiUrl.split(";");
				if (array.length > 1) {
					apiUrl = array[1];
				}
				tagsId = jsonobj.optInt("tagsId");
				personNum = jsonobj.optInt("personNum");
				cardType = jsonobj.optInt("cardType");
				tagsName = jsonobj.optString("tagsName");
				urlType = parseUrlType(cardImgBigUrl);

			}
		}
	}

	/**
	 * A publish time in milliseconds (as text) shown as "yyyy-MM-dd HH:mm"; text that is no
	 * number comes back as it is.
	 */
	public static String formatTimestamp(String timestamp) {
		try {
			// A null or non-numeric string makes parseLong throw NumberFormatException, so null
			// comes back as null. The date uses the default locale and time zone. A new formatter
			// is made on each call because SimpleDateFormat holds mutable state.
			long ms = Long.parseLong(timestamp);
			return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.getDefault())
					.format(new java.util.Date(ms));
		} catch (NumberFormatException e) {
			return timestamp;
		}
	}

	public void setCardDays(int cardDays) {
		this.cardDays = cardDays;
	}

	public void setCardImgBigUrl(String cardImgBigUrl) {
		this.cardImgBigUrl = cardImgBigUrl;
	}

	public void setCardImgUrl(String cardImgUrl) {
		this.cardImgUrl = cardImgUrl;
	}

	public void setUrlType(int urlType) {
		this.urlType = urlType;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Card))
			return false;
		if (obj == this)
			return true;

		Card rhs = (Card) obj;
		// Cards with the same cardId and cardType are equal even when their URLs or titles differ.
		// hashCode uses the same two fields, so hash-based collections treat such cards as one.
		return new EqualsBuilder().append(cardId, rhs.getCardId()).append(cardType, rhs.getCardType()).isEquals();
	}

	public String getCardImgUrl() {
		return cardImgUrl;
	}

	public int getUrlType() {
		return urlType;
	}

	public int getStatus() {
		return status;
	}

	public int getUserId() {
		return userId;
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder(17, 23).append(cardId).append(cardType).toHashCode();
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getCreateTime() {
		return createTime;
	}

	public int getNum() {

		return num;
	}

	public int getPasteStatus() {
		return pasteStatus;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getPosition() {
		return position;
	}

	public int getTagsId() {
		return tagsId;
	}

	public String getTagsName() {
		return tagsName;
	}

	public int getTagsType() {
		return tagsType;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public String toString() {
		return "Card{" + "createTime='" + createTime + '\'' + ", cardImgBigUrl='" + cardImgBigUrl + '\''
				+ ", cardImgUrl='" + cardImgUrl + '\'' + ", cardId=" + cardId + ", cardDays=" + cardDays + ", title='"
				+ title + '\'' + ", apiUrl='" + apiUrl + '\'' + ", position=" + position + "\', pasteStatus="
				+ pasteStatus + '}';
	}

	public String getApiUrl() {
		return apiUrl;
	}

	public void setCardId(int cardId) {
		this.cardId = cardId;
	}

	public void setCardType(int cardType) {
		this.cardType = cardType;
	}

	public int getCardId() {
		return cardId;
	}

	public int getCardType() {
		return cardType;
	}

	public String getCardImgBigUrl() {

		return cardImgBigUrl;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setPasteStatus(int pasteStatus) {
		this.pasteStatus = pasteStatus;
	}

	public CardsDetailBean getCardsDetailBean() {
		return cardsDetailBean;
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

	public int getPersonNum() {
		return personNum;
	}

	/**
	 * 从图片文件名（去掉.png/.jpg）按“-”拆分后的第2段解析天数，无法解析时返回0
	 */
	public static int parseCardDays(String cardImgBigUrl) {
		String[] nameArrays = new String[0];
		int beginIndex = 0;
		int endIndex = 0;
		String nameStr = "";
		int result = 0;
		try {

			if (cardImgBigUrl != null && cardImgBigUrl.length() != 0) {
				beginIndex = cardImgBigUrl.lastIndexOf("/");
				endIndex = cardImgBigUrl.lastIndexOf(".png");
				// With neither extension present, endIndex stays -1, so the test below fails and
				// the name is empty.
				if (endIndex == -1) {
					endIndex = cardImgBigUrl.lastIndexOf(".jpg");
				}

				if (++beginIndex < endIndex) {
					nameStr = cardImgBigUrl.substring(beginIndex, endIndex);
				} else {
					nameStr = "";
				}
				if (nameStr.indexOf("-") == -1) {
					return 0;
				}
				// split drops trailing empty strings, so "card-" gives one segment and the result
				// stays 0. A non-numeric second segment throws NumberFormatException, which the
				// general catch prints before 0 is returned.
				nameArrays = nameStr.split("-");
				if (nameArrays != null && nameArrays.length > 1) {
					result = Integer.parseInt(nameArrays[1]);
				}
			}

		} catch (StringIndexOutOfBoundsException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public void setApiUrl(String apiUrl) {
		this.apiUrl = apiUrl;
	}

	public int getCardDays() {
		return cardDays;
	}

	/**
	 * 从图片文件名（去掉.png/.jpg）按“-”拆分后的第9段解析url类型，默认为1
	 */
	public int parseUrlType(String cardImgBigUrl) {
		// The ninth segment (index 8) is read. For example, "a-b-c-d-e-f-g-h-2.png" returns 2.
		// A non-numeric ninth segment leaves the result at its default of 1.
		String[] nameArrays = null;
		int beginIndex = 0;
		int endIndex = 0;
		String nameStr = "";
		int result = 1;
		if (cardImgBigUrl != null && cardImgBigUrl.length() != 0) {
			beginIndex = cardImgBigUrl.lastIndexOf("/");
			endIndex = cardImgBigUrl.lastIndexOf(".png");
			if (endIndex == -1) {
				endIndex = cardImgBigUrl.lastIndexOf(".jpg");
			}
			if (++beginIndex < endIndex) {
				nameStr = cardImgBigUrl.substring(beginIndex, endIndex);
			} else {
				nameStr = "";
			}
			if (nameStr.indexOf("-") == -1) {
				return 1;
			}
			nameArrays = nameStr.split("-");
			if (nameArrays == null) {
				return 1;
			}
			// Names with eight or fewer segments keep the default without any parsing.
			if (nameArrays.length > 8) {
				try {
					result = Integer.parseInt(nameArrays[8]);
				} catch (NumberFormatException e) {
					result = 1;
				}
			}
		}
		return result;
	}

	public void setTagsName(String tagsName) {
		this.tagsName = tagsName;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setCardsDetailBean(CardsDetailBean cardsDetailBean) {
		this.cardsDetailBean = cardsDetailBean;
	}

	public void setPersonNum(int personNum) {
		this.personNum = personNum;
	}

	/**
	 * 将图片文件名（去掉.png/.jpg）按“-”拆分，无法拆分时返回空数组
	 */
	public static String[] splitFileName(String pictureName) {
		int beginIndex = 0;
		int endIndex = 0;
		String nameStr = "";
		String[] nameArrays = new String[0];
		if (pictureName != null && pictureName.length() != 0) {
			try {
				beginIndex = pictureName.lastIndexOf("/");
				endIndex = pictureName.lastIndexOf(".png");
				if (endIndex == -1) {
					endIndex = pictureName.lastIndexOf(".jpg");
				}
				if (++beginIndex < endIndex) {
					nameStr = pictureName.substring(beginIndex, endIndex);
				} else {
					nameStr = "";
				}
				if (nameStr.indexOf("-") == -1) {
					return nameArrays;
				}
				// For "x/a-b.jpg" this gives {"a", "b"}. Because nameArrays starts as an empty
				// array and is replaced only by the split result, callers never receive null.
				nameArrays = nameStr.split("-");
			} catch (StringIndexOutOfBoundsException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return nameArrays;
	}

}
