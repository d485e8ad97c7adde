/*
 * Numbers four Fragment lifecycle stages 1 to 4 so they can be passed around as ints.
 */
package com.fenvatia.scaleen.common;

/**
 *         Fragment 生命周期的枚举类
 * 
 */
public enum FragmentType {
	ONCREATE(1),
	ONRESUME(2),
	ONPAUSE(3),
	ONDESTORY(4);

	private int val;

	private FragmentType(int val) {
		this.val = val;
	}

	public int getVal() {
		return val;
	}
}
