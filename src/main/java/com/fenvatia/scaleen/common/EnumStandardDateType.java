/*
 * Identifies body-composition metrics by code and Chinese name, and get turns a code back into its
 * metric.
 */
package com.fenvatia.scaleen.common;

public enum EnumStandardDateType {
	
	/** BMI */
	TYPE_BMI(1,"BMI"),
	/** 脂肪 */
	TYPE_FAT(2,"脂肪"),
	/** 水分 */
	TYPE_WATER(3,"水分"),
	/** 肌肉 */
	TYPE_MUSCLE(4,"肌肉"),
	/** 骨量 */		
	TYPE_BONE(5,"骨量"),
	/** 基础代谢率 */	
	TYPE_BMR(6,"基础代谢率"),
	/** 内脏脂肪 */
	TYPE_VISCERAL(7,"内脏脂肪"),
	/** 蛋白质 */
	TYPE_PROTEIN(8,"蛋白质"),
 	
 	/** 体脂指数 */
 	TYPE_BODY_FAT_INDEX(11, "体脂指数"),
 	
 	/** 骨骼肌 */	
 	TYPE_KELETALMUSCLE(12,"骨骼肌"),
 	
 	/** 内脏脂肪最大值  */
 	TYPE_GETMAXVISCERAL(2,"内脏脂肪获取最大值");
	
	
	/** 类型值 */
	private int val;
	/** 类型名称 */
	private String name;

	private EnumStandardDateType(int val, String name) {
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
	 * Codes 9, 10 and anything above 12 throw IllegalArgumentException. TYPE_GETMAXVISCERAL shares
	 * code 2 with TYPE_FAT, so get(2) always returns TYPE_FAT, and TYPE_GETMAXVISCERAL can only be
	 * used by naming it directly.
	 */
	public static EnumStandardDateType get(int val) {
		switch (val) {
		case 1:
			return TYPE_BMI;
		case 2:
			return TYPE_FAT;
		case 3:
			return TYPE_WATER;
		case 4:
			return TYPE_MUSCLE;
		case 5:
			return TYPE_BONE;
		case 6:
			return TYPE_BMR;
		case 7:
			return TYPE_VISCERAL;
		case 8:
			return TYPE_PROTEIN;
		case 11:
			return TYPE_BODY_FAT_INDEX;
		case 12:
			return TYPE_KELETALMUSCLE;
		default:
			throw new IllegalArgumentException();
		}
	}
}
