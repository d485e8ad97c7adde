/*
 * System message row kept in its own table, extending Message for the key, type and read fields
 * and for the base equality. It holds the texts, links and type codes, plus optional foreign rows
 * for a paste tag, a paste, a user, a user tag and a paste subject, each loaded along with the
 * message. It declares its own createTime and currentUserId columns and overrides their accessors,
 * so those calls read the subclass fields rather than Message's. Equality narrows Message's
 * create-time match down to messages that also share a title and a url.
 */
package com.fenvatia.scaleen.db.dropdb;

import com.facebook.common.internal.Objects;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.fenvatia.scaleen.common.CommonUtils;

import java.io.Serializable;
import java.util.Date;

@DatabaseTable(tableName = "table_36")
public class SystemMessage extends Message implements Serializable, RecordMarker {
	
	private static final long	serialVersionUID				= -4762245014363079729L;
	
	public static final String	TITLE							= "c_01";
	public static final String	URL								= "c_02";
	public static final String	EXPIRETIME						= "c_04";
	public static final String	SYSTEM_ANNOUNCEMENT_MESSAGE_TYPE	= "c_06";
	public static final String	SYSTEM_MESSAGE_TYPE				= "c_07";
	public static final String	PASTE_TAG						= "c_08";
	public static final String	SYSTEM_NOTIFICTION_MESSAGE_TYPE	= "c_09";
	public static final String	USER_INFO						= "c_10";
	public static final String	USER_TAG						= "c_11";
	public static final String	PASTE_ID						= "c_12";
	public static final String	CURRENT_USER_ID					= "c_13";
	public static final String	CREATETIME						= "c_14";
	public static final String	DESC							= "c_15";
	public static final String	IMGURL							= "c_16";
	public static final String	ISREAD							= "c_17";
	public static final String	ISNEWNOTICE					= "c_18";
	public static final String KNOWLEDGELISTS				= "c_19";
	
	/**
	 * ID names the c_05 column for a plain int id, which is separate from the inherited string key
	 * that serves as the primary key.
	 */
	public static final String	ID								= "c_05";
	
	public static final int MAN_RANK = 101;//达人榜
	public static final int MAN_RANK_TOP = 102;//达人榜上榜
	public static final int GODDESS_RANK = 103;//女神榜
	public static final int GODDESS_RANK_TOP = 104;//女神榜上榜
	public static final int PERSEVERANCE_RANK = 105;//坚持榜
	public static final int PERSEVERANCE_RANK_TOP = 106;//坚持榜上榜
	/**
	 * Several codes share values: NEW_PEOPLE_RANK and COACH are both 107, NET_PEOPLE_RANK_TOP and
	 * COACH_TOP are both 108, and WEBVIEW and ANNOUNCEMENT are both 0. A switch can therefore list
	 * only one of each pair, and a stored value alone cannot tell which name was meant.
	 */
	public static final int	NEW_PEOPLE_RANK		= 107;	//新人榜
	public static final int NET_PEOPLE_RANK_TOP = 108;//新人榜上榜
	public static final int TALENT =100;//达人/女神
	public static final int COACH = 107;
	public static final int COACH_TOP = 108;//上榜
	public static final int FORBIDDEN_COMMENTS = 109;//被禁言
	public static final int FORBIDDEN_SIGN = 110;//被禁签到
	public static final int WEBVIEW = 0;//webview
	public static final int	ANNOUNCEMENT						= 0;	//公告
	public static final int	NOTIFICATION						= 1;	//通知
	public static final int	POST								= 2;	//贴
	public static final int	TAG									= 3;	//标签
	public static final int	RANK								= 4;	//排行
	public static final int WEIGHTING_SIGN = 5;//称重签到
	public static final int KNOWLEDGE_LISTS = 6;//知识列表
	
	@DatabaseField(columnName = SYSTEM_ANNOUNCEMENT_MESSAGE_TYPE)
	private int					systemAnnouncementMessageType;
	
	@DatabaseField(columnName = SYSTEM_MESSAGE_TYPE)
	private int					systemMessageType;
	
	@DatabaseField(columnName = SYSTEM_NOTIFICTION_MESSAGE_TYPE)
	private int					systemNotificationMessageType;
	
	@DatabaseField(columnName = TITLE)
	private String				title;
	
	@DatabaseField(columnName = URL)
	private String				url;
	
	@DatabaseField(columnName = EXPIRETIME)
	private Date				expireTime;
	
	/**
	 * Hides Message's createTime field; the overridden getter and setter read and write this c_14
	 * column, not Message's c_32.
	 */
	@DatabaseField(columnName = CREATETIME)
	private Date				createTime;
	
	/**
	 * Likewise hides Message's currentUserId, so getCurrentUserId and setCurrentUserId act on the
	 * c_13 column.
	 */
	@DatabaseField(columnName = CURRENT_USER_ID)
	private int					currentUserId;
	
	@DatabaseField(columnName = DESC)
	private String				desc;
	
	/** 标签 **/
	@DatabaseField(canBeNull = true, foreign = true, foreignAutoRefresh = true, columnName = PASTE_TAG)
	private PasteTag			pasteTag;
	
	/** 帖子 **/
	@DatabaseField(canBeNull = true, foreign = true, foreignAutoRefresh = true, columnName = PASTE_ID)
	private Paste				paste;
	
