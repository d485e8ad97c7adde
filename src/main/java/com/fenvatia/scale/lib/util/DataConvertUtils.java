package com.fenvatia.scale.lib.util;

import android.util.Log;

import com.fenvatia.scaleen.common.EnumWeightUnit;

import java.math.BigDecimal;
import java.util.IllegalFormatException;
import java.util.regex.Pattern;

/**
 * 浮点型工具类
 *
 */
public class DataConvertUtils {

	/**
	 * 截断小数（直接舍去多余位数），返回String（不适用于精度要求敏感场合）
	 * @param number 待转换数字
	 * @param scale 保留小数位数
	 * @return String
	 */
	public static String formatDouble(double number, int scale){

		// new BigDecimal(double) uses the exact binary value, so 2.675 with scale 2 gives "2.67".
		// Trailing zeros are dropped, e.g. "3.0".
		return String.valueOf(new BigDecimal(number).setScale(scale,BigDecimal.ROUND_DOWN).doubleValue());
	}
	
	/**
	 * 处理（四舍五入）小数，返回String（不适用于精度要求敏感场合）
	 * @param number float 例如传入 13.9f
	 * @return String
	 */
	public static String formatFloat(float number) {
		return String.valueOf(roundToInt(number));
	}

    /**
     * 除以10并保留小数位数
     * @param num 被除以10的数值
     * @param scale 小数位数
     * @return
     */
    public static String formatTenths(int num, int scale) {
        // 125 with scale 1 gives "12.5"; with scale 0 it gives "13.0".
        return String.valueOf(new BigDecimal(num / 10f).setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue());
    }

	/**
	 * 保留指定小数位数（四舍五入）
	 * @param number 待转换数字
	 * @param scale 保留小数位数
	 * @return 浮点数
	 */
	public static String formatFloatScaled(float number, int scale){

		// Going through the string form rounds the printed digits: 2.675f with scale 2 gives
		// "2.68".
		return String.valueOf(new BigDecimal(number+"").setScale(scale,BigDecimal.ROUND_HALF_UP).floatValue());
	}
	
	public static String truncateToDecimals(float f, int decimals) {
		String tempString = String.valueOf(f);
		String[] tempStringArray = tempString.split("\\.");
		StringBuffer sb = new StringBuffer();
		if (tempStringArray.length > 1) {
			// If the fraction has fewer digits than decimals, the number is kept as printed, e.g.
			// 1.5f with 2 gives "1.5".
			if (tempStringArray[1].length() >= decimals) {
				sb.append(tempStringArray[0]).append(".").append(String.valueOf(tempStringArray[1]).substring(0, decimals));
			} else {
				sb.append(tempString);
			}
		}
		return sb.toString();
	}

	/**
	 * 解析字符串为浮点型，如果字符串解析失败，返回0。异常信息请自行捕获。
	 * @param str 待解析字符串
	 * @return 解析得到的浮点值
	 */
	public static double parseDouble(String str) {
		return parseDoubleOr(str, 0);
	}
	
