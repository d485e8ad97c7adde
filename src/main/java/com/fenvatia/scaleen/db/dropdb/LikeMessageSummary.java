package com.fenvatia.scaleen.db.dropdb;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Summary row for like messages. summaryType is the primary key, so table_31 holds at most one row
 * per type, whatever currentUserId is.
 */
@DatabaseTable(tableName = "table_31")
public class LikeMessageSummary implements Serializable, RecordMarker {

	private static final long	serialVersionUID	= -2288174481370710182L;

	public static final String	SUMMARY_TYPE		= "c_01";

	public static final String	COUNT				= "c_02";

	/**
	 * IS_READ is c_05 here but c_03 and c_04 in the other summary tables, so use this class's
	 * constant.
	 */
	public static final String	IS_READ				= "c_05";

	public static final String	LIKE_MESSAGE_KEY	= "c_06";

	public static final String	CURRENT_USER_ID		= "c_07";

	/**
	 * Starts at 2, the type every LikeMessage is created with.
	 */
	@DatabaseField(id = true, columnName = SUMMARY_TYPE)
	private int					summaryType			= 2;

	@DatabaseField(columnName = COUNT)
	private int					count;

	@DatabaseField(columnName = IS_READ)
	private boolean				isRead;

	/**
	 * Loading the summary also loads its last LikeMessage, which in turn loads that message's user
	 * and paste.
	 */
	@DatabaseField(canBeNull = true, foreign = true, foreignAutoRefresh = true, columnName = LIKE_MESSAGE_KEY)
	private LikeMessage			last;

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
	public LikeMessage getLast() {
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
	public void setLast(LikeMessage last) {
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

}
