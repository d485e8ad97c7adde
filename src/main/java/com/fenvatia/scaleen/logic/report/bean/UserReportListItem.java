/*
 * Represents one row of a report list, either a weight record or a week entry as told by itemType.
 * Because it extends WeightInfo, setWeightInfo pushes a record's properties into the inherited
 * fields so the row can be read like the record itself, and it also keeps the record. A row can
 * refer to another row through titleItem, with index and titleIndex as plain numbers set by the
 * caller.
 */
package com.fenvatia.scaleen.logic.report.bean;

import com.fenvatia.scaleen.logic.bean.WeightInfo;

public class UserReportListItem extends WeightInfo {

	
	/**
	 * Nothing checks that itemType holds one of these values; a new row has itemType 0 and so
	 * counts as a weight record.
	 */
	public static final int TYPE_WEIGHTINFO   = 0;
	public static final int TYPE_WEEK   = 1;
	
	private int index;
	private int itemType;
	private String title;
	private int titleIndex;
	private UserReportListItem titleItem;
	private WeightInfo weightInfo;
	
	public int getIndex() {
		return index;
	}
	
	public int getItemType() {
		return itemType;
	}

	public String getTitle() {
		return title;
	}

	public int getTitleIndex() {
		return titleIndex;
	}

	public UserReportListItem getTitleItem() {
		return titleItem;
	}

	public WeightInfo getWeightInfo() {
		return weightInfo;
	}
	
	public void setIndex(int index) {
		this.index = index;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleIndex(int titleIndex) {
		this.titleIndex = titleIndex;
	}

	public void setTitleItem(UserReportListItem titleItem) {
		this.titleItem = titleItem;
	}

	public void setWeightInfo(WeightInfo weightInfo) {

		// A null argument throws NullPointerException at this first call, before any property
		// changes.
		setBmi(weightInfo.getBmi());
		setBmr(weightInfo.getBmr());
		setBone(weightInfo.getBone());
		setCreateTime(weightInfo.getCreateTime());
		setDataSource(weightInfo.getDataSource());
		setDeviceName(weightInfo.getDeviceName());
		setDeviceNo(weightInfo.getDeviceNo());
		setDeviceUUID(weightInfo.getDeviceUUID());
		setDeviceVersion(weightInfo.getDeviceVersion());
		setFat(weightInfo.getFat());
		setId(weightInfo.getId());
		setKcal(weightInfo.getKcal());
		setMacNo(weightInfo.getMacNo());
		setMuscle(weightInfo.getMuscle());
		setResistance(weightInfo.getResistance());
		setSomaAge(weightInfo.getSomaAge());
		setSyncCloud(weightInfo.isSyncCloud());
		setSyncCloudTime(weightInfo.getSyncCloudTime());
		setUserId(weightInfo.getUserId());
		setVisceraFat(weightInfo.getVisceraFat());
		setVisfat(weightInfo.getVisfat());
		setProtein(weightInfo.getProtein());
		setWater(weightInfo.getWater());
		setWeight(weightInfo.getWeight());
		setWeightId(weightInfo.getWeightId());
		setSkeletalMuscle(weightInfo.getSkeletalMuscle());
		
		// The argument is stored only after every setter above has run, so getWeightInfo returns
		// that same object while the inherited getters return the values set above.
		this.weightInfo = weightInfo;
	}
	
	
	@Override
	public String toString() {
		// Includes the kept record's own toString, or null if setWeightInfo was never called.
		return "UserReportListItem [itemType=" + itemType + ", title=" + title
				+ ", weightInfo=" + weightInfo + "]";
	}
	
	
	
}