	/**
	 * 解析字符串为浮点型，如果解析失败，返回 defaultValue。
	 * @param str 待解析字符串
	 * @param defaultValue 如果解析失败，返回的默认值
	 * @return
	 */
	public static double parseDoubleOr(String str, double defaultValue) {
		// The pattern rejects exponents, '+' and spaces but accepts "-" and "1.2.3", which then
		// fail in valueOf and return defaultValue.
		if (!isDecimalString(str)) {
			return defaultValue;
		}
		try {
			return Double.valueOf(str).doubleValue();
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	/**
	 * 解析字符串为浮点型，如果字符串解析失败，返回0。异常信息请自行捕获。
	 * @param str 待解析字符串
	 * @return 解析得到的浮点值
	 */
	public static float parseFloat(String str) {
		return parseFloatOr(str, ZERO_FLOAT);
	}
	
	/**
	 * 解析字符串为浮点型，如果解析失败，返回 defaultValue。
	 * @param str 待解析字符串
	 * @param defaultValue 如果解析失败，返回的默认值
	 * @return
	 */
	public static float parseFloatOr(String str, float defaultValue) {
		if (!isDecimalString(str)) {
			return defaultValue;
		}
		try {
			return Float.valueOf(str).floatValue();
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public static int parseInt(String str) {
		return parseIntOr(str, ZERO_INT);
	}
	
	public static int parseIntOr(String str, int defaultValue) {
		// Digits only, so negative values return the default. Values above Integer.MAX_VALUE pass
		// and then throw.
		if (!isDigitString(str, 0)) {
			return defaultValue;
		}
		return Integer.valueOf(str).intValue();
	}
	
	/**
	 * 将整数转化为带特定小数位的浮点数。<br>
	 * 比如123、2位小数转化为123.00
	 * @param number 待转换数字
	 * @param scale 小数位数
	 * @return 浮点数
	 */
	public static float toFloatScaled(int number, int scale) {
		float result;
		try {
			BigDecimal valueOfBinary = new BigDecimal(number);
			valueOfBinary = valueOfBinary.setScale(scale,BigDecimal.ROUND_HALF_UP);
			// A float keeps no scale: 123 with scale 2 returns 123.0f.
			result = valueOfBinary.floatValue();
		} catch (NumberFormatException e) {
			result = Float.valueOf(number).floatValue();
		}
		
		return result;
	}
	
	private static final double ZERO_DOUBLE = 0;

	private static final float ZERO_FLOAT = 0;

	private static final int ZERO_INT = 0;

    private static boolean isDecimalString(String str) {
        if (str == null) {
            return false;
        }
        Pattern pattern = Pattern.compile("[\\-0-9\\.]+");
        return pattern.matcher(str).matches();
    }
    
    private static boolean isDigitString(String str, int maxLeng) {
		if (str == null) {
			return false;
		}
		
		String regex = "[0-9]{"+maxLeng+"}";
		// A positive maxLeng requires exactly that many digits; zero or less requires one or more.
		if (maxLeng <= 0) {
			regex = "[0-9]+";
		}
		Pattern pattern = Pattern.compile(regex);
		return pattern.matcher(str).matches();
	}

    public static int milesToMeters(float miles) {
        // Truncated toward zero: 1.5 miles gives 2413.
        return (int) (miles * 1609.31f);
    }

    /**
     * Meters to miles, with the factor milesToMeters uses (1 mile = 1609.31 m).
     */
    public static float metersToMiles(float meters) {
        return meters / 1609.31f;
    }

    /**
     * The number without trailing zeros: 2.0 gives "2" and 112.5 gives "112.5".
     */
    public static String formatDecimal(float number) {
        return new BigDecimal(String.valueOf(number)).stripTrailingZeros().toPlainString();
    }

	/**
	 * 根据重量单位的code值，自动进行单位转换
	 * @param weightCode {@link EnumWeightUnit}的值
	 * @param weightValueKg 以 KG 为单位的重量
	 * @return float
	 * @see {@link EnumWeightUnit}
	 */
	public static float normalizeWeightByCode(short weightCode, float weightValueKg) {
		return normalizeKgToUnit(EnumWeightUnit.get(weightCode), weightValueKg, 1);
	}

	/**
	 * 将以 kg 为单位的重量转化为指定单位的重量，并四舍五入到指定小数位。
	 *
	 * @param unitCode
	 *            目标重量单位
	 * @param weight
	 *            以 kg 为单位的重量值
	 * @param decimalPoint
	 *            小数点位数，为 null 时取 1
	 * @return 指定单位的重量值
	 */
	public static float normalizeKgToUnit(EnumWeightUnit unitCode, float weight, Integer decimalPoint) {
		if (decimalPoint == null) {
			decimalPoint = 1;
		}

		float ret = weight;

		if (Float.isNaN(weight)) {
			return ret;
		}

		float unitWeight;
		// 1 kg 按 2 斤、2.2046 lb 换算
		switch (unitCode) {
			case UNIT_JING:
				unitWeight = roundHalfUp(weight * 2.0f, decimalPoint);
				break;
			case UNIT_LB:
				// 70 kg gives 154.322, rounded to 154.3.
				unitWeight = roundHalfUp(weight * 2.2046f, decimalPoint);
				break;
			default:
				unitWeight = roundHalfUp(weight, decimalPoint);
				break;
		}
		ret = unitWeight;
		return ret;
	}

	/**
	 * 将指定单位的重量转化为以 kg 为单位的重量（1 kg = 2 斤 = 2.2046 lb）。
	 *
	 * @param unitCode
	 *            原重量单位
	 * @param weight
	 *            原单位的重量值
	 * @param decimalPoint
	 *            小数点位数
	 * @return 以 kg 为单位的重量值，kg 单位时原样返回
	 */
	public static float convertUnitToKg(EnumWeightUnit unitCode, float weight, int decimalPoint) {
		float ret = weight;
		switch (unitCode) {
			case UNIT_JING:
				// NaN becomes 0 for JING and LB through roundHalfUp, but stays NaN for kg.
				ret = roundHalfUp(weight / 2.0f, decimalPoint);
				break;
			case UNIT_LB:
				// 154.3 lb gives 69.990…, rounded to 70.0.
				ret = roundHalfUp(weight / 2.2046f, decimalPoint);
				break;
			default:
				break;
		}
		return ret;
	}

	public static float parseFloatSafe(String floatStr) {
		return parseFloatSafeOr(floatStr, 0);
	}

	public static float parseFloatSafeOr(String floatStr, float defaultValue) {
		float value;
		try {
			// Unlike parseFloatOr, this accepts exponents and surrounding spaces. A null string
			// throws here and falls back to defaultValue.
			value = Float.valueOf(floatStr).floatValue();
		} catch (Exception e) {
			value = defaultValue;
			Log.e("DataUtil", String.valueOf(e.getMessage()));
		}
		return value;
	}

	public static float roundHalfUp(float floatValue,int decimalPoint) {
		// Infinity still throws NumberFormatException from the BigDecimal constructor.
		if (Float.isNaN(floatValue) || floatValue == 0) {
			return ZERO_FLOAT;
		}
		return new BigDecimal(floatValue+"").setScale(decimalPoint, BigDecimal.ROUND_HALF_UP).floatValue();
	}

	public static float truncateFloat(float floatValue, int decimalPoint) {
		float ret = floatValue;
		if (Float.isNaN(floatValue) || floatValue == 0) {
			return ret;
		}
		ret = new BigDecimal(floatValue+"").setScale(decimalPoint, BigDecimal.ROUND_DOWN).floatValue();
		return ret;
	}

	public static int roundToInt(float floatValue) {
		int ret;
		try {
			// HALF_UP rounds away from zero: 2.5 gives 3 and -2.5 gives -3. NaN and Infinity give
			// 0.
			ret = new BigDecimal(floatValue+"").setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
		} catch (Exception e) {
			ret = 0;
		}
		return ret;
	}

	public static int parseIntSafe(String intStr, int defaultValue) {
		int ret;
		try {
			ret = Integer.valueOf(intStr);
		} catch (Exception e) {
			ret = defaultValue;
			Log.e("DataUtil", e.toString());
		}
		return ret;
	}

	public static int roundToIntSafe(float floatVal, int defaultValue) {
		int ret;
		try {
			ret = roundToInt(floatVal);
		} catch (IllegalFormatException fmtExp) {
			ret = defaultValue;
			fmtExp.printStackTrace();
		}
		return ret;
	}

	public static int calculateBmr(float weight, float height, float age, int gender) {
		double bmrVal;
		if (gender == 1) {
			bmrVal = (double) (10.0f * weight) + (double) height * 6.25
					- (double) (5.0f * age) + 5;
		} else {
			bmrVal = (double) (10.0f * weight) + (double) height * 6.25
					- (double) (5.0f * age) - 161;
		}
		// 70, 175, 30 with gender 1 gives 700 + 1093.75 - 150 + 5 = 1648.75, which becomes 1648
		// and then 1600. Every gender other than 1 takes the -161 branch.
		int ret = (int) bmrVal;
		// 大于 100 时向下取整到百位
		if (ret > 100) {
			ret = (ret / 100) * 100;
		}
		return ret;
	}
}
