package com.fenvatia.scaleen.logic.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 
 * 标准表
 * 
 */
@DatabaseTable(tableName = "StandardNew")
public class WeightStandardNew {
	
	/**
	 * 主键ID
	 */
	public static final String ID = "Id";
	
	/**
	 * 类型id
	 */
	public static final String TYPE = "Type";
	
	/**
	 * 名称
	 */
	public static final String NAME = "Name";
	
	/**
	 * 性别
	 */
	public static final String SEX = "Sex";
	
	/**
	 * 起始年龄
	 */
	public static final String START_AGE = "StartAge";
	
	/**
	 * 结束年龄
	 */
	public static final String END_AGE = "EndAge";

	/**
	 * 数据起始值
	 */
	public static final String START_DATA = "StartData";
	
	/**
	 * 数据结束
	 */
	public static final String END_DATA = "EndData";
	
	/**
	 * Title, BriefText and LONGTEXT are string columns, unlike the numeric bounds above. Any of
	 * them can be null when the row has no value.
	 */
	public static final String TITLE = "Title";
	
	public static final String BRIEF_TEXT = "BriefText";
	
	/**
	 * This stored column name is all upper case, unlike the others. The string has to stay exactly
	 * like this to match existing tables.
	 */
	public static final String LONG_TEXT = "LONGTEXT";
	
	/**
	 * The id is supplied with the data and not generated, so rows must arrive with unique ids.
	 */
	@DatabaseField(columnName = ID, id = true)
	private int id;
	/**
	 * 类型id
	 */
	@DatabaseField(columnName = TYPE)
	private int type;
	
	/**
	 * 名字
	 */
	@DatabaseField(columnName = NAME)
	private String name;
	
	/**
	 * 性别
	 */
	@DatabaseField(columnName = SEX)
	private int sex;
	
	/**
	 * 起始年龄
	 */
	@DatabaseField(columnName = START_AGE)
	private int startAge;
	
	/**
	 * 结束年龄
	 */
	@DatabaseField(columnName = END_AGE)
	private int endAge;
	
	/**
	 * 开始数据
	 */
	@DatabaseField(columnName = START_DATA)
	private float startData;
	
	/**
	 * 结束数据
	 */
	@DatabaseField(columnName = END_DATA)
	private float endData;
	
	/**
	 * 标题
	 */
	@DatabaseField(columnName = TITLE)
	private String title;
	
	/**
	 * 简要描述
	 */
	@DatabaseField(columnName = BRIEF_TEXT)
	private String briefText;
	
	/**
	 * 长描述
	 */
	@DatabaseField(columnName = LONG_TEXT)
	private String longText;

	/**
	 * @return the briefText
	 */
	public String getBriefText() {
		return briefText;
	}

	/**
	 * @return the endAge
	 */
	public int getEndAge() {
		return endAge;
	}

	/**
	 * @return the endData
	 */
	public float getEndData() {
		return endData;
	}

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @return the longText
	 */
	public String getLongText() {
		return longText;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the sex
	 */
	public int getSex() {
		return sex;
	}

	/**
	 * @return the startAge
	 */
	public int getStartAge() {
		return startAge;
	}

	/**
	 * @return the startData
	 */
	public float getStartData() {
		return startData;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @return the type
	 */
	public int getType() {
		return type;
	}

	/**
	 * @param briefText the briefText to set
	 */
	public void setBriefText(String briefText) {
		this.briefText = briefText;
	}

	/**
	 * @param endAge the endAge to set
	 */
	public void setEndAge(int endAge) {
		this.endAge = endAge;
	}

	/**
	 * @param endData the endData to set
	 */
	public void setEndData(float endData) {
		this.endData = endData;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @param longText the longText to set
	 */
	public void setLongText(String longText) {
		this.longText = longText;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @param sex the sex to set
	 */
	public void setSex(int sex) {
		this.sex = sex;
	}

	/**
	 * @param startAge the startAge to set
	 */
	public void setStartAge(int startAge) {
		this.startAge = startAge;
	}

	/**
	 * @param startData the startData to set
	 */
	public void setStartData(float startData) {
		this.startData = startData;
	}

	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Quotes the string fields, so a null text prints as 'null' and an empty one as ''.
	 */
	@Override
	public String toString() {
		return "WeightStandardNew{" + "id=" + id + ", type=" + type
				+ ", name='" + name + '\'' + ", sex=" + sex + ", startAge="
				+ startAge + ", endAge=" + endAge + ", startData=" + startData
				+ ", endData=" + endData + ", title='" + title + '\''
				+ ", briefText='" + briefText + '\'' + ", longText='" + longText
				+ '\'' + '}';
	}

}
