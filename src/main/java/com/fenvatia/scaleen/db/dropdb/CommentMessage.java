/*
 * Stores a comment notification row in table_33: the comment text plus foreign references to a
 * User and a Paste, on top of the fields inherited from Message. Equality and hashing both use
 * exactly content, paste and usersInfo, so two rows with the same text, user and paste are equal
 * whatever their inherited fields hold.
 */
package com.fenvatia.scaleen.db.dropdb;

import com.facebook.common.internal.Objects;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "table_33")
public class CommentMessage extends Message implements Serializable, RecordMarker {

	private static final long	serialVersionUID	= 2148522224875813585L;

	public static final String	CONTENT				= "c_01";

	public static final String	USER_ID				= "c_02";

	public static final String	PASTE_ID			= "c_03";

	@DatabaseField(columnName = CONTENT)
	private String				content;

	/**
	 * With foreignAutoRefresh, ORMLite loads the referenced User row when this row is read;
	 * canBeNull allows rows with no user.
	 */
	@DatabaseField(canBeNull = true, foreign = true, foreignAutoRefresh = true, columnName = USER_ID)
	private User				usersInfo;

	@DatabaseField(canBeNull = true, foreign = true, foreignAutoRefresh = true, columnName = PASTE_ID)
	private Paste				paste;

	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// The classes must match exactly, so an instance of a subclass never equals a
		// CommentMessage.
		if (obj == null || getClass() != obj.getClass())
			return false;
		CommentMessage other = (CommentMessage) obj;
		// Objects.equal is null-safe, so two null contents count as equal.
		return Objects.equal(content, other.getContent()) && Objects.equal(paste, other.getPaste())
				&& Objects.equal(usersInfo, other.getUsersInfo());
	}

	/**
	 * @return the content
	 */
	public String getContent() {
		return content;
	}

	/**
	 * @return the paste
	 */
	public Paste getPaste() {
		return paste;
	}

	/**
	 * @return the usersInfo
	 */
	public User getUsersInfo() {
		return usersInfo;
	}

	public int hashCode() {
		return Objects.hashCode(content, paste, usersInfo);
	}

	/**
	 * @param content
	 *            the content to set
	 */
	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * @param paste
	 *            the paste to set
	 */
	public void setPaste(Paste paste) {
		this.paste = paste;
	}

	/**
	 * @param usersInfo
	 *            the usersInfo to set
	 */
	public void setUsersInfo(User usersInfo) {
		this.usersInfo = usersInfo;
	}

	@Override
	public String toString() {
		return "CommentMessage [content=" + content + ", usersInfo=" + usersInfo + ", paste=" + paste + "]";
	}
}
