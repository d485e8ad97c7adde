package com.fenvatia.scaleen.db.dropdb;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Summary row for comment messages. summaryType is the primary key, so table_42 holds at most one
 * row per type, whatever currentUserId is.
 */
@DatabaseTable(tableName = "table_42")
public class CommentMessageSummary implements Serializable, RecordMarker {
	private static final long	serialVersionUID		= -2288174481370710181L;
	public static final String	SUMMARY_TYPE			= "c_01";
	public static final String	COUNT					= "c_02";
	public static final String	IS_READ					= "c_03";
	/**
	 * Column names differ between the summary tables, so use each class's own constants.
	 */
	public static final String	COMMENT_MESSAGE_KEY		= "c_04";
	public static final String	CURRENT_USER_ID			= "c_05";

	/**
	 * Starts at 4; the fans and like summaries start at 3 and 2.
	 */
	@DatabaseField(id = true, columnName = SUMMARY_TYPE)
	private int					summaryType				= 4;

	@DatabaseField(columnName = COUNT)
	private int					count;

	@DatabaseField(columnName = IS_READ)
	private boolean				isRead;

	/**
	 * Loading a summary also loads its last CommentMessage, which in turn loads that message's
	 * user and paste.
	 */
	@DatabaseField(canBeNull = true, foreign = true, foreignAutoRefresh = true, columnName = COMMENT_MESSAGE_KEY)
	private CommentMessage	last;

	@DatabaseField(columnName = CURRENT_USER_ID)
	private int					currentUserId;

	/**
	 * @return the count
	 */
	public int getCount() {
		return count;
	}

	/**
	 * @return the currentUserId
	 */
	public int getCurrentUserId() {
		return currentUserId;
	}

	/**
	 * @return the last
	 */
	public CommentMessage getLast() {
		return last;
	}

	/**
	 * @return the summaryType
	 */
	public int getSummaryType() {
		return summaryType;
	}

	/**
	 * @return the isRead
	 */
	public boolean isRead() {
		return isRead;
	}

	/**
	 * @param count
	 *            the count to set
	 */
	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * @param currentUserId
	 *            the currentUserId to set
	 */
	public void setCurrentUserId(int currentUserId) {
		this.currentUserId = currentUserId;
	}

	/**
	 * @param last
	 *            the last to set
	 */
	public void setLast(CommentMessage last) {
		this.last = last;
	}

	/**
	 * @param isRead
	 *            the isRead to set
	 */
	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}

	/**
	 * @param summaryType
	 *            the summaryType to set
	 */
	public void setSummaryType(int summaryType) {
		this.summaryType = summaryType;
	}

	@Override
	public String toString() {
		return "CommentMessageSummary{" +
			"summaryType=" + summaryType +
			", count=" + count +
			", isRead=" + isRead +
			", last=" + last +
			", currentUserId=" + currentUserId +
			'}';
	}
}
