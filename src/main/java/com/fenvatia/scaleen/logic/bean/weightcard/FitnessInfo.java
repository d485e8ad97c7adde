/*
 * Stores a weight and body-fat snapshot copied from a WeightInfo in table "table_18" through
 * ORMLite. Each row is tagged with the id of the account it syncs to and a sync type.
 */
package com.fenvatia.scaleen.logic.bean.weightcard;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.fenvatia.scaleen.logic.bean.WeightInfo;

import java.io.Serializable;
import java.util.Date;

@DatabaseTable(tableName = "table_18")
public class FitnessInfo implements Serializable {

	public static final String CN_ID = "id";

	public static final String CN_USER_ID = "userId";

	public static final String CN_SYNC_TYPE = "sync_type";

	public static final String CN_TIME = "c-05";

	public static final String CN_WEIGHT = "weight";

	public static final String CN_FAT = "fat";

	/**
	 * Values for sync_type. The three-argument constructor stores whatever int the caller passes
	 * without checking it against these.
	 */
	public static final int TYPE_FITBIT = 1;

	public static final int TYPE_GOOGLE_FIT = 2;

	/**
	 * 数据id
	 */
	@DatabaseField(columnName = CN_ID, generatedId = true)
	private int id;

	/**
	 * 同步到的对象id
	 */
	@DatabaseField(columnName = CN_USER_ID)
	private String user_id;

	/**
	 * 同步到的对象身分
	 */
	@DatabaseField(columnName = CN_SYNC_TYPE)
	private int sync_type;

	/**
	 * 快照时间。年月日时分秒
	 */
	@DatabaseField(columnName = CN_TIME, format = "yyyy-MM-dd HH:mm:ss")
	private Date createTime;

	/**
	 * 快照体重
	 */
	@DatabaseField(columnName = CN_WEIGHT)
	private float weight;

	/**
	 * 快照体脂
	 */
	@DatabaseField(columnName = CN_FAT)
	private float fat;

	
	/**
	 * Used by ORMLite when reading rows; the database then fills in id.
	 */
	public FitnessInfo() {
	}

	public Date getCreateTime() {
		return createTime;
	}

	public float getFat() {
		return fat;
	}

	public int getId() {
		return id;
	}

	public int getSync_type() {
		return sync_type;
	}

	public String getUser_id() {
		return user_id;
	}

	public float getWeight() {
		return weight;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public void setFat(float fat) {
		this.fat = fat;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setSync_type(int sync_type) {
		this.sync_type = sync_type;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setWeight(float weight) {
		this.weight = weight;
	}

	/**
	 * Leaves id at 0 so the database assigns it on insert, since the column is generatedId.
	 * weightInfo must be non-null, or the first getter call throws NullPointerException.
	 */
	public FitnessInfo(int type, String user_id, WeightInfo weightInfo) {
		super();
		this.sync_type = type;
		this.user_id = user_id;
		this.createTime = weightInfo.getCreateTime();
		this.weight = weightInfo.getWeight();
		this.fat = weightInfo.getFat();
	}
	

}
