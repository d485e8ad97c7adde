/*
 * Ranks BMI categories 0 to 4 with Chinese display labels.
 */
package com.fenvatia.scaleen.common;

/** BMI 提示枚举类 */
public enum EnumBMIType {

	BMI_SLIM(0, "偏瘦"),
	BMI_NORMAL(1, "正常"),
	BMI_FAT_MINI(2, "偏胖"),
	BMI_FAT(3, "肥胖"),
	BMI_FAT_MAX(4, "极胖");
	
	private int val;
	private String name;
	
	private EnumBMIType(int val, String name) {
		this.val = val;
		this.name = name;
	}

	public int getVal() {
		return val;
	}
	
	public String getName() {
		return name;
	}
	
	/**
	 * Codes outside 0 to 4, such as 5 or -1, map to BMI_SLIM, so a bad code reads as the lowest
	 * category.
	 */
	public static EnumBMIType get(int val) {
		switch (val) {
		case 0:
			return BMI_SLIM;
		case 1:
			return BMI_NORMAL;
		case 2:
			return BMI_FAT_MINI;
		case 3:
			return BMI_FAT;
		case 4:
			return BMI_FAT_MAX;
		default:
			return BMI_SLIM;
		}
	}
}
