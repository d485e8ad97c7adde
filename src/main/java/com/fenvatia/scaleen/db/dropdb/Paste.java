/*
 * Stored post or card record with an id, a thumbnail URL, a title and a short message-type code,
 * which SystemMessage links to as a foreign row. equals and hashCode agree on the same four
 * fields, so instances behave consistently as keys in hash maps and sets.
 */
package com.fenvatia.scaleen.db.dropdb;

import com.facebook.common.internal.Objects;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "table_37")
public class Paste implements Serializable {
	
	private static final long	serialVersionUID	= -323134383057011620L;
	
	public static final String	ID					= "c_01";
	public static final String	SMALL_IMG_URL		= "c_02";
	public static final String	TITLE				= "c_03";
	public static final String	MESSAGE_TYPE		= "c_04";
	public static final int		POST				= 24;
	public static final int		CARD				= 23;
	
	/**
	 * The int id is the primary key column and is set by the caller rather than generated, so
	 * there is one row per id.
	 */
	@DatabaseField(id = true, columnName = ID)
	private int					id;
	
	@DatabaseField(columnName = SMALL_IMG_URL)
	private String				smallImgUrl;
	
	@DatabaseField(columnName = TITLE)
	private String				title;
	
	@DatabaseField(columnName = MESSAGE_TYPE)
	private short				messageType;
	
	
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
		final Paste other = (Paste) obj;
		// Returns false as soon as any of id, message type, thumbnail URL or title differs, and
		// true only when all four match; the primitive id and messageType are boxed for the
		// comparison.
		return !Objects.equal(this.id, other.getId()) || !Objects.equal(this.messageType, other.getMessageType())
				|| !Objects.equal(this.smallImgUrl, other.getSmallImgUrl())
				|| !Objects.equal(this.title, other.getTitle()) ? false : true;
	}
	
	public int getId() {
		return id;
	}
	
	public short getMessageType() {
		return messageType;
	}
	
	public String getSmallImgUrl() {
		return smallImgUrl;
	}
	
	public String getTitle() {
		return title;
	}
	
	@Override
	public int hashCode() {
		// Hashes exactly the fields that equals compares, so equal pastes always produce the same
		// hash.
		return Objects.hashCode(this.id, this.messageType, this.smallImgUrl, this.title);
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public void setMessageType(short messageType) {
		this.messageType = messageType;
	}
	
	public void setSmallImgUrl(String smallImgUrl) {
		this.smallImgUrl = smallImgUrl;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	@Override
	public String toString() {
		return "Paste [id=" + id + ", smallImgUrl=" + smallImgUrl + ", title=" + title + ", " +
				"messageType=" + messageType + "]";
	}
	
	
}
