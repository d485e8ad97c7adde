/*
 * Static helpers shared across the app. They cover text-to-number conversion with defaults, null
 * and "null" checks, display-width counting for wide and narrow characters, and emoji detection
 * and removal. They also provide an MD5 hex digest, locale and device queries, resource string
 * lookup, weight unit labels, bit-string rotation, colon-separated hex conversion and a weekday
 * repeat description. Most number parsers go through toStringOrDefault, which substitutes the
 * default text only for null or empty input and leaves parse errors to the caller. Methods that
 * read resources or show toasts use MainApplication.mContext, so that field must be set before
 * they run.
 */
package com.fenvatia.scaleen.common;

import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.fenvatia.scale.lib.util.DateHelper;
import com.fenvatia.scale.lib.util.EnumDateFormatter;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.R;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.fenvatia.utils.log.LogManager;
import org.apache.commons.lang.StringUtils;

public class CommonUtils {
	static final String LINE_BREAK = "\n";//换行字符
	private static final String tag = "f0";
	/**
	 * Three alternatives: surrogate pairs with high surrogate D83C or D83D, which cover code
	 * points U+1F000 to U+1F7FF, plus the BMP range U+2600 to U+27FF.
	 */
	private static final String pattern = "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]";

	/*********************** String ************************/

	/**
	 * String类型转long，如果为空，则使用预置的默认值
	 */
	public static long parseLongWithIntDefault(String origin, int defaultValue) {
		// Only null or "" switch to the default. Text such as "null" or "12a" reaches
		// Long.valueOf, whose NumberFormatException is not caught here.
		long longValue = Long.valueOf(toStringOrDefault(origin, String.valueOf(defaultValue)));
		return longValue;
	}

	/**
	 * parse string to long or string default.
	 */
	public static long parseLongWithStringDefault(String origin, String defaultValue) {
		long longValue = Long.valueOf(toStringOrDefault(origin, defaultValue));
		return longValue;
	}

	/**
	 * Object类型转String，如果是null或空串，则返回预置的默认值
	 */
	public static String toStringOrDefault(Object origin, String defaultValue) {
		if (origin == null) {
			origin = "";
		}
		String string = origin.toString();
		// defaultIfEmpty replaces only the empty string, so whitespace such as " " is returned
		// unchanged.
		return StringUtils.defaultIfEmpty(string, defaultValue);
	}

	/**
	 * Object类型转int，如果为空，则使用预置的默认值
	 */
	public static int toIntOrDefault(Object origin, Integer defaultValue) {
		// String.valueOf turns a null defaultValue into "null", which Integer.valueOf rejects when
		// origin is empty. Callers therefore need a non-null default whenever origin may be empty.
		int intValue = Integer.valueOf(toStringOrDefault(origin, String.valueOf(defaultValue)));
		return intValue;
	}

	/**
	 * parse string to short or default.
	 * 
	 * @param origin
	 * @param defaultValue
	 * @return
	 */
	public static short parseShortOrDefault(String origin, short defaultValue) {
		// Unlike the other parsers, any failure is caught here. Non-numeric text or an
		// out-of-range value such as "40000" returns defaultValue.
		try {
			short shortValue = Short.valueOf(toStringOrDefault(origin, "" + defaultValue));
			return shortValue;
		} catch (Exception e) {
			return defaultValue;
		}
	}

	/**
	 * parse string to int or default.
	 */
	public static int parseIntOrDefault(String origin, Integer defaultValue) {

		int intValue = Integer.valueOf(toStringOrDefault(origin, String.valueOf(defaultValue)));
		return intValue;

	}

	// "1" followed by the last three digits of the current time in millis
	public static String generateTimeId() {
		// Example: 1700000000123 ms gives "1123". Results always fall between 1000 and 1999 and
		// repeat every second.
		String timeId = System.currentTimeMillis() + "";
		if (timeId.length() > 3) {
			timeId = "1" + timeId.substring(timeId.length() - 3);
		}
		return timeId;
	}

