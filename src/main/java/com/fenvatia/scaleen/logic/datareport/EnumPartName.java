/*
 * Enumerates the modules a user can click, each carrying a fixed integer code, 1 through 13 in
 * declaration order, that getVal returns.
 */
package com.fenvatia.scaleen.logic.datareport;

/**
 * 描述：用户点击的模块的枚举
 */
public enum EnumPartName {

	c_hg_hotperson(1),
	c_hg_hotperson_more(2),
	c_hg_newperson(3),
	c_hg_newperson_more(4),
	c_hg_owner_record(5),
	c_hg_greatman_head(6),
	c_hg_greatman_pic(7),
	c_hg_weekhotpic(8),
	c_hg_rank(9),
	c_hg_rank_1(10),
	c_hg_rank_2(11),
	c_hg_rank_3(12),
    c_hg_rank_4(13),
    ;
	private int val;

	EnumPartName(int val) {
		this.val = val;
	}

	public int getVal() {
		return val;
	}
}
