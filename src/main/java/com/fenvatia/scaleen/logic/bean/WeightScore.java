package com.fenvatia.scaleen.logic.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 
 * 体重对比表
 * 
 */
@DatabaseTable(tableName = "Score")
public class WeightScore {
	
	/**
	 * 数据结束值
	 */
	public static final String END_DATA = "EndData";
	
	/**
	 * SIndex
	 */
	public static final String S_INDEX = "SIndex";
	
	/**
	 * Scount
	 */
	public static final String SCOUNT = "Scount";
	
	/**
	 * The column constants from here on have no comments, but the rule is the same as for the
	 * others. The string is the stored column name, so changing it stops existing tables from
	 * matching this field.
	 */
	public static final String START_WEIGHT = "StartWeight";

	public static final String END_WEIGHT = "EndWeight";

	public static final String MARK = "Mark";

	public static final String SUB_MARK = "SubMark";

	public static final String MARK_INDEX = "MarkIndex";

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
	 * 起始身高
	 */
	public static final String START_HEIGHT = "StartHeight";
	
	/**
	 * 结束身高
	 */
	public static final String END_HEIGHT = "EndHeight";
	
	/**
	 * 数据起始值
	 */
	public static final String START_DATA = "StartData";

	/**
	 * Each row of the "Score" table holds a sex, an age range, a height range, a data range and a
	 * weight range, along with mark values. The id comes with the data and is not generated, so
	 * every row must carry its own unique id.
	 */
	@DatabaseField(columnName = ID, id = true)
	private int id;
	
	@DatabaseField(columnName = TYPE)
	private int type;
	
	@DatabaseField(columnName = NAME)
	private String name;
	
	@DatabaseField(columnName = SEX)
	private int sex;
	
	@DatabaseField(columnName = START_AGE)
	private int startAge;
	
	@DatabaseField(columnName = END_AGE)
	private int endAge;
	
	@DatabaseField(columnName = START_HEIGHT)
	private int startHeight;
	
	@DatabaseField(columnName = END_HEIGHT)
	private int endHeight;
	
	/**
	 * The data and weight bounds are floats, while the age and height bounds are ints and cannot
	 * hold fractions.
	 */
	@DatabaseField(columnName = START_DATA)
	private float startData;
	
	@DatabaseField(columnName = END_DATA)
	private float endData;
	
	@DatabaseField(columnName = S_INDEX)
	private int sIndex;
	
	@DatabaseField(columnName = SCOUNT)
	private int scount;
	
	@DatabaseField(columnName = START_WEIGHT)
	private float startWeight;
	
	@DatabaseField(columnName = END_WEIGHT)
	private float endWeight;
	
	/**
	 * mark and subMark are floats; markIndex, sIndex and scount are plain ints, and nothing here
	 * limits their range.
	 */
	@DatabaseField(columnName = MARK)
	private float mark;
	
	@DatabaseField(columnName = SUB_MARK)
	private float subMark;
	
	@DatabaseField(columnName = MARK_INDEX)
	private int markIndex;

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
	 * @return the endHeight
	 */
	public int getEndHeight() {
		return endHeight;
	}

	/**
	 * @return the endWeight
	 */
	public float getEndWeight() {
		return endWeight;
	}

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @return the mark
	 */
	public float getMark() {
		return mark;
	}

	/**
	 * @return the markIndex
	 */
	public int getMarkIndex() {
		return markIndex;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the sIndex
	 */
	public int getSIndex() {
		return sIndex;
	}

	/**
	 * @return the scount
	 */
	public int getScount() {
		return scount;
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
	 * @return the startHeight
	 */
	public int getStartHeight() {
		return startHeight;
	}

	/**
	 * @return the startWeight
	 */
	public float getStartWeight() {
		return startWeight;
	}

	/**
	 * @return the subMark
	 */
	public float getSubMark() {
		return subMark;
	}

	/**
	 * @return the type
	 */
	public int getType() {
		return type;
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
	 * @param endHeight the endHeight to set
	 */
	public void setEndHeight(int endHeight) {
		this.endHeight = endHeight;
	}

	/**
	 * @param endWeight the endWeight to set
	 */
	public void setEndWeight(float endWeight) {
		this.endWeight = endWeight;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @param mark the mark to set
	 */
	public void setMark(float mark) {
		this.mark = mark;
	}

	/**
	 * @param markIndex the markIndex to set
	 */
	public void setMarkIndex(int markIndex) {
		this.markIndex = markIndex;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @param sIndex the sIndex to set
	 */
	public void setSIndex(int sIndex) {
		this.sIndex = sIndex;
	}

	/**
	 * @param scount the scount to set
	 */
	public void setScount(int scount) {
		this.scount = scount;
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
	 * @param startHeight the startHeight to set
	 */
	public void setStartHeight(int startHeight) {
		this.startHeight = startHeight;
	}

	/**
	 * @param startWeight the startWeight to set
	 */
	public void setStartWeight(float startWeight) {
		this.startWeight = startWeight;
	}

	/**
	 * @param subMark the subMark to set
	 */
	public void setSubMark(float subMark) {
		this.subMark = subMark;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Labels each value with its column-name constant, so the output reads in stored column names
	 * from Id through MarkIndex.
	 */
	@Override
	public String toString() {
		return "WeightScore [" + ID + "=" + id + ", " + TYPE + "=" + type + ", " + NAME
				+ "=" + name + ", " + SEX + "=" + sex + ", " + START_AGE
				+ "=" + startAge + ", " + END_AGE + "=" + endAge + ", " + START_HEIGHT
				+ "=" + startHeight + ", " + END_HEIGHT + "=" + endHeight + ", "
				+ START_DATA + "=" + startData + ", " + END_DATA + "=" + endData + ", "
				+ S_INDEX + "=" + sIndex + ", " + SCOUNT + "=" + scount + ", "
				+ START_WEIGHT + "=" + startWeight + ", " + END_WEIGHT + "="
				+ endWeight + ", " + MARK + "=" + mark + ", " + SUB_MARK + "="
				+ subMark + ", " + MARK_INDEX + "=" + markIndex + "]";
	}

}