	/**
	 * Object类型转float，如果为空，则使用预置的默认值
	 */
	public static float toFloatOrDefault(Object origin, float defaultValue) {
		// Non-numeric input throws NumberFormatException; only null and "" fall back to the
		// default.
		float floatValue = Float.valueOf(toStringOrDefault(origin, String.valueOf(defaultValue)));
		return floatValue;
	}

	/**
	 * parse string to float or default.
	 */
	public static float parseFloatOrDefault(String origin, float defaultValue) {

		float floatValue = Float.valueOf(toStringOrDefault(origin, String.valueOf(defaultValue)));
		return floatValue;

	}

	/**
	 * 判断字符串是否有值
	 * 
	 * @param origin
	 * @return
	 */
	public static boolean isValid(String origin) {
		return !isNullOrEmpty(origin);
	}

	/**
	 * <p>
	 * Title: isNullOrEmpty
	 * </p>
	 * <p>
	 * Description: 判断字符串是否为null、"null"、"NULL"或""
	 * </p>
	 * 
	 * @param origin
	 * @return
	 */
	public static boolean isNullOrEmpty(String origin) {
		// Only the exact spellings "null" and "NULL" count as empty; "Null" and whitespace-only
		// strings are treated as valid.
		if (origin == null || String.valueOf("null").equals(origin) || origin.length() < 1 || String.valueOf("NULL").equals(origin)) {
			return true;
		}
		return false;
	}

	public static String cleanListString(String listToString) {
		// Example: ["a","b"] becomes a;b once brackets and quotes are removed and commas become
		// semicolons.
		listToString = toStringOrDefault(listToString, "").replace("[", "");
		listToString = listToString.replace("]", "");
		return listToString.replace("\"", "").replace(",", ";");

	}

	/**
	 * 根据宽度来截取字符串，返回可显示的字符个数。
	 */
	public static int truncateByWidth(String subContent, int leftWidth) {
		// Each char from U+0391 to U+FFE5 (Greek, CJK and fullwidth forms) counts as width 2, and
		// every other char counts as 1. The method returns how many leading chars fit within
		// leftWidth. Example: "ab中d" with width 3 gives a=1, b=2, 中=4, which exceeds 3, so it
		// returns 2.
		int displayLen = 0;// 显示长度
		for (int i = 0, count = 0; i < subContent.length(); i++) {
			String temp = subContent.substring(i, i + 1);
			if (temp.matches("[\u0391-\uFFE5]")) {
				displayLen += 2;
			} else {
				displayLen += 1;
			}
			if (displayLen > leftWidth) {
				return count;
			}
			count++;
		}
		return subContent.length();
	}

	/**
	 * 截取的长度转为显示长度
	 * 
	 * @param subContent
	 * @return
	 */
	public static int getDisplayWidth(String subContent) {
		// Uses the same width rule as truncateByWidth; for example, "ab中" measures 4.
		int leftWidth = 0;// 显示长度
		for (int i = 0; i < subContent.length(); i++) {
			String temp = subContent.substring(i, i + 1);
			if (temp.matches("[\u0391-\uFFE5]")) {
				leftWidth += 2;
			} else {
				leftWidth += 1;
			}
		}
		return leftWidth;
	}

	/**
	 * replace \n to <br> for html text view
	 * 
	 * @param origin
	 * @return
	 */
	public static String replaceNewlineWithBr(String origin) {
		if (origin != null && origin.indexOf(LINE_BREAK) != -1) {
			return origin.replace(LINE_BREAK, "<br>");
		}
		return origin;
	}

	/**
	 * 判断是否有表情
	 * 
	 * @param str
	 * @return
	 */
	public static boolean containsEmoji(String str) {
		// The pattern is compiled on every call; find() reports whether any single match exists
		// anywhere in the string.
		Pattern p = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
		Matcher m = p.matcher(str);
		return m.find();
	}

	/**
	 * 去除表情
	 * 
	 * @param source
	 * @return
	 */
	public static String removeEmoji(String source) {
		Pattern p = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
		Matcher m = p.matcher(source);
		return m.replaceAll("");
	}

