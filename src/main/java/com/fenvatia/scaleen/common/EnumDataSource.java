/*
 * Short codes 0 to 3 tag where a measurement record came from; nothing here maps a code back to
 * its constant.
 */
package com.fenvatia.scaleen.common;

/**
 * 枚举类型 1:电阻抗为0，2未成年人，3手动添加，0正常数据.
 */
public enum EnumDataSource {
	/** 正常数据 */
	TYPE_DEFAULT((short) 0, "正常数据"),
	/** 电阻抗为0 */
	TYPE_RESISTANCE_ZERO((short) 1, "电阻抗为0"),
	/** 未成年人 */
	TYPE_YOUNG((short) 2, "未成年人"),
	/** 手动添加 */
	TYPE_MANUALLY_ADD((short) 3, "手动添加");

	private short val;
	private String name;

	private EnumDataSource(short val, String name) {
		this.val = val;
		this.name = name;
	}

	public short getVal() {
		return val;
	}

	public String getName() {
		return name;
	}

}
