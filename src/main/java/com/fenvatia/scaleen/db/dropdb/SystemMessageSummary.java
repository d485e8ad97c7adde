/*
 * Per-type summary row for system messages: a count, a read flag, the owning user id and a link to
 * the last SystemMessage, which is loaded automatically along with the summary.
 */
package com.fenvatia.scaleen.db.dropdb;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "table_32")
public class SystemMessageSummary implements Serializable, RecordMarker {
	
	private static final long	serialVersionUID	= -480940021068505184L;
	
	public static final String	SUMMARY_TYPE			= "c_01";
	public static final String	COUNT				= "c_03";
	public static final String	IS_READ			= "c_04";
	public static final String	SYSTEM_FOREIGN_KEY	= "c_05";
	public static final String	CURRENT_USER_ID	= "c_06";
	
	/**
	 * summaryType is the primary key and defaults to 1, so the table holds at most one row per
	 * type, and a summary saved without setting it uses type 1.
	 */
	@DatabaseField(id = true, columnName = SUMMARY_TYPE)
	private int					summaryType			= 1;
	
	@DatabaseField(columnName = COUNT)
	private int					count;
	
	@DatabaseField(columnName = IS_READ)
	private boolean				isRead;
	
	/**
	 * Stores only the last message's id; foreignAutoRefresh fills in the SystemMessage when the
	 * summary is read, and a null value means no message is linked.
	 */
	@DatabaseField(canBeNull = true, foreign = true, foreignAutoRefresh = true, columnName = SYSTEM_FOREIGN_KEY)
	private SystemMessage		last;
	
	@DatabaseField(columnName = CURRENT_USER_ID)
	private int					currentUserId;
	
	
	public int getCount() {
		return count;
	}
	
	public int getCurrentUserId() {
		return currentUserId;
	}
	
	public SystemMessage getLast() {
		return last;
	}
	
	public int getSummaryType() {
		return summaryType;
	}
	
	
	public boolean isRead() {
		return isRead;
	}
	
	public void setCount(int count) {
		this.count = count;
	}
	
	public void setCurrentUserId(int currentUserId) {
		this.currentUserId = currentUserId;
	}
	public void setLast(SystemMessage last) {
		this.last = last;
	}
	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}
	
	public void setSummaryType(int summaryType) {
		this.summaryType = summaryType;
	}
}
