package com.fenvatia.scaleen.logic.bean;

/**
 * Plain value object for a score row that arrives as JSON. It has no table mapping of its own and
 * becomes a stored WeightScore through toWeightScore.
 */
public class WeightScoreJsonVo {

	private int id;

	private int type;
	private String name;
	private int sex;
	private int startAge;
	private int endAge;
	private int startHeight;
	private int endHeight;
	private float startData;
	private float endData;
	private int sIndex;
	private int scount;
	private float startWeight;
	private float endWeight;
	private float mark;
	private float subMark;
	private int markIndex;
	
	/**
	 * Exists only here: WeightScore has no matching column, so toWeightScore drops it.
	 */
	private String updateTime; 

	/**
	 * 对比类型vo转化为表数据
	 * 
	 * @return
	 */
	public WeightScore toWeightScore() {
		// Copies all seventeen table fields one by one. A field added to both classes must also be
		// added here, or the stored row keeps its Java default of 0, 0.0 or null.
		WeightScore dtype = new WeightScore();
		dtype.setEndAge(getEndAge());
		dtype.setEndData(getEndData());
		dtype.setEndHeight(getEndHeight());
		dtype.setEndWeight(getEndWeight());
		// The id is copied as it arrives, and WeightScore uses it as its key, so this id decides
		// which stored row the result stands for.
		dtype.setId(getId());
		dtype.setMark(getMark());
		dtype.setMarkIndex(getMarkIndex());
		dtype.setName(getName());
		dtype.setScount(getScount());
		dtype.setSex(getSex());
		// The accessor names differ in case (getSindex here, setSIndex there), so this pair is
		// matched by hand rather than by name.
		dtype.setSIndex(getSindex());
		dtype.setType(getType());
		dtype.setStartAge(getStartAge());
		dtype.setStartData(getStartData());
		dtype.setStartHeight(getStartHeight());
		dtype.setStartWeight(getStartWeight());
		dtype.setSubMark(getSubMark());
		return dtype;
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
	 * @return the sindex
	 */
	public int getSindex() {
		return sIndex;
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
	 * @return the updateTime
	 */
	public String getUpdateTime() {
		return updateTime;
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
	 * @param sIndex the sindex to set
	 */
	public void setSindex(int sIndex) {
		this.sIndex = sIndex;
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
	 * @param updateTime the updateTime to set
	 */
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

}
