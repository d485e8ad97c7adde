/*
 * Stores a follower notification in table_34 with a foreign reference to a User, plus the key,
 * type and createTime inherited from Message.
 */
package com.fenvatia.scaleen.db.dropdb;

import com.facebook.common.internal.Objects;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "table_34")
public class FansMessage extends Message implements Serializable, RecordMarker {

	private static final long	serialVersionUID	= 3058124680274468514L;

	public static final String	USER_ID				= "c_01";

	/**
	 * foreignAutoRefresh makes ORMLite load the referenced User when this row is read.
	 */
	@DatabaseField(canBeNull = true, foreign = true, foreignAutoRefresh = true, columnName = USER_ID)
	private User				usersInfo;

	/**
	 * Only the inherited key and type are compared, so two messages with the same key and type are
	 * equal even with different users; hashCode uses the same two fields to stay consistent.
	 */
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		FansMessage other = (FansMessage) obj;
		return Objects.equal(key, other.getKey()) && Objects.equal(type, other.getType());
	}

	/**
	 * @return the usersInfo
	 */
	public User getUsersInfo() {
		return usersInfo;
	}

	public int hashCode() {
		return Objects.hashCode(key, type);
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
		return "FansMessage [usersInfo=" + usersInfo + ", key=" + key + ", type=" + type + ", createTime=" + createTime
				+ "]";
	}
}
