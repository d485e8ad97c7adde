/*
 * Numeric helpers for rounding and truncating floats and doubles through BigDecimal, parsing
 * strings with fallback defaults, and shortening large counts into 万, 亿 or w form. They also
 * convert weights between kilograms and EnumWeightUnit units, estimate basal metabolism, and
 * deep-copy a list through serialization. The float helpers mostly build the BigDecimal from the
 * float's decimal string, so rounding works on the printed digits, while the double helpers use
 * the exact binary value. The parsers either check the string with a regex first or catch the
 * exception, and return the caller's default on failure.
 */
package com.fenvatia.utils.common;

import android.util.Log;

import com.fenvatia.scaleen.common.EnumWeightUnit;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 数字相关的工具函数
 */
public class DataUtil {

	/**
	 * 默认双精度浮点数0值
	 */
	private static final double ZERO_DOUBLE = 0D;

	/**
	 * 默认单精度浮点数0值
	 */
	private static final float ZERO_FLOAT = 0F;

	/**
	 * 默认整型数0值
	 */
	private static final int ZERO_INT = 0;

	/**
	 * 各种整型数值转换为固定格式的字符串
	 */
	public static String formatNumberChinese(int number) {
		String circulateFloat = null;

		// Negative numbers also take this branch and are returned unchanged.
		if (number < 10000) {
			// 4位以下不用处理，直接返回
			circulateFloat = "" + number;
		} else if (number < 10000 * 10000) {
			// 1亿以下为“X万”形式
			float floatNumber = number / 10000f;
			// For example 123456 gives 12.3456, rounded half up to one decimal as "12.3万"; an
			// exact multiple keeps a trailing .0, so 10000 gives "1.0万".
			circulateFloat = DataUtil.formatFloatRounded(floatNumber, 1) + "万";
		} else {
			// 1亿及以上为“X亿”形式
			float floatNumber = number / (10000f * 10000f);
			circulateFloat = DataUtil.formatFloatRounded(floatNumber, 1) + "亿";
		}

		return circulateFloat;
	}

	/**
	 * 各种整型数值转换为固定格式的字符串
	 */
	public static String formatNumberShort(int number) {
		String circulateFloat = null;

		if (number < 10000) {
			// 4位以下不用处理，直接返回
			circulateFloat = "" + number;
		} else {
			// 1万及以上为“Nw”形式
			float floatNumber = number / 10000f;
			// For example 25000 gives "2.5w" and 10000 gives "1.0w".
			circulateFloat = DataUtil.formatFloatRounded(floatNumber, 1) + "w";
		}

		return circulateFloat;
	}

	/**
	 * null转为""空字符 返回String
	 */
	public static String nullToEmpty(String str) {
		if (str == null) {
			return "";
		} else {
			return str;
		}
	}

	public static float roundHalfUpFloatOrZero(float value, int scale) {
		// NaN and zero return 0 at once; an infinite value reaches the BigDecimal string
		// constructor and throws NumberFormatException.
		if (Float.isNaN(value) || value == ZERO_FLOAT) {
			return ZERO_FLOAT;
		}

		// Building from the decimal string keeps 2.35f as 2.35, so half-up gives 2.4. The exact
		// binary value of 2.35f lies just below 2.35 and would give 2.3.
		BigDecimal floatStr = new BigDecimal(value + "");
		BigDecimal percentageStr = floatStr.setScale(scale, BigDecimal.ROUND_HALF_UP);
		return percentageStr.floatValue();
	}

	public static float truncateFloatOrZero(float value, int scale) {
		if (Float.isNaN(value) || value == ZERO_FLOAT) {
			return ZERO_FLOAT;
		}

		BigDecimal floatStr = new BigDecimal(value + "");
		// ROUND_DOWN moves toward zero, so 1.29 and -1.29 at scale 1 give 1.2 and -1.2.
		BigDecimal percentageStr = floatStr.setScale(scale, BigDecimal.ROUND_DOWN);
		return percentageStr.floatValue();
	}

