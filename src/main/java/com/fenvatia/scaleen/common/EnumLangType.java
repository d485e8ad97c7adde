/*
 * Describes the supported interface languages by code 1 to 12, a Chinese label and a voice folder
 * name. getEnumByLang turns a stored code into a constant by switching on the TYPE_LANG_* ints.
 * isLangType1 places the current language, read from CommonUtils.getLanguageIndex, in or out of
 * one group of five languages.
 */
package com.fenvatia.scaleen.common;

/**
 * <p>
 * Title:EnumLangType.java
 * </p>
 * <p>
 * Description: 当前语言类型枚举类
 * </p>
 */
public enum EnumLangType {
	LANG_CHINESE_CN(1, "简体中文", "chinese_cn"), LANG_ENGLISH(2, "英语", "english"), LANG_CHINESE_HK(3, "繁体中文",
			"chinese_hk"), LANG_KOREAN(4, "韩语", "korean"), LANG_JAPAN(5, "日语", "japan"), LANG_RUSSIN(6, "俄语", "russin"), LANG_SPANISH(
			7, "西班牙", "spanish"), LANG_GERMAN(8, "法语", "greman"), LANG_FRANCE(9, "德语", "franch"), LANG_HEBRE(10, "希伯来",
			"hebre"), LANG_PORTUGAL(11, "葡萄牙", "portugal"), LANG_ITALY(12, "意大利", "italy");

	/** 简体中文 */
	public static final int TYPE_LANG_CHINESE_CN = 1;
	/** 英语 */
	public static final int TYPE_LANG_ENGLISH = 2;
	/** 繁体中文 */
	public static final int TYPE_LANG_CHINESE_HK = 3;
	/** 韩语 */
	public static final int TYPE_LANG_KOREAN = 4;
	/** 日语 */
	public static final int TYPE_LANG_JAPAN = 5;
	/** 俄语 */
	public static final int TYPE_LANG_RUSSIN = 6;
	/** 西班牙 */
	public static final int TYPE_LANG_SPANISH = 7;
	/** 德语 */
	public static final int TYPE_LANG_GERMAN = 8;
	/** 法语 */
	public static final int TYPE_LANG_FRANCE = 9;

	/**
	 * Codes 10 to 12 follow the same rule as the ones above: each value must equal the langCode
	 * given to its constant, because getEnumByLang switches on these ints.
	 */
	public static final int TYPE_LANG_HEBRE = 10;
	
	public static final int TYPE_LANG_PORTUGAL = 11;
	
	public static final int TYPE_LANG_ITALY = 12;
	

	/** 语言code */
	private int langCode;
	/** 语言描述 */
	private String desc;
	/** 语音文件夹 名字 */
	private String vosiceFolder;

	private EnumLangType(int langCode, String desc, String vosiceFolder) {
		this.langCode = langCode;
		this.desc = desc;
		this.vosiceFolder = vosiceFolder;
	}

	/**
	 * Looks up by the fixed TYPE_LANG_* values rather than the langCode fields, so setLangCode
	 * does not change the result; any other code, such as 0 or 13, gives LANG_ENGLISH.
	 */
	public static EnumLangType getEnumByLang(int langCode) {
		switch (langCode) {
		case TYPE_LANG_CHINESE_CN:
			return LANG_CHINESE_CN;
		case TYPE_LANG_ENGLISH:
			return LANG_ENGLISH;
		case TYPE_LANG_CHINESE_HK:
			return LANG_CHINESE_HK;
		case TYPE_LANG_KOREAN:
			return LANG_KOREAN;
		case TYPE_LANG_JAPAN:
			return LANG_JAPAN;
		case TYPE_LANG_RUSSIN:
			return LANG_RUSSIN;
		case TYPE_LANG_SPANISH:
			return LANG_SPANISH;
		case TYPE_LANG_GERMAN:
			return LANG_GERMAN;
		case TYPE_LANG_FRANCE:
			return LANG_FRANCE;
		case TYPE_LANG_HEBRE:
			return LANG_HEBRE;
		case TYPE_LANG_PORTUGAL:
			return LANG_PORTUGAL;	
		case TYPE_LANG_ITALY:
			return LANG_ITALY;
		}
		return LANG_ENGLISH;
	}
	
	/**
	 * True only for codes 2, 6, 7, 8 and 11; getLanguageIndex is called again for each comparison
	 * until one of them matches.
	 */
	public static boolean isLangType1() {
		return CommonUtils.getLanguageIndex() == TYPE_LANG_ENGLISH
			|| CommonUtils.getLanguageIndex() == TYPE_LANG_RUSSIN
			|| CommonUtils.getLanguageIndex() == TYPE_LANG_SPANISH
			|| CommonUtils.getLanguageIndex() == TYPE_LANG_GERMAN
			|| CommonUtils.getLanguageIndex() == TYPE_LANG_PORTUGAL;
	}

	public String getDesc() {
		return desc;
	}

	public int getLangCode() {
		return langCode;
	}

	public String getVosiceFolder() {
		return vosiceFolder;
	}

	/**
	 * These setters change the shared constant for every caller in the process.
	 */
	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setLangCode(int langCode) {
		this.langCode = langCode;
	}

	public void setVosiceFolder(String vosiceFolder) {
		this.vosiceFolder = vosiceFolder;
	}

}
