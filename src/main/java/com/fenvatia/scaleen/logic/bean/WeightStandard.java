/*
 * ORMLite entity for the Standard table. Each row is a reference band for one measure, picked out
 * by type, name, sex, an age range, a height range and a language code. It carries value limits
 * startData to endData, a separate weight range, an index, a count, and a brief and a long text.
 * Fields are public and also have getters and setters, so code may use either way, and the COLUMN_
 * constants give the exact mixed-case column names for queries.
 */
package com.fenvatia.scaleen.logic.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 体重标准表
 *
 */
@DatabaseTable(tableName = "Standard")
public class WeightStandard {
	/**
	 * Id is declared with id = true rather than generatedId, so ORMLite does not assign it and
	 * whoever inserts a row must supply its key.
	 */
	public static final String COLUMN_ID = "Id";
	public static final String COLUMN_TYPE = "Type";
	public static final String COLUMN_NAME = "Name";
	public static final String COLUMN_SEX = "Sex";
	public static final String COLUMN_START_AGE = "StartAge";
	public static final String COLUMN_END_AGE = "EndAge";
	public static final String COLUMN_START_HEIGHT = "StartHeight";
	public static final String COLUMN_END_HEIGHT = "EndHeight";
	public static final String COLUMN_START_DATA = "StartData";
	public static final String COLUMN_END_DATA = "EndData";
	public static final String COLUMN_INDEX = "Index";
	public static final String COLUMN_COUNT = "Count";
	public static final String COLUMN_START_WEIGHT = "StartWeight";
	public static final String COLUMN_END_WEIGHT = "EndWeight";
	public static final String COLUMN_BRIEF_TEXT = "BriefText";
	public static final String COLUMN_LONG_TEXT = "LongText";
	public static final String COLUMN_LANG = "lang";

	/**
	 * 主键
	 */
	@DatabaseField(columnName = COLUMN_ID, id = true)
	public int id;

	/**
	 * Bmi,BodyFatRate...
	 */
	@DatabaseField(columnName = COLUMN_TYPE)
	public int type;

	/**
	 * bmi,basMetabolism,bodyFatRate,bodyFatValue,subcutaneousFat,muscleRateStandard,..
	 */
	@DatabaseField(columnName = COLUMN_NAME)
	public String name;

	/**
	 * 0:女,1:男
	 */
	@DatabaseField(columnName = COLUMN_SEX)
	public int sex;

	/**
	 * Age bounds are stored as two separate columns; nothing in this class checks that startAge is
	 * not above endAge, or says whether the ends are inclusive.
	 */
	@DatabaseField(columnName = COLUMN_START_AGE)
	public int startAge;

	@DatabaseField(columnName = COLUMN_END_AGE)
	public int endAge;

	/**
	 * Height bounds are ints, while the data and weight bounds below are floats.
	 */
	@DatabaseField(columnName = COLUMN_START_HEIGHT)
	public int startHeight;

	@DatabaseField(columnName = COLUMN_END_HEIGHT)
	public int endHeight;
	/**
	 * startData and endData are the band's value limits as floats, so fractional bounds are kept;
	 * like the other pairs, they are stored independently, with no ordering check.
	 */
	@DatabaseField(columnName = COLUMN_START_DATA)
	public float startData;
	@DatabaseField(columnName = COLUMN_END_DATA)
	public float endData;
	@DatabaseField(columnName = COLUMN_INDEX)
	public int index;
	@DatabaseField(columnName = COLUMN_COUNT)
	public int count;
	/**
	 * A second pair of float limits, stored in StartWeight and EndWeight, apart from the data
	 * limits.
	 */
	@DatabaseField(columnName = COLUMN_START_WEIGHT)
	public float startWeight;
	@DatabaseField(columnName = COLUMN_END_WEIGHT)
	public float endWeight;
	@DatabaseField(columnName = COLUMN_BRIEF_TEXT)
	public String briefText;

	@DatabaseField(columnName = COLUMN_LONG_TEXT)
	public String longText;

	/**
	 * Each row carries a single lang code, so texts for different languages sit in separate rows.
	 */
	@DatabaseField(columnName = COLUMN_LANG)
	public int lang;              //语言

	public String getBriefText() {
		return briefText;
	}

	public int getCount() {
		return count;
	}

	public int getEndAge() {
		return endAge;
	}

	public float getEndData() {
		return endData;
	}

	public int getEndHeight() {
		return endHeight;
	}

	public float getEndWeight() {
		return endWeight;
	}

	public int getId() {
		return id;
	}

	public int getIndex() {
		return index;
	}

	public int getLang() {
		return lang;
	}

	public String getLongText() {
		return longText;
	}

	public String getName() {
		return name;
	}

	public int getSex() {
		return sex;
	}

	public int getStartAge() {
		return startAge;
	}

	public float getStartData() {
		return startData;
	}

	public int getStartHeight() {
		return startHeight;
	}

	public float getStartWeight() {
		return startWeight;
	}

	public int getType() {
		return type;
	}

	public void setBriefText(String briefText) {
		this.briefText = briefText;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setEndAge(int endAge) {
		this.endAge = endAge;
	}

	public void setEndData(float endData) {
		this.endData = endData;
	}

	public void setEndHeight(int endHeight) {
		this.endHeight = endHeight;
	}

	public void setEndWeight(float endWeight) {
		this.endWeight = endWeight;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setLongText(String longText) {
		this.longText = longText;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setStartAge(int startAge) {
		this.startAge = startAge;
	}

	public void setStartData(float startData) {
		this.startData = startData;
	}

	public void setStartHeight(int startHeight) {
		this.startHeight = startHeight;
	}

	public void setStartWeight(float startWeight) {
		this.startWeight = startWeight;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Lists every mapped field, including both texts and lang.
	 */
	@Override
	public String toString() {
		return "WeightStandard [id=" + id + ", type=" + type + ", name="
				+ name + ", sex=" + sex + ", startAge=" + startAge
				+ ", endAge=" + endAge + ", startHeight=" + startHeight
				+ ", endHeight=" + endHeight + ", startData=" + startData
				+ ", endData=" + endData + ", index=" + index + ", count="
				+ count + ", startWeight=" + startWeight + ", endWeight="
				+ endWeight + ", briefText=" + briefText + ", longText="
				+ longText + ", lang=" + lang + "]";
	}

	public void setLang(int lang) {
		this.lang = lang;
	}

}