	/**
	 * 按远离零的方向进位保留小数，若浮点数为0或NaN则返回0
	 */
	public static float roundUpFloatOrZero(float value, int scale) {

		if (Float.isNaN(value) || value == ZERO_FLOAT) {
			return ZERO_FLOAT;
		}

		BigDecimal floatStr = new BigDecimal(value + "");
		// For example 1.21 at scale 1 gives 1.3, and -1.21 gives -1.3.
		BigDecimal percentageStr = floatStr.setScale(scale, BigDecimal.ROUND_UP);
		return percentageStr.floatValue();
	}

	/**
	 * Integer转float
	 */
	public static float intToFloatRounded(int n, int dot) {
		BigDecimal value = null;
		try {
			value = new BigDecimal(n);
			// An int has no fraction, so the scale only adds zeros and the float result equals n.
			BigDecimal bigDecimal = value.setScale(dot, BigDecimal.ROUND_HALF_UP);
			return bigDecimal.floatValue();
		} catch (NumberFormatException e) {
			return Float.valueOf(n);
		}
	}

	public static String roundToIntString(float value) {
		return String.valueOf(roundToInt(value));
	}

	public static int truncateToInt(float value) {
		String valueStr = value + "";
		// Drops the fraction toward zero, so 2.9 gives 2 and -2.9 gives -2.
		return new BigDecimal(valueStr).setScale(0, BigDecimal.ROUND_DOWN).intValue();
	}

	public static int ceilToInt(float value) {
		String valueStr = value + "";
		// ROUND_UP moves away from zero, so 1.2 gives 2 but -1.2 gives -2.
		return new BigDecimal(valueStr).setScale(0, BigDecimal.ROUND_UP).intValue();
	}

