/*
 * Stores the fans message summary row: unread count, read flag, the latest FansMessage and the
 * owning user's id. summaryType is the primary key and starts at 3, so every summary of this class
 * left at the default shares one id. The latest message is a nullable foreign link that is loaded
 * together with the summary.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.messagecenter.data.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.base.DbModel;

import java.io.Serializable;

/**
 * 粉丝消息的，总结数据，包含未读数量，以及粉丝消息的详细内容，用户消息的用户ID
 *
 */
@DatabaseTable(tableName = "table_30")
public class FansMessageSummary implements Serializable, DbModel {

	private static final long serialVersionUID = 8444814639134398490L;

	public static final String SUMMARY_TYPE = "c_01";

	public static final String COUNT = "c_02";
	
	public static final String IS_READ = "c_04";

	public static final String FANS_MESSAGE_KEY = "c_05";

	public static final String CURRENT_USER_ID = "c_06";

	/**
	 * A default of 3 keeps this kind's id apart from the 2 and 4 used by the like and comment
	 * summaries.
	 */
	@DatabaseField(columnName = SUMMARY_TYPE, id = true)
	private int summaryType = 3;

	@DatabaseField(columnName = COUNT)
	private int count;
	
	@DatabaseField(columnName = IS_READ)
	private boolean isRead;
	
	/**
	 * The column holds the linked FansMessage's id; foreignAutoRefresh fetches that row whenever
	 * the summary is read, and it may be null when there is no latest message.
	 */
	@DatabaseField(columnName = FANS_MESSAGE_KEY, foreign = true, foreignAutoRefresh = true, canBeNull = true)
	private FansMessage last;

	/**
	 * A plain int rather than a foreign key, so no User row is loaded with it.
	 */
	@DatabaseField(columnName = CURRENT_USER_ID)
	private int currentUserId;
	
	public int getSummaryType() {
		return summaryType;
	}

	public void setSummaryType(int summaryType) {
		this.summaryType = summaryType;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public boolean isRead() {
		return isRead;
	}
	
	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}

	public FansMessage getLast() {
		return last;
	}

	public void setLast(FansMessage last) {
		this.last = last;
	}

	public int getCurrentUserId() {
		return currentUserId;
	}

	public void setCurrentUserId(int currentUserId) {
		this.currentUserId = currentUserId;
	}

}
