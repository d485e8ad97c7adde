/*
 * Maps one body measurement record (type, value and a day number) for a user to the ORMLite table
 * table_19 with coded column names. Rows come either from ORMLite through the no-arg constructor
 * and setters, or from a cloud JSON object through the JSONObject constructor, which takes the
 * user from the logged-in session. toJson and toString render the fields as text.
 */
package com.fenvatia.scaleen.db.dropdb;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.fenvatia.scale.lib.util.DataConvertUtils;
import com.fenvatia.utils.common.DateUtils2;
import com.fenvatia.scaleen.common.UserInfoManager;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONObject;

@DatabaseTable(tableName = "table_19")
public class BodySize implements Serializable {

	public static final String	CN_USER_ID			= "c_01";

	public static final String	CN_TYPE				= "c_02";
	public static final String	CN_NUM				= "c_03";
	public static final String	CN_TIME				= "c_04";
	public static final String	CN_IS_CLOUD			= "c_05";
	public static final String	CN_CREATE_TIME		= "c_06";
	public static final String	CN_ID				= "id";

	@DatabaseField(columnName = CN_ID, generatedId = true)
	private long				id;
	@DatabaseField(columnName = CN_USER_ID, defaultValue = "0")
	private int					userId				= 0;
	@DatabaseField(columnName = CN_TYPE, defaultValue = "0")
	private int					type				= 0;   // 围度类型
	@DatabaseField(columnName = CN_NUM, defaultValue = "0")
	private float				num					= 0;
	@DatabaseField(columnName = CN_TIME, defaultValue = "0")
	private int					time				= 0;
	/**
	 * Stays false until setSyncCloud(true) is called; the JSON constructor does not set it.
	 */
	@DatabaseField(columnName = CN_IS_CLOUD, defaultValue = "false")
	private boolean				isSyncCloud			= false;
	@DatabaseField(columnName = CN_CREATE_TIME,format = "yyyy-MM-dd HH:mm:ss")
	private Date          createTime;

	/**
	 * ORMLite builds query results through a no-arg constructor, and one must be declared
	 * explicitly because the JSON constructor exists.
	 */
	public BodySize() {

	}

	/**
	 * @return the createTime
	 */
	public Date getCreateTime() {
		return createTime;
	}

	/**
	 * @return the id
	 */
	public long getId() {
		return id;
	}

	/**
	 * @return the num
	 */
	public float getNum() {
		return num;
	}

	/**
	 * @return the isSyncCloud
	 */
	public boolean getSyncCloud() {
		return isSyncCloud;
	}

	/**
	 * @return the time
	 */
	public int getTime() {
		return time;
	}

	/**
	 * @return the type
	 */
	public int getType() {
		return type;
	}

	/**
	 * @return the userId
	 */
	public int getUserId() {
		return userId;
	}

	/**
	 * @param createTime
	 *            the createTime to set
	 */
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(long id) {
		this.id = id;
	}

	/**
	 * @param num
	 *            the num to set
	 */
	public void setNum(float num) {
		this.num = num;
	}

	/**
	 * @param isSyncCloud
	 *            the isSyncCloud to set
	 */
	public void setSyncCloud(boolean isSyncCloud) {
		this.isSyncCloud = isSyncCloud;
	}

	/**
	 * @param time
	 *            the time to set
	 */
	public void setTime(int time) {
		this.time = time;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * @param userId
	 *            the userId to set
	 */
	public void setUserId(int userId) {
		this.userId = userId;
	}

	/**
	 * Keys are unquoted, and num is written under "size", the same key the JSON constructor reads
	 * into num; createTime is rendered with Date.toString().
	 */
	public String toJson() {
		return "{userId:" + userId + ", time:" + time + ", size:" + num + ", type:" + type + ", createTime:"
				+ createTime + "}";
	}

	@Override
	public String toString() {
		return "BodySize [id=" + id + ",  userId=" + userId + ", type=" + type + ", num=" + num + ", time=" + time
				+ ", SyncCloud=" + isSyncCloud + ", createTime=" + createTime + "]";
	}

    /**
     * A null json leaves every field at its default (userId 0, createTime null); otherwise optInt
     * gives 0 for a missing dayNum or type.
     */
    public BodySize(JSONObject json) {
        synchronized(this){
            if(null != json) {
                    // The user comes from the logged-in session, not from the JSON.
                    userId = UserInfoManager.getInstance().getLoginUserId();					
                    time = json.optInt("dayNum");
                    type = json.optInt("type");
                    double size = json.optDouble("size");
                    // The double size is narrowed to float and passed to roundHalfUp with 1 as the
                    // scale before it is stored in num.
                    num = DataConvertUtils.roundHalfUp((float)size, 1);
                    createTime = DateUtils2.parseDateTime(json.optString("createTime"));
            }
        }
    }
}