	public static int roundToInt(float value) {
		String valueStr = value + "";
		try {
			// Ties go away from zero, so 2.5 gives 3 and -2.5 gives -3. NaN and infinity fail to
			// parse and return 0.
			return new BigDecimal(valueStr).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 四舍五入取整，格式异常时返回默认值
	 */
	public static int roundToIntOrDefault(float value, int defaultValue) {
		try {
			return roundToInt(value);
		} catch (IllegalFormatException e) {
			e.printStackTrace();
			return defaultValue;
		}
	}

	public static long roundToLong(float value) {
		String valueStr = value + "";
		try {
			// Rounds and falls back the same way as roundToInt, but keeps values beyond the int
			// range.
			return new BigDecimal(valueStr).setScale(0, BigDecimal.ROUND_HALF_UP).longValue();
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 基础代谢计算：10×体重 + 6.25×身高 - 5×年龄，sex为1时加5，否则减161；结果大于100时舍去十位和个位
	 */
	public static int calculateBasalMetabolism(float weight, float height, float age, int sex) {
		double result;
		if (sex == 1) {
			// For example weight 60, height 170, age 30 and sex 1 give 600 + 1062.5 - 150 + 5 =
			// 1517.5, which the cast makes 1517 and the hundreds step makes 1500.
			result = weight * 10F + height * 6.25 - age * 5F + 5.0;
		} else {
			result = weight * 10F + height * 6.25 - age * 5F - 161.0;
		}
		int value = (int) result;
		return value > 100 ? value / 100 * 100 : value;
	}

	public static String formatFloatRounded(float value, int n) {
		BigDecimal floatStr = new BigDecimal(value + "");
		BigDecimal percentageStr = floatStr.setScale(n, BigDecimal.ROUND_HALF_UP);
		// String.valueOf prints the float result, so 2.0 keeps a trailing .0 and very small or
		// large values can come out in exponent form.
		return String.valueOf(percentageStr.floatValue());
	}

	public static String formatDoubleHalfUp(double value, int n) {
		// Unlike the float helpers, this uses the exact binary value, so 2.675 with n=2 gives 2.67
		// because the stored double lies just below 2.675.
		BigDecimal bd = new BigDecimal(value);
		bd = bd.setScale(n, BigDecimal.ROUND_HALF_UP);

		return String.valueOf(bd.doubleValue());
	}

	public static String formatDoubleDown(double value, int n) {
		BigDecimal bd = new BigDecimal(value);
		bd = bd.setScale(n, BigDecimal.ROUND_DOWN);

		return String.valueOf(bd.doubleValue());
	}

	public static String formatTenthsValue(int value, int n) {
		// The int is divided by 10 as a float and its exact binary value is rounded, e.g. 123
		// gives 12.3.
		BigDecimal floatStr = new BigDecimal(value / 10F);
		BigDecimal percentageStr = floatStr.setScale(n, BigDecimal.ROUND_HALF_UP);
		return String.valueOf(percentageStr.floatValue());
	}

	public static String truncateFloatString(float value, int n) {
		// Works on the printed form, so 3.14159f with n=2 gives "3.14". When the fraction has
		// fewer than n digits, as with 3.5f and n=2, the result is an empty string.
		String floatStr = String.valueOf(value);
		String[] dots = floatStr.split("\\.");
		StringBuffer sb = new StringBuffer();
		if (dots.length > 1 && dots[1].length() >= n) {
			sb.append(dots[0]);
			sb.append(".");
			sb.append(String.valueOf(dots[1]).substring(0, n));
			return sb.toString();
		}
		return sb.toString();
	}

	public static float roundFloatHalfUp(float value, int n) {
		BigDecimal floatStr = new BigDecimal(value + "");
		BigDecimal percentageStr = floatStr.setScale(n, BigDecimal.ROUND_HALF_UP);
		return percentageStr.floatValue();
	}

	public static int roundDoubleToInt(double value) {
		BigDecimal floatStr = new BigDecimal(value + "");
		// All three int variants end in bigDecimalToInt, which rounds away from zero, so 2.1 gives
		// 3 and -2.1 gives -3.
		return bigDecimalToInt(floatStr);
	}

	public static int roundFloatToInt(float value) {
		BigDecimal floatStr = new BigDecimal(value + "");
		return bigDecimalToInt(floatStr);
	}

	public static int roundIntToInt(int value) {
		BigDecimal floatStr = new BigDecimal(value + "");
		return bigDecimalToInt(floatStr);
	}

	public static int bigDecimalToInt(BigDecimal value) {
		BigDecimal percentageStr = value.setScale(0, BigDecimal.ROUND_UP);
		return percentageStr.intValue();
	}

	public static float parseFloatChecked(String str, float defaultValue) {
		// The regex admits only digits, minus signs and dots, in any order. Strings it lets
		// through that are still invalid, such as "1-2", are caught below, while exponents, plus
		// signs and spaces are turned away by the regex.
		if (!isNumeric(str)) {
			return defaultValue;
		}
		try {
			return Float.valueOf(str);
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public static float parseFloatOrZero(String str) {
		return parseFloatChecked(str, ZERO_FLOAT);
	}

	public static double parseDoubleChecked(String str, double defaultValue) {
		if (!isNumeric(str)) {
			return defaultValue;
		}
		try {
			return Double.valueOf(str);
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public static double parseDoubleOrZero(String str) {
		return parseDoubleChecked(str, ZERO_DOUBLE);
	}

	public static int parseIntChecked(String str, int defaultValue) {
		// Only unsigned digit strings pass, so negative values return the default. A digit string
		// beyond the int range makes Integer.valueOf throw NumberFormatException, which is not
		// caught here.
		if (!isDigitsOfLength(str, 0)) {
			return defaultValue;
		}
		return Integer.valueOf(str);
	}

	public static int parseIntOrZero(String str) {
		return parseIntChecked(str, ZERO_INT);
	}

	private static boolean isDigitsOfLength(String str, int length) {
		if (str == null) {
			return false;
		}

		// A length of 0 or less means any non-empty run of digits; otherwise exactly length digits
		// must match.
		String regex = "[0-9]{" + length + "}";

		if (length <= 0) {
			regex = "[0-9]+";
		}

		Pattern pattern = Pattern.compile(regex);
		return pattern.matcher(str).matches();
	}

	/**
	 * 正则判断字符串是否是数字及小数
	 */
	private static boolean isNumeric(String str) {
		if (str == null) {
			return false;
		}

		String regex = "[\\-0-9\\.]+";
		Pattern pattern = Pattern.compile(regex);
		return pattern.matcher(str).matches();
	}

	public static float convertToKg(EnumWeightUnit sourceUnit, float targetWeight, Integer dot) {
		// 保留一位小数
		if (dot == null) {
			dot = 1;
		}

		// NaN is returned as NaN here, whereas roundHalfUpFloatOrZero would turn it into 0.
		if (Float.isNaN(targetWeight)) {
			return targetWeight;
		}

		// The input is taken as kilograms and scaled into sourceUnit, e.g. 60 kg as UNIT_LB gives
		// 132.276, which rounds to 132.3 with one decimal.
		switch (sourceUnit) {
		case UNIT_KG:
			return roundHalfUpFloatOrZero(targetWeight, dot);
		case UNIT_JING:
			// KG换算为斤后按位数保留小数
			targetWeight = roundHalfUpFloatOrZero(targetWeight * 2, dot);
			return targetWeight;
		case UNIT_LB:
			targetWeight = roundHalfUpFloatOrZero(targetWeight * 2.2046f, dot);
			return targetWeight;
		default:
			targetWeight = roundHalfUpFloatOrZero(targetWeight, dot);
		}

		return targetWeight;
	}

	public static float convertFromKg(EnumWeightUnit targetUnit, float kgWeight, int dot) {
		// Divides by the unit factor, the inverse of convertToKg, e.g. 132.3 in UNIT_LB gives
		// 60.01 and rounds to 60.0. UNIT_KG returns the input unrounded.
		switch (targetUnit) {
		case UNIT_KG:
			return kgWeight;
		case UNIT_JING:
			// 斤换算为KG后按位数保留小数
			kgWeight = roundHalfUpFloatOrZero(kgWeight / 2, dot);
			return kgWeight;
		case UNIT_LB:
			kgWeight = roundHalfUpFloatOrZero(kgWeight / 2.2046f, dot);
			return kgWeight;
		default:
			break;
		}

		return kgWeight;
	}

	/**
	 * 解析Float型数值. NumberFormatException时反馈默认基准值
	 */
	public static float parseFloatOrDefault(String targetNumString, float defaultBaseValue) {
		try {
			// Catches every exception, including one for a null string, and returns the given
			// value. There is no regex check as in parseFloatChecked, so a form like "1e3" parses.
			return Float.valueOf(targetNumString);
		} catch (Exception e) {
			Log.e("DataUtil", e.getMessage());
			return defaultBaseValue;
		}
	}

	/**
	 * 解析Float型数值. NumberFormatException时反馈0f值
	 */
	public static float parseFloatSafe(String weight) {
		return parseFloatOrDefault(weight, ZERO_FLOAT);
	}

	/**
	 * 解析Int型数值. NumberFormatException时反馈默认基准值
	 */
	public static int parseIntSafe(String str, int defaultValue) {
		int resut = 0;
		try {
			// Accepts a leading sign. Whitespace, decimals and values outside the int range return
			// the default.
			resut = Integer.valueOf(str);
		} catch (Exception e) {
			Log.e("DataUtil", e.toString());
			resut = defaultValue;
		}

		return resut;
	}

	/**
	 * Object对象的深拷贝
	 */
	@SuppressWarnings("unchecked")
	public static <E> List<E> deepCopyList(List<E> src) {
		try {
			// Copies the list by writing and reading it through Java serialization, so the list
			// and every element must be Serializable. Any failure prints the stack trace and
			// returns a new empty list, and a null list comes back as null.
			ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(byteOut);
			out.writeObject(src);

			ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
			ObjectInputStream in = new ObjectInputStream(byteIn);
			List<E> dest = (List<E>) in.readObject();

			return dest;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return new ArrayList<E>();
	}
}
