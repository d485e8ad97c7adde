/*
 * Numbers the account registration methods with the short codes 1, 2, 6, 11 and 12 and gives each
 * a Chinese name.
 */
package com.fenvatia.scaleen.common;

public enum EnumRegisterType {
	/** 手机号码注册 */
	PHONE_REGITSTER((short) 1,"手机号码注册"),
	/** 电子邮箱注册 */
	EMAIL_REGITSTER((short) 2,"电子邮箱注册"),
	/** QQ注册 */
	QQ_REGITSTER((short) 6,"QQ注册"),
	/**facebook注册*/
	FACEBOOK_REGISTER((short) 11, "facebook注册"),
	/**twitter注册*/
	TWITTER_REGISTER((short) 12, "twitter注册");
	
	/** 注册类型值 */
	private short val;
	/** 注册类型名称 */
	private String name;

	private EnumRegisterType(short val, String name) {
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
	 * Unlike the other lookups in this package, an unknown code such as 3 throws
	 * IllegalArgumentException instead of falling back to a default.
	 */
	public static EnumRegisterType get(int val) {
		switch (val) {
		case 1:
			return PHONE_REGITSTER;
		case 2:
			return EMAIL_REGITSTER;
		case 6:
			return QQ_REGITSTER;
		case 11:
			return FACEBOOK_REGISTER;
		case 12:
			return TWITTER_REGISTER;
		default:
			throw new IllegalArgumentException();
		}
	}
}
