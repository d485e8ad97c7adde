package com.fenvatia.scaleen.db.dropdb;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 功能的简单概述 : 单个的运动项目
 * 
 */
@DatabaseTable(tableName = "band_sport_item")
public class BandSportItemBean implements Serializable {

	/**
	 * Column names of the band_sport_item table; the METS column holds the energy value as a float
	 * with default "0.00".
	 */
	public static final String ID = "id";// 主键id
	public static final String NAME = "name";// 动作内容
	public static final String METS = "mets";// 耗能值

	@DatabaseField(columnName = ID, generatedId = true)
	private int mId = 0;
	@DatabaseField(columnName = NAME, defaultValue = "")
	private String mName = null;// 运动名称
	@DatabaseField(columnName = METS, defaultValue = "0.00")
	private float mMets = 0;// 耗能值

	/**
	 * 
	 * 获得 id
	 * 
	 * @return id id
	 */
	public int getId() {
		return mId;
	}

	/**
	 * 
	 * 获得 mets
	 * 
	 * @return mets mets
	 */
	public float getMets() {
		return mMets;
	}

	/**
	 * 
	 * 获得 name
	 * 
	 * @return name name
	 */
	public String getName() {
		return mName;
	}

	/**
	 * 
	 * 设置id
	 * 
	 * @param id
	 *            id
	 */
	public void setId(int id) {
		this.mId = id;
	}

	/**
	 * 
	 * 设置mets
	 * 
	 * @param mets
	 *            mets
	 */
	public void setMets(float mets) {
		this.mMets = mets;
	}

	/**
	 * 
	 * 设置name
	 * 
	 * @param name
	 *            name
	 */
	public void setName(String name) {
		this.mName = name;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "BandSportItemBean{mId=" + mId + ", mName='" + mName + "', mMets=" + mMets + "}";
	}

	/**
	 * ORMLite builds objects from query rows through this no-argument constructor.
	 */
	public BandSportItemBean() {
		super();
	}

	/**
	 * The id given here is replaced by the database-generated one when the object is inserted.
	 */
	public BandSportItemBean(int mId, String mName, float mMets) {
		super();
		this.mId = mId;
		this.mName = mName;
		this.mMets = mMets;
	}

}
