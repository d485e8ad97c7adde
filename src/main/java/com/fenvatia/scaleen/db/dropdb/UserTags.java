/*
 * Maps a tag tied to a user onto ORMLite table table_41 and lets it travel between Android
 * components as a Parcelable or a Serializable. The user reference is a foreign key that ORMLite
 * refreshes on read, and setUser keeps userId in step with it.
 */
package com.fenvatia.scaleen.db.dropdb;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "table_41")
public class UserTags implements Serializable, Parcelable {
	private static final long serialVersionUID = -4164645372410874169L;
	public static final int MAN_RANK = 1;
    public static final int GODDESS_RANK = 2;
    public static final int PERSEVERANCE_RANK = 3;
    public static final int NEW_PEOPLE_RANK = 4;
    public static final int COACH = 5;
    public static final int TALENT = 110;
    public static final String ID = "c_06";
	public static final String NAME = "c_01";
	public static final String URL = "c_02";
	public static final String USER_ID = "c_03";
	public static final String USER = "c_04";
	public static final String TYPE = "c_05";
	
	@DatabaseField(columnName = ID, generatedId = true)
	private int id;
	@DatabaseField(columnName = NAME)
	private String name;
    @DatabaseField(columnName = URL)
	private String url;
    /**
     * uniqueCombo on both userId and type makes the pair unique together. A second row with the
     * same userId and type is rejected, while the same userId with a different type is allowed.
     */
    @DatabaseField(columnName = USER_ID,uniqueCombo = true)
	private int userId;
	/**
	 * Only the user's id is stored in this column, and foreignAutoRefresh makes ORMLite load the
	 * full User whenever a tag is queried.
	 */
	@DatabaseField(columnName = USER, foreign = true, canBeNull = true, foreignAutoRefresh = true)
	private User user;
    @DatabaseField(columnName = TYPE,uniqueCombo = true)
    private int type;



    public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
    public User getUser() {
		return user;
	}

	public int getUserId() {
		return userId;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
    public void setType(int type) {
        this.type = type;
    }



    /**
     * Keeps the second ;-separated part when there is more than one: "a;b" and "a;b;c" both become
     * "b", while "a" stays "a". "a;" also stays "a;", because split drops the trailing empty part.
     * url must not be null here.
     */
    public void setUrl(String url) {
        this.url = url;
        String[] urls = url.split(";");
        if (urls.length > 1) {
            this.url = urls[1];
        }

    }
    public void setUser(User user) {
		this.user = user;
		// A null user leaves userId unchanged rather than clearing it.
		if (user != null) {
			setUserId(user.getId());
		}
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	
	public UserTags() {
	
	}
	
	@Override
    public int describeContents() {
        return 0;
    }
	
	/**
	 * Field order here must match the reading constructor exactly: id, name, url, userId, user,
	 * type.
	 */
	@Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.id);
        parcel.writeString(this.name);
        parcel.writeString(this.url);
        parcel.writeInt(this.userId);
        parcel.writeSerializable(this.user);
        parcel.writeInt(this.type);
        
    }
	
	public static final Parcelable.Creator<UserTags> CREATOR = new Parcelable.Creator<UserTags>() {
        @Override
        public UserTags createFromParcel(Parcel parcel) {
            return new UserTags(parcel);
        }

        @Override
        public UserTags[] newArray(int size) {
            return new UserTags[size];
        }
	};
	
	/**
	 * Reads url as it was written, so the split in setUrl is not applied again.
	 */
	protected UserTags(Parcel parcel) {
        this.id = parcel.readInt();
        this.name = parcel.readString();
        this.url = parcel.readString();
        this.userId = parcel.readInt();
        this.user = (User) parcel.readSerializable();
        this.type = parcel.readInt();

    }

}
