/*
 * Maps one row of the ORMLite table PhoneWeightList to a phone's name, model and weight, read and
 * written through plain getters and setters, with a toString for logging.
 */
package com.fenvatia.scaleen.logic.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 手机名称、型号和重量的bean
 * 
 */
@DatabaseTable(tableName = "PhoneWeightList")
public class PhoneWeightList {

	/**
	 * The column names are public constants, so the field annotations below and any query code
	 * share the same strings; changing one renames the database column.
	 */
	public static final String PHONE_NAME = "phone_name";
	public static final String PHONE_MODEL = "phone_model";
	public static final String PHONE_WEIGHT = "phone_weight";

	@DatabaseField(columnName = PHONE_NAME)
	private String phoneName;
	
	@DatabaseField(columnName = PHONE_MODEL)
	private String phoneModel;
	
	@DatabaseField(columnName = PHONE_WEIGHT)
	private float phoneWeight;

	public String getPhoneModel() {
		return phoneModel;
	}

	public String getPhoneName() {
		return phoneName;
	}

	public float getPhoneWeight() {
		return phoneWeight;
	}

	public void setPhoneModel(String phoneModel) {
		this.phoneModel = phoneModel;
	}

	public void setPhoneName(String phoneName) {
		this.phoneName = phoneName;
	}

	public void setPhoneWeight(float phoneWeight) {
		this.phoneWeight = phoneWeight;
	}

	@Override
	public String toString() {
		return "PhoneWeightList [phoneName=" + phoneName + ", phoneModel="
				+ phoneModel + ", phoneWeight=" + phoneWeight + "]";
	}

}
