/*
 * Four text selection positions, each tagged with a byte code from 1 to 4. getVal returns that
 * code for callers that need a compact value.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.topics;

public enum EnumTextSelectionType {

	/*
	 * 选择文本第一位
	 */
	SELECTION_FIRST((byte) 1),
	/*
	 * 选择文本中间
	 */
	SELECTION_CENTER((byte) 2),
	/*
	 * 选择文本结尾
	 */
	SELECTION_END((byte) 3),
	/*
	 * 选择文本最后
	 */
	SELECTION_END_AND_LAST((byte) 4),;
	// 成员变量
	private byte val;

	// 构造函数，枚举类型只能为私有
	EnumTextSelectionType(byte val) {
		this.val = val;
	}

	public byte getVal() {
		return val;
	}
}
