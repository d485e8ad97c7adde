/*
 * ORMLite-mapped row in table_18 for a topic draft. It holds the owner's user id, title, content,
 * tags, and create and update times in epoch seconds. The three-argument constructor stamps both
 * times with the current second and takes the user id from `AccountLogicManager`. The no-argument
 * constructor, used when ORMLite loads rows, leaves the numbers at 0.
 */
package com.fenvatia.scaleen.logic.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.fenvatia.scaleen.logic.login.AccountLogicManager;

import java.io.Serializable;

@DatabaseTable(tableName = "table_18")
public class TopicsDraftBean implements Serializable {
	/**
	 * Fixed version id, so serialized drafts stay readable as long as the class's shape stays
	 * compatible.
	 */
	private static final long serialVersionUID = 5508406402327760842L;

	/**
	 * ORMLite assigns it on insert. `setId` overwrites it, and ORMLite's update and delete by id
	 * use this value.
	 */
	@DatabaseField(columnName = "id", generatedId = true)
	private long recordId;

	@DatabaseField(columnName = COLUMN_C01, canBeNull = false, defaultValue = "0")
	private int userId = 0; // 用户id

	@DatabaseField(columnName = COLUMN_C05, defaultValue = "0")
	private int createTime = 0; // 创建时间

	@DatabaseField(columnName = COLUMN_C06, defaultValue = "0")
	private int updateTime = 0; // 更新时间

	@DatabaseField(columnName = COLUMN_C02, defaultValue = "")
	private String title; // 标题

	@DatabaseField(columnName = COLUMN_C03, defaultValue = "0")
	private String content; // 内容

	@DatabaseField(columnName = COLUMN_C04, defaultValue = "")
	private String tags; // 标签

	public static final String COLUMN_ID = "id";
	public static final String COLUMN_C01 = "c_01";
	public static final String COLUMN_C02 = "c_02";
	public static final String COLUMN_C03 = "c_03";
	public static final String COLUMN_C04 = "c_04";
	public static final String COLUMN_C05 = "c_05";
	public static final String COLUMN_C06 = "c_06";

	public TopicsDraftBean() {

	}

	public void setId(long recordId) {
		this.recordId = recordId;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getTags() {
		return tags;
	}

	public String getTitle() {
		return title;
	}

	public int getUserId() {
		return userId;
	}

	public long getId() {
		return recordId;
	}

	@Override
	public String toString() {
		// Prints only tags, content and title; ids and times are left out.
		return "tags:" + tags + " content:" + content + " title:" + title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public int getCreateTime() {
		return createTime;
	}

	public void setCreateTime(int createTime) {
		this.createTime = createTime;
	}

	public void setUpdateTime(int updateTime) {
		this.updateTime = updateTime;
	}

	public int getUpdateTime() {
		return updateTime;
	}

	public TopicsDraftBean(String title, String content, String tags) {
		super();
		this.title = title;
		this.content = content;
		this.tags = tags;
		// Epoch seconds cast to int. `updateTime` starts equal to it, so a new draft has both the
		// same until `setUpdateTime` is called.
		this.createTime = (int) (System.currentTimeMillis() / 1000);
		this.updateTime = this.createTime;
		// Owner is fixed at construction, from the stored or logged-in user id at that moment.
		this.userId = AccountLogicManager.getInstance().getStoredOrLoginUserId();
	}

}
