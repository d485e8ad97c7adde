/*
 * Stored user row with an id, an avatar URL and a real name, plus a collection of UserTags rows
 * linked back to it; SystemMessage refers to users as a foreign row.
 */
package com.fenvatia.scaleen.db.dropdb;

import com.facebook.common.internal.Objects;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Collection;

@DatabaseTable(tableName = "table_38")
public class User implements Serializable {
	private static final long	serialVersionUID	= 5064730846366544589L;
	
	public static final String	ID					= "c_01";
	public static final String	AVATAR_URL			= "c_02";
	public static final String	REAL_NAME			= "c_03";
	public static final String	USER_TAGS			= "c_04";
	
	
	/**
	 * id is the primary key and is set by the caller rather than generated.
	 */
	@DatabaseField(id = true, columnName = ID)
	private int					id;
	
	@DatabaseField(columnName = AVATAR_URL)
	private String				avatarUrl;
	
	@DatabaseField(columnName = REAL_NAME)
	private String				realName;
	
	/**
	 * eager = true makes ORMLite load every linked UserTags row as soon as the user is read,
	 * instead of querying when the collection is iterated. On users built in code, the collection
	 * stays null until setUserTags is called.
	 */
	@ForeignCollectionField(eager = true)
	private Collection<UserTags>	userTags;
	
	public User() {
		
	}
	
	@Override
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
		final User other = (User) obj;
		// Equality and the hash both use only the avatar URL, id and real name and ignore the tag
		// collection, so users that differ only in their tags compare as equal.
		return !Objects.equal(this.avatarUrl, other.getAvatarUrl()) ||
				!Objects.equal(this.id, other.getId()) ||
				!Objects.equal(this.realName, other.getRealName()) ? false : true;
	}
	
	public String getAvatarUrl() {
		return avatarUrl;
	}
	
	public int getId() {
		return id;
	}
	
	
	public String getRealName() {
		return realName;
	}
	
	
	
	public Collection<UserTags> getUserTags() {
		return userTags;
	}
	
	@Override
	public int hashCode() {
		return Objects.hashCode(this.avatarUrl, this.id, this.realName);
	}
	
	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public void setRealName(String realName) {
		this.realName = realName;
	}
	
	public void setUserTags(Collection<UserTags> userTags) {
		this.userTags = userTags;
	}
	
	
	@Override
	public String toString() {
		return "User [id=" + id + ", avatarUrl=" + avatarUrl + ", realName=" + realName + "]";
	}
	
	
	
	
}
