/*
 * Maps a like message to an ORMLite table with nullable, auto-refreshed foreign links to a User
 * and a Paste. Every instance built by the no-arg constructor, which ORMLite also uses when it
 * creates rows, starts with type 2. equals first requires Message's own comparison to pass, and
 * then also requires the same paste and user. The hash code uses only paste and user.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.messagecenter.data.models;

import com.facebook.common.internal.Objects;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.base.DbModel;

import java.io.Serializable;

/**
 * 点赞消息内容
 * 
 */

@DatabaseTable(tableName = "table_35")
public class LikeMessage extends Message implements Serializable , DbModel{

	private static final long serialVersionUID = 1991327412886667782L;
	
	public static final String USER_ID = "c_01";
	
	public static final String PASTE_ID = "c_02";
	
	@DatabaseField(columnName = USER_ID, foreign = true, foreignAutoRefresh = true, canBeNull = true)
	private User usersInfo;
	
	@DatabaseField(columnName = PASTE_ID, foreign = true, foreignAutoRefresh = true, canBeNull = true)
	private Paste paste;

	public LikeMessage() {
		super();
		// Setting the type here means a new LikeMessage carries type 2 before any other field is
		// filled in.
		this.setType(2);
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
		return "LikeMessage [usersInfo=" + usersInfo + ", paste=" + paste
				+ ", key=" + key + ", type=" + type + ", createTime="
				+ createTime + "]";
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Message's comparison must succeed before the exact class check and the paste and user
		// comparison run.
		if (!super.equals(obj)) {
			return false;
		}
		if (LikeMessage.class != obj.getClass()) {
			return false;
		}
		LikeMessage likeMessage = (LikeMessage) obj;
		if (Objects.equal(paste, likeMessage.getPaste())
				&& Objects.equal(usersInfo, likeMessage.getUsersInfo())) {
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Built from paste and user alone; equal messages still hash equally because equals also
		// requires these two to match.
		return Objects.hashCode(paste, usersInfo);
	}

	

	
}
