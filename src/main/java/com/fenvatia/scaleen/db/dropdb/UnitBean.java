/*
 * Stores a unit setting, UNIT_KM or UNIT_MI, for a user id and a MAC number string, under a row id
 * that the database generates.
 */
package com.fenvatia.scaleen.db.dropdb;

import androidx.annotation.NonNull;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "unit_table")
public class UnitBean implements Serializable, Comparable<UnitBean>{
	
	public static final int UNIT_KM = 1;
	
	public static final int UNIT_MI = 2;

    public static final String ID ="id";
    public static final String USER_ID = "user_id";
	public static final String MAC_NUMBER = "mac_number";
	public static final String UNIT = "unit";
	
	@DatabaseField(columnName = ID, generatedId = true)
	private int mId = 0;
	
	@DatabaseField(columnName = USER_ID, defaultValue = "0")
	private int mUserId = 0;
	
	/**
	 * The column default is the string "0", while a new bean's field starts as null.
	 */
	@DatabaseField(columnName = MAC_NUMBER, defaultValue = "0")
	private String mMacNumber = null;
	
	/**
	 * The column default "2" and the field default both equal UNIT_MI, so new rows and new beans
	 * start on that unit.
	 */
	@DatabaseField(columnName = UNIT, defaultValue = "2")
	private int mUnit = UNIT_MI;
	
	public int getId() {
		return mId;
	}

	public void setId(int mId) {
		this.mId = mId;
	}

	public int getUserId() {
		return mUserId;
	}

	public void setUserId(int mUserId) {
		this.mUserId = mUserId;
	}

	public String getMacNumber() {
		return mMacNumber;
	}

	public void setMacNumber(String mMacNumber) {
		this.mMacNumber = mMacNumber;
	}

	public int getUnit() {
		return mUnit;
	}

	public void setUnit(int mUnit) {
		this.mUnit = mUnit;
	}

	@Override
	public int compareTo(@NonNull UnitBean another) {
		// Returns 0 when both units match and 1 otherwise, whichever object is on which side, so
		// the result says only whether the units are equal and gives no ordering.
		if(this.mUnit == another.getUnit()){
			return 0;
		}else{
			return 1;
		}
	}

}
