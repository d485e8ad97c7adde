/*
 * Stores a like notification in table_35 with foreign references to a User and a Paste, plus the
 * fields inherited from Message.
 */
package com.fenvatia.scaleen.db.dropdb;

import com.facebook.common.internal.Objects;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "table_35")
public class LikeMessage extends Message implements Serializable, RecordMarker {

	private static final long	serialVersionUID	= 1991327412886667782L;

	public static final String	USER_ID				= "c_01";

	public static final String	PASTE_ID			= "c_02";

	@DatabaseField(canBeNull = true, foreign = true, foreignAutoRefresh = true, columnName = USER_ID)
	private User				usersInfo;

	@DatabaseField(canBeNull = true, foreign = true, foreignAutoRefresh = true, columnName = PASTE_ID)
	private Paste				paste;

    /**
     * Every instance starts with type 2 through the inherited setter, the same number
     * LikeMessageSummary uses as its default summaryType; ORMLite also builds query results
     * through this constructor.
     */
    public LikeMessage(){
        this.setType(2);
    }

	public boolean equals(Object obj) {
		if (this == obj) return true;
		// super.equals must hold before the exact class check and the paste and usersInfo
		// comparison run.
		if (!super.equals(obj)) return false;
		if (getClass() != obj.getClass())
			return false;
		LikeMessage other = (LikeMessage) obj;
		return Objects.equal(paste, other.getPaste()) && Objects.equal(usersInfo, other.getUsersInfo());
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
		// The hash uses only paste and usersInfo, both of which equals also requires to match, so
		// equal objects share a hash.
		return Objects.hashCode(paste, usersInfo);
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
		return "LikeMessage [usersInfo=" + usersInfo + ", paste=" + paste + ", key=" + key + ", type=" + type
				+ ", createTime=" + createTime + "]";
	}
}
