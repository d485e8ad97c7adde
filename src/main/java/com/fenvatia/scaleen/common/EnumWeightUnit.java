/*
 * Maps weight-unit codes 0 to 3 to string resource ids for their labels; the unset unit uses the
 * kilogram label.
 */
package com.fenvatia.scaleen.common;

import com.fenvatia.scale.lib.util.R;

/**
 * 单位
 */

public enum EnumWeightUnit {

	/** 未设置 */
	UNIT_NO(0, R.string.setting_kg),
	/** 公斤 */
	UNIT_KG(1, R.string.setting_kg),
	/** 磅 */
	UNIT_LB(2, R.string.setting_lb),
	/** 斤 */
	UNIT_JING(3, R.string.setting_jin);
	
	
	
	private EnumWeightUnit(int val, int name) {
		this.val = val;
		this.name = name;
	}

	/** 单位类型 */
	private int val;
	/** 单位类型名称 */
	private int name;
	 
	
	public int getVal() {
		return val;
	}
	
	public int getName() {
		return name;
	}
	
	/**
	 * Code 0 and any unknown code return UNIT_KG, so get never returns UNIT_NO.
	 */
	public static EnumWeightUnit get(int val) {
		switch (val) {
		case 1:
			return UNIT_KG;
		case 2:
			return UNIT_LB;
		case 3:
			return UNIT_JING;
		default:
			return UNIT_KG;
		}
	}
	
}