	/** 用户  **/
	@DatabaseField(canBeNull = true, foreign = true, foreignAutoRefresh = true, columnName = USER_INFO)
	private User				usersInfo;
	
	/** 用户标签  **/
	@DatabaseField(canBeNull = true, foreign = true, foreignAutoRefresh = true, columnName = USER_TAG)
	private SystemMessageUserTag	userTag;
	
	/** 图片链接  **/
	@DatabaseField(columnName = IMGURL)
	private String				imgurl;
	
	/** 是否已读  **/
	@DatabaseField(columnName = ISREAD)
	private boolean				isread;
	
	/** 是否新消息 **/
	@DatabaseField(columnName = ISNEWNOTICE)
	private int					isNewNotice;
	
	/**
	 * Like the other foreign fields, this column stores only the referenced row's id.
	 * foreignAutoRefresh makes ORMLite query and fill the full PasteSubject whenever this message
	 * is read, and null is allowed when no subject is linked.
	 */
	@DatabaseField(canBeNull = true, foreign = true, foreignAutoRefresh = true, columnName = KNOWLEDGELISTS)
	private PasteSubject pasteSubject;
	
	@DatabaseField(columnName = ID)
	private int	id;
	
	public SystemMessage() {
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Message.equals already requires the same class and a matching create time, so the check
		// below only adds that title and url must both be equal.
		if (!super.equals(obj)) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final SystemMessage other = (SystemMessage) obj;
		return !Objects.equal(this.title, other.getTitle()) || !Objects.equal(this.url, other.getUrl()) ? false : true;
	}
	
	
	@Override
	public Date getCreateTime() {
		return createTime;
	}
	
	public int getCurrentUserId() {
		return currentUserId;
	}
	
	public String getDesc() {
		return desc;
	}
	
	
	
	public Date getExpireTime() {
		return expireTime;
	}
	
	public int getId() {
		return id;
	}
	
	public String getImgUrl() {
		return imgurl;
	}
	
	/**
	 * This read flag lives in the c_17 column, separate from the inherited isRead field and its
	 * isRead and setRead accessors.
	 */
	public boolean getIsRead() {
		return isread;
	}
	
	public Paste getPaste() {
		return paste;
	}
	
	public PasteSubject getPasteSubject() {
		return pasteSubject;
	}
	public PasteTag getPasteTag() {
		return pasteTag;
	}
	
	
	public int getSystemAnnouncementMessageType() {
		return systemAnnouncementMessageType;
	}
	
	
	public int getSystemMessageType() {
		return systemMessageType;
	}
	
	
	public int getSystemNotificationMessageType() {
		return systemNotificationMessageType;
	}
	
	public String getTitle() {
		return title;
	}
	
	public String getUrl() {
		return url;
	}
	
	
	public SystemMessageUserTag getUserTag() {
		return userTag;
	}
	
	
	public User getUsersInfo() {
		return usersInfo;
	}
	
	@Override
	public int hashCode() {
		// Hashes only title and url, which equals also requires to match, so equal messages always
		// produce the same hash.
		return Objects.hashCode(this.title, this.url);
	}
	
	/**
	 * Returns the stored int flag rather than a boolean; setNewNotice sets it.
	 */
	public int isNewNotice() {
		return isNewNotice;
	}
	
	@Override
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	
	@Override
	public void setCurrentUserId(int currentUserId) {
		this.currentUserId = currentUserId;
	}
	
	
	
	public void setDesc(String desc) {
		this.desc = desc;
	}
	
	
	public void setExpireTime(Date expireTime) {
		this.expireTime = expireTime;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public void setImgUrl(String imgurl) {
		this.imgurl = imgurl;
	}
	public void setIsRead(boolean isRead) {
		this.isread = isRead;
	}
	
	
	public void setNewNotice(int isNewNotice) {
		this.isNewNotice = isNewNotice;
	}
	
	public void setPaste(Paste paste) {
		this.paste = paste;
	}
	
	public void setPasteSubject(PasteSubject pasteSubject) {
		this.pasteSubject = pasteSubject;
	}
	
	
	public void setPasteTag(PasteTag pasteTag) {
		this.pasteTag = pasteTag;
	}
	
	
	
	public void setSystemAnnouncementMessageType(int systemAnnouncementMessageType) {
		this.systemAnnouncementMessageType = systemAnnouncementMessageType;
	}
	
	
	public void setSystemMessageType(int systemMessageType) {
		this.systemMessageType = systemMessageType;
	}
	
	
	
	public void setSystemNotificationMessageType(int systemNotificationMessageType) {
		this.systemNotificationMessageType = systemNotificationMessageType;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	
	public void setUserTag(SystemMessageUserTag userTag) {
		this.userTag = userTag;
		// When this message already has a valid key, the key is copied onto the tag, so set the
		// key before the tag if the tag should receive it. In that case the tag must be non-null,
		// or the copy throws NullPointerException.
		if (CommonUtils.isValid(getKey())) {
			this.userTag.setKey(getKey());
		}
	}
	public void setUsersInfo(User usersInfo) {
		this.usersInfo = usersInfo;
	}
	
	
	
	@Override
	public String toString() {
		return "SystemMessage [title=" + title + ", createTime= " + createTime + ", desc= " + desc + ", key= " + key +
				", isread= " + isread + " ,ISNEWNOTICE" + isNewNotice + ", expireTime= " + expireTime + ", url=" + url
				+ "]";
	}
	
	
}