	/**
	 * 去换行
	 * 
	 * @param origin
	 */
	public static String removeNewlines(String origin) {
		if (origin != null && origin.indexOf(LINE_BREAK) != -1) {
			return origin.replace(LINE_BREAK, "");
		}
		return origin;
	}

	/**
	 * 
	 * <p>
	 * Title: md5
	 * </p>
	 * <p>
	 * Description: [md5加密]
	 * </p>
	 * 
	 * @param plainText
	 * @return
	 */
	public static String md5(String plainText) {

		MessageDigest md;
		try {
			// A missing MD5 algorithm returns "", and so does a null plainText once the digest has
			// been obtained.
			md = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			LogManager.getInstance().error(tag, e);
			return "";
		}
		if (plainText == null) {
			return "";
		}
		// Each char is cast to a byte, which keeps only its low 8 bits. Text outside Latin-1
		// therefore hashes differently from its UTF-8 bytes.
		char[] chars = plainText.toCharArray();
		byte[] bytes = new byte[chars.length];
		for (int i = 0; i < chars.length; i++) {
			bytes[i] = (byte) chars[i];
		}
		byte[] digest = md.digest(bytes);

		StringBuffer hexString = new StringBuffer();
		for (int i = 0; i < digest.length; i++) {
			// toHexString drops leading zeros (0x0f gives "f"), so the padding keeps every byte at
			// two digits and the result at 32 characters.
			String hex = Integer.toHexString(0xFF & digest[i]);
			if (hex.length() == 1) {
				hexString.append('0');
			}
			hexString.append(hex);
		}
		return hexString.toString();

	}

	/*********************** Country ************************/
	/**
	 * getCountryCode.
	 * 
	 * @return get country code default.
	 */
	public static String getCountryCode() {
		Locale locale = Locale.getDefault();

		return locale.getCountry();
	}

	/**
	 * 
	 * <p>
	 * Title: getLanguageIndex
	 * </p>
	 * <p>
	 * Description: 西班牙7
	 * </p>
	 * 
	 * @return
	 */
	public static int getLanguageIndex() {
		// Defaults to 2, which is also the value for English. Chinese maps to 1 for CN and 3 for
		// TW or HK, and any other Chinese region keeps 2; unlisted languages keep 2 as well.
		int index = 2;
		try {
			Locale locale = Locale.getDefault();
			String language = locale.getLanguage();
			String country = locale.getCountry();
			if (language == null) {
				return index = 2;
			} else if (language.equals("en")) {
				index = 2;
			} else if (language.equals("zh")) {
				if (country == null) {
					return index = 2;
				}
				if (country.equalsIgnoreCase("cn")) {
					index = 1;
				} else if (country.equalsIgnoreCase("tw") || country.equalsIgnoreCase("hk")) {
					index = 3;
				}
			} else if (language.equals("ko")) {
				index = 4;
			} else if (language.equals("ja")) {
				index = 5;
			} else if (language.equals("ru")) {
				index = 6;
			} else if (language.equals("es")) {
				index = 7;
			} else if (language.equals("de")) {
				index = 8;
			} else if (language.equals("pt")) {
				index = 11;
			} else if (language.equals("it")) {

				index = 12;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return index;

	}

	/**
	 * <p>
	 * Title: getLocaleLanguage
	 * </p>
	 * <p>
	 * Description: 当前语言代码
	 * </p>
	 * 
	 * @return
	 */
	public static String getLocaleLanguage() {
		return Locale.getDefault().getLanguage();
	}

	/**
	 * 根据资源id获取字符串
	 */
	public static String getString(@StringRes int resId) {
		return MainApplication.mContext.getResources().getString(resId);
	}

	/**
	 * 根据资源id获取格式化后的字符串
	 */
	public static String getFormattedString(@StringRes int resId, Object... formatArgs) {
		return MainApplication.mContext.getResources().getString(resId, formatArgs);
	}

	/**
	 * 
	 * <p>
	 * Title: getCurrentTimeCode
	 * </p>
	 * <p>
	 * Description: [当前时间唯一标识码]
	 * </p>
	 * 
	 * @return
	 */
	public static String getCurrentTimeCode() {
		// The current time is cut to minute precision, parsed back to millis, divided by 100000
		// with integer truncation and multiplied by 100. The result is epoch seconds rounded down
		// to a multiple of 100; for example, 1700000040000 ms gives 1700000000.
		String timecode = DateHelper.parseDateWithFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()),
				EnumDateFormatter.DATE_TIME_MM_STR).getTime()
				/ (1000 * 100) * 100 + "";
		return timecode;

	}

