/*
 * Maps one message record to ORMLite table table_04, whose columns carry opaque codes kept in the
 * public constants. The primary key id is not generated, so whoever builds the object supplies it,
 * either through the eleven-argument constructor or through setId. Rows read back are created with
 * the no-argument constructor, and ORMLite then fills their fields.
 */
package com.fenvatia.scaleen.db.dropdb;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "table_04")
public class DbMessage {

    /**
     * Column names are opaque codes, so queries should use these constants rather than literal
     * strings to stay in step with the field annotations.
     */
    public static final String CURRENT_USER_ID_COLUMN = "c_00";
    public static final String USER_ID_COLUMN = "c_01";
    public static final String USER_NAME_COLUMN = "c_02";
    public static final String AVATAR_URL_COLUMN = "c_03";
    public static final String TYPE_COLUMN = "c_04";
    public static final String TARGET_ID_COLUMN = "c_05";
    public static final String TARGET_TYPE_COLUMN = "c_06";
    public static final String TARGET_CONTENT_COLUMN = "c_07";
    public static final String CREATE_TIME_COLUMN = "c_08";
    public static final String COMMENTS_COLUMN = "c_09";
    public static final String EXTRA_COLUMN = "c_10";

	/**
	 * id = true makes this the primary key without generation. The caller must set a distinct
	 * value before create, because a second row with the same id breaks the key's uniqueness; if
	 * left unset, it is 0.
	 */
	@DatabaseField(columnName = "id", defaultValue = "0", id = true)
	private int id;
	/** 当前账号id **/
	@DatabaseField(columnName = CURRENT_USER_ID_COLUMN, defaultValue = "0")
	private int currentUserId;
	/** 用户id **/
	@DatabaseField(columnName = USER_ID_COLUMN, defaultValue = "0")
	private int userId;
	/** 用户名 **/
	@DatabaseField(columnName = USER_NAME_COLUMN, canBeNull = false)
	private String userName;
	/** 用户头像 **/
	@DatabaseField(columnName = AVATAR_URL_COLUMN)
	private String avatarUrl;
	/** 消息类型 **/
	@DatabaseField(columnName = TYPE_COLUMN)
	private String type = "1";
	/** 目标id **/
	@DatabaseField(columnName = TARGET_ID_COLUMN)
	private String targetId;
	/** 目标id类型 **/
	@DatabaseField(columnName = TARGET_TYPE_COLUMN)
	private int targetType;
	/** 目标详情 **/
	@DatabaseField(columnName = TARGET_CONTENT_COLUMN)
	private String targetContent;
	/** 创建时间 **/
	@DatabaseField(columnName = CREATE_TIME_COLUMN)
	private String createTime;
	/** 回复详情 **/
	@DatabaseField(columnName = COMMENTS_COLUMN)
	private String comments;


	public String getAvatarUrl() {
		return avatarUrl;
	}

	public String getComments() {
		return comments;
	}

	public String getCreateTime() {
		return createTime;
	}

	public int getCurrentUserId() {
		return currentUserId;
	}

	public int getId() {
		return id;
	}

	public String getTargetContent() {
		return targetContent;
	}

	public String getTargetId() {
		return targetId;
	}

	public int getTargetType() {
		return targetType;
	}

	public String getType() {
		return type;
	}

	public int getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	/**
	 * createTime is a free-form string, and nothing in this class checks or parses its format.
	 */
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setCurrentUserId(int currentUserId) {
		this.currentUserId = currentUserId;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setTargetContent(String targetContent) {
		this.targetContent = targetContent;
	}

	public void setTargetId(String targetId) {
		this.targetId = targetId;
	}

	public void setTargetType(int targetType) {
		this.targetType = targetType;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return "DBMessage [id=" + id + ", currentUserId=" + currentUserId
				+ ", userId=" + userId + ", userName=" + userName
				+ ", avatarUrl=" + avatarUrl + ", type=" + type
				+ ", targetId=" + targetId + ", targetType=" + targetType
				+ ", targetContent=" + targetContent + ", createTime="
				+ createTime + ", comments=" + comments + "]";
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	/**
	 * The column is declared canBeNull = false, so a message whose userName is still null cannot
	 * be inserted.
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Used by ORMLite to build the rows it reads. A message built here starts with type "1" from
	 * the field initializer, and every other field holds its Java default.
	 */
	public DbMessage() {
		super();
	}

	/**
	 * Assigns all eleven fields, including id, so the caller chooses the primary key; a null type
	 * passed here replaces the "1" default.
	 */
	public DbMessage(int id, int currentUserId, int userId, String userName,
			String avatarUrl, String type, String targetId, int targetType,
			String targetContent, String createTime, String comments) {
		super();
		this.id = id;
		this.currentUserId = currentUserId;
		this.userId = userId;
		this.userName = userName;
		this.avatarUrl = avatarUrl;
		this.type = type;
		this.targetId = targetId;
		this.targetType = targetType;
		this.targetContent = targetContent;
		this.createTime = createTime;
		this.comments = comments;
	}
}
