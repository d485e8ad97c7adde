package com.fenvatia.scaleen.db.dropdb;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Summary row for fan messages. summaryType is the primary key, so table_30 holds at most one row
 * per type, whatever currentUserId is.
 */
@DatabaseTable(tableName = "table_30")
public class FansMessageSummary implements Serializable, RecordMarker {

	private static final long	serialVersionUID	= 8444814639134398490L;

	public static final String	SUMMARY_TYPE		= "c_01";

	public static final String	COUNT				= "c_02";

	/**
	 * IS_READ is c_04 here but c_03 and c_05 in the other summary tables, so use this class's
	 * constant.
	 */
	public static final String	IS_READ				= "c_04";

	public static final String	FANS_MESSAGE_KEY	= "c_05";

	public static final String	CURRENT_USER_ID		= "c_06";

	/**
	 * Starts at 3; the comment and like summaries start at 4 and 2.
	 */
	@DatabaseField(id = true, columnName = SUMMARY_TYPE)
	private int					summaryType			= 3;

	@DatabaseField(columnName = COUNT)
	private int					count;

	@DatabaseField(columnName = IS_READ)
	private boolean				isRead;

	/**
	 * Loading the summary also loads its last FansMessage and, through it, that message's user.
	 */
	@DatabaseField(canBeNull = true, foreign = true, foreignAutoRefresh = true, columnName = FANS_MESSAGE_KEY)
	private FansMessage			last;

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
	public FansMessage getLast() {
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
	public void setLast(FansMessage last) {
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
