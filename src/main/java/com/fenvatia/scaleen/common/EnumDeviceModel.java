/*
 * Maps scale model identifier strings to numeric type codes. Several models share a code (1, 2 and
 * 3 each appear twice), so a code alone cannot pick one model, and nothing here looks up a model
 * by code.
 */
package com.fenvatia.scaleen.common;

/**
 * <p>
 * Title:EnumDeviceModel.java
 * </p>
 * <p>
 * Description: 定义秤设备类型 <br>
 * 枚举类型
 * </p>
 */
public enum EnumDeviceModel {
	/**
	 * 1.签名版 2 彩屏版 3 黑屏版 4.体脂秤单品 5.体脂之星SE
	 */
	HAOQING_PRO(0, "FENVATIA-IS2P"),
	HAOQING(1, "FENVATIA-SIGNAL"),
	HAOQING_ASIA(1, "FENVATIA-ISH1"),
	HAOQING_COLOR(2, "FENVATIA-SIGNAL-C"),
	HAOQING_ASIA_COLOR(2, "FENVATIA-ISC1"),
	HAOQING_MINI(3, "FENVATIA-SIGNAL-M"),
	HAOQING_ASIA_MINI(3, "FENVATIA-ISM1"),
	HAOQING_ONE(4, "T1502"),
	HAOQING_SE(5, "FENVATIA-ISSE"),
	HAOQING_MINI2(6, "FENVATIA-ISM2"),
	HAOQING_MINI2WIFI(7, "FENVATIA-ISMW2"),
	HAOQING_COLOR2(13, "FENVATIA-ISC2S-US"),
	HAOQING_X(14, "FENVATIA-ISMX-US"),
	HAOQING_COLOR_PRO(15, "FENVATIA-ISC2P-US"),
	HAOQING_ASIA_COLOR_LITE(16, "FENVATIA-ISCL"),
	HAOQING_UNKNOW(-1, "unknow");

	/** 当前秤型号类型值 */
	private int val;
	/** 当前秤型号类型名称 */
	private String name;

	private EnumDeviceModel(int val, String name) {
		this.val = val;
		this.name = name;
	}

	public int getVal() {
		return val;
	}

	/**
	 * The setters change the single shared constant, so the new value is seen by every user of
	 * that constant for the rest of the process.
	 */
	public void setVal(int val) {
		this.val = val;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
}
