/*
 * Maps a fans message to an ORMLite table with a nullable, auto-refreshed foreign link to a User.
 * Equality and the hash code use only key and type from Message. So two messages with the same key
 * and type are equal even if their users differ.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.messagecenter.data.models;

import com.facebook.common.internal.Objects;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.base.DbModel;

import java.io.Serializable;

/**
 * 最新粉丝消息内容
 *
 */

@DatabaseTable(tableName = "table_34")
public class FansMessage extends Message implements Serializable, DbModel {

	private static final long serialVersionUID = 3058124680274468514L;

	public static final String USER_ID = "c_01";

	/**
	 * The column stores the linked User's id, and loading this row also fetches that user.
	 */
	@DatabaseField(columnName = USER_ID, foreign = true, foreignAutoRefresh = true, canBeNull = true)
	private User usersInfo;

	public User getUsersInfo() {
		return usersInfo;
	}

	public void setUsersInfo(User usersInfo) {
		this.usersInfo = usersInfo;
	}

	@Override
	public String toString() {
		return "FansMessage [usersInfo=" + usersInfo + ", key=" + key
				+ ", type=" + type + ", createTime=" + createTime + "]";
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// The exact class check keeps subclass instances from comparing equal to a FansMessage.
		if (FansMessage.class != obj.getClass()) {
			return false;
		}
		FansMessage fansMessage = (FansMessage) obj;
		if (Objects.equal(key, fansMessage.getKey())
				&& Objects.equal(type, fansMessage.getType())) {
			return true;
		}

		return false;

	}

	@Override
	public int hashCode() {
		return Objects.hashCode(key, type);
	}

}
