/*
 * Maps one row of the "exercise" table through ORMLite and builds instances from a JSON object.
 * The JSON constructor fills id, name, status, met, type, update time and useDegree, and resets
 * add_count and isadd. add_timestamp is never read from JSON, so it keeps its default of 0. The
 * no-argument constructor lets ORMLite create instances when it reads rows.
 */
package com.fenvatia.scaleen.logic.bean.sport;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable(tableName = "exercise")
public class Exercise implements Serializable {
	/**
	 * The annotations below take their column names from these constants, so a query built with
	 * the same constant names the same column, and changing one changes which stored column a
	 * field maps to.
	 */
	public static final String CN_ID = "c_01";
	public static final String CN_NAME = "c_02";
	public static final String CN_TYPE = "c_03";
	public static final String CN_MET = "c_04";
	public static final String CN_STATUS = "c_05";
	public static final String CN_UPDATE_TIME = "c_06";
	public static final String CN_ADD_COUNT = "c_07";
	public static final String CN_ISADD = "c_08";
	public static final String CN_USE_DEGREE = "c_09";
	public static final String CN_ADD_TIMESTAMP = "c_10";

	/**
	 * Primary key supplied by the caller or by the JSON "id" rather than generated by the
	 * database, so two objects with the same id map to the same row.
	 */
	@DatabaseField(columnName = CN_ID, id = true)
	private int id;

	@DatabaseField(columnName = CN_NAME)
	private String name;

	@DatabaseField(columnName = CN_TYPE)
	private String type;

	@DatabaseField(columnName = CN_MET)
	private float met;

	@DatabaseField(columnName = CN_STATUS)
	private int status;

	@DatabaseField(columnName = CN_UPDATE_TIME)
	private Date update_time;

	@DatabaseField(columnName = CN_ADD_COUNT)
	private int add_count;
	@DatabaseField(columnName = CN_ISADD)
	private boolean isadd;
	@DatabaseField(columnName = CN_USE_DEGREE)
	private int useDegree;

	@DatabaseField(columnName = CN_ADD_TIMESTAMP)
	private long add_timestamp;

	public Exercise() {

	}

	public int getAdd_count() {
		return add_count;
	}

	public long getAdd_timestamp() {
		return add_timestamp;
	}

	public int getId() {
		return id;
	}

	public float getMet() {
		return met;
	}

	public String getName() {
		return name;
	}

	public int getStatus() {
		return status;
	}

	public String getType() {
		return type;
	}

	public Date getUpdate_time() {
		return update_time;
	}

	public int getUseDegree() {
		return useDegree;
	}

	public boolean isadd() {
		return isadd;
	}

	public void setAdd_count(int add_count) {
		this.add_count = add_count;
	}

	public void setAdd_timestamp(long add_timestamp) {
		this.add_timestamp = add_timestamp;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsadd(boolean isadd) {
		this.isadd = isadd;
	}

	public void setMet(float met) {
		this.met = met;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUpdate_time(Date update_time) {
		this.update_time = update_time;
	}

	public void setUseDegree(int useDegree) {
		this.useDegree = useDegree;
	}

	@Override
	public String toString() {
		return "Exercise{" + "id=" + id + ", name='" + name + '\'' + ", type='"
				+ type + '\'' + ", met=" + met + ", status=" + status
				+ ", update_time=" + update_time + ", add_count=" + add_count
				+ ", isadd=" + isadd + ", useDegree=" + useDegree
				+ ", add_timestamp=" + add_timestamp + '}';
	}

	/**
	 * Each key is read with an opt getter, so a missing or wrong-typed key gives a default instead
	 * of throwing: 0 for ints, an empty string for text, and NaN for "met", which stays NaN after
	 * the float cast. A missing "update_time" gives new Date(0), the epoch. A null json leaves
	 * every field at its Java default.
	 */
	public Exercise(JSONObject json) throws JSONException {
		if (json != null) {
			setId(json.optInt("id"));
			setName(json.optString("name"));
			setStatus(json.optInt("status"));
			setMet((float) json.optDouble("met"));
			setType(json.optString("type"));
			setUpdate_time(new Date(json.optLong("update_time")));
			setUseDegree(json.optInt("useDegree"));

			// These two are not taken from JSON, so every parsed exercise starts with add_count 0
			// and isadd false.
			setAdd_count(0);
			setIsadd(false);
		}
	}
}
