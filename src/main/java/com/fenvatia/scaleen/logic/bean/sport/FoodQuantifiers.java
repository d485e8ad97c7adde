/*
 * Maps one row of the "food_quantifiers" table through ORMLite and parses one element of a food's
 * "quantifierList". The owning food's id is passed in rather than read from the element, and is
 * kept in food_id to link the row to its food.
 */
package com.fenvatia.scaleen.logic.bean.sport;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import org.json.JSONObject;

@DatabaseTable(tableName = "food_quantifiers")
public class FoodQuantifiers implements Serializable {
	public static final String CN_ID = "c_01";
	public static final String CN_FOOD_ID = "c_02";
	public static final String CN_QUANTIFIER = "c_03";
	public static final String CN_QUANTITY = "c_04";
	public static final String CN_STATUS = "c_05";

	/**
	 * Primary key from the JSON "id", not generated, so elements with equal ids map to the same
	 * row even under different foods.
	 */
	@DatabaseField(columnName = CN_ID, id = true)
	private int id;

	@DatabaseField(columnName = CN_FOOD_ID)
	private int food_id;

	@DatabaseField(columnName = CN_QUANTIFIER)
	private String quantifier;

	@DatabaseField(columnName = CN_QUANTITY)
	private int quantity;

	@DatabaseField(columnName = CN_STATUS)
	private int status;

	public FoodQuantifiers() {

	}

	public int getFood_id() {
		return food_id;
	}

	public int getId() {
		return id;
	}

	public String getQuantifier() {
		return quantifier;
	}

	public int getQuantity() {
		return quantity;
	}

	public int getStatus() {
		return status;
	}

	public void setFood_id(int food_id) {
		this.food_id = food_id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setQuantifier(String quantifier) {
		this.quantifier = quantifier;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	@Override
	public String toString() {
		return "FoodQuantifiers{" + "id=" + id + ", food_id=" + food_id
				+ ", quantifier='" + quantifier + '\'' + ", quantity="
				+ quantity + ", status=" + status + '}';
	}

	/**
	 * Missing keys give 0 or an empty string. food_id is set only inside the null check, so a null
	 * json leaves food_id at 0 whatever value is passed.
	 */
	public FoodQuantifiers(JSONObject json, int food_id) {
		if (json != null) {
			setId(json.optInt("id"));
			setFood_id(food_id);
			setStatus(json.optInt("status"));
			setQuantifier(json.optString("quantifier"));
			setQuantity(json.optInt("quantity"));
		}
	}
}
