/*
 * Base record for stored messages that maps a key, a type, a create time, an owning user id and a
 * read flag to columns, and bases identity and ordering on the create time alone. equals and
 * hashCode both use only createTime, so two messages with different keys but the same time are
 * equal and hash alike. compareTo puts newer messages ahead of older ones in an ascending sort.
 */
package com.fenvatia.scaleen.db.dropdb;

import com.facebook.common.internal.Objects;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.Date;

public class Message implements Serializable, Comparable<Message> {
	
	public static final String	KEY				= "c_30";
	public static final String	TYPE			= "c_31";
	public static final String	CREATE_TIME		= "c_32";
	
	public static final String	CURRENT_USER_ID	= "c_33";
	public static final String	IS_READ			= "c_34";
	
	/**
	 * The string key is the primary id column, so each row needs a unique key.
	 */
	@DatabaseField(id = true, columnName = KEY)
	protected String			key;
	
	@DatabaseField(columnName = TYPE)
	protected int				type;
	
	@DatabaseField(columnName = CREATE_TIME)
	protected Date				createTime;
	
	@DatabaseField(columnName = CURRENT_USER_ID)
	private int					currentUserId;
	
	@DatabaseField(columnName = IS_READ)
	private boolean				isRead;
	
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		final Message other = (Message) obj;
		return Objects.equal(this.createTime, other.getCreateTime());
	}
	
	public Date getCreateTime() {
		return createTime;
	}
	
	
	public int getCurrentUserId() {
		return currentUserId;
	}
	
	public String getKey() {
		return key;
	}
	
	
	
	public int getType() {
		return type;
	}
	
	@Override
	public int hashCode() {
		return Objects.hashCode(this.createTime);
	}
	
	public boolean isRead() {
		return isRead;
	}
	
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	
	public void setCurrentUserId(int currentUserId) {
		this.currentUserId = currentUserId;
	}
	
	public void setKey(String key) {
		this.key = key;
	}
	
	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}
	
	public void setType(int type) {
		this.type = type;
	}
	
	@Override
	public String toString() {
		return "Message [key=" + key + ", type=" + type + ", createTime=" + createTime + "]";
	}
	
	/**
	 * Returns 1 when msg is newer, -1 when it is older and 0 at the same instant, so an ascending
	 * sort lists the newest first; msg and both create times must be non-null.
	 */
	public int compareTo(Message msg) {
		if (msg.getCreateTime().after(createTime)) {
			return 1;
		} else if (msg.getCreateTime().before(createTime)) {
			return -1;
		} else {
			return 0;
		}
	}
	
}
