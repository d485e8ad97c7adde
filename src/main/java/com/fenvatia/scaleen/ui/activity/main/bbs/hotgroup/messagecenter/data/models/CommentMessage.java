/*
 * Maps one comment message to an ORMLite table. On top of what Message supplies, it adds the
 * comment text and foreign links to a User and a Paste. Both links are nullable and
 * auto-refreshed, so loading a row also loads the linked user and paste rows. Equality and hashing
 * use only content, paste and usersInfo; equals never calls Message's comparison.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.messagecenter.data.models;

import com.facebook.common.internal.Objects;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.base.DbModel;

import java.io.Serializable;

@DatabaseTable(tableName = "table_33")
public class CommentMessage extends Message implements Serializable, DbModel {

	private static final long serialVersionUID = 2148522224875813585L;

	public static final String CONTENT = "c_01";

	public static final String USER_ID = "c_02";

	public static final String PASTE_ID = "c_03";

	@DatabaseField(columnName = CONTENT)
	private String content;

	/**
	 * The column stores the linked User's id, and foreignAutoRefresh fetches that whole row
	 * whenever this message is loaded.
	 */
	@DatabaseField(columnName = USER_ID, foreign = true, foreignAutoRefresh = true, canBeNull = true)
	private User usersInfo;

	@DatabaseField(columnName = PASTE_ID, foreign = true, foreignAutoRefresh = true, canBeNull = true)
	private Paste paste;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public User getUsersInfo() {
		return usersInfo;
	}

	public void setUsersInfo(User usersInfo) {
		this.usersInfo = usersInfo;
	}

	public Paste getPaste() {
		return paste;
	}

	public void setPaste(Paste paste) {
		this.paste = paste;
	}

	@Override
	public String toString() {
		return "CommentMessage [content=" + content + ", usersInfo="
				+ usersInfo + ", paste=" + paste + "]";
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// An exact class match is required, so a subclass instance never equals a CommentMessage,
		// even when all three fields match.
		if (CommentMessage.class != obj.getClass()) {
			return false;
		}
		CommentMessage commentMessage = (CommentMessage) obj;
		if (Objects.equal(content, commentMessage.getContent())
				&& Objects.equal(paste, commentMessage.getPaste())
				&& Objects.equal(usersInfo, commentMessage.getUsersInfo())) {
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(content, paste, usersInfo);
	}

}