	/*********************** PublishToast ************************/

	public static void showPublishFailToast() {
		// The toast is built inside the posted Runnable, so it is created wherever
		// ActivityStack.post runs it rather than on the calling thread.
		ActivityStack.getInstance().post(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(MainApplication.mContext, MainApplication.mContext.getString(R.string.publish_fail_tip),
						Toast.LENGTH_SHORT).show();
			}
		});

	}

	/*********************** EnumWeightUnit ************************/

	/**
	 * 获取体重单位
	 * 
	 * @param context
	 * @return
	 */
	public static EnumWeightUnit getWeightUnit(Context context) {
		// The context is only checked for null. Any exception from UserInfoManager is logged, and
		// the method falls back to kilograms.
		if (context == null) {
			return EnumWeightUnit.UNIT_KG;
		}
		EnumWeightUnit weightUnit = EnumWeightUnit.UNIT_KG;
		try {
			UserInfoManager userInfoManager = UserInfoManager.getInstance();
			weightUnit = userInfoManager.getWeightUnit();
		} catch (Exception e) {
			LogManager.getInstance().debug("dev", e.toString());
		}
		return weightUnit;

	}

	public static String getModel() {
		String model = Build.MODEL;
		return model;
	}
	public static String getBrand() {
		return Build.BRAND;
	}
	


	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * 
	 * <p>
	 * Title: getWeightUnitName
	 * </p>
	 * <p>
	 * Description: 获取称量单位名称
	 * </p>
	 * 
	 * @param context
	 * @return
	 */
	public static String getWeightUnitName(Context context) {
		String configname;
		// Labels are always read from MainApplication.mContext; the passed context only decides
		// whether the unit is looked up at all.
		if (context == null) {
			return MainApplication.mContext.getResources().getString(R.string.setting_kg);
		}
		switch (getWeightUnit(context)) {
		case UNIT_KG:
			configname = MainApplication.mContext.getResources().getString(R.string.setting_kg);
			break;
		case UNIT_LB:
			configname = MainApplication.mContext.getResources().getString(R.string.setting_lb);
			break;
		case UNIT_JING:
			configname = MainApplication.mContext.getResources().getString(R.string.setting_jin);
			break;
		default:
			configname = MainApplication.mContext.getResources().getString(R.string.setting_kg);
			break;
		}
		return configname;
	}

	/**
	 * Null or empty input gives "11111111", and the seven-char "1111111" gets one "1" appended.
	 * Otherwise the first char is rotated to the end. In newMode "1" is then prefixed, so
	 * "10110000" becomes "101100001". In the other mode the string is reversed and "1" is
	 * appended, so "10110000" becomes "100001101". In these rotated cases the length grows by one
	 * on every call.
	 */
	public static String rotateBits(String bStr, boolean newMode) {

		if (isNullOrEmpty(bStr)) {
			bStr = "11111111";
		} else if (bStr.equals("1111111")) {
			bStr = bStr + "1";

		} else {
			if (newMode) {
				String transF = bStr.substring(0, 1);

				bStr = bStr.substring(1);
				bStr = bStr + transF;
				bStr = "1" + bStr;
			} else {
				String transF = bStr.substring(0, 1);
				bStr = bStr.substring(1);
				bStr = bStr + transF;

				StringBuffer sb = new StringBuffer(bStr);
				sb.reverse();
				bStr = sb.toString();

				bStr = bStr + "1";
			}
		}
		return bStr;
	}

	/**
	 * Splits on ':', joins the groups in reverse order and reads the result as hexadecimal. For
	 * example, "01:02" becomes "0201", which is 513. Input without a colon returns "". Non-hex
	 * groups or a value above Long.MAX_VALUE make Long.parseLong throw.
	 */
	public static String hexColonToDecimalString(String val) {
		if (CommonUtils.isNullOrEmpty(val)) {

			return "";

		}
		StringBuffer strBuff = null;
		String reversedHex = null;

		if (val.contains(":")) {
			String input = val;

			String[] hexGroups = input.split(":");

			int groupCount = hexGroups.length;
			strBuff = new StringBuffer();

			int k = 0;
			for (k = groupCount - 1; k >= 0; k--) {
				strBuff.append(hexGroups[k]);
			}

		}

		if (strBuff != null && strBuff.length() > 0) {
			 reversedHex = strBuff.toString();
		} else {
			return "";
		}

		 long decimalValue = Long.parseLong(reversedHex, 16);

		return String.valueOf(decimalValue);

	}

	/**
	 * 
	 * <p>
	 * Title: getRepeatDescription
	 * </p>
	 * <p>
	 * Description: [推送闹钟 重复时间]
	 * </p>
	 * 
	 * @param ctx
	 * @return
	 */
	public static String getRepeatDescription(Context ctx, String repeatStr) {
		// Each char of repeatStr must be a digit ('0' or '1'); index i names day i of
		// R.array.one_week, and indexes 0 and 6 count as the weekend. All seven days selected give
		// the every-day text. Exactly two days, both weekend, give the weekend text. Five days
		// with neither index 0 nor 6 give the workday text. Any other selection lists the day
		// names joined by commas. A non-digit char throws NumberFormatException.
		String repeatDes = "";

		if (CommonUtils.isValid(repeatStr)) {
			String[] DayOfWeek = ctx.getResources().getStringArray(R.array.one_week);
			StringBuffer sbRepeat = new StringBuffer();
			StringBuffer sbRepeatWeekend = new StringBuffer();
			StringBuffer sbRepeatWeekDays = new StringBuffer();

			for (int i = 0; i < repeatStr.length(); i++) {
				char b = repeatStr.charAt(i);
				if (Integer.valueOf(String.valueOf(b)) == 1) {
					if (sbRepeat.length() == 0) {// 第一个
						sbRepeat.append(DayOfWeek[i]);
					} else if (sbRepeat.length() > 0) {
						sbRepeat.append("," + DayOfWeek[i]);
					}

					// 周末
					if ((i == 0 || i == 6) && Integer.valueOf(String.valueOf(b)) == 1) {
						if (sbRepeatWeekend.length() == 0) {// 第一个
							sbRepeatWeekend.append(DayOfWeek[i]);
						} else if (sbRepeat.length() > 0) {
							sbRepeatWeekend.append("," + DayOfWeek[i]);
						}
					}

					// 工作日
					if ((i >= 1 || i <= 5) && Integer.valueOf(String.valueOf(b)) == 1) {
						if (sbRepeatWeekDays.length() == 0) {// 第一个
							sbRepeatWeekDays.append(DayOfWeek[i]);
						} else if (sbRepeat.length() > 0) {
							sbRepeatWeekDays.append("," + DayOfWeek[i]);
						}
					}
				}
			}

			if (sbRepeat.toString().split(",").length == 7) {// 每天
				repeatDes = ctx.getResources().getString(R.string.my_device_edit_alert_every_time);
			} else if (sbRepeat.toString().split(",").length == 2 && sbRepeatWeekend.toString().split(",").length == 2) {// 周末
				repeatDes = ctx.getResources().getString(R.string.my_device_edit_alert_week_time);

			} else if (sbRepeat.toString().split(",").length == 5 && sbRepeatWeekDays.toString().split(",").length == 5 && sbRepeatWeekend.length() == 0) {

				repeatDes = ctx.getResources().getString(R.string.my_device_edit_alert_work_time);
			} else {
				repeatDes = sbRepeat.toString();
			}

		}

		return repeatDes;
	}

}
