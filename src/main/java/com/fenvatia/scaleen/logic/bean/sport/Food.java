/*
 * Maps one row of the "food" table through ORMLite and parses a food, with its FoodQuantifiers,
 * from a JSON object. The JSON constructor sets the scalar fields first. It then builds one
 * FoodQuantifiers per element of "quantifierList", passing the id it has already set so each child
 * carries its food's id. The quantifier list has no DatabaseField annotation, so ORMLite does not
 * store it in this table. add_count and isadd start at 0 and false, and add_timestamp keeps 0.
 */
package com.fenvatia.scaleen.logic.bean.sport;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable(tableName = "food")
public class Food implements Serializable {
	public static final String CN_ID = "c_01";
	public static final String CN_NAME = "c_02";
	public static final String CN_TYPE = "c_03";
	public static final String CN_UNIT = "c_04";
	public static final String CN_CALORY = "c_05";
	public static final String CN_STATUS = "c_06";
	public static final String CN_UPDATE_TIME = "c_07";
	public static final String CN_ADD_COUNT = "c_08";
	public static final String CN_ISADD = "c_09";
	public static final String CN_USE_DEGREE = "c_10";
	public static final String CN_ADD_TIMESTAMP = "c_11";

	/**
	 * Primary key taken from the caller or the JSON "id" rather than generated. It is also copied
	 * into each child's food_id.
	 */
	@DatabaseField(columnName = CN_ID, id = true)
	private int id;

	@DatabaseField(columnName = CN_NAME)
	private String name;

	@DatabaseField(columnName = CN_TYPE)
	private String type;

	@DatabaseField(columnName = CN_UNIT)
	private String unit;

	@DatabaseField(columnName = CN_CALORY)
	private int calory;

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

	/**
	 * Set only by the JSON constructor or its setter. It stays null when the JSON has no usable
	 * "quantifierList", and after ORMLite loads a row, because it is not a mapped column.
	 */
	private List<FoodQuantifiers> foodQuantifiersList;

	public Food() {

	}

	public int getAdd_count() {
		return add_count;
	}

	public long getAdd_timestamp() {
		return add_timestamp;
	}

	public int getCalory() {
		return calory;
	}

	public List<FoodQuantifiers> getFoodQuantifiersList() {
		return foodQuantifiersList;
	}

	public int getId() {
		return id;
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

	public String getUnit() {
		return unit;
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

	public void setCalory(int calory) {
		this.calory = calory;
	}

	public void setFoodQuantifiersList(
			List<FoodQuantifiers> foodQuantifiersList) {
		this.foodQuantifiersList = foodQuantifiersList;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsadd(boolean isadd) {
		this.isadd = isadd;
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

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setUpdate_time(Date update_time) {
		this.update_time = update_time;
	}

	public void setUseDegree(int useDegree) {
		this.useDegree = useDegree;
	}

	/**
	 * Includes the quantifier list but leaves out add_count, isadd, useDegree and add_timestamp.
	 */
	@Override
	public String toString() {
		return "Food{" + "id=" + id + ", name='" + name + '\'' + ", type='"
				+ type + '\'' + ", unit='" + unit + '\'' + ", calory="
				+ calory + ", status=" + status + ", update_time="
				+ update_time + ", foodQuantifiersList=" + foodQuantifiersList
				+ '}';
	}

	/**
	 * Missing keys fall back to opt defaults: 0 for ints, an empty string for text, and the epoch
	 * for "update_time". setId must run before the quantifier loop, because each child takes
	 * getId() as its food_id.
	 */
	public Food(JSONObject json) throws JSONException {
		if (json != null) {
			setId(json.optInt("id"));
			setCalory(json.optInt("calory"));
			setName(json.optString("name"));
			setStatus(json.optInt("status"));
			setType(json.optString("type"));
			setUnit(json.optString("unit"));
			setUpdate_time(new Date(json.optLong("update_time")));
			setUseDegree(json.optInt("useDegree"));

			setAdd_count(0);
			setIsadd(false);

			// If the key holds JSON null or a non-array, optJSONArray gives null and the
			// constructor returns with the list still null. An empty array gives an empty list.
			// Example: a food with id 12 and two array elements yields two FoodQuantifiers, both
			// with food_id 12.
			if (json.has("quantifierList")) {
				JSONArray foodQuantifiersArray = json
						.optJSONArray("quantifierList");
				if (foodQuantifiersArray == null) {
					return;
				}

				foodQuantifiersList = new ArrayList<FoodQuantifiers>();
				for (int i = 0; i < foodQuantifiersArray.length(); i++) {
					// getJSONObject throws JSONException when an element is not an object, and the
					// exception leaves the constructor, so the caller gets no Food.
					JSONObject quantifiersArray = foodQuantifiersArray
							.getJSONObject(i);
					FoodQuantifiers foodQuantifiers = new FoodQuantifiers(
							quantifiersArray, this.getId());
					foodQuantifiersList.add(foodQuantifiers);
				}
				// Reassigns the list just built; the field already refers to it.
				this.setFoodQuantifiersList(foodQuantifiersList);
			}

		}
	}
}
