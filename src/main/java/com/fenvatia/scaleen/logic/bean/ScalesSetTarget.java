/*
 * Maps a weight target to the ORMLite table table_13 and to JSON through fastjson, where targetId
 * appears under the name id. Each row carries a local generated id, the user id, the server target
 * id, a type code, a weight, a description and a cloud flag. The short constructor builds a new
 * local target with isCloud false; the long one sets every field.
 */
package com.fenvatia.scaleen.logic.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 体重目标实体类.
 */
@DatabaseTable(tableName = "table_13")
public class ScalesSetTarget implements Serializable {
	/**
	 * Column names skip c_03. C_ID is the local generated key c_01, while the JSON id maps to
	 * C_TARGET_ID, c_08.
	 */
	public static final String C_ID = "c_01";
	public static final String C_USER_ID = "c_02";
	public static final String C_TARGET_TYPE = "c_04";
	public static final String C_TARGET_WEIGHT = "c_05";
	public static final String C_TARGET_DESC = "c_06";
	public static final String C_IS_CLOUD = "c_07";
	public static final String C_TARGET_ID = "c_08";
	
	/**
	 * Values 1, 2 and 3 match the targetType codes, and the column default "1" equals
	 * TARGET_DECREATE.
	 */
	public static final int TARGET_DECREATE = 1;
	public static final int TARGET_KEEY = 2;
	public static final int TARGET_INCREATE = 3;
	
	@DatabaseField(columnName = ScalesSetTarget.C_ID, generatedId = true)
	private long t_id; // 自增ID

	@DatabaseField(canBeNull = false, columnName = ScalesSetTarget.C_USER_ID, defaultValue = "0")
	private int userId; // 用户ID

	@JSONField(name = "id")
	@DatabaseField(columnName = ScalesSetTarget.C_TARGET_ID)
	private long targetId; // 目标ID 本地为0
	
	/**
	 * 目标类型 （1-减重计划 2-维证计划 3-增重计划）
	 */
	@DatabaseField(columnName = ScalesSetTarget.C_TARGET_TYPE, defaultValue = "1")
	private short targetType;

	/**
	 * 目标重量
	 */
	@DatabaseField(columnName = ScalesSetTarget.C_TARGET_WEIGHT)
	private float targetWeight = 0;

	/**
	 * 目标描述
	 */
	@DatabaseField(columnName = ScalesSetTarget.C_TARGET_DESC)
	private String targetDesc;

	/**
	 * Boxed Boolean: setIsCloud accepts null, and getIsCloud then returns null, so unboxing it
	 * into a boolean would throw.
	 */
	@DatabaseField(columnName = ScalesSetTarget.C_IS_CLOUD)
	private Boolean isCloud = false;

	public ScalesSetTarget() {
		super();
	}

	public ScalesSetTarget(int userId, short targetType, float targetWeight, String targetDesc) {
		super();
		// t_id 0 is the unset value of the generated column, so ORMLite assigns the real id when
		// the row is created.
		this.t_id = 0;
		this.userId = userId;
		this.targetId = 0;
		this.targetType = targetType;
		this.targetWeight = targetWeight;
		this.targetDesc = targetDesc;
		this.isCloud = false;
	}

	/**
	 * Sets every persisted field, including both ids and the cloud flag, with no zeroing first.
	 */
	public ScalesSetTarget(long t_id, long targetId, int userId, short targetType, float targetWeight, String targetDesc, boolean isCloud) {
		super();
		this.t_id = t_id;
		this.targetId = targetId;
		this.userId = userId;
		this.targetType = targetType;
		this.targetWeight = targetWeight;
		this.targetDesc = targetDesc;
		this.isCloud = isCloud;
	}


	public Boolean getIsCloud() {
		return isCloud;
	}

	public long getT_id() {
		return t_id;
	}

	public String getTargetDesc() {
		return targetDesc;
	}

	public long getTargetId() {
		return targetId;
	}

	public short getTargetType() {
		return targetType;
	}

	public float getTargetWeight() {
		return targetWeight;
	}

	public int getUserId() {
		return userId;
	}

	public void setIsCloud(Boolean isCloud) {
		this.isCloud = isCloud;
	}

	public void setT_id(long t_id) {
		this.t_id = t_id;
	}

	public void setTargetDesc(String targetDesc) {
		this.targetDesc = targetDesc;
	}

	public void setTargetId(long targetId) {
		this.targetId = targetId;
	}

	public void setTargetType(short targetType) {
		this.targetType = targetType;
	}

	public void setTargetWeight(float targetWeight) {
		this.targetWeight = targetWeight;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		return "ScalesSetTarget{" +
				"t_id=" + t_id +
				", targetId=" + targetId +
				", userId=" + userId +
				", targetType=" + targetType +
				", targetWeight=" + targetWeight +
				", targetDesc='" + targetDesc + '\'' +
				", isCloud=" + isCloud +
				'}';
	}
}
